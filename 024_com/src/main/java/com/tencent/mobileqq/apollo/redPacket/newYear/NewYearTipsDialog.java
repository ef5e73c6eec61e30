/*
 * Shows a full-screen promotional banner dialog over a dimmed background, with a close button as
 * the only way to dismiss it. The static entry point picks one of two image paths from the
 * manager, checks that the file exists, and hands loading to a background task that holds the
 * activity only through a weak reference. The constructor builds the views immediately and sizes
 * them from the screen width. On dismiss, the dialog detaches and recycles the bitmap it was
 * given, so that bitmap must not be reused afterwards.
 */
package com.tencent.mobileqq.apollo.redPacket.newYear;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.apollo.redPacket.QQSportRedPacketActivity;
import com.tencent.mobileqq.apollo.redPacket.QQSportRedPacketManager;
import com.tencent.mobileqq.app.ThreadManager;
import com.tencent.qphone.base.util.QLog;
import com.tencent.widget.immersive.ImmersiveUtils;

import java.io.File;
import java.lang.ref.WeakReference;

import unnamed.BannerLoadTask;

/**
 * 新年活动弹窗
 */
public class NewYearTipsDialog extends Dialog implements View.OnClickListener {

    /**
     * 广告图
     */
    protected ImageView bannerView;
    /**
     * 关闭按钮
     */
    protected ImageView closeView;
    /**
     * Owned by the dialog once it is passed in; it is recycled and cleared in releaseResources.
     */
    protected Bitmap bannerBitmap;

    public NewYearTipsDialog(QQSportRedPacketActivity activity, Bitmap bannerBitmap) {
        this(activity, 0, bannerBitmap);
    }

    /**
     * If view setup throws, the error is only logged and the dialog still exists, possibly without
     * a banner or close button.
     */
    public NewYearTipsDialog(QQSportRedPacketActivity activity, int themeResId, Bitmap bannerBitmap) {
        super(activity, themeResId);
        this.bannerBitmap = bannerBitmap;
        try {
            initViews();
        } catch (Throwable e) {
            QLog.e("NewYearTipsDialog", 1, "init failed, exception=", e);
        }
    }

    public void initViews() {
        View rootView = getLayoutInflater().inflate(R.layout.qqsport_newyear_tips_dialog, null);
        super.setContentView(rootView);
        Window window = getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // ARGB color with alpha 0xB3 (179 of 255), roughly 70% opaque black behind the banner.
        window.setBackgroundDrawable(new ColorDrawable(0xB3000000));
        if (ImmersiveUtils.isSupporImmersive() == 1) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // The back key will not close the dialog, so the close button's listener is the only
        // dismissal path set up here.
        super.setCancelable(false);
        int screenWidth = window.getWindowManager().getDefaultDisplay().getWidth();
        // The banner keeps a fixed aspect ratio from the screen width; for example, a width of
        // 1080 gives (int) 1481.76 = 1481.
        int screenHeight = (int) (1.372f * screenWidth);
        bannerView = (ImageView) findViewById(R.id.bannerView);
        RelativeLayout.LayoutParams bannerLayoutParams = (RelativeLayout.LayoutParams) bannerView.getLayoutParams();
        bannerLayoutParams.width = screenWidth;
        bannerLayoutParams.height = screenHeight;
        bannerView.setLayoutParams(bannerLayoutParams);
        bannerView.setImageBitmap(bannerBitmap);


        closeView = (ImageView) findViewById(R.id.closeView);
        // For the 1481 height above, the bottom margin is (int) (219188 / 1029f) = 213.
        RelativeLayout.LayoutParams closeIconLP = (RelativeLayout.LayoutParams) closeView.getLayoutParams();
        // 关闭按钮的底边距随广告图高度等比缩放
        closeIconLP.bottomMargin = (int) (screenHeight * 148 / 1029f);
        closeView.setLayoutParams(closeIconLP);
        closeView.setOnClickListener(this);
        closeView.setClickable(true);
        try {
            // The immersive-sticky flags need API 19. Any failure is swallowed and only printed at
            // develop log level.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                int windowVisibleFlag = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
                rootView.setSystemUiVisibility(windowVisibleFlag);
            }
        } catch (Throwable throwable) {
            if (QLog.isDevelopLevel()) {
                throwable.printStackTrace();
            }
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Resources are released after the window is gone, so the bitmap is not recycled while it
        // may still be drawn.
        releaseResources();
    }

    private void releaseResources() {
        if (bannerView != null) {
            // The ImageView is cleared before recycling, so it never keeps a reference to a
            // recycled bitmap.
            bannerView.setVisibility(View.INVISIBLE);
            bannerView.setImageBitmap(null);
        }
        // This guard and the null assignment below make repeated dismiss calls harmless.
        if (bannerBitmap != null && !bannerBitmap.isRecycled()) {
            bannerBitmap.recycle();
        }
        bannerBitmap = null;
    }

    @Override
    public void onClick(View v) {
        // Only the close button is registered with this listener; other ids are ignored.
        switch (v.getId()) {
            case R.id.closeView:
                dismiss();
                break;
        }
    }

    /**
     * 拉取到图片的视图
     * 1.第一次拉取到弹窗图片
     * 2.弹完窗重新拉取到图片
     */
    protected static void showBanner(QQSportRedPacketActivity activity, boolean isSecondBanner, DialogInterface.OnDismissListener dismissListener) {
        // Returns silently for a missing or finishing activity or a null manager. Missing or short
        // paths, or a banner file that is empty or does not exist, only produce a debug log at
        // color level, and no dialog is shown.
        if (activity != null && !activity.isFinishing()) {
            QQSportRedPacketManager manager = (QQSportRedPacketManager) activity.app.getManager(263);
            if (manager != null) {
                String[] paths = manager.getLuckyStepImagePaths();
                // Index 0 is used for the first banner and index 1 for the one shown after the
                // first dialog, so at least two entries are required.
                if (paths != null && paths.length >= 2) {
                    String bannerPath;
                    //第一张
                    if (!isSecondBanner) {
                        bannerPath = paths[0];
                    } else { //第二张
                        bannerPath = paths[1];
                    }
                    if (TextUtils.isEmpty(bannerPath)) {
                        if (QLog.isColorLevel()) {
                            QLog.d(NewYearTipsDialog.class.getSimpleName(), 2, "bannerPath empty");
                        }
                    } else if (!new File(bannerPath).exists()) {
                        if (QLog.isColorLevel()) {
                            QLog.d(NewYearTipsDialog.class.getSimpleName(), 2, "bannerPath not exist");
                        }
                    } else {
                        // A weak reference means the queued task does not keep the activity alive
                        // if it finishes first.
                        WeakReference<QQSportRedPacketActivity> weakReference = new WeakReference(activity);
                        ThreadManager.post(new BannerLoadTask(bannerPath, weakReference, dismissListener), 10, null, false);

                    }
                } else {
                    if (QLog.isColorLevel()) {
                        QLog.d(NewYearTipsDialog.class.getSimpleName(), 2, "paths empty");
                    }
                }
            }
        }
    }


}
