/*
 * Hosts a classified search screen whose hint, fragment, history list and suggestion tips depend
 * on an entry type read from the intent, or on a SearchParam handed over statically by launch().
 * Lifecycle callbacks drive it: doOnCreate starts the history load and the word request, and
 * doOnResume sets the hint and rebuilds the tips header. History is read and written on a
 * background thread, and the resulting list is sent to the handler as message 1. Tip and history
 * data meet in refreshTips, which shows the header list with its section titles, or clears the
 * results when all three sources are empty.
 */
package com.tencent.mobileqq.activity.contact.addcontact;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.biz.lebasearch.SearchProtocol;
import com.tencent.biz.pubaccount.PublicAccountBrowser;
import com.tencent.qqreadinjoy.struct.ChannelInfo;
import com.tencent.biz.pubaccount.readinjoy.view.ReadInJoySearchTipsContainer;
import com.tencent.biz.pubaccount.util.PublicAccountConfigUtil;
import com.tencent.common.config.AppSetting;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.ThreadManager;
import com.tencent.mobileqq.data.ReadInJoySearchHistoryEntity;
import com.tencent.mobileqq.persistence.Entity;
import com.tencent.mobileqq.persistence.EntityManager;
import com.tencent.mobileqq.search.activity.UniteSearchActivity;
import com.tencent.mobileqq.statistics.ReportController;
import com.tencent.mobileqq.utils.DialogUtil;
import com.tencent.mobileqq.utils.QQCustomDialog;
import com.tencent.mobileqq.theme.ThemeUtil;
import com.tencent.widget.XListView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.tencent.biz.lebasearch.SearchProtocol.SearchCallback;
import android.widget.WrapperListAdapter;
import com.tencent.biz.pubaccount.readinjoy.engine.ReadInJoyLogicEngineEventDispatcher;
import com.tencent.biz.pubaccount.readinjoy.engine.ReadInJoyObserver;
import unnamed.ArticleInfoManager;
import com.tencent.biz.pubaccount.readinjoy.view.TipsClickListener;
import unnamed.ReadInJoyCustomWidgetUtils;

public class ClassificationSearchActivity extends SearchBaseActivity implements HistoryActionListener {

    /**
     * Values for the EXTRA_FROM extra. initParams copies the extra into fromType, and fromType
     * picks the hints, history, tips and fragment; with no extra, fromType stays 0, which matches
     * none of them.
     */
    public static int FROM_MAIN = 1;
    public static int FROM_ACCOUNT = 2;
    public static int FROM_NEWS = 3;
    public static int FROM_CHANNEL = 4;
    public static int FROM_WEB = 5;
    public static String EXTRA_FROM = "is_from";

    /**
     * Set by launch() before the activity starts and read by initViews() and createFragment().
     * Because it is static, the last launch() call decides it for every instance started by launch().
     */
    private static SearchParam searchParam;

    /**
     * Searched again on resume for the account type, but only while isActive is set.
     */
    static String pendingKeyword = "";

    /**
     * Filled by launch() from the "last_hint" extra, which may be absent and so null; for the main
     * type a non-empty value is preferred over the default hint resource.
     */
    static String lastHint = "";

    /**
     * doOnCreate sets this and doOnStop clears it, so it gates the pending-keyword search in
     * doOnResume.
     */
    boolean isActive = false;

    List<ReadInJoySearchHistoryEntity> historyList = new ArrayList<>();

    /**
     * The list container, titles, tip containers and header exist only after initHeaderViews,
     * which initViews calls for the main and channel types only.
     */
    View listContainer;
    View historyTitle;
    View wordTitle;
    View channelTitle;
    XListView listView;
    ReadInJoySearchTipsContainer wordTipsContainer;
    ReadInJoySearchTipsContainer channelTipsContainer;
    View tipsHeaderView;

    public int fromType = 0;
    public List<SearchProtocol.WordItem> wordItems = new ArrayList();
    public List<ChannelInfo> channelInfos = new ArrayList();

    /**
     * Each callback and listener is built with this activity as its target.
     */
    SearchCallback searchCallback = new SearchCallbackImpl(this);

    protected ReadInJoyObserver observer = new ReadInJoyObserverAdapter(this);

    TipsClickListener channelTipsListener = new ChannelTipsClickListener(this);
    TipsClickListener wordTipsListener = new WordTipsClickListener(this);
    private View.OnTouchListener touchListener = new HideKeyboardTouchListener(this);
    protected Handler handler = new HistoryHandler(this);

    View nightMask;

    /**
     * Stores the param statically and marks the intent with "from_launch" so that initParams keeps
     * it; the result comes back under request code 1.
     */
    public static void launch(Activity context, Intent intent, SearchParam param) {
        searchParam = param;
        intent.putExtra("from_launch", true);
        String hint = intent.getStringExtra("last_hint");
        lastHint = hint;
        context.startActivityForResult(intent, 1);
    }

    @Override
    public void doOnResume() {
        super.doOnResume();
        // History mode is switched on first and then switched off again when the fragment needs a
        // reload, so a reload wins; the rest of that work is deferred to an idle handler that runs
        // once the main queue is idle.
        if ((this.fromType == FROM_MAIN) || (this.fromType == FROM_CHANNEL) || (this.fromType == FROM_WEB)) {
            ((ClassificationSearchFragment) this.fragment).setHistoryMode(true);
        }
        if (((ClassificationSearchFragment) this.fragment).needsReload()) {
            Looper.myQueue().addIdleHandler(new ResumeIdleHandler(this));
            ((ClassificationSearchFragment) this.fragment).setHistoryMode(false);
        }
        // Each type sets its own hint. The main, channel and account types also rebuild the tips
        // header, while the news and web types clear stale results when the input is empty.
        if (this.fromType == FROM_MAIN) {
            if (!TextUtils.isEmpty(lastHint)) {
                this.searchInput.setEllipsize(TextUtils.TruncateAt.END);
                this.searchInput.setHint(lastHint);
            } else if (!TextUtils.isEmpty("")) {
                this.searchInput.setEllipsize(TextUtils.TruncateAt.END);
                this.searchInput.setHint("");
            } else {
                this.searchInput.setHint(getString(R.string.classification_search_hint_main));
            }
            refreshTips();
        }
        if (this.fromType == FROM_CHANNEL) {
            this.searchInput.setHint(getString(R.string.classification_search_hint_channel));
            refreshTips();
        }
        if (this.fromType == FROM_ACCOUNT) {
            this.searchInput.setHint(getString(R.string.classification_search_hint_account));
            refreshTips();
            if ((!TextUtils.isEmpty(pendingKeyword) && (this.isActive))) {
                this.fragment.searchWithDelay(pendingKeyword, false);
            }
        }
        if (this.fromType == FROM_NEWS) {
            this.clearButton.setVisibility(View.GONE);
            if (this.searchInput.getText().toString().equals("")) {
                this.fragment.clearResults();
            }
            this.searchInput.setHint(getString(R.string.classification_search_hint_news));
        }
        if (this.fromType == FROM_WEB) {
            if (this.searchInput.getText().toString().equals("")) {
                this.fragment.clearResults();
            }
            this.searchInput.setHint(getString(R.string.classification_search_hint_web));
        }
    }

    @Override
    public void doOnStop() {
        super.doOnStop();
        // Results are dropped on stop only when the fragment needs a reload, so they are rebuilt
        // rather than shown stale.
        if (((ClassificationSearchFragment) this.fragment).needsReload()) {
            this.fragment.clearResults();
        }
        this.isActive = false;
    }

    @Override
    protected void initParams() {
        super.initParams();
        Intent intent = getIntent();
        // An intent not started through launch() carries no param of its own.
        if (!intent.getBooleanExtra("from_launch", false)) {
            // Clearing the static field keeps a param left by an earlier launch() from applying to
            // this intent.
            searchParam = null;
        }
        if (intent.hasExtra(EXTRA_FROM)) {
            this.fromType = intent.getIntExtra(EXTRA_FROM, 0);
        }
    }

    @Override
    protected void initViews() {
        super.initViews();

        // Only a launched param sets a hint here; each type code picks its string resource, and an
        // unknown code sets an empty hint. For the article-account code, searchSource 12 selects
        // the king-card hint followed by the text ReadInJoyCustomWidgetUtils returns.
        if (searchParam != null) {
            String hintText = "";
            switch (searchParam.type) {
                case 80000000:
                    hintText = getString(R.string.classification_search_hint_people);
                    break;
                case 80000001:
                    hintText = getString(R.string.classification_search_hint_troop);
                    break;
                case 80000002:
                    hintText = UniteSearchActivity.searchSource == 12 ? getString(R.string.classification_search_hint_king_card) + ReadInJoyCustomWidgetUtils.getKingCardText(this.app, getApplicationContext()) : getString(R.string.classification_search_hint_pubaccount);
                    break;
                case 80000003:
                    hintText = getString(R.string.classification_search_hint_article);
                    break;
                default:
                    break;
            }
            this.searchInput.setHint(hintText);
        }
        this.searchInput.addTextChangedListener(new SearchTextWatcher(this));
        this.searchInput.setOnEditorActionListener(new SearchEditorActionListener(this));
        this.clearButton.setOnClickListener(new ClearClickListener(this));
        this.cancelButton.setOnClickListener(new SearchClickListener(this));
        if (AppSetting.enableTalkBack) {
            // The spoken description joins the talkback prefix and the initial keyword.
            this.searchInput.setContentDescription(getString(R.string.classification_search_talkback) + this.initialKeyword);
        }
        this.moreButton.setOnClickListener(new MoreClickListener(this));
        // Only the main and channel types get the tips header and the follow-up idle work.
        if ((this.fromType == FROM_MAIN) || (this.fromType == FROM_CHANNEL)) {
            initHeaderViews();
            Looper.myQueue().addIdleHandler(new InitIdleHandler(this));
        }
    }

    private void openSearchUrl(String word) {
        // The word is trimmed and URL-encoded as UTF-8, so "a b " becomes "a+b"; if encoding
        // fails, the trimmed word is used raw.
        String key = word.trim();
        try {
            key = URLEncoder.encode(key, "utf-8");
        } catch (UnsupportedEncodingException e) {
        }
        // A configured template has every "keyword" occurrence replaced by the encoded word, and a
        // template without the placeholder is opened unchanged; with no template the built-in
        // address with the key appended is used. The result opens in PublicAccountBrowser.
        String searchUrl = PublicAccountConfigUtil.searchUrlTemplate;
        if (searchUrl != null) {
            // the configured url may carry a "keyword" placeholder
            if (searchUrl.contains("keyword")) {
                searchUrl = searchUrl.replace("keyword", key);
            }
        } else {
            searchUrl = "https://search.example/search/index?key=" + key + "&_wv=3&_bid=2321";
        }
        Intent intent = new Intent(this, PublicAccountBrowser.class);
        intent.putExtra("url", searchUrl);
        startActivity(intent);
    }


    @Override
    public boolean doOnCreate(Bundle savedInstanceState) {
        boolean ret = super.doOnCreate(savedInstanceState);
        // A non-empty initial keyword gets focus with the cursor placed after its last character.
        this.searchInput.setText(this.initialKeyword);
        if (!TextUtils.isEmpty(this.initialKeyword)) {
            this.searchInput.requestFocus();
            this.searchInput.setSelection(this.searchInput.getText().length());
        }
        this.isActive = true;
        // The main type loads stored history, requests suggested words and registers the observer
        // that doOnDestroy removes. The channel type shows no history, passing a null list that
        // also refreshes the tips.
        if (this.fromType == FROM_MAIN) {
            loadHistory();
            SearchProtocol.requestWords(this.app, this, this.searchCallback);
            ReadInJoyLogicEngineEventDispatcher.getInstance().addObserver(this.observer);
            if (ArticleInfoManager.getInstance().getSize() == 0) {
                ArticleInfoManager.getInstance().setMode(1, 1);
            }
        } else if (this.fromType == FROM_CHANNEL) {
            setHistory((List) null, true);
            SearchProtocol.requestWords(this.app, this, this.searchCallback);
        }
        return ret;
    }

    @Override
    public void doOnDestroy() {
        ReadInJoyLogicEngineEventDispatcher.getInstance().removeObserver(this.observer);
        super.doOnDestroy();
    }

    @Override
    protected SearchBaseFragment createFragment() {
        // A type-based fragment is used only when no launched param exists and the type is one of
        // the five known values; otherwise the param is passed, even when it is null.
        if (searchParam == null && (fromType == FROM_MAIN
                || fromType == FROM_CHANNEL
                || fromType == FROM_WEB
                || fromType == FROM_ACCOUNT
                || fromType == FROM_NEWS)) {
            return ClassificationSearchFragment.newInstance(fromType);
        }
        return ClassificationSearchFragment.newInstance(searchParam);
    }

    private void initHeaderViews() {
        // Inflating with a null parent leaves the root without layout params, so full-size params
        // are set by hand.
        this.listContainer = LayoutInflater.from(this).inflate(R.layout.classification_search_list, (ViewGroup) null);
        this.listContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        this.listView = (XListView) listContainer.findViewById(R.id.classification_search_list);
        this.listView.setOnTouchListener(this.touchListener);


        this.tipsHeaderView = LayoutInflater.from(this).inflate(R.layout.classification_search_tips, null);
        this.tipsHeaderView.setOnTouchListener(this.touchListener);

        this.wordTipsContainer = (ReadInJoySearchTipsContainer) this.tipsHeaderView.findViewById(R.id.classification_search_word_tips);
        if ((this.fromType == FROM_MAIN) || (this.fromType == FROM_CHANNEL)) {
            this.wordTipsContainer.setmMaxLines(-1);
        }

        this.historyTitle = this.tipsHeaderView.findViewById(R.id.classification_search_history_title);

        this.wordTitle = this.tipsHeaderView.findViewById(R.id.classification_search_word_title);

        this.channelTipsContainer = ((ReadInJoySearchTipsContainer) this.tipsHeaderView.findViewById(R.id.classification_search_channel_tips));

        this.channelTitle = this.tipsHeaderView.findViewById(R.id.classification_search_channel_title);

        // The tips header is added before setHistory gives the list an adapter; with a header
        // attached, ListView returns a wrapping adapter, which is why setHistory unwraps it.
        this.listView.addHeaderView(tipsHeaderView);
    }

    /**
     * These static wrappers expose the private tip, refresh and URL methods to other classes that
     * hold the activity.
     */
    public static void refreshTips(ClassificationSearchActivity activity) {
        activity.refreshTips();
    }

    private void updateChannelTips(boolean refreshTips) {
        // A null or empty channel list returns early and leaves the previous channel tips in
        // place.
        if ((this.channelInfos == null) || (this.channelInfos.isEmpty())) {
            return;
        }
        this.channelTipsContainer.setOnTipsClickListener(this.channelTipsListener);
        List tips = new ArrayList();
        // Each channel becomes one tip carrying its name, frame color and font color.
        for (ChannelInfo channelInfo : this.channelInfos) {
            ReadInJoySearchTipsContainer.TipsInfo tipsInfo = new ReadInJoySearchTipsContainer.TipsInfo();
            tipsInfo.word = channelInfo.mChannelName;
            tipsInfo.frameColor = channelInfo.mFrameColor;
            tipsInfo.textColor = channelInfo.mFontColor;
            tips.add(tipsInfo);
        }
        this.channelTipsContainer.setTipsInfos(tips);
        if (refreshTips) {
            refreshTips();
        }
    }

    public static void updateChannelTips(ClassificationSearchActivity activity, boolean refreshTips) {
        activity.updateChannelTips(refreshTips);
    }

    public static void updateWordTips(ClassificationSearchActivity activity, boolean refreshTips) {
        activity.updateWordTips(refreshTips);
    }

    private void updateWordTips(boolean refreshTips) {
        // Only a null list returns early; an empty list still installs an empty set of word tips.
        if (this.wordItems == null) {
            return;
        }
        this.wordTipsContainer.setOnTipsClickListener(this.wordTipsListener);
        List tips = new ArrayList();
        for (SearchProtocol.WordItem wordItem : this.wordItems) {
            tips.add(wordItem);
        }
        this.wordTipsContainer.setWordItems(tips);
        if (refreshTips) {
            refreshTips();
        }
    }

    public static void openSearchUrl(ClassificationSearchActivity activity, String word) {
        activity.openSearchUrl(word);
    }

    private void refreshTips() {
        // With no words, channels or history, the results are cleared and the night mask is
        // hidden, and the header is never added.
        if (((this.wordItems == null) || (this.wordItems.size() == 0)) && ((this.channelInfos == null) || (this.channelInfos.isEmpty())) && ((this.historyList == null) || (this.historyList.size() == 0))) {
            if (this.fragment != null) {
                this.fragment.clearResults();
                setNightBackground(false);
            }
            return;
        }
        //加载标题
        this.fragment.addHeader(this.listContainer);

        // Each section title shows only when its list has entries; for example, 3 words, no
        // channels and 2 history items show the word and history titles and hide the channel
        // title.
        if ((this.channelInfos != null) && (!this.channelInfos.isEmpty())) {
            this.channelTitle.setVisibility(View.VISIBLE);
        } else {
            this.channelTitle.setVisibility(View.GONE);
        }

        if ((this.wordItems == null) || (this.wordItems.size() == 0)) {
            this.wordTitle.setVisibility(View.GONE);
        } else {
            this.wordTitle.setVisibility(View.VISIBLE);
        }

        if ((this.historyList == null) || (this.historyList.size() == 0)) {
            this.historyTitle.setVisibility(View.GONE);
        } else {
            this.historyTitle.setVisibility(View.VISIBLE);
        }

        // The list scrolls back to the top so the newly rebuilt header is visible.
        this.listView.setSelection(0);
        setNightBackground(true);
    }

    public void setNightBackground(boolean showNightMask) {
        // Outside night mode this method changes nothing.
        if (ThemeUtil.isInNightMode(this.app)) {
            if (showNightMask) {
                // In night mode, the content gets a white background, and a new
                // full-screen mask view is added on top. Any previous mask is detached first, so
                // at most one mask is attached.
                this.fragment.contentView.setBackgroundColor(Color.WHITE);
                if (this.nightMask != null) {
                    ((ViewGroup) this.nightMask.getParent()).removeView(this.nightMask);
                }
                this.nightMask = new View(this);
                this.nightMask.setBackgroundColor(1996488704);
                addContentView(this.nightMask, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            } else {
                // Hiding keeps the mask attached, and the next show call detaches it before adding
                // a new one.
                if (this.fragment.contentView != null) {
                    this.fragment.contentView.setBackgroundColor(Color.TRANSPARENT);
                }
                if (this.nightMask != null) this.nightMask.setVisibility(View.GONE);
            }
        }
    }

    public void setHistory(List<ReadInJoySearchHistoryEntity> history, boolean haveResult) {
        // The list is stored as given, null included, and tips are refreshed only when haveResult
        // is true.
        this.historyList = history;
        if (haveResult) {
            refreshTips();
        }
        // The first call creates the history adapter; later calls reuse it, unwrapping it from the
        // header wrapper when the list has header views.
        if (listView.getAdapter() == null) {
            SearchHistoryAdapter adapter = new SearchHistoryAdapter(this, history, this);
            this.listView.setAdapter(adapter);
        } else {
            if (listView.getAdapter() instanceof WrapperListAdapter) {
                SearchHistoryAdapter adapter = (SearchHistoryAdapter) ((WrapperListAdapter) this.listView.getAdapter()).getWrappedAdapter();
                if (adapter != null) {
                    adapter.updateData(history);
                }
            } else {
                ((SearchHistoryAdapter) this.listView.getAdapter()).updateData(history);
            }
        }
    }

    /**
     * Runs on a ThreadManager worker and moves the keyword to the front of the stored history,
     * keeping it near 20 entries.
     */
    public void saveHistory(final String keyWord) {
        Runnable runnable = new Runnable() {
            public void run() {
                EntityManager entityManager = ClassificationSearchActivity.this.app.getEntityManagerFactory().createEntityManager();
                List<ReadInJoySearchHistoryEntity> dataList = entityManager.query(ReadInJoySearchHistoryEntity.class, true, null, null, null, null, " timestamp DESC ", null);
                if (dataList != null) {
                    Iterator iterator = dataList.iterator();
                    ReadInJoySearchHistoryEntity entry = null;
                    boolean isExist = false;
                    // An existing entry with the same keyword is deleted, so a repeated search
                    // moves to the top rather than appearing twice.
                    while (iterator.hasNext()) {
                        entry = (ReadInJoySearchHistoryEntity) iterator.next();
                        if (entry.keyWord.equals(keyWord)) {
                            entityManager.remove(entry);
                            isExist = true;
                            break;
                        }
                    }
                    if (isExist) {
                        dataList.remove(entry);
                    }
                    // For example, with 20 stored and a new keyword, the oldest is deleted,
                    // leaving 19, and the insert brings it back to 20; with 20 stored and a
                    // repeated keyword, the duplicate removal leaves 19, so nothing is trimmed.
                    if (dataList.size() == 20) {
                        Entity oldest = (Entity) dataList.get(dataList.size() - 1);
                        entityManager.remove(oldest);
                        dataList.remove(dataList.size() - 1);
                    }
                } else {
                    dataList = new ArrayList<>();
                }
                ReadInJoySearchHistoryEntity newInfo = new ReadInJoySearchHistoryEntity();
                newInfo.keyWord = keyWord;
                newInfo.timestamp = System.currentTimeMillis();
                entityManager.persist(newInfo);
                // The in-memory list is updated to match the database, newest first, and then sent
                // as message 1 so the UI thread can apply it.
                dataList.add(0, newInfo);
                entityManager.close();
                Message message = handler.obtainMessage(1);
                message.obj = dataList;
                handler.sendMessage(message);
            }

        };

        ThreadManager.post(runnable, 10, null, true);
    }

    /**
     * Reads every stored entry newest first on a worker thread and sends the list, which may be
     * null, as message 1.
     */
    public void loadHistory() {
        Runnable runnable = new Runnable() {
            public void run() {
                EntityManager entityManager = ClassificationSearchActivity.this.app.getEntityManagerFactory().createEntityManager();
                List list = entityManager.query(ReadInJoySearchHistoryEntity.class, true, null, null, null, null, " timestamp DESC ", null);
                Message msg = handler.obtainMessage(1);
                msg.obj = list;
                handler.sendMessage(msg);
                entityManager.close();
            }
        };
        ThreadManager.post(runnable, 10, null, true);
    }

    @Override
    public void onClearHistory() {
        // Both dialog buttons share one listener, which tells them apart by the button pressed;
        // the message body is a centered 14sp TextView.
        QQCustomDialog dialog = DialogUtil.createCustomDialog(this, 230);
        HistoryClearListener listener = new HistoryClearListener(this);
        dialog.setPositiveButton(R.string.classification_search_clear, listener);
        dialog.setNegativeButton(R.string.cancel, listener);
        String content = getString(R.string.classification_search_clear_ask);
        dialog.setTitle(R.string.classification_search_clear_title);
        TextView textView = new TextView(this);
        textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        textView.setTextSize(14.0f);
        textView.setTextColor(getResources().getColor(R.color.classification_search_dialog_text));
        textView.setText(content);
        textView.setGravity(Gravity.CENTER_HORIZONTAL);
        dialog.addView(textView);
        dialog.show();
    }

    @Override
    public void onHistoryItemClick(ReadInJoySearchHistoryEntity history) {
        // For the main type, a history click fills the input, opens the search page in the browser
        // and reports the click; other types search in place through the fragment.
        if (fromType == FROM_MAIN) {
            this.searchInput.setText(history.keyWord);
            if (!TextUtils.isEmpty(history.keyWord)) {
                this.searchInput.setSelection(this.searchInput.getText().length());
            }
            openSearchUrl(history.keyWord);
            ReportController.reportClickEvent(null, "P_CliOper", "Pb_account_lifeservice", "", "0X8006819", "0X8006819", 0, 0, history.keyWord, "",
                    "", "");
        } else
            this.fragment.searchWithDelay(history.keyWord, false);
    }


}
