package com.tencent.common.galleryactivity;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the gallery's open/close animation: keeps whether one is running and the listeners
 * told when it starts and ends; subclasses play it.
 */
public abstract class AbstractAnimationManager implements AnimationLister {
    public static final String KEY_DURATION = "duration";

    protected boolean running;
    protected boolean hasDrawable;
    protected long duration = 300;
    protected List<AnimationLister> listeners = new ArrayList<AnimationLister>();

    public abstract boolean startOpenAnimation();

    public abstract boolean startCloseAnimation();

    public boolean isRunning() {
        return running;
    }

    public boolean isAnimating() {
        return isRunning();
    }

    /** What a scene needs to play its exit the same way: the animation's duration. */
    public Bundle getAnimationParams() {
        Bundle params = new Bundle();
        params.putLong(KEY_DURATION, duration);
        return params;
    }
}
