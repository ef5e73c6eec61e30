/*
 * Finds out whether the app may write contacts by inserting a raw contact and then deleting it.
 * The answer is cached as an int under the "C_U_A_N" config key: 0 not yet known, 1 granted, 2 not
 * granted. updateContactPermissionState fills in the key once and isContactPermissionGranted only
 * reads it, so the update must run first or the read gives false. checkContactPermissionDeny runs
 * the same probe on demand without touching the cached key.
 */
package com.tencent.belnonor.sdk.utils;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.provider.ContactsContract;
import android.provider.ContactsContract.RawContacts;

import com.tencent.belnonor.sdk.core.config.ConfigDao;
import com.tencent.belnonor.sdk.interfaces.IConfigDao;
import com.tencent.belnonor.sdk.utils.log.Plog;

import java.util.ArrayList;

/**
 * 通过插入/删除联系人检测是否有联系人权限
 */
public class ContactPermissionCheckUtil {

	/**
	 * 标记权限是否被拒绝
	 */
	private static boolean permissionDenied = false;

	public static boolean isContactPermissionGranted() {
		IConfigDao configDao = ConfigDao.getInstance();

		// An unset key reads as 0, so this is false until updateContactPermissionState has stored
		// 1.
		int ret = configDao.getIntValue("C_U_A_N", 0);

		if (ret == 1)
			return true;
		else
			return false;
	}

	public static void updateContactPermissionState() {
		IConfigDao configDao = ConfigDao.getInstance();

		int ret = configDao.getIntValue("C_U_A_N", 0);

		// Acts only while the state is still 0; once 1 or 2 is stored, the answer is never
		// re-evaluated here.
		if (ret == 0) {
			// A matching Xiaomi ROM with a Xiaomi account is taken as granted without probing.
			if (MiuiUtil.isMiuiAccountReady()) {
				configDao.setIntValue("C_U_A_N", 1);
			} else if (!BelnoNorUtils.isSDKVersionBelow2()) {
				boolean granted = probeContactPermission();

				if (granted) {
					configDao.setIntValue("C_U_A_N", 1);
				} else {
					configDao.setIntValue("C_U_A_N", 2);
				}

			} else {
				// The below-2 path records 2 without probing.
				configDao.setIntValue("C_U_A_N", 2);
			}
		}
	}

	/**
	 * 通过插入/删除联系人，检测是否有联系人权限
	 */
	public static boolean checkContactPermissionDeny() {
		final String AGG_TYPE = "GG_A_R_A_TYPE";
		final String AGG_NAME = "GG_A_R_A_NAME";

		String id = insertRawContact(AGG_TYPE, AGG_NAME, "1", false);

		if (id != null && id.length() > 0) {
			// permissionDenied is static and overwritten on every call, so it holds only the
			// result of the latest call.
			permissionDenied = false;
			int result = deleteRawContact(id);
			// A failed delete is only logged; the result still counts as permitted because the
			// insert worked.
			if (result == 0) {
				Plog.e("ContactPermissionCheckUtil", "checkContactPermissionDeny deleteItem fail.");
			}
		} else {
			permissionDenied = true;
		}
		return permissionDenied;
	}

	private static boolean probeContactPermission() {
		final String AGG_TYPE = "GG_A_R_A_TYPE";
		final String AGG_NAME = "GG_A_R_A_NAME";

		// Same probe as checkContactPermissionDeny, except that it also sets "aggregation_needed"
		// to 0 on the inserted row.
		String id = insertRawContact(AGG_TYPE, AGG_NAME, "1", true);

		boolean granted = true;
		if (id != null && id.length() > 0) {
			int result = deleteRawContact(id);
			if (result == 0) {
				Plog.e("ContactPermissionCheckUtil", "checkContactPermissionDeny deleteItem fail.");
			}
		} else {
			granted = false;
		}
		return granted;
	}

	/**
	 * 插入一条联系人
	 */
	private static String insertRawContact(String agg_type, String agg_name, String agg_deleted, boolean posProbe) {

		ArrayList<ContentProviderOperation> operationList = new ArrayList<ContentProviderOperation>();
		// The test row has aggregation disabled, DIRTY set to 1 and DELETED set from the argument
		// ("1" from both callers), so it is marked deleted from the moment it exists.
		ContentProviderOperation.Builder builder = ContentProviderOperation.newInsert(RawContacts.CONTENT_URI)
				.withValue(RawContacts.AGGREGATION_MODE, RawContacts.AGGREGATION_MODE_DISABLED)
				.withYieldAllowed(true).withValue(RawContacts.DIRTY, "1").withValue(RawContacts.DELETED, agg_deleted);
		if (posProbe) {
			builder = builder.withValue("aggregation_needed", Integer.valueOf(0));
		}
		operationList.add(builder.build());

		ContentResolver contentResolver = BelnoNorUtils.APPLICATION_CONTEXT.getContentResolver();
		ContentProviderResult[] results;
		try {
			// Runs a batch of one operation, and the new row's id is parsed from the first
			// result's URI; a URI ending in /42 gives "42".
			results = contentResolver.applyBatch(ContactsContract.AUTHORITY, operationList);
			if (results == null || results.length <= 0 || results[0].uri == null) {
				return null;
			}
			long rawContactId = ContentUris.parseId(results[0].uri);

			String result = String.valueOf(rawContactId);

			Plog.i("ContactPermissionCheckUtil", result);
			return result;
		} catch (Throwable e) {
			Plog.e("ContactPermissionCheckUtil", e.getMessage());
			return null;
		}
	}

	/**
	 * 删除一条联系人
	 */
	private static int deleteRawContact(String rawContactId) {
		// Returns the number of rows deleted; a null or empty id, or any Throwable, gives 0.
		if (rawContactId == null || rawContactId.length() == 0) {
			return 0;
		}

		int result = 0;

		ContentResolver contentResolver = BelnoNorUtils.APPLICATION_CONTEXT.getContentResolver();
		try {
			result = contentResolver.delete(RawContacts.CONTENT_URI, RawContacts._ID
					+ "=?", new String[] { rawContactId });
		} catch (Throwable e) {
			Plog.e("ContactPermissionCheckUtil", "deleteItem " + e.getMessage());
		}

		return result;
	}
}
