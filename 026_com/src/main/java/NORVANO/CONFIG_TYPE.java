/*
 * An enum-style class with four fixed instances, each pairing a slot index, an int code and a
 * name. The private constructor files each instance into the __values table, and both convert
 * methods scan that table linearly to map a code or a name back to its instance.
 */
package NORVANO;

public final class CONFIG_TYPE implements java.io.Serializable
{

	// declared before the constants, whose constructors register into it
	private static CONFIG_TYPE[] __values = new CONFIG_TYPE[4];

	public static final int _CONFIG_ACCOUNT_REQ = 1;

	public static final int _CONFIG_TMS_REQ = 2;

	/**
	 * The slot index and the code differ: this instance sits at slot 0 but carries code 1, while
	 * the two response constants carry codes 100 and 102.
	 */
	public static final CONFIG_TYPE CONFIG_ACCOUNT_REQ = new CONFIG_TYPE(0, 1, "CONFIG_ACCOUNT_REQ");

	public static final CONFIG_TYPE CONFIG_TMS_REQ = new CONFIG_TYPE(1, 2, "CONFIG_TMS_REQ");

	public static final int _CONFIG_ACCOUNT_RESP = 100;

	public static final int _CONFIG_TMS_RESP = 102;

	public static final CONFIG_TYPE CONFIG_ACCOUNT_RESP = new CONFIG_TYPE(2, 100, "CONFIG_ACCOUNT_RESP");

	public static final CONFIG_TYPE CONFIG_TMS_RESP = new CONFIG_TYPE(3, 102, "CONFIG_TMS_RESP");

	private int value;

	final private String __T_STRING_ID;

	public String toString()
	{
		return this.__T_STRING_ID;
	}

	private CONFIG_TYPE(int index, int value, String name)
	{
		this.value = value;
		this.__T_STRING_ID = name;
		__values[index] = this;
	}

	public int value()
	{
		return this.value;
	}

	/**
	 * Returns the instance whose code matches; for example, convert(100) gives
	 * CONFIG_ACCOUNT_RESP. An unknown code such as 101 returns null, and it trips the assert only
	 * when assertions are enabled.
	 */
	public static CONFIG_TYPE convert(int value)
	{
		for (int i = 0; i < __values.length; i++)
		{
			if (__values[i].value() == value)
				return __values[i];
		}

		assert false;
		return null;
	}

	public static CONFIG_TYPE convert(String s)
	{
		for (int i = 0; i < __values.length; i++)
		{
			// The match is exact and case-sensitive against the constructor name, so
			// convert("CONFIG_TMS_REQ") finds slot 1.
			if (__values[i].toString().equals(s))
				return __values[i];
		}
		assert false;
		return null;
	}

}
