/*
 * Queues gift notifications and shows them one at a time as floating views added through the
 * WindowManager. enqueue filters and de-duplicates each info, then showNext picks the small or
 * large GiftView by count and starts its image load with setUI. displayGift attaches the view and
 * posts hideRunnable after a delay that grows with the count. dismissCurrent detaches the view,
 * clears isBusy and tries the next item; showNext does nothing while isBusy or isDelaying is set,
 * so items wait in pendingQueue until both flags clear. release empties the queue and nulls the
 * window manager, so later enqueue and showNext calls return early.
 */
package com.tencent.av.ui;

import android.content.Context;
import android.support.v4.util.MQLruCache;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

import com.tencent.av.app.VideoAppInterface;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.app.MemoryManager;
import com.tencent.mobileqq.hotpatch.NotVerifyClass;
import com.tencent.mobileqq.startup.step.Step;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.Queue;

import unnamed.GiftToastHideRunnable;
import unnamed.GiftToastLoadListener;

public class GiftToast {
    static final int GIFT_VIEW_COUNT = 2;
    /**
     * Set to 10 in the constructor; enqueue polls recentIds only when its size is above this, so
     * the queue holds at most 11 ids (at 11, one is polled and one offered).
     */
    final int maxRecentIds;
    public boolean attached;
    /**
     * A weak reference lets the context be collected while this object is still alive.
     */
    public WeakReference contextRef;
    public GiftView currentView;
    public boolean isDelaying;
    VideoAppInterface app;
    public WindowManager windowManager;
    WindowManager.LayoutParams layoutParams;
    GiftView largeGiftView;
    public WindowManager.LayoutParams startLayoutParams;
    GiftView smallGiftView;
    boolean enabled;
    Runnable hideRunnable;
    boolean isBusy;
    /**
     * Holds GiftToast$GiftToastInfo items waiting for display; release sets it to null.
     */
    Queue pendingQueue;
    // product ids of recently queued gifts, used to drop duplicates
    Queue recentIds;

    public GiftToast(Context context, VideoAppInterface app) {
        boolean doVerify = NotVerifyClass.DO_VERIFY_CLASS;
        this.isBusy = false;
        this.isDelaying = false;
        this.pendingQueue = new LinkedList();
        this.recentIds = new LinkedList();
        this.maxRecentIds = 10;
        this.enabled = false;
        this.attached = false;
        this.hideRunnable = new GiftToastHideRunnable(this);
        this.app = app;
        this.contextRef = new WeakReference(context);
        this.windowManager = (WindowManager) context.getSystemService("window");
        this.layoutParams = new WindowManager.LayoutParams();
        this.layoutParams.height = -2;
        this.layoutParams.width = -2;
        this.layoutParams.format = -3;
        this.layoutParams.windowAnimations = 2131558617;
        this.layoutParams.type = 2005;
        this.layoutParams.gravity = 17;
        this.layoutParams.flags = 152;
        this.startLayoutParams = new WindowManager.LayoutParams();
        this.startLayoutParams.height = -2;
        this.startLayoutParams.width = -2;
        this.startLayoutParams.gravity = 8388611;
        this.startLayoutParams.format = -3;
        this.startLayoutParams.flags = 152;
        // The shared image cache is created only when the field is still null, sized at an eighth
        // of MemoryManager's limit, and a startup step runs right after; later constructions skip
        // this block.
        if (BaseApplicationImpl.sImageCache == null) {
            int maxMem = (int) (MemoryManager.getMemoryLimit() / 8);
            BaseApplicationImpl.sImageCache = new MQLruCache(maxMem);
            BaseApplicationImpl.sImageCacheSize = maxMem;
            Step.AmStepFactory.createStep(10, BaseApplicationImpl.sApplication, null).step();
        }
        // Both views are built up front, each with its own layout and gift image URL; showNext
        // switches currentView between them.
        this.largeGiftView = new GiftView(context, 2130903522, context.getResources().getString(2131363807));
        this.smallGiftView = new GiftView(context, 2130903523, context.getResources().getString(2131363810));
    }

    public void enqueue(GiftToast$GiftToastInfo info) {
        // Only counts of 9 or more pass, so a count of 5 is dropped here; the queue and window
        // manager checks turn calls after release into no-ops.
        if (info == null || info.giftCount < 9 || info.title == null || info.subtitle == null || info.giftCount <= 0 || this.pendingQueue == null || this.windowManager == null) {
            return;
        }
        // A product id of 0 skips de-duplication, so such gifts are queued even when repeated; a
        // nonzero id already in recentIds drops the whole gift.
        if (info.productId != 0) {
            if (this.recentIds.contains(Long.valueOf(info.productId))) {
                return;
            }
            if (this.recentIds.size() > this.maxRecentIds) {
                this.recentIds.poll();
            }
            this.recentIds.offer(Long.valueOf(info.productId));
        }
        this.pendingQueue.offer(info);
        showNext();
    }

    public void showNext() {
        // poll returns null on an empty queue, which leaves isBusy false.
        if (!this.isBusy && !this.isDelaying && this.pendingQueue != null) {
            GiftToast$GiftToastInfo info = (GiftToast$GiftToastInfo) this.pendingQueue.poll();
            if (info != null) {
                this.isBusy = true;
                // Counts of 9 to 98 use the small view and 99 or more the large one, e.g. 50 picks
                // smallGiftView and 120 picks largeGiftView; a count from 1 to 8 is not shown, and
                // dismissCurrent clears isBusy and moves on to the next item.
                if (info.giftCount < 1 || info.giftCount >= 9) {
                    if (info.giftCount < 9 || info.giftCount >= 99) {
                        if (info.giftCount >= 99) {
                            this.currentView = this.largeGiftView;
                        }
                    } else {
                        this.currentView = this.smallGiftView;
                    }
                    // isBusy stays true across the image load, so no other gift starts meanwhile.
                    this.currentView.setUI(info, new GiftToastLoadListener(this));
                    return;
                }
                dismissCurrent();
            }
        }
    }

    public void displayGift(GiftToast$GiftToastInfo info) {
        if (this.windowManager != null && this.currentView != null) {
            try {
                // Any earlier attachment is removed first so the view is added fresh below;
                // removal errors are swallowed and leave attached unchanged.
                if (this.attached) {
                    this.windowManager.removeView(this.currentView);
                    this.attached = false;
                    if (this.currentView.getAnimation() != null && this.currentView.getAnimation().hasStarted()) {
                        this.currentView.clearAnimation();
                    }
                }
            } catch (Exception e) {
            }
            if (this.currentView == null) {
                this.isBusy = false;
                return;
            }
            // While disabled the view is not attached, but the timing below still runs.
            if (this.enabled && !this.attached) {
                this.windowManager.addView(this.currentView, this.layoutParams);
                this.attached = true;
                this.currentView.show(info);
            }
            // the display time grows with the gift count
            int duration = 0;
            // Tiers: 9 to 65 gives 1500 ms, 66 to 98 gives 2500, 99 to 298 gives 3500, 299 to 519
            // gives 5000 and 520 or more gives 8000.
            if (info.giftCount < 1 || info.giftCount >= 9) {
                if (info.giftCount < 9 || info.giftCount >= 66) {
                    if (info.giftCount >= 66 && info.giftCount < 99) {
                        duration = 2500;
                    } else if (info.giftCount >= 99 && info.giftCount < 299) {
                        duration = 3500;
                    } else if (info.giftCount >= 299 && info.giftCount < 520) {
                        duration = 5000;
                    } else if (info.giftCount >= 520) {
                        duration = 8000;
                    }
                } else {
                    duration = 1500;
                }
                if (duration <= 0) {
                    return;
                }
                if (this.app != null) {
                    this.isDelaying = true;
                    // The hide is posted 200 ms after the tier time, e.g. 1700 ms for a count of
                    // 20, and isDelaying holds showNext back until it is cleared.
                    this.app.getHandler().postDelayed(this.hideRunnable, (long) (duration + 200));
                    if (this.enabled) {
                        // The sweep angle is whole seconds times 25 degrees, since duration / 1000
                        // is integer division: 1500 ms gives 1 * 25 = 25 degrees and 8000 ms gives
                        // 200. The animation runs 100 ms longer than the tier time and pivots at
                        // the horizontal center of the view.
                        Animation backgroundAnim = new RotateAnimation(0.0f, ((float) (duration / 1000)) * 25.0f, 1, 0.5f, 1, 0.418f);
                        backgroundAnim.setDuration((long) (duration + 100));
                        this.currentView.backgroundView.setAnimation(backgroundAnim);
                        backgroundAnim.startNow();
                        return;
                    }
                    return;
                }
                // Without an app handler no hide can be scheduled, so the busy flag is dropped
                // here while the view may stay attached.
                this.isBusy = false;
                return;
            }
        }
    }

    /**
     * Detaching is skipped when nothing is attached; either way isBusy is cleared and showNext is
     * tried, so each dismissal hands over to the next queued gift unless isDelaying is still set.
     */
    public void dismissCurrent() {
        if (this.windowManager != null && this.currentView != null) {
            try {
                if (this.attached) {
                    this.windowManager.removeView(this.currentView);
                    this.attached = false;
                    if (this.currentView.getAnimation() != null && this.currentView.getAnimation().hasStarted()) {
                        this.currentView.clearAnimation();
                    }
                }
            } catch (Exception e) {
            }
        }
        this.isBusy = false;
        showNext();
    }

    /**
     * Disabling removes a gift already on screen; enabling only affects the next displayGift.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        if (!this.enabled) {
            dismissCurrent();
        }
    }

    /**
     * Cancels the pending hide before clearing isDelaying, then drops the window manager, queue,
     * layout params and app, so enqueue, showNext and displayGift do nothing afterwards.
     */
    public void release() {
        this.enabled = false;
        if (this.app != null) {
            this.app.getHandler().removeCallbacks(this.hideRunnable);
        }
        this.isDelaying = false;
        if (this.windowManager != null && this.currentView != null && this.attached) {
            try {
                this.windowManager.removeView(this.currentView);
            } catch (Exception e) {
            }
            this.attached = false;
        }
        this.windowManager = null;
        if (this.pendingQueue != null) {
            this.pendingQueue.clear();
            this.pendingQueue = null;
        }
        this.layoutParams = null;
        this.isBusy = false;
        this.app = null;
    }
}
