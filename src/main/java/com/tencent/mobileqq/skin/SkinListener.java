package com.tencent.mobileqq.skin;

import android.app.Activity;

/** What SkinEngine asks of the screen it skins. */
public interface SkinListener {
	/** Applies the current skin to the screen again. */
	void reSetTheme();

	Activity getActivity();

	/** The id of the skin the screen shows. */
	String getCurSkinId();
}
