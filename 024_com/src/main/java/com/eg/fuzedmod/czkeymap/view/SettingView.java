/*
 * Builds the full-screen overlay window for the key-mapping editor from one inflated layout, and
 * keeps references to its panels, a help web page, a toast and a head bar. A ControlProfile set
 * through setSettingViewStateListener is handed to the child panels and gets the first chance at
 * key, touch and generic motion events. showPanel, resetState and markConfigChangeIfNeeded
 * dereference that controller, so it must be set before they run. Boolean flags track panel state
 * so that repeated show or hide calls do nothing. Panels are placed from an anchor rectangle and
 * shifted left to stay on screen, and key view work is forwarded to KeyMapView.
 */
package com.eg.fuzedmod.czkeymap.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eg.fuzedmod.convert.ConvertLogger;
import com.eg.fuzedmod.czkeymap.App;
import com.eg.fuzedmod.czkeymap.AppConfig;
import com.eg.fuzedmod.czkeymap.ControlProfile;
import com.eg.fuzedmod.czkeymap.R;
import com.eg.fuzedmod.czkeymap.RecordController;
import com.eg.fuzedmod.czkeymap.bean.KeyInfo;
import com.eg.fuzedmod.czkeymap.bean.KeyMapConfig;
import com.eg.fuzedmod.czkeymap.utils.AnimUtils;
import com.eg.fuzedmod.czkeymap.utils.DisplayUtils;

import java.util.List;
import java.util.Locale;

public class SettingView extends RelativeLayout implements View.OnClickListener {

    public static final String TAG = "SettingView";
    public static final int ONE_DAY_MS = 86400000;
    /**
     * The message code for the toast fade. showToast posts it delayed and messageHandler handles
     * it.
     */
    private static final int DEFAULT_STATE = 0;
    /**
     * Help page addresses, chosen at construction by App.isMainChannel(). showWebView picks
     * between the pair by the default locale.
     */
    private String mainUrl = App.isMainChannel() ? "http://www.site-one.example/help/setup" : "http://www.site-two.example/help/setup";
    private String englishUrl = App.isMainChannel() ? "http://www.site-one.example/help/setup_en" : "http://www.site-two.example/help/setup_en";
    private Context context;
    private ExpandedPanelView expandedPanel;
    private AttributeSettingView attributePanel;
    private GameModeView gameModeView;
    private KeyMapView keyMapView = null;
    /**
     * Set to true by markConfigChangeIfNeeded or through the setter, and cleared only through
     * setConfigChange.
     */
    private boolean configChange = false;
    private WebView webView;
    private View webViewPanel;
    private TextView toast;
    private RecordFinishView recordFinishView;
    private HeadView headView;
    HeadAdView adEntry;
    /**
     * Starts true, so a first setPanelShown(true, ...) does nothing. The expanded panel is only
     * shown again after a hide has flipped this flag.
     */
    private boolean panelShown = true;
    private boolean gameModeShown = false;
    private boolean attributeShown = false;
    private ControlProfile controller = null;
    /**
     * The last seen configuration orientation. onConfigurationChanged compares against it so the
     * orientation hooks run only on a real change.
     */
    private int orientation;
    private View homePromptLayout;
    /**
     * Kept so showToast can cancel a fade that is already running.
     */
    private ObjectAnimator toastAnimator;

    public SettingView(Context context) {
        this(context, null);
    }

    public SettingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SettingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        // Measuring with UNSPECIFIED specs right after inflating gives the child views measured
        // sizes before the first layout pass.
        LayoutInflater.from(this.context).inflate(R.layout.setting_layout, this);
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        measure(w, h);
        expandedPanel = (ExpandedPanelView) findViewById(R.id.expanded_panel);
        attributePanel = (AttributeSettingView) findViewById(R.id.view_attribute_panel);
        gameModeView = (GameModeView) findViewById(R.id.game_mode_view);
        keyMapView = (KeyMapView) findViewById(R.id.key_map_view);
        webView = (WebView) findViewById(R.id.webview);
        webViewPanel = findViewById(R.id.webview_panel);
        toast = (TextView) findViewById(R.id.toast);
        recordFinishView = (RecordFinishView) findViewById(R.id.record_finish_view);
        headView = (HeadView) findViewById(R.id.head_view);
        adEntry = (HeadAdView) findViewById(R.id.ad_entry);
        homePromptLayout = findViewById(R.id.home_prompt_layout);
        homePromptLayout.setOnClickListener(this);
        findViewById(R.id.webview_close).setOnClickListener(this);

        // setFloatingWindowMode and restoreWindowMode cast getLayoutParams() back to
        // WindowManager.LayoutParams, so these params must stay of that type.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ?
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY :
                WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        params.format = PixelFormat.TRANSLUCENT;
        // With NOT_TOUCH_MODAL, touches outside the window's bounds go to windows behind it, and
        // NOT_FOCUSABLE keeps key focus away from this window.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        setLayoutParams(params);
        DisplayUtils.applySystemUiFlags(this);
        orientation = getResources().getConfiguration().orientation;
        // Publishes the starting orientation so AppConfig matches the value that
        // onConfigurationChanged later compares against.
        AppConfig.getInstance().setOrientation(orientation);
    }

    /**
     * Loads a full config into the attribute, expanded and game mode panels. refreshConfig below
     * touches only sensitivity, the mode's key views and the head bar.
     */
    public void applyKeyMapConfig(KeyMapConfig config, int mode) {
        attributePanel.loadConfig(config);
        expandedPanel.applyConfig(config, mode);
        gameModeView.loadConfig(config);
    }

    public void refreshConfig(KeyMapConfig config, int mode) {
        expandedPanel.applyConfig(config, mode);
        keyMapView.showViewsOfMode(mode);
        attributePanel.applySensitivity(config, mode);
        headView.refreshState();
    }

    /**
     * A null or empty list does nothing. Otherwise it shows the "shortcut existed" toast once and
     * writes keyName onto every listed view.
     */
    public void updateViewsKeyName(List<BaseView> list, String keyName) {
        if (list != null && list.size() > 0) {
            showToastResource(R.string.shortcut_existed);
            for (BaseView baseView : list) {
                baseView.applyShortcutText(keyName);
            }
        }
    }

    public boolean handleKeyEvent(KeyEvent event) {
        return attributePanel.handleFireKeyEvent(event);
    }

    /**
     * Hides the help panel and the expanded panel with no animation, then resets the key map view.
     */
    public void hideAllPanels() {
        if (webViewPanel != null) {
            webViewPanel.setVisibility(View.GONE);
        }
        setPanelShown(false, false);
        keyMapView.reset();
    }

    /**
     * cancelOut is passed on as the animate flag, so true means animated. Showing the panel also
     * turns the head bar invisible without animation.
     */
    public void setPanelShown(boolean panelShown, boolean cancelOut) {
        if (this.panelShown != panelShown) {
            this.panelShown = panelShown;
            if (this.panelShown) {
                showPanel(expandedPanel, cancelOut);
                updateHeadView(false, false);
            } else {
                hidePanel(expandedPanel, cancelOut);
            }
        }
    }

    /**
     * Always animated. The return button is refreshed before the panel is shown.
     */
    public void setGameModeShown(boolean gameModeShown) {
        if (this.gameModeShown != gameModeShown) {
            this.gameModeShown = gameModeShown;
            if (this.gameModeShown) {
                gameModeView.refreshReturnButton();
                showPanel(gameModeView, true);
            } else {
                hidePanel(gameModeView, true);
            }
        }
    }

    public void setGameModeFromOutside(int mode) {
        if (gameModeView != null) {
            gameModeView.setGameMode(mode);
        }
    }

    /**
     * refreshSettings gets the new state in both directions, before the panel is shown or hidden.
     */
    public void setAttributeShown(boolean attributeShown) {
        if (this.attributeShown != attributeShown) {
            this.attributeShown = attributeShown;
            attributePanel.refreshSettings(this.attributeShown);
            if (this.attributeShown) {
                showPanel(attributePanel, true);
            } else {
                hidePanel(attributePanel, true);
            }
        }
    }

    /**
     * Runs at most once while headView reports the prompt as already flagged. If the home view is
     * not visible when the delayed task runs, the prompt stays hidden but the flag stays set.
     */
    public void showHomePrompt() {
        if (!headView.shouldShowHomePrompt()) {
            headView.setShowHomePrompt(true);
            messageHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    View homeView = headView.getHomeView();
                    if (homeView.getVisibility() == View.VISIBLE) {
                        float leftX = headView.getX() + homeView.getX();
                        // Integer division comes before the multiply. For a width of 100 this
                        // gives 100/8*3 = 36, not 37.5. The prompt is then centred on that x, and
                        // its y is the home view's measured height.
                        float homeCentreX = leftX + homeView.getMeasuredWidth() / 8 * 3;
                        int homeBottom = homeView.getMeasuredHeight();
                        homePromptLayout.setX(homeCentreX - homePromptLayout.getMeasuredWidth() / 2);
                        homePromptLayout.setY(homeBottom);
                        AnimUtils.animateVisibility(homePromptLayout, View.VISIBLE);
                    }
                }
            }, 666);
        }
    }

    /**
     * Counts INVISIBLE as shown, so only an already GONE prompt is skipped.
     */
    public void hideHomePrompt(boolean hideAnim) {
        if (homePromptLayout.getVisibility() != GONE) {
            if (hideAnim) {
                AnimUtils.animateVisibility(homePromptLayout, View.GONE);
            } else {
                homePromptLayout.setVisibility(GONE);
            }
        }
    }

    public String getGameModeName(int mode) {
        return gameModeView.getModeText(mode);
    }

    /**
     * Hiding uses INVISIBLE, so the head keeps its layout space. Animation runs only when
     * animToBottom is true and the visibility actually changes.
     */
    public void updateHeadView(boolean headShown, boolean animToBottom) {
        int visibility = headShown ? View.VISIBLE : View.INVISIBLE;
        boolean anim = animToBottom && headView.getVisibility() != visibility;
        headView.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            Rect rect = RecordController.getInstance().getAnchorRect();
            if (rect != null) {
                // The head starts left of the anchor's right edge. toX spans the head plus the ad
                // entry, so the clamp shifts both on screen. For example, with a screen width of
                // 1080, right 1000, start offset 40, end offset 60 and ad width 100: endX is 960,
                // toX is 1160, so it is shifted by 80 to 880.
                float endX = rect.right - headView.getStartOffsetX();
                float toX = rect.right + headView.getEndOffsetX() + getContext().getResources().getDimensionPixelSize(R.dimen.setting_view_ad_entry_width);
                float formX = rect.right;
                endX = clampXToScreen(endX, toX, formX);
                // Before the first layout the width is 0, so the position goes into leftMargin.
                // After layout, setX moves the view directly.
                if (headView.getWidth() <= 0) {
                    RelativeLayout.LayoutParams params = (LayoutParams) headView.getLayoutParams();
                    params.leftMargin = (int) endX;
                    headView.setLayoutParams(params);
                } else {
                    headView.setX(endX);
                }
                // The ad entry starts at the head's right edge.
                adEntry.setStartX(endX + headView.getMeasuredWidth());
            }
            if (anim) {
                // In the animated case the ad entry animates in only after the head panels finish
                // showing.
                headView.showPanels(() -> adEntry.animateIn());
            } else {
                adEntry.show();
            }
            headView.requestFocus();
            DisplayUtils.applySystemUiFlags(this);
        } else {
            if (anim) {
                headView.hidePanels();
            }
            adEntry.hide();
        }
    }

    /**
     * Does nothing for a panel that is already visible. Alpha is reset to 1 in case an earlier
     * fade left it lower.
     */
    public void showPanel(View panel, boolean showAnim) {
        if (panel.getVisibility() != View.VISIBLE) {
            panel.setAlpha(1f);
            panel.bringToFront();
            panel.requestFocus();
            if (showAnim) {
                AnimUtils.animatePanelVisibility(panel, View.VISIBLE);
            } else {
                panel.setVisibility(View.VISIBLE);
            }

            // Centres the panel on the controller's float view right edge. For example, with a
            // centre of 900 and width 400, fromX is 700 and toX is 1100. On a screen 1080 wide it
            // shifts 20 to 680. A centre of 100 gives -100, which clamps to 0.
            RectF rect = controller.getFloatViewRect();
            float centreX = rect.right;
            float width = panel.getWidth();
            float fromX = centreX - width / 2;
            float toX = centreX + width / 2;
            boolean layoutParam = false;
            // A panel that has never been laid out reports width 0. The setting_view_width
            // dimension is used instead, and the position goes into leftMargin, because no
            // laid-out position exists yet.
            if (width <= 0) {
                width = getResources().getDimensionPixelSize(R.dimen.setting_view_width);
                layoutParam = true;
                fromX = centreX - width / 2;
                toX = centreX + width / 2;
            }
            fromX = clampXToScreen(fromX, toX, centreX);
            if (layoutParam) {
                RelativeLayout.LayoutParams params = (LayoutParams) panel.getLayoutParams();
                params.leftMargin = (int) fromX;
                panel.setLayoutParams(params);
            } else {
                panel.setX(fromX);
            }
            DisplayUtils.applySystemUiFlags(this);

        }
    }

    /**
     * Acts only on a VISIBLE panel, so INVISIBLE or GONE panels are left alone.
     */
    public void hidePanel(View panel, boolean hideAnim) {
        if (panel.getVisibility() == View.VISIBLE) {
            if (hideAnim) {
                AnimUtils.animatePanelVisibility(panel, View.GONE);
            } else {
                panel.setVisibility(View.GONE);
            }
        }
    }

    // Shifts fromX left by the part of toX that is past the screen width, but not below 0; centreX is not used.
    private float clampXToScreen(float fromX, float toX, float centreX) {
        // If getScreenSize returns null, fromX comes back unchanged. Element 0 is used as the
        // screen width.
        int[] i = DisplayUtils.getScreenSize(context);
        if (i != null) {
            float offset = 0;
            if (toX > i[0]) {
                offset = toX - i[0];
            }
            float x = fromX - offset;
            fromX = x < 0 ? 0 : x;
        }
        return fromX;
    }

    /**
     * The record state is refreshed after the visibility animation starts, in both directions.
     */
    public void setRecordFinishShown(boolean recordFinishShown) {
        AnimUtils.animateVisibility(recordFinishView, recordFinishShown ? VISIBLE : GONE);
        RecordController.getInstance().refreshRecordState();
    }

    /**
     * Replaces all window flags with NOT_TOUCHABLE and NOT_FOCUSABLE, whatever the argument, so
     * every touch passes through this window. The argument only reaches keyMapView.setShowMode.
     */
    public void setFloatingWindowMode(boolean floatingWindowMode) {
        WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) getLayoutParams();
        layoutParams.format = PixelFormat.TRANSPARENT;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        setLayoutParams(layoutParams);
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            // updateViewLayout applies the changed params to the window this view was added to.
            windowManager.updateViewLayout(this, layoutParams);
        }
        keyMapView.setShowMode(floatingWindowMode);
        hideHomePrompt(false);
    }

    /**
     * Leaves only ALT_FOCUSABLE_IM. Without NOT_TOUCH_MODAL or NOT_TOUCHABLE, this window receives
     * touches again, including those outside its bounds. showHomePrompt does nothing if the prompt
     * was flagged earlier.
     */
    public void restoreWindowMode() {
        WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) getLayoutParams();
        layoutParams.format = PixelFormat.TRANSLUCENT;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM;
        setLayoutParams(layoutParams);
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            windowManager.updateViewLayout(this, layoutParams);
        }
        keyMapView.showEditBackground();
        showHomePrompt();
    }

    /**
     * Copies five attribute panel values into config. A null config is ignored.
     */
    public void collectConfig(KeyMapConfig config) {
        if (config != null) {
            config.transparent = attributePanel.getAlphaAttr();
            config.handlePreciseAim = attributePanel.getHandlePreciseAim();
            config.handleQuickTurn = attributePanel.getHandleQuickTurn();
            config.handleInvertYLeft = attributePanel.getHandleInvertYLeft();
            config.handleInvertYRight = attributePanel.getHandleInvertYRight();
        }
    }

    /**
     * The prompt is hidden first, without animation.
     */
    public void moveAdEntry(float dx, float dy) {
        hideHomePrompt(false);
        adEntry.moveBy(dx, dy);
    }

    /**
     * Left and top are 0. Right and bottom are the head bar's centre, with the width and height
     * halved by integer division.
     */
    public RectF getFloatViewPosition() {
        return new RectF(
                0,
                0,
                headView.getX() + headView.getWidth() / 2,
                headView.getY() + headView.getHeight() / 2);
    }

    public void bringExpandedToFront() {
        expandedPanel.bringToFront();
        keyMapView.clear();
    }

    /**
     * Only acts when the help panel is not already visible. The head bar is shown first, every
     * link is loaded inside this same WebView, and key views stay disabled until hideWebView
     * re-enables them.
     */
    public void showWebView() {
        if (webViewPanel.getVisibility() != VISIBLE) {
            updateHeadView(true, false);
            webViewPanel.setVisibility(VISIBLE);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    webView.loadUrl(url);
                    return true;
                }
            });
            String url = isChineseLocale() ? mainUrl : englishUrl;
            webView.loadUrl(url);
            keyMapView.setViewsEnabled(false);
        }

    }

    public void hideWebView() {
        if (webViewPanel.getVisibility() == VISIBLE) {
            webViewPanel.setVisibility(GONE);
            keyMapView.setViewsEnabled(true);
        }
    }

    /**
     * Compares the default locale's language code, lowercased, with "zh".
     */
    private boolean isChineseLocale() {
        return Locale.getDefault().getLanguage().toLowerCase().equals("zh");
    }

    /**
     * Puts a floor of 0.15 under the attribute alpha. For example, 0.05 becomes 0.15 and 0.6 stays
     * 0.6. getViewTransparent returns the raw value.
     */
    public float getFloatViewTransparent() {
        float alpha = attributePanel.getAlphaAttr();
        ConvertLogger.Logger.debug("12345", "alpha: " + alpha);
        return alpha < 0.15f ? 0.15f : alpha;
    }

    public float getViewTransparent() {
        return attributePanel.getAlphaAttr();
    }

    /**
     * X and y are cut to ints before the width and height are added.
     */
    public Rect getExpandedPanelRect() {
        return new Rect(
                (int) expandedPanel.getX(),
                (int) expandedPanel.getY(),
                (int) expandedPanel.getX() + expandedPanel.getWidth(),
                (int) expandedPanel.getY() + expandedPanel.getHeight());
    }

    /**
     * The controller sees each key before the input method and the child views do. If it returns
     * true, the event goes no further.
     */
    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        if (controller != null && controller.onKeyEvent(event)) {
            return true;
        }
        return super.dispatchKeyEventPreIme(event);
    }

    /**
     * The controller gets first claim on touches. Once it consumes an event, the child panels
     * never receive it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (controller != null && controller.onTouchEvent(event)) {
            ConvertLogger.Logger.info(TAG, "setting dispatchTouchEvent mController.onTouchEvent true");
            return true;
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean dispatchGenericMotionEvent(MotionEvent event) {
        if (controller != null && controller.onMotionEvent(event)) {
            ConvertLogger.Logger.info(TAG, "setting onGenericMotionEvent mController.onMotionEvent true");
            return true;
        }
        return super.dispatchGenericMotionEvent(event);
    }

    /**
     * Routes the hides through the controller rather than the local setters. It then shows the
     * head bar without animation.
     */
    public void resetState() {
        controller.setPanelShown(false, true);
        controller.setAttributeShown(false);
        controller.setRecordFinishShown(false);
        hideWebView();
        updateHeadView(true, false);
    }

    public boolean getHandlePreciseAim() {
        return attributePanel.getHandlePreciseAim();
    }

    public void bindAttributeView(BaseView baseView) {
        attributePanel.updateFireKeyText(baseView);
    }

    public int getAttributeValue(int attributeId) {
        return attributePanel.getSensitivity(attributeId);
    }

    public boolean isConfigChange() {
        return configChange;
    }

    public void setConfigChange(boolean configChange) {
        this.configChange = configChange;
    }

    /**
     * Only ever sets the flag, never clears it.
     */
    public void markConfigChangeIfNeeded() {
        if (controller.isConfigChanged()) {
            configChange = true;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.webview_close) {
            hideWebView();
        }
        if (id == R.id.home_prompt_layout) {
            hideHomePrompt(true);
        }
    }

    /**
     * The orientation hooks run only on a real change, and the superclass call always follows.
     */
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        int orientation = newConfig.orientation;
        ConvertLogger.Logger.debug("12345", "onConfigurationChanged: " + orientation + "...mOrientation: " + this.orientation);
        if (orientation != this.orientation) {
            this.orientation = orientation;
            AppConfig.getInstance().setOrientation(this.orientation);
            RecordController.getInstance().onOrientationChanged();
        }
        super.onConfigurationChanged(newConfig);
    }
    
    /**
     * Bound to the main looper. As a field initializer, it is created before the constructor body
     * runs.
     */
    Handler messageHandler = new Handler(getContext().getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DEFAULT_STATE:
                    // Fades from 1 to 0 over 1000 ms. The end listener sets the toast to GONE and
                    // restores alpha 1 so the next toast starts opaque.
                    ObjectAnimator animator = ObjectAnimator.ofFloat(toast, View.ALPHA, 1, 0).setDuration(1000);
                    toastAnimator = animator;
                    animator.start();
                    animator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            toast.setVisibility(View.GONE);
                            toast.setAlpha(1);
                        }
                    });
            }
        }
    };

    /**
     * Hands the same controller to six child views. It must be called before code here
     * dereferences the controller.
     */
    public void setSettingViewStateListener(ControlProfile controller) {
        this.controller = controller;
        expandedPanel.setController(this.controller);
        attributePanel.setController(this.controller);
        headView.setController(this.controller);
        gameModeView.setController(this.controller);
        keyMapView.setSettingViewStateListener(controller);
        recordFinishView.setController(this.controller);
    }

    public void showToastResource(int resId) {
        showToast(getResources().getString(resId));
    }

    /**
     * Cancelling a running fade fires its end listener, which hides the toast. That is why the
     * view is set VISIBLE after the cancel. Removing the pending message restarts the countdown:
     * visible for 1500 ms, then a 1000 ms fade.
     */
    public void showToast(String msg) {
        messageHandler.removeMessages(DEFAULT_STATE);
        if (toastAnimator != null) {
            toastAnimator.cancel();
        }
        toast.bringToFront();
        toast.setText(msg);
        toast.setVisibility(View.VISIBLE);
        toast.clearAnimation();
        messageHandler.sendEmptyMessageDelayed(DEFAULT_STATE, 1500);
    }

    /**
     * Forwards to keyMapView.addCompassView with toFinished unchanged.
     */
    public BaseView createKeyView(KeyInfo keyInfo, int toFinished) {
        return keyMapView.addCompassView(keyInfo, toFinished);
    }

    public BaseView addKeyView(KeyInfo keyInfo, int mode) {
        return keyMapView.addBaseStretchView(keyInfo, mode);
    }

    public BaseView loadKeyView(KeyInfo keyInfo, int mode) {
        return keyMapView.addBaseView(keyInfo, mode);
    }

    /**
     * Returns keyMapView.findViewByType for the given index.
     */
    public BaseView getKeyViewAt(int index) {
        return keyMapView.findViewByType(index);
    }

    /**
     * Returns keyMapView.isSightTrigger for the type and mode.
     */
    public boolean hasKeyViewAt(int keyType, int mode) {
        return keyMapView.isSightTrigger(keyType, mode);
    }

    /**
     * Returns keyMapView.hasViewOfType for the given mode. Nothing is removed here.
     */
    public boolean removeKeyViewAt(int mode) {
        return keyMapView.hasViewOfType(mode);
    }

    /**
     * mode is unboxed, so a null value throws NullPointerException.
     */
    public List<KeyInfo> getKeyInfos(Integer mode) {
        return keyMapView.getKeyInfosByMode(mode.intValue());
    }

    public void setFocusView(BaseView baseView) {
        keyMapView.setFocusView(baseView);
    }

    /**
     * Forwards the offsets to keyMapView.setLinePosition.
     */
    public void moveAllViews(float dx, float dy) {
        keyMapView.setLinePosition(dx, dy);
    }

    public void setAllViewAlpha(float alpha) {
        keyMapView.setAllViewAlpha(alpha);
    }

    public void setAllViewShowMode(boolean isShowMode) {
        keyMapView.setAllViewShowMode(isShowMode);
    }

    /**
     * Forwards to keyMapView.clearFocusView.
     */
    public void clearAllKeyViews() {
        keyMapView.clearFocusView();
    }

    /**
     * Forwards to keyMapView.addViewByType and returns its view.
     */
    public BaseView findViewAt(int keyType, int mode, int code) {
        return keyMapView.addViewByType(keyType, mode, code);
    }

    /**
     * Returns keyMapView.isFocusedKeyType.
     */
    public boolean isKeyMapLocked() {
        return keyMapView.isFocusedKeyType();
    }

    /**
     * Returns keyMapView.isFocusedCompassView.
     */
    public boolean isKeyMapVisible() {
        return keyMapView.isFocusedCompassView();
    }

    public BaseView getFocusedView() {
        return keyMapView.getFocusedView();
    }

    /**
     * Forwards to keyMapView.setAlphaEnabled.
     */
    public void setKeyMapEditable(boolean enabled) {
        keyMapView.setAlphaEnabled(enabled);
    }

    /**
     * Forwards to keyMapView.setAlphaShown.
     */
    public void setKeyMapVisible(boolean visible) {
        keyMapView.setAlphaShown(visible);
    }
}
