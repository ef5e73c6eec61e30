/*
 * Deferred task that moves input focus onto a captured view when it runs.
 */
package com.tencent.mobileqq.troop.homework.xmediaeditor.ui;

import android.view.View;

import unnamed.TextFocusHandler;

public class TextItem$1$1 implements Runnable {
    final View view;
    final TextFocusHandler focusHandler;
    public TextItem$1$1(TextFocusHandler this$0, View view) {
        this.focusHandler = this$0;
        this.view = view;
    }
    public void run() {
        // Focus moves only if the view can take it; otherwise requestFocus returns false and
        // nothing else is tried.
        this.view.requestFocus();
        this.view.findFocus();
    }
}
