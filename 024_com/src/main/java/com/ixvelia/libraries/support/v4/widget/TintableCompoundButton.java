package com.ixvelia.libraries.support.v4.widget;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;

import android.support.annotation.Nullable;

/**
 *  A CompoundButton can implement this interface to allow the app to specify a tint to be used
 *  for its drawable.
 */
public interface TintableCompoundButton {
    /**
     * Applies a tint to the button's drawable.
     *
     * @param tint the tint to apply, may be {@code null} to clear tint
     *
     * @see #getSupportButtonTintList()
     */
    void setSupportButtonTintList(@Nullable ColorStateList tint);

    /**
     * @return the tint applied to the button drawable
     * @see #setSupportButtonTintList(ColorStateList)
     */
    @Nullable
    ColorStateList getSupportButtonTintList();

    /**
     * Specifies the blending mode used to apply the tint specified by
     * {@link #setSupportButtonTintList(ColorStateList)} to the button
     * drawable.
     *
     * @param tintMode the blending mode used to apply the tint, may be
     *                 {@code null} to clear tint
     * @see #getSupportButtonTintMode()
     */
    void setSupportButtonTintMode(@Nullable PorterDuff.Mode tintMode);

    /**
     * @return the blending mode used to apply the tint to the button drawable
     * @see #setSupportButtonTintMode(PorterDuff.Mode)
     */
    @Nullable
    PorterDuff.Mode getSupportButtonTintMode();
}
