/*
 * Base for device models whose SIM contacts are told apart by a column in the contacts database.
 * The constructor uses android.os.Build.MODEL to pick which column marks an entry and which value
 * in it means SIM. Models not listed keep "account_name" and "SIM".
 */
package com.tencent.belnonor.sdk.adaptive.dao.utils;

import android.content.Context;
import android.net.Uri;

import com.tencent.belnonor.sdk.adaptive.core.DefaultContactUtils;

/**
 * 这是一个到Db中去查询某些值的机型
 *
 */
public class GetSIMFromDb_UtilsDao extends DefaultContactUtils{
	
	public GetSIMFromDb_UtilsDao(Context context) {
		super(context);
		// Field initializers run right after super returns, before this line, so the
		// model-specific values replace the defaults instead of being reset by them.
		getSimColumnField();
		getSimColumnValue();
	}

	private final String numberColumn = "number";
	
	private final String personColumn = "person";
	
	private final Uri phonesUri = Uri.parse("content://contacts/phones");

	/**
	 * 区分sim卡的列字段
	 */
	private String accountNameColumn = "account_name"; 

	/**
	 * sim卡的类型值
	 */
	private String accountTypeValue = "SIM"; 
	
	/**
	 * Returns null here; Sumsung_I809_UtilsDao overrides it with a comparison fragment.
	 */
	protected String getMidle() {
		return null; //这里没有数据需要去除
	}
	
	/**
	 * Matches the exact model string, for example "GT540" selects "_sync_account"; any other model
	 * leaves the field as it was.
	 */
	private void getSimColumnField(){
		if("ADR6350".equals(android.os.Build.MODEL) || "HTC Desire S".equals(android.os.Build.MODEL)){
			accountNameColumn = null;
			accountNameColumn = "account_name";
		}else if("GT540".equals(android.os.Build.MODEL)){
			accountNameColumn = null;
			accountNameColumn = "_sync_account";
		}else if("ZTE-C N600".equals(android.os.Build.MODEL)){
			accountNameColumn = null;
			accountNameColumn = "mode_id";
		}else if("SCH-i809".equals(android.os.Build.MODEL)){
			accountNameColumn = null;
			accountNameColumn = "account_name";
		}
		
	}
	
	/**
	 * Pairs with getSimColumnField branch for branch: on "ZTE-C N600" the column is "mode_id" and
	 * the value is "1".
	 */
	private void getSimColumnValue(){
		if("ADR6350".equals(android.os.Build.MODEL) || "HTC Desire S".equals(android.os.Build.MODEL)){
			accountTypeValue = null;
			accountTypeValue = "SIM";
		}else if("GT540".equals(android.os.Build.MODEL)){
			accountTypeValue = null;
			accountTypeValue = "sim";
		}else if("ZTE-C N600".equals(android.os.Build.MODEL)){
			accountTypeValue = null;
			accountTypeValue = String.valueOf(1);
		}else if("SCH-i809".equals(android.os.Build.MODEL)){
			accountTypeValue = null;
			accountTypeValue = "vnd.sec.contact.phone";
		}
	}

}
