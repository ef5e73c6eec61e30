package com.tencent.mobileqq.nearbyvideochat.opengl.effects;

/** One video filter: its id and the name shown for it. */
public class EffectFilterTools$FilterDesc {
	public final int id;
	public final String name;

	public EffectFilterTools$FilterDesc(int id, String name) {
		this.id = id;
		this.name = name;
	}
}
