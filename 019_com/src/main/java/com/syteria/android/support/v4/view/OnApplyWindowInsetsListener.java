/*
 * Callback type that receives compat insets for a view and returns compat insets.
 */
package com.syteria.android.support.v4.view;

import android.view.View;

public interface OnApplyWindowInsetsListener {
    WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets);
}
