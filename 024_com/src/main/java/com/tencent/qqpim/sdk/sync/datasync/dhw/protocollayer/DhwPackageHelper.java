/*
 * Builds outgoing protocol objects. package2DhwPackage serializes an InfoPayload, encrypts it with
 * the given key and wraps it in a DhwPackage tagged as command or data. getHeader fills an
 * AccountRequest from protocol settings, and convertNetWorkType maps a network code onto 1, 2 or
 * 3.
 */
package com.tencent.qqpim.sdk.sync.datasync.dhw.protocollayer;

import PRILADOR.AccountInfo;
import PRILADOR.AccountRequest;
import PRILADOR.InfoPayload;

import com.tencent.qqpim.sdk.libs.SyncCipher;
import com.tencent.qqpim.sdk.sync.datasync.dhw.protocollayer.object.DhwPackage;
import com.tencent.qqpim.sdk.sync.datasync.dhw.protocollayer.object.DhwPackage.DhwPackageType;
import com.tencent.qqpim.sdk.sync.datasync.dhw.protocollayer.object.ProtocolSettingObj;
import com.tencent.qqpim.sdk.sync.datasync.dhw.protocollayer.object.ProtocolSettingObj.Account_Type;
import com.tencent.qqpim.sdk.utils.log.Plog;

public class DhwPackageHelper {

	/**
	 * Returns null when the payload is null or when encryption yields null. info.type 0 marks a
	 * command package and any other value a data package, and the raw type is also stored in the
	 * package.
	 */
	public static DhwPackage package2DhwPackage(InfoPayload p, byte[] key) {
		if (p == null) {
			Plog.i("DhwPackageHelper", "getCommandPackage() p = null");
			return null;
		}
		byte[] srcBytes = p.toByteArray();
		byte[] bytes = SyncCipher.encrypt(srcBytes, key);
		if (bytes == null) {
			Plog.i("DhwPackageHelper", "getCommandPackage() bytes = null");
			return null;
		}

		DhwPackageType commandType = DhwPackageType.TYPE_PACKAGE_DATA;
		if (p.info.type == 0) {
			commandType = DhwPackageType.TYPE_PACKAGE_COMMAND;
		} else {
			commandType = DhwPackageType.TYPE_PACKAGE_DATA;
		}

		DhwPackage objCommandPackage = new DhwPackage(
				p.info.type, bytes, commandType);

		return objCommandPackage;
	}
	
	public static AccountRequest getHeader(ProtocolSettingObj psObj) {
		AccountRequest ar = new AccountRequest();
		
		// With null settings an empty AccountRequest comes back rather than null.
		if(psObj != null){
			AccountInfo ai = new AccountInfo();
			ai.account = psObj.getAccount();
			
			int accountType = 1;	//	1：QQ帐号 2：手机号 3：邮箱 4：facebook用户
			
			// An account type that matches none of the branches below keeps the default of 1.
			if(psObj.getAccountType() == Account_Type.QQ.toInt()) {
				accountType = 1;
			} else if(psObj.getAccountType() == Account_Type.EMAIL.toInt()) {
				accountType = 3;
			} else if(psObj.getAccountType() == Account_Type.MB.toInt()) {
				accountType = 2;
			} else if(psObj.getAccountType() == Account_Type.FB.toInt()) {
				accountType = 4;
			} 
			
			ai.type = accountType;
			ar.account = ai;
			ar.address = psObj.getLc();
			ar.level = psObj.geteType();
			ar.name = psObj.getImei();
			ar.flag = psObj.getcType();
		}
		
		return ar;
	}

	/**
	 * Input 3 gives 3 and input 1 gives 1; every other value, such as 0 or 2, gives 2.
	 */
	public static int convertNetWorkType(int netType){
		int type = 1;
		
		if(netType == 3){
			type = 3;
		} else if(netType == 1) {
			type = 1;
		} else {
			type = 2;
		}
		
		return type;
	}

}
