package com.tencent.mobileqq.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.adapter.SecMsgChatAdapter;
import com.tencent.mobileqq.app.SecMsgManager;
import com.tencent.mobileqq.app.SecMsgObserver;
import com.tencent.mobileqq.app.ThreadManager;
import com.tencent.mobileqq.data.SecMsg;
import com.tencent.mobileqq.data.SecMsgSession;
import com.tencent.mobileqq.emoticonview.EmoticonCallback;
import com.tencent.mobileqq.emoticonview.EmoticonInfo;
import com.tencent.mobileqq.emoticonview.FavoriteEmoticonInfo;
import com.tencent.mobileqq.emoticonview.SystemAndEmojiEmoticonPanel;
import com.tencent.mobileqq.pic.PicPreDownloadUtils;
import com.tencent.mobileqq.text.QQTextBuilder;
import com.tencent.mobileqq.utils.DialogUtil;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.mobileqq.utils.SecMsgUtil;
import com.tencent.mobileqq.widget.QQToast;
import com.tencent.mobileqq.widget.ScrollerRunnable;
import com.tencent.qphone.base.util.QLog;
import com.tencent.util.WeakReferenceHandler;
import com.tencent.widget.AbsListView;
import com.tencent.widget.ListView;
import com.tencent.widget.OverScrollViewListener;
import com.tencent.widget.XEditTextEx;
import com.tencent.widget.XListView;
import com.tencent.widget.XPanelContainer;

import java.util.ArrayList;

import mqq.os.MqqHandler;

import unnamed.SessionReloadTask;
import unnamed.HistoryLoadTask;
import unnamed.BlockDialogCancelListener;
import unnamed.BlockDialogConfirmListener;
import unnamed.SessionObserverImpl;
import unnamed.OverlayHideAnimationListener;
import unnamed.ListSlideBackAnimationListener;
import unnamed.ListSlideUpAnimationListener;
import unnamed.PanelSlideAnimationListener;

public class SecMsgSessionAIOActivity extends SecMsgBaseActivity implements Handler.Callback, TextWatcher, View.OnClickListener, View.OnTouchListener, EmoticonCallback, AbsListView.OnScrollListener, OverScrollViewListener, XPanelContainer.PanelCallback {

    public static final String EXTRA_SESSION_SSID = "sec_msg_session_ssid";

    public static final int MSG_HISTORY_LOADED = 3001;
    public static final int MSG_SESSION_RELOADED = 3002;

    private static final String TAG = "SecMsgSessionAIOActivity";

    private static final int MAX_RETRY_COUNT = 3;

    private static final int MIN_SEND_INTERVAL_MS = 1000;

    private SecMsgChatAdapter chatAdapter;

    public XPanelContainer panelContainer;

    private TextView leftActionText;

    private ImageView emoticonSwitch;

    public XEditTextEx inputEdit;

    private ImageView avatarView;

    private TextView titleNameText;

    private TextView subjectText;

    private ImageView creatorIcon;

    private SystemAndEmojiEmoticonPanel emoticonPanel;

    private EditText replyEdit;

    public XListView chatListView;

    private View loadingHeaderView;

    private Button sendButton;

    private View paperView;

    public LinearLayout bottomBar;

    private ScrollerRunnable scroller;

    private ImageView guideIcon;

    private TextView guideReceiveText;

    private TextView guideSendText;

    private ImageView guideReceiveIcon;

    public SecMsgManager secMsgManager;

    private SecMsgSession session;

    private ArrayList<SecMsg> messages;

    private long lastSendTime;

    private boolean historyLoading;

    private boolean noMoreHistory;

    private boolean placeholderMessages;

    private TranslateAnimation listFadeAnim;
    private TranslateAnimation listSlideDownAnim;
    private TranslateAnimation listRestoreAnim;
    private TranslateAnimation listSlideUpAnim;
    private TranslateAnimation bottomSlideDownAnim;
    private TranslateAnimation bottomSlideUpAnim;


    final int maxInputLength = 168;

    private MqqHandler handler = new WeakReferenceHandler(Looper.getMainLooper(), this);

    private SecMsgObserver sessionObserver = new SessionObserverImpl(this);

    // Accessors used by the helper tasks and listeners.
    public static View getLoadingHeaderView(SecMsgSessionAIOActivity activity) {
        return activity.loadingHeaderView;
    }

    public static EditText getReplyEdit(SecMsgSessionAIOActivity activity) {
        return activity.replyEdit;
    }

    public static ImageView getEmoticonSwitch(SecMsgSessionAIOActivity activity) {
        return activity.emoticonSwitch;
    }

    public static SecMsgChatAdapter getChatAdapter(SecMsgSessionAIOActivity activity) {
        return activity.chatAdapter;
    }

    public static SecMsgSession getSession(SecMsgSessionAIOActivity activity) {
        return activity.session;
    }

    public static SecMsgSession setSession(SecMsgSessionAIOActivity activity, SecMsgSession session) {
        activity.session = session;
        return session;
    }

    public static ArrayList getMessages(SecMsgSessionAIOActivity activity) {
        return activity.messages;
    }

    public static ArrayList setMessages(SecMsgSessionAIOActivity activity, ArrayList messages) {
        activity.messages = messages;
        return messages;
    }

    public static void refreshInputState(SecMsgSessionAIOActivity activity) {
        activity.updateInputState();
    }

    public static void reloadList(SecMsgSessionAIOActivity activity, int oldCount, int newCount) {
        activity.refreshMessages(oldCount, newCount);
    }

    public static void showOverScrollHeader(SecMsgSessionAIOActivity activity, boolean show) {
        activity.setOverScrollHeaderVisible(show);
    }

    public static boolean setNoMoreHistory(SecMsgSessionAIOActivity activity, boolean noMoreHistory) {
        activity.noMoreHistory = noMoreHistory;
        return noMoreHistory;
    }

    public static View getPaperView(SecMsgSessionAIOActivity activity) {
        return activity.paperView;
    }

    public static boolean setHistoryLoading(SecMsgSessionAIOActivity activity, boolean historyLoading) {
        activity.historyLoading = historyLoading;
        return historyLoading;
    }

    @Override
    protected boolean doOnCreate(final Bundle savedInstanceState) {
        super.doOnCreate(savedInstanceState);

        super.setContentView(R.layout.sec_msg_session_aio);

        super.setTitle(R.string.sec_msg_aio_title);
        super.setLeftViewName(R.string.button_back);

        app.setHandler(getClass(), handler);

        secMsgManager = (SecMsgManager) app.getManager(53);
        Intent intent = super.getIntent();
        if (intent != null && intent.hasExtra(EXTRA_SESSION_SSID)) {
            session = secMsgManager.getSession(getIntent().getStringExtra(EXTRA_SESSION_SSID));
        }

        if (!session.isCreator()) {
            setRightButton(R.string.sec_msg_block, (View.OnClickListener) this);
        }

        initViews();

        chatAdapter = new SecMsgChatAdapter(app, this, session);

        messages = secMsgManager.loadMessages(session.id, false);

        scroller = new ScrollerRunnable(chatListView);

        if (null != messages) {

            // An empty session shows placeholder rows until real messages arrive.
            if (messages.size() == 0) {
                placeholderMessages = true;
                for (int i = 0; i < 6; ++i) {
                    SecMsg msg = new SecMsg();
                    msg.seq = -2L;
                    messages.add(msg);
                }
            }

            chatAdapter.setMessages(messages);
        }

        chatListView.setAdapter(chatAdapter);

        chatListView.setOnTouchListener(this);

        super.addObserver(sessionObserver);

        lastSendTime = 0;

        listSlideUpAnim = null;
        listSlideDownAnim = null;

        super.onCreateDone();

        return true;
    }

    public void initViews() {
        this.panelContainer = findViewById(R.id.panel_container);
        this.panelContainer.setOnPanelChangeListener(this);
        this.leftActionText = this.findViewById(R.id.ivTitleBtnLeft);
        this.leftActionText.setOnClickListener((View.OnClickListener) this);
        this.paperView = findViewById(R.id.paper_bg);
        this.emoticonSwitch = this.findViewById(R.id.emoticon_btn);
        this.emoticonSwitch.setOnClickListener((View.OnClickListener) this);
        this.emoticonSwitch.setContentDescription(getString(R.string.sec_msg_show_emoticons));
        this.emoticonSwitch.setVisibility(View.VISIBLE);
        this.bottomBar = this.findViewById(R.id.bottom_bar);
        this.sendButton = this.findViewById(R.id.btn_send);
        this.sendButton.setSelected(false);
        this.sendButton.setText(R.string.send);
        this.sendButton.setEnabled(false);
        this.sendButton.setOnClickListener((View.OnClickListener) this);
        this.replyEdit = this.findViewById(R.id.reply_edit);
        this.replyEdit.setFocusableInTouchMode(false);
        this.replyEdit.setOnClickListener((View.OnClickListener) this);
        this.replyEdit.setLongClickable(false);
        this.inputEdit = this.findViewById(R.id.input);
        this.inputEdit.setEditableFactory(QQTextBuilder.EDITABLE_FACTORY);
        this.inputEdit.addTextChangedListener((TextWatcher) this);
        this.inputEdit.setVisibility(View.GONE);
        this.titleNameText = this.findViewById(R.id.title_name);
        this.subjectText = this.findViewById(R.id.subject);
        this.creatorIcon = this.findViewById(R.id.icon);
        this.avatarView = this.findViewById(R.id.avatar);
        this.titleNameText.setOnTouchListener((View.OnTouchListener) this);
        this.subjectText.setOnTouchListener((View.OnTouchListener) this);
        this.chatListView = this.findViewById(R.id.chat_list);
        this.chatListView.setStackFromBottom(true);
        this.chatListView.setOnScrollListener((AbsListView.OnScrollListener) this);
        this.chatListView.setOverScrollListener((OverScrollViewListener) this);
        this.chatListView.setTranscriptMode(0);
        this.guideSendText = super.findViewById(R.id.guide_send);
        this.guideReceiveText = super.findViewById(R.id.guide_receive);
        this.guideIcon = super.findViewById(R.id.guide_gesture);
        this.guideReceiveIcon = super.findViewById(R.id.guide_receive_gesture);
        this.guideSendText.setVisibility(View.GONE);
        this.guideReceiveText.setVisibility(View.GONE);
        this.guideIcon.setVisibility(View.GONE);
        this.guideReceiveIcon.setVisibility(View.GONE);
        SecMsgSession session = this.secMsgManager.getSession(this.session.id);
        SharedPreferences sharedPreferences = app.getApp().getSharedPreferences(app.getAccount(), Context.MODE_PRIVATE);
        if (null != sharedPreferences) {
            if (session.isCreator()) {
                if (!sharedPreferences.getBoolean("sec_msg_newr_guide_flag_aio_send", false)) {
                    this.guideSendText.setVisibility(View.VISIBLE);
                    this.guideIcon.setVisibility(View.VISIBLE);
                    sharedPreferences.edit().putBoolean("sec_msg_newr_guide_flag_aio_send", true).commit();
                    this.guideIcon.setOnClickListener((View.OnClickListener) this);
                    this.guideSendText.setOnClickListener((View.OnClickListener) this);
                }
            } else {
                if (!sharedPreferences.getBoolean("sec_msg_newr_guide_flag_aio_receive", false)) {
                    this.guideReceiveText.setVisibility(View.VISIBLE);
                    this.guideReceiveIcon.setVisibility(View.VISIBLE);
                    this.guideIcon.setVisibility(View.VISIBLE);
                    sharedPreferences.edit().putBoolean("sec_msg_newr_guide_flag_aio_receive", true).commit();
                    this.guideIcon.setOnClickListener((View.OnClickListener) this);
                    this.guideReceiveText.setOnClickListener((View.OnClickListener) this);
                }
            }
        }
        if (session.isCreator()) {
            this.creatorIcon.setImageResource(R.drawable.sec_msg_creator_icon);
            this.avatarView.setBackgroundDrawable(app.getFaceDrawable(this.session.receiverUin));
            this.titleNameText.setText(session.getReceiverName(app));
            this.paperView.setBackgroundDrawable(SecMsgUtil.getPaperDrawable(app.getApp().getResources(), this.session.paperId, 202, true));

        } else {
            this.creatorIcon.setImageResource(R.drawable.sec_msg_receiver_icon);
            this.avatarView.setBackgroundResource(R.drawable.sec_msg_anonymous_avatar);
            this.titleNameText.setText(this.getResources().getString(R.string.sec_msg_anonymous));
            this.paperView.setBackgroundDrawable(SecMsgUtil.getPaperDrawable(app.getApp().getResources(), this.session.paperId, 202, false));
        }
        this.subjectText.setText(session.subject);
        setOverScrollHeaderVisible(true);
        this.panelContainer.bindInputView(this.inputEdit);
        if (this.session.isShield && !this.session.isCreator()) {
            super.setRightButton(R.string.sec_msg_unblock, (View.OnClickListener)this);
        }
        this.updateInputState();
    }

    @Override
    protected void doOnPause() {
        super.doOnPause();
        if (super.isFinishing()) {

        }
    }

    @Override
    protected void doOnResume() {
        super.doOnResume();
        ThreadManager.executeOnSubThread(new SessionReloadTask(this));
    }

    @Override
    protected void doOnDestroy() {
        if (emoticonPanel != null) {
            emoticonPanel.destroy();
            emoticonPanel = null;
        }

        app.removeHandler(getClass());
        super.removeObserver(sessionObserver);
        if (secMsgManager != null) {
            secMsgManager.clearCache();
            secMsgManager = null;
        }
        if (scroller != null) {
            scroller.stop();
        }

        chatAdapter.release();

        super.doOnDestroy();
    }

    @Override
    public void onClick(View view) {
        String clickArg = "";
        String clickName = "";
        switch (view.getId()) {
            case R.id.ivTitleBtnLeft:
                this.exitPage();
                break;
            case R.id.reply_edit:
                this.prepareAnimations();
                if (this.panelContainer.getCurrentPanel() == 0) {
                    this.chatListView.startAnimation(this.listFadeAnim);
                }
                clickName = "clk_reply";
                break;
            case R.id.emoticon_btn:
                this.prepareAnimations();
                if (this.panelContainer.getCurrentPanel() == 0) {
                    this.chatListView.startAnimation(this.listSlideUpAnim);
                    this.bottomBar.startAnimation(this.bottomSlideUpAnim);
                } else if (this.panelContainer.getCurrentPanel() == 2) {
                    this.inputEdit.setVisibility(View.VISIBLE);
                    this.replyEdit.setVisibility(View.GONE);
                    this.panelContainer.switchToPanel(1);
                    this.emoticonSwitch.setImageResource(R.drawable.sec_msg_emo_btn);
                    this.emoticonSwitch.setContentDescription(this.getString(R.string.sec_msg_show_emoticons));
                } else {
                    this.panelContainer.switchToPanel(2);
                    this.emoticonSwitch.setImageResource(R.drawable.sec_msg_keyboard_btn);
                    this.emoticonSwitch.setContentDescription(this.getString(R.string.sec_msg_show_keyboard));
                    clickName = "clk_em";
                }
                break;
            case R.id.btn_send:
                if (inputEdit.getText().length() > 0) {
                    this.sendMessage();
                    clickArg = session.id;
                    clickName = "clk_sendreply";
                }
                break;
            case R.id.guide_gesture:
            case R.id.guide_receive:
            case R.id.guide_send:
                this.guideIcon.setVisibility(View.GONE);
                this.guideSendText.setVisibility(View.GONE);
                this.guideReceiveText.setVisibility(View.GONE);
                this.guideReceiveIcon.setVisibility(View.GONE);
                break;
            case R.id.ivTitleBtnRightText:
                this.blockSession(this.session.id, this.session.isShield);
                break;
        }

        SecMsgManager secMsgManager = (SecMsgManager)app.getManager(53);
        if (secMsgManager != null && !TextUtils.isEmpty(clickName)) {
            secMsgManager.reportClick(clickName, clickArg);
        }
    }

    private void refreshMessages(int oldCount, int newCount) {
        // Fewer than a page of messages means there is no older history to load.
        if (null == this.messages || this.messages.size() < 15) {
            this.noMoreHistory = true;
        }

        int firstVisible = this.chatListView.getFirstVisiblePosition() - this.chatListView.getHeaderViewsCount();
        int scrollY = this.chatListView.getScrollY();
        if (this.chatAdapter != null) {
            this.chatAdapter.setMessages(this.messages);
            this.chatAdapter.notifyDataSetChanged();
        }

        if (oldCount >= 0 && firstVisible >= 0) {
            if (newCount > 0) {
                int added = newCount - oldCount;
                if (added >= 0) {
                    if (scrollY < 0 && added == 0) {
                        this.chatListView.springBackOverScrollHeaderView();
                    } else if (scrollY < 0) {
                        int bottomGap = this.chatListView.getHeight() - this.chatListView.getChildAt(this.chatListView.getHeaderViewsCount()).getBottom();
                        this.chatListView.hideOverScrollHeaderView();
                        this.chatListView.setSelectionFromBottom(added + this.chatListView.getHeaderViewsCount(), scrollY + bottomGap);
                    } else {
                        int bottomGap = this.chatListView.getHeight() - this.chatListView.getChildAt(this.chatListView.getHeaderViewsCount()).getBottom();
                        this.chatListView.setSelectionFromBottom(added + this.chatListView.getHeaderViewsCount(), bottomGap);
                    }
                } else {
                    this.chatListView.hideOverScrollHeaderView();
                }
            } else {
                this.setOverScrollHeaderVisible(false);
                this.chatListView.springBackOverScrollHeaderView();
            }
        }
    }

    public void sendMessage() {
        if (this.inputEdit.getText().length() <= 0) {
            return;
        }
        long now = System.currentTimeMillis();
        if (now - lastSendTime < MIN_SEND_INTERVAL_MS) {
            ChatActivityUtils.showToast(this, R.string.sec_msg_send_too_fast, 1);
            return;
        }
        lastSendTime = now;

        PicPreDownloadUtils.onSendText(this.inputEdit.getText().toString());

        if (session != null) {

            // A creator may not send more while the first messages are all still local.
            if (session.isCreator() && messages != null && messages.size() == MAX_RETRY_COUNT) {
                int unsentMsgCount = 0;
                for (SecMsg msg : messages) {
                    if (msg == null) {
                        continue;
                    }
                    if (!msg.isLocal) {
                        break;
                    }
                    unsentMsgCount++;
                }

                if (unsentMsgCount == MAX_RETRY_COUNT) {
                    QQToast.makeText(this, R.string.sec_msg_too_many_unsent, 1).show(getResources().getDimensionPixelSize(R.dimen.title_bar_height));
                    return;
                }
            }

            if (placeholderMessages) {
                messages.clear();
                placeholderMessages = false;
            }
            secMsgManager.sendMessage(session.id, inputEdit.getText().toString());

            messages = secMsgManager.getMessages(session.id);

            if (chatAdapter != null) {
                chatAdapter.setMessages(messages);
                chatAdapter.notifyDataSetChanged();

                if (panelContainer.getCurrentPanel() == 0) {
                    panelContainer.requestLayout();
                }
            }
            if (chatListView.getItemCount() > 1) {
                scroller.scrollTo(chatListView.getItemCount() - 1);
            }
        }

        this.inputEdit.setText("");
        this.replyEdit.setText("");
        this.replyEdit.requestLayout();
    }

    public void onNotCompleteVisable(int position, View view, ListView listView) {
    }

    public void onViewCompleteVisable(int position, View view, ListView listView) {
    }

    public boolean onViewCompleteVisableAndReleased(int position, View view, ListView listView) {
        if (QLog.isColorLevel()) {
            QLog.d("IphoneTitleBarActivity", 2, "listView onViewCompleteVisableAndReleased");
        }

        if (this.chatAdapter.getCount() <= 0) {
            this.setOverScrollHeaderVisible(false);
        }

        return true;
    }

    public void onViewNotCompleteVisableAndReleased(int position, View view, ListView listView) {
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (view != null && !this.historyLoading) {
            if (this.loadingHeaderView != null) {
                this.loadingHeaderView.setVisibility(View.INVISIBLE);
            }

            if (scrollState == 0 && !this.noMoreHistory && view.getFirstVisiblePosition() == 0) {
                this.historyLoading = true;
                if (this.loadingHeaderView != null) {
                    this.loadingHeaderView.setVisibility(View.VISIBLE);
                }
                ThreadManager.executeOnSubThread(new HistoryLoadTask(this));
            }

        }
    }

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    public void onPanelChanged(int prevPanelId, int newPanelId) {
        if  (newPanelId != 0 || prevPanelId != 1) {
            if (newPanelId == 1) {
                this.emoticonSwitch.setImageResource(R.drawable.sec_msg_emo_btn);
                this.emoticonSwitch.setContentDescription(this.getString(R.string.sec_msg_show_emoticons));
            }
        }

        if (newPanelId != 0) {
            if (prevPanelId == 0) {
                this.replyEdit.setVisibility(View.GONE);
                this.inputEdit.setVisibility(View.VISIBLE);
            }
        } else if (prevPanelId != 1) {
            this.replyEdit.setVisibility(View.VISIBLE);
            this.replyEdit.setText(this.inputEdit.getText());
            this.inputEdit.setVisibility(View.GONE);
            this.paperView.setVisibility(View.VISIBLE);
            this.emoticonSwitch.setImageResource(R.drawable.sec_msg_emo_btn);
            this.emoticonSwitch.setContentDescription(this.getString(R.string.sec_msg_show_emoticons));
        } else if (this.chatListView != null) {
            this.chatListView.startAnimation(this.listRestoreAnim);
        }
    }

    public View onCreatePanel(int panelId) {
        View panel = null;

        switch (panelId) {
            case 2:
                this.emoticonPanel = new SystemAndEmojiEmoticonPanel(this, this);
                this.emoticonPanel.setBackgroundResource(R.drawable.sec_msg_emoticon_panel_bg);
                panel = this.emoticonPanel;
                break;
            default:
        }
        return panel;
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        Editable editable = this.inputEdit.getText();
        if (editable.length() > this.maxInputLength) {
            ChatActivityUtils.showTip(this, R.string.sec_msg_input_too_long);
            int pos = Selection.getSelectionEnd(editable);
            String str = editable.toString().substring(0, this.maxInputLength);
            str = this.maskLoneSurrogates(str);
            this.inputEdit.setText(str);
            Editable editableAfter = this.inputEdit.getText();
            int len = editableAfter.length();
            if (pos > len) {
                pos = len;
            }
            Selection.setSelection(editableAfter, pos);
        }

    }

    @Override
    public void afterTextChanged(Editable editable) {
        this.sendButton.setSelected(true);
        this.sendButton.setText(R.string.send);
        this.sendButton.setEnabled(editable.length() > 0);
    }

    public void stripInputSpans() {
        com.tencent.mobileqq.text.TextUtils.stripSpans(this.inputEdit);
    }

    public void onEmoticonSelected(final EmoticonInfo info) {
        info.send(this.app, this, this.inputEdit, null);
    }

    public boolean handleFavoriteEmoticon(final EmoticonInfo info) {
        boolean handled = false;
        if (info instanceof FavoriteEmoticonInfo) {
            FavoriteEmoticonInfo favoriteInfo = (FavoriteEmoticonInfo)info;
            favoriteInfo.showActions(this, this.app, this);
            handled = true;
        }

        return handled;
    }

    public void onEmoticonUpdated(EmoticonInfo oldInfo, EmoticonInfo newInfo, Drawable drawable) {
    }

    public void onEmoticonRemoved(EmoticonInfo info) {
    }

    public void onEmoticonPanelHidden() {
    }

    public void onEmoticonPanelShown() {
    }

    private void blockSession(final String sessionId, final boolean enabled) {
        if (this.panelContainer.getCurrentPanel() != 0) {
            if (this.panelContainer.getCurrentPanel() == 1) {
                this.chatListView.startAnimation(this.listRestoreAnim);
            } else {
                this.chatListView.startAnimation(this.listSlideDownAnim);
                this.bottomBar.startAnimation(this.bottomSlideDownAnim);
            }
        }

        if (!NetworkUtil.isNetworkAvailable(this)) {
            QQToast.makeText(this, R.string.sec_msg_no_network, 0).show(this.getTitleBarHeight());
        } else {
            SecMsgManager secMsgManager = (SecMsgManager)app.getManager(53);
            if (secMsgManager != null) {
                secMsgManager.reportClick("clk_block", null);
            }
            DialogUtil.createCustomDialog(this, 230)
                    .setTitleText(this.getString(enabled ? R.string.sec_msg_unblock_title : R.string.sec_msg_block_title))
                    .setMessage(this.getString(enabled ? R.string.sec_msg_unblock_message : R.string.sec_msg_block_message))
                    .setPositiveButtonRes(enabled ? R.string.sec_msg_unblock : R.string.sec_msg_block, new BlockDialogConfirmListener(this, sessionId, enabled))
                    .setNegativeButtonRes(R.string.cancel, new BlockDialogCancelListener(this, secMsgManager))
                    .show();
        }
    }

    private void updateInputState() {
        this.bottomBar.setEnabled(!this.session.isShield);
        this.inputEdit.setInputType(InputType.TYPE_CLASS_TEXT);
        this.replyEdit.setInputType(this.session.isShield ? InputType.TYPE_NULL : InputType.TYPE_CLASS_TEXT);
        this.replyEdit.setOnClickListener(this.session.isShield ? null : this);
        this.emoticonSwitch.setOnClickListener(this.session.isShield ? null : this);
        this.replyEdit.setHint(this.session.isShield ? R.string.sec_msg_blocked_hint : R.string.sec_msg_reply_hint);
        this.emoticonSwitch.setEnabled(!this.session.isShield);
    }

    @Override
    protected boolean onLeave() {
        boolean needFinish = true;

        if (this.panelContainer.getCurrentPanel() == 2) {
            this.chatListView.startAnimation(this.listSlideDownAnim);
            this.bottomBar.startAnimation(this.bottomSlideDownAnim);
        } else if (this.panelContainer.getCurrentPanel() == 1) {
            this.chatListView.startAnimation(this.listRestoreAnim);
        } else {

            if (secMsgManager != null) {
                secMsgManager.clearCache();
            }
            needFinish = false;
        }

        return needFinish;

    }

    private void exitPage() {

        if (this.panelContainer.getCurrentPanel() == 1) {
            this.panelContainer.getCurrentPanel();
        }

        super.finish();
    }

    @Override
    public boolean onTouch(final View v, final MotionEvent event) {
        int action = event.getAction();
        switch (v.getId()) {
            case R.id.title_name:
            case R.id.subject:
            case R.id.chat_list:
                if (action == 0) {
                    if (this.panelContainer.getCurrentPanel() != 0) {
                        if (this.panelContainer.getCurrentPanel() == 1) {
                            this.chatListView.startAnimation(this.listRestoreAnim);
                        } else {
                            this.chatListView.startAnimation(this.listSlideDownAnim);
                            this.bottomBar.startAnimation(this.bottomSlideDownAnim);
                        }
                    }
                }
            default:
                break;
        }
        return false;
    }

    private void setOverScrollHeaderVisible(boolean show) {
        if (show) {
            if (chatListView.getOverScrollHeaderView() == null) {
                if (loadingHeaderView == null) {
                    loadingHeaderView = LayoutInflater.from(this).inflate(R.layout.sec_msg_loading_header, null);
                }

                chatListView.setOverScrollHeader(loadingHeaderView);
            }

            if (chatListView.getOverScrollHeaderView() == null) {
                chatListView.setOverscrollHeader(getResources().getDrawable(R.drawable.sec_msg_loading_header_bg));
            }
        } else {
            chatListView.setOverscrollHeader((Drawable) null);
            chatListView.setOverScrollHeader((View) null);
        }
    }

    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {
            case MSG_HISTORY_LOADED:
                if (session != null) {
                    messages = secMsgManager.getMessages(session.id);
                    if (placeholderMessages) {
                        messages.clear();
                        placeholderMessages = false;
                        secMsgManager.clearCache();
                        messages = secMsgManager.loadMessages(session.id, false);
                    }
                    refreshMessages(0, 0);

                    scroller.scrollTo(chatListView.getItemCount() - 1);
                }
                break;
            case MSG_SESSION_RELOADED:
                if (session != null && secMsgManager != null) {
                    messages = secMsgManager.getMessages(session.id);
                    refreshMessages(0, 0);

                    scroller.scrollTo(chatListView.getItemCount() - 1);
                }

                break;
        }
        return false;
    }

    private void prepareAnimations() {
        if (this.listSlideUpAnim == null) {
            int paperHeight = this.paperView.getHeight();
            int panelHeight = this.emoticonPanel != null ? this.emoticonPanel.getHeight() : paperHeight;
            this.listSlideUpAnim = new TranslateAnimation(0.0F, 0.0F, 0.0F, (float)(-paperHeight));
            this.listSlideUpAnim.setDuration(200L);
            this.listSlideUpAnim.setFillAfter(true);
            this.listSlideDownAnim = new TranslateAnimation(0.0F, 0.0F, 0.0F, (float)paperHeight);
            this.listSlideDownAnim.setDuration(200L);
            this.listFadeAnim = new TranslateAnimation(0.0F, 0.0F, 0.0F, 0.0F);
            this.listFadeAnim.setDuration(50L);
            this.listFadeAnim.setFillAfter(true);
            this.listRestoreAnim = new TranslateAnimation(0.0F, 0.0F, 0.0F, 0.0F);
            this.listRestoreAnim.setDuration(50L);
            this.listRestoreAnim.setFillAfter(true);
            this.bottomSlideUpAnim = new TranslateAnimation(0.0F, 0.0F, 0.0F, (float)(-panelHeight));
            this.bottomSlideUpAnim.setDuration(200L);
            this.bottomSlideDownAnim = new TranslateAnimation(0.0F, 0.0F, 0.0F, (float)paperHeight);
            this.bottomSlideDownAnim.setDuration(200L);
            this.bottomSlideDownAnim.setFillAfter(true);

            listFadeAnim.setAnimationListener(new OverlayHideAnimationListener(this));
            listRestoreAnim.setAnimationListener(new ListSlideBackAnimationListener(this));
            listSlideUpAnim.setAnimationListener(new ListSlideUpAnimationListener(this, paperHeight));
            listSlideDownAnim.setAnimationListener(new PanelSlideAnimationListener(this));
        }
    }

    public String maskLoneSurrogates(String str) {
        if (str != null && str.length() != 0) {
            StringBuilder value = new StringBuilder(str);
            int i = 0;
            int len = str.length();

            while (true) {
                if (i >= len) {
                    str = value.toString();
                    break;
                }

                char ch1 = str.charAt(i);
                char ch2 = '\u0000';
                boolean needSkip = i == len - 1;
                if (!needSkip) {
                    ch2 = str.charAt(i + 1);
                }

                needSkip = Character.isSurrogatePair(ch1, ch2);
                if (!needSkip && Character.isHighSurrogate(ch1)) {
                    value.setCharAt(i, '*');
                }

                ++i;
                if (needSkip) {
                    ++i;
                }
            }
        }

        return str;
    }
}
