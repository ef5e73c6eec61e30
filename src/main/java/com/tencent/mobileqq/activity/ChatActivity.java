package com.tencent.mobileqq.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.media.MediaPlayer;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.mobileqq.activity.photopreview.CountDownTimer;
import com.tencent.mobileqq.activity.photopreview.PhotoPreviewConstant;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.app.QQMessageFacade;
import com.tencent.mobileqq.bubble.ChatOverlayView;
import com.tencent.mobileqq.data.MessageRecord;
import com.tencent.mobileqq.data.RecentEmotionData;
import com.tencent.mobileqq.data.SecretFileInfo;
import com.tencent.mobileqq.emoticonview.EmoticonInfo;
import com.tencent.mobileqq.emoticonview.PicEmoticonInfo;
import com.tencent.mobileqq.filemanager.data.FileManagerEntity;
import com.tencent.mobileqq.persistence.EntityManager;
import com.tencent.mobileqq.service.MobileQQService;
import com.tencent.mobileqq.service.message.MessageCache;
import com.tencent.mobileqq.transfile.FileMsg;
import com.tencent.mobileqq.transfile.TranDbRecord$PicDbRecord;
import com.tencent.mobileqq.utils.QQRecorder;
import com.tencent.qphone.base.util.QLog;
import com.tencent.widget.BubblePopupWindow;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import unnamed.ChatActivityDelayedUpdate;
import unnamed.ChatExtrasLoader;
import unnamed.ChatFinishHandler;
import unnamed.ChatStatusTimerTask;
import unnamed.FileForwardDialogCallback;
import unnamed.FunctionFlagObserver;
import unnamed.RecentEmotionLoadTask;
import unnamed.RecorderState;
import unnamed.ToolMenuAdapter;

/**
 * The chat screen of one conversation (the intent's "uin", "uintype" and "uinname"): the
 * conversation's messages from the store, shown through ChatAdapter, and a text box whose text is
 * stored and sent as a text message.
 */
public class ChatActivity extends BaseActivity
{
	/** The screen density, set by the chat screen when it starts. */
	public static float mDensity = 1.0F;
	private static final String TAG = "ChatActivity";

	/** The conversation's messages, as the chat list shows them (null until the screen has an account and a peer). */
	public ChatAdapter chatAdapter;
	/** The peer of this conversation and its session type (0 is a friend, 1 a troop, 3000 a discussion). */
	public String uin;
	public String friendUin;
	public int peerType;
	public int uinType;
	public int chatType;
	/** Set when the screen is asked to close; the message thread stops posting then. */
	public boolean askFinish;
	/** Whether the screen is sharing (opened from a share intent). */
	public boolean shareMode;
	/** Whether the new-message banner is switched off. */
	public boolean bannerDisabled;
	/**
	 * What the message thread (ChatActivity$49) is to show again: 0 nothing; 1 the list read again
	 * at its next wake (within 1.5 s); 2 and up at once, 3, 4 and 5 with their flags (see
	 * ChatActivity$49$1). Set before syncLock, on which the thread waits, is notified.
	 */
	public volatile int playbackState;
	public final Object syncLock = new Object();
	public final Object lock = new Object();
	public final Object dbLock = new Object();
	public long lastSeq;
	public long recordStartTime;
	public String pendingCardUrl;
	/** When each transfer task (by key) or item (by uniseq) was last refreshed. */
	public HashMap<String, Long> lastTimeMap = new HashMap<String, Long>();
	public HashMap<String, Long> refreshTimes = new HashMap<String, Long>();
	public long[] msgTimestamps = new long[0];
	/** The chat's handler: it posts the screen's work and closes the chat or shows a toast when told to (ChatFinishHandler). */
	public Handler handler = new ChatFinishHandler(this);
	/** Request codes of what the "+" panel starts: the album (as SecretFileUtil.openAlbum asks it), the camera, the doodle. */
	public static final int REQUEST_ALBUM = 1;
	public static final int REQUEST_TAKE_PHOTO = 2;
	public static final int REQUEST_DOODLE = 3;
	/** A secret photo taken by the camera (SecretFileUtil.startByType's camera type): its send screen follows. */
	public static final int REQUEST_SECRET_CAMERA = 6;
	/** A text or picture sent to a friend through ForwardRecentActivity (as ImagePreviewActivity.forwardImage asks it). */
	public static final int REQUEST_FORWARD = 21;
	/** The "+" panel's entries (ToolMenuAdapter, by session type) in a grid, shown in panelContainer. */
	public ToolMenuAdapter toolMenuAdapter;
	public android.widget.GridView toolGrid;
	/** The voice recorder, shown in panelContainer by the panel's voice entry. */
	public com.tencent.mobileqq.activity.aio.audiopanel.CommonRecordSoundPanel recordPanel;
	/** Reads the list again with the new-message banner and refreshes the session (ChatStatusTimerTask), when the screen comes back. */
	private java.util.Timer statusTimer;
	public ImageView actionButton;
	public ImageView emoticonButton;
	public ImageView emoticonToggleButton;
	public ImageView emoticonPreviewImage;
	public View emoticonPreviewLayout;
	public View panelContainer;
	public View panelView;
	public View bannerView;
	public View bottomBar;
	public ListView listView;
	/** The layer the chat list draws over its visible area, when the screen has one. */
	public ChatOverlayView overlayView;
	/** The level drawable of the recording meter. */
	public Drawable recordLevelView;
	public QQRecorder recorder;
	public CountDownTimer countDownTimer;
	/** Touch and long press on a bubble, as the struct and plain rows take them. */
	public BubbleListener bubbleTouchListener;
	public View.OnClickListener resendClickListener;
	public View.OnClickListener shareIconClickListener;
	/** The message list. */
	public ListView chatListView;
	/** What a click on a row's parts does: the avatar, an article, a bubble, a text, a secret file. */
	public View.OnClickListener clickListener;
	public View.OnClickListener articleClickListener;
	public View.OnClickListener fourthClickListener;
	public View.OnClickListener sixthClickListener;
	public View.OnClickListener secretFileClickListener;
	/** The emoticon panel, when the screen shows one (the list's touch listener ChatActivity$51 closes it). */
	public com.tencent.mobileqq.emoticonview.EmoticonMainPanel emoticonPanel;
	/** The message thread: it shows the new-message bubble (bottomBar) for other conversations. */
	private ChatActivity$49 notifyThread;
	/** Takes the transfer updates of this conversation's pictures, voice and files. */
	private ChatActivity$50 transferListener;
	/** What the sound emoticon in the preview does while its sound plays. */
	private ChatActivity$SoundEmoPreviewObserver soundEmoPreviewObserver;
	/** Added with the screen, removed when it closes. */
	private FunctionFlagObserver functionFlagObserver;
	/** Hears the proxy manager's database writes: the list is read again (ChatActivity$56). */
	private com.tencent.mobileqq.app.proxy.ProxyObserver proxyObserver;
	/** What both the touch and the long press on a bubble go to (the bubble's menu). */
	public interface BubbleListener extends View.OnLongClickListener, View.OnTouchListener
	{
	}

	/** The layer that plays a bubble's effect over the chat list (a voice bubble while it plays). */
	public interface BubbleAnimationLayer
	{
		void playBubbleAnimation(View bubble, ViewHolder holder, com.tencent.mobileqq.chat.BubbleInfo.AnimType type);

		/** The row of the message (msgId) left the screen: its effect stops. */
		void onItemHidden(long msgId);

		void stopAnimation();
	}

	/** The bubble effect layer, when the screen has one (null: no effects are played). */
	public BubbleAnimationLayer bubbleAnimationView;
	/** Touch and long press on a bubble: its menu. */
	public BubbleListener bubbleLongClickListener;
	/** The menu shown over a long-pressed bubble, while it shows, and what a click on its items does. */
	public BubblePopupWindow bubbleMenu;
	public View.OnClickListener bubbleStyle;
	/** The newest message that came in for another conversation; the message thread shows it as a banner once. */
	public QQMessageFacade.Message lastMessage;
	/** The text input of the chat. */
	public EditText inputBar;
	private MediaPlayer pttPlayer;
	/** The messages already answered automatically: "NAR" + msgId + "," each. */
	public String autoReplyText = "";
	/** The time shown above each row of the cursor (seconds; 0 shows none). */
	public long[] displayTimes = new long[0];
	/** The time of the newest message. */
	public long lastMsgTime;
	/** The voice message (msgId) to play once its file is there; -1 for none. */
	public long pendingPttSeq = -1;
	/** The voice message or sound emoticon that plays now, or null. */
	public PlayingPttInfo playingPttInfo;
	/** The row whose bubble was long-pressed (a copy), which the bubble's menu acts on. */
	public ViewHolder longClickItem;
	private Cursor cursor;
	private boolean recordMode;
	private boolean loading;
	private TextView text;
	private TextView statusText;

	/** Inflates the chat screen's layout once ahead of the first chat (BlankActivity does it at start, its skin factory set), so its classes and resources are loaded when a chat opens. */
	public static void inflateView(android.app.Activity activity)
	{
		activity.getLayoutInflater().inflate(R.layout.chat_activity, null);
	}

	public static QQAppInterface getAccountHolder(ChatActivity activity) { return activity.app; }
	public static QQAppInterface getApp(ChatActivity activity) { return activity.app; }
	public static QQAppInterface getAppHolder(ChatActivity activity) { return activity.app; }
	public static QQAppInterface getAppInterface(ChatActivity activity) { return activity.app; }
	public static QQAppInterface getDownloadHolder(ChatActivity activity) { return activity.app; }
	public static QQAppInterface getFacadeHolder(ChatActivity activity) { return activity.app; }
	public static QQAppInterface getMessageHolder(ChatActivity activity) { return activity.app; }
	public static QQAppInterface getReceiverAccountHolder(ChatActivity activity) { return activity.app; }
	public static QQAppInterface getRetryDownloadHolder(ChatActivity activity) { return activity.app; }
	public static QQAppInterface getRetryMessageHolder(ChatActivity activity) { return activity.app; }
	public static QQAppInterface getSelfHolder(ChatActivity activity) { return activity.app; }
	public static QQAppInterface getTransferFacadeHolder(ChatActivity activity) { return activity.app; }

	/** The conversation's messages read again from the store, for the message thread to show (null without an account or a peer). */
	public static Cursor getCursor(ChatActivity activity)
	{
		return activity.queryMessages();
	}

	/** The key of the voice stream session: the current account and the peer. */
	public static String getSessionKey(ChatActivity activity)
	{
		return (activity.app == null ? "" : activity.app.getCurrentAccountUin()) + "_" + activity.uin;
	}

	public static boolean hasRecentEmotion(ChatActivity activity, List list, int type, int index, String path)
	{
		return activity.findEmotionMsg(list, type, index, path) >= 0;
	}

	public static void addRecentEmotion(ChatActivity activity, EntityManager em, int type, int index, String path, List list)
	{
		activity.insertEmotionMsg(em, type, index, path, list);
	}

	/** The name of the peer as the chat was opened with it ("uinname"), else its number. */
	public String getUinName()
	{
		String name = getIntent() == null ? null : getIntent().getStringExtra("uinname");
		return name != null && name.length() > 0 ? name : uin;
	}

	public void showToast(int resId)
	{
		Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
	}

	public QQAppInterface getQQAppInterface()
	{
		return app;
	}

	public int getUinType()
	{
		return uinType;
	}

	/** The position in list of the recent emotion of this type, index and path, or -1. */
	public int findEmotionMsg(List list, int type, int index, String path)
	{
		if (list == null) {
			return -1;
		}
		for (int i = 0; i < list.size(); i++) {
			Object o = list.get(i);
			if (o instanceof RecentEmotionData) {
				RecentEmotionData data = (RecentEmotionData) o;
				if (data.type == type && data.emoIndex == index && path != null && path.equals(data.emoPath)) {
					return i;
				}
			}
		}
		return -1;
	}

	/** Stores a recent emotion and adds it to the front of list. */
	public void insertEmotionMsg(EntityManager em, int type, int index, String path, List list)
	{
		RecentEmotionData data = new RecentEmotionData();
		data.type = type;
		data.emoIndex = index;
		data.emoPath = path;
		em.persist(data);
		if (list != null) {
			list.add(0, data);
		}
	}

	private SharedPreferences flags()
	{
		String account = app == null ? "" : app.getCurrentAccountUin();
		return getSharedPreferences("chat_tool_flags_" + account, Context.MODE_PRIVATE);
	}

	/** Whether the tool of key shows its "new" mark: until it has been used once. */
	public boolean getShowFlag(String key)
	{
		return !flags().getBoolean(key, false);
	}

	public boolean getFlag(String key)
	{
		return getShowFlag(key);
	}

	/** Whether the feature of key still shows its guide (it has not been used yet). */
	public boolean isFeatureEnabled(String key)
	{
		return getShowFlag(key);
	}

	public void markFeatureUsed(String key)
	{
		flags().edit().putBoolean(key, true).commit();
	}

	/** Records a click on a chat tool: the tool loses its "new" mark. */
	public void reportClickEvent(String key)
	{
		markFeatureUsed(key);
	}

	/**
	 * Something this conversation shows changed (a transfer, the store, a send): the message thread
	 * reads the list again, at once when refresh is set, else at its next wake.
	 */
	public void notifyWaiter(boolean refresh)
	{
		playbackState = refresh ? 2 : 1;
		synchronized (syncLock) {
			syncLock.notifyAll();
		}
	}

	/** Something was stored for the list (a sent custom emotion): the message thread reads it again, at once when loading is set. */
	public void setLoading(boolean loading)
	{
		this.loading = loading;
		notifyWaiter(loading);
	}

	/**
	 * A tapped entry of the long-pressed message's menu (ChatItemLongClickListener's entry ids): copy puts its text on
	 * the clipboard, delete removes it from the conversation, resend sends it again, forward opens ForwardRecentActivity
	 * with its text. A picture's view, original and open entries show it in ImagePreviewActivity (with the extras
	 * the chat history's ImageClickListener2 gives), its save entries copy it into the photo folder (as
	 * PictureViewerLogicBase.savePicture names a copy) and its send-to-friend entry forwards it (forward_type 1 with the file's
	 * Uri, which ForwardRecentActivity.checkForwardFile reads).
	 */
	public void onBubbleMenuItem(int id)
	{
		ViewHolder item = longClickItem;
		if (item == null || app == null) {
			return;
		}
		CharSequence text = item.messageText != null ? item.messageText.getText() : item.content;
		if (id == 2131298679) {
			((android.content.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE)).setText(text);
		} else if (id == 2131298680) {
			app.getMessageFacade().removeMsgByUniseq(uin, uinType, item.uniseq);
			refreshMessages();
		} else if (id == 2131298678) {
			MessageRecord r = app.getMessageFacade().getMessageByUniseq(uin, uinType, item.uniseq);
			if (r != null) {
				app.getMessageHandler().resendMessage(r);
				refreshMessages();
			}
		} else if (id == 2131296526 && text != null) {
			startActivityForResult(new Intent(this, ForwardRecentActivity.class).putExtra("forward_type", -1)
					.putExtra("forward_text", text.toString()), REQUEST_FORWARD);
		} else if (item.filePath == null || item.filePath.length() == 0) {
			return;
		} else if (id == 2131298676 || id == 2131298677 || id == 2131298687) {
			Rect bound = new Rect();
			if (item.contentView != null) {
				ImagePreviewActivity.Utils.getViewRect(item.contentView, bound);
			}
			startActivity(new Intent(this, ImagePreviewActivity.class).putExtra("curType", uinType)
					.putExtra("url", item.filePath).putExtra("friendUin", uin).putExtra("_id", item.uniseq)
					.putExtra("isSend", item.isSend() ? 1 : 0).putExtra("KEY_THUMBNAL_BOUND", bound));
		} else if (id == 2131296272 || id == 2131298686) {
			File saved = new File(com.tencent.mobileqq.app.AppConstants.SDCARD_IMG_SAVE, System.currentTimeMillis() + ".jpg");
			if (com.tencent.mobileqq.utils.FileUtils.copyFile(new File(item.filePath), saved)) {
				Toast.makeText(this, getString(R.string.image_preview_saved) + saved.getPath(), Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(this, R.string.image_preview_save_failed, Toast.LENGTH_SHORT).show();
			}
		} else if (id == 2131298685) {
			startActivityForResult(new Intent(this, ForwardRecentActivity.class).putExtra("forward_type", 1)
					.setData(android.net.Uri.fromFile(new File(item.filePath))), REQUEST_FORWARD);
		}
	}

	/** Re-reads the conversation's messages from the store and shows them again. */
	public void refreshMessages()
	{
		if (chatAdapter != null) {
			showCursor(queryMessages(), false, true, false);
		} else if (listView != null && listView.getAdapter() instanceof android.widget.BaseAdapter) {
			((android.widget.BaseAdapter) listView.getAdapter()).notifyDataSetChanged();
		}
	}

	public void refreshItems(List items)
	{
		refreshMessages();
	}

	public void refreshMusicItem()
	{
		refreshMessages();
	}

	/** Takes a new message cursor; the flags tell whether to keep the scroll position, jump to the end or show the banner. */
	public void showCursor(Cursor cursor, boolean keepPosition, boolean toEnd, boolean showBanner)
	{
		if (this.cursor != null && this.cursor != cursor && !this.cursor.isClosed()) {
			this.cursor.close();
		}
		this.cursor = cursor;
		msgTimestamps = timesToShow(cursor);
		displayTimes = msgTimestamps;
		if (chatAdapter != null) {
			chatAdapter.changeCursor(cursor);
		} else if (listView != null && listView.getAdapter() instanceof android.widget.BaseAdapter) {
			((android.widget.BaseAdapter) listView.getAdapter()).notifyDataSetChanged();
		}
		if (toEnd && listView != null && listView.getCount() > 0) {
			listView.setSelection(listView.getCount() - 1);
		}
	}

	public void handleExtras(Bundle extras)
	{
		if (extras == null) {
			return;
		}
		uin = extras.getString("uin");
		friendUin = uin;
		uinType = extras.getInt("uintype", 0);
		peerType = uinType;
		chatType = uinType;
		if (app != null) { // a temporary chat keeps the troop or discussion it was opened from for its sends
			app.getMessageHandler().setTempSessionInfo(uin, uinType, extras.getString("troop_uin"));
		}
	}

	/** A share intent: the chat opens in share mode and keeps the shared text ready to send. */
	public void handleShareBundle(Bundle extras)
	{
		if (extras == null) {
			return;
		}
		shareMode = true;
		CharSequence shared = extras.getCharSequence("android.intent.extra.TEXT");
		if (shared != null) {
			showStatus(shared.toString());
		}
	}

	public void hideOverlay()
	{
		if (soundEmoPreviewObserver != null) {
			soundEmoPreviewObserver.onSoundStop();
			soundEmoPreviewObserver = null;
		}
		if (emoticonPreviewLayout != null) {
			emoticonPreviewLayout.setVisibility(View.GONE);
		}
	}

	public void showEmoticonPreview(Drawable drawable, Rect rect, EmoticonInfo info)
	{
		if (emoticonPreviewImage != null) {
			emoticonPreviewImage.setImageDrawable(drawable);
		}
		if (emoticonPreviewLayout != null) {
			emoticonPreviewLayout.setVisibility(View.VISIBLE);
		}
		if (info instanceof PicEmoticonInfo && ((PicEmoticonInfo) info).isSoundEmoticon() && emoticonPreviewImage != null) {
			soundEmoPreviewObserver = new ChatActivity$54(this, (PicEmoticonInfo) info, info);
			soundEmoPreviewObserver.onSoundStart();
		}
	}

	/** Logs how long the list's drawing lagged behind the heart beat. */
	public void reportDrawDelay(long delay)
	{
		if (QLog.isColorLevel()) {
			QLog.d(TAG, 2, "draw delay " + delay);
		}
	}

	/** The voice recorder (CommonRecordSoundPanel) shows in the panel, ready: its time and volume show the recording. */
	public void initRecordUi()
	{
		recordMode = true;
		if (recordPanel == null) {
			recordPanel = new com.tencent.mobileqq.activity.aio.audiopanel.CommonRecordSoundPanel(this);
			recordPanel.init(app, this, recordHandler);
		}
		recordPanel.prepare();
		showInPanel(recordPanel);
	}

	/** The recording ended or was dropped: the recorder leaves the panel. */
	public void stopRecordUi()
	{
		recordMode = false;
		if (recordPanel != null && recordPanel.getParent() != null) {
			((android.view.ViewGroup) recordPanel.getParent()).removeView(recordPanel);
		}
	}

	/** Told by the voice recorder when a recording stopped (MSG_RECORD_STOP): what it kept goes out as a voice message. */
	private final Handler recordHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(android.os.Message msg)
		{
			if (msg.what != com.tencent.mobileqq.activity.aio.audiopanel.CommonRecordSoundPanel.MSG_RECORD_STOP || recordPanel == null) {
				return;
			}
			String path = recordPanel.getRecordPath();
			if (path != null && uin != null) {
				MessageRecord r = createPttMessage(path, uin, -2);
				sendPtt(path, r.msgId);
			}
		}
	};

	public void setRecordMode(boolean recordMode)
	{
		this.recordMode = recordMode;
	}

	public void showRecordTip(int resId)
	{
		Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
	}

	/** The recorder's state: back at standby or invalid, the recording is over and the recorder leaves the panel. */
	public void updateRecordState(RecorderState state, String path, long msgId)
	{
		if (state != RecorderState.recoding) {
			stopRecordUi();
		}
	}

	/** A recording waits to be sent: its length shows (as a voice row shows it). */
	public void showPttPreview(String path)
	{
		showStatus(QQRecorder.getAmrFilePlayTime(path) + "\"");
	}

	/** Stops and drops the voice recorder. */
	public void releaseRecorder()
	{
		if (recorder != null) {
			recorder.stop();
			recorder = null;
		}
		recordMode = false;
	}

	/** A voice message that was too short: it is dropped. */
	public void onPttTooShort(String path)
	{
		cancelPtt(path);
	}

	public void cancelPtt(String path)
	{
		if (path != null) {
			new File(path).delete();
		}
		showStatus(null);
		stopRecordUi();
	}

	public void sendPtt(String path)
	{
		sendPtt(path, System.currentTimeMillis());
	}

	/**
	 * Sends the voice message msgId recorded to path: to a troop or a discussion it goes over the
	 * message handler (see sendRichMessage); to a person by its upload through the transfer
	 * controller, as a person's picture goes, whose states come back to the transfer handlers.
	 */
	public void sendPtt(String path, long msgId)
	{
		recordMode = false;
		showStatus(null);
		if (uinType == 1 || uinType == 3000) {
			sendRichMessage(uin, uinType, msgId, true);
			return;
		}
		MessageRecord r = app.getMessageFacade().getMessageByMsgId(uin, uinType, msgId);
		if (r != null) {
			app.getTransFileController().uploadFile(uin, uinType, r.uniseq, path, (byte) FileMsg.TRANSFILE_TYPE_PTT);
		}
	}

	public EditText getInputBar()
	{
		return inputBar;
	}

	/** After text was put into the input: the cursor goes to its end. */
	public void refreshInput()
	{
		if (inputBar != null) {
			inputBar.setSelection(inputBar.getText().length());
		}
	}

	/**
	 * A voice file's transfer changed: once the file of an unread voice message, or of the one
	 * waiting to be played (pendingPttSeq), has come in, it plays.
	 */
	public void dispatchAutoPlay(int fileType, int status, long uniseq, String path, boolean unread)
	{
		if (fileType != 2 || status != FileMsg.STATUS_RECV_FINISHED || (!unread && uniseq != pendingPttSeq)) {
			return;
		}
		pendingPttSeq = -1;
		playPtt(path);
	}

	/** The message (msgId; shareId for a sound emoticon's badge) whose sound plays; -1 for none. */
	public static class PlayingPttInfo
	{
		public long msgId = -1;
		public long shareId = -1;

		public PlayingPttInfo(long msgId, long shareId)
		{
			this.msgId = msgId;
			this.shareId = shareId;
		}
	}

	/**
	 * A click on a voice message or a sound emoticon: the one that plays stops; another one plays
	 * (its sound, or its voice file), and the rows are shown again with their playing state.
	 */
	public void onPttClicked(ViewHolder holder)
	{
		if (holder == null) {
			return;
		}
		pendingPttSeq = -1;
		boolean wasPlaying = playingPttInfo != null && playingPttInfo.msgId == holder.msgId;
		stopPlayingPtt();
		if (!wasPlaying) {
			if (holder.emoticonInfo != null && holder.emoticonInfo.isSoundEmoticon()) {
				PicEmoticonInfo.startSoundDrawablePlay(holder.emoticonInfo.getSoundBigDrawable(this, mDensity));
				playingPttInfo = new PlayingPttInfo(holder.msgId, holder.msgId);
			} else {
				playPtt(holder.filePath);
				if (pttPlayer != null) {
					playingPttInfo = new PlayingPttInfo(holder.msgId, holder.msgId);
				}
			}
		}
		refreshMessages();
	}

	private void stopPlayingPtt()
	{
		if (pttPlayer != null) {
			pttPlayer.release();
			pttPlayer = null;
		}
		playingPttInfo = null;
	}

	/** The file record of the file message that holder shows, in this conversation; null if none is stored. */
	public FileManagerEntity getFileEntity(ViewHolder holder)
	{
		String peer = holder.friendUin != null ? holder.friendUin : uin;
		return app.getFileManagerDataCenter().queryFileEntity(holder.uniseq, peer, uinType);
	}

	/** The file record of a long-pressed file row (an empty one when none is stored). */
	public FileManagerEntity getCloudInfo(ViewHolder holder)
	{
		FileManagerEntity entity = getFileEntity(holder);
		return entity != null ? entity : new FileManagerEntity();
	}

	/**
	 * The shown row of the transfer whose key is the peer's uin, the message's uniseq and the
	 * session type joined as text; null when that row is not on screen.
	 */
	public ViewHolder findViewHolderByTaskKey(String key)
	{
		ListView list = chatListView != null ? chatListView : listView;
		if (key == null || list == null) {
			return null;
		}
		for (int i = 0; i < list.getChildCount(); i++) {
			Object tag = list.getChildAt(i).getTag();
			if (tag instanceof ViewHolder) {
				ViewHolder h = (ViewHolder) tag;
				if (key.equals(h.friendUin + h.uniseq + chatType) || key.equals(h.uin + h.uniseq + chatType)) {
					return h;
				}
			}
		}
		return null;
	}

	public ViewHolder findItem(String key)
	{
		return findViewHolderByTaskKey(key);
	}

	private void playPtt(String path)
	{
		if (path == null || !new File(path).exists()) {
			return;
		}
		if (pttPlayer != null) {
			pttPlayer.release();
		}
		pttPlayer = new MediaPlayer();
		pttPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp)
			{
				if (mp == pttPlayer) {
					stopPlayingPtt();
					refreshMessages();
				}
			}
		});
		try {
			pttPlayer.setDataSource(path);
			pttPlayer.prepare();
			pttPlayer.start();
		} catch (Exception e) {
			QLog.d(TAG, 1, "play ptt failed " + path, e);
			pttPlayer.release();
			pttPlayer = null;
		}
	}

	/**
	 * Stores the picture message of path (sent to uin) in this conversation; returns its msgId. Its
	 * size stays 0 till it is sent, as the photo screens store theirs: the row shows its upload's
	 * state, failed when none runs.
	 */
	public long saveTransMessage(String path, String uin)
	{
		MessageRecord r = new MessageRecord();
		r.frienduin = uin;
		r.istroop = uinType;
		r.senderuin = app.getCurrentAccountUin();
		r.issend = 1;
		r.msgtype = -2000; // a picture message
		r.msg = TranDbRecord$PicDbRecord.makeDbRecord(path, 0L, 1, true, null, null, null, null, null, null, 0,
				TranDbRecord$PicDbRecord.EXTRA_FLAG_SEND_PHOTO);
		return app.getMessageFacade().addMessage(r, app.getCurrentAccountUin());
	}

	/**
	 * Sends the picture of message msgId: to a troop or a discussion as a picture message over the
	 * message handler (see sendRichMessage); to a person by the upload of that message, as a voice
	 * message goes, whose states come back to the transfer handlers.
	 */
	public void sendImage(int uinType, String uin, String path, long msgId, int status, int extraFlag, String from)
	{
		if (QLog.isColorLevel()) {
			QLog.d(TAG, 2, "sendImage " + msgId + " from " + from);
		}
		if (uinType == 1 || uinType == 3000) {
			sendRichMessage(uin, uinType, msgId, false);
			return;
		}
		MessageRecord r = app.getMessageFacade().getMessageByMsgId(uin, uinType, msgId);
		if (r != null) {
			app.getTransFileController().uploadFile(uin, uinType, r.uniseq, path, (byte) 1);
		}
	}

	/**
	 * Sends the stored picture or voice message msgId (its uniseq stands for its sequence) to the
	 * troop or discussion toUin over the message handler's protobuf command; when the service
	 * refuses it, the message is marked failed (with the service's code) and its row shows it.
	 */
	private void sendRichMessage(final String toUin, final int type, final long msgId, final boolean ptt)
	{
		MessageRecord r = app.getMessageFacade().getMessageByMsgId(toUin, type, msgId);
		if (r == null) {
			return;
		}
		final long uniseq = r.uniseq;
		final String pttPath = com.tencent.mobileqq.transfile.TransfileUtile.analysisTransFileProtocolData(r.msg)[0];
		com.tencent.mobileqq.app.MessageHandler handler = app.getMsgHandler();
		com.tencent.mobileqq.app.BusinessObserver observer = new com.tencent.mobileqq.app.BusinessObserver() {
			@Override
			public void onUpdate(int notifyType, boolean isSuccess, Object data)
			{
				if (!isSuccess && notifyType == com.tencent.mobileqq.app.MessageHandler.NOTIFY_TYPE_SEND_MSG_ERROR) {
					int code = ((Integer) ((Object[]) data)[2]).intValue();
					app.getMessageFacade().updateSendState(toUin, type, uniseq,
							com.tencent.mobileqq.app.MessageHandler.EXTRA_FLAG_SEND_FAILED, code);
					if (ptt) { // a voice row reads its state from the size field of its text: -1 is failed
						app.getMessageFacade().updateTransMsg(toUin, type, msgId,
								com.tencent.mobileqq.transfile.TransfileUtile.makeTransFileProtocolData(pttPath, -1L, 2, true));
					}
				}
			}
		};
		tencent.im.msg.im_msg_body$RichText body = new tencent.im.msg.im_msg_body$RichText();
		int random = new java.util.Random().nextInt();
		if (type == 1 && ptt) {
			handler.sendTroopPTTMessageByPB(toUin, app.getTroopManager().getTroopCode(toUin), uniseq, 0, body, random, observer);
		} else if (type == 1) {
			handler.sendTroopPicMessageByPB(toUin, uniseq, 0, 0L, body, random, null, observer);
		} else if (ptt) {
			handler.sendDiscussionPttMessageByPB(toUin, uniseq, body, random, observer);
		} else {
			handler.sendDiscussionPicMessageByPB(toUin, uniseq, 0L, body, 0, null, observer);
		}
	}

	/**
	 * Stores a voice message being recorded to path for uin in this conversation, in the transfer
	 * form the chat list reads: sendStatus stands in its size field (-2 sending, -1 failed, -3 sent).
	 */
	public MessageRecord createPttMessage(String path, String uin, int sendStatus)
	{
		MessageRecord r = new MessageRecord();
		r.frienduin = uin;
		r.istroop = uinType;
		r.senderuin = app.getCurrentAccountUin();
		r.issend = 1;
		r.msgtype = -2002; // a voice message
		r.msg = com.tencent.mobileqq.transfile.TransfileUtile.makeTransFileProtocolData(path, sendStatus, 2, true);
		app.getMessageFacade().addMessage(r, app.getCurrentAccountUin());
		return r;
	}

	/** The shown row of the message uniseq, or null when it is not on screen. */
	private ViewHolder findViewHolderByUniseq(long uniseq)
	{
		ListView list = chatListView != null ? chatListView : listView;
		for (int i = 0; list != null && i < list.getChildCount(); i++) {
			Object tag = list.getChildAt(i).getTag();
			if (tag instanceof ViewHolder && ((ViewHolder) tag).uniseq == uniseq) {
				return (ViewHolder) tag;
			}
		}
		return null;
	}

	/** Opens the secret picture of message uniseq (from uin) in SecretFileViewActivity. */
	public void openSecretFile(long uniseq, String uin)
	{
		ViewHolder holder = findViewHolderByUniseq(uniseq);
		if (holder == null || holder.secretFileInfo == null) {
			return;
		}
		Intent intent = new Intent(this, SecretFileViewActivity.class);
		intent.putExtra(SecretFileViewActivity.PARAM_SECRETINFO, holder.secretFileInfo);
		intent.putExtra(SecretFileViewActivity.PARAM_FRIENDUIN, uin);
		intent.putExtra(SecretFileViewActivity.PARAM_MSGID, uniseq);
		intent.putExtra(SecretFileViewActivity.PARAM_ISSEND, holder.isSend());
		startActivity(intent);
	}

	/** Sends the secret picture of message uniseq to uin again; its transfer's states come back to transferListener. */
	public void resendSecretFile(String uin, long uniseq)
	{
		ViewHolder holder = findViewHolderByUniseq(uniseq);
		if (holder == null || holder.secretFileInfo == null) {
			return;
		}
		app.getTransFileController().uploadFile(uin, holder.secretFileInfo.localpath, (byte) 4, 0);
	}

	private void showStatus(String status)
	{
		if (statusText != null) {
			statusText.setText(status == null ? "" : status);
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// The message thread sleeps while the screen is paused: it wakes now.
		synchronized (syncLock) {
			syncLock.notifyAll();
		}
		if (app != null && uin != null) {
			if (statusTimer == null) {
				statusTimer = new java.util.Timer("ChatActivity.status", true);
			}
			statusTimer.schedule(new ChatStatusTimerTask(this), 0L);
		}
	}

	@Override
	protected void onDestroy()
	{
		handler.removeCallbacksAndMessages(null);
		if (statusTimer != null) {
			statusTimer.cancel();
		}
		if (recordPanel != null) {
			recordPanel.cancelRecording();
		}
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		if (app != null && transferListener != null) {
			app.getTransFileController().removeHandler(transferListener);
		}
		synchronized (syncLock) {
			syncLock.notifyAll();
		}
		releaseRecorder();
		if (emoticonPanel != null) {
			emoticonPanel.hide();
		}
		if (pttPlayer != null) {
			pttPlayer.release();
			pttPlayer = null;
		}
		if (app != null && app.getMessageFacade() != null) {
			app.getMessageFacade().deleteObserver(messageObserver);
		}
		if (app != null && proxyObserver != null) {
			app.getProxyManager().removeObserver(proxyObserver);
		}
		if (app != null && functionFlagObserver != null) {
			app.unRegistObserver(functionFlagObserver);
		}
		if (chatAdapter != null) {
			chatAdapter.changeCursor(null);
		}
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
		super.onDestroy();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		mDensity = getResources().getDisplayMetrics().density;
		new ChatExtrasLoader(this).run();
		setContentView(R.layout.chat_activity);
		text = (TextView) findViewById(R.id.chat_title);
		text.setText(getUinName());
		listView = (ListView) findViewById(R.id.chat_list);
		chatListView = listView;
		inputBar = (EditText) findViewById(R.id.chat_input);
		initEmoticonPanel();
		bottomBar = findViewById(R.id.chat_new_msg_bubble);
		bottomBar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				// The bubble holds the chat intent of the conversation that wrote: it opens in place of this one.
				if (v.getTag() instanceof Intent) {
					startActivity((Intent) v.getTag());
					finish();
				}
			}
		});
		secretFileClickListener = new ChatActivity$58(this);
		// A row's failed mark (ChatAdapter tags it with the row): the message is sent again.
		resendClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				ViewHolder holder = (ViewHolder) v.getTag();
				MessageRecord r = app.getMessageFacade().getMessageByUniseq(uin, uinType, holder.uniseq);
				if (r != null) {
					app.getMessageHandler().resendMessage(r);
					refreshMessages();
				}
			}
		};
		findViewById(R.id.chat_options).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				openOptions();
			}
		});
		findViewById(R.id.chat_send).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				sendInput();
			}
		});
		if (app == null || uin == null) {
			return;
		}
		showChatBackground();
		sendSharedContent();
		forwardCloudFile();
		// The secret files' count-downs (SecretFileTimerTextView joins it when a row is made).
		countDownTimer = new CountDownTimer();
		// A long press on a message opens its menu (the rows hand touch and long press to these).
		bubbleTouchListener = bubbleLongClickListener = new ChatItemLongClickListener(this, null);
		bubbleStyle = new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				onBubbleMenuItem(v.getId());
			}
		};
		chatAdapter = new ChatAdapter(this, this, null);
		listView.setAdapter(chatAdapter);
		refreshMessages();
		app.getMessageFacade().addObserver(messageObserver);
		proxyObserver = new ChatActivity$56(this);
		app.getProxyManager().addObserver(proxyObserver);
		// The answers of the public account service that reach the runtime's observers (a switched function flag).
		functionFlagObserver = new FunctionFlagObserver(this);
		app.registObserver(functionFlagObserver);
		transferListener = new ChatActivity$50(this);
		app.getTransFileController().addHandler(transferListener);
		notifyThread = new ChatActivity$49(this, "ChatActivity.notify");
		notifyThread.setDaemon(true);
		notifyThread.start();
		// The conversation is open: what it holds is read.
		app.getMessageFacade().setReaded(uin, uinType);
		sendForwardedPicture();
		sendForwardedText();
	}

	/**
	 * What another app shared (ShareActivity, ForwardRecentActivity: the share's extras as
	 * "req_bundle", with its "res_share_id") is sent here as a struct message, once.
	 */
	private void sendSharedContent()
	{
		Bundle share = getIntent().getBundleExtra("req_bundle");
		if (share == null || !getIntent().hasExtra("res_share_id")) {
			return;
		}
		getIntent().removeExtra("req_bundle");
		com.tencent.mobileqq.utils.ShareMsgHelper.sendStructMsg(app, uin, uinType,
				com.tencent.mobileqq.structmsg.StructMsgFactory.getStructMsg(share), null);
	}

	/**
	 * A cloud file forwarded here (ForwardRecentActivity's "forward_type" 0 with its "fileinfo", as
	 * FileViewerActivity opens the chat): once confirmed it goes out by its id (FileForwardDialogCallback), once.
	 */
	private void forwardCloudFile()
	{
		com.tencent.mobileqq.filemanager.data.ForwardFileInfo info = getIntent().getParcelableExtra("fileinfo");
		if (getIntent().getIntExtra("forward_type", -1) != 0 || info == null || info.getFileId() == null) {
			return;
		}
		getIntent().removeExtra("fileinfo");
		com.tencent.mobileqq.filemanager.util.FMDialogUtil.dialog(this, R.string.chat_forward_file_confirm, new FileForwardDialogCallback(this, info));
	}

	/**
	 * A picture forwarded here (ForwardRecentActivity's "forward_type" 1 with its "forward_filepath", which
	 * checkForwardFile puts, and the forward screen confirmed): it is sent as a picture picked from the album, once.
	 */
	private void sendForwardedPicture()
	{
		String path = getIntent().getStringExtra("forward_filepath");
		if (getIntent().getIntExtra("forward_type", -1) != 1 || path == null) {
			return;
		}
		getIntent().removeExtra("forward_filepath");
		sendPicture(path);
	}

	/** A text forwarded here (ForwardRecentActivity's "forward_type" -1 with its "forward_text") is sent, once. */
	private void sendForwardedText()
	{
		String text = getIntent().getStringExtra("forward_text");
		if (getIntent().getIntExtra("forward_type", -1) != -1 || text == null) {
			return;
		}
		getIntent().removeExtra("forward_text");
		sendText(text);
	}

	/**
	 * The emoticon button and its panel: the button opens the emoticon panel (EmoticonMainPanel,
	 * inflated from the layout's stub on its first show) and closes it again; a touch on the
	 * message list closes the action panel, the emoticon panel and the keyboard (ChatActivity$51).
	 */
	private void initEmoticonPanel()
	{
		actionButton = (ImageView) findViewById(R.id.chat_action_button);
		emoticonToggleButton = (ImageView) findViewById(R.id.chat_emoticon_toggle);
		panelContainer = findViewById(R.id.chat_panel_container);
		emoticonPanel = new com.tencent.mobileqq.emoticonview.EmoticonMainPanel(this);
		emoticonToggleButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				toggleEmoticonPanel();
			}
		});
		listView.setOnTouchListener(new ChatActivity$51(this));
		actionButton.setVisibility(View.VISIBLE);
		actionButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				toggleToolPanel();
			}
		});
	}

	/**
	 * The "+" button: when its panel shows, the panel closes; else the keyboard and the emoticon
	 * panel close and the panel shows this session's entries (ToolMenuAdapter).
	 */
	public void toggleToolPanel()
	{
		if (panelContainer.getVisibility() == View.VISIBLE && toolGrid != null && toolGrid.getParent() == panelContainer) {
			panelContainer.setVisibility(View.GONE);
			actionButton.setImageResource(R.drawable.chat_action_button_plus);
			return;
		}
		((android.view.inputmethod.InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(inputBar.getWindowToken(), 0);
		emoticonPanel.hide();
		emoticonToggleButton.setImageResource(R.drawable.qzone_emo_toggle_face);
		if (toolGrid == null) {
			toolGrid = new android.widget.GridView(this);
			toolGrid.setNumColumns(4);
			toolMenuAdapter = new ToolMenuAdapter(this, uinType, null);
			toolGrid.setAdapter(toolMenuAdapter);
			toolGrid.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id)
				{
					onToolClicked(toolMenuAdapter.getMenuItems()[position][0]);
				}
			});
		} else {
			toolMenuAdapter.loadKeyStates();
			toolMenuAdapter.notifyDataSetChanged();
		}
		showInPanel(toolGrid);
		actionButton.setImageResource(R.drawable.qzone_emo_toggle_keyboard);
	}

	/** Shows view alone in the panel under the text box. */
	private void showInPanel(View view)
	{
		android.widget.FrameLayout container = (android.widget.FrameLayout) panelContainer;
		if (view.getParent() != container) {
			container.removeAllViews();
			if (view.getParent() != null) {
				((android.view.ViewGroup) view.getParent()).removeView(view);
			}
			container.addView(view);
		}
		container.setVisibility(View.VISIBLE);
	}

	/** An entry of the "+" panel (told by its name): it starts what the entry stands for. */
	public void onToolClicked(int entry)
	{
		if (entry == R.string.chat_tool_face) {
			panelContainer.setVisibility(View.GONE);
			actionButton.setImageResource(R.drawable.chat_action_button_plus);
			toggleEmoticonPanel();
		} else if (entry == R.string.chat_tool_album) {
			Intent intent = new Intent();
			intent.putExtra("uin", uin);
			intent.putExtra("uintype", uinType);
			intent.putExtra("uinname", getUinName());
			com.tencent.mobileqq.activity.photo.PhotoUtils.startPhotoList(intent, this, ChatActivity.class.getName(), REQUEST_ALBUM, true);
		} else if (entry == R.string.chat_tool_camera) {
			SecretFileUtil.openCamera(this, REQUEST_TAKE_PHOTO);
		} else if (entry == R.string.chat_tool_video) {
			Intent intent = new Intent(this, com.tencent.av.activity.VideoChatActivity.class);
			intent.putExtra("UID", Long.parseLong(uin));
			intent.putExtra("name", getUinName());
			intent.putExtra("receive", false);
			startActivity(intent);
		} else if (entry == R.string.chat_tool_ptt) {
			initRecordUi();
		} else if (entry == R.string.chat_tool_doodle) {
			startActivityForResult(new Intent(this, DoodleActivity.class), REQUEST_DOODLE);
		} else if (entry == R.string.chat_tool_secretfile) {
			reportClickEvent("chat_tool_secretfile");
			SecretFileUtil.showActionSheet(this, app, getSessionInfo());
		}
	}

	/** The chat's background, as its settings chose it (showChatBackground). */
	public final com.tencent.mobileqq.activity.aio.ChatBackground chatBackground = new com.tencent.mobileqq.activity.aio.ChatBackground();

	/**
	 * Shows the background chosen for this chat behind the messages: ChatBackgroundSettingActivity
	 * keeps it for the account under the chat's uin, else under "chat_uniform_bg"; "none" is none,
	 * "null" (or a missing file) the default that LoadAIOBg loads into sAIOBgCache.
	 */
	private void showChatBackground()
	{
		SharedPreferences sp = getSharedPreferences(com.tencent.mobileqq.app.AppConstants.Preferences.CHAT_BACKGROUND_PATH + app.getAccount(), Context.MODE_PRIVATE);
		String path = sp.getString(uin, sp.getString(com.tencent.mobileqq.app.AppConstants.Preferences.CHAT_UNIFORM_BG_PATH, "null"));
		if (sAIOBgCache == null) {
			new com.tencent.mobileqq.startup.step.LoadAIOBg().step();
		}
		chatBackground.img = "none".equals(path) ? null : new File(path).exists() ? Drawable.createFromPath(path) : sAIOBgCache;
		listView.setBackgroundDrawable(chatBackground.img);
	}

	/** This conversation as the secret-file screens take it. */
	public com.tencent.mobileqq.activity.aio.SessionInfo getSessionInfo()
	{
		com.tencent.mobileqq.activity.aio.SessionInfo info = new com.tencent.mobileqq.activity.aio.SessionInfo();
		info.chatBackground = chatBackground;
		info.uin = uin;
		info.curFriendUin = uin;
		info.curType = uinType;
		info.uinType = uinType;
		info.curFriendNick = getUinName();
		info.uinName = getUinName();
		return info;
	}

	/** Whether uin is this chat's peer opened for secret files (SecretFileUtil's entry): the panel is a person's then. */
	public static boolean isSecretUin(ChatActivity activity, String uin)
	{
		return uin != null && uin.equals(activity.uin) && SecretFileUtil.isSecretFileEntry(activity.getIntent());
	}

	/**
	 * What the "+" panel's screens give back: a photo taken or drawn is sent as a picture; a
	 * secret photo goes on to its send screen; after the secret-file guide the camera or the album
	 * opens. A forwarded picture's friend or troop opens its chat, which sends it.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK || app == null || uin == null) {
			return;
		}
		if (requestCode == REQUEST_FORWARD && data != null && data.getExtras() != null) {
			// The friend or troop picked for the forward: its chat opens with the forward's extras (as
			// ImagePreviewActivity.jumpToChat does) and sends the text or picture.
			startActivity(new Intent(this, ChatActivity.class).putExtras(data.getExtras()));
			finish();
		} else if (requestCode == REQUEST_TAKE_PHOTO) {
			android.content.SharedPreferences prefs = android.preference.PreferenceManager.getDefaultSharedPreferences(this);
			String path = prefs.getString("camera_photo_path", null);
			prefs.edit().remove("camera_photo_path").commit();
			sendPicture(path);
		} else if (requestCode == REQUEST_DOODLE && data != null) {
			sendPicture(data.getStringExtra("photofilepath"));
		} else if (requestCode == REQUEST_SECRET_CAMERA) {
			ChatActivityUtils.enterSecretFilePreivew(app, this, getSessionInfo(), 9, data, "SECRETFILE_SHOTPHOTO_REQUEST");
		} else if (requestCode == SecretFileUtil.REQUEST_CAMERA || requestCode == SecretFileUtil.REQUEST_ALBUM) {
			SecretFileUtil.handleEntry(this, REQUEST_SECRET_CAMERA, requestCode, app, getSessionInfo());
		}
	}

	/**
	 * Pictures handed back to the chat (brought to the top): the album's pick ("PhotoConst.PHOTO_PATHS")
	 * is sent; the preview's pictures (AlbumConstants.REQUEST_CODE 1, "imageInfos", already stored
	 * by the preview) are sent; a secret file (7), stored by its screen, goes out with the key and
	 * time limit handed back.
	 */
	@Override
	protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
		if (app == null || uin == null || intent == null) {
			return;
		}
		java.util.ArrayList<String> paths = intent.getStringArrayListExtra("PhotoConst.PHOTO_PATHS");
		int requestCode = intent.getIntExtra(com.tencent.mobileqq.utils.AlbumConstants.REQUEST_CODE, -1);
		java.util.ArrayList<com.tencent.mobileqq.activity.photo.ImageInfo> infos = intent.getParcelableArrayListExtra("imageInfos");
		if (paths != null && requestCode != 7) { // a secret file's preview hands back the album's pick too
			for (String path : paths) {
				sendPicture(path);
			}
		} else if (requestCode == 1 && infos != null) {
			for (com.tencent.mobileqq.activity.photo.ImageInfo info : infos) {
				if (info != null && info.id != 0) {
					sendImage(uinType, uin, info.sendPath, info.id, 1001, TranDbRecord$PicDbRecord.EXTRA_FLAG_SEND_PHOTO, "ChatActivity.onNewIntent");
				}
			}
		} else if (requestCode == 7 && infos != null && !infos.isEmpty() && intent.hasExtra(PhotoPreviewConstant.PARAM_ENCRYPT_KEY)) {
			sendSecretFile(infos.get(0).localPath, intent.getByteArrayExtra(PhotoPreviewConstant.PARAM_ENCRYPT_KEY),
					intent.getIntExtra(PhotoPreviewConstant.PARAM_TIME_LIMIT, 0));
		}
		panelContainer.setVisibility(View.GONE);
		actionButton.setImageResource(R.drawable.chat_action_button_plus);
		handler.post(new ChatActivityDelayedUpdate(this));
	}

	/**
	 * Sends the secret file at localPath that the preview (SecretSendTask) stored as this chat's
	 * newest message, as SecretFileUtil.sendSecretFiles sends one to a single friend.
	 */
	private void sendSecretFile(String localPath, byte[] encryptKey, int timeout)
	{
		MessageRecord r = app.getMessageFacade().getLastMessageRecord(uin, uinType);
		try {
			SecretFileInfo secret = r == null || r.msgtype != -2008 || r.msgData == null ? null : new SecretFileInfo(r.msgData);
			if (secret != null && secret.localpath.equals(localPath)) {
				app.getSecretFileHandler().sendFile(r.istroop, null, r.frienduin, localPath, r.uniseq, 1024, timeout, encryptKey, secret.fileKey);
			}
		} catch (java.io.IOException e) {
			QLog.e(TAG, 1, "bad secret file data", e);
		}
	}

	/** Sends the favourite picture at path (a custom emotion) and keeps it among the recent emotions, off the UI thread. */
	public void sendCustomEmotion(String path)
	{
		new RecentEmotionLoadTask(this, path).execute();
	}

	/** Stores the picture at path in this conversation and sends it. */
	public void sendPicture(String path)
	{
		if (path == null || !new File(path).exists()) {
			return;
		}
		long msgId = saveTransMessage(path, uin);
		sendImage(uinType, uin, path, msgId, 1001, TranDbRecord$PicDbRecord.EXTRA_FLAG_SEND_PHOTO, "ChatActivity.sendPicture");
		refreshMessages();
	}

	/**
	 * The emoticon button: when the emoticon panel shows, it closes and the keyboard opens; else the
	 * keyboard and the action panel close and the emoticon panel (of this session's type) shows.
	 */
	public void toggleEmoticonPanel()
	{
		android.view.inputmethod.InputMethodManager imm = (android.view.inputmethod.InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (emoticonPanel.isShowing()) {
			emoticonPanel.hide();
			emoticonToggleButton.setImageResource(R.drawable.qzone_emo_toggle_face);
			imm.showSoftInput(inputBar, 0);
			return;
		}
		imm.hideSoftInputFromWindow(inputBar.getWindowToken(), 0);
		panelContainer.setVisibility(View.GONE);
		actionButton.setImageResource(R.drawable.chat_action_button_plus);
		emoticonPanel.show(uinType);
		emoticonToggleButton.setImageResource(R.drawable.qzone_emo_toggle_keyboard);
	}

	/**
	 * The title bar's button: the chat's settings, for a result (ChatOptionActivity for a troop or a
	 * discussion, whose settings ChatSettingActivity does not lay out).
	 */
	public void openOptions()
	{
		Class<?> screen = uinType == 1 || uinType == 3000 ? ChatOptionActivity.class : ChatSettingActivity.class;
		Intent intent = new Intent(this, screen);
		intent.putExtra("uin", uin);
		intent.putExtra("uinname", getUinName());
		intent.putExtra("uintype", uinType);
		startActivityForResult(intent, 2000);
	}

	/** The messages of this conversation, oldest first (every column of the store, _id first); null when it has none. */
	private Cursor queryMessages()
	{
		if (app == null || uin == null) {
			return null;
		}
		EntityManager em = app.getEntityManagerFactory().createEntityManager();
		// a troop's rows also carry the sender's name card in the troop (ChatAdapter.bindNickname reads "troopnick")
		String[] columns = uinType != 1 ? null : new String[] { "*", !em.tableExists("TroopMemberInfo") ? "null as troopnick"
				: "(select troopnick from TroopMemberInfo where troopuin=frienduin and memberuin=senderuin) as troopnick" };
		try {
			return em.queryCursor(false, MessageRecord.getTableName(uin, uinType), columns, "istroop=?",
					new String[] { String.valueOf(uinType) }, null, null, "time asc, _id asc", null);
		} finally {
			em.close();
		}
	}

	/**
	 * The time shown above each row, by position (seconds; 0 shows none): above the first row, and
	 * above each row that comes more than five minutes after the one before it.
	 */
	private static long[] timesToShow(Cursor c)
	{
		long[] times = new long[c == null ? 0 : c.getCount()];
		if (times.length == 0) {
			return times;
		}
		int col = c.getColumnIndex("time");
		long last = 0;
		for (int i = 0; i < times.length && c.moveToPosition(i); i++) {
			long t = c.getLong(col);
			times[i] = (i == 0 || t - last > 5 * 60) ? t : 0;
			last = t;
		}
		return times;
	}

	/** What the text box holds goes out as a text message (faces alone too: trim() would strip their codes); the box is emptied. */
	public void sendInput()
	{
		String typed = inputBar == null ? "" : inputBar.getText().toString();
		if (typed.trim().length() == 0 && !com.tencent.mobileqq.text.QQText.containsExpression(typed)) {
			return;
		}
		sendText(typed);
		inputBar.setText("");
	}

	/**
	 * Sends a text message to this conversation: it is stored as sent from this device (through the
	 * message facade), shown in the list, and sent to the message service; its answer comes back
	 * to the message handler, and a refused send marks the row failed.
	 */
	public MessageRecord sendText(String content)
	{
		String self = app.getCurrentAccountUin();
		MessageRecord r = new MessageRecord();
		r.selfuin = self;
		r.senderuin = self;
		r.frienduin = uin;
		r.istroop = uinType;
		r.msgtype = -1000; // a text message
		r.issend = 1;
		r.isread = true;
		r.msg = content;
		r.time = MessageCache.getMessageCorrectTime();
		r.msgseq = MobileQQService.seq++;
		app.getMessageFacade().addMessage(r, self);
		lastMsgTime = r.time;
		app.getMessageHandler().sendTextMessage(r);
		refreshMessages();
		return r;
	}

	/** Told when the facade's messages change: a change of this conversation (or of no one in particular) shows the list again. */
	private final java.util.Observer messageObserver = new java.util.Observer() {
		@Override
		public void update(java.util.Observable o, Object arg)
		{
			if (arg instanceof MessageRecord) {
				MessageRecord r = (MessageRecord) arg;
				if (r.frienduin != null && (!r.frienduin.equals(uin) || r.istroop != uinType)) {
					// Another conversation's message: the message thread shows it in the bubble.
					lastMessage = app.getMessageFacade().getLastMessage(r.frienduin, r.istroop);
					synchronized (syncLock) {
						syncLock.notifyAll();
					}
				}
				if (r.frienduin == null || !r.frienduin.equals(uin) || r.istroop != uinType) {
					return;
				}
			}
			runOnUiThread(new ChatActivityDelayedUpdate(ChatActivity.this));
		}
	};
}
