package mellano.bpm.example;

import mellano.epi.reflect.LocalizedEnum;
import mellano.epi.util.ArrayUtil;
import mellano.epi.util.LocalizedStringMap;

import java.io.ObjectStreamException;
import java.io.Serializable;
import java.util.Locale;
import java.util.NoSuchElementException;

/**
 * Enum written as a class; value is the persisted form, so the numbers must not change.
 */
public final class QueryOption
	implements Serializable,
	    LocalizedEnum
{

	static final long serialVersionUID = -3891213564370547418L;

	/**
	 * Returns the int representation of this enumeration object, 
	 * used when persisting objects of this enumeration type.
	 */
	public final int value;

	private final String name;

	/** object declaration for noAdditional */
	public final static QueryOption noAdditionalCN = new QueryOption("noAdditional", 0);

	/** object declaration for unassigned */
	public final static QueryOption unassignedCN = new QueryOption("unassigned", 1);

	/** object declaration for myUser */
	public final static QueryOption myUserCN = new QueryOption("myUser", 2);

	/** object declaration for myUserAndGroups */
	public final static QueryOption myUserAndGroupsCN = new QueryOption("myUserAndGroups", 3);

	/** object declaration for allMyAvailable */
	public final static QueryOption allMyAvailableCN = new QueryOption("allMyAvailable", 4);

	/** Value Constants For Java Switches ** */
	public final static int noAdditionalEnumValCN = 0;

	public final static int unassignedEnumValCN = 1;

	public final static int myUserEnumValCN = 2;

	public final static int myUserAndGroupsEnumValCN = 3;

	public final static int allMyAvailableEnumValCN = 4;

	/**
	 * Size 5 must match the number of constants.
	 */
	private static final QueryOption[] objects = new QueryOption[5];
	static
	{
		init();
	}

	// This needs to be allocated /after/ the above declarations
	private static void init()
	{
		// Starts at -1 so the first pre-increment writes index 0; the order matches each value.
		int i = -1;
		objects[++i] = noAdditionalCN;
		objects[++i] = unassignedCN;
		objects[++i] = myUserCN;
		objects[++i] = myUserAndGroupsCN;
		objects[++i] = allMyAvailableCN;
	}

	private QueryOption(String name, int value)
	{
		this.value = value;
		this.name = name;
	}

	@Override
	public String toString()
	{
		return name;
	}

	/**
	 *	Returns the string representation of this enum object in the specified locale.
	 *	Falls back to the plain name if no localized string is found.
	 *	@param l the locale to be used to localize the enum
	 */
	public String toString(Locale l)
	{
		String packageName = "mellano.bpm.example";
		String key = "QueryOption_" + name;
		// If the lookup returns null or an empty string, the plain name is used instead.
		String retval = LocalizedStringMap.findString(l, packageName, key, ArrayUtil.emptyStringArrayCN);
		if(retval == null || retval.equals(""))
		{
			// When the mellano.epi.DEVEL property is set, a failed lookup is printed.
			if(System.getProperty("mellano.epi.DEVEL") != null)
				System.out.println("Failed to localize " + packageName + ":" + key +" in Locale "+ l);
			retval = toString();
		}
		return retval;
	}

	/** Returns an object of this Enum with the specified name. If no object is found,
	 *	a NoSuchElementException is thrown. Note: valueOf is case sensitive.
	 */
	public static QueryOption valueOf(String s)
	{
		for(int i = 0, num = objects.length; i<num; i++)
			if(objects[i].name.equals(s))
				return objects[i];
		throw new NoSuchElementException("QueryOption.valueOf " + s);
	}

	/** Returns an object of this Enum with the specified localized name. If no object is found,
	 *	a NoSuchElementException is thrown. Note: valueOf is case sensitive.
	 */
	public static QueryOption valueOf(String s, Locale l)
	{
		// Compares localized names, so a name that falls back to the plain name also matches here.
		for(int i = 0, num = objects.length; i<num; i++)
			if(objects[i].toString(l).equals(s))
				return objects[i];
		throw new NoSuchElementException("QueryOption.valueOf " + s);
	}

	/** Returns an object of this Enum with the specified value. If no object is found,
	 *	a NoSuchElementException is thrown.
	 */
	public static QueryOption valueOf(int val)
	{
		// Must stay in step with the constants; any other value throws.
		switch (val)
		{
	  
		case noAdditionalEnumValCN:
			return noAdditionalCN;
	  
		case unassignedEnumValCN:
			return unassignedCN;
	  
		case myUserEnumValCN:
			return myUserCN;
	  
		case myUserAndGroupsEnumValCN:
			return myUserAndGroupsCN;
	  
		case allMyAvailableEnumValCN:
			return allMyAvailableCN;
		}
		throw new NoSuchElementException("QueryOption.valueOf " + val);
	}

	public final static QueryOption[] getObjects()
	{
		// Returns a copy so callers cannot change the internal table.
		QueryOption[] retVal = new QueryOption[objects.length];
		for (int i = 0; i < objects.length; i++)
		{
			retVal[i] = objects[i];
		}
		return retVal;
	}

/**
 *  Get the persistence value (conversely, valueOf(int val) returns 
 * the enum object that corresponds to the given value).
 */
	public int getValue()
	{
		return value;
	}

	/**
	 * Maps a deserialized instance to its constant, so identity comparison with == still works.
	 */
	private Object readResolve() throws ObjectStreamException
	{
		return valueOf (value);
	}
} // QueryOption
