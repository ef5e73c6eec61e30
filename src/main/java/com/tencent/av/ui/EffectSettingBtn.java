package com.tencent.av.ui;

/** The effect button of a call's toolbar: prepared when the toolbar opens, released with it. */
public class EffectSettingBtn {
	boolean prepared;

	public void prepare() {
		prepared = true;
	}

	public void release() {
		prepared = false;
	}
}
