package com.tencent.mobileqq.app;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.tencent.mobileqq.data.Friends;
import com.tencent.mobileqq.data.PhoneContact;
import com.tencent.mobileqq.persistence.EntityManager;
import com.tencent.mobileqq.persistence.EntityTransaction;
import com.tencent.qphone.base.util.QLog;

import java.util.ArrayList;
import java.util.List;

/**
 * The phone's address book as the current account sees it: the contacts read from the phone are
 * PhoneContact rows of the account's database, kept in memory once loaded. The phone number the
 * account is bound to, and the times of the last exchanges with the contact service, stand in the
 * account's preferences.
 *
 * Bind states: 0 no phone bound, 1 and up a phone is bound.
 */
public class PhoneContactManagerImp implements mqq.manager.Manager {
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

	public PhoneContactManagerImp(QQAppInterface app) {
		this.app = app;
		this.em = app.getEntityManagerFactory().createEntityManager();
		this.preferences = app.getApp().getSharedPreferences("contact_bind_info" + app.getCurrentAccountUin(),
				Context.MODE_PRIVATE);
		this.isFirst = !preferences.getBoolean("contact_bind_info_upload", false);
		this.statusFlags = preferences.getLong("contact_status_flags", 0L);
		this.featureFlags = preferences.getLong("contact_feature_flags", 0L);
		this.displayFlags = preferences.getInt("contact_display_flags", 0);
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
		return getSelfBindState() > 0;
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

	/** Reads the stored contacts into memory. */
	public void loadContactList() {
		List list = em.query(PhoneContact.class, null, null, "name asc");
		ArrayList<PhoneContact> l = new ArrayList<PhoneContact>();
		if (list != null) {
			for (Object o : list) {
				l.add((PhoneContact) o);
			}
		}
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

	/**
	 * Reads the phone's contacts into the database. The contact service that would match them to
	 * accounts is not rebuilt, so a contact keeps the account it was matched to before, if any.
	 */
	public void uploadPhoneContacts() {
		if (!isContactAccessible()) {
			return;
		}
		ContentResolver cr = app.getApp().getContentResolver();
		Cursor c = null;
		EntityTransaction t = em.getTransaction();
		t.begin();
		try {
			c = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, new String[] {
					ContactsContract.CommonDataKinds.Phone.CONTACT_ID, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
					ContactsContract.CommonDataKinds.Phone.NUMBER }, null, null, null);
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
		} catch (Exception e) {
			QLog.w(TAG, 1, "reading the address book failed " + e);
		} finally {
			t.end();
			if (c != null) {
				c.close();
			}
		}
		loadContactList();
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
		contacts = null;
		em.close();
	}
}
