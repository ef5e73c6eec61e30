package com.tencent.mobileqq.utils.fts;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.mobileqq.app.QQAppInterface;

/**
 * The stored states of the message full-text search (FTS) module, per account: six switches (the
 * index and its parts, 1 on, 0 off), which the debug screen shows and sets, and their reset.
 */
public class SQLiteFTSUtils
{
	private static final String PREFS = "fts_switch_";
	private static final String[] KEYS = { "fts_switch", "fts_switch_b", "fts_switch_c", "fts_switch_d", "fts_switch_e", "fts_switch_f" };

	private static SharedPreferences prefs(QQAppInterface app)
	{
		return app.getApplication().getSharedPreferences(PREFS + app.getCurrentAccountUin(), Context.MODE_PRIVATE);
	}

	private static int get(QQAppInterface app, int which)
	{
		return app == null ? 0 : prefs(app).getInt(KEYS[which], 0);
	}

	private static void set(QQAppInterface app, int which, int state)
	{
		if (app != null) {
			prefs(app).edit().putInt(KEYS[which], state).commit();
		}
	}

	public static int getFtsSwitchState(QQAppInterface app)
	{
		return get(app, 0);
	}

	public static int getFtsSwitchStateB(QQAppInterface app)
	{
		return get(app, 1);
	}

	public static int getFtsSwitchStateC(QQAppInterface app)
	{
		return get(app, 2);
	}

	public static int getFtsSwitchStateD(QQAppInterface app)
	{
		return get(app, 3);
	}

	public static int getFtsSwitchStateE(QQAppInterface app)
	{
		return get(app, 4);
	}

	public static int getFtsSwitchStateF(QQAppInterface app)
	{
		return get(app, 5);
	}

	public static void setFtsSwitchState(QQAppInterface app, int state)
	{
		set(app, 0, state);
	}

	public static void setFtsSwitchStateB(QQAppInterface app, int state)
	{
		set(app, 1, state);
	}

	public static void setFtsSwitchStateC(QQAppInterface app, int state)
	{
		set(app, 2, state);
	}

	public static void setFtsSwitchStateD(QQAppInterface app, int state)
	{
		set(app, 3, state);
	}

	public static void setFtsSwitchStateE(QQAppInterface app, int state)
	{
		set(app, 4, state);
	}

	public static void setFtsSwitchStateF(QQAppInterface app, int state)
	{
		set(app, 5, state);
	}

	/** Clears every stored state of the module: all switches are off again. */
	public static void resetFtsState(QQAppInterface app)
	{
		if (app != null) {
			prefs(app).edit().clear().commit();
		}
	}
}
