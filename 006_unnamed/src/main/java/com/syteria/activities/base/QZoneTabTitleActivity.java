/*
 * Tab host with a custom title bar. Each setContentView override requests the window feature, sets
 * the content, installs the title layout, then looks up its content, title, left, subtitle and
 * button views once. The title progress bar is inflated from a stub on the first showProgress;
 * showProgress, hideProgress and isProgressShowing are the calls QZoneTabBaseActivity makes on its
 * host. Each window focus change records where the content frame begins, which getContentTop
 * returns.
 */
package com.syteria.activities.base;

import com.tencent.mobileqq.R;
import android.app.TabActivity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.syteria.widget.ExtendButton;

import java.lang.reflect.Method;

import unnamed.TabTitleBackListener;

public class QZoneTabTitleActivity extends TabActivity{
    /**
     * Given a software layer in initViews.
     */
    protected ViewGroup contentView;
    protected TextView titleView, hintView;
    protected TextView leftView, subtitleView;
    protected LinearLayout bottomBar;
    protected ExtendButton leftButton, rightButton;
    protected float density;
    protected String pendingTitle;
    protected ProgressBar titleProgress;
    private boolean titleStateFlag;

    /**
     * Top of the window's content frame from the last focus change; 0 before any.
     */
    private int contentTop = 0;

    public static final String TAG = "com.syteria.activities.base.QZoneTabTitleActivity";
    /**
     * Same value as View.LAYER_TYPE_SOFTWARE, passed through reflection by setLayerType.
     */
    public static final int LAYER_TYPE_SOFTWARE = 1;

    /**
     * Click handler for the left view, built once per instance with this activity.
     */
    protected View.OnClickListener backClickListener = new TabTitleBackListener(this);

    @Override
    public void setContentView(int layoutResId) {
        // The custom title must be requested before content is added and its layout set only
        // afterwards; initViews then finds views in both.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        super.setContentView(layoutResId);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.qzone_tab_title_bar);
        density = getResources().getDisplayMetrics().density;
        initViews(getIntent());
    }

    @Override
    public void setContentView(View view) {
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        super.setContentView(view);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.qzone_tab_title_bar);
        initViews(getIntent());
    }

    /**
     * Variant that installs no title layout; initViews still runs.
     */
    public void setNoTitleContentView(int layoutResId) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.setContentView(layoutResId);
        initViews(getIntent());
    }

    private void initViews(Intent intent) {
        // leftView is set by initLeftView, so the lookups run only on the first setContentView
        // call.
        if (leftView == null) {
            contentView = (ViewGroup)findViewById(R.id.forward_tab_layout);
            bottomBar = (LinearLayout)findViewById(R.id.qzone_tab_bottom_bar);
            setLayerType(contentView);
            initLeftView();
            initTitleView();
            initLeftButton();
            initRightButton();
            initSubtitleView();
            setLeftTextFromIntent(intent);
        }
    }

    public int getTitleBarHeight(){
        return getResources().getDimensionPixelSize(R.dimen.setting_item_marginTop);
    }

    @Override
    public void setTitle(int titleId) {
        setTitle(getString(titleId));
    }

    protected View initLeftView() {
        leftView = (TextView)findViewById(R.id.ivTitleBtnRightText);
        leftView.setOnClickListener(backClickListener);
        setLayerType(leftView);
        return leftView;
    }

    protected View initTitleView() {
        titleView = (TextView)findViewById(R.id.ivTitleName);
        return titleView;
    }

    private void setLeftTextFromIntent(Intent intent){
        // Without extras the left view keeps its layout text; with extras but no leftViewText key
        // it shows theme_back.
        if (leftView != null && leftView instanceof TextView && intent != null && intent.getExtras() != null) {
            String leftText = intent.getExtras().getString("leftViewText");
            leftView.setText(leftText == null ? getString(R.string.theme_back) : leftText);
        }
    }

    /**
     * Closes the activity and reports false.
     */
    public boolean handleBack() {
        finish();
        return false;
    }

    protected View initLeftButton(){
        leftButton = (ExtendButton)findViewById(R.id.qzone_title_left_button);
        return leftButton;
    }

    protected View initRightButton(){
        rightButton = (ExtendButton)findViewById(R.id.qzone_title_right_button);
        return rightButton;
    }

    protected View initSubtitleView() {
        subtitleView = (TextView)findViewById(R.id.ivTitleBtnLeft);
        setLayerType(subtitleView);
        return subtitleView;
    }

    /**
     * A stub can be inflated only once, so the bar is kept; it is hidden right after inflation so
     * that only showProgress makes it visible.
     */
    protected void ensureTitleProgress() {
        if (titleProgress == null) {
            ViewStub viewStub = (ViewStub)findViewById(R.id.qzone_title_progress_stub);
            titleProgress = (ProgressBar)viewStub.inflate();
            hideProgress();
        }
    }

    protected final void showProgress() {
        ensureTitleProgress();
        if (titleProgress != null) {
            titleProgress.setVisibility(View.VISIBLE);
        }
    }

    protected final void hideProgress() {
        if (titleProgress != null) {
            titleProgress.setVisibility(View.GONE);
        }
    }

    /**
     * False before the first showProgress, since the bar is not yet inflated.
     */
    protected final boolean isProgressShowing() {
        return (titleProgress != null && titleProgress.getVisibility() == View.VISIBLE);
    }

    /**
     * On API 11 and later, calls View.setLayerType(1, null) by reflection to give the view a
     * software layer; any lookup or invoke failure is swallowed and the view keeps its layer type.
     * Null views and older versions are skipped.
     */
    public static void setLayerType(final View view) {
        if(view != null && Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
            try {
                Method m = view.getClass().getMethod("setLayerType", int.class, Paint.class);
                m.invoke(view, LAYER_TYPE_SOFTWARE, null);
            } catch (final Exception e) {
            }
        }
    }

    /**
     * Null text is ignored; leftButton must have been found by initViews.
     */
    public void setLeftText(CharSequence str) {
        if (str == null) return;
        leftButton.setText(str);
    }

    public void setRightText(CharSequence str) {
        if (str == null) return;
        rightButton.setText(str);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        Window mWindow = getWindow();
        // getTop is measured within the frame's parent, and the value is refreshed on every focus
        // change, whether focus is gained or lost.
        View v = mWindow.findViewById(Window.ID_ANDROID_CONTENT);
        if (v != null) {
            contentTop = v.getTop();
        }
    }

    //内容区上边的坐标，即下边界
    public int getContentTop() {
        return contentTop;
    }
}
