/*
 * Activity base with a custom title row. It installs a title layout around the content, finds the
 * back, title and right views once, and offers a title progress bar inflated from a stub on first
 * use. The right slot can become a button, or carry an extra view placed at the same layout
 * position that toggleExtraView swaps in and out. The content and title views get software layers,
 * and disableHardwareLayer clears the content's layer on API 16 only. Each focus change records
 * the top of the visible display frame.
 */
package com.syteria.activities.base;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mobileqq.R;

import java.lang.reflect.Method;

import unnamed.TitleBarBackListener;

public class QZoneTitleBarActivity extends BaseActivity {
    public static final int LAYER_TYPE_SOFTWARE = 1;

    /**
     * The title's right slot, looked up from ivTitleBtnLeft; disabled by showExtraButton and
     * enabled again by setRightButton.
     */
    public TextView rightView;
    /**
     * leftView starts as the back text and is replaced by qzone_title_left_text in setLeftButton.
     */
    protected TextView leftView, titleView;
    protected TextView extraView;

    /**
     * Display density, set only by setContentView(int).
     */
    public float density;
    protected ViewGroup contentContainer;
    protected ProgressBar titleProgress;
    /**
     * Set by the first showExtraButton; toggleExtraView acts only after that.
     */
    private boolean extraButtonShown;
    /** The status bar's height, read once the window has focus; touch checks add it to y. */
    protected int statusBarHeight;

    protected View.OnClickListener backClickListener = new TitleBarBackListener(this);

    @Override
    public void setContentView(int layoutResId) {
        // Request the feature before content, set the title layout after, then look up views
        // across both.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        super.setContentView(layoutResId);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.qzone_title_bar);
        density = getResources().getDisplayMetrics().density;
        initViews(getIntent());
    }

    @Override
    public void setContentView(View view) {
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        super.setContentView(view);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.qzone_title_bar);
        initViews(getIntent());
    }

    public void setNoTitleContentView(int layoutResId) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.setContentView(layoutResId);
        initViews(getIntent());
    }

    private void initViews(Intent intent) {
        // Guards the lookups so repeated setContentView calls do not rebuild the title views.
        if (leftView == null) {
            contentContainer = (ViewGroup)findViewById(R.id.forward_tab_layout);
            setLayerType(contentContainer);
            initLeftView();
            initTitleView();
            initRightView();
            setLeftTextFromIntent(intent);
        }
    }

    @Override
    public void setTitle(CharSequence text) {
        if (titleView != null && titleView instanceof TextView) {
            ((TextView)titleView).setText(text);
        }
    }

    /**
     * Null when there is no title view or its text is null.
     */
    public String getTitleText() {
        if (titleView != null && titleView instanceof TextView) {
            CharSequence s = ((TextView)titleView).getText();
            return s != null ? s.toString() : null;
        }
        return null;
    }

    public int getTitleBarHeight(){
        return getResources().getDimensionPixelSize(R.dimen.setting_item_marginTop);
    }

    @Override
    public void setTitle(int textId) {
        this.setTitle(getString(textId));
    }

    public View initLeftView() {
        // Hides any earlier left view first, so calling this after setLeftButton swaps back to the
        // back text with backClickListener.
        if (leftView != null) {
            leftView.setVisibility(View.GONE);
        }
        leftView = (TextView)findViewById(R.id.ivTitleBtnRightText);
        leftView.setOnClickListener(backClickListener);
        setLayerType(leftView);
        leftView.setVisibility(View.VISIBLE);
        return leftView;
    }

    private void setLeftTextFromIntent(Intent intent) {
        if (leftView != null && leftView instanceof TextView && intent != null && intent.getExtras() != null) {
            String leftText = intent.getExtras().getString("leftViewText");
            leftView.setText(leftText == null ? getString(R.string.theme_back) : leftText);
        }
    }

    public boolean handleBack() {
        finish();
        return false;
    }

    protected View initTitleView() {
        titleView = (TextView)findViewById(R.id.ivTitleName);
        return titleView;
    }

    public View initRightView() {
        rightView = (TextView)findViewById(R.id.ivTitleBtnLeft);
        setLayerType(rightView);
        return rightView;
    }

    protected void ensureTitleProgress() {
        if (titleProgress == null) {
            ViewStub viewStub = (ViewStub)findViewById(R.id.qzone_title_progress_stub);
            titleProgress = (ProgressBar)viewStub.inflate();
            hideProgress();
        }
    }

    public final void showProgress() {
        ensureTitleProgress();
        if (titleProgress != null) {
            titleProgress.setVisibility(View.VISIBLE);
        }
    }

    public final void hideProgress() {
        if (titleProgress != null) {
            titleProgress.setVisibility(View.GONE);
        }
    }

    protected final boolean isProgressShowing() {
        return (titleProgress != null && titleProgress.getVisibility()== View.VISIBLE);
    }

    /**
     * Requires leftView to be set. Example: setLeftButton(id, null) hides the back text, shows
     * qzone_title_left_text with that string, and gives it backClickListener.
     */
    public void setLeftButton(int textId, View.OnClickListener listener) {
        leftView.setVisibility(View.GONE);
        leftView = (TextView)findViewById(R.id.qzone_title_left_text);
        setLayerType(leftView);
        leftView.setVisibility(View.VISIBLE);
        leftView.setText(textId);
        if (listener == null) {
            leftView.setOnClickListener(backClickListener);
        } else {
            leftView.setOnClickListener(listener);
        }
    }

    /**
     * 替换rightView, 在rightView相同位置显示一个extra view
     */
    protected void showExtraButton(String extraText, View.OnClickListener listener) {
        // Both text and listener are required; otherwise nothing changes.
        if (extraText == null || listener == null) return;
        extraButtonShown = true;
        rightView.setVisibility(View.VISIBLE);
        rightView.setText(extraText);
        // The right view shows the same text but disabled; the extra view goes over it with its
        // layout params, which must be RelativeLayout params, and stays hidden until
        // toggleExtraView(true).
        rightView.setEnabled(false);
        extraView = (TextView)getLayoutInflater().inflate(R.layout.qzone_title_extra_button, null);
        setLayerType(extraView);
        extraView.setText(extraText);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)(rightView.getLayoutParams());
        contentContainer.addView(extraView, params);
        extraView.setVisibility(View.GONE);
        extraView.setOnClickListener(listener);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        Rect frame = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        // frame.top is the top of the visible area on screen; refreshed on each focus change,
        // gained or lost, and 0 before the first.
        statusBarHeight = frame.top;
    }

    protected void showExtraButtonRes(int extraTextRes, View.OnClickListener listener) {
        showExtraButton(getString(extraTextRes), listener);
    }

    /**
     * Re-enables the right view, undoing showExtraButton's disable; a null listener keeps whatever
     * click listener it already had.
     */
    protected void setRightButton(int resId, View.OnClickListener listener) {
        rightView.setVisibility(View.VISIBLE);
        rightView.setText(resId);
        rightView.setEnabled(true);
        if (listener != null) {
            rightView.setOnClickListener(listener);
        }
    }

    /**
     * true shows only the extra view and hides the right view; false does the reverse.
     */
    protected void toggleExtraView(boolean showOnlyExtra) {
        if (extraView != null && extraButtonShown) {
            if (showOnlyExtra) {
                rightView.setVisibility(View.GONE);
                extraView.setVisibility(View.VISIBLE);
            } else {
                rightView.setVisibility(View.VISIBLE);
                extraView.setVisibility(View.GONE);
            }
        }
    }

    public static void setLayerType(final View view) {
        // Same as the tab title version: on API 11 and later a reflective setLayerType(1, null),
        // with failures swallowed.
        if (view != null && Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
            try {
                Method m = view.getClass().getMethod("setLayerType", int.class, Paint.class);
                m.invoke(view, LAYER_TYPE_SOFTWARE, null);
            } catch (final Exception e) {
            }
        }
    }

    /** On API 16 the content's layer type is reset, so a web page in it draws. */
    public final void disableHardwareLayer() {
        // Only exactly API 16 is affected; elsewhere the software layer set in initViews stays.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN) {
            contentContainer.setLayerType(View.LAYER_TYPE_NONE, null);
        }
    }

    @Override
    protected String getLeftViewText() {
        // Falls back to theme_back when there is no title view or its text is null or empty;
        // otherwise returns the current title text.
        return (titleView == null || titleView.getText() == null || titleView.getText().length() == 0)
                ? getString(R.string.theme_back) : titleView.getText().toString();
    }

    /** Hook for a screen that reacts to the soft keyboard showing or hiding; the base does nothing. */
    protected void onSoftInputChanged(boolean showed) {
    }
}
