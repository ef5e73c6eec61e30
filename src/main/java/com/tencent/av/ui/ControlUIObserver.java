package com.tencent.av.ui;

import com.tencent.av.app.VideoObserver;

/** Told the events that the call screen's controls and panels raise through the video runtime. */
public abstract class ControlUIObserver extends VideoObserver {
}
