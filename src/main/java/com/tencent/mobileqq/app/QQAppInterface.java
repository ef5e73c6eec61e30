package com.tencent.mobileqq.app;

import android.content.Context;
import android.os.Environment;
import android.util.SparseArray;

import com.tencent.common.app.AppInterface;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qphone.base.util.QLog;

import java.lang.reflect.Constructor;
import java.util.HashMap;

import mqq.app.MobileQQ;
import mqq.manager.Manager;

/**
 * The main app's runtime: the current account, its managers (by id) and business handlers (by
 * id), both made on first use.
 */
public class QQAppInterface extends AppInterface {
	private static final String TAG = "QQAppInterface";

	/** The business handlers by id, by their class names. */
	private static final String[][] HANDLERS = {
			{ "1", "com.tencent.mobileqq.app.FriendListHandler" },
			{ "2", "com.tencent.mobileqq.app.FriendListHandler" },
			{ "3", "com.tencent.mobileqq.app.CardHandler" },
			{ "4", "com.tencent.mobileqq.app.ConfigHandler" },
			{ "5", "com.tencent.mobileqq.app.ConfigHandler" },
			{ "6", "com.tencent.mobileqq.app.DiscussionHandler" },
			{ "7", "com.tencent.mobileqq.app.DiscussionHandler" },
			{ "8", "com.tencent.mobileqq.app.DataLineHandler" },
			{ "9", "com.tencent.mobileqq.app.DataLineHandler" },
			{ "10", "com.tencent.mobileqq.app.PublicAccountHandler" },
			{ "12", "com.tencent.mobileqq.app.SVIPHandler" },
			{ "14", "com.tencent.mobileqq.app.SVIPHandler" },
			{ "16", "com.tencent.mobileqq.app.SubAccountBindHandler" },
			{ "17", "com.tencent.mobileqq.app.SubAccountBindHandler" },
			{ "19", "com.tencent.mobileqq.app.TroopHandler" },
			{ "20", "com.tencent.mobileqq.app.TroopHandler" },
			{ "21", "com.tencent.mobileqq.app.BizTroopHandler" },
			{ "22", "com.tencent.mobileqq.app.BizTroopHandler" },
			{ "100", "com.tencent.mobileqq.expert.QExpertHandler" },
			{ "122", "com.tencent.mobileqq.apollo.redPacket.QQSportRedPacketHandler" } };

	/** The managers by id, by their class names. */
	private static final String[][] MANAGERS = {
			{ "6", "com.tencent.mobileqq.model.FriendManager" },
			{ "8", "com.tencent.mobileqq.model.FriendManager" },
			{ "10", "com.tencent.mobileqq.model.PhoneContactManager" },
			{ "11", "com.tencent.mobileqq.app.PhoneContactManagerImp" },
			{ "19", "com.tencent.mobileqq.app.QQMessageFacade" },
			{ "31", "com.tencent.mobileqq.app.CircleManager" },
			{ "33", "com.tencent.mobileqq.model.TroopInfoManager" },
			{ "34", "com.tencent.mobileqq.app.CircleManager" },
			{ "45", "com.tencent.mobileqq.app.FriendsManager" },
			{ "47", "com.tencent.mobileqq.app.DiscussionManager" },
			{ "48", "com.tencent.mobileqq.app.ContactFacade" },
			{ "49", "com.tencent.mobileqq.app.FriendsManager" },
			{ "50", "com.tencent.mobileqq.app.FriendsManager" },
			{ "51", "com.tencent.mobileqq.app.TroopManager" },
			{ "52", "com.tencent.mobileqq.app.SecMsgManager" },
			{ "53", "com.tencent.mobileqq.app.SecMsgManager" },
			{ "93", "com.tencent.mobileqq.troop.homework.plugin.protocol.TroopHomeworkManager" },
			{ "135", "com.tencent.mobileqq.troop.org.data.TroopOrgDataManager" },
			{ "156", "com.tencent.mobileqq.ptvfavorite.PTVFavoriteManager" },
			{ "195", "com.tencent.mobileqq.scanfu.ScanFuManager" },
			{ "263", "com.tencent.mobileqq.apollo.redPacket.QQSportRedPacketManager" } };

	private final SparseArray<BusinessHandler> handlers = new SparseArray<BusinessHandler>();
	private final HashMap<String, Object> byClass = new HashMap<String, Object>();

	public QQAppInterface(MobileQQ app, String processName) {
		super(app, processName);
	}

	public QQAppInterface(BaseApplicationImpl app, String processName) {
		this((MobileQQ) app, processName);
	}

	private static String nameOf(String[][] table, int id) {
		for (String[] row : table)
			if (Integer.parseInt(row[0]) == id)
				return row[1];
		return null;
	}

	/** Makes (once per class) an instance of the named class for this runtime. */
	private Object instanceOf(String className) {
		synchronized (byClass) {
			Object o = byClass.get(className);
			if (o != null || className == null)
				return o;
			try {
				Class<?> cls = Class.forName(className);
				for (Constructor<?> c : cls.getConstructors()) {
					Class<?>[] p = c.getParameterTypes();
					if (p.length == 1 && p[0].isInstance(this)) {
						o = c.newInstance(this);
						break;
					}
				}
				if (o == null)
					o = cls.newInstance();
			} catch (Exception e) {
				QLog.e(TAG, QLog.CLR, "cannot make " + className, e);
				return null;
			}
			byClass.put(className, o);
			return o;
		}
	}

	@Override
	public BusinessHandler getBusinessHandler(int id) {
		synchronized (handlers) {
			BusinessHandler h = handlers.get(id);
			if (h == null) {
				Object o = instanceOf(nameOf(HANDLERS, id));
				if (o instanceof BusinessHandler) {
					h = (BusinessHandler) o;
					handlers.put(id, h);
				}
			}
			return h;
		}
	}

	@Override
	protected Manager createManager(int id) {
		Object o = instanceOf(nameOf(MANAGERS, id));
		return o instanceof Manager ? (Manager) o : null;
	}

	public String getCurrentUin() {
		return getCurrentAccountUin();
	}

	public String getAccountUin() {
		return getCurrentAccountUin();
	}

	/** The nickname of the current account, as the property store keeps it. */
	public String getCurrentNickname() {
		String uin = getCurrentAccountUin();
		return uin == null || getApplication() == null ? null : getApplication().getProperty("nickName" + uin);
	}

	public BaseApplication getAppContext() {
		return getApp();
	}

	public Context getContext() {
		return getApp();
	}

	/** The file of an account's avatar on the SD card. */
	public static String getAvatarPath(String uin) {
		return Environment.getExternalStorageDirectory().getAbsolutePath() + "/tencent/MobileQQ/head/_hd/" + uin + ".png";
	}

	public String getFaceFilePath(String uin) {
		return getAvatarPath(uin);
	}

	@Override
	protected void onDestroy() {
		synchronized (handlers) {
			for (int i = 0; i < handlers.size(); i++)
				handlers.valueAt(i).onDestroy();
			handlers.clear();
		}
		synchronized (byClass) {
			byClass.clear();
		}
		super.onDestroy();
	}
}
