/*
 * Shows the conversation of one secret-message session, chosen by the "sec_msg_session_ssid"
 * intent extra, and lets the user type replies, insert emoticons and block or unblock the session.
 * doOnCreate resolves the session, loads its messages into the adapter and registers this
 * activity's handler and observer. Worker tasks run on resume and when the list is scrolled to the
 * top, and handleMessage reloads the list for codes 3001 and 3002. A non-focusable EditText and a
 * rich editor swap visibility as the XPanelContainer moves between panels, where panel 2 is the
 * emoticon panel. Static accessors let the helper classes in the unnamed package reach private
 * state.
 */
package com.tencent.mobileqq.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.Selection;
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

import com.tencent.image.AbstractGifImage;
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
import com.tencent.mobileqq.text.TextUtils;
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
import java.util.Iterator;

import unnamed.FetchNewMsgTask;
import unnamed.LoadMsgListTask;
import unnamed.CancelBlockListener;
import unnamed.BlockClickListener;
import unnamed.SecMsgReplyObserver;
import unnamed.HideAnimationListener;
import unnamed.ShowAnimationListener;
import unnamed.SlideAnimationListener;
import unnamed.ShowEndAnimationListener;

/**
 * The activity is its own handler callback, text watcher, click and touch listener, emoticon
 * callback, scroll and over-scroll listener and panel callback, so every UI event arrives at this
 * one object and shares its fields.
 */
public class SecMsgSessionAIOActivity extends SecMsgBaseActivity implements Handler.Callback, TextWatcher, View.OnClickListener, View.OnTouchListener, EmoticonCallback, AbsListView.OnScrollListener, OverScrollViewListener, XPanelContainer.PanelCallback
{

	/**
	 * The handler is bound to the main looper and holds this activity weakly, so handleMessage
	 * runs on the UI thread; the observer also receives this activity.
	 */
	public SecMsgSessionAIOActivity()
	{
		maxTextLength = 168;
		uiHandler = new WeakReferenceHandler(Looper.getMainLooper(), this);
		placeholderShown = false;
		msgObserver = new SecMsgReplyObserver(this);
	}

	/**
	 * This accessor and the ones below let the listeners and tasks in the unnamed package read or
	 * write private fields; each setter returns the value it stored.
	 */
	public static View getOverScrollHeader(SecMsgSessionAIOActivity activity)
	{
		return activity.overScrollHeader;
	}

	public static EditText getInputEdit(SecMsgSessionAIOActivity activity)
	{
		return activity.inputEdit;
	}

	public static ImageView getEmoticonToggle(SecMsgSessionAIOActivity activity)
	{
		return activity.emoticonToggle;
	}

	public static SecMsgChatAdapter getChatAdapter(SecMsgSessionAIOActivity activity)
	{
		return activity.chatAdapter;
	}

	public static SecMsgSession getSession(SecMsgSessionAIOActivity activity)
	{
		return activity.session;
	}

	public static SecMsgSession setSession(SecMsgSessionAIOActivity activity, SecMsgSession session)
	{
		activity.session = session;
		return session;
	}

	public static ArrayList getMsgList(SecMsgSessionAIOActivity activity)
	{
		return activity.msgList;
	}

	public static ArrayList setMsgList(SecMsgSessionAIOActivity activity, ArrayList msgList)
	{
		activity.msgList = msgList;
		return msgList;
	}

	/**
	 * These forwarders expose the private helpers applyShieldState, refreshList and
	 * showOverScrollHeader to the outside task and listener classes.
	 */
	public static void updateShieldState(SecMsgSessionAIOActivity activity)
	{
		activity.applyShieldState();
	}

	public static void refreshMsgList(SecMsgSessionAIOActivity activity, int index, int top)
	{
		activity.refreshList(index, top);
	}

	public static void setOverScrollHeaderShown(SecMsgSessionAIOActivity activity, boolean isAdd)
	{
		activity.showOverScrollHeader(isAdd);
	}

	public static boolean setLoadFinished(SecMsgSessionAIOActivity activity, boolean loadFinished)
	{
		activity.loadFinished = loadFinished;
		return loadFinished;
	}

	public static View getPaperView(SecMsgSessionAIOActivity activity)
	{
		return activity.paperView;
	}

	public static boolean setLoadingMore(SecMsgSessionAIOActivity activity, boolean loadingMore)
	{
		activity.loadingMore = loadingMore;
		return loadingMore;
	}

	@Override
	protected boolean doOnCreate(Bundle savedInstanceState)
	{
		super.doOnCreate(savedInstanceState);
		super.setContentView(2130903895);
		super.setTitle(2131368676);
		super.setLeftViewName(2131365906);
		// The handler is registered with app under this class, which is how handleMessage receives
		// its refresh codes; doOnDestroy removes it again.
		app.setHandler(getClass(), uiHandler);
		manager = (SecMsgManager) app.getManager(53);
		Intent intent = super.getIntent();
		// The session must be resolved here, before isCreator, initViews and the adapter read it.
		if (intent != null && intent.hasExtra("sec_msg_session_ssid"))
			session = manager.getSession(getIntent().getStringExtra("sec_msg_session_ssid"));
		if (!session.isCreator())
			setRightButton(2131368683, this);
		initViews();
		chatAdapter = new SecMsgChatAdapter(app, this, session);
		msgList = manager.loadMsgList(session.id, false);
		scroller = new ScrollerRunnable(listView);
		if (msgList != null)
		{
			// An empty list is padded with six SecMsg rows whose seq is -2; placeholderShown tells
			// sendReply and handleMessage to clear these rows before real data is shown.
			if (msgList.size() == 0)
			{
				placeholderShown = true;
				for (int i = 0; i < 6; i++)
				{
					SecMsg msg = new SecMsg();
					msg.seq = -2L;
					msgList.add(msg);
				}

			}
			chatAdapter.setMsgList(msgList);
		}
		listView.setAdapter(chatAdapter);
		listView.setOnTouchListener(this);
		super.addObserver(msgObserver);
		// A zero send time lets the first reply pass the one-second throttle, and null animations
		// make prepareAnimations build them on first use.
		lastSendTime = 0L;
		listHideAnim = null;
		listDownAnim = null;
		super.onInitFinished();
		return true;
	}

	public void initViews()
	{
		panelContainer = (XPanelContainer) findViewById(2131296628);
		panelContainer.setOnPanelChangeListener(this);
		backText = (TextView) findViewById(2131297171);
		backText.setOnClickListener(this);
		paperView = findViewById(2131296484);
		emoticonToggle = (ImageView) findViewById(2131296882);
		emoticonToggle.setOnClickListener(this);
		emoticonToggle.setContentDescription(getString(2131363633));
		emoticonToggle.setVisibility(0);
		bottomBar = (LinearLayout) findViewById(2131296880);
		sendButton = (Button) findViewById(2131296886);
		sendButton.setSelected(false);
		sendButton.setText(2131365847);
		sendButton.setEnabled(false);
		sendButton.setOnClickListener(this);
		inputEdit = (EditText) findViewById(2131300011);
		// inputEdit only acts as a non-focusable tap target; the real editor is richInput, which
		// stays hidden until a panel opens and onPanelChanged swaps the two.
		inputEdit.setFocusableInTouchMode(false);
		inputEdit.setOnClickListener(this);
		inputEdit.setLongClickable(false);
		richInput = (XEditTextEx) findViewById(2131296884);
		richInput.setEditableFactory(QQTextBuilder.EDITABLE_FACTORY);
		richInput.addTextChangedListener(this);
		richInput.setVisibility(8);
		receiverNameText = (TextView) findViewById(2131300009);
		subjectText = (TextView) findViewById(2131300010);
		avatarImage = (ImageView) findViewById(2131300007);
		receiverAvatar = (ImageView) findViewById(2131300008);
		receiverNameText.setOnTouchListener(this);
		subjectText.setOnTouchListener(this);
		listView = (XListView) findViewById(2131296879);
		listView.setStackFromBottom(true);
		listView.setOnScrollListener(this);
		listView.setOverScrollListener(this);
		listView.setTranscriptMode(0);
		guideSendText = (TextView) super.findViewById(2131300015);
		guideReceiveText = (TextView) super.findViewById(2131300014);
		guideIcon = (ImageView) super.findViewById(2131300012);
		guideReceiveIcon = (ImageView) super.findViewById(2131300013);
		guideSendText.setVisibility(8);
		guideReceiveText.setVisibility(8);
		guideIcon.setVisibility(8);
		guideReceiveIcon.setVisibility(8);
		// The local session is fetched again from the manager and shadows the field; the guide,
		// avatar, name and subject are taken from it.
		SecMsgSession session = manager.getSession(this.session.id);
		// Guide flags live in preferences named after the account, and each flag is committed
		// right after its guide is shown, so each guide appears at most once per account.
		SharedPreferences sp = app.getAppContext().getSharedPreferences(
				app.getAccount(), 0);
		if (sp != null)
			if (session.isCreator())
			{
				if (!sp.getBoolean("sec_msg_newr_guide_flag_aio_send", false))
				{
					guideSendText.setVisibility(0);
					guideIcon.setVisibility(0);
					sp.edit().putBoolean("sec_msg_newr_guide_flag_aio_send",
							true).commit();
					guideIcon.setOnClickListener(this);
					guideSendText.setOnClickListener(this);
				}
			} else if (!sp.getBoolean("sec_msg_newr_guide_flag_aio_receive", false))
			{
				guideReceiveText.setVisibility(0);
				guideReceiveIcon.setVisibility(0);
				guideIcon.setVisibility(0);
				sp.edit().putBoolean("sec_msg_newr_guide_flag_aio_receive",
						true).commit();
				guideIcon.setOnClickListener(this);
				guideReceiveText.setOnClickListener(this);
			}
		// A creator sees the receiver's face and name, and the paper drawable is built with the
		// creator flag true; other users get fixed images and text.
		if (session.isCreator())
		{
			avatarImage.setImageResource(2130840291);
			receiverAvatar.setBackgroundDrawable(app
					.getFaceDrawable(this.session.receiverUin));
			receiverNameText.setText(session.getReceiverName(app));
			paperView.setBackgroundDrawable(SecMsgUtil.getPaperDrawable(app.getAppContext().getResources(),
					this.session.paperId, 202, true));
		} else
		{
			avatarImage.setImageResource(2130840290);
			receiverAvatar.setBackgroundResource(2130840296);
			receiverNameText.setText(getResources().getString(2131368689));
			paperView.setBackgroundDrawable(SecMsgUtil.getPaperDrawable(app.getAppContext().getResources(),
					this.session.paperId, 202, false));
		}
		subjectText.setText(session.subject);
		showOverScrollHeader(true);
		panelContainer.bindInput(richInput);
		if (this.session.isShield && !this.session.isCreator())
			super.setRightButton(2131368684, this);
		// Runs last because it needs bottomBar, inputEdit, richInput and emoticonToggle, which are
		// all assigned above.
		applyShieldState();
	}

	@Override
	protected void doOnPause()
	{
		super.doOnPause();
		AbstractGifImage.pauseAll();
		if (isFinishing());
	}

	@Override
	protected void doOnResume()
	{
		super.doOnResume();
		AbstractGifImage.resumeAll();
		// New messages are fetched on a worker thread on every resume, not only on first start.
		ThreadManager.executeOnSubThread(new FetchNewMsgTask(this));
	}

	@Override
	protected void doOnDestroy()
	{
		if (emoticonPanel != null)
		{
			emoticonPanel.destroy();
			emoticonPanel = null;
		}
		// The handler and observer are removed before the manager is nulled; handleMessage checks
		// manager for null, so late refresh messages do nothing.
		app.removeHandler(getClass());
		super.removeObserver(msgObserver);
		if (manager != null)
		{
			manager.clearCache();
			manager = null;
		}
		if (scroller != null)
			scroller.stop();
		chatAdapter.destroy();
		super.doOnDestroy();
	}

	@Override
	public void onClick(View v)
	{
		int id;
		id = v.getId();
		// A fresh manager reference shadows the field here and is null-checked before each report.
		SecMsgManager manager = (SecMsgManager) app.getManager(53);
		switch (id)
		{
		default:
			break;

		case 2131297171:
			closeActivity();
			break;

		case 2131296882:
			// With no panel open, the list slides up and the bottom bar rises; from panel 2 the
			// rich editor and panel 1 are shown; otherwise panel 2 opens and the click is
			// reported.
			prepareAnimations();
			if (panelContainer.getCurrentPanel() == 0)
			{
				listView.startAnimation(listHideAnim);
				bottomBar.startAnimation(panelUpAnim);
			} else
			{
				if (panelContainer.getCurrentPanel() == 2)
				{
					richInput.setVisibility(0);
					inputEdit.setVisibility(8);
					panelContainer.showPanel(1);
					emoticonToggle.setImageResource(2130840502);
					emoticonToggle.setContentDescription(getString(2131363633));
					break;
				}
				panelContainer.showPanel(2);
				emoticonToggle.setImageResource(2130840503);
				emoticonToggle.setContentDescription(getString(2131363634));
				if (manager != null)
					manager.reportClick("clk_em", null, null, null, null);
			}
			break;

		case 2131296886:
			// Sending is only attempted when the rich editor holds text; sendReply also checks the
			// throttle and the pending limit.
			if (richInput.getText().length() > 0)
			{
				sendReply();
				if (manager != null)
					manager.reportClick("clk_sendreply", null, null, session.id, null);
			}
			break;

		case 2131300011:
			prepareAnimations();
			// When no panel is open, the short zero-distance hide animation runs so that its
			// listener can react.
			if (panelContainer.getCurrentPanel() == 0)
				listView.startAnimation(hideAnim);
			if (manager != null)
				manager.reportClick("clk_reply", null, null, null, null);
			break;

		case 2131297078:
			// The current shield flag is passed as isRemove, so the dialog offers the opposite of
			// the present state.
			toggleBlock(session.id, session.isShield);
			break;

		case 2131300012:
		case 2131300014:
		case 2131300015:
			// Tapping any guide view dismisses all four guide views at once.
			guideIcon.setVisibility(8);
			guideSendText.setVisibility(8);
			guideReceiveText.setVisibility(8);
			guideReceiveIcon.setVisibility(8);
			break;
		}
	}

	private void refreshList(int index, int top)
	{
		// Fewer than 15 messages means no older page is expected, so onScrollStateChanged stops
		// asking for more.
		if (msgList == null || msgList.size() < 15)
			loadFinished = true;
		// size is the first visible row past the header views; a negative value means a header is
		// still at the top, and the method then only refreshes the adapter. top_old is negative
		// while the over-scroll header is pulled down.
		int size = listView.getFirstVisiblePosition() - listView.getHeaderViewsCount();
		int top_old = listView.getScrollY();
		if (chatAdapter != null)
		{
			chatAdapter.setMsgList(msgList);
			chatAdapter.notifyDataSetChanged();
		}
		if (index < 0 || size < 0)
			return;
		// top is the count after loading and index the count before, so diff is the number of rows
		// added; the list reselects the header count plus diff to keep the row the user was
		// reading in place. handleMessage passes (0, 0), which removes the header in the last
		// branch.
		if (top > 0)
		{
			int diff = top - index;
			if (diff >= 0)
			{
				if (top_old < 0 && diff == 0)
					listView.springBackOverScrollHeaderView();
				else if (top_old < 0)
				{
					// delta is the gap below the first non-header child; with a height of 800 and
					// a child bottom of 120, delta is 680 and that row stays 680 px from the
					// bottom.
					int delta = listView.getHeight()
							- listView.getChildAt(listView.getHeaderViewsCount())
									.getBottom();
					listView.hideOverScrollHeaderView();
					listView.setSelectionFromBottom(
							listView.getHeaderViewsCount() + diff, top_old + delta);
				} else
				{
					int delta = listView.getHeight()
							- listView.getChildAt(listView.getHeaderViewsCount())
									.getBottom();
					listView.setSelectionFromBottom(
							listView.getHeaderViewsCount() + diff, delta);
				}
			} else
			{
				listView.hideOverScrollHeaderView();
			}
		} else
		{
			showOverScrollHeader(false);
			listView.springBackOverScrollHeaderView();
		}
	}

	public void sendReply()
	{
		if (richInput.getText().length() <= 0)
			return;
		long now = System.currentTimeMillis();
		// Replies closer than 1000 ms are rejected without updating lastSendTime: a send at 10000
		// followed by a tap at 10600 gives 600, which shows a toast and returns.
		if (now - lastSendTime < 1000L)
		{
			ChatActivityUtils.showToast(this, 2131368700, 1);
			return;
		}
		lastSendTime = now;
		PicPreDownloadUtils.onSendText(richInput.getText().toString());
		if (session != null)
		{
			// A creator whose list holds exactly three messages is blocked when all three are
			// local; counting stops at the first non-local message and null entries are skipped.
			if (session.isCreator() && msgList != null
					&& msgList.size() == 3)
			{
				int localSendCount = 0;
				Iterator iterator = msgList.iterator();
				while (iterator.hasNext())
				{
					SecMsg msg = (SecMsg) iterator.next();
					if (msg != null)
					{
						if (msg.isLocal)
							++localSendCount;
						else
							break;
					}
				}
				if (localSendCount == 3)
				{
					QQToast.makeText(this, 2131368695, 1)
							.show(getResources()
									.getDimensionPixelSize(
											2131492905));
					return;
				}
			}
			// Placeholder rows are removed before the first real message so they never mix with
			// it.
			if (placeholderShown)
			{
				msgList.clear();
				placeholderShown = false;
			}
			manager.sendMsg(session.id, richInput
					.getText().toString());
			// The list is reloaded from the manager after sending instead of being appended
			// locally, and the view then scrolls to the last row.
			msgList = manager.getMsgList(session.id);
			if (chatAdapter != null)
			{
				chatAdapter.setMsgList(msgList);
				chatAdapter.notifyDataSetChanged();
				if (panelContainer.getCurrentPanel() == 0)
				{
					panelContainer.requestLayout();
				}
			}
			if (listView.getItemCount() > 1)
			{
				scroller.scrollTo(listView.getItemCount() - 1);
			}
		}
		// Both editors are cleared even when the session is null, so the typed text is always
		// dropped.
		richInput.setText("");
		inputEdit.setText("");
		inputEdit.requestLayout();
	}

	public void onViewVisible(int position, View view, ListView list)
	{
	}

	public void onViewInvisible(int position, View view, ListView list)
	{
	}

	public boolean onViewCompleteVisableAndReleased(int position, View view, ListView list)
	{
		if (QLog.isColorLevel())
			QLog.d("IphoneTitleBarActivity", 2, "listView onViewCompleteVisableAndReleased");
		// When the adapter has no rows after a pull is released, the over-scroll header is
		// removed; returning true reports the release as handled.
		if (chatAdapter.getCount() <= 0)
			showOverScrollHeader(false);
		return true;
	}

	public void onViewChanged(int position, View view, ListView list)
	{
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState)
	{
		// Scroll events are ignored while a page is loading; loadingMore stays true until it is
		// reset through setLoadingMore.
		if (view == null || loadingMore)
			return;
		if (overScrollHeader != null)
			overScrollHeader.setVisibility(4);
		// Only an idle state (0) with the first row visible and more data expected starts a load;
		// the header is made visible as a loading cue and LoadMsgListTask runs on a worker thread.
		if (scrollState == 0 && !loadFinished && view.getFirstVisiblePosition() == 0)
		{
			loadingMore = true;
			if (overScrollHeader != null)
				overScrollHeader.setVisibility(0);
			ThreadManager.executeOnSubThread(new LoadMsgListTask(this));
		}
		return;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{
	}

	public void onPanelChanged(int oldPanelIndex, int newPanelIndex)
	{
		// The condition reduces to newPanelIndex == 1, so the toggle shows its emoticon icon
		// whenever panel 1 is shown.
		if ((newPanelIndex != 0 || oldPanelIndex != 1) && newPanelIndex == 1)
		{
			emoticonToggle.setImageResource(2130840502);
			emoticonToggle.setContentDescription(getString(2131363633));
		}
		if (newPanelIndex != 0)
		{
			// Leaving panel 0 swaps in the rich editor; going back to 0 from any panel except 1
			// copies the rich text into inputEdit and restores the plain editor, while 1 to 0 only
			// plays the reset animation.
			if (oldPanelIndex == 0)
			{
				inputEdit.setVisibility(8);
				richInput.setVisibility(0);
			}
		} else
		{
			if (oldPanelIndex != 1)
			{
				inputEdit.setVisibility(0);
				inputEdit.setText(richInput.getText());
				richInput.setVisibility(8);
				paperView.setVisibility(0);
				emoticonToggle.setImageResource(2130840502);
				emoticonToggle.setContentDescription(getString(2131363633));
			} else
			if (listView != null && resetAnim != null)
				listView.startAnimation(resetAnim);
		}
	}

	public View onCreatePanel(int panelIndex)
	{
		View panelView = null;
		// Only index 2 builds a panel; the emoticon panel is kept in a field so prepareAnimations
		// can measure it and doOnDestroy can destroy it, and other indices return null.
		switch (panelIndex)
		{
		default:
			break;

		case 2:
			emoticonPanel = new SystemAndEmojiEmoticonPanel(this, this);
			emoticonPanel.setBackgroundResource(2130837542);
			panelView = emoticonPanel;
			break;
		}
		return panelView;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
		String inputString = null;
		Editable editable = richInput.getText();
		// Text longer than 168 characters is cut back; with 170 characters and the cursor at 170,
		// the text becomes 168 long and the cursor is clamped to 168. Setting the shortened text
		// fires this method again, but the length check then fails, so it does not loop.
		if (editable.length() > maxTextLength)
		{
			ChatActivityUtils.showTip(this, 2131365628);
			int pos = Selection.getSelectionEnd(editable);
			inputString = editable.toString().substring(0, maxTextLength);
			// A cut can split a surrogate pair; replaceLoneSurrogates turns the stranded high half
			// into '*'.
			inputString = replaceLoneSurrogates(inputString);
			richInput.setText(inputString);
			editable = richInput.getText();
			int newPos = pos > editable.length() ? editable.length() : pos;
			Selection.setSelection(editable, newPos);
		}
	}

	@Override
	public void afterTextChanged(Editable s)
	{
		sendButton.setSelected(true);
		sendButton.setText(2131365847);
		// The send button is enabled only while the editor holds text.
		sendButton.setEnabled(s.length() > 0);
	}

	public void onDelete()
	{
		TextUtils.backspace(richInput);
	}

	public void onEmoticonSelected(EmoticonInfo emo)
	{
		// The chosen emoticon inserts itself into the rich editor through its own send method.
		emo.send(app, this, richInput, null);
	}

	public boolean handleFavoriteEmoticon(EmoticonInfo emo)
	{
		boolean ishandled = false;
		// Only favorite emoticons are handled here, by opening the favorites; any other type
		// returns false.
		if (emo instanceof FavoriteEmoticonInfo)
		{
			((FavoriteEmoticonInfo) emo).openFavorite(this, app, this);
			ishandled = true;
		}
		return ishandled;
	}

	public void onEmoticonDrawable(EmoticonInfo emo, EmoticonInfo earlyEmo, Drawable drawable)
	{
	}

	public void onEmoticonDeleted(EmoticonInfo emo)
	{
	}

	public void onEmoticonClosed()
	{
	}

	public void onEmoticonOpened()
	{
	}

	private void toggleBlock(String id, boolean isRemove)
	{
		// Any open panel is first collapsed with the same animations used for back presses.
		if (panelContainer.getCurrentPanel() != 0)
			if (panelContainer.getCurrentPanel() == 1)
			{
				listView.startAnimation(resetAnim);
			} else
			{
				listView.startAnimation(listDownAnim);
				bottomBar.startAnimation(panelDownAnim);
			}
		// Without a network, a toast appears below the title bar and no dialog is shown.
		if (!NetworkUtil.isNetworkAvailable(this))
		{
			QQToast.makeText(this, 2131368714, 0)
					.show(getTitleBarHeight());
			return;
		}
		SecMsgManager manager = (SecMsgManager) app.getManager(53);
		if (manager != null)
			manager.reportClick("clk_block", null, null, null, null);
		// isRemove selects the title, message and positive-button strings, and the listener
		// receives the session id and the same flag.
		DialogUtil.createDialog(this, 230).setTitle(
				getString(isRemove ? 2131368691 : 2131368690))
				.setMessage(
						getString(isRemove ? 2131368693 : 2131368692))
				.setPositiveButton(isRemove ? 2131368684 : 2131368683,
						new BlockClickListener(this, id, isRemove))
				.setNegativeButton(2131366921,
						new CancelBlockListener(this, manager)).show();
	}

	private void applyShieldState()
	{
		bottomBar.setEnabled(!session.isShield);
		richInput.setInputType(1);
		// Input type 0 (no keyboard) applies while shielded and 1 (plain text) otherwise; the
		// click listeners are removed as well, so taps do nothing.
		inputEdit.setInputType(((session.isShield) ? 0 : 1));
		inputEdit.setOnClickListener(((session.isShield) ? null : this));
		emoticonToggle.setOnClickListener(((!session.isShield) ? this : null));
		inputEdit.setHint(((session.isShield) ? 2131368685 : 2131368688));
		emoticonToggle.setEnabled(!session.isShield);
	}

	@Override
	protected boolean handleBackPressed()
	{
		boolean res = true;
		// Back is consumed while panel 1 or 2 is open, closing it with an animation; only with no
		// panel open does it return false, letting the normal back handling run after the cache is
		// cleared.
		if (panelContainer.getCurrentPanel() == 2)
		{
			listView.startAnimation(listDownAnim);
			bottomBar.startAnimation(panelDownAnim);
		} else if (panelContainer.getCurrentPanel() == 1)
		{
			listView.startAnimation(resetAnim);
		} else
		{
			res = false;
			if (manager != null)
				manager.clearCache();
		}
		return res;
	}

	private void closeActivity()
	{
		if (panelContainer.getCurrentPanel() == 1)
			panelContainer.getCurrentPanel();
		super.finish();
	}

	@Override
	public boolean onTouch(View v, MotionEvent ev)
	{
		int action = ev.getAction();
		int id = v.getId();
		switch (id)
		{
		default:
			break;

		case 2131296879:
		case 2131300009:
		case 2131300010:
			// ACTION_DOWN (0) on the list, receiver name or subject collapses an open panel;
			// returning false lets the touch carry on, so scrolling still works.
			if (action == 0 && panelContainer.getCurrentPanel() != 0)
				if (panelContainer.getCurrentPanel() == 1)
				{
					listView.startAnimation(resetAnim);
				} else
				{
					listView.startAnimation(listDownAnim);
					bottomBar.startAnimation(panelDownAnim);
				}
			break;
		}
		return false;
	}

	/**
	 * Matches the extra read in doOnCreate and the message codes handled in handleMessage.
	 */
	public static final String EXTRA_SESSION_SSID = "sec_msg_session_ssid";
	public static final int MSG_REFRESH_LIST = 3001;
	public static final int MSG_UPDATE_LIST = 3002;
	private static final String TAG = "SecMsgSessionAIOActivity";
	/**
	 * The same values appear as literals in sendReply: three local messages and a 1000 ms
	 * interval.
	 */
	private static final int MAX_PENDING_COUNT = 3;
	private static final int MIN_SEND_INTERVAL = 1000;
	private long lastSendTime;
	private View paperView;
	private TranslateAnimation listHideAnim;
	private Button sendButton;
	private EditText inputEdit;
	private ImageView emoticonToggle;
	public LinearLayout bottomBar;
	private TextView receiverNameText;
	private SecMsgChatAdapter chatAdapter;
	public SecMsgManager manager;
	private SecMsgSession session;
	private SystemAndEmojiEmoticonPanel emoticonPanel;
	private ScrollerRunnable scroller;
	public XEditTextEx richInput;
	public XListView listView;
	public XPanelContainer panelContainer;
	private ArrayList msgList;
	private View overScrollHeader;
	private TranslateAnimation hideAnim;
	private ImageView avatarImage;
	private TextView subjectText;
	/**
	 * Set once fewer than 15 messages are loaded; while true, scrolling to the top loads no more.
	 */
	private boolean loadFinished;
	private TranslateAnimation resetAnim;
	private ImageView receiverAvatar;
	private TextView backText;
	private boolean loadingMore;
	private TranslateAnimation listDownAnim;
	private ImageView guideIcon;
	private TextView guideSendText;
	private TranslateAnimation panelUpAnim;
	private ImageView guideReceiveIcon;
	private TextView guideReceiveText;
	private TranslateAnimation panelDownAnim;
	final int maxTextLength;
	private Handler uiHandler;
	/**
	 * True only while the six seq -2 rows fill the list.
	 */
	private boolean placeholderShown;
	private SecMsgObserver msgObserver;


	private void showOverScrollHeader(boolean isAdd)
	{
		if (isAdd)
		{
			// The header view is inflated once and reused; a drawable header is the fallback if no
			// header view gets set. Passing false removes both kinds.
			if (listView.getOverScrollHeaderView() == null)
			{
				if (overScrollHeader == null)
					overScrollHeader = LayoutInflater.from(this).inflate(2130903155, null);
				listView.setOverScrollHeader(overScrollHeader);
			}
			if (listView.getOverScrollHeaderView() == null)
				listView.setOverscrollHeader(getResources().getDrawable(2130839397));
		} else
		{
			listView.setOverscrollHeader(null);
			listView.setOverScrollHeader(null);
		}
	}

	@Override
	public boolean handleMessage(Message msg)
	{
		switch (msg.what)
		{
		default:
			break;

		case 3001:
			if (session != null && manager != null)
			{
				msgList = manager.getMsgList(session.id);
				// When placeholders were shown, they are cleared, the cache is dropped and the
				// list is reloaded with loadMsgList before refreshing.
				if (placeholderShown)
				{
					msgList.clear();
					placeholderShown = false;
					manager.clearCache();

					msgList = manager.loadMsgList(session.id, false);
				}
				refreshList(0, 0);
				scroller.scrollTo(listView.getItemCount() - 1);
			}
			break;

		// Like 3001, this skips the update once manager is set to null in doOnDestroy.
		case 3002:
			if (session != null && manager != null)
			{
				msgList = manager.getMsgList(session.id);
				refreshList(0, 0);
				scroller.scrollTo(listView.getItemCount() - 1);
			}
			break;
		}
		return false;
	}

	private void prepareAnimations()
	{
		// Built only once, so the paper height measured on the first call is reused. With a height
		// of 600, the list slides up 600 px and back down 600 px; panelUpAnim uses the emoticon
		// panel height if that panel exists. The 50 ms zero-distance animations move nothing and
		// exist only for their listeners.
		if (listHideAnim == null)
		{
			int h = paperView.getHeight();
			int panelHeight = emoticonPanel != null ? emoticonPanel.getHeight() : h;
			listHideAnim = new TranslateAnimation(0.0F, 0.0F, 0.0F, -h);
			listHideAnim.setDuration(200L);
			listHideAnim.setFillAfter(true);
			listDownAnim = new TranslateAnimation(0.0F, 0.0F, 0.0F, h);
			listDownAnim.setDuration(200L);
			hideAnim = new TranslateAnimation(0.0F, 0.0F, 0.0F, 0.0F);
			hideAnim.setDuration(50L);
			hideAnim.setFillAfter(true);
			resetAnim = new TranslateAnimation(0.0F, 0.0F, 0.0F, 0.0F);
			resetAnim.setDuration(50L);
			resetAnim.setFillAfter(true);
			panelUpAnim = new TranslateAnimation(0.0F, 0.0F, 0.0F, -panelHeight);
			panelUpAnim.setDuration(200L);
			panelDownAnim = new TranslateAnimation(0.0F, 0.0F, 0.0F, h);
			panelDownAnim.setDuration(200L);
			panelDownAnim.setFillAfter(true);
			hideAnim.setAnimationListener(new HideAnimationListener(this));
			resetAnim.setAnimationListener(new ShowAnimationListener(this));
			listHideAnim.setAnimationListener(new SlideAnimationListener(this, h));
			listDownAnim.setAnimationListener(new ShowEndAnimationListener(this));
		}
	}

	public String replaceLoneSurrogates(String str)
	{
		// Null or empty input is returned unchanged.
		if (str != null && str.length() != 0)
		{
			StringBuilder builder = new StringBuilder(str);
			int i = 0;
			for (int len = str.length(); i < len;)
			{
				char ch = str.charAt(i);
				char next = '\0';
				// At the last index, next stays '\0', so a trailing high surrogate never forms a
				// pair and is replaced, turning "ab" plus a lone high surrogate into "ab*".
				if (i != len - 1)
					next = str.charAt(i + 1);
				boolean bCoupled = Character.isSurrogatePair(ch, next);
				// Only unpaired high surrogates are replaced; a lone low surrogate is left as it
				// is, and a valid pair is skipped by advancing two characters.
				if (!bCoupled && Character.isHighSurrogate(ch))
					builder.setCharAt(i, '*');
				i+=((bCoupled) ? 2 : 1);
			}

			str = builder.toString();
		}
		return str;
	}

}
