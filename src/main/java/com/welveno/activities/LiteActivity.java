package com.welveno.activities;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syteria.component.network.NetworkState;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.AppConstants;
import com.tencent.mobileqq.app.DataLineHandler;
import com.tencent.mobileqq.app.IphoneTitleBarActivity;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.app.proxy.DataLineMsgProxy;
import com.tencent.mobileqq.data.DataLineMsgRecord;
import com.tencent.mobileqq.utils.DialogUtil;
import com.tencent.qphone.base.util.QLog;
import com.tencent.widget.ActionSheet;
import com.tencent.widget.BubblePopupWindow;
import com.tencent.widget.ListView;
import com.welveno.util.DatalineSessionAdapter;
import com.welveno.util.file.SendInfo;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityIntentTask;
import unnamed.AttachmentTypeSelectListener;
import unnamed.ButtonShadowTouchListener;
import unnamed.DataLineUiObserver;
import unnamed.DatalineItemActionListener;
import unnamed.DatalineItemClickListener2;
import unnamed.DismissDialogClickListener4;
import unnamed.DismissDialogListener3;
import unnamed.LiteActivityClickListener;
import unnamed.LiteActivityClickListener2;
import unnamed.LiteActivityDialogListener;
import unnamed.LiteActivityLongClickListener;
import unnamed.LiteActivityNoWifiDialogListener;
import unnamed.LiteActivityShadowTouchListener;
import unnamed.LiteActivityUpdateRunnable;
import unnamed.LiteDismissListener;
import unnamed.LiteLongClickListener;
import unnamed.LiteLongClickListener2;
import unnamed.LiteMessageObserver;
import unnamed.LiteNoWifiDialogListener;
import unnamed.LiteSelfStatusObserver;

/**
 * The data line screen ("我的电脑"): the messages of the account's session with its computer, from
 * the data line's store (DataLineMsgProxy), and an input bar to send a text or, through "+", a
 * picture, a video, a file or a long text. What is sent is kept in the session; the computer at the
 * other end is a device that is not part of this app, so it stays there waiting or failed. A row's
 * long press offers copy and delete (and send again for a file). A file the computer offers while
 * the phone is off Wi-Fi asks first whether to take it in. Other screens open it with something to
 * send: dataline_forward_type 100 (a file) or 101 (a picture or video) with its path in
 * dataline_forward_path, 102 (a text) in dataline_forward_text; it is sent when the screen opens.
 */
public class LiteActivity extends IphoneTitleBarActivity
{
	public static final String TAG = "LiteActivity";

	public static final int FORWARD_TYPE_FILE = 100;
	public static final int FORWARD_TYPE_MEDIA = 101;
	public static final int FORWARD_TYPE_TEXT = 102;

	/** Request codes of the "+" sheet's pickers (AttachmentTypeSelectListener): picture, video, file, text. */
	public static final int REQUEST_PHOTO = 0;
	public static final int REQUEST_VIDEO = 1;
	public static final int REQUEST_FILE = 2;
	public static final int REQUEST_TEXT = 3;

	/** The type of the item given to send, or 0. */
	public int forwardType;
	/** The path of the file given to send, or null. */
	public String forwardPath;
	/** The text given to send, or null. */
	public String forwardText;

	/** The data line business (its records and transfers). */
	public DataLineHandler m_datalineManager;
	/** The screen's content (list and input bar). */
	public View contentView;
	/** The text on the send button, whose shadow follows its press. */
	public TextView tvBtnAha;
	/** The long press of a row (the adapter sets it on each), by kind: texts (-1000), pictures (-2000), files and videos (-2005). */
	public View.OnLongClickListener itemLongClickListener;
	public View.OnLongClickListener textLongClickListener;
	public View.OnLongClickListener imageLongClickListener;
	public View.OnLongClickListener fileLongClickListener;
	/** The state icon of a failed row: take in again (received), or the question whether to send again (sent). */
	public View.OnClickListener receiveRetryListener;
	public View.OnClickListener sendRetryListener;

	ListView listView;
	EditText inputEdit;
	View sendButton;
	TextView moreButton;
	DatalineSessionAdapter adapter;
	/** The records the list shows: the store's window of the session, oldest first. */
	List records;
	InputPanel inputPanel;
	SessionRows sessionRows;
	RecvHelper recvHelper;
	DataLineUiObserver dataLineObserver;
	LiteMessageObserver messageObserver;
	LiteSelfStatusObserver selfStatusObserver;
	/** The menu of a row's long press, while it shows (ActivityDismissListener clears it). */
	BubblePopupWindow popupWindow;
	/** The no-Wi-Fi question, while it shows. */
	Dialog noWifiDialog;
	/** Whether the no-Wi-Fi question is open (files offered meanwhile wait in pendingRecvSessions). */
	boolean waitingRecv;
	/** The sessions whose files wait for the answer to the no-Wi-Fi question. */
	final List<Long> pendingRecvSessions = new ArrayList<Long>();
	/** Whether the computer is online, as the register proxy service last told. */
	boolean pcOnline;
	/** Whether the computer takes data line files, as the register proxy service last told. */
	boolean datalineSupported;

	/**
	 * Whether a data line file may be sent on to others: always when it has no record (entityId 0),
	 * else unless its record is being sent right now (status 2).
	 */
	public static boolean canForwardEntity(QQAppInterface app, long entityId)
	{
		if (entityId == 0)
			return true;
		com.tencent.mobileqq.filemanager.data.FileManagerEntity entity = app.getFileManager().queryBySessionId(entityId);
		return entity == null || entity.status != 2;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dataline);
		setTitle(R.string.dataline_title);
		contentView = findViewById(R.id.dataline_content);
		listView = (ListView) findViewById(R.id.dataline_list);
		inputEdit = (EditText) findViewById(R.id.dataline_input);
		sendButton = findViewById(R.id.btn_send);
		tvBtnAha = (TextView) findViewById(R.id.dataline_send_text);
		moreButton = (TextView) findViewById(R.id.dataline_more);
		m_datalineManager = (DataLineHandler) app.getBusinessHandler(9);

		textLongClickListener = new LiteLongClickListener(this);
		imageLongClickListener = new LiteLongClickListener2(this);
		fileLongClickListener = new LiteActivityLongClickListener(this);
		// the adapter gives every row this one: it hands the press on by the row's kind
		itemLongClickListener = new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v)
			{
				int type = v.getTag() instanceof DatalineSessionAdapter.ItemHolder ? ((DatalineSessionAdapter.ItemHolder) v.getTag()).getMsgType() : -1000;
				if (type == -2000)
					return imageLongClickListener.onLongClick(v);
				if (type == -2005 || type == -2333)
					return fileLongClickListener.onLongClick(v);
				return textLongClickListener.onLongClick(v);
			}
		};
		receiveRetryListener = new RetryListener();
		sendRetryListener = new DatalineItemClickListener(this);
		inputPanel = new InputPanel();
		sessionRows = new SessionRows();
		recvHelper = new RecvHelper();

		sendButton.setOnClickListener(new LiteActivityClickListener(this));
		// the send button's text shadow follows its press (both helpers of its touch; neither takes the event)
		final View.OnTouchListener[] shadowListeners = { new ButtonShadowTouchListener(this), new LiteActivityShadowTouchListener(this) };
		sendButton.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, android.view.MotionEvent event)
			{
				boolean consumed = false;
				for (View.OnTouchListener listener : shadowListeners)
					consumed |= listener.onTouch(v, event);
				return consumed;
			}
		});
		moreButton.setOnClickListener(new LiteActivityClickListener2(this));
		setRightButton(R.string.dataline_clear, new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				confirmClear();
			}
		});

		DataLineMsgProxy proxy = m_datalineManager.getMessageProxy();
		records = proxy == null ? new ArrayList() : proxy.getRecords();
		adapter = new DatalineSessionAdapter(this, records, this, app);
		listView.setAdapter(adapter);

		dataLineObserver = new DataLineUiObserver(this);
		messageObserver = new LiteMessageObserver(this);
		selfStatusObserver = new LiteSelfStatusObserver(this);
		addObserver(dataLineObserver);
		addObserver(messageObserver);
		addObserver(selfStatusObserver);

		reloadRecords();
		listView.post(new ActivityIntentTask(this));
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// the store may have changed while another screen was on top
		listView.post(new LiteActivityUpdateRunnable(this));
	}

	@Override
	protected void onDestroy()
	{
		removeObserver(dataLineObserver);
		removeObserver(messageObserver);
		removeObserver(selfStatusObserver);
		if (popupWindow != null)
			popupWindow.dismiss();
		super.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
		setIntent(intent);
		handleIntent(intent);
	}

	/** Sends what another screen gave to send (the dataline_forward_* extras), once. */
	public void handleIntent(Intent intent)
	{
		if (intent == null)
			return;
		forwardType = intent.getIntExtra("dataline_forward_type", 0);
		forwardPath = intent.getStringExtra("dataline_forward_path");
		forwardText = intent.getStringExtra("dataline_forward_text");
		if (forwardType == FORWARD_TYPE_TEXT && !TextUtils.isEmpty(forwardText)) {
			m_datalineManager.sendText(forwardText);
		} else if ((forwardType == FORWARD_TYPE_FILE || forwardType == FORWARD_TYPE_MEDIA) && !TextUtils.isEmpty(forwardPath)) {
			m_datalineManager.sendFile(forwardPath, app.getAccount(), 0, false);
		}
		intent.removeExtra("dataline_forward_type");
		reloadRecords();
	}

	/** Shows the session's records as the store holds them now, the newest at the bottom. */
	public void reloadRecords()
	{
		adapter.refreshTimeHeaders();
		adapter.notifyDataSetChanged();
		scrollToBottom();
	}

	// ------------------------------------------------------------------ input bar

	/** The send button: sends the typed text into the session and empties the input. */
	public static void handleClick(LiteActivity activity)
	{
		String text = activity.inputEdit.getText().toString();
		if (text.trim().length() == 0)
			return;
		activity.m_datalineManager.sendText(text);
		activity.inputEdit.setText("");
		activity.reloadRecords();
	}

	/** The "+" button: the sheet of what else can be sent (picture, video, file, long text). */
	public static void performClickAction(LiteActivity activity)
	{
		ActionSheet sheet = ActionSheet.create(activity);
		sheet.addButton(activity.getString(R.string.dataline_send_photo));
		sheet.addButton(activity.getString(R.string.dataline_send_video));
		sheet.addButton(activity.getString(R.string.dataline_send_file));
		sheet.addButton(activity.getString(R.string.dataline_send_text));
		sheet.addCancelButton(android.R.string.cancel);
		sheet.setOnButtonClickListener(new AttachmentTypeSelectListener(activity, sheet));
		sheet.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK)
			return;
		if (requestCode == REQUEST_TEXT) {
			String text = data == null ? null : data.getStringExtra("textMsg");
			if (!TextUtils.isEmpty(text))
				m_datalineManager.sendText(text);
		} else if (data != null && data.hasExtra("sendInfo")) {
			// the pickers' choice (LiteImageActivity, LiteVideoActivity, LiteFileActivity)
			ArrayList<SendInfo> infos = data.getParcelableArrayListExtra("sendInfo");
			DataLineMsgProxy proxy = m_datalineManager.getMessageProxy();
			for (SendInfo info : infos) {
				// a picker's placeholder record of a picture (its thumbnail) gives way to the sent record
				if (info.getMsgId() != 0)
					proxy.removeRecord(info.getMsgId());
				long sessionId = m_datalineManager.sendFile(info.getPath(), app.getAccount(), 0, false);
				DataLineMsgRecord sent = sessionId == 0 ? null : proxy.findRecord(sessionId);
				if (sent != null && info.getThumbPath() != null)
					sent.thumbPath = info.getThumbPath();
			}
		}
		reloadRecords();
	}

	public static void runUpdate(LiteActivity activity)
	{
		activity.reloadRecords();
	}

	public void hideInput()
	{
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		if (imm != null)
			imm.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
	}

	public EditText getInputView()
	{
		return inputEdit;
	}

	public void scrollToBottom()
	{
		if (adapter.getCount() > 0)
			listView.setSelection(adapter.getCount() - 1);
	}

	public DatalineSessionAdapter getMessageAdapter()
	{
		return adapter;
	}

	public ListView getChatList()
	{
		return listView;
	}

	public InputPanel getEmoticonPanel()
	{
		return inputPanel;
	}

	/** The input bar's state: the send button is enabled while there is text to send. */
	public class InputPanel
	{
		public InputPanel getController()
		{
			return this;
		}

		public InputPanel getPanel()
		{
			return this;
		}

		/** Brings the send button in step with the input. */
		public void refresh()
		{
			inputEdit.setEnabled(true);
			contentView.requestLayout();
		}

		/** Back to the plain input bar: the keyboard hidden, the send button refreshed. */
		public void reset()
		{
			hideInput();
			refresh();
		}
	}

	// ------------------------------------------------------------------ rows

	/** The rows of the session, to mark one's transfer failed. */
	public class SessionRows
	{
		public SessionRows getRootView()
		{
			return this;
		}

		/** The file of a session could not be taken in: its record shows failed. */
		public void setRecvFailed(long sessionId)
		{
			DataLineMsgRecord r = m_datalineManager.getMessageProxy().findRecord(sessionId);
			if (r != null) {
				r.bIsTransfering = false;
				m_datalineManager.getMessageProxy().markSendFailed(r.msgId);
			}
			adapter.notifyDataSetChanged();
		}
	}

	/** The state icon of a received row that failed: take the file of its session in again. */
	class RetryListener implements View.OnClickListener
	{
		@Override
		public void onClick(View v)
		{
			DatalineSessionAdapter.ItemHolder holder = (DatalineSessionAdapter.ItemHolder) v.getTag();
			DataLineMsgRecord r = m_datalineManager.getMessageProxy().findRecord(holder.getSessionId());
			if (r == null)
				return;
			r.issuc = true;
			m_datalineManager.receiveFile(r.sessionid);
			reloadRecords();
		}
	}

	/**
	 * The state icon of a sent row that failed (DatalineItemClickListener, with a copy of the row's
	 * holder): asks whether to send it again; yes goes to DatalineItemActionListener, no only closes.
	 */
	void askResend(DatalineSessionAdapter.ItemHolder holder)
	{
		DialogUtil.createCustomDialog(this, 230, getString(R.string.dataline_send_again), getString(R.string.dataline_resend_message),
				android.R.string.cancel, R.string.dataline_send_again,
				new DatalineItemActionListener(this, holder), new DismissDialogListener(this)).show();
	}

	/**
	 * Sends a failed row again (DatalineItemActionListener): kind -1 a text, as a new text; 0 a
	 * picture, with the failed pictures of its group (uin is the group); 1 a video and 2 a file, in
	 * their own session.
	 */
	public static void handleItemAction(LiteActivity activity, String uin, long sessionId, int kind)
	{
		DataLineHandler handler = activity.m_datalineManager;
		DataLineMsgRecord r = handler.getMessageProxy().findRecord(sessionId);
		if (r == null)
			return;
		if (kind == -1) {
			handler.removeRecord(r.sessionid);
			handler.sendText(r.msg);
		} else {
			List<DataLineMsgRecord> again = new ArrayList<DataLineMsgRecord>();
			again.add(r);
			if (kind == 0 && r.groupId != 0 && String.valueOf(r.groupId).equals(uin)) {
				for (Object o : activity.records) {
					DataLineMsgRecord other = (DataLineMsgRecord) o;
					if (other != r && other.groupId == r.groupId && other.issend == 1 && !other.issuc)
						again.add(other);
				}
			}
			for (DataLineMsgRecord f : again) {
				f.issuc = true;
				handler.sendFile(f.path, f.thumbPath, f.msgtype, f.sessionid, f.groupId, f.groupSize, f.groupIndex, true);
			}
		}
		activity.reloadRecords();
	}

	/**
	 * A row's long press (LiteLongClickListener -1000 text, LiteLongClickListener2 -2000 picture,
	 * LiteActivityLongClickListener -2005 file): a text's copy and delete through a
	 * DataLineMessageClickListener; a file's send again through a DataLineMenuListener and delete
	 * through DatalineItemClickListener2.
	 */
	public boolean handleLongClick(int type, View view)
	{
		Object tag = view.getTag();
		if (!(tag instanceof DatalineSessionAdapter.ItemHolder))
			return false;
		DatalineSessionAdapter.ItemHolder holder = (DatalineSessionAdapter.ItemHolder) tag;
		DataLineMsgRecord record = m_datalineManager.getMessageProxy().findRecord(holder.getSessionId());
		if (record == null)
			return false;
		LinearLayout menu = new LinearLayout(this);
		menu.setOrientation(LinearLayout.HORIZONTAL);
		menu.setBackgroundColor(0xff333333);
		if (type == -1000) {
			// a text's menu: copy, and delete after a question (DataLineMessageClickListener)
			DataLineMessageClickListener listener = new DataLineMessageClickListener(this, record.msgId, this);
			addMenuItem(menu, R.id.popup_copy, R.string.dataline_copy, listener);
			addMenuItem(menu, R.id.popup_delete, R.string.dataline_delete, listener);
		} else {
			if (type == -2005 && record.isSendFromLocal())
				addMenuItem(menu, R.id.popup_forward, R.string.dataline_send_again, new DataLineMenuListener(this, record.sessionid, this, record.path));
			// the delete item carries the row's holder: DatalineItemClickListener2 asks before it deletes
			addMenuItem(menu, R.id.popup_delete, R.string.dataline_delete, new DatalineItemClickListener2(this)).setTag(holder);
		}
		popupWindow = new BubblePopupWindow(menu, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setOnDismissListener(new ActivityDismissListener(this));
		popupWindow.showAsDropDown(view);
		return true;
	}

	private TextView addMenuItem(LinearLayout menu, int id, int text, final View.OnClickListener listener)
	{
		TextView item = new TextView(this);
		item.setId(id);
		item.setText(text);
		item.setTextColor(0xffffffff);
		item.setGravity(Gravity.CENTER);
		int pad = (int) (12 * getResources().getDisplayMetrics().density);
		item.setPadding(pad, pad / 2, pad, pad / 2);
		item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				BubblePopupWindow shown = popupWindow;
				if (shown != null)
					shown.dismiss();
				listener.onClick(v);
			}
		});
		menu.addView(item);
		return item;
	}

	/** The menu that a row's long press shows, or null. */
	public BubblePopupWindow getMenuWindow()
	{
		return popupWindow;
	}

	/** The title's right button: asks before all the data line's messages are cleared. */
	void confirmClear()
	{
		DialogUtil.createCustomDialog(this, 230, getString(R.string.dataline_clear), getString(R.string.dataline_clear_confirm),
				new LiteActivityDialogListener(this), new DismissDialogListener3(this)).show();
	}

	// ------------------------------------------------------------------ no Wi-Fi

	/**
	 * Whether a file the computer offers must wait for the user's answer: the phone is off Wi-Fi and
	 * the user has not allowed taking files in without it.
	 */
	boolean needAskRecvWithoutWifi()
	{
		return !NetworkState.getInstance().isWifi() && !m_datalineManager.allowRecvWithoutWifi;
	}

	/** Asks whether the file of a session (and those offered meanwhile) may come in without Wi-Fi. */
	void showNoWifiDialog(long sessionId)
	{
		QLog.d(TAG, 2, "no wifi, ask before receiving session = " + sessionId);
		noWifiDialog = DialogUtil.createCustomDialog(this, 230, getString(R.string.dataline_no_wifi_title),
				getString(R.string.dataline_no_wifi_message), R.string.dataline_no_wifi_refuse, R.string.dataline_no_wifi_accept,
				new LiteNoWifiDialogListener(this), new LiteActivityNoWifiDialogListener(this));
		noWifiDialog.setOnDismissListener(new LiteDismissListener(this));
		noWifiDialog.show();
	}

	/**
	 * The files offered while the no-Wi-Fi question is open: they are taken in when the question is
	 * answered yes, and left when it is dismissed (LiteDismissListener detaches them).
	 */
	public class RecvHelper
	{
		public RecvHelper getSession()
		{
			return this;
		}

		/** Null: the waiting files are no longer taken in by the answer. */
		public void setListener(Object listener)
		{
			if (listener == null)
				pendingRecvSessions.clear();
		}
	}

	public static RecvHelper getRecvHelper(LiteActivity activity)
	{
		return activity.recvHelper;
	}

	/** The no-Wi-Fi question, while it shows. */
	public Dialog getNoWifiDialog()
	{
		return noWifiDialog;
	}

	/** After the no-Wi-Fi question: the list shows the receive state again. */
	public static void updateRecvState(LiteActivity activity)
	{
		if (!activity.waitingRecv)
			activity.noWifiDialog = null;
		activity.adapter.notifyDataSetChanged();
	}

	public static boolean isWaitingRecv(LiteActivity activity)
	{
		return activity.waitingRecv;
	}

	public static void setWaitingRecv(LiteActivity activity, boolean waiting)
	{
		activity.waitingRecv = waiting;
	}

	/** The computer's online state, as the register proxy service tells it. */
	public static void updatePcOnlineState(LiteActivity activity, boolean offline)
	{
		activity.pcOnline = !offline;
	}

	/** Whether the computer takes data line files, as the register proxy service tells it. */
	public static void updateDatalineState(LiteActivity activity, boolean unsupported)
	{
		activity.datalineSupported = !unsupported;
	}

	// ------------------------------------------------------------------ the observers' calls

	/** The send button's text, whose shadow follows the button's press. */
	public static TextView getShadowTextView(LiteActivity activity)
	{
		return activity.tvBtnAha;
	}

	public static DatalineSessionAdapter getAdapter(LiteActivity activity)
	{
		return activity.adapter;
	}

	public static DatalineSessionAdapter getListAdapter(LiteActivity activity)
	{
		return activity.adapter;
	}

	public static DataLineHandler getRecordManager(LiteActivity activity)
	{
		return activity.m_datalineManager;
	}

	public static QQAppInterface getBusinessManager(LiteActivity activity)
	{
		return activity.app;
	}

	public static DataLineHandler accessDataLineHandler(LiteActivity activity)
	{
		return activity.m_datalineManager;
	}

	public static QQAppInterface accessApp(LiteActivity activity)
	{
		return activity.app;
	}

	/** A record's file is gone: the list drops what it showed of it. */
	public static void clearDataLineState(LiteActivity activity)
	{
		if (activity.popupWindow != null)
			activity.popupWindow.dismiss();
		activity.reloadRecords();
	}

	public static InputPanel getInputBar(LiteActivity activity)
	{
		return activity.inputPanel;
	}

	public static void resetInput(LiteActivity activity)
	{
		activity.hideInput();
	}

	public static EditText getInputEdit(LiteActivity activity)
	{
		return activity.inputEdit;
	}

	public static void scrollToBottom(LiteActivity activity)
	{
		activity.scrollToBottom();
	}

	public static void showSdcardUnmountedTip(LiteActivity activity)
	{
		activity.showTip(R.string.dataline_sdcard_unmounted);
	}

	public static void showSdcardFullTip(LiteActivity activity)
	{
		activity.showTip(R.string.dataline_sdcard_full);
	}

	/** A notice whose one button only closes it (DismissDialogClickListener4). */
	void showTip(int message)
	{
		DialogUtil.createCustomDialog(this, 230, null, getString(message), 0, R.string.ok,
				new DismissDialogClickListener4(this), null).show();
	}

	/** Deletes the record of a session, asking first (DatalineItemClickListener2). */
	public static void deleteItem(LiteActivity activity, long sessionId)
	{
		// as the menu's delete item: DataLineMenuListener asks, DeleteConfirmListener deletes
		DataLineMenuListener listener = new DataLineMenuListener(activity, sessionId, activity, null);
		View delete = new View(activity);
		delete.setId(R.id.popup_delete);
		listener.onClick(delete);
	}

	public static DatalineSessionAdapter _access$100(LiteActivity a) { return a.adapter; }
	public static ListView _access$200(LiteActivity a) { return a.listView; }
	public static QQAppInterface _access$1600(LiteActivity a) { return a.app; }
	public static DataLineHandler _access$1700(LiteActivity a) { return a.m_datalineManager; }
	public static void _access$1800(LiteActivity a, DatalineSessionAdapter.ItemHolder holder) { a.askResend(holder); }
	public static QQAppInterface _access$2200(LiteActivity a) { return a.app; }
	public static boolean _access$2300(LiteActivity a) { return a.waitingRecv; }
	public static boolean _access$2302(LiteActivity a, boolean waiting) { a.waitingRecv = waiting; return waiting; }
	public static List<Long> _access$2400(LiteActivity a) { return a.pendingRecvSessions; }
	public static QQAppInterface _access$2500(LiteActivity a) { return a.app; }
	public static void _access$2600(LiteActivity a) { updateRecvState(a); }
	public static void _access$3500(LiteActivity a) { a.hideInput(); }
	public static EditText _access$3600(LiteActivity a) { return a.inputEdit; }
	public static void _access$3700(LiteActivity a) { a.scrollToBottom(); }
	public static ListView _access$3800(LiteActivity a) { return a.listView; }
	public static ListView _access$3900(LiteActivity a) { return a.listView; }
	public static boolean _access$4000(LiteActivity a) { return a.needAskRecvWithoutWifi(); }
	public static void _access$4100(LiteActivity a, long sessionId) { a.showNoWifiDialog(sessionId); }
	public static QQAppInterface _access$4200(LiteActivity a) { return a.app; }
	public static SessionRows _access$4300(LiteActivity a) { return a.sessionRows; }
	public static InputPanel _access$4500(LiteActivity a) { return a.inputPanel; }
	public static QQAppInterface _access$4800(LiteActivity a) { return a.app; }
	public static QQAppInterface _access$4900(LiteActivity a) { return a.app; }
	public static QQAppInterface _access$5200(LiteActivity a) { return a.app; }
	public static DataLineHandler _access$5300(LiteActivity a) { return a.m_datalineManager; }
	public static void _access$5500(LiteActivity a, boolean offline) { updatePcOnlineState(a, offline); }
	public static void _access$5600(LiteActivity a, boolean unsupported) { updateDatalineState(a, unsupported); }
}
