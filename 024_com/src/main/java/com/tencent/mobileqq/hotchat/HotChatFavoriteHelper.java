/*
 * Shows a favorite toggle icon for a hot chat and keeps it in step with favorite requests. For a
 * null or wifi chat the constructor just hides the view. Otherwise it creates a main-looper
 * handler and a background-looper handler that both use this object as callback, posts a delayed
 * refresh, and registers the observer. A click sends a favorite or unfavorite request and shows a
 * spinner until the observer hears a result and posts another refresh. Icons are decoded lazily on
 * the background looper, which then forces an immediate refresh; release() unregisters the
 * observer and drops pending messages.
 */
package com.tencent.mobileqq.hotchat;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.util.StateSet;
import android.view.View;
import android.widget.ImageView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.HotChatHandler;
import com.tencent.mobileqq.app.HotChatManager;
import com.tencent.mobileqq.app.HotChatObserver;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.app.ThreadManager;
import com.tencent.mobileqq.data.HotChatInfo;

public class HotChatFavoriteHelper implements android.os.Handler.Callback, android.view.View.OnClickListener {

    /**
     * Codes 0 and 1 are sent to the worker handler to decode icons, and code 2 goes to the main
     * handler to redraw.
     */
    public static final int MSG_FAVORITE_ICON = 0;
    public static final int MSG_NORMAL_ICON = 1;
    public static final int MSG_REFRESH = 2;
    public static final String TAG;
    static {
        TAG = HotChatFavoriteHelper.class.getSimpleName();
    }
    public FragmentActivity activity;
    public QQAppInterface app;
    public HotChatInfo chatInfo;
    Drawable favoriteDrawable;
    ImageView imageView;
    HotChatHandler hotChatHandler;
    HotChatManager hotChatManager;
    private Handler mainHandler;
    Drawable loadingDrawable;
    /**
     * True from a click until onFavAction fires; while it is set, refreshIcon shows the spinner
     * instead of the favorite icon.
     */
    private boolean loading;
    
    public HotChatFavoriteHelper(ImageView imageView, HotChatInfo chatInfo, QQAppInterface app) {
        super();
        this.imageView = imageView;
        this.chatInfo = chatInfo;
        // Chats that get no button leave app, the managers and both handlers null, which release()
        // tolerates.
        if ((this.chatInfo == null) || (this.chatInfo.isWifiHotChat)) {
            imageView.setVisibility(View.GONE);
        } else {
            // The view's context must be a FragmentActivity or this cast throws.
            this.activity = (FragmentActivity) imageView.getContext();
            this.app = app;
            this.hotChatManager = (HotChatManager) this.app.getManager(59);
            this.hotChatHandler = (HotChatHandler) this.app.getBusinessHandler(35);
            imageView.setVisibility(View.VISIBLE);

            this.mainHandler = new Handler(Looper.getMainLooper(), this);
            workerHandler = new Handler(ThreadManager.getBackgroundLooper(), this);
            // The first refresh finds no decoded icon yet, so it queues decoding and sets a null
            // image until the worker posts a refresh.
            this.mainHandler.sendEmptyMessageDelayed(MSG_REFRESH, 100);
            imageView.setOnClickListener(this);
            this.app.addObserver(observer);
        }
    }

    @Override
    public void onClick(View v) {
        // Sends the opposite of the current favorite state, so each click toggles it.
        if (chatInfo.isFavorite) {
            this.hotChatHandler.favoriteHotChat(this.chatInfo, false, this.chatInfo.troopUin);
        } else {
            this.hotChatHandler.favoriteHotChat(this.chatInfo, true, this.chatInfo.troopUin);
        }
        // Set after sending, so the delayed refresh below shows the spinner.
        this.loading = true;
        this.mainHandler.sendEmptyMessageDelayed(MSG_REFRESH, 100);
    }

    public void refreshIcon() {
        if (this.loading) {
            // The spinner is created and started once per loading period; later refreshes while
            // loading leave it running.
            if (this.loadingDrawable == null) {
                loadingDrawable = activity.getResources().getDrawable(R.drawable.widget_loading_white);
                imageView.setImageDrawable(loadingDrawable);
                if (loadingDrawable instanceof Animatable) {
                    ((Animatable) loadingDrawable).start();
                }
            }
        } else {
            if (loadingDrawable != null) {
                if (loadingDrawable instanceof Animatable) {
                    ((Animatable) loadingDrawable).stop();
                    loadingDrawable = null;
                }
            }
            if (chatInfo.isFavorite) {
                if (favoriteDrawable == null) {
                    // Decoding runs on the background looper; setting the still-null drawable
                    // below clears the image until the worker posts a fresh refresh.
                    workerHandler.sendEmptyMessage(MSG_FAVORITE_ICON);
                }
                imageView.setImageDrawable(favoriteDrawable);
            } else {
                if (unfavoriteDrawable == null) {
                    workerHandler.sendEmptyMessage(MSG_NORMAL_ICON);
                }
                imageView.setImageDrawable(unfavoriteDrawable);
            }
            // The description names the action a double tap will perform, matching the current
            // state.
            imageView.setContentDescription(activity.getString(chatInfo.isFavorite ?
                    R.string.double_click_to_remove_from_about_me : R.string.double_click_to_add_to_about_me));
        }
    }

    Drawable unfavoriteDrawable;
    private Handler workerHandler;

    // Builds a state list whose pressed state shows the bitmap at half alpha.
    private Drawable createPressedDrawable(int resId) {
        StateListDrawable drawable = null;
        // Identity on red, green and blue with alpha scaled by 0.5, so a pixel with alpha 255 is
        // drawn at about 127 in the copy.
        float mat[] = {1, 0, 0, 0, 0,
                0, 1, 0, 0, 0,
                0, 0, 1, 0, 0,
                0, 0, 0, .5F, 0};
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = true;
        // Decodes as if the resource were 320 dpi and scales to the screen, so a 60 px image
        // becomes 90 px on a 480 dpi display.
        options.inDensity = 320;
        options.inTargetDensity = activity.getResources().getDisplayMetrics().densityDpi;
        Bitmap bitmap = null;
        // Running out of memory leaves the bitmap null, so the method returns null and
        // handleMessage skips the refresh.
        try {
            bitmap = BitmapFactory.decodeResource(activity.getResources(), resId, options);
        } catch (OutOfMemoryError e) {
        }
        if (bitmap != null) {
            Bitmap.Config config = bitmap.getConfig();
            // getConfig can return null for some decoded formats, so ARGB_4444 is used for the
            // copy then.
            if (config == null) {
                config = Bitmap.Config.ARGB_4444;
            }
            Bitmap copy = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), config);
            Canvas canvas = new Canvas(copy);
            Paint paint = new Paint();
            paint.setColorFilter(new ColorMatrixColorFilter(mat));
            canvas.drawBitmap(bitmap, new Matrix(), paint);
            drawable = new StateListDrawable();
            // StateListDrawable uses the first state that matches, so the pressed entry must come
            // before the wildcard that catches every other state.
            drawable.addState(new int[]{
                            android.R.attr.state_pressed
                    }, new BitmapDrawable(activity.getResources(), copy)
            );
            drawable.addState(StateSet.WILD_CARD,
                    new BitmapDrawable(activity.getResources(), bitmap));
        }
        return drawable;
    }

    HotChatObserver observer = new HotChatObserver() {
        @Override
        public void onFavAction(boolean success, boolean favoriteAll, HotChatInfo chatInfo, String groupId) {
            super.onFavAction(success, favoriteAll, chatInfo, groupId);
            loading = false;
            mainHandler.sendEmptyMessageDelayed(MSG_REFRESH, 100);
        }
    };

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_FAVORITE_ICON:
                favoriteDrawable = createPressedDrawable(R.drawable.widget_btn_already_favorite);
                if (favoriteDrawable != null) {
                    // Drops a pending delayed refresh and redraws at once so the newly decoded
                    // icon shows immediately.
                    mainHandler.removeMessages(MSG_REFRESH);
                    mainHandler.sendEmptyMessage(MSG_REFRESH);
                }
                break;
            case MSG_NORMAL_ICON:
                unfavoriteDrawable = createPressedDrawable(R.drawable.widget_btn_favorite);
                if (unfavoriteDrawable != null) {
                    mainHandler.removeMessages(MSG_REFRESH);
                    mainHandler.sendEmptyMessage(MSG_REFRESH);
                }
                break;
            case MSG_REFRESH:
                refreshIcon();
        }
        return false;
    }

    /**
     * Safe to call on a helper built for a null or wifi chat, because every field it touches is
     * null-checked.
     */
    public void release() {
        if (app != null) {
            app.removeObserver(observer);
        }
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
        }
        if (workerHandler != null) {
            workerHandler.removeCallbacksAndMessages(null);
        }
    }
}
