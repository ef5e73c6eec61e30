/*
 * Shows one cover item as a full-screen preview dialog with a page per image URL, a dot indicator,
 * the user's avatar and an action button. readIntent validates the item before any view is built
 * and finishes the activity when the item has no URLs. initViews then wires the pager, indicator,
 * animations and click listeners. The first onResume slides the content in, and a back press
 * slides it out once, guarded by the exiting flag. The action button is labelled for VIP opening
 * while isVipLocked is true, and that state is rechecked when the VIP-opening screen returns.
 */
package com.syteria.ui.cover;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.syteria.R;
import com.syteria.app.BaseConfig;
import com.syteria.business.datamodel.CoverCaregoryCacheData$CoverItemCache;
import com.syteria.business.datamodel.LoginData;
import com.syteria.preview.view.DotNumberView;
import com.tencent.utils.ToastUtil;
import com.syteria.view.AvatarImageView;
import com.syteria.view.RoundCornerViewPager;

import unnamed.CoverPreviewActionClickListener;
import unnamed.CoverPreviewBackgroundClickListener;
import unnamed.CoverPreviewCloseClickListener;
import unnamed.CoverPreviewExitAnimationListener;
import unnamed.CoverPreviewFinishRunnable;
import unnamed.CoverPreviewHeaderClickListener;
import unnamed.CoverPreviewPagerAdapter;

public class QZoneCoverPreviewActivity extends Activity implements QZoneCoverPreviewItemView$ImageLoadLenstener {
    public static final String KEY_COVER_ITEM = "cover_item";
    public static final String[] WEEK_NAMES = new String[]{"星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日"};
    public CoverCaregoryCacheData$CoverItemCache coverItem;
    /**
     * Set on the first back press, so repeated presses neither restart the exit animation nor post
     * another delayed runnable.
     */
    public boolean exiting;
    public boolean needCheckVip = false;
    public int fromSource;
    /**
     * vip开通请求码
     */
    public static final int OPEN_VIP_REQUEST_CODE = 1;
    private AnimationSet enterAnimation;
    private AnimationSet exitAnimation;
    /**
     * Makes the enter animation play only on the first onResume, not each time the screen returns
     * to the foreground.
     */
    private boolean firstResume = true;

    private FrameLayout rootLayout;
    private View backgroundView;
    private RoundCornerViewPager viewPager;
    public DotNumberView dotView;
    private TextView titleView;
    private AvatarImageView avatarView;
    private Button actionButton;
    private ImageView closeButton;

    private Handler handler = new Handler();

    private CoverPreviewPagerAdapter pagerAdapter;

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        readIntent();
        // 数据异常时页面已关闭
        if (isFinishing()) {
            return;
        }
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (firstResume) {
            firstResume = false;
            startEnterAnimation(null);
        }
    }

    private void initViews() {
        setTheme(R.style.qzone_dialog_no_bg);
        setContentView(R.layout.cover_preview);
        float density = BaseConfig.getDensity();

        // The enter animation runs 400 ms, decelerating, and slides up from 80% of the screen
        // height while fading from transparent to opaque. fillAfter keeps the final frame.
        enterAnimation = new AnimationSet(true);
        enterAnimation.setDuration(400);
        enterAnimation.setFillAfter(true);
        enterAnimation.setInterpolator(new DecelerateInterpolator());
        enterAnimation.addAnimation(new TranslateAnimation(0, 0, 0.8f * BaseConfig.screenHeight, 0));
        enterAnimation.addAnimation(new AlphaAnimation(0, 1));

        // The exit animation slides down by a full screen height over 400 ms with no fade. Its
        // listener is attached here, unlike the enter set.
        exitAnimation = new AnimationSet(true);
        exitAnimation.setDuration(400);
        exitAnimation.setFillAfter(true);
        exitAnimation.addAnimation(new TranslateAnimation(0, 0, 0, 1.0f * BaseConfig.screenHeight));
        exitAnimation.setAnimationListener(new CoverPreviewExitAnimationListener(this));

        rootLayout = (FrameLayout) findViewById(R.id.cover_preview_window_container);
        backgroundView = findViewById(R.id.cover_preview_dialog_background);
        backgroundView.setOnClickListener(new CoverPreviewBackgroundClickListener(this));

        findViewById(R.id.cover_preview_header_layout).setOnClickListener(new CoverPreviewHeaderClickListener(this));

        dotView = (DotNumberView) findViewById(R.id.cover_preview_dot_number);
        dotView.setSelectedImageDrawable(R.drawable.dot_selected);
        // Dot spacing is 3 dp converted to pixels, for example 9 px at density 3.
        dotView.setMargin((int) (3 * getResources().getDisplayMetrics().density));
        titleView = (TextView) findViewById(R.id.cover_preview_title);

        if (!TextUtils.isEmpty(coverItem.desc))
            titleView.setText(coverItem.desc);
        else
            titleView.setText("");

        viewPager = (RoundCornerViewPager) findViewById(R.id.cover_preview_gallery);
        viewPager.setDensity(getResources().getDisplayMetrics().density);
        // The same adapter object is also registered as the pager's page-change listener.
        pagerAdapter = new CoverPreviewPagerAdapter(this, this, coverItem.urls);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(pagerAdapter);

        // Dots are hidden for a single image. With 4 URLs and initIndex 2, the pager opens on page
        // 2 and the dots mark position 2 of 4.
        if (coverItem.urls == null || coverItem.urls.size() <= 1 || coverItem.initIndex >= coverItem.urls.size())
            dotView.setVisibility(View.INVISIBLE);
        else {
            viewPager.setCurrentItem(coverItem.initIndex);
            dotView.setDotImage(coverItem.initIndex, coverItem.urls.size());
        }

        avatarView = (AvatarImageView) findViewById(R.id.cover_preview_avatar);
        actionButton = (Button) findViewById(R.id.cover_preview_action_btn);
        // A locked item relabels the button for VIP opening. An unlocked item keeps the layout's
        // label.
        if (isVipLocked()) {
            actionButton.setText(R.string.open_vip);
            actionButton.setBackgroundResource(R.drawable.btn_qzone_open_vip_desc_n);
        }
        closeButton = (ImageView) findViewById(R.id.cover_preview_close_btn);

        actionButton.setOnClickListener(new CoverPreviewActionClickListener(this));
        closeButton.setOnClickListener(new CoverPreviewCloseClickListener(this));

        // Density is floored at 1.5, so the avatar radius is at least (int)(32.5 * 1.5) = 48 px,
        // and 65 px at density 2.
        if (density < 1.5f)
            density = 1.5f;

        avatarView.setRoundCornerRadius((int) (32.5f * density));
        avatarView.setAvatarUrl(LoginData.getInstance().getAvatarUrl());
    }

    private void readIntent() {
        Intent intent = getIntent();
        coverItem = intent.getParcelableExtra(KEY_COVER_ITEM);
        fromSource = intent.getIntExtra("key_from", 1);
        // A missing item or empty URL list shows a toast and finishes. An initIndex outside
        // 0..size-1 is reset to 0, so index 5 with 3 URLs becomes 0.
        if (coverItem == null || coverItem.urls == null || coverItem.urls.size() == 0) {
            ToastUtil.showToast("数据异常");
            finish();
        } else {
            if (coverItem.initIndex < 0 || coverItem.initIndex >= coverItem.urls.size())
                coverItem.initIndex = 0;
        }
    }

    @Override
    public void onBackPressed() {
        exitWithAnimation();
    }

    private void exitWithAnimation() {
        if (!exiting) {
            rootLayout.startAnimation(exitAnimation);
            exiting = true;
            // The delayed runnable runs 250 ms in, before the 400 ms exit animation ends.
            handler.postDelayed(new CoverPreviewFinishRunnable(this), 250);
        }
    }

    private void startEnterAnimation(Animation.AnimationListener listener) {
        rootLayout.startAnimation(enterAnimation);
        // The listener is attached after the animation starts. onResume passes null, so no
        // listener is set there.
        if (listener != null)
            enterAnimation.setAnimationListener(listener);
    }

    @Override
    public void onImageLoaded() {
        // Image-load callback: enables the action button and switches it to the preview button
        // color.
        actionButton.setEnabled(true);
        actionButton.setTextColor(getResources().getColor(R.color.qzone_preview_btn_color));
    }

    /**
     * @param aReqCode 请求码
     * @param aResCode 响应码
     * @param aData    响应返回的结果
     */
    @Override
    protected void onActivityResult(int aReqCode, int aResCode, Intent aData) {
        super.onActivityResult(aReqCode, aResCode, aData);

        // Only OPEN_VIP_REQUEST_CODE is handled, and other request codes change nothing here.
        if (aReqCode == OPEN_VIP_REQUEST_CODE) {
            //如果是从qzone---开通黄钻(开启黄钻的请求码)
            if (aResCode == RESULT_OK) {
                //开通了黄钻
                actionButton.setText("使用");
                actionButton.setBackgroundResource(R.drawable.qzone_btn_high_n);
            } else {
                //没有开通或者没拉起黄钻
                //检查官网开通情况
                if (aResCode == RESULT_CANCELED && aData != null) {

                    // A cancelled result with data records whether VIP status needs rechecking.
                    // Without data the flag keeps its previous value.
                    needCheckVip = aData
                            .getBooleanExtra("key_qzone_vip_open_back_need_check_vipinfo", false);

                }
                // If the item is still VIP-only and the user is still not VIP, the button again
                // offers VIP opening.
                if (isVipLocked()) {
                    actionButton.setText("开通黄钻");
                    actionButton.setBackgroundResource(R.drawable.btn_qzone_open_vip_desc_n);
                }
            }
        }
    }

    public final boolean isVipLocked() {
        // Locked means the item needs VIP (vip above 0) and the logged-in user is not VIP. A null
        // item counts as unlocked.
        if (coverItem != null && coverItem.vip > 0 && !LoginData.getInstance().isVip()) {
            return true;
        } else {
            return false;
        }

    }

}
