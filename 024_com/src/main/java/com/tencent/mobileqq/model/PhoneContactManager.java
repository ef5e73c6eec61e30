package com.tencent.mobileqq.model;

import SecurityAccountServer.RespondQueryQQBindingStat;

import com.tencent.mobileqq.data.PhoneContact;

import java.util.List;

import mqq.manager.Manager;

/**
 * Manager for phone contacts and for the account's mobile binding state and sync.
 */
public interface PhoneContactManager extends Manager {

	public void clearContacts();

	public void deleteContacts(List contacts);

	/**
	 * Deletes only by the given version; saveContactsByVersion is its counterpart for saving.
	 */
	public void deleteContactsByVersion(List contacts, long version);

	public int getBindState();

	public PhoneContact findPhoneContact(String uin);

	public PhoneContact getContactByUin(String mobile);

	public PhoneContact lookupPhoneContact(String key);

	public String getLastSyncTime();

	public void resetBindState();

	public String getBindMobile();

	public String getContactName(String mobile);

	public List getUnbindContacts();

	/** The contacts recommended to the account (RecommendContactMsg), newest first. */
	public List getRecommendContacts();

	/** Whether a recommended contact has not been seen yet. */
	public boolean hasNewRecommend();

	/** Asks whether there are new recommended contacts. */
	public void checkRecommendUpdate();

	/**
	 * Takes raw bytes; how they are parsed is up to the implementation.
	 */
	public void handleBindingData(byte[] data);

	public void requestBinding();

	/** Asks the contact service to bind this number (with its nation code) to the account. */
	public void requestBind(String nationCode, String mobile);

	public void reloadBinding();

	public void startSync();

	public void notifyContactsChanged();

	/** Marks the phone's contacts as changed (or not) since the last upload. */
	public void setContactsChanged(boolean changed);

	public void flushContacts();

	public void onBindResult(String uin, String mobile);

	public void saveContact(String uin, String mobile);

	public void saveContactsByVersion(List LocalContacts, long Version);

	public void setSyncEnabled(boolean enabled);

	public void stopSync();

	public void updateBindInfo(String uin, String mobile);

	public void updateContact(String mobile, String bindMobile);

	public RespondQueryQQBindingStat getBindingStat();

	public String getBindPhone(String uin);

	public List getPhoneContacts();

	/** The remarks suggested for friends from their names in the address book (PhoneSmartNote). */
	public List getAllNotes();

	/**
	 * Passes the last refresh time, a refresh count, and separate lists of added and deleted
	 * contacts.
	 */
	public void syncContacts(long mLastTimeNonMobileRefresh, long lastTimeNonMobileRefreshTimes, List add, List del);

	public void setBindingStat(RespondQueryQQBindingStat stat);

	public boolean isBindSyncing();

	public boolean isBound();

	public void removeContact(String uin);

	public boolean isSyncing();

	public boolean isMobileBound();

	/** The user opened the phone contacts page (the matched contacts are asked for again). */
	public void onPhoneContactEntered();

	static final String LOG_TAG = "PhoneContactManager";
    /**
     * Bind states use distinct values 0 to 5; BIND_STATE_UNKNOWN is 0.
     */
    static final int BIND_STATE_MOBILE_CHANGE = 3;
    static final int BIND_STATE_OK = 1;
    static final int BIND_STATE_PC_BIND = 2;
    static final int BIND_STATE_UNBIND = 5;
    static final int BIND_STATE_UNBIND_CONTACT = 4;
    static final int BIND_STATE_UNKNOWN = 0;
    /**
     * Binder origin values run 0 to 3, separate from the bind state values.
     */
    static final int ORIGIN_BINDER_RESERVED = 0;
    static final int ORIGIN_BINDER_MOBILEQQ = 1;
    static final int ORIGIN_BINDER_PC = 2;
    static final int ORIGIN_BINDER_NOSTORE = 3;

}
