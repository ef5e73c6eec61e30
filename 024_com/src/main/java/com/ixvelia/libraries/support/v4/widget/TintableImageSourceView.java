/*
 * Declares a tint hook for an image view's source drawable. It covers a colour state list and a
 * blend mode, each with a setter and a getter, and both setters accept null.
 */
package com.ixvelia.libraries.support.v4.widget;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;

import android.support.annotation.Nullable;
import android.support.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public interface TintableImageSourceView {

    public void setSupportImageTintList(@Nullable ColorStateList tint);

    @Nullable
    public ColorStateList getSupportImageTintList();

    public void setSupportImageTintMode(@Nullable PorterDuff.Mode tintMode);

    @Nullable
    public PorterDuff.Mode getSupportImageTintMode();
}
