package QQService;

import java.io.Serializable;

/**
 * The VIP services a friend can hold. Friends are asked per service whether it is enabled, at
 * what level and of what type; value() is the service's number.
 */
public final class EVIPSPEC implements Serializable
{
	public static final int _E_SP_QQVIP = 0;
	public static final int _E_SP_SUPERQQ = 1;
	public static final int _E_SP_SUPERVIP = 2;

	public static final EVIPSPEC E_SP_QQVIP = new EVIPSPEC(_E_SP_QQVIP, "E_SP_QQVIP");
	public static final EVIPSPEC E_SP_SUPERQQ = new EVIPSPEC(_E_SP_SUPERQQ, "E_SP_SUPERQQ");
	public static final EVIPSPEC E_SP_SUPERVIP = new EVIPSPEC(_E_SP_SUPERVIP, "E_SP_SUPERVIP");

	private static final EVIPSPEC[] VALUES = { E_SP_QQVIP, E_SP_SUPERQQ, E_SP_SUPERVIP };

	private final int value;
	private final String name;

	private EVIPSPEC(int value, String name)
	{
		this.value = value;
		this.name = name;
	}

	public static EVIPSPEC convert(int value)
	{
		for (EVIPSPEC e : VALUES) {
			if (e.value == value) {
				return e;
			}
		}
		return null;
	}

	public static EVIPSPEC convert(String name)
	{
		for (EVIPSPEC e : VALUES) {
			if (e.name.equals(name)) {
				return e;
			}
		}
		return null;
	}

	public int value()
	{
		return value;
	}

	public String toString()
	{
		return name;
	}
}
