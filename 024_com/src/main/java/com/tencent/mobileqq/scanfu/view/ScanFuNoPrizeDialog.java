/*
 * Shows the result dialog for a scan that won no prize, with a randomly chosen blessing picture,
 * optional link texts and a petal burst. The constructor inflates the layout, wires the click
 * listeners and reports one event; bindContent must then be called to fill in text, load images
 * from a resource folder and start the entry sequence. The content area, the close button and the
 * back key all lead to startExitAnimation, which runs once and hands the host activity to an exit
 * listener. The link and detail texts open a jump URL in a browser activity. The host context must
 * be a ScanFuActivity, because onClick and onBackPressed cast it.
 */
package com.tencent.mobileqq.scanfu.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.QQBrowserActivity;
import com.tencent.mobileqq.app.ThreadManager;
import com.tencent.mobileqq.armap.wealthgod.SplashBitmapUtils;
import com.tencent.mobileqq.scanfu.ScanFuBaseDialog;
import com.tencent.mobileqq.scanfu.activity.InnerSoundManager;
import com.tencent.mobileqq.scanfu.activity.ScanFuActivity;
import com.tencent.mobileqq.statistics.ReportController;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.mobileqq.widget.QQToast;

import java.io.File;
import java.util.Random;

import unnamed.ActionTextTouchListener;
import unnamed.CloseButtonTouchListener;
import unnamed.RevealRunnable;
import unnamed.SlideInterpolator;

public class ScanFuNoPrizeDialog extends ScanFuBaseDialog implements View.OnClickListener {
    /**
     * Hidden at the start of startEntryAnimation and read through getContentLayout by code outside
     * this class.
     */
    private RelativeLayout contentLayout;
    /**
     * 1-based index into blessingNames, also selects the blessing image
     */
    int blessingIndex = 0;
    private RelativeLayout bgLayout;
    private ImageView bannerImage;
    private TextView blessingText;
    private TextView linkText;
    private TextView actionText;
    private TextView detailText;
    private TextView subtitleText;
    private TextView footerText;
    private String jumpUrl;
    private ImageView closeButton;
    private Animation slideAnimation;
    private RelativeLayout petalContainer;
    private ScanfuSuahuaView petalView;
    /**
     * When false, opening the link also sets the browser-opened and resume-scan flags on the host
     * activity.
     */
    private boolean autoFinish;
    public InnerSoundManager soundManager = null;
    private String[] blessingNames;
    /**
     * Set once by startExitAnimation and never cleared here, so repeated taps or back presses
     * cannot start a second exit animation.
     */
    boolean exiting = false;

    /**
     * getHostContext, getOwnerContext and getParentContext all return the same context field;
     * together with the other static getters they expose private state to code outside the class.
     */
    public static Context getHostContext(ScanFuNoPrizeDialog dialog) {
        return dialog.context;
    }

    public static Animation getSlideAnimation(ScanFuNoPrizeDialog dialog) {
        return dialog.slideAnimation;
    }

    public static ImageView getCloseButton(ScanFuNoPrizeDialog dialog) {
        return dialog.closeButton;
    }

    public static RelativeLayout getContentLayout(ScanFuNoPrizeDialog dialog) {
        return dialog.contentLayout;
    }

    public static TextView getLinkText(ScanFuNoPrizeDialog dialog) {
        return dialog.linkText;
    }

    public static ScanfuSuahuaView getPetalView(ScanFuNoPrizeDialog dialog) {
        return dialog.petalView;
    }

    public static boolean isAutoFinish(ScanFuNoPrizeDialog dialog) {
        return dialog.autoFinish;
    }

    public static Context getOwnerContext(ScanFuNoPrizeDialog dialog) {
        return dialog.context;
    }

    public static TextView getDetailText(ScanFuNoPrizeDialog dialog) {
        return dialog.detailText;
    }

    public static Context getParentContext(ScanFuNoPrizeDialog dialog) {
        return dialog.context;
    }

    /**
     * The context is stored and later cast to ScanFuActivity and Activity, so it must be such an
     * activity.
     */
    public ScanFuNoPrizeDialog(Context context) {
        super(context, R.style.ScanFuDialog);
        this.context = context;
        this.setContentView(R.layout.scanfu_no_prize_dialog);
        this.contentLayout = (RelativeLayout)this.findViewById(R.id.scanfu_dialog_mask);
        this.bgLayout = (RelativeLayout)this.findViewById(R.id.scanfu_dialog_close_area);
        // This area's id has no case in onClick, so tapping it falls to the default branch and
        // does nothing.
        this.bgLayout.setOnClickListener(this);
        this.bannerImage = (ImageView)this.findViewById(R.id.scanfu_no_prize_banner);
        this.blessingText = (TextView)this.findViewById(R.id.scanfu_no_prize_blessing);
        this.linkText = (TextView)this.findViewById(R.id.scanfu_no_prize_link);
        this.actionText = (TextView)this.findViewById(R.id.scanfu_no_prize_detail);
        this.detailText = (TextView)this.findViewById(R.id.scanfu_no_prize_detail);
        this.feedbackButton = (Button)this.findViewById(R.id.scanfu_feedback);
        this.feedbackButton.setOnClickListener(this);
        this.subtitleText = (TextView)this.findViewById(R.id.scanfu_no_prize_subtitle);
        this.footerText = (TextView)this.findViewById(R.id.scanfu_no_prize_footer);
        this.actionText.setOnClickListener(this);
        this.linkText.setOnClickListener(this);
        this.closeButton = (ImageView)this.findViewById(R.id.scanfu_award_close);
        this.petalContainer = (RelativeLayout)this.findViewById(R.id.scanfu_dialog_content);
        this.petalContainer.setOnClickListener(this);
        this.closeButton.setOnClickListener(this);
        // Seven entries, so blessingIndex ranges over 1 to 7 and selects entry blessingIndex - 1.
        this.blessingNames = new String[]{"xìng", "kǒu", "hóng", "yǎn", "róng", "dà", "ruì"};
        this.actionText.setOnTouchListener(new ActionTextTouchListener(this));
        // Reports the dialog being shown; the same event group with a second code is used on every
        // way out.
        ReportController.reportClickEvent(null, "dc01440", "", "", "0X8007A1D", "0X8007A1D", 0, 0, "", "", "", "");
    }

    public void bindContent(int screenWidth, int screenHeight, String resDir, String jumpUrl, String linkTitle, String subtitle, String footer, boolean autoFinish) {
        this.jumpUrl = jumpUrl;
        this.autoFinish = autoFinish;
        // Used in place of any image whose decode throws.
        Drawable fallback = SplashBitmapUtils.getDrawableByKey(this.context, "KEY_SPLASH_VIEW_COMPANY_ICON");
        // nextInt(7) yields 0 to 6, so adding one gives 1 to 7; a draw of 2 gives index 3, the
        // picture fuqi3.png and the label from blessingNames[2].
        this.blessingIndex = (new Random()).nextInt(this.blessingNames.length) + 1;
        // For a resDir of "/res" and index 3 this builds "/res/bless/fuqi3.png".
        String blessingPath = resDir + File.separator + "bless" + File.separator + "fuqi" + this.blessingIndex + ".png";
        String closePath = resDir + File.separator + "hongbao_noprize_close.png";
        String bgPath = resDir + File.separator + "tanchuang_bg.png";
        String closeNormalPath = resDir + File.separator + "hongbao_noprize_close.png";
        String closePressedPath = resDir + File.separator + "hongbao_noprize_press_close.png";
        this.blessingText.setText("( " + this.blessingNames[this.blessingIndex - 1] + " )");
        // An empty or null value leaves the text the layout already defines.
        if (!TextUtils.isEmpty(linkTitle)) {
            this.linkText.setText(linkTitle);
        }

        if (!TextUtils.isEmpty(subtitle)) {
            this.subtitleText.setText(subtitle);
        }

        if (!TextUtils.isEmpty(footer)) {
            this.footerText.setText(footer);
        }

        // One variable is reused by all four load blocks; each block assigns it before use.
        Drawable drawable;
        try {
            if (!TextUtils.isEmpty(blessingPath)) {
                drawable = SplashBitmapUtils.decodeDrawable(this.context, blessingPath, 0);
            } else {
                drawable = null;
            }

            // Banner sizing lives inside the try, so a failed decode also skips these layout
            // changes. Rule 14 is RelativeLayout's horizontal centering; on a 1080x1920 screen the
            // height becomes 417 px and each side margin 47 px.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)this.bannerImage.getLayoutParams();
            layoutParams.addRule(14);
            layoutParams.height = (int)(0.2173913F * screenHeight);
            layoutParams.leftMargin = (int)(0.044F * screenWidth);
            layoutParams.rightMargin = (int)(0.044F * screenWidth);
            this.bannerImage.setLayoutParams(layoutParams);
            this.bannerImage.setBackgroundDrawable(drawable);
        } catch (Exception e) {
            this.bannerImage.setBackgroundDrawable(fallback);
        }

        try {
            if (!TextUtils.isEmpty(closePath)) {
                drawable = SplashBitmapUtils.decodeDrawable(this.context, closePath, 0);
            } else {
                drawable = null;
            }

            this.closeButton.setBackgroundDrawable(drawable);
        } catch (Exception e) {
            this.closeButton.setBackgroundDrawable(fallback);
        }

        try {
            if (!TextUtils.isEmpty(bgPath)) {
                drawable = SplashBitmapUtils.decodeDrawable(this.context, bgPath, 0);
            } else {
                drawable = null;
            }

            this.bgLayout.setBackgroundDrawable(drawable);
        } catch (Exception e) {
            this.bgLayout.setBackgroundDrawable(fallback);
        }

        try {
            if (!TextUtils.isEmpty(closeNormalPath)) {
                drawable = SplashBitmapUtils.decodeDrawable(this.context, closeNormalPath, 0);
            } else {
                drawable = null;
            }

            this.closeButton.setBackgroundDrawable(drawable);
        } catch (Exception e) {
            this.closeButton.setBackgroundDrawable(fallback);
        }

        // The listener receives both the normal and pressed image paths plus the fallback.
        this.closeButton.setOnTouchListener(new CloseButtonTouchListener(this, closeNormalPath, fallback, closePressedPath));
        // Builds the entry animation and petal view first, then posts the delayed reveal that
        // relies on them.
        this.startEntryAnimation();
        this.scheduleReveal();
    }

    public void setSoundManager(InnerSoundManager soundManager) {
        this.soundManager = soundManager;
    }

    /**
     * Prepares but does not start the slide; code outside this class reads it through
     * getSlideAnimation.
     */
    private void startEntryAnimation() {
        this.contentLayout.setVisibility(View.INVISIBLE);
        // Moves from one parent height above its place to its final place, so the content slides
        // down into view.
        this.slideAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0F, Animation.RELATIVE_TO_PARENT, 0.0F, Animation.RELATIVE_TO_PARENT, -1.0F, Animation.RELATIVE_TO_PARENT, 0.0F);
        this.slideAnimation.setInterpolator(new SlideInterpolator(this));
        this.slideAnimation.setDuration(800L);
        this.slideAnimation.setAnimationListener(new SlideAnimationListener(this));
        int widthPixels = this.context.getResources().getDisplayMetrics().widthPixels;
        int heightPixels = this.context.getResources().getDisplayMetrics().heightPixels;
        // The petal burst centres at half the screen width and 40% of its height, for example
        // (540, 768) on a 1080x1920 screen.
        this.petalView = new ScanfuSuahuaView(this.context, widthPixels / 2, (int)(heightPixels * 0.4D));
        this.petalContainer.addView(this.petalView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Only creates the petals; they are drawn once the view's start is called.
        this.petalView.addPetals(100);
    }

    private void scheduleReveal() {
        // Runs the reveal on the UI thread 500 ms later, after the content has been hidden.
        ThreadManager.getUIHandler().postDelayed(new RevealRunnable(this), 500L);
    }

    @Override
    public void onBackPressed() {
        this.startExitAnimation((ScanFuActivity)this.context);
        // The final "3" marks a back-key exit, next to "2" for a content tap and "1" for the close
        // button; the blessing index goes along as text.
        ReportController.reportClickEvent(null, "dc01440", "", "", "0X8007A1E", "0X8007A1E", 0, 0, "" + this.blessingIndex, "3", "", "");
    }

    @Override
    public void onClick(View view) {
        ScanFuActivity activity = (ScanFuActivity)this.context;
        switch(view.getId()) {
            // The petal container carries this id, so a tap anywhere on it closes the dialog.
            case R.id.scanfu_dialog_content:
                this.startExitAnimation(activity);
                ReportController.reportClickEvent(null, "dc01440", "", "", "0X8007A1E", "0X8007A1E", 0, 0, "" + this.blessingIndex, "2", "", "");
                break;
            case R.id.scanfu_award_close:
                ReportController.reportClickEvent(null, "dc01440", "", "", "0X8007A1E", "0X8007A1E", 0, 0, "" + this.blessingIndex, "1", "", "");
                this.startExitAnimation(activity);
                break;
            case R.id.scanfu_feedback:
                this.submitFeedback();
                break;
            // The position of default in the switch does not change which case matches.
            default:
                break;
            case R.id.scanfu_no_prize_link:
            case R.id.scanfu_no_prize_detail:
                // Without a network only a toast appears and the dialog stays open.
                if (NetworkUtil.isNetworkAvailable(this.context)) {
                    Intent intent = new Intent(this.context, QQBrowserActivity.class);
                    intent.putExtra("url", this.jumpUrl);
                    intent.putExtra("hide_left_button", false);
                    intent.putExtra("show_right_close_button", true);
                    intent.putExtra("finish_animation_up_down", true);
                    intent.putExtra("hide_operation_bar", true);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    activity.startActivity(intent);
                    ((Activity)this.context).overridePendingTransition(2131034130, 2131034131);

                    // Dismisses only while the activity is still alive; the two flags are set only
                    // when autoFinish is false.
                    if (!activity.isFinishing()) {
                        this.dismiss();
                        if (!this.autoFinish) {
                            activity.setBrowserOpened(true);
                            activity.setResumeScan(true);
                        }
                    }
                } else {
                    QQToast.makeText(this.context, "当前网络不可用", 1).show();
                }
                break;
        }

    }

    /**
     * Drops the petal container down by its own height over 700 ms, speeding up, and fillAfter
     * keeps it at the end position until the exit listener acts.
     */
    private void startExitAnimation(ScanFuActivity activity) {
        if (!this.exiting) {
            this.exiting = true;
            Animation animation = new TranslateAnimation(0.0F, 0.0F, 0.0F, this.petalContainer.getHeight());
            animation.setDuration(700L);
            animation.setFillAfter(true);
            animation.setInterpolator(new AccelerateInterpolator());
            animation.setAnimationListener(new ExitAnimationListener(this, activity));
            this.petalContainer.startAnimation(animation);
        }

    }
}
