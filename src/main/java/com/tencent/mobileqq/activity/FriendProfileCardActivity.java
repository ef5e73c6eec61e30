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
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.mobileqq.app.CardHandler;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.Card;
import com.tencent.mobileqq.data.ContactCard;
import com.tencent.mobileqq.richstatus.RichStatus;
import com.tencent.qphone.base.util.QLog;
import com.tencent.widget.ActionSheet;

import java.util.LinkedList;

import unnamed.ActionSheetClickListener;
import unnamed.CardUpdateReceiver;

/**
 * The profile card of a person, opened with an "AllInOne" extra: the person's number, name and
 * card, and the actions on them. Friend operations (add, delete, group, shield, report) go to the
 * message service, which answers no request here, so they change nothing.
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
	/** Card updates waiting to run, one after the other. */
	public LinkedList pendingQueue = new LinkedList();
	public Handler handler = new Handler(Looper.getMainLooper());
	public Handler uiHandler = handler;

	private boolean editing;
	private boolean menuVisible;
	private boolean shielded;
	private boolean online;
	private TextView text;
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

	/** Reports the account uin as unsafe on behalf of selfUin; the report service is a server that is not here. */
	public static void safetyReport(Activity activity, String chatUin, String uin, String selfUin)
	{
		QLog.d(TAG, 2, "safety report of " + uin + " by " + selfUin + " in " + chatUin + ": no report service");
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
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		text = new TextView(this);
		root.addView(text);
		setContentView(root);
		refreshAll();
	}

	@Override
	protected void onDestroy()
	{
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

	/** Shows the card again from what is known of the person. */
	public void refreshAll()
	{
		if (text == null || profileInfo == null) {
			return;
		}
		StringBuilder sb = new StringBuilder();
		String name = profileInfo.remark != null ? profileInfo.remark : profileInfo.nickname;
		if (card != null && card.strNick != null) {
			name = card.strNick;
		}
		if (name != null) {
			sb.append(name).append('\n');
		}
		if (profileInfo.uin != null) {
			sb.append(profileInfo.uin).append('\n');
		}
		if (card != null && card.strSign != null) {
			sb.append(card.strSign).append('\n');
		}
		if (isFriend()) {
			sb.append(online ? "online" : "offline").append('\n');
		}
		text.setText(sb);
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

	/** The person's feed changed: the card is shown again. */
	public void refreshFeed(long feedTime, byte[] seed, Object feeds)
	{
		refreshAll();
	}

	public void updateOnlineState(boolean success, boolean online)
	{
		if (success) {
			this.online = online;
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

	public void editInfo()
	{
		if (!canEdit()) {
			return;
		}
		Intent intent = new Intent(this, EditInfoActivity.class);
		intent.putExtra("uin", profileInfo.uin);
		startActivity(intent);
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
				}).setNegativeButton(android.R.string.cancel, null).show();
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
