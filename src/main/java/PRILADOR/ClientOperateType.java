/*
 * Provides a fixed set of five operation constants, each pairing an int sent on the wire with a
 * display name. convert maps a received int back to its shared instance by scanning VALUES in
 * order, so results can be compared with ==.
 */
package PRILADOR;

import java.io.Serializable;

/**
 * What a sync session does with the contacts, as reported to the server: value() is the number
 * sent on the wire.
 */
public final class ClientOperateType implements Serializable
{
	public static final int _DEFAULT = 0;
	public static final int _FIRST_SYNC = 1;
	public static final int _MAIN_SYNC = 2;
	public static final int _TIME_MACHINE = 3;
	public static final int _RECYCLE = 4;

	public static final ClientOperateType DEFAULT = new ClientOperateType(_DEFAULT, "DEFAULT");
	public static final ClientOperateType FIRST_SYNC = new ClientOperateType(_FIRST_SYNC, "FIRST_SYNC");
	public static final ClientOperateType MAIN_SYNC = new ClientOperateType(_MAIN_SYNC, "MAIN_SYNC");
	public static final ClientOperateType TIME_MACHINE = new ClientOperateType(_TIME_MACHINE, "TIME_MACHINE");
	public static final ClientOperateType RECYCLE = new ClientOperateType(_RECYCLE, "RECYCLE");

	private static final ClientOperateType[] VALUES = { DEFAULT, FIRST_SYNC, MAIN_SYNC, TIME_MACHINE, RECYCLE };

	private final int value;
	private final String name;

	private ClientOperateType(int value, String name)
	{
		this.value = value;
		this.name = name;
	}

	/**
	 * Returns null for any number outside 0 to 4, so callers must check the result; for example
	 * convert(2) gives MAIN_SYNC and convert(7) gives null.
	 */
	public static ClientOperateType convert(int value)
	{
		for (ClientOperateType t : VALUES) {
			if (t.value == value) {
				return t;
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
