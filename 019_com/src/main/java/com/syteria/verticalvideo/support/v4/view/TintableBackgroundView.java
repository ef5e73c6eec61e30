package com.syteria.verticalvideo.support.v4.view;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;

/**
 * Implemented by views whose background can be tinted. The tint list and the blend mode are set
 * separately, and passing null to either clears the tint.
 */
public interface TintableBackgroundView {
    /**
     * Applies a tint to the background drawable.
     *
     * @param tint the tint to apply, may be {@code null} to clear tint
     */
    void setSupportBackgroundTintList(ColorStateList tint);

    /**
     * Return the tint applied to the background drawable, if specified.
     *
     * @return the tint applied to the background drawable
     * @see #setSupportBackgroundTintList(ColorStateList)
     */
    ColorStateList getSupportBackgroundTintList();

    /**
     * Specifies the blending mode used to apply the tint specified by
     * {@link #setSupportBackgroundTintList(ColorStateList)} to the background
     * drawable.
     *
     * @param tintMode the blending mode used to apply the tint, may be
     *                 {@code null} to clear tint
     */
    void setSupportBackgroundTintMode(PorterDuff.Mode tintMode);

    /**
     * Return the blending mode used to apply the tint to the background
     * drawable, if specified.
     *
     * @return the blending mode used to apply the tint to the background
     *         drawable
     * @see #setSupportBackgroundTintMode(PorterDuff.Mode)
     */
    PorterDuff.Mode getSupportBackgroundTintMode();
}
