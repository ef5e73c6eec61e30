/*
 * Shows a transparent-themed text input panel that returns the typed text to the launching
 * Activity. It reads its options from the launching Intent, restores a saved draft from per-user
 * preferences, and hands back the edited text plus any selected bubble as the Activity result.
 * Setup runs through the base class's staged hooks: parseIntent and initSoftInputMode first, then
 * initView and the global-layout listener, initData from initAtBackgroundThread to load the draft,
 * and bindEvents last. Every edit recounts the content to update the confirm button and the
 * remaining-words label. On exit, doQuitWithResultCode either returns the content or stores it as
 * a draft, and a static list caps how many draft tables are kept.
 */
package com.jalnovik.module.global;

import NS_MOBILE_MATERIAL.MaterialFile;
import NS_MOBILE_MATERIAL.MaterialItem;
import NS_MOBILE_MATERIAL.material_get_my_item_rsp;
import NS_MOBILE_MATERIAL.material_tab_get_rsp;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblarel.qzone.R;
import com.syteria.adapter.livevideo.FLog;
import com.syteria.commoncode.module.livevideo.service.FenvoTecBubbleService;
import com.syteria.commoncode.module.livevideo.util.preference.PreferenceManager;
import com.syteria.business.datamodel.LoginData;
import com.syteria.proxy.feedcomponent.model.User;
import com.syteria.proxy.feedcomponent.text.CellTextView;
import com.syteria.proxy.livevideocomponent.adapter.ResultWrapper;
import com.syteria.proxy.livevideocomponent.adapter.ServiceCallbackWrapper;
import com.jalnovik.app.activity.QZoneAsyncBaseActivity;
import com.syteria.util.StringUtil;
import com.jalnovik.widget.QZoneFeedScrollHelper;
import com.jalnovik.widget.QzoneAlertDialog;
import com.jalnovik.widget.bubble.BubbleCommentSelectView;
import com.tencent.mobileqq.service.message.EmoWindow;
import com.jalnovik.widget.emon.ui.RichTextParser;
import com.jalnovik.widget.emon.widget.ChatEditText;
import com.tencent.component.app.common.ParcelableWrapper;
import com.tencent.component.thread.PriorityThreadPool;
import com.tencent.component.thread.ThreadPool$Job;
import com.tencent.component.thread.ThreadPool$JobContext;
import com.syteria.commoncode.module.livevideo.util.ToastUtils;
import com.tencent.component.widget.ResizeFrameLayout;
import com.tencent.component.widget.ScrollHelper;

import cooperation.qzone.QZoneClickReport;
import cooperation.qzone.video.QzoneLiveVideoInterface;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class FeedActionPanelActivity extends QZoneAsyncBaseActivity implements ResizeFrameLayout.OnLayoutFinishListener {
    public static final String IMAGELIST_CONTENT_INTENT_KEY = "imageListContentIntentKey";
    public static final String CONTENT_INTENT_KEY = "contentIntentKey";
    public static final String ORIGINAL_CONTENT_INTENT_KEY = "originalContentIntentKey";
    public static final String EXTRA_INTENT_KEY = "extraIntentKey";
    public static final String EXTRA_INTENT_KEY_PARCELABLE = "extraIntentKeyParcelable";
    public static final String FEED_DESC_ICON_INTENT_KEY = "feedDscTypeIntentKey";
    public static final String FEED_DESC_INTENT_KEY = "feedIconIntentKey";
    public static final String FEED_TEXT_INTENT_KEY = "feedTextIntentKey";
    public static final String FEED_TEXT_AUTOFILL_INTENT_KEY = "feedTextAutoFillKey";
    public static final String FEED_TEXT_HINT_INTENT_KEY = "feedTextHintKey";
    public static final String FEED_CONFIRM_TEXT_INTENT_KEY = "feedConfirmTextIntentKey";
    public static final String FEED_CONTENT_MIN_LENGTH_KEY = "feedContentMinKey";
    public static final String FEED_CONTENT_MAX_LENGTH_KEY = "feedContentMaxKey";
    public static final String FEED_TITLE_INTENT_KEY = "feedTitleIntentKey";
    public static final String FEED_SHOULD_PUT_HEAD = "feedShouldPutHead";
    public static final String FEED_AT_LIST_KEY = "feedAtListKey";
    public static final String ACTION_PANEL_ACTIVITY_REQUEST_CODE_EXTRE_NAME = "action_panel_activity_request_code_extre_name";
    public static final String AUTOSAVE_STORAGE_KEY = "autoSaveStorageKey";
    public static final String AUTOSAVE_UNIQUE_CACHE_KEY = "autoSaveUniqueCacheKey";
    public static final String AUTOSAVE_MODE_ENABLE_KEY = "autoSaveModeEnable";
    public static final String EXTRA_IS_INSERT_PICTURE = "isInsertPicture";
    public static final String EXTRA_IS_SHOW_AT_ICON = "isShowAtIcon";
    public static final String EXTRA_IS_DANMU_ENABLED = "is_danmu_enabled";
    public static final String EXTRA_IS_DANMU_COST = "is_danmu_cost";
    public static final String EXTRA_PER_DANMU_PRICE = "per_danmu_price";
    public static final String EXTRA_USE_EMJ_WORDS_COUNT = "emoji_words_count";
    public static final String EXTRA_IS_COMMENT_WHEN_FORWARD = "is_comment_when_forward";
    public static final String EXTRA_IS_FROM_FORWARD = "is_from_forward";
    public static final String EXTRA_IS_SHOW_AT_IMMEDIATELY = "isShowAtPanelImmediately";
    public static final String EXTRA_IS_SHOW_EMO_IMMEDIATELY = "isShowEmoPanelImmediately";
    public static final String EXTRA_IS_ANIMATE = "isAnimate";
    public static final String EXTRA_SHOW_PANEL_CONTAINER = "showPanelContainer";
    public static final String EXTRA_IS_LIVE_MODE = "is_live_mode";
    public static final String EXTRA_USE_AT = "useAT";
    public static final String EXTRA_USE_QQ_EMO = "useQQEmo";
    public static final String EXTRA_USE_RAPID_COMMENT = "useRapidComment";
    public static final String EXTRA_RAPID_COMMENT_IMMEDIATELY = "rapidCommentImmediately";
    public static final String EXTRA_DANMU_TEXT_HINT = "ex_danmu_hit";
    public static final String IS_PHOTO_DESC = "isPhotoDescription";
    public static final String IS_LITE = "isLite";
    public static final String EXTRA_BUBBLE_ID = "bubble_id";
    public static final String EXTRA_BUBBLE_URL = "bubble_url";
    public static final String EXTRA_FROM_APPID = "from_appid";
    public static final String SECONDARY_MAX_UGC_TEXT_COUNT = "maxUgcTextCount";
    public static final String REFRESH_LIST = "refresh_list";
    public static final String INPUT_METHOD_CHANGE_ACTION = "i_change_inputmethod_change";
    public static final String INPUT_METHOD_CHANGE_INPUT_SHOW = "i_change_inputmethod_show";
    public static final String INPUT_METHOD_CHANGE_INPUT_METHOD_HEIGHT = "i_change_inputmethod_height";
    public static final String INPUT_METHOD_CHANGE_SCREEN_HEIGHT = "i_change_screen_height";
    public static final String INPUT_METHOD_CHANGE_PANEL_HEIGHT = "i_change_input_panel_height";
    public static final String INPUT_METHOD_CHANGE_PANEL_TOP_Y = "i_change_input_panel_top_y";
    public static final String EXTRA_THEME_ID = "extra_theme_id";
    public static final String EXTRA_IS_PRIVATE = "is_private";
    public static final String EXTRA_IS_FROM_GUIDE = "isFromGuide";
    /**
     * Shared by all instances: the names of preference tables that have received draft text, in
     * insertion order, so doQuitWithResultCode can clear the oldest once 30 are recorded.
     */
    public static ArrayList<String> tableArray = new ArrayList<>();
    private static final String tag = "FeedActionPanelActivity";
    private static final int CACHE_TOTAL = 30;
    /**
     * Read once when the class loads, with 500 as the fallback; it replaces maxContentLength
     * unless the panel is in live mode or is editing a photo description.
     */
    private static final int MAX_INPUT_SIZE = QzoneLiveVideoInterface.getIntConfig("QZoneSetting", "maxUgcTextCount", 500);
    public static final String MAIN_QZONE_SETTING = "QZoneSetting";
    /**
     * Same value as case 101 in doQuitWithResultCode, which returns success without content and
     * still saves the draft.
     */
    private static final int RESULT_RC = 101;
    /**
     * Guards the static initializer below so the emoticon preload job is submitted at most once
     * per class load.
     */
    static boolean hasPreLoadEmo = false;
    private static final int COLOR_B1 = Color.parseColor("#ECECEC");
    /**
     * Static, so the value from the most recent launching Intent applies to every instance.
     */
    private static boolean showAtIcon = true;
    private final String TAG = "FeedActionPanelActivity";
    private EditTextControl emotionEditTextControl;
    private ViewGroup background;
    private TextView feedActionTitle;
    private LinearLayout feedInfoContainer;
    private Button confirmButton;
    private ImageView feedDescriptionIcon;
    private CellTextView feedDescription;
    private String hint;
    private Button cancelButton;
    private String confirmText;
    private ChatEditText replyInput;
    private String initialText;
    private TextView wordCountTextField;
    private LinearLayout layoutPanel;
    private SharedPreferences sharedPreferences;
    private SharedPreferences globalSharedPreferences;
    /**
     * Its isEmotionPanelOpen flag decides whether the back key closes the emoticon panel or quits,
     * and whether a rotation back to portrait reopens the keyboard.
     */
    private EmotionObserver emotionObserver = new EmotionObserver();
    /**
     * Set by the text watcher on the first edit; quit uses it to decide on the discard dialog, and
     * doQuitWithResultCode uses it to decide whether this table counts toward the 30-table cap.
     */
    private boolean textHasChanged = false;
    /**
     * Built by initData from the initial or saved draft text and set into replyInput by initView,
     * so the draft only appears if initData has run by then.
     */
    private SpannableStringBuilder replyInputSpannableStringBuilder;
    private String feedActionTitleText;
    private String feedDesciString;
    private Serializable intentExtraObject;
    private Parcelable intentExtraObjectParcelable;
    private int orientation;
    private int hardkeyHidden;
    private QzoneAlertDialog confirmDialog;
    private boolean shouldPutInHead;
    private ArrayList<User> atList;
    private String autoFillText = "";
    private String autoFillEmptyText = "";
    private String tableName;
    private String uniCacheKey;
    /**
     * When true, closing without confirming stores the text under uniCacheKey in the tableName
     * preferences, and confirming removes that entry.
     */
    private boolean autoSaveModeEnable = true;
    private int minContentLength = 0;
    /**
     * Default limit for live mode and photo descriptions; parseIntent may override it from the
     * Intent or with MAX_INPUT_SIZE.
     */
    private int maxContentLength = 140;
    private boolean isLite = true;
    private boolean isInsertPicture = false;
    private boolean isPhotoDescription = false;
    private boolean isLiveMode = false;
    private boolean isDanmuEnabled = false;
    private int perDanmuPrice;
    private boolean canVertical = false;
    protected BubbleCommentSelectView bubbleCommentSelectView;
    private MaterialItem myBubbleDetailItem;
    private material_get_my_item_rsp myBubbleList;
    private boolean isAnimate = true;
    private boolean showAtPanelImmediately = false;
    private boolean showEmoPanelImmediately = false;
    private boolean showPanelContainer = true;
    private boolean isFromGuide = false;
    private boolean isFromReplay = false;
    private boolean isFromForward = false;
    private boolean useRapidComment = false;
    private boolean useQQEmo = true;
    private boolean useAT = true;
    private boolean userEmjWordsCount = false;
    private int fromAppid = -1;
    private boolean isFromReplyToPrivateComment = false;
    private boolean isPrivate = false;
    private boolean rapidCommentImmediately = false;
    /**
     * True means the next onResume fetches the bubble list. initView sets it false after
     * initialising the selector from Intent data, so the first resume skips one fetch and then
     * sets it back to true.
     */
    private boolean mIsRefreshBubble = true;
    /**
     * Last panel top reported in live mode; a broadcast goes out only when the computed top
     * differs from this value.
     */
    int mLastInputPanelTopYPosition = 0;
    // In live mode, broadcasts panel and input method geometry; otherwise scrolls the feed above the panel.
    ViewTreeObserver.OnGlobalLayoutListener mGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener(){

        // Live mode broadcasts the panel geometry. Example: visible frame bottom 1200, panel
        // height 150 and root height 1920 give top 1050, input method height 720 and shown true.
        // Otherwise it scrolls the feed above the panel, after recording the first
        // keyboard-visible frame height into ScrollHelper.
        public void onGlobalLayout() {
            if (FeedActionPanelActivity.this.isLiveMode) {
                Rect r = new Rect();
                FeedActionPanelActivity.this.layoutPanel.getWindowVisibleDisplayFrame(r);
                int inputPanelViewHeight = FeedActionPanelActivity.this.layoutPanel.getHeight();
                int inputPanelTopYPosition = r.bottom - inputPanelViewHeight;
                // Layout passes run often, so the change check keeps identical geometry from being
                // broadcast twice.
                if (FeedActionPanelActivity.this.mLastInputPanelTopYPosition != inputPanelTopYPosition) {
                    FeedActionPanelActivity.this.mLastInputPanelTopYPosition = inputPanelTopYPosition;
                    int screenHeight = FeedActionPanelActivity.this.layoutPanel.getRootView().getHeight();
                    int inputMethodHeight = screenHeight - r.bottom;
                    // The input method counts as shown whenever the visible frame ends above the
                    // root view's bottom edge.
                    boolean inputMethodShown = r.bottom != screenHeight;
                    FLog.i("FeedActionPanelChange", String.format("input method =%s,inputMethodHeight=%s,actionPanelViewHeight=%s,screenHeight=%s,inputPanelTopY=%s", inputMethodShown, inputMethodHeight, inputPanelViewHeight, screenHeight, inputPanelTopYPosition));
                    Intent intent = new Intent("i_change_inputmethod_change");
                    intent.putExtra("i_change_inputmethod_show", inputMethodShown);
                    intent.putExtra("i_change_inputmethod_height", inputMethodHeight);
                    intent.putExtra("i_change_screen_height", screenHeight);
                    intent.putExtra("i_change_input_panel_height", inputPanelViewHeight);
                    intent.putExtra("i_change_input_panel_top_y", inputPanelTopYPosition);
                    FeedActionPanelActivity.this.sendBroadcast(intent);
                }
            } else {
                Rect r = new Rect();
                FeedActionPanelActivity.this.layoutPanel.getWindowVisibleDisplayFrame(r);
                final int actionPanelViewHeight = FeedActionPanelActivity.this.layoutPanel.getHeight();
                int screenHeight = FeedActionPanelActivity.this.layoutPanel.getRootView().getHeight();
                // ScrollHelper keeps -1 as its "not yet measured" value, so only the first layout
                // with the keyboard showing records the keyboard top and the panel height.
                if (ScrollHelper.sInputMethodTop == -1 && screenHeight != r.bottom) {
                    ScrollHelper.sInputMethodTop = r.bottom - r.top;
                    ScrollHelper.sPanelViewHeight = actionPanelViewHeight;
                }
                final int inputMethodOnScreenTop = r.bottom;
                WindowManager.LayoutParams attrs = FeedActionPanelActivity.this.getWindow().getAttributes();
                // Mode 3 is SOFT_INPUT_STATE_ALWAYS_HIDDEN, which initSoftInputMode sets when an
                // emoticon or bubble panel opens first. The scroll runs only while no keyboard
                // covers the screen, because the in-window panel is what the feed must clear.
                if (attrs.softInputMode == 3) {
                    if (screenHeight == r.bottom) {
                        // The 50 ms delay lets the layout settle before the feed scrolls to the
                        // measured keyboard top and panel height.
                        FeedActionPanelActivity.this.postToUiThreadDelayed(new Runnable(){

                            public void run() {
                                QZoneFeedScrollHelper.postScrollToAboveActionPanel(inputMethodOnScreenTop, actionPanelViewHeight);
                            }
                        }, 50L);
                    }
                } else if (attrs.softInputMode == 21 && screenHeight != r.bottom) {
                    FeedActionPanelActivity.this.postToUiThreadDelayed(new Runnable(){

                        public void run() {
                            QZoneFeedScrollHelper.postScrollToAboveActionPanel(inputMethodOnScreenTop, actionPanelViewHeight);
                        }
                    }, 50L);
                }
            }
        }
    };
    /**
     * Holds the Activity through a WeakReference, so the listener attached to replyInput does not
     * keep a finished Activity reachable.
     */
    private ReplyInputTextWatcher replyTextWatcher = new ReplyInputTextWatcher(this);

    public void setVerticalable(boolean canVerticalable) {
        this.canVertical = canVerticalable;
    }

    static {
        // Loads emoticon drawables on the default priority pool when the class is first loaded,
        // ahead of any panel opening.
        if (!hasPreLoadEmo) {
            PriorityThreadPool.getDefault().submit(new PreLoadEmoJob());
            hasPreLoadEmo = true;
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 1024 is WindowManager.LayoutParams.FLAG_FULLSCREEN; clearing it keeps the status bar
        // visible.
        getWindow().clearFlags(1024);
    }

    /**
     * Runs before the layout exists: the Intent options must be parsed first because both the
     * window animation and the soft input mode depend on them.
     */
    public void beforeInitAtMainThread() {
        super.beforeInitAtMainThread();
        this.parseIntent();
        if (this.isAnimate) {
            this.getWindow().setWindowAnimations(R.style.FeedActionPanel);
        }
        this.initSoftInputMode();
    }

    /**
     * initView exceptions are only printed, so the next step still reads layoutPanel and would
     * fail if the layout never loaded.
     */
    public void initAtMainThread() {
        super.initAtMainThread();
        try {
            this.initView();
        } catch (Exception e) {
            e.printStackTrace();
        }
        ViewTreeObserver viewTreeObserver = this.layoutPanel.getViewTreeObserver();
        if (viewTreeObserver != null) {
            viewTreeObserver.addOnGlobalLayoutListener(this.mGlobalLayoutListener);
        }
    }

    public void initAtBackgroundThread() {
        super.initAtBackgroundThread();
        this.initData();
    }

    /**
     * Listeners are bound only after initView has created the views they attach to.
     */
    public void afterInitAtMainThread() {
        super.afterInitAtMainThread();
        this.bindEvents();
        this.initHardKeyboardInfo();
    }

    /**
     * Resets the edit control after returning from another screen, except when the panel opened
     * directly on emoticons or with a preselected bubble, where the opening state is kept.
     */
    public void resumeAtMainThread() {
        super.resumeAtMainThread();
        if (!this.showEmoPanelImmediately && this.myBubbleDetailItem == null) {
            this.emotionEditTextControl.resetWhenBackFromAt();
        }
    }

    /**
     * Looks up the platform's internal status_bar_height dimension id by reflection and converts
     * it to pixels. Any failure along the way leaves the result at 0.
     */
    private int getStatusBarHeight() {
        int statusHeight = 0;
        try {
            Class localClass = Class.forName("com.android.internal.R$dimen");
            Object localObject = localClass.newInstance();
            int i = Integer.parseInt(localClass.getField("status_bar_height").get(localObject).toString());
            statusHeight = this.getApplicationContext().getResources().getDimensionPixelSize(i);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return statusHeight;
    }

    /**
     * Copies launch options into fields, applying defaults and rules between flags. It must run
     * before initSoftInputMode and initView, which read showEmoPanelImmediately, useQQEmo and the
     * other flags it sets.
     */
    private void parseIntent() {
        Intent intent = this.getIntent();
        this.isLite = intent.getBooleanExtra("isLite", true);
        this.isPhotoDescription = intent.getBooleanExtra("isPhotoDescription", false);
        this.isFromForward = intent.getBooleanExtra("is_from_forward", false);
        this.useQQEmo = intent.getBooleanExtra("useQQEmo", true);
        this.useAT = intent.getBooleanExtra("useAT", true);
        this.useRapidComment = intent.getBooleanExtra("useRapidComment", false);
        this.rapidCommentImmediately = intent.getBooleanExtra("rapidCommentImmediately", false);
        this.isInsertPicture = intent.getBooleanExtra("isInsertPicture", false);
        this.showPanelContainer = intent.getBooleanExtra("showPanelContainer", true);
        this.isAnimate = intent.getBooleanExtra("isAnimate", true);
        this.showAtPanelImmediately = intent.getBooleanExtra("isShowAtPanelImmediately", false);
        this.showEmoPanelImmediately = intent.getBooleanExtra("isShowEmoPanelImmediately", false);
        showAtIcon = intent.getBooleanExtra("isShowAtIcon", true);
        this.isLiveMode = intent.getBooleanExtra("is_live_mode", false);
        this.isDanmuEnabled = intent.getBooleanExtra("is_danmu_enabled", false);
        this.perDanmuPrice = intent.getIntExtra("per_danmu_price", 0);
        this.userEmjWordsCount = intent.getBooleanExtra("emoji_words_count", false);
        // Rapid comments require insert-picture mode; without it both rapid flags are forced off
        // whatever the Intent asked for.
        if (!this.isInsertPicture) {
            this.useRapidComment = false;
            this.rapidCommentImmediately = false;
        }
        // An immediate rapid comment opens straight into the emoticon panel, turns off the
        // useQQEmo flag and hides the panel container, so initView and initSoftInputMode follow
        // that path.
        if (this.useRapidComment && this.rapidCommentImmediately) {
            this.showEmoPanelImmediately = true;
            this.useQQEmo = false;
            this.showPanelContainer = false;
        }
        Bundle bundle = intent.getExtras();
        this.canVertical = intent.getBooleanExtra("canVertical", false);
        this.isFromGuide = intent.getBooleanExtra("isFromGuide", false);
        this.fromAppid = intent.getIntExtra("from_appid", -1);
        this.isFromReplyToPrivateComment = intent.getBooleanExtra("is_private", false);
        this.isPrivate = this.isFromReplyToPrivateComment;
        FLog.i("xxx", "fromAppid:" + this.fromAppid + " isFromReplyToPrivateComment:" + this.isFromReplyToPrivateComment);
        // After a recreation, the extra objects come from the saved state written by
        // onSaveInstanceState, so the same objects are returned in the result as on the first
        // launch.
        if (this.savedInstanceState == null) {
            this.intentExtraObject = intent.getSerializableExtra("extraIntentKey");
            this.intentExtraObjectParcelable = intent.getParcelableExtra("extraIntentKeyParcelable");
        } else {
            this.intentExtraObject = this.savedInstanceState.getSerializable("extraIntentKey");
            this.intentExtraObjectParcelable = this.savedInstanceState.getParcelable("extraIntentKeyParcelable");
        }
        // Uses getExtras, which is null when the Intent carries no extras; this method therefore
        // expects at least one extra.
        this.initialText = bundle.getString("feedTextIntentKey");
        this.shouldPutInHead = bundle.getBoolean("feedShouldPutHead", true);
        this.tableName = intent.getStringExtra("autoSaveStorageKey");
        this.autoFillText = bundle.getString("feedTextAutoFillKey");
        // Normalised to empty here because getEditorContent prepends autoFillText to the returned
        // content.
        if (this.autoFillText == null) {
            this.autoFillText = "";
        }
        this.hint = bundle.getString("feedTextHintKey");
        this.feedDesciString = bundle.getString("feedIconIntentKey");
        this.minContentLength = bundle.getInt("feedContentMinKey", this.minContentLength);
        this.maxContentLength = bundle.getInt("feedContentMaxKey", this.maxContentLength);
        // Outside live mode and photo descriptions, the configured global maximum always replaces
        // both the default and any Intent value.
        if (!this.isLiveMode && !this.isPhotoDescription) {
            this.maxContentLength = MAX_INPUT_SIZE;
        }
        this.autoSaveModeEnable = intent.getBooleanExtra("autoSaveModeEnable", true);
        this.confirmText = bundle.getString("feedConfirmTextIntentKey");
        this.atList = ParcelableWrapper.getArrayListFromIntent(intent, "feedAtListKey");
        this.feedActionTitleText = bundle.getString("feedTitleIntentKey");
    }

    /**
     * In autosave mode a non-empty draft stored under uniCacheKey replaces the Intent's initial
     * text. The result is then turned into a spannable with @-mention, URL and custom URL spans
     * for initView to display.
     */
    private void initData() {
        if (this.autoSaveModeEnable) {
            // Drafts default to the shared "FeedActionPanel" table and the empty key when the
            // caller gives no table or key. Callers without their own key therefore share one
            // draft slot per table.
            this.tableName = !TextUtils.isEmpty(this.tableName) ? this.tableName : "FeedActionPanel";
            this.uniCacheKey = this.getIntent().getStringExtra("autoSaveUniqueCacheKey");
            this.uniCacheKey = !TextUtils.isEmpty(this.uniCacheKey) ? this.uniCacheKey : "";
            // Preferences are scoped by the logged-in user's uin, so drafts do not carry over
            // between accounts.
            this.sharedPreferences = PreferenceManager.getPreference(this, LoginData.getInstance().getUin(), this.tableName);
            this.globalSharedPreferences = PreferenceManager.getPreference(this, LoginData.getInstance().getUin(), "globalConfig_FeedActionPanel");
            if (this.sharedPreferences != null) {
                String tempText = this.sharedPreferences.getString(this.uniCacheKey, "");
                if (!TextUtils.isEmpty(tempText)) {
                    this.initialText = tempText;
                }
            }
        }
        if (!TextUtils.isEmpty(this.initialText)) {
            this.replyInputSpannableStringBuilder = new SpannableStringBuilder(this.initialText);
            ArrayList<User> atUserList = RichTextParser.setAtSpan(this, this.replyInputSpannableStringBuilder, -11184811, null);
            if (atUserList != null && atUserList.size() > 0) {
                ArrayList<User> newArrayList = new ArrayList<User>();
                int j = atUserList.size();
                int i = 0;
                while (i < j) {
                    User user = atUserList.get(i);
                    try {
                        newArrayList.add(user);
                    } catch (Exception e) {
                    }
                    ++i;
                }
            }
            RichTextParser.parseUrl(this.replyInputSpannableStringBuilder, -11184811, null);
            RichTextParser.parseCustomUrlSpan(this.replyInputSpannableStringBuilder, -11184811, null);
            this.autoFillText = TextUtils.isEmpty(this.autoFillText) ? "" : this.autoFillText;
        }
    }

    /**
     * Emoticon-first or bubble-first panels keep the keyboard hidden. Otherwise the window resizes
     * for a keyboard that is always shown. It runs twice: before the layout, when
     * myBubbleDetailItem is still null, and again in initView once the bubble detail has been
     * read.
     */
    private void initSoftInputMode() {
        if (this.showEmoPanelImmediately || this.myBubbleDetailItem != null) {
            this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        } else {
            this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Builds the panel and decides which sub-panel opens first: emoticons if
     * showEmoPanelImmediately, otherwise the bubble panel when a bubble detail was passed,
     * otherwise the keyboard. It then fills the input, hint, confirm label and enabled state.
     */
    protected void initView() {
        material_tab_get_rsp bubbleList;
        this.myBubbleDetailItem = (MaterialItem)this.getIntent().getExtras().getSerializable("bubbleDetail");
        this.initSoftInputMode();
        this.setContentView(R.layout.qz_activity_feed_panel_lite);
        this.confirmButton = (Button)this.findViewById(R.id.bar_right_button);
        this.replyInput = (ChatEditText)this.findViewById(R.id.replyInput);
        this.layoutPanel = (LinearLayout)this.findViewById(R.id.layout_panel);
        // Hints longer than 20 characters are cut to 18 plus "...". For example, a 25-character
        // hint becomes 18 characters followed by the ellipsis.
        if (this.hint != null && this.hint.length() > 20) {
            this.hint = this.hint.substring(0, Math.min(this.hint.length(), 18)) + "...";
        }
        this.bubbleCommentSelectView = (BubbleCommentSelectView)this.findViewById(R.id.bubble_comment_select_view);
        this.bubbleCommentSelectView.setContext(this);
        bubbleList = (material_tab_get_rsp)this.getIntent().getExtras().getSerializable("bubbles");
        this.myBubbleList = (material_get_my_item_rsp)this.getIntent().getExtras().getSerializable("myBubbles");
        this.emotionEditTextControl = new EditTextControl(this, null, this.useQQEmo, this.useRapidComment, this.rapidCommentImmediately, this.isLiveMode, this.isDanmuEnabled, this.perDanmuPrice, null);
        this.emotionEditTextControl.setInsertPicutreMode(this.isInsertPicture);
        if (!this.showEmoPanelImmediately || this.emotionEditTextControl == null) {
            if (this.myBubbleDetailItem != null) {
                this.emotionEditTextControl.showBubblePanel();
            } else {
                this.emotionEditTextControl.showInputMethodPanel();
            }
        } else {
            this.emotionEditTextControl.showEmoPanel();
        }
        // The bubble selector is only initialised when both the tab list and the user's own items
        // came in the Intent. Otherwise the bubble button is hidden until onResume fetches the
        // list.
        if (bubbleList != null && this.myBubbleList != null) {
            this.bubbleCommentSelectView.init(bubbleList.stTab, this.myBubbleList.stUserItemInfo, this.myBubbleDetailItem, this.emotionEditTextControl);
            this.mIsRefreshBubble = false;
        } else {
            this.emotionEditTextControl.btnBubble.setVisibility(View.GONE);
            this.mIsRefreshBubble = true;
        }
        this.replyInput.setClearFocusOnBack(true);
        this.replyInput.setText(this.replyInputSpannableStringBuilder);
        // The cursor goes to the start when shouldPutInHead, which defaults to true, is set, and
        // to the end of the restored text otherwise.
        this.replyInput.setSelection(this.shouldPutInHead ? 0 : this.replyInput.length());
        if (!TextUtils.isEmpty(this.hint)) {
            this.replyInput.setHint(this.hint);
        }
        if (this.wordCountTextField != null) {
            this.wordCountTextField.setText(this.getContentWordsCount() + "/" + this.maxContentLength);
        }
        if (!TextUtils.isEmpty(this.confirmText)) {
            this.confirmButton.setText(this.confirmText);
        } else {
            this.confirmButton.setText(R.string.publish);
        }
        this.confirmButton.setVisibility(View.VISIBLE);
        this.updatebConfirmButton();
        if (this.isLite) {
            this.emotionEditTextControl.setEmotionBtnImageId(R.drawable.qz_selector_expression_pack_rc);
            this.background = (ViewGroup)this.findViewById(R.id.panel_lite_background);
            // Registering as the layout-finish listener makes onFinish record the panel height,
            // and the panel is registered as a scrollable child of the resizing background.
            if (this.background != null && this.background instanceof ResizeFrameLayout) {
                ((ResizeFrameLayout)this.background).setOnLayoutFinishListener(this);
                ((ResizeFrameLayout)this.background).addScrollableChild(R.id.layout_panel);
                View panelContainer = this.findViewById(R.id.panelContainer);
                if (!this.showPanelContainer) {
                    panelContainer.setVisibility(View.GONE);
                }
            }
            if (!this.useQQEmo) {
                this.emotionEditTextControl.btnSmiley2.setVisibility(View.GONE);
            }
        }
        if (this.feedActionTitle != null) {
            this.feedActionTitle.setText(this.feedActionTitleText);
        }
    }

    /**
     * Touches on the background and the cancel button quit. Confirm first validates the content,
     * drops the autosaved draft and finishes with result -1 (RESULT_OK).
     */
    private void bindEvents() {
        if (this.background != null) {
            this.background.setOnClickListener(new View.OnClickListener(){

                public void onClick(View v) {
                    FeedActionPanelActivity.this.quit();
                }
            });
        }
        this.confirmButton.setOnClickListener(new View.OnClickListener(){

            public void onClick(View v) {
                if (FeedActionPanelActivity.this.checkContentLegal()) {
                    if (FeedActionPanelActivity.this.autoSaveModeEnable && FeedActionPanelActivity.this.sharedPreferences != null) {
                        // Uses commit rather than apply, so the draft entry is gone before the
                        // Activity finishes and a later launch cannot restore already-sent text.
                        FeedActionPanelActivity.this.sharedPreferences.edit().remove(FeedActionPanelActivity.this.uniCacheKey).commit();
                    }
                    FeedActionPanelActivity.this.doQuitWithResultCode(-1);
                }
            }
        });
        if (this.cancelButton != null) {
            this.cancelButton.setOnClickListener(new View.OnClickListener(){

                public void onClick(View v) {
                    FeedActionPanelActivity.this.quit();
                }
            });
        }
        this.emotionEditTextControl.setObserver(this.emotionObserver);
        this.replyInput.addTextChangedListener(this.replyTextWatcher);
        // Focus is cleared before the listener is attached and requested afterwards, so the
        // request fires onFocusChange with hasFocus true.
        this.replyInput.clearFocus();
        this.replyInput.setOnFocusChangeListener(new View.OnFocusChangeListener(){

            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    // Losing focus is treated as a back press built from ACTION_DOWN and
                    // KEYCODE_BACK. onKeyDown then either closes the emoticon panel or quits.
                    FeedActionPanelActivity.this.onKeyDown(4, new KeyEvent(0, 4));
                }
                // hardKeyboardHidden 1 is HARDKEYBOARDHIDDEN_NO, meaning a physical keyboard is
                // exposed; gaining focus then forces landscape if not already in it (orientation
                // 2).
                if (hasFocus && FeedActionPanelActivity.this.hardkeyHidden == 1 && FeedActionPanelActivity.this.orientation != 2) {
                    FeedActionPanelActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    FeedActionPanelActivity.this.orientation = 2;
                }
            }
        });
        // No focus request with a preselected bubble, because that panel opens with the keyboard
        // hidden.
        if (this.myBubbleDetailItem == null) {
            this.replyInput.requestFocus();
        }
    }

    private void initHardKeyboardInfo() {
        Configuration config = this.getResources().getConfiguration();
        this.orientation = config.orientation;
        this.hardkeyHidden = config.hardKeyboardHidden;
        // An exposed physical keyboard locks the panel to landscape from the start, and
        // orientation is updated to match.
        if (this.hardkeyHidden == 1) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            this.orientation = 2;
        }
    }

    /**
     * Ignores the requested resource and always applies the transparent no-title style.
     */
    public void setTheme(int resid) {
        super.setTheme(R.style.TransparentWithoutTitle);
    }

    /**
     * Keeping a physical keyboard exposed keeps landscape. Hiding it returns to portrait and,
     * unless the emoticon panel is showing, refocuses the input and asks for the soft keyboard
     * again.
     */
    public void configurationChangedAtMainThread(Configuration newConfig) {
        this.hardkeyHidden = newConfig.hardKeyboardHidden;
        if (this.hardkeyHidden == 1) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            this.orientation = 2;
        } else if (this.orientation != 1) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            this.orientation = 1;
            if (!this.emotionObserver.isEmotionPanelOpen) {
                this.replyInput.requestFocus();
                InputMethodManager imm = (InputMethodManager)this.getSystemService("input_method");
                imm.showSoftInput(this.replyInput, 0);
            }
        }
        super.configurationChangedAtMainThread(newConfig);
    }

    /**
     * Enables confirm only when minContentLength < count <= maxContentLength. With min 0 and max
     * 140, 0 disables and 140 enables. For 141 a toast is shown and confirm is disabled. Outside
     * live mode, an empty photo description still enables confirm so an empty description can be
     * saved.
     */
    protected void updatebConfirmButton() {
        if (this.confirmButton != null) {
            int strLength = this.getContentWordsCount();
            if (this.isLiveMode) {
                if (strLength > this.minContentLength && strLength <= this.maxContentLength) {
                    this.confirmButton.setEnabled(true);
                } else {
                    if (strLength > this.maxContentLength) {
                        ToastUtils.show(1, this, "\u8d85\u8fc7\u5b57\u6570\u4e0a\u9650");
                    }
                    this.confirmButton.setEnabled(false);
                }
            } else if (strLength > this.minContentLength && strLength <= this.maxContentLength) {
                this.confirmButton.setEnabled(true);
            } else if (strLength > this.maxContentLength) {
                this.confirmButton.setEnabled(false);
                ToastUtils.show(1, this, "\u56fe\u7247\u63cf\u8ff0\u8bf7\u52ff\u8d85\u8fc7" + this.maxContentLength + "\u5b57");
            } else if (!this.isPhotoDescription) {
                this.confirmButton.setEnabled(false);
            } else {
                this.confirmButton.setEnabled(true);
            }
        }
    }

    /**
     * An empty count (<= minContentLength) is accepted only for photo descriptions; otherwise it
     * sets a warning. An overflow warning replaces that and states the excess: 150 words against a
     * maximum of 140 reports 10. Any warning is toasted and blocks the result.
     */
    protected boolean checkContentLegal() {
        String warnText = "";
        boolean bContentEmpty = this.getContentWordsCount() <= this.minContentLength;
        boolean bImageEmpty = true;
        if (bContentEmpty && bImageEmpty) {
            if (this.isPhotoDescription) {
                return true;
            }
            warnText = "\u8f93\u5165\u5185\u5bb9\u4e0d\u80fd\u4e3a\u7a7a\uff0c\u8bf7\u91cd\u65b0\u8f93\u5165";
        }
        if (this.getContentWordsCount() > this.maxContentLength) {
            int wordOver = this.getContentWordsCount() - this.maxContentLength;
            warnText = "\u60a8\u8f93\u5165\u7684\u6587\u5b57\u8d85\u51fa\u4e86" + wordOver + "\u4e2a\u5b57\uff0c\u8bf7\u5220\u51cf\u540e\u518d\u53d1\u8868";
        }
        if (!TextUtils.isEmpty(warnText)) {
            ToastUtils.show(0, this, warnText, 17);
            return false;
        }
        return true;
    }

    public void activityResultAtMainThread(int requestCode, int resultCode, Intent data) {
        super.activityResultAtMainThread(requestCode, resultCode, data);
        // Only request code -1 is forwarded to the bubble selector's result handler; every other
        // code is left to the base class alone.
        switch (requestCode) {
            case -1: {
                this.bubbleCodeResult(requestCode, resultCode, data);
            }
        }
    }

    private void bubbleCodeResult(int requestCode, int resultCode, Intent data) {
        this.bubbleCommentSelectView.onResult(requestCode, resultCode, data);
    }

    /**
     * The focus listener is detached first, so focus lost while views are torn down is not routed
     * into onKeyDown and quit. The feed scroll state is released last.
     */
    protected void onDestroy() {
        if (this.replyInput != null) {
            this.replyInput.setOnFocusChangeListener(null);
        }
        if (this.emotionEditTextControl != null) {
            this.emotionEditTextControl.onDestory();
        }
        super.onDestroy();
        if (this.background != null && this.background instanceof ResizeFrameLayout) {
            ((ResizeFrameLayout)this.background).removeScrollableChild(R.id.layout_panel);
        }
        QZoneFeedScrollHelper.afterScrollToAboveActionPanel();
    }

    protected void onResume() {
        // Fetches the bubble tabs asynchronously. The result is applied on the selector view's
        // thread through post, and the selector is initialised only if the user's own items
        // arrived with the Intent.
        if (this.mIsRefreshBubble) {
            FenvoTecBubbleService.getInstance().getBubbleList(new ServiceCallbackWrapper(){

                public void onResult(ResultWrapper result) {
                    Bundle data = (Bundle)result.getData();
                    if (result.getSucceed()) {
                        if (data == null) {
                            FLog.i("FeedActionPanelActivity", "rsp data null");
                        } else {
                            final material_tab_get_rsp rsp = (material_tab_get_rsp)data.getSerializable("rsp");
                            if (rsp != null) {
                                FeedActionPanelActivity.this.bubbleCommentSelectView.post(new Runnable(){

                                    public void run() {
                                        if (rsp == null || rsp.stTab == null || FeedActionPanelActivity.this.myBubbleList == null) {
                                            FeedActionPanelActivity.this.emotionEditTextControl.btnBubble.setVisibility(View.GONE);
                                        } else {
                                            FeedActionPanelActivity.this.bubbleCommentSelectView.init(rsp.stTab, FeedActionPanelActivity.this.myBubbleList.stUserItemInfo, FeedActionPanelActivity.this.myBubbleDetailItem, FeedActionPanelActivity.this.emotionEditTextControl);
                                            // Cleared after the first initialisation, so a later
                                            // refresh does not reapply the bubble that was
                                            // preselected at launch.
                                            FeedActionPanelActivity.this.myBubbleDetailItem = null;
                                            FeedActionPanelActivity.this.emotionEditTextControl.btnBubble.setVisibility(View.VISIBLE);
                                        }
                                    }
                                });
                            }
                        }
                    }
                }
            });
        } else {
            this.mIsRefreshBubble = true;
        }
        super.onResume();
    }

    /**
     * Leaves emoticon mode and drops the quit dialog, so a dialog never survives the pause and
     * showQuitDialog builds a new one next time.
     */
    protected void onPause() {
        if (this.emotionEditTextControl != null) {
            this.emotionEditTextControl.onBackKeyInEmotionMode();
        }
        if (this.confirmDialog != null && this.confirmDialog.isShowing()) {
            this.confirmDialog.dismiss();
            this.confirmDialog = null;
        }
        super.onPause();
    }

    /**
     * Persists the two caller-supplied extra objects so parseIntent and onRestoreInstanceState can
     * return them after recreation.
     */
    public void onSaveInstanceState(Bundle savedInstanceState) {
        savedInstanceState.putSerializable("extraIntentKey", this.intentExtraObject);
        savedInstanceState.putParcelable("extraIntentKeyParcelable", this.intentExtraObjectParcelable);
        super.onSaveInstanceState(savedInstanceState);
    }

    /**
     * Called by ResizeFrameLayout after layout. The panel height is recorded once, while
     * ScrollHelper still holds -1, and not for an immediate rapid comment, whose panel container
     * is hidden.
     */
    public void onFinish() {
        if (ScrollHelper.sPanelViewHeight == -1 && !this.rapidCommentImmediately) {
            ScrollHelper.sPanelViewHeight = this.layoutPanel.getHeight();
            FLog.v("actionPos", "layoutPanel top : " + this.layoutPanel.getTop());
        }
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        this.intentExtraObject = savedInstanceState.getSerializable("extraIntentKey");
        this.intentExtraObjectParcelable = savedInstanceState.getParcelable("extraIntentKeyParcelable");
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * Back (keycode 4) is always consumed: with the emoticon panel open it only closes that panel,
     * otherwise it quits. Other keys go to the base class.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean intercepted = true;
        switch (keyCode) {
            case 4: {
                FLog.i("FeedActionPanelChange", "KEYCODE_BACK");
                if (this.emotionObserver != null && this.emotionObserver.isEmotionPanelOpen) {
                    this.emotionEditTextControl.onBackKeyInEmotionMode();
                    this.emotionObserver.isEmotionPanelOpen = false;
                    FLog.i("FeedActionPanelChange", "isEmotionPanelOpen");
                    break;
                }
                FLog.i("FeedActionPanelChange", "quit");
                this.quit();
                break;
            }
            default: {
                intercepted = super.onKeyDown(keyCode, event);
            }
        }
        return intercepted;
    }

    /**
     * Asks before discarding only when text exists, was edited, and autosave is off. Otherwise it
     * finishes with result 0 (RESULT_CANCELED), which saves the draft when autosave is on.
     */
    public void quit() {
        if (this.getContentWordsCount() > 0 && this.textHasChanged && !this.autoSaveModeEnable) {
            this.showQuitDialog();
        } else {
            this.doQuitWithResultCode(0);
        }
    }

    /**
     * The dialog is built once and reused. The positive button only dismisses and keeps the panel
     * open, while the negative button finishes with result 0; since the dialog appears only with
     * autosave off, that path stores no draft.
     */
    public void showQuitDialog() {
        if (this.confirmDialog == null) {
            QzoneAlertDialog.Builder builder = new QzoneAlertDialog.Builder(this);
            builder.setMessage("\u662f\u5426\u4fdd\u5b58\u7f16\u8f91\u7684\u5185\u5bb9\uff1f");
            builder.setTitle("\u63d0\u793a");
            builder.setPositiveButton("\u4fdd\u5b58", new DialogInterface.OnClickListener(){

                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.setNegativeButton("\u653e\u5f03", new DialogInterface.OnClickListener(){

                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    FeedActionPanelActivity.this.doQuitWithResultCode(0);
                }
            });
            this.confirmDialog = builder.create();
        }
        if (this.confirmDialog.isShowing()) {
            this.confirmDialog.dismiss();
        }
        this.confirmDialog.show();
    }

    /**
     * -1 returns the content with and without the auto-fill prefix plus the caller's extras, danmu
     * cost and bubble choice. 0 only stores the draft. 101 returns success without content and
     * stores the draft. Every path then updates the draft-table list and finishes.
     */
    protected void doQuitWithResultCode(int ResultCode) {
        switch (ResultCode) {
            case -1: {
                Intent intent = this.getIntent();
                if (intent == null) {
                    intent = new Intent();
                }
                intent.putExtra("contentIntentKey", this.getEditorContent(true, true, true));
                intent.putExtra("originalContentIntentKey", this.getEditorContent(false, true, true));
                intent.putExtra("extraIntentKey", this.intentExtraObject);
                intent.putExtra("extraIntentKeyParcelable", this.intentExtraObjectParcelable);
                intent.putExtra("isFromGuide", this.isFromGuide);
                intent.putExtra("is_private", this.isPrivate);
                if (this.emotionEditTextControl != null) {
                    intent.putExtra("is_danmu_cost", this.emotionEditTextControl.isDanmuCost());
                }
                if (this.bubbleCommentSelectView != null && this.bubbleCommentSelectView.getSelectItem() != null) {
                    String itemId = "";
                    // An item id of 0 is sent as an empty string. The bubble URL comes from the
                    // first file of the selected item, so that item must have at least one file.
                    if (this.bubbleCommentSelectView.getSelectItem().stItem.iItemId != 0) {
                        itemId = "" + this.bubbleCommentSelectView.getSelectItem().stItem.iItemId;
                    }
                    intent.putExtra("bubble_id", itemId);
                    intent.putExtra("bubble_url", ((MaterialFile)this.bubbleCommentSelectView.getSelectItem().stItem.vecFile.get(0)).strUrl);
                }
                this.setResult(ResultCode, intent);
                break;
            }
            case 0: {
                if (this.autoSaveModeEnable && this.sharedPreferences != null) {
                    // Stored with useRemark set and without the auto-fill prefix or default text,
                    // so restoring the draft does not double the prefix.
                    this.sharedPreferences.edit().putString(this.uniCacheKey, this.getEditorContent(false, true, false)).apply();
                }
                break;
            }
            case 101: {
                Intent intent = this.getIntent();
                if (intent == null) {
                    intent = new Intent();
                }
                intent.putExtra("extraIntentKey", this.intentExtraObject);
                intent.putExtra("extraIntentKeyParcelable", this.intentExtraObjectParcelable);
                intent.putExtra("isFromGuide", this.isFromGuide);
                intent.putExtra("is_private", this.isPrivate);
                this.setResult(-1, intent);
                if (this.autoSaveModeEnable && this.sharedPreferences != null) {
                    this.sharedPreferences.edit().putString(this.uniCacheKey, this.getEditorContent(false, true, false)).apply();
                }
            }
        }
        String tableName = this.getIntent().getStringExtra("autoSaveStorageKey");
        if (TextUtils.isEmpty(tableName)) {
            tableName = "FeedActionPanel";
        }
        // A table is recorded the first time this process sees edited text for it. At 30 entries
        // the oldest is removed and its preferences are cleared. For example, with 30 recorded, a
        // new table evicts index 0 and the list stays at 30.
        if (this.textHasChanged && !tableArray.contains(tableName)) {
            if (tableArray.size() >= 30) {
                String toClearTableName = tableArray.remove(0);
                this.sharedPreferences = PreferenceManager.getPreference(this, LoginData.getInstance().getUin(), toClearTableName);
                this.sharedPreferences.edit().clear().commit();
            }
            tableArray.add(tableName);
        }
        this.finish();
    }

    /**
     * Takes the raw input and, in insert-picture mode, falls back to autoFillEmptyText when empty.
     * It prefixes autoFillText if requested and passes the result through StringUtil.filterText.
     * It never returns null. The useRemark argument does not affect the result here.
     */
    protected String getEditorContent(boolean withAutoFillTextFlag, boolean useRemark, boolean isAutoFillDefaultTextFlag) {
        String content = "";
        if (this.replyInput != null && this.replyInput.getText() != null) {
            content = this.replyInput.getText().toString();
        }
        if (this.isInsertPicture && isAutoFillDefaultTextFlag && TextUtils.isEmpty(content)) {
            content = this.autoFillEmptyText;
        }
        if (this.autoFillText == null) {
            this.autoFillText = "";
        }
        content = StringUtil.filterText((withAutoFillTextFlag ? this.autoFillText : "") + content);
        if (TextUtils.isEmpty(content)) {
            content = "";
        }
        return content;
    }

    /**
     * Counts the filtered input, 0 when filtering yields null. With the emoji-count flag the
     * length is taken after EmoWindow.emoCode2OneWordForCount converts the text; otherwise it is
     * the plain string length.
     */
    private int getContentWordsCount() {
        String content = null;
        if (this.replyInput != null && this.replyInput.getText() != null) {
            content = this.replyInput.getText().toString();
        }
        content = StringUtil.filterText(content);
        if (content == null) {
            return 0;
        }
        if (this.userEmjWordsCount) {
            FLog.i("FeedActionPanelActivity", "getContentWordsCount:" + EmoWindow.emoCode2OneWordForCount(content).length());
            return EmoWindow.emoCode2OneWordForCount(content).length();
        }
        FLog.i("FeedActionPanelActivity", "getContentWordsCount:" + content.length());
        return content.length();
    }

    private void reportRcClick(long rcTabId, long rcExpressionId) {
        // Joins the tab and expression ids with an underscore, for example tab 3 and expression 42
        // give "3_42", sent as the report's reserves field.
        String reportExpressionName = String.format("%d_%d", rcTabId, rcExpressionId);
        QZoneClickReport.ReportInfo reportInfo = new QZoneClickReport.ReportInfo();
        reportInfo.actionType = "359";
        reportInfo.subactionType = "2";
        reportInfo.reserves = reportExpressionName;
        QZoneClickReport.report(LoginData.getInstance().getUinString(), reportInfo, false);
    }

    /**
     * Runs on the priority pool and only loads emoticon drawables; it returns no value.
     */
    static class PreLoadEmoJob
    implements ThreadPool$Job<Object> {
        PreLoadEmoJob() {
        }

        public Object run(ThreadPool$JobContext jc) {
            EmoWindow.loadEmoDrawable();
            return null;
        }
    }

    private static class ReplyInputTextWatcher
    implements TextWatcher {
        WeakReference<FeedActionPanelActivity> mActivity;

        public ReplyInputTextWatcher(FeedActionPanelActivity activity) {
            this.mActivity = new WeakReference<FeedActionPanelActivity>(activity);
        }

        public void afterTextChanged(Editable s) {
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        /**
         * On every edit it marks the text changed and recounts. The remaining-words label shows
         * only when 1 to 9 words remain: with max 500 and 495 words, overCount is 5. The digits
         * after the two-character prefix are coloured with SPAN_EXCLUSIVE_EXCLUSIVE (33). The
         * confirm state is refreshed each time.
         */
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            FeedActionPanelActivity activity = this.mActivity.get();
            if (null != activity) {
                activity.textHasChanged = true;
                int wordsCount = activity.getContentWordsCount();
                int overCount = activity.maxContentLength - wordsCount;
                if (overCount < 10 && overCount > 0) {
                    SpannableString wordCountString = new SpannableString((overCount < 0 ? "\u8d85\u51fa" : "\u5269\u4f59") + Math.abs(overCount) + "\u5b57");
                    wordCountString.setSpan(new ForegroundColorSpan(-65536), 2, ("" + Math.abs(overCount)).length() + 2, 33);
                    if (activity.wordCountTextField != null) {
                        activity.wordCountTextField.setText(wordCountString);
                        activity.wordCountTextField.setVisibility(View.VISIBLE);
                    }
                } else if (activity.wordCountTextField != null) {
                    activity.wordCountTextField.setVisibility(View.GONE);
                }
                activity.updatebConfirmButton();
            }
        }
    }

    /**
     * Receives keyboard open and close events from EditTextControl. A closed keyboard is taken to
     * mean the emoticon panel is showing in its place.
     */
    private class EmotionObserver
    implements EditTextControl.EditTextControlObserver {
        /**
         * Also set to false by onKeyDown after it closes the emoticon panel, so the next back
         * press quits.
         */
        public boolean isEmotionPanelOpen = false;

        private EmotionObserver() {
        }

        public void onInputMethodOpened() {
            this.isEmotionPanelOpen = false;
        }

        public void onInputMethodClosed() {
            this.isEmotionPanelOpen = true;
        }
    }

}
