package com.hp.vse.model;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A set of attributes, one per category. A set made on another set writes through to it.
 */
public class VsMutableAttributeSet
{
	/**
	 * Keyed by category, so a set holds at most one attribute per category. A LinkedHashMap keeps
	 * them in insertion order.
	 */
	protected final Map myAttributes;

	/**
	 * An empty set.
	 */
	public VsMutableAttributeSet()
	{
		myAttributes = new LinkedHashMap();
	}

	/**
	 * @param attributes the set to work on; it is wrapped, not copied
	 */
	public VsMutableAttributeSet(VsMutableAttributeSet attributes)
	{
		// Both sets share this map, so a put through either one shows in both.
		myAttributes = attributes.myAttributes;
	}

	/**
	 * Puts the attribute in place of the one of its category.
	 * @param attribute the attribute
	 */
	public void putAttribute(VsMutableAttribute attribute)
	{
		// A later attribute of the same category replaces the earlier one and keeps the earlier
		// one's place in the order.
		myAttributes.put(attribute.getCategory(), attribute);
	}

	/**
	 * @param category the category
	 * @return the attribute of that category, or null
	 */
	public VsMutableAttribute getAttribute(VsAttribute_t category)
	{
		return (VsMutableAttribute) myAttributes.get(category);
	}
}
