package com.tencent.mobileqq.olympic.anim;

/** Told when the popup is tapped away. */
public interface OlympicPopupAnimator$Listener
{
	void onPopupDismiss();
}
