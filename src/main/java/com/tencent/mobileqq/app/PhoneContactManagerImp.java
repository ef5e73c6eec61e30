package com.tencent.mobileqq.app;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.provider.ContactsContract;

import com.qq.taf.jce.JceInputStream;
import com.tencent.mobileqq.data.Friends;
import com.tencent.mobileqq.data.PhoneContact;
import com.tencent.mobileqq.data.RecommendContactMsg;
import com.tencent.mobileqq.data.PhoneSmartNote;
import com.tencent.mobileqq.model.PhoneContactManager;
import com.tencent.mobileqq.persistence.EntityManager;
import com.tencent.mobileqq.persistence.EntityTransaction;
import com.tencent.mobileqq.phonecontact.ContactBindObserver;
import com.tencent.mobileqq.utils.ChnToSpell;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qphone.base.util.QLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import SecurityAccountServer.RespondQueryQQBindingStat;
import unnamed.ContactChangeObserver;
import unnamed.ContactIdComparator;
import unnamed.ContactPinyinComparator;
import unnamed.PhoneContactBindObserver;
import unnamed.SmartNoteSpellComparator;

/**
 * The phone's address book as the current account sees it: the contacts read from the phone are
 * PhoneContact rows of the account's database, kept in memory once loaded. The phone number the
 * account is bound to, and the times of the last exchanges with the contact service, stand in the
 * account's preferences.
 *
 * Bind states: the BIND_STATE_ values of PhoneContactManager; 1 to 4 mean a phone is bound.
 * Requests to the contact service go through a handler whose answers tell the ContactBindObservers
 * (among them this manager's own PhoneContactBindObserver).
 */
public class PhoneContactManagerImp implements PhoneContactManager {
	private static final String TAG = "PhoneContact";

	private final QQAppInterface app;
	private final EntityManager em;
	public final SharedPreferences preferences;
	/** True until the address book was uploaded once for this account. */
	public boolean isFirst;
	/** Set when the phone's contacts changed since they were last read. */
	public boolean isContactChanged;
	public long lastUploadTime;
	public long lastDownloadTime;
	public long lastQueryBindTime;
	/** Bits of what the bound phone may do: 1 show online status, 2 show the phone login. */
	public long statusFlags;
	/** Bits of the address-book features the account has: 4 and 8 switch list parts. */
	public long featureFlags;
	/** Bits of what the contact list shows: 4 and 8 switch list parts. */
	public int displayFlags;
	private volatile List<PhoneContact> contacts;
	private final ContactHandler handler;
	private final PhoneContactBindObserver bindObserver;
	/** Marks the contacts changed when the phone's address book changes. */
	private ContactChangeObserver contactObserver;
	/** A bind request was sent and its answer has not come. */
	private volatile boolean bindSyncing;
	/** A contact-list request was sent and its answer has not come. */
	private volatile boolean syncing;

	public PhoneContactManagerImp(QQAppInterface app) {
		this.app = app;
		this.em = app.getEntityManagerFactory().createEntityManager();
		this.preferences = app.getApp().getSharedPreferences("contact_bind_info" + app.getCurrentAccountUin(),
				Context.MODE_PRIVATE);
		this.isFirst = !preferences.getBoolean("contact_bind_info_upload", false);
		this.statusFlags = preferences.getLong("contact_status_flags", 0L);
		this.featureFlags = preferences.getLong("contact_feature_flags", 0L);
		this.displayFlags = preferences.getInt("contact_display_flags", 0);
		this.handler = new ContactHandler();
		this.bindObserver = new PhoneContactBindObserver(this);
		app.addObserver(bindObserver);
		try {
			this.contactObserver = new ContactChangeObserver(this, new Handler(Looper.getMainLooper()));
			app.getApp().getContentResolver().registerContentObserver(ContactsContract.Contacts.CONTENT_URI, true,
					contactObserver);
		} catch (SecurityException e) {
			// the address book may not be read
			this.contactObserver = null;
		}
	}

	/** Sends the contact service's requests; an answer tells the ContactBindObservers under its type. */
	private final class ContactHandler extends BusinessHandler {
		ContactHandler() {
			super(PhoneContactManagerImp.this.app);
		}

		@Override
		protected Class<? extends BusinessObserver> getObserverClass() {
			return ContactBindObserver.class;
		}

		@Override
		public void onReceive(ToServiceMsg req, FromServiceMsg res, Object data) {
			int type = req == null ? -1 : req.extraData.getInt(KEY_NOTIFY_TYPE, -1);
			if (type == ContactBindObserver.TYPE_BIND_MOBILE) {
				bindSyncing = false;
			} else if (type == ContactBindObserver.TYPE_QUERY_CONTACT_LIST) {
				syncing = false;
			}
			super.onReceive(req, res, data);
		}
	}

	/** Uploads the address book (called once a phone was bound). */
	public static void _access$000(PhoneContactManagerImp m) {
		m.uploadPhoneContacts();
	}

	/** Matches the uploaded address book against the friend list. */
	public static void _access$100(PhoneContactManagerImp m) {
		m.matchContacts();
	}

	// ---- bind state

	public int getSelfBindState() {
		return preferences.getInt("contact_bind_state", 0);
	}

	public int getBindState() {
		return getSelfBindState();
	}

	public boolean hasBoundPhone() {
		return isBound();
	}

	/** A phone is bound: OK, bound from a computer, the phone changed, or its contacts not matched. */
	public boolean isBound() {
		int state = getSelfBindState();
		return state >= BIND_STATE_OK && state <= BIND_STATE_UNBIND_CONTACT;
	}

	/** The account's phone is bound and in use on this phone. */
	public boolean isMobileBound() {
		return getSelfBindState() == BIND_STATE_OK;
	}

	private void setBindState(int state) {
		preferences.edit().putInt("contact_bind_state", state).commit();
		updateBindState();
	}

	/** Forgets the bound phone: the state becomes unknown until it is asked again. */
	public void resetBindState() {
		preferences.edit().remove(AppConstants.Preferences.CONTACT_BIND_INFO_MOBILE).remove(AppConstants.Preferences.CONTACT_BIND_INFO_NATION)
				.remove(AppConstants.Preferences.CONTACT_BIND_INFO_TIME).remove(AppConstants.Preferences.CONTACT_BIND_INFO_FLAG).commit();
		setBindState(BIND_STATE_UNKNOWN);
	}

	/** The number the account is bound to, or null. */
	public String getBindMobile() {
		return preferences.getString(AppConstants.Preferences.CONTACT_BIND_INFO_MOBILE, null);
	}

	/** The account's binding as last told by the contact service, or null when none was told. */
	public RespondQueryQQBindingStat getBindingStat() {
		if (!preferences.contains(AppConstants.Preferences.CONTACT_BIND_INFO_MOBILE)) {
			return null;
		}
		RespondQueryQQBindingStat stat = new RespondQueryQQBindingStat();
		stat.mobileNo = preferences.getString(AppConstants.Preferences.CONTACT_BIND_INFO_MOBILE, "");
		stat.nationCode = preferences.getString(AppConstants.Preferences.CONTACT_BIND_INFO_NATION, "");
		stat.bindingTime = preferences.getLong(AppConstants.Preferences.CONTACT_BIND_INFO_TIME, 0L);
		stat.lastUsedFlag = preferences.getLong(AppConstants.Preferences.CONTACT_BIND_INFO_FLAG, 0L);
		return stat;
	}

	public void setBindingStat(RespondQueryQQBindingStat stat) {
		if (stat == null) {
			resetBindState();
			return;
		}
		preferences.edit().putString(AppConstants.Preferences.CONTACT_BIND_INFO_MOBILE, stat.mobileNo == null ? "" : stat.mobileNo)
				.putString(AppConstants.Preferences.CONTACT_BIND_INFO_NATION, stat.nationCode == null ? "" : stat.nationCode)
				.putLong(AppConstants.Preferences.CONTACT_BIND_INFO_TIME, stat.bindingTime)
				.putLong(AppConstants.Preferences.CONTACT_BIND_INFO_FLAG, stat.lastUsedFlag).commit();
	}

	/**
	 * Reads the account's binding from its wire form (a RespondQueryQQBindingStat): with a number
	 * the account is bound, without one it is unbound.
	 */
	public void handleBindingData(byte[] data) {
		if (data == null) {
			return;
		}
		RespondQueryQQBindingStat stat = new RespondQueryQQBindingStat();
		try {
			stat.readFrom(new JceInputStream(data));
		} catch (RuntimeException e) {
			QLog.w(TAG, 1, "binding data unreadable " + e);
			return;
		}
		setBindingStat(stat);
		setBindState(stat.mobileNo == null || stat.mobileNo.length() == 0 ? BIND_STATE_UNBIND : BIND_STATE_OK);
	}

	/**
	 * A phone was bound to an account: for the current account it is the account's own binding,
	 * for another account it is the number of the contact matched to that account.
	 */
	public void updateBindInfo(String uin, String mobile) {
		if (uin != null && uin.equals(app.getCurrentAccountUin())) {
			preferences.edit().putString(AppConstants.Preferences.CONTACT_BIND_INFO_MOBILE, mobile == null ? "" : mobile).commit();
			setBindState(mobile == null || mobile.length() == 0 ? BIND_STATE_UNBIND : BIND_STATE_OK);
		} else {
			saveContact(uin, mobile);
		}
	}

	/** The answer to a bind request. */
	public void onBindResult(String uin, String mobile) {
		bindSyncing = false;
		updateBindInfo(uin, mobile);
	}

	/** The number an account is bound to: the current account's own, else its matched contact's. */
	public String getBindPhone(String uin) {
		if (uin != null && uin.equals(app.getCurrentAccountUin())) {
			return getBindMobile();
		}
		PhoneContact pc = getContactByUin(uin);
		return pc == null ? null : pc.mobileNo;
	}

	/** Asks the contact service to bind the stored number to the account. */
	public void requestBinding() {
		bindSyncing = true;
		handler.request("ContactSvc.bind_mobile", ContactBindObserver.TYPE_BIND_MOBILE,
				preferences.getString(AppConstants.Preferences.CONTACT_BIND_INFO_NATION, ""), getBindMobile());
	}

	/** Asks the contact service to bind this number to the account. */
	public void requestBind(String nationCode, String mobile) {
		bindSyncing = true;
		handler.request("ContactSvc.bind_mobile", ContactBindObserver.TYPE_BIND_MOBILE, nationCode, mobile);
	}

	/** Asks the contact service to move this number, bound to another account, to this one. */
	public void requestRebind(String nationCode, String mobile) {
		handler.request("ContactSvc.rebind_mobile", ContactBindObserver.TYPE_REBIND_MOBILE, nationCode, mobile);
	}

	/** Sends the code that the contact service texted to the number being bound. */
	public void verifyBindCode(String mobile, String code) {
		handler.request("ContactSvc.verify_bind_code", ContactBindObserver.TYPE_VERIFY_BIND_CODE, mobile, code);
	}

	public boolean isBindSyncing() {
		return bindSyncing;
	}

	/** Asks the contact service for the account's bind state again. */
	public void reloadBinding() {
		lastQueryBindTime = System.currentTimeMillis();
		handler.request("ContactSvc.query_bind_state", ContactBindObserver.TYPE_QUERY_BIND_STATE);
	}

	/** Reads the bind state again and drops the loaded contacts when no phone is bound. */
	public void updateBindState() {
		if (!hasBoundPhone()) {
			contacts = null;
		}
	}

	/** Whether the app may read the phone's contacts. */
	public boolean isContactAccessible() {
		Cursor c = null;
		try {
			c = app.getApp().getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
					new String[] { ContactsContract.CommonDataKinds.Phone._ID }, null, null, null);
			return c != null;
		} catch (Exception e) {
			return false;
		} finally {
			if (c != null) {
				c.close();
			}
		}
	}

	/** Whether the address book should go up: never uploaded, or changed since. */
	public boolean needUploadContacts() {
		return hasBoundPhone() && (isFirst || isContactChanged);
	}

	// ---- contacts

	/** Reads the stored contacts into memory, in the order of their names' pinyin (initials first). */
	public void loadContactList() {
		List list = em.query(PhoneContact.class);
		ArrayList<PhoneContact> l = new ArrayList<PhoneContact>();
		if (list != null) {
			for (Object o : list) {
				PhoneContact pc = (PhoneContact) o;
				if (pc.pinyinFirst == null || pc.pinyinAll == null) {
					String name = pc.name == null ? "" : pc.name;
					String initials = ChnToSpell.MakeSpellCode(name, ChnToSpell.TYPE_INITIALS).toUpperCase();
					pc.pinyinFirst = initials.length() > 0 && Character.isLetter(initials.charAt(0)) ? initials : "#";
					pc.pinyinAll = ChnToSpell.MakeSpellCode(name, ChnToSpell.TYPE_FULL);
				}
				l.add(pc);
			}
		}
		Collections.sort(l, new ContactPinyinComparator(this));
		contacts = l;
	}

	public void loadContacts() {
		loadContactList();
	}

	public List<PhoneContact> getContactList() {
		if (contacts == null) {
			loadContactList();
		}
		return contacts;
	}

	public List getPhoneContacts() {
		return getContactList();
	}

	/** Drops the loaded contacts (read again on next use) and asks for the bind state again. */
	public void clearContacts() {
		contacts = null;
		reloadBinding();
	}

	/** The contacts that no account was matched to. */
	@Override
	public List getRecommendContacts() {
		List l = em.query(RecommendContactMsg.class, false, null, null, null, null, "timeStamp desc", null);
		return l == null ? new ArrayList() : l;
	}

	@Override
	public boolean hasNewRecommend() {
		List l = em.query(RecommendContactMsg.class, false, "isRead=?", new String[] { "0" }, null, null, null, "1");
		return l != null && l.size() > 0;
	}

	/** New recommendations come from the back end, which this build does not hold: none come. */
	@Override
	public void checkRecommendUpdate() {
	}

	public List getUnbindContacts() {
		List<PhoneContact> l = new ArrayList<PhoneContact>();
		for (PhoneContact pc : getContactList()) {
			if (pc.uin == null || pc.uin.length() == 0 || "0".equals(pc.uin)) {
				l.add(pc);
			}
		}
		return l;
	}

	/** The contact of a number, by its number or its unified code, or null. */
	public PhoneContact findPhoneContact(String uin) {
		if (uin == null) {
			return null;
		}
		for (PhoneContact pc : getContactList()) {
			if (uin.equals(pc.mobileNo) || uin.equals(pc.unifiedCode)) {
				return pc;
			}
		}
		return null;
	}

	/** The contact matched to an account, or null. */
	public PhoneContact getContactByUin(String mobile) {
		if (mobile == null) {
			return null;
		}
		for (PhoneContact pc : getContactList()) {
			if (mobile.equals(pc.uin)) {
				return pc;
			}
		}
		return null;
	}

	/** The contact of a number, unified code or account. */
	public PhoneContact lookupPhoneContact(String key) {
		PhoneContact pc = findPhoneContact(key);
		return pc != null ? pc : getContactByUin(key);
	}

	/** The name of the contact of a number, or null. */
	public String getContactName(String mobile) {
		PhoneContact pc = findPhoneContact(mobile);
		return pc == null ? null : pc.name;
	}

	/** Stores the contact of a number as matched to an account. */
	public void saveContact(String uin, String mobile) {
		if (mobile == null) {
			return;
		}
		PhoneContact pc = (PhoneContact) em.find(PhoneContact.class, mobile);
		if (pc == null) {
			pc = new PhoneContact();
			pc.mobileNo = mobile;
			pc.unifiedCode = mobile;
		}
		pc.uin = uin;
		if (pc.getStatus() == PhoneContact.NEW) {
			em.persistOrReplace(pc);
		} else {
			em.update(pc);
		}
		loadContactList();
	}

	/** The contact stored under a number gets the number its account is bound under (its unified code). */
	public void updateContact(String mobile, String bindMobile) {
		PhoneContact pc = mobile == null ? null : (PhoneContact) em.find(PhoneContact.class, mobile);
		if (pc != null) {
			pc.unifiedCode = bindMobile;
			em.update(pc);
			loadContactList();
		}
	}

	/** Deletes the contacts matched to an account. */
	public void removeContact(String uin) {
		if (uin != null && em.remove(PhoneContact.class, "uin=?", new String[] { uin })) {
			loadContactList();
		}
	}

	/** Deletes the given contacts. */
	public void deleteContacts(List contacts) {
		if (contacts == null || contacts.isEmpty()) {
			return;
		}
		EntityTransaction t = em.getTransaction();
		t.begin();
		try {
			for (Object o : contacts) {
				if (o instanceof PhoneContact) {
					em.remove((PhoneContact) o);
				}
			}
			t.commit();
		} finally {
			t.end();
		}
		loadContactList();
	}

	/** Stores the given contacts, each over the row of its number. */
	private void storeContacts(List list) {
		if (list == null || list.isEmpty()) {
			return;
		}
		EntityTransaction t = em.getTransaction();
		t.begin();
		try {
			for (Object o : list) {
				if (o instanceof PhoneContact) {
					em.persistOrReplace((PhoneContact) o);
				}
			}
			t.commit();
		} finally {
			t.end();
		}
	}

	private long contactsVersion() {
		return preferences.getLong("contact_list_version", 0L);
	}

	/** Deletes the contacts of a list version; a list older than the stored one is not applied. */
	public void deleteContactsByVersion(List contacts, long version) {
		if (version < contactsVersion()) {
			return;
		}
		deleteContacts(contacts);
		preferences.edit().putLong("contact_list_version", version).commit();
	}

	/** Stores the contacts of a list version; a list older than the stored one is not applied. */
	public void saveContactsByVersion(List LocalContacts, long Version) {
		if (Version < contactsVersion()) {
			return;
		}
		storeContacts(LocalContacts);
		preferences.edit().putLong("contact_list_version", Version).commit();
		loadContactList();
	}

	/** Writes the loaded contacts back to the database. */
	public void flushContacts() {
		List<PhoneContact> l = contacts;
		if (l == null) {
			return;
		}
		EntityTransaction t = em.getTransaction();
		t.begin();
		try {
			for (PhoneContact pc : l) {
				em.update(pc, true);
			}
			t.commit();
		} finally {
			t.end();
		}
	}

	/** The phone's address book changed: it goes up again, now when syncing is on. */
	public void notifyContactsChanged() {
		isContactChanged = true;
		if (preferences.getBoolean("contact_sync_enabled", true) && needUploadContacts()) {
			uploadPhoneContacts();
		}
	}

	public void setContactsChanged(boolean changed) {
		isContactChanged = changed;
	}

	public void setSyncEnabled(boolean enabled) {
		preferences.edit().putBoolean("contact_sync_enabled", enabled).commit();
		if (!enabled) {
			stopSync();
		}
	}

	/** Asks the contact service for the matched contact list, when syncing is on and a phone is bound. */
	public void startSync() {
		if (syncing || !preferences.getBoolean("contact_sync_enabled", true) || !isBound()) {
			return;
		}
		syncing = true;
		lastDownloadTime = System.currentTimeMillis();
		handler.request("ContactSvc.query_contact_list", ContactBindObserver.TYPE_QUERY_CONTACT_LIST,
				Long.valueOf(contactsVersion()));
	}

	/** The user opened the phone contacts page: the matched contact list is asked for again. */
	public void onPhoneContactEntered() {
		startSync();
	}

	/** Stops waiting for the contact list; an answer that still comes is told to the observers. */
	public void stopSync() {
		syncing = false;
	}

	public boolean isSyncing() {
		return syncing;
	}

	/** Applies a contact-list refresh: its time, the count of refreshes, and the added and deleted contacts. */
	public void syncContacts(long mLastTimeNonMobileRefresh, long lastTimeNonMobileRefreshTimes, List add, List del) {
		storeContacts(add);
		deleteContacts(del);
		preferences.edit().putLong(AppConstants.Preferences.CONTACT_LAST_QUERY_TIME, mLastTimeNonMobileRefresh)
				.putLong("contact_refresh_times", lastTimeNonMobileRefreshTimes).commit();
		loadContactList();
	}

	/** The time (ms) of the last contact-list refresh, "0" when none was applied. */
	public String getLastSyncTime() {
		return String.valueOf(preferences.getLong(AppConstants.Preferences.CONTACT_LAST_QUERY_TIME, 0L));
	}

	/**
	 * Reads the phone's contacts into the database. The contact service that would match them to
	 * accounts is not rebuilt, so a contact keeps the account it was matched to before, if any.
	 */
	public void uploadPhoneContacts() {
		if (!isContactAccessible()) {
			handler.notifyUI(ContactBindObserver.TYPE_UPLOAD_CONTACT, false, null);
			return;
		}
		boolean uploaded = false;
		ContentResolver cr = app.getApp().getContentResolver();
		Cursor c = null;
		EntityTransaction t = em.getTransaction();
		t.begin();
		try {
			c = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, new String[] {
					ContactsContract.CommonDataKinds.Phone.CONTACT_ID, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
					ContactsContract.CommonDataKinds.Phone.NUMBER }, null, null, null);
			ArrayList<PhoneContact> read = new ArrayList<PhoneContact>();
			while (c != null && c.moveToNext()) {
				String number = c.getString(2);
				if (number == null) {
					continue;
				}
				number = number.replaceAll("[^0-9+]", "");
				PhoneContact pc = (PhoneContact) em.find(PhoneContact.class, number);
				if (pc == null) {
					pc = new PhoneContact();
					pc.mobileNo = number;
				}
				pc.contactID = c.getInt(0);
				pc.name = c.getString(1);
				if (pc.unifiedCode == null) {
					pc.unifiedCode = number;
				}
				read.add(pc);
			}
			// stored in the order of their contact ids in the address book
			Collections.sort(read, new ContactIdComparator(this));
			for (PhoneContact pc : read) {
				if (pc.getStatus() == PhoneContact.NEW) {
					em.persistOrReplace(pc);
				} else {
					em.update(pc);
				}
			}
			t.commit();
			lastUploadTime = System.currentTimeMillis();
			isContactChanged = false;
			isFirst = false;
			uploaded = true;
		} catch (Exception e) {
			QLog.w(TAG, 1, "reading the address book failed " + e);
		} finally {
			t.end();
			if (c != null) {
				c.close();
			}
		}
		loadContactList();
		// the observers hear that the address book went up (ContactBindObserver.onUploadContact)
		handler.notifyUI(ContactBindObserver.TYPE_UPLOAD_CONTACT, uploaded, null);
	}

	/** Gives each contact the nickname of the friend it was matched to. */
	public void matchContacts() {
		FriendsManager fm = (FriendsManager) app.getManager(50);
		for (PhoneContact pc : getContactList()) {
			if (pc.uin == null || fm == null) {
				continue;
			}
			Friends f = fm.findFriend(pc.uin);
			if (f != null && f.name != null && !f.name.equals(pc.nickName)) {
				pc.nickName = f.name;
				em.update(pc);
			}
		}
	}

	/**
	 * A note for each friend matched to a contact whose name in the address book is not the
	 * friend's remark yet, sorted by the friend's remark or nickname.
	 */
	public List getAllNotes() {
		FriendsManager fm = (FriendsManager) app.getManager(50);
		ArrayList<PhoneSmartNote> notes = new ArrayList<PhoneSmartNote>();
		for (PhoneContact pc : getContactList()) {
			Friends f = pc.uin == null || pc.name == null || pc.name.length() == 0 || fm == null ? null : fm.findFriend(pc.uin);
			if (f == null || pc.name.equals(f.remark)) {
				continue;
			}
			PhoneSmartNote note = new PhoneSmartNote();
			note.uin = f.uin;
			note.name = pc.name;
			note.nickName = f.name;
			note.remark = f.remark;
			note.faceid = f.faceid;
			note.status = f.status;
			note.detalStatusFlag = f.detalStatusFlag;
			note.isMqqOnLine = f.isMqqOnLine;
			note.sqqOnLineState = f.sqqOnLineState;
			notes.add(note);
		}
		Collections.sort(notes, new SmartNoteSpellComparator(this));
		return notes;
	}

	private PhoneContact byCode(String unifiedCode) {
		if (unifiedCode == null) {
			return null;
		}
		for (PhoneContact pc : getContactList()) {
			if (unifiedCode.equals(pc.unifiedCode)) {
				return pc;
			}
		}
		return null;
	}

	private Friends friendOf(String unifiedCode) {
		PhoneContact pc = byCode(unifiedCode);
		FriendsManager fm = (FriendsManager) app.getManager(50);
		return pc == null || pc.uin == null || fm == null ? null : fm.findFriend(pc.uin);
	}

	/** The online status of the account a contact is matched to, 0 when unknown. */
	public int getOnlineStatus(String unifiedCode) {
		Friends f = friendOf(unifiedCode);
		return f == null ? 0 : f.status;
	}

	/** 1 when the contact's account last signed in from a phone, else 0. */
	public long getLastLoginType(String unifiedCode) {
		Friends f = friendOf(unifiedCode);
		return f == null ? 0 : f.getLastLoginType();
	}

	@Override
	public void onDestroy() {
		app.removeObserver(bindObserver);
		if (contactObserver != null) {
			app.getApp().getContentResolver().unregisterContentObserver(contactObserver);
		}
		contacts = null;
		em.close();
	}
}
