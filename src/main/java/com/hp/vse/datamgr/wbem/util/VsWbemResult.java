package com.hp.vse.datamgr.wbem.util;

import com.hp.vse.exception.VsInvalidPropertyTypeException;
import com.hp.vse.exception.VsPropertyNotFoundException;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

import org.snia.wbem.cim.CIMProperty;

/**
 * The properties of one CIM instance, read by type. A property without a value counts as missing.
 */
public class VsWbemResult
{
	private final Map myProperties = new LinkedHashMap();

	/**
	 * @param properties the instance's properties (CIMProperty)
	 */
	public VsWbemResult(Vector properties)
	{
		for (Iterator it = properties.iterator(); it.hasNext();) {
			CIMProperty property = (CIMProperty) it.next();
			// A LinkedHashMap keeps the server's property order for dump(). A repeated name keeps
			// its last value but its first position. A property without a CIMValue is stored as
			// null, which get() treats as missing.
			myProperties.put(property.getName(),
				property.getValue() == null ? null : property.getValue().getValue());
		}
	}

	private Object get(String name, Class type)
		throws VsPropertyNotFoundException, VsInvalidPropertyTypeException
	{
		Object value = myProperties.get(name);
		// Absent names and properties stored without a value both end here, so callers can't tell
		// the two apart.
		if (value == null) {
			throw new VsPropertyNotFoundException(name);
		}
		// The check is on the exact Java class the CIM client produced. For example, an Integer
		// property read with getLong fails here rather than being widened.
		if (!type.isInstance(value)) {
			throw new VsInvalidPropertyTypeException(name + " is no " + type.getSimpleName());
		}
		return value;
	}

	/**
	 * @param name a property
	 * @return its 64-bit integer value
	 * @throws VsPropertyNotFoundException when it has no value
	 * @throws VsInvalidPropertyTypeException when its value is of another type
	 */
	public long getLong(String name) throws VsPropertyNotFoundException, VsInvalidPropertyTypeException
	{
		return ((Long) get(name, Long.class)).longValue();
	}

	/**
	 * @param name a property
	 * @return its boolean value
	 * @throws VsPropertyNotFoundException when it has no value
	 * @throws VsInvalidPropertyTypeException when its value is of another type
	 */
	public boolean getBoolean(String name) throws VsPropertyNotFoundException, VsInvalidPropertyTypeException
	{
		return ((Boolean) get(name, Boolean.class)).booleanValue();
	}

	/**
	 * @param name a property
	 * @return its real array value
	 * @throws VsPropertyNotFoundException when it has no value
	 * @throws VsInvalidPropertyTypeException when its value is of another type
	 */
	public double[] getDoubleArray(String name) throws VsPropertyNotFoundException, VsInvalidPropertyTypeException
	{
		// Each element is unboxed, so the array must hold no null element.
		Double[] values = (Double[]) get(name, Double[].class);
		double[] result = new double[values.length];
		for (int i = 0; i < values.length; i++) {
			result[i] = values[i].doubleValue();
		}
		return result;
	}

	/**
	 * @param name a property
	 * @return its string array value
	 * @throws VsPropertyNotFoundException when it has no value
	 * @throws VsInvalidPropertyTypeException when its value is of another type
	 */
	public String[] getStringArray(String name) throws VsPropertyNotFoundException, VsInvalidPropertyTypeException
	{
		// The stored array itself is returned, so changes by the caller alter this result.
		return (String[]) get(name, String[].class);
	}

	/**
	 * @param name a property
	 * @param defaultValue the value when it is missing or no string
	 * @return its string value
	 */
	public String getString(String name, String defaultValue)
	{
		return (String) getOrDefault(name, String.class, defaultValue);
	}

	/**
	 * @param name a property
	 * @param defaultValue the value when it is missing or no 32-bit integer
	 * @return its integer value
	 */
	public int getInt(String name, int defaultValue)
	{
		return ((Integer) getOrDefault(name, Integer.class, Integer.valueOf(defaultValue))).intValue();
	}

	/**
	 * @param name a property
	 * @param defaultValue the value when it is missing or no real
	 * @return its real value
	 */
	public float getFloat(String name, float defaultValue)
	{
		return ((Float) getOrDefault(name, Float.class, Float.valueOf(defaultValue))).floatValue();
	}

	/**
	 * @param name a property
	 * @param defaultValue the value when it is missing or no 64-bit integer
	 * @return its unsigned integer value
	 */
	public long getUnsignedLong(String name, long defaultValue)
	{
		// Reads the same Long as getLong, but falls back to the default instead of throwing.
		return ((Long) getOrDefault(name, Long.class, Long.valueOf(defaultValue))).longValue();
	}

	/**
	 * @param name a property
	 * @param defaultValue the value when it is missing or no boolean
	 * @return its boolean value
	 */
	public boolean getBoolean(String name, boolean defaultValue)
	{
		return ((Boolean) getOrDefault(name, Boolean.class, Boolean.valueOf(defaultValue))).booleanValue();
	}

	private Object getOrDefault(String name, Class type, Object defaultValue)
	{
		try {
			// Only the two lookup failures fall back to the default; any other exception passes
			// through.
			return get(name, type);
		} catch (VsPropertyNotFoundException | VsInvalidPropertyTypeException e) {
			return defaultValue;
		}
	}

	/**
	 * @return the properties as text, for debugging
	 */
	public String dump()
	{
		StringBuilder text = new StringBuilder();
		for (Iterator it = myProperties.entrySet().iterator(); it.hasNext();) {
			Map.Entry property = (Map.Entry) it.next();
			Object value = property.getValue();
			// Object arrays are expanded element by element, e.g. String[] {"a","b"} prints as [a,
			// b]. A property stored without a value prints as null.
			text.append(property.getKey()).append('=')
				.append(value instanceof Object[] ? java.util.Arrays.toString((Object[]) value) : value).append('\n');
		}
		return text.toString();
	}
}
