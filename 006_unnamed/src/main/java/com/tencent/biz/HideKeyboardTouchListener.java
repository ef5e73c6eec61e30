/*
 * Hides the soft keyboard whenever a touch reaches the view this listener is attached to, using
 * that view's window token.
 */
package com.tencent.biz;

import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.tencent.biz.ShareActivity;

public class HideKeyboardTouchListener implements View.OnTouchListener {
    final ShareActivity activity;
    final InputMethodManager inputMethodManager;

    public HideKeyboardTouchListener(ShareActivity activity, InputMethodManager inputMethodManager) {
        this.activity = activity;
        this.inputMethodManager = inputMethodManager;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        // Returning false leaves the touch unconsumed, so the view still handles it as usual.
        return false;
    }
}
