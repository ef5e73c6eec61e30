package com.tencent.belnonor.sdk.apps.contactaccountfilter;

import NORVANO.AccInfo;
import NORVANO.AccountConfigItem;
import NORVANO.AccountConfigList;
import NORVANO.AccountInfoItem;
import NORVANO.AccountInfoList;
import NORVANO.GetConfigReq;
import NORVANO.GetConfigResp;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.qq.jce.wup.UniPacket;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.tencent.belnonor.sdk.accesslayer.AccountInfoFactory;
import com.tencent.belnonor.sdk.accesslayer.interfaces.IAccountInfo;
import com.tencent.belnonor.sdk.core.config.ConfigDao;
import com.tencent.belnonor.sdk.interfaces.IConfigDao;
import com.tencent.belnonor.sdk.interfaces.IEntity;
import com.tencent.belnonor.sdk.object.EntityProperty;
import com.tencent.belnonor.sdk.utils.CryptorUtil;
import com.tencent.belnonor.sdk.utils.BelnoNorUtils;
import com.tencent.belnonor.sdk.utils.WupUtils;
import com.tencent.belnonor.sdk.utils.log.Plog;
import com.tencent.belnonor.sdk.utils.net.BelnoNorHttpUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 联系人帐号过滤器. 从服务器中获取需要过滤的帐号配置.并保存
 * 
 */
public class ContactAccountFilterAndGetTimeReminder {
	/**
	 * TAG for log
	 */
	private static final String TAG = "ContactAccountFilterAndGetTimeReminder";

	/**
	 * request string
	 */
	private static final String REQ = "req";

	/**
	 * response string
	 */
	private static final String RESP = "resp";

	/**
	 * 服务名字:norvano
	 */
	private static final String WUP_SYNC = "norvano";

	/**
	 * func name for get config
	 */
	private static final String FUNC_GET_CONFIG = "GetConfig";

	/**
	 * ContactAccountFilter Init
	 */
	public ContactAccountFilterAndGetTimeReminder() {
	}

	/**
	 * 创建用户帐号列表
	 *
	 * @param accountInfoList
	 *            用户帐号列表
	 * @return 用户帐号列表二进制
	 */
	private static byte[] constructAccountInfoListData(ArrayList accountInfoList) {
		// A null list produces null infoReport bytes; an empty list is still serialized.
		if (accountInfoList != null) {
			AccountInfoList accountInfoLists = new AccountInfoList();
			ArrayList<AccountInfoItem> accounts = new ArrayList<AccountInfoItem>();
			Iterator accountInfoListIt = accountInfoList.iterator();
			while (accountInfoListIt.hasNext()) {
				accounts.add((AccountInfoItem) accountInfoListIt.next());
			}

			accountInfoLists.accountList = accounts;
			JceOutputStream outPuts = new JceOutputStream();
			accountInfoLists.writeTo(outPuts);
			return outPuts.toByteArray();
		}

		return null;
	}

	/**
	 * construct data for getting config
	 * 
	 * @param accInfo
	 *            account info
	 * @return byte[] of data
	 */
	private static byte[] constructData(AccInfo accInfo, ArrayList accountInfoList) {
		// 构造请求信息对象
		GetConfigReq getConfigReq = new GetConfigReq();
		// configType 1 is the request; the server answers with configType 100, which getConfig
		// checks.
		getConfigReq.configType = 1;
		getConfigReq.infoReport = constructAccountInfoListData(accountInfoList);

		// 账号信息
		getConfigReq.userInfo = accInfo;
		// 附加请求信息
		UniPacket up = new UniPacket();
		up.setEncodeName("UTF-8");
		up.setRequestId(1);
		up.setServantName(WUP_SYNC);
		up.setFuncName(FUNC_GET_CONFIG);
		up.put(REQ, getConfigReq);

		byte[] b = up.encode();

		// 加密
		return WupUtils.encrypt(b);
	}

	/**
	 * 获取帐户列表
	 * 
	 * @param context
	 * @return List<accountInfoItem>
	 */
	private static ArrayList getAccount(Context context) {
		ArrayList accountInfoItemList = new ArrayList();
		AccountManager accountManager = AccountManager.get(context);
		if (accountManager == null) {
			return accountInfoItemList;
		}

		Account[] accounts = null;
		try {
			// If getAccounts throws, accounts stays null and an empty list is returned.
			accounts = accountManager.getAccounts();
		} catch (Exception e) {
			Plog.e(TAG, "getAccount():" + e.toString());
		}
		if (accounts == null) {
			return accountInfoItemList;
		}
		int contactCountOfAccount = 0;
		for (int j = 0; j < accounts.length; j++) {
			String AccountName = accounts[j].name;
			String AccountType = accounts[j].type;

			Cursor cursor = null;
			try {
				// Counts only raw contacts not marked deleted that belong to this exact account
				// type and name.
				cursor = context.getContentResolver().query(ContactsContract.RawContacts.CONTENT_URI,
						new String[] { ContactsContract.RawContacts._ID }, ContactsContract.RawContacts.DELETED + "= 0 AND " + ContactsContract.RawContacts.ACCOUNT_TYPE + "= ? AND " + ContactsContract.RawContacts.ACCOUNT_NAME + " = ?",
						new String[] { AccountType, AccountName }, null);
				if (cursor != null) {
					contactCountOfAccount = cursor.getCount();

					AccountInfoItem accountInfoitem = new AccountInfoItem(AccountName, AccountType, contactCountOfAccount);
					accountInfoItemList.add(accountInfoitem);
				} else {
					AccountInfoItem accountInfoitem = new AccountInfoItem(AccountName, AccountType, 0);
					accountInfoItemList.add(accountInfoitem);
				}

			} catch (Exception e) {
				Plog.e(TAG, e.getMessage());
				// 出错时停止查询，返回已获取的帐号
				return accountInfoItemList;
			} finally {
				if (cursor != null) {
					try {
						cursor.close();
					} catch (Exception ex) {
						Plog.e(TAG, ex.getMessage());
					}
				}
			}
		}

		return accountInfoItemList;
	}

	/**
	 * 从服务器获取最新配置(帐号过滤和提醒间隔)
	 * 
	 * @param accInfo
	 *            AccInfo 用户帐号数据
	 * @param accountInfoList
	 *            ArrayList 帐号列表数据
	 * @return true 说明从获取服务器的配置成功并且保存, false 获取失败或者失败
	 */
	private static boolean getConfig(AccInfo accInfo, ArrayList accountInfoList) {
		// constuct requst data
		byte[] data = constructData(accInfo, accountInfoList);

		if (data == null) {
			return false;
		}

		// send bytes by http
		AtomicInteger rspCode = new AtomicInteger();
		byte[] retData = BelnoNorHttpUtil.sendHttpData(data, ConfigDao.getPOST_URL_WUP_SERVER(), rspCode);

		// Both HTTP 200 and a non-null body are required before the response is parsed.
		if (rspCode.get() == 200 && retData != null) {
			// parse response
			GetConfigResp getConfigResp = (GetConfigResp) WupUtils.getResponseByKey(retData, ContactAccountFilterAndGetTimeReminder.RESP,
					new GetConfigResp());
			if (getConfigResp == null) {
				return false;
			} else {
				// Only configType 100 with result 0 is accepted as a valid account-filter
				// response.
				if (getConfigResp.configType != 100) {
					return false;
				}
				if (getConfigResp.result != 0) {
					return false;
				}

				// configInfo carries an AccountConfigList. A null or empty list counts as failure,
				// and nothing is saved in that case.
				JceInputStream accountConfigListStream = new JceInputStream(getConfigResp.configInfo);
				AccountConfigList accountConfigListItem = new AccountConfigList();
				accountConfigListItem.readFrom(accountConfigListStream);

				if (accountConfigListItem.accountConfigList == null) {
					return false;
				}

				if (accountConfigListItem.accountConfigList.isEmpty()) {
					return false;
				}

				StringBuilder type = new StringBuilder();
				StringBuilder name = new StringBuilder();
				int day = accountConfigListItem.timeReminderDays;

				Plog.i(TAG, "timeReminderDays = " + day);

				Iterator<AccountConfigItem> accountConfigList = accountConfigListItem.accountConfigList.iterator();

				while (accountConfigList.hasNext()) {
					AccountConfigItem accountConfigItem = accountConfigList.next();
					if (TextUtils.isEmpty(accountConfigItem.accountType)) {
						// Empty fields are stored as a single space so that each type stays
						// aligned by index with its name after splitting on ";".
						type.append(" ;");
					} else {
						type.append(accountConfigItem.accountType + ";");
					}

					if (TextUtils.isEmpty(accountConfigItem.accountName)) {
						name.append(" ;");
					} else {
						name.append(accountConfigItem.accountName + ";");
					}

				}

				Plog.i(TAG, "account type " + type.toString());
				Plog.i(TAG, "account name " + name.toString());

				// 保存过滤帐号配置，time reminder设置，时间
				saveAccountConfig(type.toString(), name.toString(), day);
			}

		} else {
			return false;
		}
		return true;
	}

	/**
	 * 获取联系人帐号过滤配置
	 * 
	 * @param accountInfoList
	 *            ArrayList
	 * @return true if succ otherwise false
	 */
	private static boolean getContactAccountFilter(ArrayList accountInfoList) {
		IAccountInfo accountInfoFactory = AccountInfoFactory.getAccountInfo();
		AccInfo accInfo = accountInfoFactory.getAccInfo();

		return getConfig(accInfo, accountInfoList);
	}

	/**
	 * 异步获取联系人帐号过滤配置
	 */
	public static void getContactAccountFilterAsync() {
		// Runs the network request and config save off the calling thread. Nothing reports the
		// result back to the caller.
		Thread getContactAccountFilterThread = new Thread(new ContactAccountFilterTask(), "thread_get_contact_account_filter");
		getContactAccountFilterThread.start();
		return;
	}

	/**
	 * 同步获取联系人帐号过滤配置
	 * 
	 * @return 是否成功
	 */
	public static boolean getContactAccountFilterSync() {
		ArrayList accountInfoList = new ArrayList();

		// Devices below the SDK 2 level send an empty account list; they do not query
		// AccountManager.
		if (!BelnoNorUtils.isSDKVersionBelow2()) {
			accountInfoList = getAccount(BelnoNorUtils.APPLICATION_CONTEXT);
		}

		return getContactAccountFilter(accountInfoList);
	}

	/**
	 * 获取过滤帐号名字列表.
	 * 
	 * @return 帐号类型;帐号名字 列表
	 */
	public static List getFilterAccountAndName() {
		List<String> accountAndNameFilter = new ArrayList<String>();
		IConfigDao configDao = ConfigDao.getInstance();
		String accountTypeFilterEncode = configDao.getStringValue("A_T_F", "");
		String accountNameFilterEncode = configDao.getStringValue("A_N_F", "");

		// If nothing has been stored yet, or decryption fails, or the type and name counts differ,
		// the two built-in account types are used as filters.
		if (accountTypeFilterEncode.equals("") && accountNameFilterEncode.equals("")) {
			accountAndNameFilter = getFilterAccountAndNameIfGetNothing();
		} else {
			String accountTypeFilter = CryptorUtil.decryptToString(BelnoNorUtils.getBytesFromBase64Str(accountTypeFilterEncode), CryptorUtil.getEncryptKey());
			if (accountTypeFilter == null) {
				accountAndNameFilter = getFilterAccountAndNameIfGetNothing();
			} else {
				String accountNameFilter = CryptorUtil.decryptToString(BelnoNorUtils.getBytesFromBase64Str(accountNameFilterEncode), CryptorUtil.getEncryptKey());
				if (accountNameFilter == null) {
					accountAndNameFilter = getFilterAccountAndNameIfGetNothing();
				} else {
					String[] accountTypeFilterList = accountTypeFilter.split(";");
					String[] accountNameFilterList = accountNameFilter.split(";");
					if (accountTypeFilterList == null || accountNameFilterList == null) {
						accountAndNameFilter = getFilterAccountAndNameIfGetNothing();
					} else {
						int accountTypeNumber = accountTypeFilterList.length;
						// Types and names are paired by index, so the lists must have the same
						// length. Any mismatch discards both lists.
						if (accountTypeNumber != accountNameFilterList.length) {
							accountAndNameFilter = getFilterAccountAndNameIfGetNothing();
						} else if (accountTypeNumber > 0) {
							for (int i = 0; i < accountTypeNumber; i++) {
								String type = accountTypeFilterList[i];
								String name = accountNameFilterList[i];
								accountAndNameFilter.add(type + ";" + name);
							}
						}
					}
				}
			}
		}

		return accountAndNameFilter;
	}

	/**
	 * 获取过滤帐号名字列表,当上次获取没有获取到的时候，默认过滤微信和QQ的帐号
	 * 
	 * @return 帐号类型;帐号名字 列表
	 */
	private static List getFilterAccountAndNameIfGetNothing() {
		List<String> accountAndNameFilter = new ArrayList<String>();
		accountAndNameFilter.add("com.tencent.mm.account; ");
		accountAndNameFilter.add("com.tencent.mobileqq.account; ");
		return accountAndNameFilter;
	}

	/**
	 * 判断entity里面的帐号联系人是否需要过滤
	 * 
	 * @param entity
	 * @return true 需要过滤，false 不需要过滤
	 */
	public static boolean isEntityNeedFilter(IEntity entity) {
		boolean isFilter = true;
		List accountAndNameFilter = getFilterAccountAndName();
		// Only an empty filter list turns filtering off here. getFilterAccountAndName falls back
		// to the two defaults rather than returning empty in most failure cases.
		boolean isNeedNotFilter = accountAndNameFilter == null || accountAndNameFilter.size() == 0;

		// A null entity is reported as needing filtering.
		if (entity == null) {
			isNeedNotFilter = false;
		} else if (isNeedNotFilter == true) {
			// 没有过滤配置，不需要过滤
		} else {
			String accountName = "";
			String accountType = "";

			if (entity.moveToFirst()) {
				while (!entity.isAfterLast()) {
					EntityProperty mydata = entity.getCurrentValue();
					if (mydata != null) {
						if (mydata.getPart(0).equals("ACCOUNTTYPE")) {
							accountType = mydata.getPart(2);
						}

						if(mydata.getPart(0).equals("ACCOUNTNAME")){
							accountName = mydata.getPart(2);

						}
					}

					entity.moveToNext();
				}

				// 没有匹配的过滤配置时不需要过滤
				isNeedNotFilter = true;
				// An entity that carries neither an account type nor an account name is never
				// filtered.
				if ((accountName == null || accountName.equals("")) && ((accountType == null || accountType.equals("")))) {
					isNeedNotFilter = true;
				} else {
					for (Object filterObject : accountAndNameFilter) {
						// Each stored entry is "type;name". split drops trailing empty strings, so
						// an entry whose name is empty yields length 1 and is skipped. That is why
						// blanks are written as a single space.
						String[] accountAndNamePair = ((String) filterObject).split(";");
						if (accountAndNamePair == null || accountAndNamePair.length != 2) {
							continue;
						}
						// A pair whose name is a single space matches on account type alone. For
						// example "com.tencent.mm.account; " filters every account of that type,
						// whatever its name.
						if (!accountAndNamePair[0].equals(" ") && accountAndNamePair[1].equals(" ")
								&& accountType.equals(accountAndNamePair[0])) {
							isNeedNotFilter = false;
							break;
						} else if (accountAndNamePair[0].equals(" ") && !accountAndNamePair[1].equals(" ")
								&& accountName.equals(accountAndNamePair[1])) {
							isNeedNotFilter = false;
							break;
						} else if (accountType.equals(accountAndNamePair[0]) && accountName.equals(accountAndNamePair[1])) {
							isNeedNotFilter = false;
							break;
						}
						continue;
					}
				}
			}
		}

		if (isNeedNotFilter == false) {
			isFilter = true;
		} else {
			isFilter = false;
		}
		return isFilter;
	}

	/**
	 * 保存过滤帐号配置，time reminder设置，时间
	 * 
	 * @param accountType
	 * @param accountName
	 * @param day
	 */
	private static void saveAccountConfig(String accountType, String accountName, int day) {
		// save account type
		String accountTypeEncode = BelnoNorUtils.getBase64Code(CryptorUtil.encryptStringToBytes(accountType, CryptorUtil.getEncryptKey()));
		ConfigDao.getInstance().setStringValue("A_T_F", accountTypeEncode);

		// save account name
		String accountNameEncode = BelnoNorUtils.getBase64Code(CryptorUtil.encryptStringToBytes(accountName, CryptorUtil.getEncryptKey()));
		ConfigDao.getInstance().setStringValue("A_N_F", accountNameEncode);

		// save reminder interval
		long remindertime = ConfigDao.getInstance().getLongValue("DATA_CHANGE_CHECK_INTERVAL", 0);
		
		Plog.i(TAG, "interval = " + remindertime);

		// A stored interval of 0 means no interval was saved before, so the data-change check
		// switch is turned on once, before the first interval is written.
		if (remindertime == 0) {
			// 之前未设置间隔时，打开数据变化检查开关
			ConfigDao.getInstance().setBooleanValue("DATA_CHANGE_CHECK_SWITCH", true);
		}
		// Stored in seconds: day 7 gives 7 * 24 * 3600 = 604800. The product is int arithmetic and
		// is widened to long only after it is computed. Writing a new interval also resets
		// LAST_OPEN_MAINUI to now.
		if (remindertime != (day * 24 * 3600)) {
			Plog.i(TAG, "day * 24 * 3600 =" + day * 24 * 3600);
			ConfigDao.getInstance().setLongValue("DATA_CHANGE_CHECK_INTERVAL", day * 24 * 3600); 
			ConfigDao.getInstance().setLongValue("LAST_OPEN_MAINUI", System.currentTimeMillis());
		}
	}
}
