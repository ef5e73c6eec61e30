/*
 * Gift banner view inflated from a caller-chosen layout, holding a background, gift image, badge,
 * decoration, three texts and three digit images. setUI hides the texts and digits and starts
 * loading the four images through URLDrawable, with loadingCount tracking loads that did not
 * finish at once. show then makes everything visible and setDataUI writes the title, subtitle and
 * count digits. dispatchTouchEvent returns true without calling super, so the view consumes every
 * touch and its children receive none.
 */
package com.tencent.av.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.image.URLDrawable;
import com.tencent.mobileqq.hotpatch.NotVerifyClass;

import unnamed.GiftDrawableListener;

public class GiftView extends RelativeLayout {
    ImageView backgroundView;
    ImageView badgeView;
    Drawable defaultDrawable;
    /**
     * Slots for up to three count digits, filled from the left by setDataUI.
     */
    ImageView[] digitViews = new ImageView[3];
    ImageView giftImageView;
    /**
     * URL for the gift image only; the other three images take their URLs from string resources in
     * setUI.
     */
    String imageUrl;
    public int loadingCount = 0;
    protected TextView extraTextView;
    ImageView decorView;
    protected TextView subtitleView;
    protected TextView titleView;

    public GiftView(Context context, int resLayout, String imageUrl) {
        super(context);
        boolean doVerify = NotVerifyClass.DO_VERIFY_CLASS;
        LayoutInflater.from(context).inflate(resLayout, this, true);
        this.backgroundView = (ImageView) super.findViewById(2131298954);
        this.giftImageView = (ImageView) super.findViewById(2131298955);
        this.badgeView = (ImageView) super.findViewById(2131298959);
        this.decorView = (ImageView) super.findViewById(2131298960);
        this.digitViews[0] = (ImageView) super.findViewById(2131298961);
        this.digitViews[1] = (ImageView) super.findViewById(2131298962);
        this.digitViews[2] = (ImageView) super.findViewById(2131298963);
        this.titleView = (TextView) super.findViewById(2131298956);
        this.subtitleView = (TextView) super.findViewById(2131298958);
        this.extraTextView = (TextView) super.findViewById(2131298957);
        this.imageUrl = imageUrl;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return true;
    }

    /**
     * Texts and digits stay hidden until show(). The listener gets onLoadSucceeded right away only
     * when all four images are already loaded; otherwise it gets onLoadFailed here only when no
     * load is still pending, since pending loads report through their drawable listener.
     */
    public void setUI(GiftToast$GiftToastInfo info, GiftView$OnGiftLoadListener listener) {
        this.titleView.setVisibility(4);
        this.subtitleView.setVisibility(4);
        this.extraTextView.setVisibility(4);
        for (ImageView v : this.digitViews) {
            v.setVisibility(4);
        }
        boolean backgroundLoaded = loadImage(info, this.backgroundView, super.getContext().getResources().getString(2131363806), listener);
        boolean giftLoaded = loadImage(info, this.giftImageView, this.imageUrl, listener);
        boolean badgeLoaded = loadImage(info, this.badgeView, super.getContext().getResources().getString(2131363808), listener);
        boolean decorLoaded = loadImage(info, this.decorView, super.getContext().getResources().getString(2131363809), listener);
        if (backgroundLoaded && giftLoaded && badgeLoaded && decorLoaded) {
            listener.onLoadSucceeded(info);
        } else if (this.loadingCount == 0) {
            listener.onLoadFailed();
        }
    }

    public void setDataUI(GiftToast$GiftToastInfo info) {
        this.titleView.setText(info.title);
        this.subtitleView.setText(info.subtitle);
        // The count is capped in place at 999, which also changes the caller's info, because only
        // three digit slots exist.
        if (info.giftCount > 999) {
            info.giftCount = 999;
        }
        // Hundreds, tens and ones, e.g. 45 gives {0, 4, 5}.
        int[] value = new int[]{0, 0, 0};
        value[0] = (int) (info.giftCount / 100);
        value[1] = (int) ((info.giftCount % 100) / 10);
        value[2] = (int) (info.giftCount % 10);
        int offset = 0;
        boolean started = false;
        // Leading zeros hide slots from the right end, and the first nonzero digit fixes offset so
        // digits pack into the leftmost slots: for 45, slot 2 is hidden and slots 0 and 1 show 4
        // and 5. A count of 0 hides all three slots, while zeros after the first digit are shown,
        // so 120 fills every slot.
        for (int i = 0; i < value.length; i++) {
            if (!started) {
                if (value[i] <= 0) {
                    this.digitViews[(this.digitViews.length - i) - 1].setVisibility(4);
                } else {
                    started = true;
                    offset = i;
                }
            }
            // Digit drawables indexed by digit value 0 to 9.
            int[] resources = new int[]{2130838911, 2130838912, 2130838913, 2130838914, 2130838915, 2130838916, 2130838917, 2130838918, 2130838919, 2130838920};
            if (started) {
                this.digitViews[i - offset].setVisibility(0);
                this.digitViews[i - offset].setImageResource(resources[value[i]]);
            }
        }
    }

    boolean loadImage(GiftToast$GiftToastInfo info, ImageView view, String url, GiftView$OnGiftLoadListener listener) {
        // A null URL returns false without touching loadingCount, so it counts as not loaded and
        // also not pending, which makes setUI report failure once no other load is pending.
        if (url == null) {
            return false;
        }
        this.loadingCount++;
        // One placeholder drawable is fetched lazily and shared as both the loading and the
        // failure image for every slot.
        if (this.defaultDrawable == null) {
            this.defaultDrawable = super.getResources().getDrawable(2131427378);
        }
        URLDrawable drawable;
        // The URLDrawable is cached on the view's tag, so later calls reuse it and the url passed
        // then is not used.
        if (view.getTag() == null) {
            drawable = URLDrawable.getDrawable(url, this.defaultDrawable, this.defaultDrawable, true);
            view.setTag(drawable);
        } else {
            drawable = (URLDrawable) view.getTag();
        }
        view.setImageDrawable(drawable);
        if (drawable.getStatus() == 2) {
            drawable.restartDownload();
        }
        view.setVisibility(4);
        // Each call replaces the drawable's listener with one bound to this info before run starts
        // the load. Status 1 afterwards counts as already loaded, so the count just added is
        // undone and true is returned; any other status leaves the load counted as pending.
        drawable.setURLDrawableListener(new GiftDrawableListener(this, listener, info));
        drawable.run();
        if (drawable.getStatus() == 1) {
            this.loadingCount--;
            return true;
        }
        return false;
    }

    public void show(GiftToast$GiftToastInfo info) {
        this.backgroundView.setVisibility(0);
        this.giftImageView.setVisibility(0);
        this.badgeView.setVisibility(0);
        this.decorView.setVisibility(0);
        this.titleView.setVisibility(0);
        this.subtitleView.setVisibility(0);
        this.extraTextView.setVisibility(0);
        setDataUI(info);
    }
}
