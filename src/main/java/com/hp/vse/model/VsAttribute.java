package com.hp.vse.model;

/**
 * One attribute: its category, its value and, for an executable, its alternate names.
 */
public class VsAttribute
{
	private final VsAttribute_t myCategory;
	/**
	 * Protected and not final, so subclasses may replace the value after construction.
	 */
	protected Object myValue;
	private final String myAltValue;

	/**
	 * @param category the attribute's category
	 * @param value its value
	 * @param altValue its alternate value, or null
	 */
	public VsAttribute(VsAttribute_t category, Object value, String altValue)
	{
		myCategory = category;
		myValue = value;
		myAltValue = altValue;
	}

	/**
	 * @return the attribute's category
	 */
	public VsAttribute_t getCategory()
	{
		return myCategory;
	}

	/**
	 * @return the value as text, or null when it has none
	 */
	public String getAsString()
	{
		return getAsString(null);
	}

	/**
	 * @param defaultValue the text when there is no value
	 * @return the value as text
	 */
	public String getAsString(String defaultValue)
	{
		// Non-string values give their toString() text; only a null value yields the default.
		return myValue == null ? defaultValue : myValue.toString();
	}

	/**
	 * @return the alternate value, or null
	 */
	public String getAltValueAsStr()
	{
		return myAltValue;
	}

	/**
	 * @return the value itself
	 */
	public Object getAsObj()
	{
		return myValue;
	}
}
