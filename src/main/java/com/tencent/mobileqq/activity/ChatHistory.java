package com.tencent.mobileqq.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CursorAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.image.URLDrawable;
import com.tencent.image.URLImageView;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.app.utils.MessagePkgUtils;
import com.tencent.mobileqq.data.Emoticon;
import com.tencent.mobileqq.data.MarkFaceMessage;
import com.tencent.mobileqq.data.MessageRecord;
import com.tencent.mobileqq.emoticonview.EmojiEmoticonInfo;
import com.tencent.mobileqq.emoticonview.EmoticonUtils;
import com.tencent.mobileqq.emoticonview.PicEmoticonInfo;
import com.tencent.mobileqq.persistence.EntityManager;
import com.tencent.mobileqq.service.message.EmoWindow;
import com.tencent.mobileqq.transfile.TranDbRecord$PicDbRecord;
import com.tencent.mobileqq.transfile.TransfileUtile;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.mobileqq.utils.QQRecorder;

import java.io.File;

import unnamed.ChatHistoryHandler;
import unnamed.ChatMessageObserver;
import unnamed.ClearHistoryListener;
import unnamed.ClearHistoryStartListener;
import unnamed.CopyTextListener;
import unnamed.EmoticonSoundClickListener;
import unnamed.EnableSendDialogListener;
import unnamed.HistoryDialogNoOpListener;
import unnamed.HistoryHintRunnable;
import unnamed.ImageClickListener2;
import unnamed.NetworkReloadClickListener;
import unnamed.NetworkRetryDialogListener;
import unnamed.NextPageClickListener;
import unnamed.PageInputWatcher;
import unnamed.PlaybackCompletionListener;
import unnamed.PlaybackErrorListener;
import unnamed.PreviousPageClickListener;
import unnamed.ReloadListener;
import unnamed.ReloadRunnable;
import unnamed.UrlImageDownListener;
import unnamed.VoiceClickListener;
import unnamed.WirelessSettingsListener;

/**
 * The message history of one conversation, shown a page of 8 messages at a time from the
 * conversation's message table.
 */
public class ChatHistory extends BaseActivity
{
	/** Messages on one page. */
	public static final int PAGE_SIZE = 8;

	/** The peer of the conversation and its type (0 a friend, 1 a troop, 3000 a discussion). */
	public String uin;
	public int uinType;
	public int chatType;
	/** The message table of the conversation. */
	public String query;
	/** 0 when the history is idle, 1 while a page loads. */
	public int state;
	public int scrollState;

	public int currentPage = 1;
	public int totalPages = 1;
	public int pageCount = 1;
	public int offset;
	public int pageOffset;
	public int inputLength;
	public int totalLength;

	/** The app, under the names the history's listeners read it by. */
	public QQAppInterface appRuntime;
	public QQAppInterface messageManager;
	public QQAppInterface sessionManager;
	public QQAppInterface draftManager;
	public QQAppInterface configManager;
	public QQAppInterface fetchManager;
	public QQAppInterface loadManager;
	public QQAppInterface syncManager;

	/** Takes the codes the message observer posts (0 loaded, 1, 3 and 7 failed, 5 busy). */
	public Handler handler = new ChatHistoryHandler(this);
	public Handler uiHandler = handler;
	private ChatMessageObserver messageObserver;
	public PageLoader historyLoader = new PageLoader();
	public PageLoader pageLoader = historyLoader;
	public PlayingPttHistoryInfo playingPttInfo;
	public AnimationDrawable voiceAnimation = new AnimationDrawable();
	public boolean voiceLocked;

	public Dialog clearDialog;
	public Dialog loadingDialog;
	public Dialog networkErrorDialog;
	public Dialog progressDialog;
	public Dialog waitDialog;

	public Button actionButton;
	public Button copyButton;
	public Button clearButton;
	public Button wirelessButton;
	public Button loadButton;
	public Button retryButton;
	public ImageButton nextButton;
	public ImageButton previousButton;
	public ImageButton prevButton;
	public EditText pageEditText;
	public EditText pageInput;
	public EditText inputField;
	public TextView countField;
	public TextView totalPagesText;
	public TextView errorText;
	public TextView networkTipText;
	public View errorView;
	public View networkTipView;
	public View emptyView;

	private ListView listView;
	private ChatHistoryAdapter adapter;
	private EntityManager entityManager;

	public static QQAppInterface _access$000(ChatHistory history) { return history.app; }
	public static QQAppInterface _access$100(ChatHistory history) { return history.app; }
	public static QQAppInterface _access$200(ChatHistory history) { return history.app; }
	public static QQAppInterface _access$300(ChatHistory history) { return history.app; }
	public static QQAppInterface _access$400(ChatHistory history) { return history.app; }
	public static QQAppInterface _access$2300(ChatHistory history) { return history.app; }
	public static QQAppInterface _access$2400(ChatHistory history) { return history.app; }
	public static QQAppInterface _access$2500(ChatHistory history) { return history.app; }
	public static QQAppInterface _access$1700(ChatHistory history) { return history.app; }
	public static QQAppInterface _access$1800(ChatHistory history) { return history.app; }
	public static QQAppInterface _access$1900(ChatHistory history) { return history.app; }
	public static QQAppInterface _access$2000(ChatHistory history) { return history.app; }
	public static QQAppInterface _access$2100(ChatHistory history) { return history.app; }
	public static QQAppInterface getAppRuntime(ChatHistory history) { return history.app; }

	/** Drops the messages of the conversation uin of type; runs off the main thread, the list is emptied on it. */
	public static void _access$500(final ChatHistory history, String uin, int type)
	{
		if (history.entityManager != null && uin != null) {
			String table = MessageRecord.getTableName(uin, type);
			if (history.entityManager.tableExists(table)) {
				history.entityManager.drop(table);
			}
		}
		history.runOnUiThread(new Runnable() {
			@Override
			public void run()
			{
				history.resetList();
			}
		});
	}
	public static QQAppInterface getUserInfo(ChatHistory history) { return history.app; }

	public static boolean isPlayingVoice(ChatHistory history)
	{
		return history.playingPttInfo != null && history.playingPttInfo.isPlaying();
	}

	public static void resetAudio(ChatHistory history)
	{
		history.stopVoice();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			uin = extras.getString("uin");
			uinType = extras.getInt("uintype", 0);
		}
		chatType = uinType;
		voiceAnimation = (AnimationDrawable) getResources().getDrawable(R.anim.ptt_playing_large_anim);
		query = uin == null ? null : MessageRecord.getTableName(uin, uinType);
		appRuntime = messageManager = sessionManager = draftManager = app;
		configManager = fetchManager = loadManager = syncManager = app;
		if (app != null && app.getEntityManagerFactory() != null) {
			entityManager = app.getEntityManagerFactory().createEntityManager();
		}

		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		LinearLayout errorBar = new LinearLayout(this);
		errorView = networkTipView = errorBar;
		errorText = networkTipText = new TextView(this);
		errorText.setOnClickListener(new NetworkReloadClickListener(this));
		errorBar.addView(errorText, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
		wirelessButton = new Button(this);
		wirelessButton.setText("\u2699");
		wirelessButton.setOnClickListener(new WirelessSettingsListener(this));
		errorBar.addView(wirelessButton);
		errorView.setVisibility(View.GONE);
		root.addView(errorView);
		LinearLayout bar = new LinearLayout(this);
		previousButton = prevButton = new ImageButton(this);
		previousButton.setOnClickListener(new PreviousPageClickListener(this));
		pageEditText = pageInput = inputField = new EditText(this);
		totalPagesText = countField = new TextView(this);
		nextButton = new ImageButton(this);
		nextButton.setOnClickListener(new NextPageClickListener(this));
		actionButton = loadButton = retryButton = new Button(this);
		actionButton.setText("\u21bb");
		actionButton.setOnClickListener(new ReloadListener(this));
		copyButton = new Button(this);
		copyButton.setText(android.R.string.copy);
		copyButton.setOnClickListener(new CopyTextListener(this));
		clearButton = new Button(this);
		clearButton.setText("\u2715");
		clearButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				showClearDialog();
			}
		});
		bar.addView(previousButton);
		bar.addView(pageEditText);
		bar.addView(totalPagesText);
		bar.addView(nextButton);
		bar.addView(actionButton);
		bar.addView(copyButton);
		bar.addView(clearButton);
		root.addView(bar);
		emptyView = new TextView(this);
		root.addView(emptyView);
		listView = new ListView(this);
		adapter = new ChatHistoryAdapter(this, null);
		listView.setAdapter(adapter);
		root.addView(listView);
		ProgressDialog loading = new ProgressDialog(this);
		loading.setButton(DialogInterface.BUTTON_NEGATIVE, getString(android.R.string.cancel), new EnableSendDialogListener(this));
		loadingDialog = progressDialog = waitDialog = loading;
		if (app != null) {
			messageObserver = new ChatMessageObserver(this);
			app.addObserver(messageObserver);
		}
		setContentView(root);
		loadPage();
		pageEditText.setText(String.valueOf(currentPage));
		pageEditText.addTextChangedListener(new PageInputWatcher(this));
	}

	@Override
	protected void onDestroy()
	{
		handler.removeCallbacksAndMessages(null);
		if (app != null && messageObserver != null) {
			app.removeObserver(messageObserver);
		}
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
		stopVoice();
		if (adapter != null) {
			adapter.changeCursor(null);
		}
		super.onDestroy();
	}

	/** The number of messages in the conversation. */
	private int countMessages()
	{
		if (entityManager == null || query == null || !entityManager.tableExists(query)) {
			return 0;
		}
		Cursor c = entityManager.queryCursor(false, query, new String[] { "count(*)" }, null, null, null, null, null, null);
		if (c == null) {
			return 0;
		}
		try {
			return c.moveToFirst() ? c.getInt(0) : 0;
		} finally {
			c.close();
		}
	}

	/** The messages of the current page, oldest first, or null when there are none. */
	private Cursor queryPage()
	{
		if (entityManager == null || query == null || !entityManager.tableExists(query)) {
			return null;
		}
		return entityManager.queryCursor(false, query, null, null, null, null, null, "time asc, _id asc",
				offset + "," + PAGE_SIZE);
	}

	/** Loads the current page and shows the page bar for it. */
	public void loadPage()
	{
		state = 1;
		totalLength = countMessages();
		totalPages = pageCount = Math.max(1, (totalLength + PAGE_SIZE - 1) / PAGE_SIZE);
		currentPage = Math.max(1, Math.min(currentPage, totalPages));
		offset = pageOffset = PAGE_SIZE * (currentPage - 1);
		if (adapter != null) {
			adapter.changeCursor(queryPage());
		}
		state = 0;
		updatePageInfo();
	}

	public void loadHistoryFromDb() { loadPage(); }

	/** The posted reload: the page is read again and the handler told it loaded (code 0). */
	public void loadMessages()
	{
		loadPage();
		handler.sendEmptyMessage(0);
		handler.post(new HistoryHintRunnable(this, true));
	}

	/**
	 * The reload button: with no network the network dialog offers a retry; else the button waits
	 * behind the loading dialog while the reload runs.
	 */
	public void refresh()
	{
		if (!NetworkUtil.isNetSupport(BaseApplication.getContext())) {
			networkErrorDialog = new AlertDialog.Builder(this).setMessage(R.string.chat_history_network_error)
					.setPositiveButton(android.R.string.ok, new NetworkRetryDialogListener(this))
					.setNegativeButton(android.R.string.cancel, new HistoryDialogNoOpListener(this)).create();
			networkErrorDialog.show();
			return;
		}
		loadButton.setEnabled(false);
		loadingDialog.show();
		handler.post(new ReloadRunnable(this));
	}

	/** Asks whether to clear the conversation's history; the confirm button clears it and closes the screen. */
	public void showClearDialog()
	{
		clearDialog = new AlertDialog.Builder(this).setTitle(R.string.chat_setting_clear_title)
				.setMessage(R.string.chat_setting_clear_message)
				.setPositiveButton(android.R.string.ok, new ClearHistoryListener(this, null))
				.setNegativeButton(android.R.string.cancel, new HistoryDialogNoOpListener(this)).create();
		clearDialog.show();
	}

	public void refreshHistory() { loadPage(); }
	public void refreshList() { loadPage(); }
	public void refreshView() { loadPage(); }
	public void reloadPages() { loadPage(); }
	public void reloadProxy() { loadPage(); }
	public void updateView() { loadPage(); }
	public void startLoading() { loadPage(); }
	public void startRequest() { loadPage(); }

	/** Shows the page number, the page count and which of the page buttons can be used. */
	public void updatePageInfo()
	{
		inputLength = currentPage;
		String page = String.valueOf(currentPage);
		if (pageEditText != null && pageEditText.getText().length() > 0 && !page.equals(pageEditText.getText().toString())) {
			pageEditText.setText(page);
			pageEditText.setSelection(pageEditText.getText().length());
		}
		if (totalPagesText != null) {
			totalPagesText.setText("/" + totalPages);
		}
		if (nextButton != null) {
			nextButton.setEnabled(currentPage < totalPages);
			nextButton.setImageResource(currentPage < totalPages ? R.drawable.chat_history_next_page : R.drawable.chat_history_next_page_disabled);
		}
		if (previousButton != null) {
			previousButton.setEnabled(currentPage > 1);
			previousButton.setImageResource(currentPage > 1 ? R.drawable.chat_history_prev_page : R.drawable.chat_history_prev_page_disabled);
		}
		if (loadButton != null) {
			loadButton.setEnabled(true);
		}
		if (emptyView != null) {
			emptyView.setVisibility(totalLength == 0 ? View.VISIBLE : View.GONE);
		}
	}

	/** Drops the shown messages and goes back to the first page. */
	public void resetList()
	{
		stopVoice();
		currentPage = 1;
		offset = pageOffset = 0;
		if (adapter != null) {
			adapter.changeCursor(null);
		}
		totalLength = 0;
		totalPages = pageCount = 1;
		updatePageInfo();
	}

	/**
	 * Drops the conversation's messages from the screen, and from its table on a worker thread behind the
	 * loading dialog: the clear dialog's confirm starts it (ClearHistoryStartListener).
	 */
	public void clearHistory()
	{
		resetList();
		loadingDialog.show();
		new ClearHistoryStartListener(this).onClick(clearDialog, DialogInterface.BUTTON_POSITIVE);
	}

	/** Adds the text of the messages of table on the current page to out, one a line; gives how many it added. */
	public int appendText(String table, int state, StringBuilder out)
	{
		if (state != 0 || table == null || !table.equals(query)) {
			return 0;
		}
		Cursor c = queryPage();
		if (c == null) {
			return 0;
		}
		int n = 0;
		try {
			int col = c.getColumnIndex("msg");
			while (col >= 0 && c.moveToNext()) {
				String msg = c.getString(col);
				if (msg != null && msg.length() > 0) {
					if (out.length() > 0) {
						out.append('\n');
					}
					out.append(msg);
					n++;
				}
			}
		} finally {
			c.close();
		}
		return n;
	}

	/** As appendText, for the conversation uin of type. */
	public int fillSelectedText(String uin, int type, StringBuilder out)
	{
		return uin == null ? 0 : appendText(MessageRecord.getTableName(uin, type), state, out);
	}

	/** Plays the voice file at path for button. */
	public void loadVoice(String path, Button button)
	{
		if (playingPttInfo == null) {
			playingPttInfo = new PlayingPttHistoryInfo(this);
		}
		playingPttInfo.play(0, button, button, path);
	}

	public void copyText(String text)
	{
		copyToClipboard(text);
	}

	public void copyToClipboard(String text)
	{
		ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
		if (cm != null && text != null) {
			cm.setPrimaryClip(ClipData.newPlainText("text", text));
		}
	}

	public void postMessage(Message msg)
	{
		handler.sendMessage(msg);
	}

	/** Whether the voice playing now is the one of button. */
	public boolean isVoicePlaying(Button button)
	{
		return playingPttInfo != null && playingPttInfo.isPlaying() && playingPttInfo.view == button;
	}

	public void stopVoice()
	{
		if (playingPttInfo != null) {
			playingPttInfo.stop();
		}
		voiceAnimation.stop();
	}

	public void releasePlayer()
	{
		stopVoice();
		playingPttInfo = null;
	}

	public void resetPlayer()
	{
		releasePlayer();
	}

	public void showHint(String text)
	{
		showToast(text);
	}

	public void showTip(int iconResId, String text)
	{
		showToast(text);
	}

	public void showToast(String text)
	{
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	public void showToast(int resId)
	{
		Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
	}

	public void showToastResId(int resId)
	{
		showToast(resId);
	}

	/** The list of one page of the history: a message a row, its sender and its text. */
	public static class ChatHistoryAdapter extends CursorAdapter
	{
		public final ChatHistory history;
		public final ChatHistory activity;
		public final Context context;

		public ChatHistoryAdapter(ChatHistory history, Cursor cursor)
		{
			super(history, cursor, false);
			this.history = history;
			this.activity = history;
			this.context = history;
		}

		/** A row: the sender and the text, the picture of a market face, a picture message's picture, a voice message's button. */
		@Override
		public View newView(Context context, Cursor cursor, ViewGroup parent)
		{
			LinearLayout row = new LinearLayout(context);
			row.setOrientation(LinearLayout.VERTICAL);
			row.addView(new TextView(context));
			row.addView(new ImageView(context));
			row.addView(new URLImageView(context));
			row.addView(new Button(context));
			return row;
		}

		/** A sound market face plays its sound when its picture is tapped (EmoticonSoundClickListener). */
		@Override
		public void bindView(View view, Context context, Cursor cursor)
		{
			int sender = cursor.getColumnIndex("senderuin");
			int msg = cursor.getColumnIndex("msg");
			ViewGroup row = (ViewGroup) view;
			// Its faces and emoji show as pictures, as the chat's text rows (ChatAdapter.bindTextMessage) show them.
			TextView text = (TextView) row.getChildAt(0);
			String shown = (sender < 0 ? "" : cursor.getString(sender) + ": ") + (msg < 0 ? "" : cursor.getString(msg));
			float density = context.getResources().getDisplayMetrics().density;
			text.setText(EmojiEmoticonInfo.getRealEmojiText(shown, EmoWindow.getEmoText(shown, density, context, text), density, 30, context));
			ImageView face = (ImageView) row.getChildAt(1);
			PicEmoticonInfo info = getMarkFace(cursor);
			face.setVisibility(info == null ? View.GONE : View.VISIBLE);
			face.setImageDrawable(info == null ? null : info.getDrawable(context, context.getResources().getDisplayMetrics().density));
			face.setOnClickListener(info != null && info.isSoundEmoticon() ? new EmoticonSoundClickListener(this, info) : null);
			bindPicture((URLImageView) row.getChildAt(2), cursor);
			bindVoice((Button) row.getChildAt(3), cursor);
		}

		/**
		 * A voice message (type -2002; its file's path leads its text) shows its button with its length; a tap
		 * plays or stops it (VoiceClickListener). A voice whose file is not on the device (0) only says it
		 * cannot be played.
		 */
		private void bindVoice(Button button, Cursor cursor)
		{
			if (cursor.getInt(cursor.getColumnIndex("msgtype")) != -2002) {
				button.setVisibility(View.GONE);
				button.setOnClickListener(null);
				return;
			}
			String path = TransfileUtile.analysisTransFileProtocolData(cursor.getString(cursor.getColumnIndex("msg")))[0];
			boolean present = new File(path).length() > 0;
			button.setVisibility(View.VISIBLE);
			button.setText(present ? QQRecorder.getAmrFilePlayTime(path) + "\"" : "");
			Drawable icon = history.isVoicePlaying(button) ? history.voiceAnimation
					: context.getResources().getDrawable(R.drawable.aio_ptt_sound_play_left_icon);
			icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
			button.setCompoundDrawables(icon, null, null, null);
			button.setOnClickListener(new VoiceClickListener(this, button, present ? 1 : 0, path));
		}

		/**
		 * A picture message (type -2000) loads its picture from its path (UrlImageDownListener shows it),
		 * and a tap opens it in the picture preview (ImageClickListener2); other rows hide the view.
		 */
		private void bindPicture(URLImageView view, Cursor cursor)
		{
			int type = cursor.getInt(cursor.getColumnIndex("msgtype"));
			TranDbRecord$PicDbRecord record = new TranDbRecord$PicDbRecord();
			if (type != -2000 || !record.parse(cursor.getString(cursor.getColumnIndex("msg"))) || record.path == null) {
				view.setVisibility(View.GONE);
				view.setURLDrawableDownListener(null);
				view.setOnClickListener(null);
				return;
			}
			ImageViewParameter p = new ImageViewParameter();
			p.thumbView = view;
			p.curType = history.uinType;
			p.url = record.path;
			p.urlAtServer = record.serverPath;
			p.picMd5 = record.md5;
			p.id = cursor.getLong(cursor.getColumnIndex("_id"));
			p.friendUin = history.uin;
			p.isSend = cursor.getInt(cursor.getColumnIndex("issend"));
			p.msgVersionCode = cursor.getInt(cursor.getColumnIndex("versionCode"));
			view.setVisibility(View.VISIBLE);
			view.setURLDrawableDownListener(new UrlImageDownListener(this, p, p.isSend == 1));
			URLDrawable drawable = URLDrawable.getDrawable(record.path);
			view.setImageDrawable(drawable);
			view.setOnClickListener(new ImageClickListener2(this, type, p, record.path, drawable));
		}

		/** The market face (message type -2007) that the row's message data names; null for other rows. */
		private PicEmoticonInfo getMarkFace(Cursor cursor)
		{
			int type = cursor.getColumnIndex("msgtype");
			int data = cursor.getColumnIndex("msgData");
			if (type < 0 || data < 0 || cursor.getInt(type) != -2007) {
				return null;
			}
			try {
				Emoticon emoticon = EmoticonUtils.getEmoticon((MarkFaceMessage) MessagePkgUtils.getObjectFromBytes(cursor.getBlob(data)), history.app);
				if (emoticon == null) {
					return null;
				}
				PicEmoticonInfo info = new PicEmoticonInfo(history.app.getCurrentAccountUin());
				info.emoticon = emoticon;
				return info;
			} catch (Exception e) {
				return null;
			}
		}

		/** Shows a loaded picture of a message in its view (a view that shows it already is left as it is). */
		public void applyDrawable(View view, Drawable drawable, boolean isSend)
		{
			if (view instanceof ImageView) {
				if (((ImageView) view).getDrawable() != drawable) {
					((ImageView) view).setImageDrawable(drawable);
				}
			} else if (view != null) {
				view.setBackgroundDrawable(drawable);
			}
		}
	}

	/** Loads a page of the history: offset is the first message, in steps of PAGE_SIZE. */
	public class PageLoader
	{
		public void loadPage(String uin, int type, int offset)
		{
			currentPage = offset / PAGE_SIZE + 1;
			ChatHistory.this.loadPage();
		}

		public void load(String table, int state, int offset)
		{
			if (state == 0) {
				loadPage(uin, uinType, offset);
			}
		}
	}

	/** The voice (type 0) or emoticon sound (type 1) that plays now, and its player. */
	public static class PlayingPttHistoryInfo
	{
		public final ChatHistory history;
		public int type;
		public boolean paused;
		public View view;
		public Object tag;
		private MediaPlayer player;

		public PlayingPttHistoryInfo(ChatHistory history)
		{
			this.history = history;
		}

		public boolean isPlaying()
		{
			return player != null && !paused;
		}

		/** Whether the sound of tag can be played as type: a file-less voice can't. */
		public boolean isPlayable(int type, Object tag)
		{
			return player != null && this.type == type && this.tag == tag;
		}

		/** Plays the file at path for view, stopping what played before. */
		public void play(int type, View view, Object tag, String path)
		{
			stop();
			this.type = type;
			this.view = view;
			this.tag = tag;
			paused = false;
			try {
				player = new MediaPlayer();
				player.setDataSource(path);
				player.setOnCompletionListener(new PlaybackCompletionListener(history));
				player.setOnErrorListener(new PlaybackErrorListener(history));
				player.prepare();
				player.start();
			} catch (Exception e) {
				stop();
			}
		}

		public void stop()
		{
			if (player != null) {
				player.release();
				player = null;
			}
			paused = true;
		}
	}
}
