package com.tencent.mobileqq.phonecontact;

import com.tencent.mobileqq.app.BusinessObserver;

/**
 * Told the outcome of the phone-binding and address-book requests on the UI thread: onUpdate hands each
 * type to the matching onXxx method (the TYPE_ constants), whose bodies are empty for subclasses to fill.
 * Callbacks that the screens name in more than one way forward to each other in one direction, so a
 * subclass may override either name.
 */
public class ContactBindObserver implements BusinessObserver {
	public static final int TYPE_QUERY_BIND_STATE = 1;
	public static final int TYPE_UPLOAD_CONTACT = 2;
	public static final int TYPE_QUERY_CONTACT_LIST = 3;
	public static final int TYPE_CHECK_CONTACT_UPDATE = 4;
	public static final int TYPE_BIND_MOBILE = 5;
	public static final int TYPE_UNBIND_MOBILE = 6;
	public static final int TYPE_VERIFY_BIND_CODE = 7;
	public static final int TYPE_REBIND_MOBILE = 8;

	@Override
	public void onUpdate(int type, boolean isSuccess, Object data) {
		Object[] args = data instanceof Object[] ? (Object[]) data : new Object[] { data };
		switch (type) {
		case TYPE_QUERY_BIND_STATE:
			onQueryBindState(isSuccess, (Boolean) arg(args, 0, Boolean.FALSE));
			break;
		case TYPE_UPLOAD_CONTACT:
			onUploadContact(isSuccess);
			break;
		case TYPE_QUERY_CONTACT_LIST:
			onQueryContactList(isSuccess, (Boolean) arg(args, 0, Boolean.FALSE));
			break;
		case TYPE_CHECK_CONTACT_UPDATE:
			onCheckContactUpdate(isSuccess, (Boolean) arg(args, 0, Boolean.FALSE));
			break;
		case TYPE_BIND_MOBILE:
			onBindMobile(isSuccess);
			break;
		case TYPE_UNBIND_MOBILE:
			onUnbindMobile(isSuccess, (Integer) arg(args, 0, Integer.valueOf(0)));
			break;
		case TYPE_VERIFY_BIND_CODE:
			onVerifyBindCode(isSuccess);
			break;
		case TYPE_REBIND_MOBILE:
			onRebindMobile(isSuccess);
			break;
		default:
			break;
		}
	}

	private static Object arg(Object[] args, int i, Object dflt) {
		return i < args.length && args[i] != null ? args[i] : dflt;
	}

	/** The bind state was asked for; changed tells whether it differs from the one known before. */
	protected void onQueryBindState(boolean isSuccess, boolean changed) {
		onBindStateChanged(isSuccess, changed);
	}

	protected void onBindStateChanged(boolean isSuccess, boolean changed) {
		onBindStateUpdated(isSuccess, changed);
	}

	protected void onBindStateUpdated(boolean isSuccess, boolean changed) {
	}

	/** The address book was uploaded. */
	protected void onUploadContact(boolean isSuccess) {
		onUpdateContacts(isSuccess);
	}

	protected void onUpdateContacts(boolean isSuccess) {
	}

	/** The matched contact list was fetched; changed tells whether it differs from the stored one. */
	protected void onQueryContactList(boolean isSuccess, boolean changed) {
	}

	protected void onCheckContactUpdate(boolean isSuccess, boolean needUpdate) {
	}

	/** A phone was bound to the account. */
	protected void onBindMobile(boolean isSuccess) {
		onContactBindResult(isSuccess);
	}

	/** The phone was unbound; resultCode 0 means the server took it. */
	protected void onUnbindMobile(boolean isSuccess, int resultCode) {
		onContactBindResult(isSuccess);
	}

	/** A bind or unbind request ended. */
	protected void onContactBindResult(boolean isSuccess) {
		onBindChanged(isSuccess);
	}

	protected void onBindChanged(boolean isSuccess) {
	}

	protected void onVerifyBindCode(boolean isSuccess) {
	}

	/** The account asked to bind another phone number. */
	protected void onRebindMobile(boolean isSuccess) {
		onRebind(isSuccess);
	}

	protected void onRebind(boolean isSuccess) {
	}
}
