package com.hp.vse.model;

/**
 * An attribute whose value can be set.
 */
public class VsMutableAttribute extends VsAttribute
{
	/**
	 * @param category the attribute's category
	 * @param value its value
	 */
	public VsMutableAttribute(VsAttribute_t category, Object value)
	{
		super(category, value, null);
	}

	/**
	 * @param value the new value
	 */
	public void setValue(Object value)
	{
		// The value is replaced in place, so every set holding this attribute sees the new value.
		myValue = value;
	}

	/**
	 * @return the attribute as text, for the log
	 */
	public String dump()
	{
		// For example, "Workload name=" followed by the value.
		return getCategory().getName() + "=" + myValue;
	}
}
