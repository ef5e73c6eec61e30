/*
 * Drives a full-screen search page hosted in a fragment activity: it reads launch extras, builds
 * the search bar, and swaps child pages for search history, hot words, associated words, quick
 * suggestions and group search results inside the quickbar layout. Typing flows through
 * beforeTextChanged, then afterTextChanged, which uses extractKeyword to turn the edit text into
 * mKeyword; it then either restores the history page or debounces a quick search through
 * messageHandler and shows the suggestion page. showFragment2 is the single switch for which child
 * page is visible; hideFragment and createFragment serve it. Launch state, result codes and timing
 * marks live in static fields shared with other search classes, so callers rely on
 * startSearchWithItem and onDestroy to reset them.
 */
package com.tencent.mobileqq.search.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.biz.pubaccount.util.PublicAccountConfigUtil;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.PublicFragmentActivity;
import com.tencent.mobileqq.activity.QQBrowserActivity;
import com.tencent.mobileqq.activity.SplashActivity;
import com.tencent.mobileqq.activity.aio.AIOUtils;
import com.tencent.mobileqq.activity.recent.RecentUtil;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.app.SearchHistoryManager;
import com.tencent.mobileqq.app.ThreadManager;
import com.tencent.mobileqq.app.UniteSearchHandler;
import com.tencent.mobileqq.app.UniteSearchObserver;
import com.tencent.mobileqq.fragment.PublicBaseFragment;
import com.tencent.mobileqq.search.LocationInterface;
import com.tencent.mobileqq.search.SearchEntryConfigManager;
import com.tencent.mobileqq.search.SearchInfoInterface;
import com.tencent.mobileqq.search.SearchUtil;
import com.tencent.mobileqq.search.model.CompleteUrlSpan;
import com.tencent.mobileqq.search.model.HotWordSearchEntryDataModel$HotSearchItem;
import com.tencent.mobileqq.search.report.ReportModelDC02528;
import com.tencent.mobileqq.search.report.UniteSearchReportController;
import com.tencent.mobileqq.search.util.PAOfflineSearchManager;
import com.tencent.mobileqq.search.util.SearchConfigManager;
import com.tencent.mobileqq.search.util.SearchConfigUtils;
import com.tencent.mobileqq.search.util.SearchStatisticsConstants;
import com.tencent.mobileqq.search.util.SearchUtils;
import com.tencent.mobileqq.search.util.SoftKeyboardStateHelper;
import com.tencent.mobileqq.search.util.SoftKeyboardStateHelper$SoftKeyboardStateListener;
import com.tencent.mobileqq.search.view.QuickPinyinEditText;
import com.tencent.mobileqq.statistics.ReportController;
import com.tencent.mobileqq.utils.ContactUtils;
import com.tencent.mobileqq.utils.JumpAction;
import com.tencent.mobileqq.utils.JumpParser;
import com.tencent.mobileqq.utils.fts.SQLiteFTSUtils$FtsItemClickEvent;
import com.tencent.qphone.base.util.QLog;
import com.tencent.util.URLUtil;
import com.tencent.widget.immersive.ImmersiveUtils;

import java.util.ArrayList;
import java.util.List;

import mqq.app.AppRuntime;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.UniteSearchObserverImpl;
import unnamed.CancelButtonClickListener;
import unnamed.VoiceSearchClickListener;
import unnamed.CancelSearchClickListener;
import unnamed.CompleteUrlClickListener;
import unnamed.DelayedShowRunnable;
import unnamed.PreloadRunnable;
import unnamed.MessageHandler;
import unnamed.ClearClickListener;
import unnamed.SearchButtonClickListener;
import unnamed.DelayedSearchRunner;

/**
 * 首页搜索
 *
 */
public class QuickSearchForWebViewFragment extends PublicBaseFragment
        implements TextWatcher, TextView.OnEditorActionListener,
        LocationInterface, SearchInfoInterface, AssociateSearchWordsFragment$AssociateWordClickCallback,
        SoftKeyboardStateHelper$SoftKeyboardStateListener {
    public static final String logTag = "Q.uniteSearch." + QuickSearchForWebViewFragment.class.getSimpleName();
    /**
     * Launch source recorded by startSearchWithItem and put back to -1 in onDestroy; shared by
     * every instance because it is static.
     */
    public static int mFromType = -1;
    /**
     * Hot word taken from the "home_hot_word" launch extra; updateHotWordHint shows its title as
     * the hint, and onEditorAction uses it when Search is pressed on empty text.
     */
    static HotWordSearchEntryDataModel$HotSearchItem hotSearchItem;

    /**
     * Set when the view is built and reset to -1 in onPause, so -1 means the page is not in the
     * foreground.
     */
    public static long mCurEnterStartTime = -1L;
	public static long lastLaunchTime;
    /**
     * Voice search key and source, filled only from a successful result for request code 222 in
     * onActivityResult.
     */
    public static String vsKey;
    public static int vsSource;
    /**
     * Returned as they stand by getLatitude and getLongitude for LocationInterface.
     */
    public static double longitude;
    public static double latitude;
    protected static int mTab = -1;
    protected static int mDefaultTabStyle = -1;

	/**
	 * Result marker: -1 when the view is built and in onDestroy, 2 once the keyword changes, 0 on
	 * cancel; finishSearch reports it when group search is enabled.
	 */
	public static int mResultRet = -1;

    /**
     * Reset to false on every launch through startSearchWithItem and handed to each new
     * GroupSearchFragment.
     */
    public static boolean isGroupSearchEnabled;
    
    /**
     * Last page passed to showFragment2; a repeat request with the same value returns early, so
     * this must match what is really on screen.
     */
    private int mCurrentFragmentType = -1;
    private String mPendingKeyword;
    /**
     * True until the first change made while the field is empty at position 0, which resets the
     * click-event timing in beforeTextChanged.
     */
    private boolean isFirstInput;
    /**
     * Set in beforeTextChanged when no characters are inserted (after count 0) and read by
     * afterTextChanged and extractKeyword.
     */
    private boolean isDeleteOperation;
    /**
     * Text as it stood before the current edit; extractKeyword cuts from it when a completion span
     * is deleted.
     */
    private CharSequence textBeforeChange;

    /**
     * Tab name handed to the SearchEntryFragment built in non-simple mode, chosen from mTabType.
     */
    String mTabName = null;
    /**
     * Current trimmed keyword; afterTextChanged keeps it and mGroupSearchFragment.keyword equal.
     */
    public String mKeyword;

    public GroupSearchFragment mGroupSearchFragment;
    public List mAssociatedWords = new ArrayList();
    public String mGroupName;
    public int mFragmentType;
    public SearchEntryFragment mSearchEntryFragment;
    public AssociateSearchWordsFragment mAssociateWordsFragment;
    /**
     * Holds the keyword and due time for the debounced search that delaySearch schedules as
     * message 102 on messageHandler.
     */
    public final DelayedSearchRunner delayedSearchRunner = new DelayedSearchRunner(this);

    /**
     * The "fromType" launch extra; it drives tab names, hint text, report values and the tab sent
     * to the search handler.
     */
    public int mTabType = -1;
    public QuickSearchForWebViewFragment$CustomFlingGestureHandler flingGestureHandler;
    public int mSource;

    /**
     * 用于记录用户是否输入过
     */
    public boolean hasUserInput;

    /**
     * Search cookie; clearSearchResults drops it so the next search starts from scratch.
     */
    public byte[] searchCookie = null;
    public boolean isSimpleMode;
    /**
     * Added to the app interface in onCreateView and removed in onDestroy; both steps must stay
     * paired.
     */
    public UniteSearchObserver uniteSearchObserver = new UniteSearchObserverImpl(this);
    protected HotWordsDetailFragment mHotWordsFragment;
    protected QuickSearchFragment mQuickSearchFragment;
    protected FragmentManager mChildFragmentManager;
    protected QQAppInterface mAppInterface;
    protected Button mSearchButton;
    protected ImageButton mClearButton;
    public QuickPinyinEditText mSearchEditText;
    protected ImageButton mVoiceSearchButton;
    protected ImageView mCancelButton;

    View searchEntryContainer;
    View mSearchSuggestContainer;
    SoftKeyboardStateHelper mKeyboardStateHelper;

    /**
     * Carries the 400 ms delayed show of the empty page and the debounced search message 102;
     * onDestroy removes all its callbacks and messages.
     */
    final Handler messageHandler = new MessageHandler(this);

    /**
     * Listens for the "com.tencent.mobileqq.search.cancel" broadcast; registered in onCreateView
     * and unregistered in onDestroy.
     */
    protected QuickSearchForWebViewFragment$CancelReceiver cancelReceiver;
    //是否展示搜索历史
    public boolean showSearchEntry = true;

    /**
     * 最近一次的搜索历史
     */
    private String mLastHistoryKeyword;
    /**
     * 光标是否在显示
     */
    private boolean cursorShown;
    /**
     * 补全文案的剩余内容
     */
    private String completionTail;
    /**
     * 默认搜索TAB
     */
    public String defaultTab = "kSearchContactTab";
    /**
     * Volatile so a write from another thread is seen; afterTextChanged consumes it when the field
     * becomes empty, refreshing the entry page once.
     */
    public static volatile boolean pendingEntryReset;

    /**
     * 统一搜索的handler
     */
    public UniteSearchHandler uniteSearchHandler;

    /**
     * Gets the app interface from the host activity, falling back to the process runtime; if
     * neither yields a QQAppInterface, it logs and closes the page at once.
     */
    @Override
    public void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        // The cast to FragmentActivity reads its app field, so this fragment assumes that host
        // type.
        if (getActivity() != null) {
            mAppInterface = ((FragmentActivity) getActivity()).app;
        }
        if (mAppInterface == null) {
            AppRuntime runtime = BaseApplicationImpl.getApplication().getRuntime();
            if (runtime instanceof QQAppInterface) {
                mAppInterface = (QQAppInterface) runtime;
            }
            if (mAppInterface == null) {
                QLog.e(logTag, 1, "onCreate called app == null!");
                finishSearch();
            }
        }
    }
    
    /**
     * Builds the page in a fixed order: read launch extras, register the observer, start
     * preloading, create the views, pick the child pages, then request search data. initViews must
     * run before any use of mSearchEditText or the buttons, and the final setText must come after
     * the TextWatcher is attached so that a launch keyword goes through afterTextChanged like
     * typed text.
     */
    @Override
    public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle) {
        View rootView = paramLayoutInflater.inflate(R.layout.search_quick_bar, null);
        // Without an app interface onCreate has already asked to finish, so the bare layout is
        // returned and no listener or observer is set up.
        if (this.mAppInterface == null) {
            return rootView;
        }
        mTabType = getActivity().getIntent().getIntExtra("fromType", -1);
        this.mAppInterface.addObserver(this.uniteSearchObserver);
        mResultRet = -1;
        this.mChildFragmentManager = getChildFragmentManager();
        View background = rootView.findViewById(R.id.quickbar);
        // Lets the bar fit under a translucent status bar only when the activity asks for it and
        // immersive mode is supported.
        if (getActivity().mNeedStatusTrans && 1 == ImmersiveUtils.isSupporImmersive()) {
            background.setFitsSystemWindows(true);
        }
        background.setBackgroundResource(R.drawable.search_bg);
        this.mFragmentType = getActivity().getIntent().getIntExtra("extra_key_fts_type", 0);
        this.mSource = getActivity().getIntent().getIntExtra("source", 0);
        this.uniteSearchHandler = (UniteSearchHandler) this.mAppInterface.getBusinessHandler(111);
        // Preloading is posted to a background thread before the views exist, so it must not
        // depend on them.
        preloadSearchData();
        initViews(rootView);
        this.mKeyword = this.getActivity().getIntent().getStringExtra("keyword");
        String groupName = this.getActivity().getIntent().getStringExtra("group_name_string");
        this.mGroupName = groupName;
        HotWordSearchEntryDataModel$HotSearchItem searchItem = (HotWordSearchEntryDataModel$HotSearchItem) this.getActivity().getIntent().getSerializableExtra("home_hot_word");
        // A hot word with an empty title is ignored and the static hotSearchItem keeps any earlier
        // value.
        if (searchItem != null && !TextUtils.isEmpty(searchItem.title)) {
            hotSearchItem = searchItem;
            updateHotWordHint();
            SearchUtils.report("home_page", "hot_list", new String[]{hotSearchItem.title,
                    String.valueOf(getSearchTabType())});
        }
        // Entry reports are skipped in simple mode; exp_home is added only when no keyword was
        // passed in.
        if (!isSimpleMode) {
            SearchUtils.report("home_page", "active_search",
                    new String[]{"" + mapTabType(mTabType)});
            JSONObject params = new JSONObject();
            try {
                params.put("project", UniteSearchReportController.getProject());
                params.put("event_src", "client");
            } catch (JSONException e) {
                QLog.e(logTag, 2, "e = " + e);
            }
            UniteSearchReportController.report(this.mAppInterface, new ReportModelDC02528().module("all_result").action
                    ("active_search").ver2(UniteSearchReportController.getTabType(mTabType)).ver7(params.toString())
                    .session_id(this.mAppInterface.getCurrentAccountUin() +
                            System.currentTimeMillis()));
            if (TextUtils.isEmpty(this.mKeyword)) {
                SearchUtils.report("home_page", "exp_home", new String[]{"" + mapTabType(mTabType)});
            }
        }

        FragmentManager suppFragmentManager = this.getActivity().getSupportFragmentManager();
        // Built here but not attached by this method; its autoSearch flag and search type are set
        // below when a keyword was passed.
        this.mGroupSearchFragment = createGroupSearchFragment();
        this.flingGestureHandler = new QuickSearchForWebViewFragment$CustomFlingGestureHandler(this.getActivity());
        // Fling handling is only turned on in simple mode.
        if (!isSimpleMode) {
            this.flingGestureHandler.setFlingEnabled(false);
        } else {
            this.flingGestureHandler.setFlingEnabled(true);
        }

        mCurEnterStartTime = System.currentTimeMillis();
        this.mCancelButton.setVisibility(View.GONE);
        // For tab type 12 the hint is a formatted string that includes the public account name.
        if (mTabType == 12)
            this.mSearchEditText.setHint(String.format(this.getResources().getString(R.string.talkback_search_new_brief), PublicAccountConfigUtil.getPublicAccountName(this.mAppInterface, this.getActivity().getApplicationContext())));
        this.mLastHistoryKeyword = SearchHistoryManager.getHistoryKeyword(this.mAppInterface);
        // The entry page is refreshed only when a history keyword exists, the page is not simple,
        // the tab is neither 12 nor 14, and the entry fragment already exists.
        if (!TextUtils.isEmpty(this.mLastHistoryKeyword) && !isSimpleMode && mTabType != 12 && mTabType != 14
                && mSearchEntryFragment != null) {
            mSearchEntryFragment.refresh();
        }
        this.isFirstInput = true;
        // The voice button shows only for an empty launch keyword with voice search on in config;
        // afterTextChanged later toggles it against the clear button.
        if (TextUtils.isEmpty(this.mKeyword) && SearchConfigManager.isVoiceSearchEnabled()) {
            mVoiceSearchButton.setVisibility(View.VISIBLE);
        } else {
            mVoiceSearchButton.setVisibility(View.GONE);
        }
        mVoiceSearchButton.setOnClickListener(new VoiceSearchClickListener(this));
        this.searchEntryContainer = background.findViewById(R.id.search_entry_layout);
        this.mSearchSuggestContainer = background.findViewById(R.id.search_suggest_layout);
        // Simple mode hides the entry container and shows hot words for an empty keyword or the
        // results page otherwise, with its own cancel button.
        if (isSimpleMode) {
            this.searchEntryContainer.setVisibility(View.GONE);
            if (TextUtils.isEmpty(this.mKeyword)) {
                this.showFragment2(2);
            } else {
                this.showSearchEntry = false;
                this.showFragment2(1);
            }
            background.findViewById(R.id.cancel).setVisibility(View.VISIBLE);
            background.findViewById(R.id.cancel).setOnClickListener(new CancelSearchClickListener(this));
        } else {
            this.mSearchEntryFragment = new SearchEntryFragment();
            mSearchEntryFragment.app = mAppInterface;
            // Tab type 1 maps to the message tab, 2 to contacts, 21 to dynamic, and any other
            // value falls back to the message tab.
            switch (mTabType) {
                case 1:
                    this.mTabName = "kSearchMessageTab";
                    break;
                case 2:
                    this.mTabName = "kSearchContactTab";
                    break;
                case 21:
                    this.mTabName = "kSearchDynamicTab";
                    break;
                default:
                    this.mTabName = "kSearchMessageTab";
                    break;
            }
            mSearchEntryFragment.tabName = this.mTabName;
            // This entry fragment goes through the activity's fragment manager, while
            // showFragment2 and its helpers use the child manager.
            FragmentTransaction fragmentTransaction = suppFragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.search_entry_layout, mSearchEntryFragment);
            fragmentTransaction.commit();
        }

        if (!TextUtils.isEmpty(this.mKeyword)) {
            // Launch keywords longer than 50 characters are cut to the first 50, matching the
            // input filter set below; a 60-character keyword keeps characters 0 to 49.
            if (this.mKeyword.length() > 50)
                this.mKeyword = this.mKeyword.substring(0, 50);
            if (QLog.isColorLevel()) {
                QLog.i(logTag, 2, "自动搜索 isViewCreated:" + mGroupSearchFragment.isViewCreated);
            }
            // Marks the group search to run by itself; tab type 4 also switches it to search type
            // 6, which afterTextChanged does not count as user input.
            this.mGroupSearchFragment.autoSearch = true;
            if (mTabType == 4) {
                setGroupSearchType(6);
            }
        } else {
            // With no launch keyword, DelayedShowRunnable runs after 400 ms on messageHandler, so
            // onDestroy must clear that handler.
            this.messageHandler.postDelayed(new DelayedShowRunnable(this), 400L);
        }

        // Both the view's own maxLength field and a LengthFilter hold input to 50 characters, the
        // same limit as the launch keyword cut above.
        mSearchEditText.maxLength = 50;
        mSearchEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
        cancelReceiver = new QuickSearchForWebViewFragment$CancelReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.tencent.mobileqq.search.cancel");
        this.getActivity().registerReceiver(this.cancelReceiver, intentFilter);
        // 请求搜索
        requestUniteSearch();
        
        // 通知后台当前tab
        notifySearchTab();
        // setText fires afterTextChanged because the watcher is attached, so a launch keyword sets
        // mKeyword, shows the clear button and may start a search; the selection then puts the
        // caret at the end.
        if (!TextUtils.isEmpty(mKeyword)) {
            mSearchEditText.setText(mKeyword);
            mSearchEditText.setSelection(mKeyword.length());
        } 
        return rootView;
    }

    /**
     * Tells the search handler which tab is open: 2 for tab type 2, 3 for tab type 21, and 1 for
     * anything else.
     */
    private void notifySearchTab() {
        int tab = 1;
        switch (mTabType) {
            case 2:
                tab = 2;
                break;
            case 21:
                tab = 3;
                break;
            default:
                break;
        }
        uniteSearchHandler.setSearchTab(tab);
    }
    
    /**
     * Sends a search request with the same tab mapping as notifySearchTab; it is protected so
     * subclasses may replace it.
     */
    protected void requestUniteSearch() {
        int tab = 1;
        switch (mTabType) {
            case 2:
                tab = 2;
                break;
            case 21:
                tab = 3;
                break;
            default:
                break;
        }
        uniteSearchHandler.sendSearchRequest(this.mAppInterface, tab);
    }

    /**
     * With no hot word the stock hot-word hint is used; otherwise its title becomes the hint and
     * the item is stored as the edit text tag, which onEditorAction checks later.
     */
    private void updateHotWordHint() {
        if (hotSearchItem == null) {
            this.mSearchEditText.setHint(R.string.hotword_search_hint);
        } else {
            this.mSearchEditText.setHint(hotSearchItem.title);
            this.mSearchEditText.setTag(hotSearchItem);
            this.mSearchEditText.setCursorVisible(true);// show cursor
        }
        return;
    }

    /**
     * Posts PreloadRunnable to ThreadManager, keeping preload work off the UI thread.
     */
    private void preloadSearchData() {
        ThreadManager.post(new PreloadRunnable(this), 5, null, true);
        return;
    }

    /**
     * A positive "searchEngineKey" extra selects the three-argument factory; zero, a negative
     * value or any exception while reading falls back to the two-argument factory. Both paths copy
     * the static isGroupSearchEnabled flag into the new fragment.
     */
    protected GroupSearchFragment createGroupSearchFragment() {
        GroupSearchFragment gsFragment;
        try {
            long engineKey = getActivity().getIntent().getLongExtra("searchEngineKey", 0L);
            if (engineKey > 0L) {
                gsFragment = GroupSearchFragment.newInstance(this.mTabType, this.mSource, engineKey);
                gsFragment.setGroupSearchEnabled(isGroupSearchEnabled);
                return gsFragment;
            }
        } catch (Exception e) {
            // 读取搜索引擎参数失败时使用默认方式创建
        }
        gsFragment = GroupSearchFragment.newInstance(this.mTabType, this.mSource);
        gsFragment.setGroupSearchEnabled(isGroupSearchEnabled);
        return gsFragment;
    }

    /**
     * Starts a plain search with engine key 0 and no hot word, so createGroupSearchFragment takes
     * its default path.
     */
    public static void startSearch(Activity paramActivity, String paramString, int paramInt1, int paramInt2) {
        startSearchWithItem(paramActivity, paramString, paramInt1, 0L, null, paramInt2);
    }

    /**
     * Records the source, sends a click report, and packs the extras that onCreateView reads back:
     * keyword, fromType, source, searchEngineKey and home_hot_word. Source 12 picks one report
     * code and every other source the other. It also stamps lastLaunchTime and resets
     * isGroupSearchEnabled to false for the new page.
     */
    public static void startSearchWithItem(Activity paramActivity, String paramString, int paramInt1, long paramLong, HotWordSearchEntryDataModel$HotSearchItem paramSearchItem, int paramInt2) {
        mFromType = paramInt1;
        String module = "";
        if (paramInt1 == 12) {
            module = "0X8006501";
        } else {
            module = "0X8005021";
        }
        if (QLog.isColorLevel()) {
            QLog.d("searchUtils", 2, "fromType:" + paramInt1);
        }

        ReportController.reportClickEvent(null, "CliOper", "", "", module, module, paramInt1, 0, "2", "", "", "");

        Intent localIntent = new Intent();
        localIntent.putExtra("keyword", paramString);
        localIntent.putExtra("fromType", paramInt1);
        localIntent.putExtra("source", paramInt2);
        localIntent.putExtra("searchEngineKey", paramLong);
        localIntent.putExtra("home_hot_word", paramSearchItem);
        paramActivity.startActivityForResult(localIntent, 97001);
        paramActivity.overridePendingTransition(0, 0);
        PublicFragmentActivity.start(paramActivity, localIntent, QuickSearchForWebViewFragment.class);
		lastLaunchTime = System.currentTimeMillis();
		isGroupSearchEnabled = false;
        return;
    }

    /**
     * Starts the stay and input timers unless an item was already clicked or the search came from
     * source 1; onStop adds the elapsed time to the totals.
     */
    @Override
    public void onResume() {
        super.onResume();
        if ((!SQLiteFTSUtils$FtsItemClickEvent.isItemClicked) && (SQLiteFTSUtils$FtsItemClickEvent.searchFrom != 1)) {
            SQLiteFTSUtils$FtsItemClickEvent.stayStartTime = System.nanoTime();
            SQLiteFTSUtils$FtsItemClickEvent.inputStartTime = System.nanoTime();
        }
    }

    /**
     * Returns false for anything other than IME action 3 (search) or the Enter key (code 66), and
     * swallows a key-down with true so only the key-up or a plain IME action does the work. With
     * empty text and a hot word tag the hot word is opened; with text, a configured tab URL may
     * open and close the page; otherwise the keyboard is just hidden.
     */
    @Override
    public boolean onEditorAction(TextView paramTextView, int paramInt, KeyEvent paramKeyEvent) {
        boolean bool = true;
        if ((paramInt != 3) && ((paramKeyEvent == null) || (paramKeyEvent.getKeyCode() != 66))) {
            bool = false;
        } else if ((paramKeyEvent != null) && (paramKeyEvent.getAction() != 1)) {
            bool = true;
        } else {

            String sText = this.mSearchEditText.getText().toString().trim();
            // In simple mode a configured jump URL for the typed text opens in the built-in
            // browser and ends handling before any other branch.
            if (this.isSimpleMode) {
                String jumpUrl = SearchConfigUtils.getJumpUrl(sText, 4, "searchbutton_click");
                if (!TextUtils.isEmpty(jumpUrl)) {
                    Intent intent = new Intent(this.getActivity(), QQBrowserActivity.class);
                    intent.putExtra("url", jumpUrl);
                    intent.putExtra("search_title", sText);
                    startActivity(intent);
                    return true;
                }
            }
            // Empty text with a hot word in the tag searches the hint text; the item's own jump
            // URL wins over a configured one.
            if (TextUtils.isEmpty(sText) && mSearchEditText.getTag() instanceof HotWordSearchEntryDataModel$HotSearchItem) {
                sText = mSearchEditText.getHint().toString();
                String jumpUrl = ((HotWordSearchEntryDataModel$HotSearchItem) mSearchEditText.getTag()).jumpUrl;
                if (TextUtils.isEmpty(jumpUrl)) {
                    jumpUrl = SearchConfigUtils.getJumpUrl(sText, 6, "hotword");
                }
                if (!TextUtils.isEmpty(jumpUrl)) {
                    // A parsed jump action runs directly; if none is parsed, only http and https
                    // URLs are opened in the browser and anything else is just logged.
                    JumpAction action = JumpParser.parse(this.mAppInterface, this.getActivity(), jumpUrl);
                    if (action != null) {
                        action.doAction();
                    } else if (!jumpUrl.startsWith("http://") && !jumpUrl.startsWith("https://")) {
                        if (QLog.isColorLevel()) {
                            QLog.d(logTag, 2, "onEditorAction jumpUrl is illegal");
                        }
                    } else {
                        Intent intent = new Intent(this.getActivity(), QQBrowserActivity.class);
                        intent.putExtra("url", jumpUrl);
                        intent.putExtra("search_title", sText);
                        startActivity(intent);
                    }
                } else {
                    if (QLog.isColorLevel()) {
                        QLog.d(logTag, 2, "onEditorAction jumpUrl is empty");
                    }
                }
                SearchUtils.report("all_result", "clk_wording", new String[]{sText, "" + this.getSearchTabType()});
                SearchUtil.isHotWordSearched = true;
                return bool;
            }
            if (TextUtils.isEmpty(sText)) {
                if (this.mSearchEditText.getTag() instanceof HotWordSearchEntryDataModel$HotSearchItem) {
                    sText = mSearchEditText.getHint().toString();
                    this.mKeyword = sText;
                    this.mSearchEditText.setText(sText);
                    this.mSearchEditText.setSelection(sText.length());
                }
            } else {
                this.mKeyword = sText;
                // When config maps the keyword to a search tab URL, the tab type is added as a
                // parameter, the URL is opened, a report is sent and this activity finishes.
                String jumpUrl = SearchConfigUtils.getSearchTabUrl(mKeyword);
                if (!TextUtils.isEmpty(jumpUrl)) {
                    jumpUrl = URLUtil.addParameter(jumpUrl, "tabType", UniteSearchReportController.getTabType(mTabType));
                    SearchUtils.openUrl(this.mAppInterface, this.getActivity(), jumpUrl);
                    JSONObject params = new JSONObject();
                    try {
                        params.put("project", UniteSearchReportController.getProject());
                        params.put("event_src", "client");
                        params.put("result", "[{\"type\":\"8\"}]");
                    } catch (JSONException e) {
                        QLog.e(logTag, 2, "e = " + e);
                    }
                    UniteSearchReportController.report(null,
                            new ReportModelDC02528()
                                    .module("all_result")
                                    .action("clk_search_tab")
                                    .ver1(mKeyword)
                                    .ver2(UniteSearchReportController.getTabType(mTabType))
                                    .ver7(params.toString()));
                    this.getActivity().finish();
                    SearchUtils.report("fast_result", "clk_search_tab", new String[]{sText, "[{\"type\":\"8\"}]"});
                    return true;
                }
                if (QLog.isColorLevel()) {
                    QLog.e(logTag, 2, "OnEditorAction + url is empty");
                }
            }
            hideSoftInput();
        }
        return bool;
    }

    /**
     * Asks the input method to show the keyboard for the search field using the activity's
     * service.
     */
    public void showSoftInput2() {
        ((InputMethodManager) this.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(this.mSearchEditText, 0);
    }

    /**
     * Uses the application context's input method service, so it works after the activity view is
     * detached; it does nothing when the edit text was never created.
     */
    public void hideSoftInput() {
        InputMethodManager localInputMethodManager = (InputMethodManager) BaseApplicationImpl.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (mSearchEditText != null) {
            localInputMethodManager.hideSoftInputFromWindow(this.mSearchEditText.getWindowToken(), 0);
            this.mSearchEditText.clearFocus();
        }
    }

    /**
     * Adds the time since onResume to the totals, with the same guard as onResume; nanoseconds
     * divided by 1,000,000 give milliseconds, so 2,500,000,000 ns adds 2500 ms.
     */
    @Override
    public void onStop() {
        super.onStop();
        if ((!SQLiteFTSUtils$FtsItemClickEvent.isItemClicked) && (SQLiteFTSUtils$FtsItemClickEvent.searchFrom != 1)) {
            SQLiteFTSUtils$FtsItemClickEvent.stayDuration += (System.nanoTime() - SQLiteFTSUtils$FtsItemClickEvent.stayStartTime) / 1000000L;
            SQLiteFTSUtils$FtsItemClickEvent.inputDuration += (System.nanoTime() - SQLiteFTSUtils$FtsItemClickEvent.inputStartTime) / 1000000L;
        }
    }

    /**
     * Finds and wires the bar widgets: hint, IME action, text and editor listeners, keyboard state
     * helper, and the clear, voice, search and cancel buttons. onCreateView relies on every field
     * set here.
     */
    private void initViews(View paramView) {
        mSearchEditText = (QuickPinyinEditText) paramView.findViewById(R.id.inputbox);
        mKeyboardStateHelper = new SoftKeyboardStateHelper(paramView.findViewById(R.id.quickbar));
        mSearchEditText.setHint(SearchEntryConfigManager.getSearchHint());
        // On API 26 and up, setImportantForAutofill is called by reflection with 8, and any
        // failure is logged as an autofill error and ignored.
        if (Build.VERSION.SDK_INT >= 26) {
            try {
                View.class.getMethod("setImportantForAutofill", int.class).invoke(mSearchEditText, 8);
            } catch (Exception e) {
                QLog.w(logTag, 2, "disable auto fill error", e);
            }
        }
        // When quick search is on for the account, the keyboard's action key shows Go, otherwise
        // Search; onEditorAction accepts both.
        if (SearchConfigUtils.isQuickSearchEnabled(mAppInterface.getAccount())) {
            mSearchEditText.setImeOptions(EditorInfo.IME_ACTION_GO);
        } else {
            mSearchEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        }
        mSearchEditText.setOnEditorActionListener(this);
        mSearchEditText.addTextChangedListener(this);
        mKeyboardStateHelper.addSoftKeyboardStateListener(this);
        this.mClearButton = (ImageButton) paramView.findViewById(R.id.clear_btn);
        this.mClearButton.setOnClickListener(new ClearClickListener(this));
        this.mVoiceSearchButton = (ImageButton) paramView.findViewById(R.id.voice_btn);
        if (this.mVoiceSearchButton != null) {
            this.mVoiceSearchButton.setVisibility(View.GONE);
        }
        mSearchButton = (Button) paramView.findViewById(R.id.button_search);
        mSearchButton.setVisibility(View.VISIBLE);
        mSearchButton.setText(R.string.search_search);
        mSearchButton.setOnClickListener(new SearchButtonClickListener(this));
        this.mCancelButton = ((ImageView) paramView.findViewById(R.id.cancel));
        this.mCancelButton.setVisibility(View.VISIBLE);
        this.mCancelButton.setOnClickListener(new CancelButtonClickListener(this));
        // Puts a QUICK_SEARCH flag of 1 in the extras bundle the input method gets for this field.
        this.mSearchEditText.getInputExtras(true).putInt("QUICK_SEARCH", 1);
        return;
    }

    /**
     * Tears down in steps that each guard against partial setup: unregister the broadcast
     * receiver, drop handler messages, remove the observer, reset static state, detach the edit
     * text, release the group search and clear the app reference last. The receiver step sits in a
     * try because unregistering a receiver that is not registered throws.
     */
    @Override
    public void onDestroy() {
        try {
            if (cancelReceiver != null) {
                this.getActivity().unregisterReceiver(this.cancelReceiver);
                this.cancelReceiver = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.messageHandler.removeCallbacksAndMessages(null);
        
        if (this.mAppInterface != null) {
            this.mAppInterface.removeObserver(this.uniteSearchObserver);
        }
        PAOfflineSearchManager.getInstance().clear();
        mFromType = -1;
        try {
            // The edit text loses focus and is removed from its parent before its listeners are
            // dropped; Errors are caught here as well as Exceptions.
            mSearchEditText.setFocusable(false);
            mSearchEditText.setFocusableInTouchMode(false);
            mSearchEditText.setVisibility(View.GONE);
            if (mSearchEditText.getParent() != null) {
                ((ViewGroup) mSearchEditText.getParent()).removeView(mSearchEditText);
            }
            mSearchEditText.removeTextChangedListener(this);
            mSearchEditText.setOnEditorActionListener(null);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
        SearchUtils.sourceActivity = null;
        mResultRet = -1;
        if (this.mGroupSearchFragment != null) {
            this.mGroupSearchFragment.release();
        }
        this.hideSoftInput();
        // Removes UI-thread callbacks and messages posted with this fragment as the token.
        ThreadManager.getUIHandler().removeCallbacksAndMessages(this);
        mAppInterface = null;
        super.onDestroy();
    }

    /**
     * Soft keyboard listener callback: makes the cursor visible and records it; the int argument
     * is not read.
     */
    @Override
    public void showCursor(int paramInt) {
        mSearchEditText.setCursorVisible(true);
        cursorShown = true;
    }

    @Override
    public void hideCursor() {
        mSearchEditText.setCursorVisible(false);
        cursorShown = false;
    }
    
    /**
     * 清除所有的搜索结果
     */
    private void clearSearchResults() {
        // Drops the cookie and empties both the group results and, if it exists, the quick search
        // list.
        searchCookie = null;
        mGroupSearchFragment.clearResults();
        if (this.mQuickSearchFragment != null)
            mQuickSearchFragment.clearResults();
    }
    
    /**
     * 根据补完的URL更新内容
     *
     * @param key       搜索关键词
     * @param completed 补完的url
     */
    private void updateCompletedUrl(final String key, final String completed) {
        //如果key或者Completedurl为空或者key不等于当前关键词，则不作处理。
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(completed) ||
                !key.equals(mKeyword)) {
            if (QLog.isColorLevel()) {
                QLog.w(logTag, 2, "updatCompletedUrl error key= " + key +
                        " currKeyword = " + mKeyword + " completedUrl = " + completed);
            }
            return;
        }

        // Worked case: key "qq" and completed "qq.com" mark characters 2 to 6 as the completion; a
        // completionTail of "com" colours from 6 - 3 - 1 = 2, which covers ".com". The whole text
        // also gets a click span, and the caret stays after the typed key.
        if (completed.startsWith(key)) {
            final SpannableStringBuilder ssb = new SpannableStringBuilder(completed);
            //标记补完的内容
            ssb.setSpan(new CompleteUrlSpan(858244351), key.length(),
                    completed.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            //补完文案的剩余内容，添加字体颜色
            if (!TextUtils.isEmpty(completionTail)) {
                ssb.setSpan(new ForegroundColorSpan(-14310431), completed.length() - completionTail.length() - 1,
                        completed.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            ssb.setSpan(new CompleteUrlClickListener(this, completed), 0,
                    completed.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

            // The watcher is removed around setText so this programmatic change does not pass
            // through afterTextChanged again.
            mSearchEditText.removeTextChangedListener(this);
            mSearchEditText.setText(ssb);
            mSearchEditText.setMovementMethod(LinkMovementMethod.getInstance());
            mSearchEditText.setSelection(key.length());
            mSearchEditText.addTextChangedListener(this);
        } else {
            // A completion that does not begin with the key is ignored, and only the key is
            // written back.
            mSearchEditText.removeTextChangedListener(this);
            mSearchEditText.setText(key);
            mSearchEditText.setSelection(key.length());
            mSearchEditText.addTextChangedListener(this);
        }
    }

    /**
     * 提取搜索关键词和退格的处理
     *
     * @param editText input框
     * @param isDelete is delete operation
     * @param beforeChange before Change String
     * @return return real string
     */
    public String extractKeyword(final EditText editText, final boolean isDelete, CharSequence beforeChange) {
        //对complteUrl的需单独处理
        String ret = null;
        // With no CompleteUrlSpan, the trimmed text is returned. With one, a delete keeps the
        // first spanStart + 1 characters of the old text (for "qq.com" with the span at 2 that is
        // "qq."), and any other edit keeps the text before the span. That result is written back
        // with the watcher detached and the caret at its end.
        final String currentText = editText.getText().toString();
        // The cast assumes the field stores a SpannableStringBuilder, so getSpans can find
        // CompleteUrlSpan marks.
        final SpannableStringBuilder editable = (SpannableStringBuilder) editText.getText();
        if (editable != null) {
            final CompleteUrlSpan[] spans = editable.getSpans(0,
                    editable.toString().length(), CompleteUrlSpan.class);

            if (spans.length == 0) {
                ret = editText.getText().toString().trim();
            } else {
                //输入的是url的span部分，去掉span处理
                final int spanStart = editable.getSpanStart(spans[0]);
                final int spanEnd = editable.getSpanEnd(spans[0]);
                if (isDelete) {
                    ret = beforeChange.toString().substring(0, spanStart + 1);
                } else {
                    ret = currentText.toString().substring(0, spanStart);
                }
                editText.removeTextChangedListener(this);
                editText.setText(ret);
                editText.setSelection(ret.length());
                editText.addTextChangedListener(this);
            }
        } else {
            ret = editText.getText().toString().trim();
        }
        return ret;
    }

    /**
     * Uses extractKeyword to get the keyword, then does nothing if this was a delete that left
     * mKeyword unchanged. An empty keyword brings back the history or hot words page and clears
     * results; a non-empty one shows quick suggestions and may schedule a debounced search.
     */
    @Override
    public void afterTextChanged(Editable paramEditable) {
        String trimmedText = this.extractKeyword(this.mSearchEditText, this.isDeleteOperation, this.textBeforeChange);

        if (!this.isDeleteOperation || !trimmedText.equals(this.mKeyword)) {
            // Search type 6 is the automatic launch search, so its text does not count as the user
            // having typed.
            if (this.mGroupSearchFragment.searchType != 6)
                this.hasUserInput = true;
            String previousKeyword = this.mKeyword;
            this.mKeyword = trimmedText;
            this.mGroupSearchFragment.keyword = mKeyword;
            if (TextUtils.isEmpty(trimmedText)) {
                if (!this.isSimpleMode)
                    SearchUtils.report("home_page", "exp_home", new String[]{"" + mapTabType(this.mTabType)});
                this.mClearButton.setVisibility(View.GONE);
                if (SearchConfigManager.isVoiceSearchEnabled()) this.mVoiceSearchButton.setVisibility(View.VISIBLE);
                clearSearchResults();
                if (this.isSimpleMode) {
                    this.showFragment2(2);
                } else {
                    if (pendingEntryReset) {
                        pendingEntryReset = false;
                        if (this.mSearchEntryFragment != null)
                            this.mSearchEntryFragment.refresh();

                    }
                    this.showSearchHistory(true);
                }
            } else {
                this.mClearButton.setVisibility(View.VISIBLE);
                this.mVoiceSearchButton.setVisibility(View.GONE);
                // Quick search runs only for enabled accounts and never on a delete. Pinyin mode
                // with no composing text searches at once (0 ms delay); otherwise it waits 400 ms,
                // and each new change cancels the last pending search.
                if (SearchConfigUtils.isQuickSearchEnabled(mAppInterface.getCurrentAccountUin()) && !isDeleteOperation) {
                    if (mSearchEditText.isPinyinMode() && !mSearchEditText.isComposing()) {
                        this.delaySearch(trimmedText, 0L);
                    } else {
                        this.delaySearch(trimmedText, 400L);
                    }
                }

                showFragment2(5);

                if (mQuickSearchFragment != null) {
                    mQuickSearchFragment.search(trimmedText);
                }
            }
            // Any real keyword change clears the last query time and sets mResultRet to 2.
            if (!trimmedText.equals(previousKeyword)) {
                SearchUtils.lastQueryTime = 0L;
                mResultRet = 2;
            }
            // With a history keyword outside simple mode, an empty field shows the history page
            // and any other text hides it.
            if (!TextUtils.isEmpty(this.mLastHistoryKeyword) && !this.isSimpleMode) {
                if (TextUtils.isEmpty(trimmedText)) {
                    this.showSearchHistory(true);
                } else {
                    this.showSearchHistory(false);
                }
            }
        }
    }

    @Override
    public void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {
    }

    /**
     * Returns the raw field text, unlike mKeyword, which is trimmed and may have a completion
     * removed.
     */
    @Override
    public String getSearchText() {
        return this.mSearchEditText.getText().toString();
    }

    /**
     * Always reports search type 1 to SearchInfoInterface callers.
     */
    @Override
    public int getSearchType() {
        return 1;
    }

    /**
     * Always returns a new empty array.
     */
    @Override
    public long[] getSelectedIds() {
        return new long[0];
    }

    @Override
    public boolean hasInput() {
        return this.hasUserInput;
    }

    /**
     * Runs before each edit. The first change made while the field is empty at position 0 resets
     * the click-event stats and restarts the stay timer; each call also records whether the edit
     * is a pure deletion (after count 0) and copies the old text for extractKeyword.
     */
    @Override
    public void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {
        boolean bool1 = TextUtils.isEmpty(paramCharSequence);
        boolean bool2 = false;
        boolean bool3 = true;
        if ((bool1) && (paramInt1 == 0) && (paramInt2 == 0) && (this.isFirstInput)) {
            this.isFirstInput = false;
            SQLiteFTSUtils$FtsItemClickEvent.reset();
            SQLiteFTSUtils$FtsItemClickEvent.stayStartTime = System.nanoTime();
        }
        if (paramInt3 == 0)
            bool2 = bool3;
        this.isDeleteOperation = bool2;
        this.textBeforeChange = (paramCharSequence + "");
    }

    /**
     * False when the edit text does not exist yet; otherwise the field's composing state.
     */
    @Override
    public boolean isInputEnabled() {
        if (this.mSearchEditText == null)
            return false;

        return this.mSearchEditText.isComposing();
    }

    /**
     * Search type 6 is set from onCreateView for tab type 4 and is checked in afterTextChanged.
     */
    public void setGroupSearchType(int paramInt) {
        this.mGroupSearchFragment.searchType = paramInt;
    }

    /**
     * Clears old results, sets the group search type, runs the search with a null cookie and
     * switches to the results page.
     */
    public void searchKeyword(String paramString, int paramInt) {
        clearSearchResults();
        this.setGroupSearchType(paramInt);
        this.mGroupSearchFragment.doSearch((byte[]) null);
        this.showFragment2(1);
    }

    /**
     * Debounce: the pending message 102 is removed before a new one is posted, so only the last
     * call within the delay runs. Typing "a" then "ab" 200 ms apart with a 400 ms delay cancels
     * the search for "a" and runs "ab" about 400 ms after the second key.
     */
    public void delaySearch(String keyword, long delay) {
        messageHandler.removeMessages(102);
        messageHandler.sendEmptyMessageDelayed(102, delay);
        delayedSearchRunner.keyword = keyword;
        delayedSearchRunner.searchTime = (System.currentTimeMillis() + delay);
    }

    /**
     * Same as searchKeyword but keeps the current group search type.
     */
    public void clearAndSearch(String paramString) {
        this.clearSearchResults();
        this.mGroupSearchFragment.doSearch((byte[]) null);
        this.showFragment2(1);
    }

    /**
     * Hides the keyboard if results are already listed. Request 1300 with RESULT_OK (-1) and a
     * roomId opens that discussion's chat through SplashActivity. Request 222 with RESULT_OK and a
     * keyword stores the voice search values and searches that keyword.
     */
    @Override
    public void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent) {
        if ((this.mGroupSearchFragment != null) && (this.mGroupSearchFragment.resultList != null) && (this.mGroupSearchFragment.resultList.size() > 0)) {
            hideSoftInput();
        }
        if (paramInt1 == 1300) {
            if (-1 == paramInt2) {
                if (paramIntent != null) {
                    String str1 = paramIntent.getStringExtra("roomId");
                    if (str1 != null) {
                        String str2 = ContactUtils.getDiscussionName(this.mAppInterface, this.getActivity().getApplicationContext(), str1);
                        Intent localIntent = AIOUtils.setOpenAIOIntent(new Intent(this.getActivity(), SplashActivity.class), null);
                        localIntent.putExtra("uin", str1);
                        localIntent.putExtra("uintype", 3000);
                        localIntent.putExtra("uinname", str2);
                        RecentUtil.prepareIntent(localIntent);
                        this.startActivity(localIntent);
                        ReportController.reportClickEvent(this.mAppInterface, "CliOper", "", "", "0X8006360", "0X8006360", 0, 0, "", "", "", "");
                    }
                }
            }
        } else if ((paramInt1 == 222) && (-1 == paramInt2)) {
            if (paramIntent != null) {
                String resultString = paramIntent.getStringExtra("keyword");
                if (!TextUtils.isEmpty(resultString)) {
                    vsKey = paramIntent.getStringExtra("vsKey");
                    vsSource = paramIntent.getIntExtra("vsSource", 1);
                    this.mGroupSearchFragment.setGroupSearchEnabled(true);
                    // setText fires afterTextChanged, which may show the quick suggestion page;
                    // clearAndSearch runs afterwards so the results page wins.
                    this.mSearchEditText.setText(resultString);
                    this.mSearchEditText.setSelection(resultString.length());
                    clearAndSearch(resultString);
                    this.hideSoftInput();
                }
            }
        }
    }

    @Override
    public double getLatitude() {
        return latitude;
    }

    @Override
    public double getLongitude() {
        return longitude;
    }

    /**
     * Sends the 0X8007E2D report with mResultRet only when group search is enabled, then returns
     * RESULT_OK (-1) and finishes; outside simple mode the exit has no animation.
     */
    public void finishSearch() {
        if (isGroupSearchEnabled) {
            ReportController.reportClickEvent(this.mAppInterface, "CliOper", "", "", "0X8007E2D", "0X8007E2D", 0, mResultRet, "", "", "", "");
        }
        getActivity().setResult(-1);
        getActivity().finish();
        if (!isSimpleMode) {
            getActivity().overridePendingTransition(0, 0);
        }
    }

    /**
     * Reports the cancel with the current result module, hides the keyboard, sets mResultRet to 0
     * and finishes through finishSearch.
     */
    public void cancelSearch() {
        if (QLog.isColorLevel()) {
            QLog.d("searchUtils", 2, "cancelType-2 ResultModule:" + SearchStatisticsConstants.getResultModule());
        }
        ReportController.reportClickEvent(null, "CliOper", "", "", "0X8005E13", "0X8005E13", 0, 0, "2", "", SearchStatisticsConstants.getResultModule(), "");

        InputMethodManager imm = (InputMethodManager) BaseApplicationImpl.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mSearchEditText.getWindowToken(), 0);
        mResultRet = 0;
        finishSearch();
    }

    /**
     * Showing goes to page 4 only when the entry container is hidden and the tab is not 12; hiding
     * goes to page 1 when the container is visible, and tab 12 always goes to page 1.
     */
    void showSearchHistory(boolean paramBoolean) {
        if (QLog.isColorLevel()) {
            QLog.d("searchUtils", 2, "showSearchHistory,  isShow: " + paramBoolean);
        }
        if (this.searchEntryContainer != null) {
            if ((paramBoolean) && (this.searchEntryContainer.getVisibility() != View.VISIBLE)
                    && (mTabType != 12))
                showFragment2(4);
            else if (((!paramBoolean) && (this.searchEntryContainer.getVisibility() == View.VISIBLE))
                    || (mTabType == 12)) {
                showFragment2(1);
            }
        }
    }

    /**
     * 切换显示的子页面：1 搜索结果，2 热词，3 联想词，4 搜索入口，5 快速搜索
     */
    private synchronized void showFragment2(int fragmentType) {

        // Pages are 1 results, 2 hot words, 3 associated words, 4 search entry, 5 quick search. A
        // missing app interface is looked up again and, if still missing, the page is closed. Each
        // page other than 1 creates its fragment when its tag is not found, shows it and hides the
        // others; page 1 only hides the entry container.
        if (QLog.isColorLevel()) {
            QLog.d(logTag, 2, "showFragment  fragment=" + fragmentType);
        }
        if (mAppInterface == null) {
            AppRuntime runtime = BaseApplicationImpl.getApplication().getRuntime();
            if (runtime instanceof QQAppInterface) {
                mAppInterface = (QQAppInterface) runtime;
            }
            if (mAppInterface == null) {
                QLog.e(logTag, 1, "showFragment() called app == null!");
                finishSearch();
                return;
            }
        }
        // A request for the page already shown returns before any transaction, so fragments are
        // not shown or hidden twice.
        if (fragmentType == mCurrentFragmentType) return;

        mCurrentFragmentType = fragmentType;
        FragmentTransaction t = mChildFragmentManager.beginTransaction();
        switch (fragmentType) {
            case 1:
                searchEntryContainer.setVisibility(View.GONE);
                break;
            case 2:
                if (mChildFragmentManager.findFragmentByTag("hot_words_layout") == null) {
                    createFragment(fragmentType);
                }
                t.show(mHotWordsFragment);
                t.commitAllowingStateLoss();
                hideFragment(3);
                hideFragment(4);
                hideFragment(5);
                break;
            case 3:
                if (mChildFragmentManager.findFragmentByTag("associated_words_layout") == null) {
                    createFragment(fragmentType);
                }
                t.show(mAssociateWordsFragment);
                t.commitAllowingStateLoss();
                hideFragment(2);
                hideFragment(4);
                hideFragment(5);
                break;
            case 4:
                if (mChildFragmentManager.findFragmentByTag("search_entry_layout") == null) {
                    createFragment(fragmentType);
                }
                t.show(mSearchEntryFragment);
                t.commitAllowingStateLoss();
                searchEntryContainer.setVisibility(View.VISIBLE);
                hideFragment(2);
                hideFragment(3);
                hideFragment(5);
                break;
            case 5:
                if (mChildFragmentManager.findFragmentByTag("search_entry_layout") == null) {
                    createFragment(fragmentType);
                }
                t.show(mQuickSearchFragment);
                t.commitAllowingStateLoss();
                mSearchSuggestContainer.setVisibility(View.VISIBLE);
                hideFragment(3);
                hideFragment(2);
                hideFragment(4);
                break;
            default:
                break;
        }
    }

    /**
     * Hides one child page by type with its own transaction; types 4 and 5 also hide their
     * containers, and types 3 to 5 create the fragment first when its tag is not found.
     */
    void hideFragment(int fragmentType) {
        FragmentTransaction t = mChildFragmentManager.beginTransaction();
        switch (fragmentType) {
            case 2:
                if (mChildFragmentManager.findFragmentByTag("hot_words_layout") != null) {
                    t.hide(mHotWordsFragment);
                    t.commitAllowingStateLoss();
                }
                break;
            case 3:
                if (mChildFragmentManager.findFragmentByTag("associated_words_layout") == null) {
                    createFragment(fragmentType);
                }

                t.hide(mAssociateWordsFragment);
                t.commitAllowingStateLoss();
                break;
            case 4:
                searchEntryContainer.setVisibility(View.GONE);
                if (mChildFragmentManager.findFragmentByTag("search_entry_layout") == null) {
                    createFragment(fragmentType);
                }
                t.hide(mSearchEntryFragment);
                t.commitAllowingStateLoss();
                break;
            case 5:
                mSearchSuggestContainer.setVisibility(View.GONE);
                if (mChildFragmentManager.findFragmentByTag("search_entry_layout") == null) {
                    createFragment(fragmentType);
                }
                t.hide(mQuickSearchFragment);
                t.commitAllowingStateLoss();
                break;
            default:
                break;
        }
    }

    /**
     * Creates a child fragment lazily, at most once per type, guarded by its field. Types 5 and 4
     * are added under the tag "search_entry_layout" into the suggestion and entry containers and
     * make those containers visible; the entry page uses defaultTab as its tab name.
     */
    void createFragment(int fragmentType) {
        FragmentTransaction t = mChildFragmentManager.beginTransaction();
        switch (fragmentType) {
            case 2:
                if (mHotWordsFragment == null) {
                    mHotWordsFragment = new HotWordsDetailFragment();
                    mHotWordsFragment.app = this.mAppInterface;
                    t.commitAllowingStateLoss();
                }
                break;
            case 5:
                if (mQuickSearchFragment == null) {
                    mQuickSearchFragment = QuickSearchFragment.newInstance(mTabType);
                    t.add(R.id.search_suggest_layout, mQuickSearchFragment, "search_entry_layout");
                    t.commitAllowingStateLoss();
                    mSearchSuggestContainer.setVisibility(View.VISIBLE);
                }
                break;
            case 3:
                if (mAssociateWordsFragment == null) {
                    mAssociateWordsFragment = new AssociateSearchWordsFragment();
                    t.commitAllowingStateLoss();
                }
                break;
            case 4:
                if (mSearchEntryFragment == null) {
                    mSearchEntryFragment = new SearchEntryFragment();
                    mSearchEntryFragment.app = mAppInterface;
                    mSearchEntryFragment.tabName = defaultTab;
                    t.add(R.id.search_entry_layout, mSearchEntryFragment, "search_entry_layout");
                    t.commitAllowingStateLoss();
                    searchEntryContainer.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * An empty keyword only hides the keyboard. If config gives a jump URL for the word, it opens
     * in the browser; otherwise the word is written into the field with the watcher detached, so
     * afterTextChanged does not run, and searched directly with type 1.
     */
    @Override
    public void onAssociateWordClick(String keyword, int position) {
        if (!TextUtils.isEmpty(keyword)) {
            if (QLog.isColorLevel()) {
                QLog.d(logTag, 2, "onAssociateWordClick keyword=" + keyword);
            }
            String url = SearchConfigUtils.getJumpUrl(keyword, 4, "associationalword");
            if (TextUtils.isEmpty(url)) {
                mKeyword = keyword;
                mSearchEditText.removeTextChangedListener(this);
                mSearchEditText.setText(keyword);
                mClearButton.setVisibility(View.VISIBLE);
                mSearchEditText.addTextChangedListener(this);
                mSearchEditText.setSelection(keyword.length());
                searchKeyword(keyword, 1);
            } else {
                Intent intent = new Intent(this.getActivity(), QQBrowserActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("search_title", keyword);
                startActivity(intent);
            }
        }
        hideSoftInput();
    }

    /**
     * Exposes the group search fragment as the result page for SearchInfoInterface.
     */
    @Override
    public Fragment getResultFragment() {
        return mGroupSearchFragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The fling handler is created in onCreateView, so it is null when the view was never
        // built.
        if (flingGestureHandler != null)
            flingGestureHandler.onStart();
        return;
    }

    /**
     * Marks that the page is no longer on screen; onCreateView sets a new start time.
     */
    @Override
    public void onPause() {
        super.onPause();
        mCurEnterStartTime = -1L;
    }

    /**
     * Maps tab type 21 to 3 and returns any other value unchanged, so 2 stays 2 and -1 stays -1.
     */
    public int mapTabType(int type) {
        switch (type) {
            case 21:
                type = 3;
                break;
            default:
                break;
        }
        return type;
    }

    /**
     * Used as the tab value in hot-word and click reports.
     */
    public int getSearchTabType() {
        return mapTabType(mTabType);
    }

}
