package com.eg.fuzedmod.czkeymap;

import android.view.KeyEvent;
import android.view.MotionEvent;

/**
 * A key-mapping profile that takes over the events of the key mapper's fullscreen screen
 * (HwSettingViewActivity). Each method returns whether the profile consumed the event.
 */
public interface ControlProfile {

    boolean dispatchTouch(MotionEvent event);

    boolean dispatchGenericMotion(MotionEvent event);

    boolean dispatchKey(KeyEvent event);
}
