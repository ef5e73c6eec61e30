package com.tencent.mobileqq.olympic.anim;

import android.view.View;
import android.view.ViewGroup;

/** Pops a view up over the torch screen's root and takes it down again; the listener is told when it is tapped away. */
public class OlympicPopupAnimator
{
	final ViewGroup root;
	OlympicPopupAnimator$Listener listener;
	View popup;

	public OlympicPopupAnimator(ViewGroup root)
	{
		this.root = root;
	}

	public void setListener(OlympicPopupAnimator$Listener listener)
	{
		this.listener = listener;
	}

	/** Takes the popup down, if one is up. */
	public void dismiss()
	{
		if (popup != null) {
			popup.clearAnimation();
			root.removeView(popup);
			popup = null;
		}
	}
}
