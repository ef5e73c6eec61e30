package com.tencent.mobileqq.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.BusinessObserver;
import com.tencent.mobileqq.app.CardHandler;
import com.tencent.mobileqq.app.FriendsManager;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.Card;
import com.tencent.mobileqq.data.ContactCard;
import com.tencent.mobileqq.managers.ShieldMsgManger;
import com.tencent.mobileqq.richstatus.RichStatus;
import com.tencent.mobileqq.richstatus.StatusManager;
import com.tencent.qphone.base.util.QLog;
import com.tencent.widget.ActionSheet;

import java.util.LinkedList;

import unnamed.ActionSheetClickListener;
import unnamed.AvatarIconListener;
import unnamed.BubbleLongClickListener;
import unnamed.CardMessageHandler;
import unnamed.CardUpdateReceiver;
import unnamed.CardUpdateTask;
import unnamed.CloseCardClickListener;
import unnamed.ContactCardSaveThread;
import unnamed.DrawableSetRunnable;
import unnamed.FriendCardDialogListener;
import unnamed.FriendStatusObserver;
import unnamed.ImageSetRunnable;
import unnamed.ItemTag;
import unnamed.ProfileBackClickListener;
import unnamed.ProfileCardClickListener;
import unnamed.ProfileRefreshRunnable;
import unnamed.ShieldListChangeObserver;

/**
 * The profile card of a person, opened with an "AllInOne" extra (qq_profilecard_layout): the
 * person's avatar, name, number and signature (with the rich status icon on the own card), the
 * phone contacts it came with, and rows for the actions on them, which ProfileCardClickListener
 * takes by their ItemTag. Friend operations (add, delete, group, shield, report) go to the
 * message service, which answers no request here, so they change nothing (a report says so in a toast).
 */
public class FriendProfileCardActivity extends ProfileActivity
{
	private static final String TAG = "FriendProfileCardActivity";

	/** Days the current account has logged in, as its own card last said. */
	public static long lQQMasterLogindays;

	/** The shown person: the same AllInOne as profileData. */
	public AllInOne profileInfo;
	public Card card;
	public ContactCard contactCard;
	public CardHandler cardHandler;
	public RichStatus richStatusIcon;
	/** The phone contact that the contact actions (sms, call, chat) act on. */
	public CardContactInfo selectedContact;
	/** The file the camera writes a new avatar to. */
	public Uri snapshot;
	public Uri snapshotUri;
	/** The ids of the menu entries shown now, by position. */
	public int[] menuIds;
	/** Card updates waiting to run, one after the other (CardUpdateTask; CardMessageHandler takes them on message 1). */
	public LinkedList pendingQueue = new LinkedList();
	/** Takes the card's messages: 1 the next pending update, 2 show again, 3 load a card, 4 a loaded card or contact card. */
	public Handler handler = new CardMessageHandler(this);
	public Handler uiHandler = handler;

	private boolean editing;
	private boolean menuVisible;
	/** Whether the person's messages are shielded (ShieldMsgManger; the shield observers tell changes). */
	private boolean shielded;
	private TextView nameView;
	private TextView uinView;
	private TextView signView;
	private ImageView avatarView;
	private ImageView statusIconView;
	private LinearLayout rows;
	private View.OnClickListener cardClickListener;
	private StatusManager statusManager;
	private final AvatarIconListener iconListener = new AvatarIconListener(this);
	private final FriendStatusObserver friendStatusObserver = new FriendStatusObserver(this);
	private final ShieldListChangeObserver shieldListObserver = new ShieldListChangeObserver(this);
	private final CardNavigator navigator = new CardNavigator();
	/** Asks for the account's own card again when another screen has changed it. */
	private final BroadcastReceiver cardUpdateReceiver = new CardUpdateReceiver(this);

	public static QQAppInterface getAvatarApp(FriendProfileCardActivity a) { return a.app; }
	public static QQAppInterface getCardAccount(FriendProfileCardActivity a) { return a.app; }
	public static QQAppInterface getCardHolder(FriendProfileCardActivity a) { return a.app; }
	public static QQAppInterface getCardHolderCheck(FriendProfileCardActivity a) { return a.app; }
	public static QQAppInterface getCardRuntime(FriendProfileCardActivity a) { return a.app; }
	public static QQAppInterface getCardService(FriendProfileCardActivity a) { return a.app; }
	public static QQAppInterface getCardSession(FriendProfileCardActivity a) { return a.app; }
	public static QQAppInterface getPreviewHolder(FriendProfileCardActivity a) { return a.app; }
	public static QQAppInterface getUinHolder(FriendProfileCardActivity a) { return a.app; }
	public static QQAppInterface getUserCardHolder(FriendProfileCardActivity a) { return a.app; }

	public static CardNavigator getCardDispatcher(FriendProfileCardActivity a)
	{
		return a.navigator;
	}

	public static boolean isCardEditable(FriendProfileCardActivity a)
	{
		return a.canEdit();
	}

	public static boolean isSelfCard(FriendProfileCardActivity a)
	{
		return a.isMyself();
	}

	public static void refreshCard(FriendProfileCardActivity a)
	{
		a.refreshAll();
	}

	/** Reports the account uin as unsafe on behalf of selfUin (met in the chat chatUin, or ""); a toast tells the answer. */
	public static void safetyReport(final Activity activity, String chatUin, String uin, String selfUin)
	{
		QQAppInterface app = (QQAppInterface) BaseApplicationImpl.getApplication().getRuntime();
		((CardHandler) app.getBusinessHandler(3)).safetyReport(chatUin, uin, selfUin, new BusinessObserver() {
			@Override
			public void onUpdate(int type, boolean isSuccess, Object data)
			{
				Toast.makeText(activity, isSuccess ? "举报成功，客服人员会尽快处理" : "举报失败，请稍后重试", Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		profileInfo = profileData;
		if (profileInfo == null) {
			profileInfo = profileData = new AllInOne(getIntent().getStringExtra("uin"));
		}
		if (app != null) {
			cardHandler = (CardHandler) app.getBusinessHandler(3);
		}
		registerReceiver(cardUpdateReceiver, new IntentFilter("com.tencent.mobileqq.card.modify"));
		if (getClass() != FriendProfileCardActivity.class) {
			return;
		}
		setContentView(R.layout.qq_profilecard_layout);
		cardClickListener = new ProfileCardClickListener(this);
		findViewById(R.id.profilecard_back).setOnClickListener(new ProfileBackClickListener(this));
		findViewById(R.id.profilecard_close).setOnClickListener(new CloseCardClickListener(this));
		View avatarArea = findViewById(R.id.profilecard_avatar_area);
		avatarArea.setTag(new ItemTag(1, null));
		avatarArea.setOnClickListener(cardClickListener);
		avatarView = (ImageView) findViewById(R.id.profilecard_avatar);
		statusIconView = (ImageView) findViewById(R.id.profilecard_status_icon);
		nameView = (TextView) findViewById(R.id.profilecard_name);
		uinView = (TextView) findViewById(R.id.profilecard_uin);
		// a long press on the number offers to copy it
		uinView.setOnLongClickListener(new BubbleLongClickListener(this));
		signView = (TextView) findViewById(R.id.profilecard_sign);
		rows = (LinearLayout) findViewById(R.id.profilecard_rows);
		if (profileInfo.contactInfos != null && !profileInfo.contactInfos.isEmpty()) {
			selectedContact = profileInfo.contactInfos.get(0);
		}
		if (app != null) {
			card = ((FriendsManager) app.getManager("FRIEND_MANAGER")).getCard(profileInfo.uin);
			shielded = ((ShieldMsgManger) app.getManager("SHIELD_LIST_MANAGER")).isUinShielded(profileInfo.uin);
			addObserver(friendStatusObserver);
			addObserver(shieldListObserver);
			if (isMyself()) {
				statusManager = (StatusManager) app.getManager("STATUS");
				statusManager.addIconListener(iconListener);
				richStatusIcon = statusManager.getMyStatus();
			}
			if (getMobileNo() != null) {
				// the phone contact's card is kept (or made) for its number, then shown
				new ContactCardSaveThread(this, "ContactCardSave").start();
			}
		}
		refreshAll();
	}

	@Override
	protected void onDestroy()
	{
		if (rows != null) {
			removeObserver(friendStatusObserver);
			removeObserver(shieldListObserver);
			if (statusManager != null) {
				statusManager.removeIconListener(iconListener);
			}
		}
		handler.removeCallbacksAndMessages(null);
		pendingQueue.clear();
		unregisterReceiver(cardUpdateReceiver);
		super.onDestroy();
	}

	public QQAppInterface getAccountInfo() { return app; }
	public QQAppInterface getSelfAccount() { return app; }

	public String getSelfUin()
	{
		return app == null ? null : app.getCurrentAccountUin();
	}

	public Card getSelfCard()
	{
		return isMyself() ? card : null;
	}

	public Card getCardCache()
	{
		return card;
	}

	public CardNavigator getBackHandler()
	{
		return navigator;
	}

	/** Whether the card is the current account's own. */
	public boolean isMyself()
	{
		String self = getSelfUin();
		return self != null && profileInfo != null && self.equals(profileInfo.uin);
	}

	public boolean isSelfProfile()
	{
		return isMyself();
	}

	public boolean canEdit()
	{
		return isMyself();
	}

	public boolean isEditing()
	{
		return editing;
	}

	/** A number can be copied when the card shows one. */
	public boolean canCopyUin()
	{
		return profileInfo != null && !TextUtils.isEmpty(profileInfo.uin) && TextUtils.isDigitsOnly(profileInfo.uin);
	}

	public String getAvatarUin()
	{
		return profileInfo == null ? null : profileInfo.uin;
	}

	/** The file of the shown person's avatar. */
	public String getAvatarFile()
	{
		String uin = getAvatarUin();
		return app == null || uin == null ? null : app.getFaceFilePath(uin);
	}

	public String getMobileNo()
	{
		CardContactInfo info = getContactInfo();
		return info == null ? null : info.mobileCode;
	}

	public CardContactInfo getContactInfo()
	{
		return selectedContact;
	}

	public void copyText(String s)
	{
		ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
		if (cm != null && s != null) {
			cm.setPrimaryClip(ClipData.newPlainText("text", s));
		}
	}

	public void showToast(int resId, int type)
	{
		Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
	}

	public void showTip(int resId, int type)
	{
		showToast(resId, type);
	}

	/** Shows the card again from what is known of the person: name, number, signature, avatar, status icon and rows. */
	public void refreshAll()
	{
		if (rows == null || profileInfo == null) {
			return;
		}
		String name = profileInfo.remark != null ? profileInfo.remark : profileInfo.nickname;
		if (card != null && !TextUtils.isEmpty(card.strNick)) {
			name = card.strNick;
		}
		if (name == null && isMyself()) {
			name = app.getCurrentNickname();
		}
		nameView.setText(name != null ? name : profileInfo.uin);
		uinView.setText(profileInfo.uin);
		uinView.setTag(new ItemTag(3, profileInfo.uin));
		String sign = card != null ? card.strSign : profileInfo.signature;
		if (richStatusIcon != null && !richStatusIcon.isEmpty()) {
			sign = richStatusIcon.getPlainText();
		}
		signView.setText(sign);
		if (app != null && profileInfo.uin != null && !profileInfo.uin.equals(avatarView.getTag())) {
			Bitmap face = BitmapFactory.decodeFile(getAvatarFile());
			Drawable drawable = face != null ? new BitmapDrawable(getResources(), face)
					: getResources().getDrawable(R.drawable.chat_member_face_default);
			handler.post(new DrawableSetRunnable(this, drawable, avatarView, profileInfo.uin));
		}
		if (statusManager != null && richStatusIcon != null && richStatusIcon.actionId != 0) {
			// a missing icon is asked of the status server; AvatarIconListener shows it when it comes
			Bitmap icon = statusManager.getStatusIcon(richStatusIcon.actionId, 200);
			handler.post(new ImageSetRunnable(this, icon == null ? null : new BitmapDrawable(getResources(), icon), statusIconView));
		}
		rows.removeAllViews();
		if (canEdit()) {
			addRow(R.layout.qq_profilecard_edit, 2, null, "编辑资料");
			addRow(R.layout.qq_profilecard_edit, 17, null, "照片墙");
		}
		if (profileInfo.contactInfos != null) {
			for (CardContactInfo contact : profileInfo.contactInfos) {
				addRow(R.layout.qq_profilecard_edit, 4, contact,
						(contact.contactName != null ? contact.contactName + "  " : "") + contact.mobileCode);
			}
		}
		if (isFriend()) {
			addRow(R.layout.qq_profilecard_btn, 6, null, "设置");
			if (shielded) {
				addRow(R.layout.qq_profilecard_btn, 18, null, "取消屏蔽");
			} else {
				addRow(R.layout.qq_profilecard_btn, 16, null, "屏蔽此人");
			}
			addRow(R.layout.qq_profilecard_btn, 7, null, "删除好友");
		}
		if (!isMyself()) {
			addRow(R.layout.qq_profilecard_btn, 8, null, "举报");
		}
		addRow(R.layout.qq_profilecard_btn, 13, null, "分享");
	}

	/** Adds a row of the card (layout: a TextView) that ProfileCardClickListener takes by its tag. */
	private void addRow(int layout, int itemType, Object data, String label)
	{
		TextView row = (TextView) LayoutInflater.from(this).inflate(layout, rows, false);
		row.setText(label);
		row.setTag(new ItemTag(itemType, data));
		row.setOnClickListener(cardClickListener);
		rows.addView(row);
	}

	private boolean isFriend()
	{
		return profileInfo != null && profileInfo.isFriend;
	}

	public void reloadProfile()
	{
		refreshAll();
	}

	public void resetState()
	{
		editing = false;
		menuVisible = false;
		refreshAll();
	}

	/** Takes the card of uin (card may be null when only the number is known). */
	public void loadCard(Card card, String uin)
	{
		if (profileInfo != null && uin != null && uin.equals(profileInfo.uin)) {
			if (card != null) {
				this.card = card;
			}
			refreshAll();
		}
	}

	public void updateCard(Card card, boolean notify)
	{
		if (card != null) {
			this.card = card;
		}
		if (notify) {
			refreshAll();
		}
	}

	public void updateContactCard(ContactCard contactCard, boolean notify)
	{
		this.contactCard = contactCard;
		if (notify) {
			refreshAll();
		}
	}

	/** The person's feed or contact card changed (told from any thread): the card is shown again on the UI thread. */
	public void refreshFeed(long feedTime, byte[] seed, Object feeds)
	{
		handler.post(new ProfileRefreshRunnable(this));
	}

	/** The shield state of the shown person changed (the shield observers): shielded on success. */
	public void updateOnlineState(boolean success, boolean shielded)
	{
		if (success) {
			this.shielded = shielded;
		}
		refreshAll();
	}

	public void applyRichStatusIcon(RichStatus status)
	{
		this.richStatusIcon = status;
		refreshAll();
	}

	public void onCardSelected(Card card)
	{
		showCardDetail(card);
	}

	public void showCardDetail(Card card)
	{
		if (card != null) {
			this.card = card;
		}
		refreshAll();
	}

	/** Runs a pending card update (PendingTaskRunnable calls it off the UI thread). */
	public void runTask(CardUpdateTask task)
	{
		task.run();
	}

	public void setMenuVisible(boolean visible)
	{
		this.menuVisible = visible;
	}

	/** Opens the editor of the own card; editing needs the own card. */
	public void openEditor(boolean focusSign, Object item)
	{
		if (canEdit()) {
			editing = true;
			editInfo();
		}
	}

	/** The own card's details editor (as ProfileCardClickListener's item 9 opens it, for request 1007). */
	public void editInfo()
	{
		if (!canEdit()) {
			return;
		}
		startActivityForResult(new Intent(this, DetailProfileActivity.class), 1007);
	}

	public void editRemark()
	{
		Intent intent = new Intent(this, EditActivity.class);
		intent.putExtra("uin", profileInfo.uin);
		intent.putExtra("title", "remark");
		intent.putExtra("current", profileInfo.remark);
		startActivity(intent);
	}

	public void addFriend()
	{
		if (profileInfo == null || profileInfo.uin == null) {
			return;
		}
		startActivity(AddFriendLogicActivity.createAddFriendIntent(this, 1, profileInfo.uin, null, 0, 0,
				profileInfo.nickname, null, null, null, null));
	}

	/** Opens the chat with the shown person. */
	public void openChat(CardContactInfo contact)
	{
		if (profileInfo == null || profileInfo.uin == null) {
			return;
		}
		Intent intent = new Intent(this, ChatActivity.class);
		intent.putExtra("uin", profileInfo.uin);
		intent.putExtra("uintype", contact != null ? 1006 : 0);
		startActivity(intent);
	}

	public void sendSms(CardContactInfo contact)
	{
		if (contact != null && contact.mobileCode != null) {
			startSafely(new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + contact.mobileCode)));
		}
	}

	public void startCall(CardContactInfo contact)
	{
		if (contact != null && contact.mobileCode != null) {
			startSafely(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + contact.mobileCode)));
		}
	}

	public void callContact(CardContactInfo contact)
	{
		startCall(contact);
	}

	public void sendSmsToContact(CardContactInfo contact)
	{
		sendSms(contact);
	}

	public void copyContact(CardContactInfo contact)
	{
		if (contact != null) {
			copyText(contact.mobileCode);
		}
	}

	private void startSafely(Intent intent)
	{
		try {
			startActivity(intent);
		} catch (Exception e) {
			QLog.d(TAG, 2, "no screen for " + intent + ": " + e);
		}
	}

	public void viewFriendAlbum(String uin)
	{
		if (uin != null) {
			enterPhotoList(this, 4, uin);
		}
	}

	public void onShareClick()
	{
		if (profileInfo == null || profileInfo.uin == null) {
			return;
		}
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, profileInfo.uin);
		startSafely(Intent.createChooser(intent, null));
	}

	public void onReportClick()
	{
		reportAccount(profileInfo == null ? null : profileInfo.uin);
	}

	public void reportAccount(String uin)
	{
		safetyReport(this, "", uin, app == null ? null : app.getAccount());
	}

	/** Asks which action on the card to take; the entries are those of menuIds. */
	public void showActionSheet(int type)
	{
		menuVisible = true;
	}

	/** The entries of the card's action sheet, by the ids that menuIds holds (ActionSheetClickListener takes them). */
	private static final String[] MENU_LABELS = { "编辑资料", "更多", "头像", "相册", "加为好友", "收起", "展开", "发消息", "打电话", "发短信",
			"复制号码", "更换头像", "查看大图", "拍照", "从相册选择", "取消" };

	/** Shows the action sheet of the given ids (menuIds; -1 ends them); a tapped entry goes to ActionSheetClickListener. */
	public void showActionSheet(int[] ids)
	{
		ActionSheet sheet = ActionSheet.create(this);
		for (int id : ids) {
			if (id < 0 || id >= MENU_LABELS.length) {
				break;
			}
			sheet.addButton(MENU_LABELS[id]);
		}
		sheet.setOnButtonClickListener(new ActionSheetClickListener(this, sheet));
		sheet.show();
	}

	public void showMoreMenu()
	{
		setMenuVisible(true);
	}

	/** The own avatar's sheet: change it (a second sheet: take a photo or pick one) or view it. */
	public void showAvatarOptions()
	{
		snapshot = snapshotUri = null;
		if (canEdit()) {
			menuIds = new int[] { 11, 12, 15, -1, -1 };
			showActionSheet(menuIds);
		}
	}

	public void onSettingsClick()
	{
		if (profileInfo != null && profileInfo.uin != null) {
			Intent intent = new Intent(this, ChatSettingActivity.class);
			intent.putExtra("uin", profileInfo.uin);
			startActivity(intent);
		}
	}

	public void onProfileItemClick()
	{
		if (canEdit()) {
			editInfo();
		}
	}

	public void onVoiceViewClick()
	{
		refreshAll();
	}

	/** Sets whether the person is marked special; the mark is kept by the message service. */
	public void onSpecialFlag(boolean special, String uin)
	{
		QLog.d(TAG, 2, "special flag " + special + " for " + uin + ": no message service");
	}

	public void onBlockClick()
	{
		toggleShield(true);
	}

	public void onUnblockClick()
	{
		toggleShield(false);
	}

	/** Shielding is kept by the message service, which answers no request here: the state stays. */
	public void toggleShield(boolean shield)
	{
		QLog.d(TAG, 2, "shield " + shield + ": no message service, stays " + shielded);
		refreshAll();
	}

	public void changeGroup()
	{
		QLog.d(TAG, 2, "change group: no message service");
	}

	public void onDeleteClick()
	{
		new AlertDialog.Builder(this).setMessage(profileInfo == null ? "" : profileInfo.uin)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						deleteFriend();
					}
				}).setNegativeButton(android.R.string.cancel, new FriendCardDialogListener(this)).show();
	}

	/** Deleting a friend goes to the message service, which answers no request here. */
	public void deleteFriend()
	{
		QLog.d(TAG, 2, "delete friend: no message service");
	}

	/** Clears the history of the chat with the shown person. */
	public void clearChatHistory()
	{
		if (profileInfo == null || profileInfo.uin == null) {
			return;
		}
		Intent intent = new Intent(this, ChatHistory.class);
		intent.putExtra("uin", profileInfo.uin);
		intent.putExtra("uintype", 0);
		startActivity(intent);
	}

	public void openItemType5() { editRemark(); }
	public void openItemType6() { openChat(null); }
	public void openItemType7() { viewFriendAlbum(profileInfo == null ? null : profileInfo.uin); }
	public void openItemType13() { onShareClick(); }
	public void openItemType15() { onSettingsClick(); }
	public void openItemType16() { clearChatHistory(); }
	public void openItemType18() { onReportClick(); }

	/** Leaves the card: back to the screen before, or to the main screen when the card asks for it. */
	public static class CardNavigator
	{
		public void handleBack(Activity activity)
		{
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
		}

		public void returnHome(Activity activity)
		{
			Intent intent = new Intent(activity, MainActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			activity.startActivity(intent);
			activity.finish();
		}
	}
}
