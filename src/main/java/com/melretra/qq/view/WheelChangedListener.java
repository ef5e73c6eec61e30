package com.melretra.qq.view;

/** Told when a WheelView's current item changes. */
public interface WheelChangedListener {
	void onPickerConfirm();
}
