package com.tencent.mobileqq.data;

import com.tencent.mobileqq.persistence.Entity;

/**
 * Stored in the Plug table (see Entity); its fields are the columns that callers read and write.
 */
public class Plug extends Entity {
	/** type of a plug whose icon is downloaded from iconUrl. */
	public static final int TYPE_SERVER = 0;
	/** type of a plug built into the app; iconUrl names one of its drawables. */
	public static final int TYPE_LOCAL = 1;

	/** Whether the user may switch the plug on and off. */
	public boolean changeable = true;
	public String desc;
	public String iconUrl;
	public String id;
	public String name;
	/** Whether the user has seen the plug's details. */
	public boolean readed;
	/** 1 on, 0 off. */
	public byte state;
	public int type;

	public boolean isOpen() {
		return state == 1;
	}

	public boolean isReaded() {
		return readed;
	}

	public boolean canChangeState() {
		return changeable;
	}
}
