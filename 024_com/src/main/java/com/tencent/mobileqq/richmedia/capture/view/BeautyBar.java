/*
 * A beauty-level slider with a percentage label that follows the thumb. On first attach, initViews
 * looks up the child views, sets the SeekBar from the level stored for the current account, and
 * posts a BeautyInitTask with that level. The helper classes (the seek listener, handler and
 * animation listener) are each built with this bar and reach its private state through the static
 * accessors. updateLabel places the label from the progress value.
 */
package com.tencent.mobileqq.richmedia.capture.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.activity.aio.AIOUtils;

import unnamed.BeautyHandler;
import unnamed.BeautySeekListener;
import unnamed.BeautyAnimationListener;
import unnamed.BeautyInitTask;

public class BeautyBar extends LinearLayout {
    /**
     * Used as a fraction from 0 to 1: 0.6 becomes a progress of 60 when no level is stored.
     */
    public static float defaultLevel = 0.6f;
    private Drawable thumbDrawable;
    public static long fadeDelay = 1500;
    private float level;
    private int beautyLevel;
    private Handler uiHandler = new BeautyHandler(this);
    private AlphaAnimation fadeAnimation;
    private LinearLayout.LayoutParams labelParams;
    private TextView levelLabel;
    private BeautyBar$BeautyBarListener listener;
    private SeekBar seekBar;
    /**
     * Makes initViews run once, so a second attach does not look up the views again or reset the
     * progress.
     */
    private boolean initialized = false;
    public SeekBar.OnSeekBarChangeListener seekBarListener = new BeautySeekListener(this);

    /**
     * Static accessors let the helper classes read and write private fields; the setters return
     * the value they store.
     */
    public static float getLevel(BeautyBar bar) {
        return bar.level;
    }

    public static float setLevel(BeautyBar bar, float level) {
        bar.level = level;
        return level;
    }

    public static int getBeautyLevel(BeautyBar bar) {
        return bar.beautyLevel;
    }

    public static int setBeautyLevel(BeautyBar bar, int beautyLevel) {
        bar.beautyLevel = beautyLevel;
        return beautyLevel;
    }

    public static Handler getUiHandler(BeautyBar bar) {
        return bar.uiHandler;
    }

    public static AlphaAnimation getFadeAnimation(BeautyBar bar) {
        return bar.fadeAnimation;
    }

    public static SeekBar getSeekBar(BeautyBar bar) {
        return bar.seekBar;
    }

    public static TextView getLevelLabel(BeautyBar bar) {
        return bar.levelLabel;
    }

    public static BeautyBar$BeautyBarListener getListener(BeautyBar bar) {
        return bar.listener;
    }

    /**
     * Bridge that gives the helper classes access to the private updateLabel.
     */
    public static void updateLabel(BeautyBar bar, int progress, boolean show) {
        bar.updateLabel(progress, show);
    }

    public BeautyBar(Context context) {
        super(context);
    }

    public BeautyBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BeautyBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setBeautyBarListener(BeautyBar$BeautyBarListener beautyBarListener) {
        this.listener = beautyBarListener;
    }

    @Override // android.view.ViewGroup, android.view.View
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Lookup is done on attach rather than in a constructor, because the children of an
        // inflated layout are added only after the constructor runs.
        initViews();
    }

    private void initViews() {
        if (!this.initialized) {
            this.initialized = true;
            this.seekBar = (SeekBar) findViewById(2131368631);
            // A maximum of 100 makes progress a percentage, matching the /100 in updateLabel and
            // the *100 applied to defaultLevel.
            this.seekBar.setMax(100);
            this.seekBar.setOnSeekBarChangeListener(this.seekBarListener);
            this.fadeAnimation = new AlphaAnimation(1.0f, 0.0f);
            this.fadeAnimation.setAnimationListener(new BeautyAnimationListener(this));
            this.thumbDrawable = getContext().getResources().getDrawable(2130841705);
            this.levelLabel = (TextView) findViewById(2131368630);
            // Cleared so that updateLabel fetches the label's real layout params on first use.
            this.labelParams = null;
            // The level is stored per account by appending the account to beauty_level; with no
            // entry it falls back to defaultLevel times 100, which is 60.
            int level = BaseApplicationImpl.getApplication().getSharedPreferences("beauty_setting", 0).getInt("beauty_level" + BaseApplicationImpl.getApplication().getRuntime().getAccount(), (int) (defaultLevel * 100.0f));
            this.seekBar.setProgress(level);
            // Runs later on the UI thread, after this attach pass, with the same level.
            post(new BeautyInitTask(this, level));
        }
    }

    private void updateLabel(int progress, boolean show) {
        int drawableLeft;
        int drawableWidth;
        // Does nothing until initViews has found both views.
        if (this.levelLabel != null && this.seekBar != null) {
            this.levelLabel.setText("美容度" + progress + "%");
            if (this.labelParams == null) {
                this.labelParams = (LinearLayout.LayoutParams) this.levelLabel.getLayoutParams();
            }
            if (this.thumbDrawable != null) {
                drawableWidth = this.thumbDrawable.getIntrinsicWidth();
                // Thumb centre at progress 0: the seek bar's left margin plus half the thumb
                // width.
                drawableLeft = ((LinearLayout.LayoutParams) this.seekBar.getLayoutParams()).leftMargin + (drawableWidth / 2);
            } else {
                drawableLeft = 0;
                drawableWidth = 0;
            }
            int lableWidth = this.levelLabel.getWidth();
            int barWidth = this.seekBar.getWidth();
            // Centres the label over the thumb. With thumb width 40, seek bar margin 10, label
            // width 60, bar width 440 and progress 50, this gives 30 - 30 + 400*50/100 = 200.
            this.labelParams.leftMargin = (drawableLeft - (lableWidth / 2)) + (((barWidth - drawableWidth) * progress) / 100);
            // Adds a shift that grows toward the ends: up to 7dp further left at progress 0,
            // nothing at 50, and up to 5dp further right at 100.
            if (progress < 50) {
                this.labelParams.leftMargin = (int) (this.labelParams.leftMargin - (((50.0f - progress) / 50.0f) * AIOUtils.dpToPx(7.0f, getResources())));
            } else {
                this.labelParams.leftMargin = (int) (this.labelParams.leftMargin + (((progress - 50.0f) / 50.0f) * AIOUtils.dpToPx(5.0f, getResources())));
            }
            this.levelLabel.requestLayout();
            // With show false and the seek bar not VISIBLE, the label becomes INVISIBLE and keeps
            // its space in the layout.
            if (!show && this.seekBar.getVisibility() != 0) {
                this.levelLabel.setVisibility(4);
            }
        }
    }
}
