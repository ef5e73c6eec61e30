/*
 * Maps small integer indexes to fully qualified class-name strings kept in five fixed static
 * arrays: login models, sync processors, DAOs, vCard codecs and net adapters. Each getter reads
 * its own array at the given position. When the index falls outside the array, the getter logs an
 * error and returns null instead of throwing. Array positions line up with the values of the
 * matching enums in this package; for example, vCard index 1 is VCard4SMS and login index 4 is
 * QQLoginModelA2.
 */
package com.tencent.belnonor.sdk.defines;

import com.tencent.belnonor.sdk.utils.log.Plog;

public class ClassIndexResolver {

	/**
	 * Six login model names; slots 0 to 5 follow LoginClassIndex order.
	 */
	private static final String[] loginClassNames = {
		"com.tencent.belnonor.sdk.apps.account.qq.QQLoginModel",
		"com.tencent.belnonor.sdk.apps.account.mobile.MobileLoginModel",
		"com.tencent.belnonor.sdk.apps.account.thirdparty.ThirdPartyLoginModel",
		"com.tencent.belnonor.sdk.apps.account.thirdparty.VKeyLoginModel",
		"com.tencent.belnonor.sdk.apps.account.qq.QQLoginModelA2",
		"com.tencent.belnonor.sdk.apps.account.qq.QQLoginModelVkey"	
	};	
	
	/**
	 * Negative and too-large indexes both land in the catch, because
	 * ArrayIndexOutOfBoundsException is a subclass of IndexOutOfBoundsException; for example,
	 * index 6 logs and returns null.
	 */
	public static String getLoginClassName2(int index) {
		
		String name = null;
		
		try {		
			name = loginClassNames[index];
		} catch (IndexOutOfBoundsException e) {
			Plog.e("ClassDefiner", "getLoginClassName()" + e.toString());
		}
		
		return name;
	}
	
	/**
	 * Two sync processor names; slot 0 matches E_CLASS_INDEX_DhwSyncProcessor and slot 1 matches
	 * E_CLASS_INDEX_SyncProcessor.
	 */
	private static final String[] syncClassNames = {
		"com.tencent.belnonor.sdk.sync.datasync.dhw.DhwSyncProcessor",
		"com.tencent.belnonor.sdk.sync.datasync.tcc.TccSyncProcessor"
	};
	
	public static String getSyncClassName2(int index) {
		
		String name = null;
		
		try {		
			name = syncClassNames[index];
		} catch (IndexOutOfBoundsException e) {
			Plog.e("ClassDefiner", "getSyncClassName()" + e.toString());
		}
		
		return name;
	}
	
	private static final String[] daoClassNames = {
		"com.tencent.belnonor.sdk.sync.contact.SYSContactDao",
		"com.tencent.belnonor.sdk.sync.sms.SYSSmsDao",
		"com.tencent.belnonor.sdk.sync.calllog.SYSCallLogDao"
	};
	
	public static String getDaoClassName2(int index) {
		
		String name = null;
		
		try {		
			name = daoClassNames[index];
		} catch (IndexOutOfBoundsException e) {
			Plog.e("ClassDefiner", "getDaoClassName()" + e.toString());
		}
		
		return name;
	}
	
	/**
	 * VCard class names in VcardClassIndex order: contact 0, SMS 1, call log 2.
	 */
	private static final String[] vCardClassNames = {
		"com.tencent.belnonor.sdk.defines.VCard4Contact",
		"com.tencent.belnonor.sdk.defines.VCard4SMS",
		"com.tencent.belnonor.sdk.defines.VCard4CallLog"
	};
	
	public static String getVCardClassName2(int index) {
		
		String name = null;
		
		try {
			name = vCardClassNames[index];
		} catch (IndexOutOfBoundsException e) {
			Plog.e("ClassDefiner", "getVCardClassName()" + e.toString());
		}
		
		return name;
	}
	
	/**
	 * Holds only one entry, so any index other than 0 returns null.
	 */
	private static final String[] netAdapterClassNames = {
			"com.tencent.belnonor.sdk.libs.netengine.DhwNetAdapter"
		};
	
	public static String getNetAdapterClassName2(int index) {
		
		String name = null;
		
		try {		
			name = netAdapterClassNames[index];
		} catch (IndexOutOfBoundsException e) {
			Plog.e("ClassDefiner", "getNetAdapterClassName()" + e.toString());
		}
		
		return name;
	}
}
