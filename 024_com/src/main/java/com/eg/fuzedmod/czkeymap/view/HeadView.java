/*
 * Floating head panel of the key-mapping overlay. It has a logo and buttons for adding keys,
 * settings, game mode, recording, help and an optional home button, and most of them swap overlay
 * views through the ControlProfile. While attached it is registered with ListenerHub, so the
 * record button and time label follow the recording state. It animates its panels and logo in and
 * out on request, and touches the layout does not consume go to a GestureHelper. setController
 * must run before clicks or updateModeIcon, which use the controller without a null check. The
 * record and home prompt flags live in a private SharedPreferences file.
 */
package com.eg.fuzedmod.czkeymap.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melsavio.ad.AdLoader;
import com.melsavio.common.utils.ToastUtils;
import com.eg.fuzedmod.convert.ConvertLogger;
import com.eg.fuzedmod.czkeymap.App;
import com.eg.fuzedmod.czkeymap.AppConfig;
import com.eg.fuzedmod.czkeymap.R;
import com.eg.fuzedmod.czkeymap.ControlProfile;
import com.eg.fuzedmod.czkeymap.RecordController;
import com.eg.fuzedmod.czkeymap.helper.GestureHelper;
import com.eg.fuzedmod.czkeymap.helper.ListenerHub;
import com.eg.fuzedmod.czkeymap.utils.AdConfig;
import com.eg.fuzedmod.czkeymap.utils.AdType;
import com.eg.fuzedmod.czkeymap.utils.DisplayUtils;

import ref_framework.android.app.ActivityManagerNative;
import ref_framework.android.app.IActivityManager;
import ref_framework.android.os.UserHandle;

public class HeadView extends RelativeLayout implements View.OnClickListener, ListenerHub.Listener {

    public final static String TAG = "FloatView";

    private Context context;
    private View logoLayout;
    private TextView logoText;
    private TextView recordButton;
    private TextView recordTimeText;
    private View settingLayout;
    private View moreLayout;
    private View fittingLayout;
    private View addButton;
    private View modeButton;
    private View helpButton;
    private View homeButton;

    private ControlProfile controller = null;

    private GestureHelper gestureHelper;

    public HeadView(Context context) {
        this(context, null);
    }

    public HeadView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        LayoutInflater.from(this.context).inflate(R.layout.head_view_layout, this);
        // Measuring with UNSPECIFIED specs right after inflation gives measured sizes before any
        // layout pass, so the logo can be placed below.
        int spec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        measure(spec, spec);

        logoLayout = findViewById(R.id.logo_layout);
        logoText = (TextView) findViewById(R.id.float_logo);
        logoText.setOnClickListener(this);
        recordTimeText = (TextView) findViewById(R.id.record_time);
        settingLayout = findViewById(R.id.set_layout);
        moreLayout = findViewById(R.id.more_layout);
        fittingLayout = findViewById(R.id.fiting_layout);

        addButton = findViewById(R.id.btn_add);
        addButton.setOnClickListener(this);
        View btnSetting = findViewById(R.id.btn_setting);
        btnSetting.setOnClickListener(this);
        helpButton = findViewById(R.id.btn_help);
        helpButton.setOnClickListener(this);
        homeButton = findViewById(R.id.btn_home);
        homeButton.setOnClickListener(this);

        // The logo is lifted by half the text height and centred on the right edge of the settings
        // button. Example: a 120 px button and an 80 px logo give x = 120 - 40 = 80.
        logoLayout.setY(-logoText.getMeasuredHeight() / 2);
        logoLayout.setX(btnSetting.getMeasuredWidth() - logoLayout.getMeasuredWidth() / 2);

        recordButton = (TextView) findViewById(R.id.record);
        recordButton.setOnClickListener(this);

        modeButton = findViewById(R.id.btn_mode);
        modeButton.setOnClickListener(this);

        gestureHelper = new GestureHelper(context, this);
        gestureHelper.setAdEntryWidth(getContext().getResources().getDimensionPixelSize(R.dimen.setting_view_ad_entry_width));
        // Syncs the record UI now, since listener callbacks only arrive after attach.
        onRecordStateChanged(ListenerHub.getInstance().isRecording());

        // When the home button is enabled, help switches to the smaller background and home is
        // made visible beside it.
        if (App.showHomeButton) {
            helpButton.setBackgroundResource(R.drawable.btn_help_min_selector);
            homeButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.float_logo:
                controller.setExpanded(false);
                if (AdConfig.getInstance().isAdEnabled(AdType.FLOATVIEW_INTERSTITIAL.number())) {
                    AdLoader.getInstance().showInterstitial(context);
                }
                break;
            case R.id.btn_add:
                controller.showFloatView(false, false);
                controller.showKeyEditView(true, true);
                break;
            case R.id.btn_setting:
                controller.showFloatView(false, false);
                controller.showSettingView(true);
                break;
            case R.id.record:
                // Recording needs Lollipop or newer; older versions only get a hint toast.
                if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    ToastUtils.show(getContext(), R.string.record_hint);
                } else {
                    startRecording();
                }
                break;
            case R.id.btn_mode:
                controller.showFloatView(false, false);
                controller.showGameModeView(true);
                break;
            case R.id.btn_help:
                // Help keeps the float view shown and closes settings before opening the help
                // content.
                controller.showFloatView(true, false);
                controller.showSettingView(false);
                controller.showHelp();
                break;
            case R.id.btn_home:
                stopApp(AppConfig.getInstance().getCurrentPackage());
                break;
            default:
                break;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The listener is registered on attach and removed on detach, so a detached view receives
        // no recording callbacks.
        ListenerHub.getInstance().addListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ListenerHub.getInstance().removeListener(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean result = super.onInterceptTouchEvent(ev);

        if (!result && null != gestureHelper) {
            result = gestureHelper.onInterceptTouchEvent(ev);
        }
        return result;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean result = super.onTouchEvent(ev);
        if (!result && null != gestureHelper) {
            result = gestureHelper.onTouchEvent(ev);
        }
        return result;
    }

    private void stopApp(String pkgName) {
        // Uses reflected framework handles. If forceStopPackage could not be resolved, the call is
        // only logged. The user ID comes from the calling process, so the stop targets the current
        // user.
        if (null != IActivityManager.forceStopPackage) {
            int userId = (int) UserHandle.myUserId.call();
            ConvertLogger.Logger.debug("stopPackage", "stopPackage:" + pkgName + " userid:" + userId);
            IActivityManager.forceStopPackage.call(ActivityManagerNative.getDefault.call(), pkgName, userId);
        } else {
            ConvertLogger.Logger.debug("stopPackage", "forceStopPackage is null");
        }
    }

    public View getHomeView() {
        return homeButton;
    }

    /**
     * The x of the logo centre inside this view is the fitting layout x, plus the logo layout x,
     * plus half the logo width. getEndOffsetX gives the distance from that centre to the right
     * edge.
     */
    public float getStartOffsetX() {
        return fittingLayout.getX() + logoLayout.getX() + logoLayout.getMeasuredWidth() / 2;
    }

    public float getEndOffsetX() {
        return getMeasuredWidth() - getStartOffsetX();
    }

    /**
     * Home fades in only when it is not GONE, matching the showHomeButton setting. The runnable
     * runs when the 200 ms logo animation ends, not the panel fades.
     */
    public void showPanels(final Runnable runnable) {
        fadeIn(settingLayout);
        fadeIn(moreLayout);
        fadeIn(helpButton);
        if (homeButton.getVisibility() != View.GONE) {
            fadeIn(homeButton);
        }
        expandLogo(runnable);
    }

    public void hidePanels() {
        // INVISIBLE rather than GONE keeps each panel's space and measured height, and fadeIn
        // slides by that height.
        fadeOut(settingLayout, View.INVISIBLE);
        fadeOut(moreLayout, View.INVISIBLE);
        fadeOut(helpButton, View.INVISIBLE);
        if (homeButton.getVisibility() != View.GONE) {
            fadeOut(homeButton, View.INVISIBLE);
        }
        collapseLogo();
    }

    public void setController(ControlProfile controller) {
        this.controller = controller;
        gestureHelper.setController(this.controller);
        updateModeIcon();
    }

    private void expandLogo(final Runnable runnable) {
        AnimatorSet animatorSet = new AnimatorSet();
        // The logo moves from starY to 0.8 of starY. Example: a 100 px text height goes from -50
        // to -40 while the text grows from 0.75 to full scale. collapseLogo plays this in reverse.
        float starY = -logoText.getHeight() / 2;
        animatorSet.play(ObjectAnimator.ofFloat(logoLayout, View.TRANSLATION_Y, starY, starY - 0.2f * starY));
        animatorSet.play(ObjectAnimator.ofFloat(logoText, View.SCALE_X, 0.75f, 1f));
        animatorSet.play(ObjectAnimator.ofFloat(logoText, View.SCALE_Y, 0.75f, 1f));
        animatorSet.setDuration(200);
        animatorSet.setInterpolator(new AccelerateInterpolator());
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (runnable != null) {
                    runnable.run();
                }
            }
        });
        animatorSet.start();
    }

    private void collapseLogo() {
        AnimatorSet animatorSet = new AnimatorSet();
        float end = -logoText.getHeight() / 2;
        animatorSet.play(ObjectAnimator.ofFloat(logoLayout, View.TRANSLATION_Y, end - 0.2f * end, end));
        animatorSet.play(ObjectAnimator.ofFloat(logoText, View.SCALE_X, 1f, 0.75f));
        animatorSet.play(ObjectAnimator.ofFloat(logoText, View.SCALE_Y, 1f, 0.75f));
        animatorSet.setDuration(200);
        animatorSet.setInterpolator(new AccelerateInterpolator());
        animatorSet.start();
    }

    private void fadeOut(final View view, final int visibility) {
        AnimatorSet animatorSet = new AnimatorSet();
        // The view slides up by its own height and fades to 0.3 alpha. The requested visibility is
        // applied only when the animation ends.
        animatorSet.play(ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, 0, -view.getMeasuredHeight()));
        animatorSet.play(ObjectAnimator.ofFloat(view, View.ALPHA, 1.0f, 0.3f));
        animatorSet.setDuration(200);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                view.setVisibility(visibility);
            }
        });
        animatorSet.setInterpolator(new AccelerateInterpolator());
        animatorSet.start();
    }

    private void fadeIn(final View view) {
        // The view is made visible before animating so the slide-down from one height above, and
        // the fade from 0.3 alpha, can be seen.
        view.setVisibility(View.VISIBLE);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, -view.getMeasuredHeight(), 0));
        animatorSet.play(ObjectAnimator.ofFloat(view, View.ALPHA, 0.3f, 1.0f));
        animatorSet.setDuration(200);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }
        });
        animatorSet.setInterpolator(new AccelerateInterpolator());
        animatorSet.start();
    }

    @Override
    public void onRecordStateChanged(boolean isStarted) {
        if (recordTimeText != null) {
            recordTimeText.setVisibility(isStarted ? View.VISIBLE : View.GONE);
        }
        if (recordButton != null) {
            recordButton.setBackgroundResource(isStarted ? R.drawable.btn_recording_selector : R.drawable.btn_record_selector);
        }
    }

    @Override
    public void onRecordTimeChanged(String time) {
        if (recordTimeText != null) {
            recordTimeText.setText(time);
        }
    }

    private void startRecording() {
        // When not recording and the prompt flag is on, a dialog asks first. The positive button
        // turns the prompt off for good and starts recording, and any button dismisses it.
        // Dismissal refreshes this view. When already recording, the toggle runs directly and
        // stops it.
        if (!ListenerHub.getInstance().isRecording()) {
            if (shouldShowPrompt()) {
                final PromptDialog dialog = new PromptDialog(context, true);
                dialog.setButtonClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            setShowPrompt(false);
                            ListenerHub.getInstance().toggleRecording();
                        }
                        dialogInterface.dismiss();
                    }
                });
                dialog.setTitle(R.string.record_prompt_text);
                dialog.setPositiveButtonText(R.string.record_start);
                dialog.setNegativeButtonText(R.string.dialog_cancel);
                dialog.setOnDismissListener(dialog1 -> {
                    DisplayUtils.refreshView(HeadView.this);
                });
                dialog.show();
                RecordController.getInstance().onRecordPromptShown();
            } else {
                ListenerHub.getInstance().toggleRecording();
            }
        } else {
            ListenerHub.getInstance().toggleRecording();
        }
    }

    private boolean shouldShowPrompt() {
        // Defaults to true, so the first start shows the prompt. Once confirmed it stays off
        // unless setShowPrompt(true) is called.
        return getSp().getBoolean("ShowPrompt", true);
    }

    private void setShowPrompt(boolean showPrompt) {
        getSp().edit().putBoolean("ShowPrompt", showPrompt).apply();
    }

    public boolean shouldShowHomePrompt() {
        // Defaults to false. This class only reads and writes it through these two public methods.
        return getSp().getBoolean("ShowHomePrompt", false);
    }

    public void setShowHomePrompt(boolean showPrompt) {
        getSp().edit().putBoolean("ShowHomePrompt", showPrompt).apply();
    }

    private SharedPreferences getSp() {
        // Every call opens the same private preferences file from the application context, so all
        // instances share the flags.
        return App.getInstance().getApplicationContext().getSharedPreferences("com.eg.fuzedmod_SP_RECORD", Context.MODE_PRIVATE);
    }

    public void updateModeIcon() {
        // Shows the gamepad icon when the controller reports gamepad mode, and the mk icon
        // otherwise.
        if (controller.isGamepadMode()) {
            modeButton.setBackgroundResource(R.drawable.btn_gamepad_mode_selector);
        } else {
            modeButton.setBackgroundResource(R.drawable.btn_mk_mode_selector);
        }
    }
}
