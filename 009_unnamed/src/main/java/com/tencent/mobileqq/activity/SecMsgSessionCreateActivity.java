/*
 * Runs the screen for writing a short letter to one friend and sending it. The user picks exactly
 * one recipient through the member selector, types text against a 140-character countdown and taps
 * one of three paper swatches, which also recolor the header bar. The recipient, text and paper id
 * are kept as a draft in per-account shared preferences. They are written on back press (the paper
 * id also on each swatch change) and read back in initViews through restoreDraft. The send
 * button's enabled state changes only through messages to the main-looper handler, and a tap on it
 * checks network, a one-second throttle, recipient, text and length before handing the letter to
 * the manager.
 */
package com.tencent.mobileqq.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.aio.AIOUtils;
import com.tencent.mobileqq.activity.selectmember.SelectMemberActivity;
import com.tencent.mobileqq.app.SecMsgManager;
import com.tencent.mobileqq.app.SecMsgObserver;
import com.tencent.mobileqq.model.FriendManager;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.mobileqq.widget.QQToast;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.util.WeakReferenceHandler;

import java.util.ArrayList;

import unnamed.ContentTextWatcher;
import unnamed.SecMsgCreateObserver;

public class SecMsgSessionCreateActivity extends SecMsgBaseActivity implements Handler.Callback, View.OnClickListener  {
    /**
     * Handler message codes. MSG_DISABLE_SEND_BUTTON shares the value 2 with REQUEST_SELECT_MEMBER
     * without clashing, because one is a Message.what and the other an activity request code.
     */
    private static final int MSG_UPDATE_SEND_BUTTON = 1;
    private static final int MSG_DISABLE_SEND_BUTTON = 2;
    private static final int REQUEST_SELECT_MEMBER = 2;

    /**
     * The counter starts at this value and counts down as text grows. The edit box does not cap
     * input; the limit is enforced only when send is tapped.
     */
    private static final int MAX_CONTENT_LENGTH = 140;

    /**
     * Created in doOnCreate before initViews, because restoreDraft posts to it. It is set to null
     * in doOnDestroy, so nothing may post to it afterwards.
     */
    private Handler handler;

    private View colorBar;
    private ImageView avatarView;
    private EditText contentEdit;
    private TextView nameView;
    private ImageView paper1View;
    private ImageView paper2View;
    private ImageView paper3View;
    private TextView counterView;
    private TextView sendButton;

    private View addFriendView;

    /**
     * Selected paper, 1 to 3, matching the three swatch views. applyPaperStyle branches on it, so
     * it must be set before that call.
     */
    private int paperId;
    private String targetName;
    /**
     * Null or empty means no recipient yet; both handleMessage and the send checks test it.
     */
    private String targetUin;
    private TextView guideText;
    private ImageView guideView;

    /**
     * Preferences file named after the current account. It is the same file initViews opens as
     * settings, so guide flags and draft keys live side by side.
     */
    public SharedPreferences draftPrefs;
    /**
     * Set true by refreshCounterText and read on back press to decide whether an "add_content"
     * action is reported.
     */
    private boolean contentChanged;
    private TextWatcher contentWatcher = new ContentTextWatcher(this);
    private SecMsgObserver observer = new SecMsgCreateObserver(this);

    /**
     * Time of the last send attempt that passed the throttle. Together with sendIntervalMillis it
     * drops taps less than one second apart.
     */
    long lastSendTime = 0;
    long sendIntervalMillis = 1000L;

    @Override
    protected boolean doOnCreate(Bundle savedInstanceState) {
        super.doOnCreate(savedInstanceState);
        // The layout must be set before initViews looks up its views.
        setContentView(R.layout.sec_msg_letter_create_layout);

        super.setTitle(R.string.create_letter);
        super.setRightButton(R.string.send, this);
        super.setLeftViewName(R.string.back_name);

        // Opened before initViews because applyPaperStyle writes the paper id through it and
        // restoreDraft reads the draft through it.
        draftPrefs = this.app.getApp().getSharedPreferences(this.app.getAccount(), 0);

        handler = new WeakReferenceHandler(getMainLooper(), this);

        initViews();
        // Paired with removeObserver in doOnDestroy.
        super.addObserver(observer);

        // Cleared after initViews, whose restoreDraft may put saved text into the edit box, so
        // only later edits count for the back-press report.
        contentChanged = false;
        super.initCommonViews();
        return true;
    }

    /**
     * 初始化View。
     */
    public void initViews() {
        colorBar = findViewById(R.id.sec_msg_create_color_bar);
        avatarView = (ImageView) findViewById(R.id.friend_avatar);
        contentEdit = (EditText) findViewById(R.id.sec_msg_letter_content);
        nameView = (TextView) findViewById(R.id.friend_name);
        paper1View = (ImageView) findViewById(R.id.paper_08);
        paper2View = (ImageView) findViewById(R.id.paper_69);
        paper3View = (ImageView) findViewById(R.id.paper_93);
        counterView = (TextView) findViewById(R.id.counter);
        // Shows the full 140 before any text is counted.
        counterView.setText(String.valueOf(MAX_CONTENT_LENGTH));
        sendButton = (TextView) findViewById(R.id.ivTitleBtnRightText);
        addFriendView = findViewById(R.id.friend_for_chat);
        sendButton.setSoundEffectsEnabled(false);
        // Starts disabled; only a MSG_UPDATE_SEND_BUTTON message can enable it.
        sendButton.setEnabled(false);

        guideText = (TextView) super.findViewById(R.id.sec_msg_create_guide);
        guideView = (ImageView)super.findViewById(R.id.sec_msg_create_guide_close);
        guideText.setVisibility(View.GONE);
        guideView.setVisibility(View.GONE);
        SharedPreferences settings = this.app.getApp().getSharedPreferences(this.app.getAccount(), 0);
        // The guide shows once per account. The flag is committed as soon as the guide is
        // displayed, so the next launch hides it even if the user never closed it.
        boolean guideFlag = settings.getBoolean("sec_msg_newr_guide_flag_create", false);

        if (!guideFlag) {
            guideText.setVisibility(View.VISIBLE);
            guideView.setVisibility(View.VISIBLE);
            settings.edit().putBoolean("sec_msg_newr_guide_flag_create", true).commit();
            guideView.setOnClickListener(this);
        }

        // Reads the stored paper id with a default of 1. Any value other than 2 or 3 passes the
        // first swatch, and applyPaperStyle then styles it only if paperId is 1.
        paperId = settings.getInt("sec_msg_draftpaperid", 1);
        switch(paperId){
            case 2:
                applyPaperStyle(paper2View);
                break;
            case 3:
                applyPaperStyle(paper3View);
                break;
            default:
                applyPaperStyle(paper1View);
                break;
        }

        avatarView.setOnClickListener(this);
        addFriendView.setOnClickListener(this);
        paper1View.setOnClickListener(this);
        paper2View.setOnClickListener(this);
        paper3View.setOnClickListener(this);

        contentEdit.addTextChangedListener(contentWatcher);
        contentEdit.setFocusable(true);

        restoreDraft();
    }

    /**
     * 恢复草稿的函数：<br>
     * 活动的恢复逻辑为：若活动被杀时用户已经选择了某好友则用户恢复后显示草稿时，该好友保持已经选择状态，无则初始为空<br>
     * 编辑框内容为上一次离开时的内容
     */
    private void restoreDraft() {
        // Absent keys come back null and leave that part of the screen as initialized.
        // handleBackPressed removes these keys when they are empty, so stored values are
        // non-empty.
        String uin = draftPrefs.getString("sec_msg_draft_uin", null);
        String content = draftPrefs.getString("sec_msg_draft_content", null);
        // -1 marks a missing key and skips the restyle. This reads the same file and key as
        // initViews, so it mostly repeats the style already applied there.
        int draftPaperId = draftPrefs.getInt("sec_msg_draftpaperid", -1);

        if (null != uin) {
            targetUin = uin;
            // The shown name comes from the friend manager's nickname lookup for the saved uin,
            // not from the draft.
            FriendManager fm = (FriendManager) app.getManager(8);
            targetName = fm.getFriendNick(targetUin);
            Drawable avatar = app.getFaceDrawable(targetUin);
            avatarView.setBackgroundDrawable(avatar);
            nameView.setText(targetName);
        }

        if (null != content) {
            contentEdit.setText(content);
            // Places the cursor after the restored text.
            contentEdit.setSelection(content.length());
        }

        if (-1 != draftPaperId) {
            paperId = draftPaperId;
            switch (paperId) {
                case 1:
                    applyPaperStyle(paper1View);
                    break;
                case 2:
                    applyPaperStyle(paper2View);
                    break;
                case 3:
                    applyPaperStyle(paper3View);
                    break;
                default:
                    break;
            }
        }
        // Queued rather than run directly, so the send button updates on a later main-looper pass
        // using the restored recipient and text.
        handler.sendEmptyMessage(MSG_UPDATE_SEND_BUTTON);
    }

    @Override
    protected void doOnPause() {
        super.doOnPause();
        if (this.isFinishing()) {
        }
    }

    @Override
    protected void doOnDestroy() {
        super.doOnDestroy();
        // handler and draftPrefs are nulled here, so any later callback that uses them would fail.
        this.handler = null;
        this.draftPrefs = null;
        super.removeObserver(observer);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results go straight to the superclass; only REQUEST_SELECT_MEMBER
        // with non-null data is handled here.
        if (resultCode != RESULT_OK) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        switch (requestCode) {
            case REQUEST_SELECT_MEMBER:
                if (null != data) {
                    handleSelectedMember(data);
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    // Toggles the soft keyboard, then the next line moves the cursor to the end of
                    // the text.
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    contentEdit.setSelection(contentEdit.getText().toString().length());
                }
                break;

            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    /**
     * Uses only the first record in "result_set", because the loop breaks after it; this fits the
     * selector being asked for exactly one member. The shown name falls back to the uin when the
     * record's name is empty: a record with an empty name and uin "10001" shows "10001".
     */
    public void handleSelectedMember(Intent data) {
        if (null == data) {
            return;
        }
        ArrayList<SelectMemberActivity.ResultRecord> members = data
                .getParcelableArrayListExtra("result_set");

        if (null != members) {
            for (SelectMemberActivity.ResultRecord m : members) {
                if (!TextUtils.isEmpty(m.name)) {
                    targetName = m.name;
                } else {
                    targetName = m.uin;
                }
                targetUin = m.uin;
                Drawable avatar = app.getFaceDrawable(targetUin);
                avatarView.setBackgroundDrawable(avatar);

                nameView.setText(targetName);
                handler.sendEmptyMessage(MSG_UPDATE_SEND_BUTTON);
                break;
            }
        }
    }

    /**
     * Asks the selector for exactly one member (min 1, max 1), restricted to friends. The result
     * returns through onActivityResult under REQUEST_SELECT_MEMBER.
     */
    private void startSelectMember() {
        Intent i = new Intent(BaseApplication.getContext(), SelectMemberActivity.class);
        i.putExtra("param_donot_need_contacts", true);
        i.putExtra("param_min", 1);
        i.putExtra("param_max", 1);
        i.putExtra("param_only_friends", true);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivityForResult(i, REQUEST_SELECT_MEMBER);
    }

    /**
     * 计数器刷新函数。
     */
    private void refreshCounterText() {
        // The remaining count can go negative. With 150 characters it shows -10 in the beyond
        // color, while 140 characters shows 0 in the normal color.
        int charNum = contentEdit.getText().toString().length();
        // Each recount also queues the send-button update, so the button's enabled state follows
        // the text.
        handler.sendEmptyMessage(MSG_UPDATE_SEND_BUTTON);
        int remainNum = MAX_CONTENT_LENGTH - charNum;
        counterView.setText(String.valueOf(remainNum));
        if (remainNum < 0) {
            counterView.setTextColor(getResources().getColor(R.color.sec_msg_txt_counter_beyond));
        } else {
            counterView.setTextColor(getResources().getColor(R.color.sec_msg_txt_counter_normal));
        }
        contentChanged = true;
    }

    @Override
    public void onClick(View v) {
        // Both strings start empty and are reported at the end of every click, including the guide
        // and default cases.
        String action = "";
        String actionParam = "";

        switch (v.getId()) {
            case R.id.sec_msg_create_guide:
            case R.id.sec_msg_create_guide_close:
                guideView.setVisibility(View.GONE);
                guideText.setVisibility(View.GONE);
                break;
            case R.id.friend_avatar:
            case R.id.friend_for_chat:
                startSelectMember();
                action = "add_frd";
                break;
            case R.id.ivTitleBtnRightText:
                // A failed network check returns before the throttle, so it does not stamp
                // lastSendTime.
                if (!NetworkUtil.isNetworkAvailable(this)) {
                    QQToast.makeText(this, R.string.sec_msg_create_sent_fail, 0).show(getTitleBarHeight());
                    return;
                }
                long currentTime = System.currentTimeMillis();
                // Taps closer together than sendIntervalMillis are dropped. For example, a tap at
                // 5000 ms after one at 4400 ms is 600 ms apart and returns silently. The time is
                // stamped once this check passes, even if validation below then rejects the
                // letter.
                if ((currentTime - lastSendTime) < sendIntervalMillis) {
                    return;
                }

                lastSendTime = currentTime;
                // Newlines become spaces before validation. The length does not change, because
                // each character is replaced by exactly one character.
                String msg = contentEdit.getText().toString().replaceAll("\n", " ");
                String toastText = null;
                // The param code reports the outcome: "2" no recipient, "1" empty text, "3" too
                // long, "0" handed to the manager. Checks run in that order, so a letter with no
                // recipient and no text reports "2".
                String param = "0";

                if (TextUtils.isEmpty(targetUin)) {
                    toastText = getResources().getString(R.string.sec_msg_send_tip_prefix0);
                    param = "2";

                } else if (TextUtils.isEmpty(msg)) {
                    toastText = getResources().getString(R.string.sec_msg_send_tip_prefix1);
                    param = "1";

                } else if (MAX_CONTENT_LENGTH < msg.length()) {
                    toastText = getResources().getString(R.string.sec_msg_send_tip_prefix2,
                            MAX_CONTENT_LENGTH);
                    param = "3";

                } else {
                    // The button is disabled and loading is shown even when the manager is null
                    // and nothing is sent.
                    SecMsgManager smm = (SecMsgManager) app.getManager(53);
                    if (null != smm) {
                        smm.sendMessage(targetUin, msg, paperId);
                    }
                    handler.sendEmptyMessage(MSG_DISABLE_SEND_BUTTON);
                    showLoading();
                    msg.length();
                }

                if (!TextUtils.isEmpty(toastText)) {
                    QQToast.makeText(this, toastText, 0).show(getTitleBarHeight());
                }

                action = "clk_send";
                actionParam = param;
                break;

            case R.id.paper_08:
            case R.id.paper_69:
            case R.id.paper_93:
                // Each swatch's view tag must hold its paper id as a decimal string, or
                // Integer.parseInt throws.
                paperId = Integer.parseInt((String) v.getTag());
                applyPaperStyle((ImageView) v);
                action = "change_cover";
                actionParam = (String) v.getTag();
                break;

            default:
                break;
        }

        SecMsgManager smqm = (SecMsgManager) app
                .getManager(53);
        if (null != smqm) {
            smqm.reportAction(action, actionParam, null, null, null);
        }

    }

    /**
     * 改变承载样式的函数
     */
    public void applyPaperStyle(ImageView iv) {
        // Unselected swatches get a flat ColorDrawable of their own color at the
        // sec_msg_create_paper_size_min dimension. The passed view iv gets the shaped drawable at
        // the size_max dimension. paperId, not iv, picks the branch, so callers set paperId first
        // and pass the matching view.
        int bigSize = getResources().getDimensionPixelSize(R.dimen.sec_msg_create_paper_size_min);
        int smallSize = getResources().getDimensionPixelSize(R.dimen.sec_msg_create_paper_size_max);

        int color = 0;
        GradientDrawable shape;
        switch (paperId) {
            case 1:
                paper2View.setBackgroundDrawable(new ColorDrawable(getResources().getColor(
                        R.color.sec_msg_panel_02)));
                paper2View.getLayoutParams().height = bigSize;
                paper2View.getLayoutParams().width = bigSize;
                paper3View.setBackgroundDrawable(new ColorDrawable(getResources().getColor(
                        R.color.sec_msg_panel_03)));
                paper3View.getLayoutParams().height = bigSize;
                paper3View.getLayoutParams().width = bigSize;
                color = getResources().getColor(R.color.sec_msg_panel_01);
                break;
            case 2:
                paper1View.setBackgroundDrawable(new ColorDrawable(getResources().getColor(
                        R.color.sec_msg_panel_01)));
                paper1View.getLayoutParams().height = bigSize;
                paper1View.getLayoutParams().width = bigSize;
                paper3View.setBackgroundDrawable(new ColorDrawable(getResources().getColor(
                        R.color.sec_msg_panel_03)));
                paper3View.getLayoutParams().height = bigSize;
                paper3View.getLayoutParams().width = bigSize;
                color = getResources().getColor(R.color.sec_msg_panel_02);
                break;
            case 3:
                paper1View.setBackgroundDrawable(new ColorDrawable(getResources().getColor(
                        R.color.sec_msg_panel_01)));
                paper1View.getLayoutParams().height = bigSize;
                paper1View.getLayoutParams().width = bigSize;
                paper2View.setBackgroundDrawable(new ColorDrawable(getResources().getColor(
                        R.color.sec_msg_panel_02)));
                paper2View.getLayoutParams().height = bigSize;
                paper2View.getLayoutParams().width = bigSize;
                color = getResources().getColor(R.color.sec_msg_panel_03);
                break;
            default:
                // An id outside 1 to 3 leaves every view unchanged and saves nothing.
                return;
        }

        shape = (GradientDrawable) getResources().getDrawable(R.drawable.sec_msg_cpaper_normal);
        // The stroke is 3 dp converted to pixels, in a semi-transparent white ARGB color.
        shape.setStroke(AIOUtils.dp2px(3.0F, getResources()), 0x77FFFFFF);
        shape.setColor(color);
        iv.setBackgroundDrawable(shape);
        iv.getLayoutParams().width = smallSize;
        iv.getLayoutParams().height = smallSize;

        // The header bar takes the same color as the selected paper.
        colorBar.setBackgroundColor(color);
        // Saving here keeps the chosen paper even if the screen closes without a back press.
        draftPrefs.edit().putInt("sec_msg_draftpaperid", paperId).commit();
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_UPDATE_SEND_BUTTON:
                String content = contentEdit.getText().toString();
                // The button is enabled when either the recipient or the text is present, not only
                // when both are. Send then rejects the missing part; for example, a chosen
                // recipient with empty text gives the "1" toast.
                if (TextUtils.isEmpty(targetUin) && TextUtils.isEmpty(content)) {
                    sendButton.setEnabled(false);
                    sendButton.setSoundEffectsEnabled(false);
                } else {
                    sendButton.setEnabled(true);
                    sendButton.setSoundEffectsEnabled(true);
                }
                break;
            case MSG_DISABLE_SEND_BUTTON:
                sendButton.setEnabled(false);
                sendButton.setSoundEffectsEnabled(false);
                break;

            default:
                break;
        }
        // Always reports the message as handled, whether its code is known or not.
        return true;
    }

    @Override
    public boolean handleBackPressed() {
        // Saves the draft before leaving, with one commit per key.
        SharedPreferences prefs = this.draftPrefs;

        // An empty recipient removes the key, so restoreDraft sees null rather than an empty
        // string.
        if (!TextUtils.isEmpty(targetUin)) {
            prefs.edit().putString("sec_msg_draft_uin", targetUin).commit();
        } else {
            prefs.edit().remove("sec_msg_draft_uin").commit();
        }

        if (!TextUtils.isEmpty(contentEdit.getText().toString())) {
            prefs.edit().putString("sec_msg_draft_content", contentEdit.getText().toString())
                    .commit();
        } else {
            prefs.edit().remove("sec_msg_draft_content").commit();
        }

        // The paper id is stored whatever its value.
        prefs.edit().putInt("sec_msg_draftpaperid", paperId).commit();

        if (contentChanged) {
            SecMsgManager smm = (SecMsgManager) this.app.getManager(53);
            if (null != smm) {
                smm.reportAction("add_content", null, null, null, null);
            }
        }

        // The return value comes from the superclass.
        return super.handleBackPressed();
    }
}
