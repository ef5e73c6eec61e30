/*
 * Builds the two drawables for a music seek bar from the music seek-bar config that the
 * constructor reads first: a three-layer progress drawable and a round thumb. Both builders read
 * colors from that config. A configured color is used only if it starts with "#"; otherwise a
 * fixed fallback color is parsed. The layers are handed to ProgressBarDrawable, which tags them
 * with the platform progress ids so a ProgressBar or SeekBar can find them and set their levels.
 */
package com.garvenor.library.widget.drawable;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.view.Gravity;

import com.garvenor.library.common.GarvenorConfig;
import com.garvenor.library.utils.AssetsUtil;
import com.tencent.mobileqq.util.DisplayUtil;

import java.lang.reflect.Field;

/**
 * SeekBarDrawable
 */

public class GarvenorMusicProgressBar {

    private Context context;

    /**
     * Must be assigned before the builders run in the constructor, because they read every color
     * from it.
     */
    private GarvenorConfig.Music.MusicSeekBar seekBar;
    private ProgressBarDrawable progress;
    private GradientDrawable thumb;

    public GarvenorMusicProgressBar(Context context) {
        this.context = context;
        this.seekBar = AssetsUtil.getMusicConfig().getMusicSeekBar();
        this.progress = new ProgressBarDrawable(getProgressDrawable());
        this.thumb = getThumbDrawable();
    }

    public ProgressBarDrawable getProgress() {
        return progress;
    }

    public GradientDrawable getThumb() {
        return thumb;
    }

    /**
     * Layer 0 is the full track. Layers 1 and 2 are wrapped in left-anchored horizontal
     * ClipDrawables, so each shows only a left share of its width in proportion to its level.
     * Every layer has an intrinsic size of 1 px by 2 dp, which fixes the height while the width
     * follows the bounds.
     */
    private Drawable[] getProgressDrawable() {
        Drawable[] drawables = new Drawable[3];
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        // Any value beginning with "#" goes to Color.parseColor unchanged; any other value falls
        // back to translucent white (alpha 0x88).
        gradientDrawable.setColor(Color.parseColor(
                seekBar.getBgColor().startsWith("#") ? seekBar.getBgColor() : "#88ffffff"));
        gradientDrawable.setSize(1, DisplayUtil.dip2px(context, 2));
        gradientDrawable.setCornerRadius(5);
        drawables[0] = gradientDrawable;
        gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setColor(Color.parseColor(
                seekBar.getSecondBgColor().startsWith("#") ? seekBar.getSecondBgColor() : "#88ffffff"));
        gradientDrawable.setSize(1, DisplayUtil.dip2px(context, 2));
        gradientDrawable.setCornerRadius(5);
        ClipDrawable clipDrawable = new ClipDrawable(gradientDrawable, Gravity.LEFT, ClipDrawable.HORIZONTAL);
        drawables[1] = clipDrawable;

        gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setColor(Color.parseColor(
                seekBar.getProgressColor().startsWith("#") ? seekBar.getProgressColor() : "#ffffffff"));
        gradientDrawable.setSize(1, DisplayUtil.dip2px(context, 2));
        gradientDrawable.setCornerRadius(5);
        clipDrawable = new ClipDrawable(gradientDrawable, Gravity.LEFT, ClipDrawable.HORIZONTAL);
        drawables[2] = clipDrawable;
        return drawables;
    }

    /**
     * A 10 dp by 10 dp oval whose fallback color is opaque black.
     */
    private GradientDrawable getThumbDrawable() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(Color.parseColor(
                seekBar.getThumbColor().startsWith("#") ? seekBar.getThumbColor() : "#FF000000"));
        drawable.setSize(DisplayUtil.dip2px(context, 10), DisplayUtil.dip2px(context, 10));
        return drawable;
    }

    /**
     * Declared as an inner class rather than a static one, because the constructor reads the outer
     * context for the dp conversion.
     */
    public class ProgressBarDrawable extends LayerDrawable {

        ProgressBarDrawable(@NonNull Drawable[] layers) {
            super(layers);

            // Ids pair the layers with the background, secondary progress and progress roles that
            // a ProgressBar looks up by id.
            setId(0, android.R.id.background);
            setId(1, android.R.id.secondaryProgress);
            setId(2, android.R.id.progress);
            // From API 23, reflection reaches two classes up (LayerDrawable, then Drawable) for a
            // field named mMaxHeight and sets it to 2 dp. Any exception, including a missing
            // field, is swallowed, so construction still completes.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                try {
                    Field mMaxHeight = this.getClass().getSuperclass().getSuperclass().getDeclaredField("mMaxHeight");
                    mMaxHeight.setAccessible(true);
                    mMaxHeight.set(this, DisplayUtil.dip2px(context, 2));
                } catch (Exception ignored) {
                }
            }
            // Starts with empty bounds; the real size comes from later setBounds calls.
            setBounds(0,0, 0,0);
        }
    }
}
