/*
 * Callbacks that receive the animated view when its animation starts, ends or is cancelled.
 */
package com.syteria.android.support.v4.view;

import android.view.View;

public interface ViewPropertyAnimatorListener {
    void onAnimationCancel(View view);

    void onAnimationEnd(View view);

    void onAnimationStart(View view);
}
