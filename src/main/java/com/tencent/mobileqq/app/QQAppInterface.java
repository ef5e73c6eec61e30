package com.tencent.mobileqq.app;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Environment;
import android.os.IBinder;
import android.os.Looper;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.util.SparseArray;

import com.tencent.common.app.AppInterface;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.common.config.AppSetting;
import com.tencent.mobileqq.data.Friends;
import com.tencent.mobileqq.data.QQEntityManagerFactory;
import com.tencent.mobileqq.data.Setting;
import com.tencent.mobileqq.filemanager.app.FileManagerNotifyCenter;
import com.tencent.mobileqq.msf.sdk.SettingCloneUtil;
import com.tencent.mobileqq.persistence.EntityManager;
import com.tencent.mobileqq.persistence.EntityManagerFactory;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qphone.base.util.QLog;
import com.tencent.video.service.VideoCtrlInterface;
import com.tencent.video.service.VideoCtrlInterface$Stub;
import com.tencent.video.service.VideoCtrlService;

import java.lang.reflect.Constructor;
import java.util.HashMap;

import mqq.app.MobileQQ;
import mqq.manager.Manager;
import mqq.manager.TicketManager;

import unnamed.AppHelper;
import unnamed.MsgCache;
import unnamed.MsgIndexManager;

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
			{ "11", "com.tencent.mobileqq.app.EmosmHandler" },
			{ "12", "com.tencent.mobileqq.app.SVIPHandler" },
			{ "14", "com.tencent.mobileqq.app.SVIPHandler" },
			{ "16", "com.tencent.mobileqq.app.SubAccountBindHandler" },
			{ "17", "com.tencent.mobileqq.app.SubAccountBindHandler" },
			{ "19", "com.tencent.mobileqq.app.TroopHandler" },
			{ "20", "com.tencent.mobileqq.app.TroopHandler" },
			{ "21", "com.tencent.mobileqq.app.BizTroopHandler" },
			{ "22", "com.tencent.mobileqq.app.BizTroopHandler" },
			{ "31", "com.tencent.mobileqq.app.NearHornHandler" },
			{ "36", "com.tencent.mobileqq.app.NearFieldDiscussHandler" },
			{ "39", "com.tencent.mobileqq.dating.DatingHandler" },
			{ "82", "com.tencent.mobileqq.qcall.PstnHandler" },
			{ "87", "com.tencent.mobileqq.app.RedpointHandler" },
			{ "94", "com.tencent.mobileqq.olympic.OlympicHandler" },
			{ "98", "com.tencent.biz.qqstory.base.QQStoryHandler" },
			{ "100", "com.tencent.mobileqq.expert.QExpertHandler" },
			{ "107", "unnamed.GameRoomHandler" },
			{ "122", "com.tencent.mobileqq.apollo.redPacket.QQSportRedPacketHandler" },
			{ "132", "com.tencent.biz.pubaccount.readinjoy.video.discovery.DiscoveryRedDotHandler" } };

	/** The managers by id, by their class names. */
	private static final String[][] MANAGERS = {
			{ "4", "com.tencent.mobileqq.app.FriendsManager" },
			{ "6", "com.tencent.mobileqq.app.FriendsManager" },
			{ "7", "com.tencent.mobileqq.app.FriendsManager" },
			{ "8", "com.tencent.mobileqq.app.PhoneContactManagerImp" },
			{ "10", "com.tencent.mobileqq.app.PhoneContactManagerImp" },
			{ "11", "com.tencent.mobileqq.app.PhoneContactManagerImp" },
			{ "16", "com.tencent.mobileqq.app.EmoticonManagerImp" },
			{ "17", "com.tencent.mobileqq.app.RecommendTroopManagerImp" },
			{ "19", "com.tencent.mobileqq.app.QQMessageFacade" },
			{ "22", "cooperation.plugin.PluginManager" },
			{ "23", "com.tencent.mobileqq.activity.aio.MediaPlayerManager" },
			{ "31", "com.tencent.mobileqq.app.CircleManager" },
			{ "33", "com.tencent.mobileqq.model.TroopInfoManager" },
			{ "34", "com.tencent.mobileqq.app.CircleManager" },
			{ "35", "com.tencent.mobileqq.redtouch.RedTouchManager" },
			{ "41", "com.velnera.mixlayout.FontManager" },
			{ "45", "com.tencent.mobileqq.app.FriendsManager" },
			{ "46", "com.tencent.mobileqq.vip.DownloaderFactory" },
			{ "47", "com.tencent.mobileqq.app.DiscussionManager" },
			{ "48", "com.tencent.mobileqq.app.ContactFacade" },
			{ "49", "com.tencent.mobileqq.app.FriendsManager" },
			{ "50", "com.tencent.mobileqq.app.FriendsManager" },
			{ "51", "com.tencent.mobileqq.app.TroopManager" },
			{ "52", "com.tencent.mobileqq.app.PublicAccountDataManager" },
			{ "53", "com.tencent.mobileqq.app.SecMsgManager" },
			{ "63", "com.tencent.mobileqq.redtouch.NumRedPointManager" },
			{ "64", "com.tencent.mobileqq.redtouch.NumRedMsgManager" },
			{ "74", "com.tencent.mobileqq.earlydownload.EarlyDownloadManager" },
			{ "76", "com.tencent.mobileqq.earlydownload.EarlyDownloadManager" },
			{ "93", "com.tencent.mobileqq.troop.homework.plugin.protocol.TroopHomeworkManager" },
			{ "97", "com.tencent.biz.topic.TroopTopicMgr" },
			{ "135", "com.tencent.mobileqq.troop.org.data.TroopOrgDataManager" },
			{ "136", "com.tencent.mobileqq.troop.org.pb.TroopOrgProtocolManager" },
			{ "142", "com.tencent.mobileqq.qcall.PstnManager" },
			{ "156", "com.tencent.mobileqq.ptvfavorite.PTVFavoriteManager" },
			{ "166", "com.tencent.mobileqq.olympic.OlympicManager" },
			{ "178", "com.tencent.mobileqq.precover.PrecoverManager" },
			{ "189", "com.tencent.mobileqq.armap.config.ARMapConfigManager" },
			{ "195", "com.tencent.mobileqq.scanfu.ScanFuManager" },
			{ "196", "com.tencent.mobileqq.portal.ScanDataTransferManager" },
			// 49 is the star blessing manager in 024 but the friends manager in 030: the blessing one takes 199
			{ "199", "com.tencent.mobileqq.starbless.StarBlessManager" },
			{ "207", "com.tencent.biz.qqstory.troop.TroopStoryManager" },
			{ "263", "com.tencent.mobileqq.apollo.redPacket.QQSportRedPacketManager" },
			{ "273", "com.tencent.biz.pubaccount.readinjoy.engine.WeishiManager" } };

	private final SparseArray<BusinessHandler> handlers = new SparseArray<BusinessHandler>();
	private final HashMap<String, Object> byClass = new HashMap<String, Object>();
	private final HashMap<String, QQEntityManagerFactory> factories = new HashMap<String, QQEntityManagerFactory>();

	private final FileManagerNotifyCenter fileManagerNotifyCenter = new FileManagerNotifyCenter();

	/** The uin of the current account (kept in step with the account). */
	public String currentUin;

	/** The sign-in state of the account, which ProxyManager waits for before it writes. */
	public final LoginStateHandler loginHandler = new LoginStateHandler(this);

	private final DbSaveObserver dbSaveObserver = new DbSaveObserver();
	private final MsgIndexManager msgIndexManager = new MsgIndexManager();
	private MsgCache msgCache;
	private AppHelper appHelper;
	private com.tencent.mobileqq.utils.httputils.HttpCommunicator httpCommunicator;

	public QQAppInterface(MobileQQ app, String processName) {
		super(app, processName);
		currentUin = getCurrentAccountUin();
		// The process's image cache (bubbles, faces), made with its runtime as the Qlink runtime
		// makes its own: a tenth of the memory the process may use, at least 2 MB.
		if (BaseApplicationImpl.sImageCache == null) {
			BaseApplicationImpl.sImageCacheSize = (int) Math.max(2L * 1024 * 1024, Runtime.getRuntime().maxMemory() / 10L);
			BaseApplicationImpl.sImageCache = new android.support.v4.util.MQLruCache<String, Object>(BaseApplicationImpl.sImageCacheSize);
		}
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

	/** The register proxy handler: the PC-file screens ask it whether the computer is online (id 9 is the data line's here). */
	public RegisterProxySvcPackHandler getRegisterProxySvcPackHandler() {
		return (RegisterProxySvcPackHandler) instanceOf(RegisterProxySvcPackHandler.class.getName());
	}

	/** A business handler by the older screens' names: "friendlist" is handler 1, "discussion" 6, "dataline" 8. */
	public BusinessHandler getBusinessHandler(String name) {
		return "friendlist".equals(name) ? getBusinessHandler(1) : "discussion".equals(name) ? getBusinessHandler(6)
				: "dataline".equals(name) ? getBusinessHandler(8) : null;
	}

	/** The uin the runtime signed in with (the current account). */
	public String getLoginUin() {
		return getCurrentAccountUin();
	}

	/** The engine that sends this runtime's requests to the message service: the runtime itself. */
	public QQAppInterface getNetEngine() {
		return this;
	}

	/** The same business handler by name, as the data-line screens ask for it. */
	public BusinessHandler getHandler(String name) {
		return getBusinessHandler(name);
	}

	/** The business handler of an id, as the data line screen's dialogs ask for it. */
	public BusinessHandler getHandler(int id) {
		return getBusinessHandler(id);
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

	/** Screens of older versions get some managers by name: they are the managers of these ids. */
	@Override
	public Manager getManager(String name) {
		Manager m = super.getManager(name);
		if (m == null && "FRIEND_MANAGER".equals(name))
			m = getManager(6);
		else if (m == null && "CONTACT_MANAGER".equals(name))
			m = getManager(10);
		else if (m == null && "EMOTICON_MANAGER".equals(name))
			m = getManager(16);
		else if (m == null && "serverconfig.manager".equals(name))
			m = serverConfigs();
		else if (m == null && "SHIELD_LIST_MANAGER".equals(name)) {
			// the account's shield list, made once for this runtime
			m = new com.tencent.mobileqq.managers.ShieldMsgManger(this);
			setManager(name, m);
		} else if (m == null && "STATUS".equals(name)) {
			// the rich-status manager (status icons and actions), made once for this runtime
			m = new com.tencent.mobileqq.richstatus.StatusManager(this);
			setManager(name, m);
		} else if (m == null && "account.manager".equals(name)) {
			// the sign-in manager (keys, sid, sign-up), made once for this runtime
			m = new mqq.manager.AccountManager();
			setManager(name, m);
		}
		return m;
	}

	@Override
	protected Manager createManager(int id) {
		if (id == 0) {
			// manager 0 is the sign-in manager (callers cast it to AccountManager)
			return getManager("account.manager");
		}
		if (id == 2) {
			// manager 2 is the sign-in tickets' (callers cast it to TicketManager)
			return tickets();
		}
		Object o = instanceOf(nameOf(MANAGERS, id));
		return o instanceof Manager ? (Manager) o : null;
	}

	public String getCurrentUin() {
		return getCurrentAccountUin();
	}

	private final NowTabInfo nowTabInfo = new NowTabInfo();

	public NowTabInfo getNowTabInfo() {
		return nowTabInfo;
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

	/** The file of a contact's head picture; the same file as getAvatarPath. */
	public static String getHeadPath(String uin) {
		return getAvatarPath(uin);
	}

	public String getFaceFilePath(String uin) {
		return getAvatarPath(uin);
	}

	@Override
	protected void onAccountChanged() {
		super.onAccountChanged();
		currentUin = getCurrentAccountUin();
		// The old account's managers were destroyed: the new account gets its own.
		synchronized (byClass) {
			for (java.util.Iterator<Object> it = byClass.values().iterator(); it.hasNext();)
				if (it.next() instanceof Manager)
					it.remove();
		}
	}

	/**
	 * A screen's request 1000 was cancelled (Contacts passes it on). The runtime holds no request
	 * of its own waiting on that answer in this build, so there is nothing to drop.
	 */
	public void handleRequestCanceled() {
	}

	/** The plugin entries of the account (ResourcePluginInfo, kept in its database); empty when none. */
	@SuppressWarnings("unchecked")
	public java.util.List<com.tencent.mobileqq.data.ResourcePluginInfo> getResourcePluginInfos() {
		EntityManager em = getEntityManagerFactory().createEntityManager();
		try {
			java.util.List list = em.query(com.tencent.mobileqq.data.ResourcePluginInfo.class);
			return list == null ? new java.util.ArrayList<com.tencent.mobileqq.data.ResourcePluginInfo>() : list;
		} finally {
			em.close();
		}
	}

	private final NewDiscussionInfo newDiscussion = new NewDiscussionInfo();

	/** The discussion just started from AddDiscusstionActivity (its name and members' names). */
	public NewDiscussionInfo a_33() {
		return newDiscussion;
	}

	/** The entity manager factory of the current account's database. */
	public EntityManagerFactory getEntityManagerFactory() {
		return getEntityManagerFactory(getCurrentAccountUin());
	}

	/** The entity manager factory of an account's database, one per account. */
	public EntityManagerFactory getEntityManagerFactory(String uin) {
		String name = uin == null ? "0" : uin;
		synchronized (factories) {
			QQEntityManagerFactory f = factories.get(name);
			if (f == null) {
				f = new QQEntityManagerFactory(name);
				factories.put(name, f);
			}
			return f;
		}
	}

	public EntityManagerFactory getEntityFactory(String uin) {
		return getEntityManagerFactory(uin);
	}

	/** The manager of the current account's database; closing it closes the database until its next use. */
	public EntityManagerFactory getDbManager() {
		return getEntityManagerFactory();
	}

	/** The current account's database. */
	public SQLiteDatabase getWritableDatabase() {
		EntityManagerFactory f = getEntityManagerFactory();
		return f.build(f.getName()).getWritableDatabase();
	}

	public SQLiteDatabase getDatabase() {
		return getWritableDatabase();
	}

	/** The current account's database, to read from (the same database). */
	public SQLiteDatabase getReadableDatabase() {
		return getWritableDatabase();
	}

	/** The stored messages of the account's conversations. */
	public com.tencent.mobileqq.app.proxy.MsgProxy getMsgProxy() {
		return new com.tencent.mobileqq.app.proxy.MsgProxy(this);
	}

	/** Where the file manager tells its screens (FMObservers) what happened to files and transfers. */
	public FileManagerNotifyCenter getFileManagerNotifyCenter() {
		return fileManagerNotifyCenter;
	}

	/** The file manager's observable, the same as getFileManagerNotifyCenter. */
	public FileManagerNotifyCenter getFileManagerObservable() {
		return fileManagerNotifyCenter;
	}

	private com.tencent.mobileqq.filemanager.app.VelneLiaFileManager velneLiaFileManager;

	/** Asks the cloud drive for the account's files; its answers go to the file manager's notify center. */
	public synchronized com.tencent.mobileqq.filemanager.app.VelneLiaFileManager getVelneLiaFileManager() {
		if (velneLiaFileManager == null) {
			velneLiaFileManager = new com.tencent.mobileqq.filemanager.app.VelneLiaFileManager(this, fileManagerNotifyCenter);
		}
		return velneLiaFileManager;
	}

	private com.tencent.mobileqq.filemanager.app.FileManagerEngine fileManagerEngine;

	/** Loads the offline and cloud drive file lists; its answers go to the file manager's notify center. */
	public synchronized com.tencent.mobileqq.filemanager.app.FileManagerEngine getFileManagerEngine() {
		if (fileManagerEngine == null) {
			fileManagerEngine = new com.tencent.mobileqq.filemanager.app.FileManagerEngine(this, fileManagerNotifyCenter, getVelneLiaFileManager());
			fileManagerEngine.setFileManager(getFileManager());
		}
		return fileManagerEngine;
	}

	public QQMessageFacade getMessageFacade() {
		return (QQMessageFacade) getManager(19);
	}

	/** The message facade, under the name the chat history's listeners read it by. */
	public QQMessageFacade getMessageManager() {
		return getMessageFacade();
	}

	/** What the people-nearby screen watches for new messages while it is open: the message facade. */
	public java.util.Observable getHornObservable() {
		return getMessageFacade();
	}

	/**
	 * The VIP entry art fetched for an account (files/vip_entry_UIN.png), or null when none was
	 * fetched: the account screen then keeps its plain entry.
	 */
	public Drawable getVipEntryDrawable(String uin) {
		java.io.File f = new java.io.File(getApp().getFilesDir(), "vip_entry_" + uin + ".png");
		Bitmap b = f.exists() ? BitmapFactory.decodeFile(f.getPath()) : null;
		return b == null ? null : new BitmapDrawable(getApp().getResources(), b);
	}

	/** Keeps the account's online status as the one the next sign-in of this account starts with. */
	public void saveLastAccountState() {
		getApp().getSharedPreferences(getCurrentUin(), Context.MODE_PRIVATE).edit().putString("last_online_status", String.valueOf(getOnlineStatus())).commit();
	}

	/** Drops the images cached for a screen that is closing (the people-nearby list's faces). */
	public void releaseResources() {
		if (BaseApplicationImpl.sImageCache != null)
			BaseApplicationImpl.sImageCache.evictAll();
	}

	/** The conversations a message box gathers, as a cursor for the box's list screen. */
	public MessageCursorProvider getMessageCursorProvider() {
		return new MessageCursorProvider(this);
	}

	/** The unread counts of the conversations, which the message facade keeps. */
	public QQMessageFacade getUnreadManager() {
		return getMessageFacade();
	}

	/**
	 * The nearby business's handler, made on first use. Callers of other versions ask for it under
	 * handler ids that this version gives to other handlers.
	 */
	public LBSHandler getLBSHandler() {
		return (LBSHandler) instanceOf(LBSHandler.class.getName());
	}

	/** The proxies that queue this account's database writes, made on first use. */
	public com.tencent.mobileqq.app.proxy.ProxyManager getProxyManager() {
		return (com.tencent.mobileqq.app.proxy.ProxyManager) instanceOf(com.tencent.mobileqq.app.proxy.ProxyManager.class.getName());
	}

	/** The app's state that screens follow (they add themselves as its Observers). */
	private final java.util.Observable appObservable = new java.util.Observable();

	public java.util.Observable getAppObservable() {
		return appObservable;
	}

	private com.tencent.mobileqq.transfile.TransFileController transFileController;

	/** The account's file transfers (downloads of backgrounds and themes, messages' files). */
	public synchronized com.tencent.mobileqq.transfile.TransFileController getTransFileController() {
		if (transFileController == null) {
			transFileController = new com.tencent.mobileqq.transfile.TransFileController(this);
		}
		return transFileController;
	}

	public com.tencent.mobileqq.transfile.TransFileController getTransferManager() {
		return getTransFileController();
	}

	public com.tencent.mobileqq.transfile.TransFileController getDownloadController() {
		return getTransFileController();
	}

	/** The status of the messages' file transfers, kept by the transfer controller. */
	public com.tencent.mobileqq.transfile.TransFileController getFileStatusCache() {
		return getTransFileController();
	}

	/** The account's record of sent and received files. */
	public com.tencent.mobileqq.filemanager.app.FileManager getFileManager() {
		return (com.tencent.mobileqq.filemanager.app.FileManager) instanceOf(com.tencent.mobileqq.filemanager.app.FileManager.class.getName());
	}

	/** The account's file records, as getFileManager gives them. */
	public com.tencent.mobileqq.filemanager.app.FileManager getFileManagerProxy() {
		return getFileManager();
	}

	/** The account's caches (ProxyManager takes the received messages' cache from it). */
	public CacheManager getCacheManager() {
		return new CacheManager(this);
	}

	/** The received messages cached before they are stored (see ProxyManager). */
	public synchronized MsgCache getMsgCache() {
		if (msgCache == null)
			msgCache = new MsgCache(getMessageHandler(), new HashMap(), 0);
		return msgCache;
	}

	/** The sender of the app's http requests (made on first use). */
	public synchronized com.tencent.mobileqq.utils.httputils.HttpCommunicator getHttpCommunicator() {
		if (httpCommunicator == null)
			httpCommunicator = new com.tencent.mobileqq.utils.httputils.HttpCommunicator();
		return httpCommunicator;
	}

	private com.tencent.mobileqq.config.Config config;

	/** The config the server sends (push banners, links, server lists), read from the device on first use. */
	public synchronized com.tencent.mobileqq.config.Config getConfig() {
		if (config == null)
			config = new com.tencent.mobileqq.config.Config(this);
		return config;
	}

	/** The message search index of the account. */
	public MsgIndexManager getMsgIndexManager() {
		return msgIndexManager;
	}

	/** Told each time ProxyManager has written its queue to the database. */
	public DbSaveObserver getDbSaveObserver() {
		return dbSaveObserver;
	}

	public synchronized AppHelper getAppHelper() {
		if (appHelper == null)
			appHelper = new AppHelper(this);
		return appHelper;
	}

	/** The stored messages of conversations (the type says which table: 0 friend, 1 troop, 3000 discussion). */
	public com.tencent.mobileqq.app.proxy.MsgProxy getMessageProxy(int type) {
		return new com.tencent.mobileqq.app.proxy.MsgProxy(this);
	}

	/** The stored messages of the account's conversations. */
	public com.tencent.mobileqq.app.proxy.MsgProxy getMessageProxy() {
		return getMessageProxy(0);
	}

	/** The recent-conversation list. */
	public com.tencent.mobileqq.app.proxy.RecentUserProxy getRecentProxy() {
		return getProxyManager().getRecentUserProxy();
	}

	public MessageHandler getMessageHandler() {
		return (MessageHandler) instanceOf(MessageHandler.class.getName());
	}

	public MessageHandler getMsgHandler() {
		return getMessageHandler();
	}

	private com.tencent.mobileqq.app.proxy.FriendProxy friendProxy;

	/** The cache of friends', troops' and discussions' display names, made on first use. */
	public synchronized com.tencent.mobileqq.app.proxy.FriendProxy getFriendProxy() {
		if (friendProxy == null)
			friendProxy = new com.tencent.mobileqq.app.proxy.FriendProxy(this, getProxyManager());
		return friendProxy;
	}

	/** The handler of the secret file transfers, made once for this runtime. */
	public SecretFileHandler getSecretFileHandler() {
		return (SecretFileHandler) instanceOf(SecretFileHandler.class.getName());
	}

	/** The manager that tells of secret file status changes, made once for this runtime. */
	public SecretFileManager getSecretFileManager() {
		return (SecretFileManager) instanceOf(SecretFileManager.class.getName());
	}

	/** Where the favorites' pictures are kept on this phone, made once for this runtime. */
	public com.tencent.mobileqq.favorites.FavoriteImageManager getFavoriteImageManager() {
		return (com.tencent.mobileqq.favorites.FavoriteImageManager) instanceOf(com.tencent.mobileqq.favorites.FavoriteImageManager.class.getName());
	}

	private TicketManager tickets() {
		Manager m = getManager("ticket");
		if (!(m instanceof TicketManager)) {
			m = new TicketManager();
			setManager("ticket", m);
		}
		return (TicketManager) m;
	}

	/**
	 * The sign-in tickets of the current account. Sign-in is a server that is not rebuilt, so an
	 * account has no ticket until one is set on the TicketManager.
	 */
	public String getSkey() {
		return tickets().getSkey(getCurrentAccountUin());
	}

	public String getSid() {
		return getSkey();
	}

	/** The signed-in account with its sid, as the older tab screen asks for it; null when none is signed in. */
	public com.tencent.qphone.base.remote.SimpleAccount getAccountInfo() {
		if (!isLogin())
			return null;
		com.tencent.qphone.base.remote.SimpleAccount account = new com.tencent.qphone.base.remote.SimpleAccount(getCurrentAccountUin());
		account.setLogined(true);
		account.setAttribute(com.tencent.qphone.base.remote.SimpleAccount.ATTR_SID, getSid());
		return account;
	}

	private final java.util.List<com.tencent.qphone.base.util.BaseActionListener> actionListeners =
			new java.util.concurrent.CopyOnWriteArrayList<com.tencent.qphone.base.util.BaseActionListener>();
	private com.tencent.qphone.base.util.BaseServiceHelper baseServiceHelper;

	/**
	 * A listener of the service's replies: those to the requests sent through getBaseServiceHelper,
	 * and those that the business handlers hand to the app's observers.
	 */
	public void addActionListener(com.tencent.qphone.base.util.BaseActionListener listener) {
		if (!actionListeners.contains(listener)) {
			actionListeners.add(listener);
			addObserver(listener);
		}
	}

	public void removeActionListener(com.tencent.qphone.base.util.BaseActionListener listener) {
		actionListeners.remove(listener);
		removeObserver(listener);
	}

	/** Adds an observer of the business handlers' answers (as addObserver). */
	public void registerObserver(BusinessObserver observer) {
		addObserver(observer);
	}

	/**
	 * Adds an observer of the business handlers' answers (as addObserver), told by onUpdate; a servlet observer
	 * (mqq's, told by onReceive) goes to AppRuntime's registObserver, and each unRegistObserver removes from its list.
	 */
	public void registObserver(BusinessObserver observer) {
		addObserver(observer);
	}

	/** Removes an observer of the business handlers' answers (as removeObserver). */
	public void unRegistObserver(BusinessObserver observer) {
		removeObserver(observer);
	}

	/** Adds an observer of the friend list's answers (as addObserver). */
	public void addFriendListObserver(FriendListObserver observer) {
		addObserver(observer);
	}

	/** Takes it off through the friend list handler, on the main thread (FriendListHandler.removeFriendListObserver). */
	public void removeFriendListObserver(FriendListObserver observer) {
		FriendListHandler h = friendListHandler();
		if (h == null)
			removeObserver(observer);
		else
			h.removeFriendListObserver(observer);
	}

	/** The app's service helper: the replies to what it sends go to every action listener added. */
	public synchronized com.tencent.qphone.base.util.BaseServiceHelper getBaseServiceHelper() {
		if (baseServiceHelper == null)
			baseServiceHelper = com.tencent.qphone.base.util.BaseServiceHelper.getBaseServiceHelper(AppSetting.APP_ID,
					new com.tencent.qphone.base.util.BaseActionListener() {
						@Override
						public void onActionResult(com.tencent.qphone.base.remote.FromServiceMsg msg) {
							for (com.tencent.qphone.base.util.BaseActionListener l : actionListeners)
								l.onActionResult(msg);
						}
					});
		return baseServiceHelper;
	}

	/** The online status as the older tab screen reads it: 11 online, 41 invisible (0 otherwise). */
	public long onlineStatus;

	@Override
	protected void onlineStatusChanged(Status status) {
		super.onlineStatusChanged(status);
		onlineStatus = status == Status.invisiable ? 41L : status == Status.online ? 11L : 0L;
	}

	/** The troops' message filters of the older tab screen. */
	public final TroopMsgFilter troopMsgFilter = new TroopMsgFilter(this);

	/** 1 while the account takes in the messages of every troop, else 0. */
	public int getTroopReceiveStatus() {
		return troopMsgFilter.getReceiveStatus();
	}

	/** Sets the message filter of each troop (0 takes in, 1 blocks), here and with the server; returns the filters set. */
	public int[] updateTroopMsgFilter(String[] troops, int[] values, String uin) {
		java.util.ArrayList uins = new java.util.ArrayList();
		java.util.ArrayList filters = new java.util.ArrayList();
		for (int i = 0; i < troops.length; i++) {
			uins.add(troops[i]);
			filters.add(Integer.valueOf(values[i]));
			com.tencent.mobileqq.utils.DBUtils.getDBUtils().setTroopMsgFilterPC(troops[i], uin, getApp(), values[i]);
		}
		((FriendListHandler) getBusinessHandler(1)).setTroopMsgFilter(uins, filters);
		return values;
	}

	/** The account's HA3 sign-in ticket (for QZone): none, as no server signs in. */
	public byte[] getHA3() {
		return null;
	}

	public String getVKey() {
		return getSkey();
	}

	public String getVkey() {
		return getSkey();
	}

	public String getLoginKey() {
		return getSkey();
	}

	public String getCurrentAccount() {
		return getCurrentAccountUin();
	}

	public Context getApplicationContext() {
		return getApp();
	}

	/** True once an account is set and signed in. */
	public boolean isAccountReady() {
		return getCurrentAccountUin() != null && isLogin();
	}

	public boolean isRunning() {
		return getApplication() != null;
	}

	public boolean isInBackground() {
		return isBackground();
	}

	/** The app has no call in progress of its own; a video or audio call would be another process. */
	public boolean isVideoChatting() {
		return false;
	}

	private VideoCtrlInterface videoCtrl;
	private boolean videoServiceBound;
	private final ServiceConnection videoServiceConnection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			videoCtrl = VideoCtrlInterface$Stub.asInterface(service);
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			videoCtrl = null;
		}
	};

	/**
	 * The video process's control service: the first ask binds it, and it is null until it is
	 * connected.
	 */
	public VideoCtrlInterface getVideoCtrlInterface() {
		if (!videoServiceBound) {
			Intent intent = new Intent(getApp(), VideoCtrlService.class).putExtra("processname", "mobileqq");
			videoServiceBound = getApp().bindService(intent, videoServiceConnection, Context.BIND_AUTO_CREATE);
		}
		return videoCtrl;
	}

	public boolean isAudioBusy() {
		return false;
	}

	/** Whether the account takes in messages (the setting the chat options switch shows). */
	public boolean isMsgReceiveEnabled() {
		SharedPreferences sp = getPreferences();
		return sp.getBoolean("msg_receive_enabled", true);
	}

	public void setMsgReceiveEnabled(boolean enabled) {
		getPreferences().edit().putBoolean("msg_receive_enabled", enabled).commit();
	}

	/** A contact's name as shown: the remark, else the nickname, else the uin. */
	public String getDisplayName(String uin, boolean preferRemark) {
		if (uin == null)
			return null;
		EntityManager em = getEntityManagerFactory().createEntityManager();
		try {
			Friends f = (Friends) em.find(Friends.class, "uin=?", new String[] { uin });
			if (f != null) {
				if (preferRemark && f.remark != null && f.remark.length() > 0)
					return f.remark;
				if (f.name != null && f.name.length() > 0)
					return f.name;
			}
		} finally {
			em.close();
		}
		return uin;
	}

	public String getDisplayName(String uin, int type) {
		return getDisplayName(uin, true);
	}

	public String getNickname(String uin) {
		return getDisplayName(uin, false);
	}

	public String getNickName(String uin) {
		return getNickname(uin);
	}

	/** A contact's name as shown (remark first), as getDisplayName(uin, true). */
	public String getDisplayName(String uin) {
		return getDisplayName(uin, true);
	}

	/**
	 * A nickname; with fromAccounts, the nickname saved with a local account of that uin stands in
	 * when the contact tables know none (they give back the uin).
	 */
	public String getNickName(String uin, boolean fromAccounts) {
		String name = getNickname(uin);
		if (fromAccounts && uin != null && (name == null || name.length() == 0 || name.equals(uin))) {
			java.util.List<com.tencent.qphone.base.remote.SimpleAccount> accounts = getApplication() == null ? null : getApplication().getAllAccounts();
			if (accounts != null) {
				for (com.tencent.qphone.base.remote.SimpleAccount a : accounts) {
					if (a != null && uin.equals(a.getUin()) && a.getNickName() != null && a.getNickName().length() > 0)
						return a.getNickName();
				}
			}
		}
		return name;
	}

	/**
	 * The uin that a conversation's messages come from: the peer's own uin, for a friend (type 0)
	 * as for a group or a temporary chat.
	 */
	public String getFromUin(String uin, int uinType) {
		return uin;
	}

	/** The line shown under an account's name in the account lists: its number. */
	public String getAccountInfoText(String uin) {
		return uin;
	}

	/** The avatar bitmap kept on the SD card for a uin, or null when there is none. */
	public Bitmap getFaceBitmap(String uin, boolean round) {
		if (uin == null)
			return null;
		return BitmapFactory.decodeFile(getAvatarPath(uin));
	}

	public Bitmap getFaceBitmap(String uin, byte type, boolean round) {
		return getFaceBitmap(uin, round);
	}

	/** A drawable of a bitmap for this app's screens. */
	public Drawable createFaceDrawable(Bitmap bitmap) {
		if (bitmap == null)
			bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
		return new BitmapDrawable(getApp().getResources(), bitmap);
	}

	/** A contact's avatar: the one kept on the SD card, else a blank one. */
	public Drawable getFaceDrawable(String uin) {
		return createFaceDrawable(getFaceBitmap(uin, true));
	}

	/** A friend's avatar, as getFaceDrawable gives it. */
	public Drawable getFriendHeadDrawable(String uin) {
		return getFaceDrawable(uin);
	}

	/** A contact's avatar, as getFaceDrawable gives it. */
	public Drawable getAvatarDrawable(String uin) {
		return getFaceDrawable(uin);
	}

	public Drawable getFaceDrawable(int faceId, String uin, boolean fewer) {
		return getFaceDrawable(uin);
	}

	public Drawable getFaceDrawable(int faceId, String uin, boolean fewer, boolean round) {
		return getFaceDrawable(uin);
	}

	public Drawable getFaceDrawable(short faceId, String uin, boolean fewer, boolean round) {
		return getFaceDrawable(uin);
	}

	/** An avatar by its owner's kind: type 2 is a troop's, the others a contact's. */
	public Drawable getFaceDrawable(String uin, byte type, boolean fewer, boolean round) {
		return type == 2 ? getTroopFaceDrawable(uin) : getFaceDrawable(uin);
	}

	public Drawable getTroopFaceDrawable(String troopUin) {
		return getFaceDrawable(troopUin);
	}

	/** A troop's face, as getTroopFaceDrawable gives it. */
	public Drawable getTroopFace(String troopUin) {
		return getTroopFaceDrawable(troopUin);
	}

	public Drawable getTroopFaceDrawable(String troopUin, String faceId, boolean fewer, boolean round, boolean custom) {
		return getTroopFaceDrawable(troopUin);
	}

	/** The last location the location service reported, or null when it has none. */
	public com.tencent.mobileqq.app.soso.SosoInterface.SosoLbsInfo getSosoLbsInfo() {
		return com.tencent.mobileqq.app.soso.SosoInterface.getCachedLbsInfo();
	}

	// Other names of the face and name lookups above, as callers name them.
	public Drawable createAvatarDrawable(Bitmap bitmap) {
		return createFaceDrawable(bitmap);
	}

	public Drawable createDrawable(Bitmap bitmap) {
		return createFaceDrawable(bitmap);
	}

	public Drawable toDrawable(Bitmap bitmap) {
		return createFaceDrawable(bitmap);
	}

	public Bitmap getAvatarBitmap(String uin) {
		return getFaceBitmap(uin, true);
	}

	/** Faces are shown as they are kept (see getFaceBitmap), so the bitmap comes back as it is. */
	public Bitmap processAvatarBitmap(Bitmap bitmap) {
		return bitmap;
	}

	public Drawable getFaceDrawableByType(String uin, byte type) {
		return getFaceDrawable(uin);
	}

	public Drawable getFriendFaceDrawable(String uin, boolean round) {
		return getFaceDrawable(uin);
	}

	/** The face of a phone contact; phone numbers have no face file, so a blank one. */
	public Drawable getMobileFaceDrawable(String phoneNumber, byte type) {
		return getFaceDrawable(phoneNumber);
	}

	public String getSelfNickname() {
		return getCurrentNickname();
	}

	public String getNicknameByUin(String uin) {
		return getNickname(uin);
	}

	public String getFriendNickName(String uin, boolean preferRemark) {
		return getDisplayName(uin, preferRemark);
	}

	/** The account's link for sending files to a phone nearby, made on first use. */
	public com.tencent.qlink.app.QlinkManager getQlinkManager() {
		return (com.tencent.qlink.app.QlinkManager) instanceOf(com.tencent.qlink.app.QlinkManager.class.getName());
	}

	public AppShareIdManager getAppShareManager() {
		return getAppShareIdManager();
	}

	/** What the account knows of the apps that share into it, made on first use. */
	public AppShareIdManager getAppShareIdManager() {
		return (AppShareIdManager) instanceOf(AppShareIdManager.class.getName());
	}

	public AppShareIdManager getAppShareIDManager() {
		return getAppShareIdManager();
	}

	public AppShareIdManager getShareAppManager() {
		return getAppShareIdManager();
	}

	// ---- Threads ----

	/** Runs a job on the app's background threads. */
	public void runInBackground(Runnable job) {
		ThreadManager.post(job, ThreadManager.TYPE_NORMAL, null, false);
	}

	public void execute(Runnable job) {
		runInBackground(job);
	}

	public void sendTask(Runnable job) {
		runInBackground(job);
	}

	public void executeTask(Runnable job) {
		runInBackground(job);
	}

	/** Runs a job on the main thread (at once when called there). */
	public void runOnUiThread(Runnable job) {
		if (Looper.myLooper() == Looper.getMainLooper())
			job.run();
		else
			uiHandler.post(job);
	}

	// ---- Sound and vibration ----

	private AudioManager audioManager() {
		return (AudioManager) getApp().getSystemService(Context.AUDIO_SERVICE);
	}

	/** 1 when sounds may play (the ringer is normal), else 0. */
	public int getSoundMode() {
		AudioManager am = audioManager();
		return am == null || am.getRingerMode() == AudioManager.RINGER_MODE_NORMAL ? 1 : 0;
	}

	/** Whether the phone's own sounds are on (the ringer is normal). */
	public boolean isSystemSoundOn() {
		return getSoundMode() == 1;
	}

	/** Whether the phone is ringing for a call. */
	public boolean isRinging() {
		AudioManager am = audioManager();
		return am != null && am.getMode() == AudioManager.MODE_RINGTONE;
	}

	/** Whether the phone is in a call. */
	public boolean isInCall() {
		AudioManager am = audioManager();
		return am != null && (am.getMode() == AudioManager.MODE_IN_CALL || am.getMode() == AudioManager.MODE_IN_COMMUNICATION);
	}

	/** Ringtones are suppressed while the ringer is silent or on vibrate. */
	public boolean isRingtoneSuppressed() {
		return getSoundMode() == 0;
	}

	/** Ringtones are muted while the ring volume is down to 0. */
	public boolean isRingtoneMuted() {
		AudioManager am = audioManager();
		return am != null && am.getStreamVolume(AudioManager.STREAM_RING) == 0;
	}

	/** The account lets messages ring (its sound setting is on). */
	public boolean isRingtoneAllowed() {
		return getSoundSetting() != 0;
	}

	/** The account's message sound setting: non-zero is on (the default). */
	public int getSoundSetting() {
		return getPreferences().getInt("all_ring", 1);
	}

	/** The account's message vibration setting: non-zero is on (the default). */
	public int getVibrateSetting() {
		return getPreferences().getInt("all_vibrate", 1);
	}

	/** The account's extra vibration setting: non-zero is on; off until set. */
	public int getVibrateExtraSetting() {
		return getPreferences().getInt("vibrate_extra", 0);
	}

	/** The account's mixed sound setting: non-zero is on; off until set. */
	public int getMixSoundSetting() {
		return getPreferences().getInt("mix_sound", 0);
	}

	/** Keeps the sound settings' previews quiet while it is active. */
	public interface RingtoneGuard {
		boolean isActive();
	}

	private final RingtoneGuard ringtoneGuard = new RingtoneGuard() {
		@Override
		public boolean isActive() {
			return isVideoChatting() || isInCall();
		}
	};

	/** The guard that is active while a call (video chat or phone call) is going on. */
	public RingtoneGuard getRingtoneGuard() {
		return ringtoneGuard;
	}

	// ---- Security settings ----

	/** Whether safe browsing is on (non-zero); off until the account sets it. */
	public int getSafeBrowseFlag() {
		return getPreferences().getInt("safe_browse_flag", 0);
	}

	/**
	 * The lock states of the account. They come from the security server, whose answer
	 * (SecurityStateHandler) stores them here; until one comes they are off.
	 */
	public boolean isLoginLockEnabled() {
		return getPreferences().getBoolean("login_lock", false);
	}

	public boolean isDeviceLockEnabled() {
		return getPreferences().getBoolean("device_lock", false);
	}

	public boolean isSecondLockEnabled() {
		return getPreferences().getBoolean("second_lock", false);
	}

	public boolean isDeviceUnlockEnabled() {
		return getPreferences().getBoolean("device_unlock", false);
	}

	private SecurityStateHandler securityStateHandler;

	private synchronized SecurityStateHandler securityStateHandler() {
		if (securityStateHandler == null) {
			securityStateHandler = new SecurityStateHandler(this);
		}
		return securityStateHandler;
	}

	/**
	 * Asks the security server for the account's lock states (the security settings); an answer
	 * keeps them where the is...Enabled methods read them (SecurityStateHandler).
	 */
	public void requestSecurityState() {
		securityStateHandler().requestSecurityState();
	}

	/** Asks the security server for the device lock states; as requestSecurityState. */
	public void requestDeviceState() {
		securityStateHandler().requestDeviceState();
	}

	// ---- Profile tags ----

	/** The pages of profile tags that a user picks from (EditTagActivity); null until loaded. */
	public java.util.ArrayList<com.tencent.mobileqq.data.TagCategory> tagCategories;

	/** How many tags a card holds at most. */
	public int maxTagCount = 8;

	/** Reads the tag pages from the app's profile_tag_categories.json asset, once. */
	public void loadTagCategories() {
		if (tagCategories != null) {
			return;
		}
		try {
			java.io.InputStream in = getApp().getAssets().open("profile_tag_categories.json");
			String text = new java.util.Scanner(in, "UTF-8").useDelimiter("\\A").next();
			in.close();
			org.json.JSONObject root = new org.json.JSONObject(text);
			maxTagCount = root.optInt("max_tag_count", maxTagCount);
			org.json.JSONArray pages = root.getJSONArray("categories");
			java.util.ArrayList<com.tencent.mobileqq.data.TagCategory> list = new java.util.ArrayList<com.tencent.mobileqq.data.TagCategory>();
			for (int i = 0; i < pages.length(); i++) {
				org.json.JSONObject page = pages.getJSONObject(i);
				com.tencent.mobileqq.data.TagCategory category = new com.tencent.mobileqq.data.TagCategory();
				category.mTypeText = page.getString("type");
				category.mInfo = page.optString("info", "");
				org.json.JSONArray tags = page.getJSONArray("tags");
				for (int j = 0; j < tags.length(); j++) {
					category.mTags.add(new QQService.TagInfo(tags.getJSONArray(j).getLong(0), tags.getJSONArray(j).getString(1)));
				}
				list.add(category);
			}
			tagCategories = list;
		} catch (Exception e) {
			QLog.e(TAG, QLog.CLR, "cannot read the profile tags", e);
		}
	}

	/** Whether the security scan is switched on (the security settings' "security_scan_key"). */
	public boolean isSecurityScanNeeded() {
		return SettingCloneUtil.readValue(getApp(), null, "security_scan_key", "qqsetting_security_scan_key", false);
	}

	/**
	 * Starts a scan of the device by the security engine (the security settings' scan). A scan that
	 * could not run only logs so.
	 */
	public void startSecurityScan() {
		com.tencent.qqprotect.scan.SecurityScanner.startScan(getApp(), new com.tencent.qqprotect.scan.SecurityScanner.ScanListener() {
			@Override
			public void onScanFailed(String reason) {
				QLog.d(TAG, QLog.CLR, "security scan could not run: " + reason);
			}
		});
	}

	/** The app id this client signs in with. */
	public int getAppId() {
		return AppSetting.APP_ID;
	}

	public final int appId = AppSetting.APP_ID;

	// ---- Session state ----

	/** True once the messages of the account have been synced after sign-in. */
	public boolean isMsgSynced;

	/** True while the sub-account's info still has to be asked for after the sync. */
	public boolean needSubAccountInfo;

	/** Whether the message service connection is up. */
	public boolean isMsfConnected;

	private volatile boolean initializing;

	/** Set while the account's data is being loaded after sign-in. */
	public void setInitializing(boolean initializing) {
		this.initializing = initializing;
	}

	/** A banner message that came while the conversation list was away, shown when it comes back. */
	public android.os.Message pendingBannerMessage;

	/** A screen to open once the contact list shows. */
	public Intent pendingIntent;

	private volatile boolean conversationVisible;

	public void setConversationVisible(boolean visible) {
		conversationVisible = visible;
	}

	/** Set once the conversation list of the signed-in account observes its messages. */
	public volatile boolean conversationReady;

	public void onConversationReady() {
		conversationReady = true;
	}

	/** Starts the sync of the account's messages (MessageHandler.startSync, type 1) after delayMs. */
	public void scheduleSync(final boolean first, long delayMs) {
		ThreadManager.getSubThreadHandler().postDelayed(new Runnable() {
			@Override
			public void run() {
				MessageHandler h = getMessageHandler();
				if (h != null)
					h.startSync(1, first);
			}
		}, delayMs);
	}

	/**
	 * Asks the server again for the messages of the bound sub account; the answer tells the
	 * SubAccountBindObservers (onSubAccountSync). Nothing is asked while none is bound. What the
	 * flag means the one caller (which passes false) does not show: it is not used.
	 */
	public void syncSubAccountMessages(boolean flag) {
		String subUin = com.tencent.mobileqq.subaccount.SubAccountAssistantImpl.getInstance().getSubAccountUin(this);
		BusinessHandler h = getBusinessHandler(17);
		if (subUin != null && subUin.length() > 0 && h instanceof SubAccountBindHandler)
			((SubAccountBindHandler) h).sendRefreshRequest();
	}

	private volatile boolean nearbyActive;

	/** Set while the people-nearby screen is open. */
	public void setNearbyActive(boolean active) {
		nearbyActive = active;
	}

	/** Whether the account shares its location with plug-ins. */
	public void setLbsEnabled(boolean enabled) {
		getPreferences().edit().putBoolean("lbs_enabled", enabled).commit();
	}

	/** Whether troop messages notify (the troop message switch). */
	public void setTroopMsgNotify(boolean notify) {
		getPreferences().edit().putBoolean("troop_msg_notify", notify).commit();
	}

	private volatile int qzoneRemindCount;

	/** The count of unread QZone reminders shown on the contact screen. */
	public void setQZoneRemindCount(int count) {
		qzoneRemindCount = count;
	}

	private volatile long serverBit;

	/** The feature bits the server set for the client at sign-in. */
	public void setServerBit(long bit) {
		serverBit = bit;
	}

	/** Closes the app's process (the user left from the conversation list). */
	public void exit() {
		getApplication().QQProcessExit();
	}

	// ---- Observers ----

	public void addDefaultObserver(BusinessObserver observer) {
		addObserver(observer);
	}

	// ---- Managers and stores ----

	/** The account's system messages (friend and troop requests): answers, pages and read state. */
	public com.tencent.mobileqq.systemmsg.SystemMsgManager getSystemMsgManager() {
		return (com.tencent.mobileqq.systemmsg.SystemMsgManager) instanceOf(com.tencent.mobileqq.systemmsg.SystemMsgManager.class.getName());
	}

	/** Deletes the stored system messages. */
	public void clearSystemMsgDb() {
		getSystemMsgManager().clearMessages();
	}

	/** Marks the system messages read, then runs onConfirmed. */
	public void requestReadConfirm(Runnable onConfirmed) {
		getSystemMsgManager().sendReadConfirm(onConfirmed);
	}

	/** A troop member's name as the troop shows it (the card when preferCard), else the uin. */
	public String getTroopMemberName(String memberUin, String troopCode, String troopUin, boolean preferCard) {
		return com.tencent.mobileqq.utils.ContactUtils.getTroopMemberName(this, memberUin, troopCode, troopUin, preferCard);
	}

	public TroopManager getTroopManager() {
		return (TroopManager) getManager(51);
	}

	public PublicAccountDataManager getPublicAccountDataManager() {
		return (PublicAccountDataManager) getManager(52);
	}

	/** The data-line messages of the account with a device type (0 the computer, 1 the tablet). */
	public com.tencent.mobileqq.app.proxy.DataLineMsgProxy getDataLineMsgProxy(int devType) {
		com.tencent.mobileqq.app.proxy.ProxyManager pm = getProxyManager();
		return pm == null ? null : pm.getDefaultProxy(devType);
	}

	public com.tencent.mobileqq.app.proxy.DataLineMsgProxy getDataLineMsgProxy() {
		return getDataLineMsgProxy(0);
	}

	/** The downloads of the account's files, kept by the transfer controller. */
	public com.tencent.mobileqq.transfile.TransFileController getDownloadManager() {
		return getTransFileController();
	}

	/** Makes the cache of received messages ready (see getMsgCache). */
	public void initMessageCache() {
		getMsgCache();
	}

	/** The face setting the account keeps for a uin (its head type and time), or null. */
	public Setting getFaceSetting(String uin) {
		if (uin == null)
			return null;
		EntityManager em = getEntityManagerFactory().createEntityManager();
		try {
			return (Setting) em.find(Setting.class, "uin=?", new String[] { uin });
		} finally {
			em.close();
		}
	}

	public android.content.res.Resources getResources() {
		return getApp().getResources();
	}

	/** Reads a text aloud through the screen reader (TalkBack) when one is on. */
	public static void speak(String text) {
		Context ctx = BaseApplication.getContext();
		AccessibilityManager am = ctx == null ? null : (AccessibilityManager) ctx.getSystemService(Context.ACCESSIBILITY_SERVICE);
		if (am == null || !am.isEnabled() || text == null)
			return;
		AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_ANNOUNCEMENT);
		event.getText().add(text);
		am.sendAccessibilityEvent(event);
	}

	// ---- Friend groups and troops ----

	private FriendListHandler friendListHandler() {
		return (FriendListHandler) getBusinessHandler(1);
	}

	/** Asks the server to add a friend group at a sort position; true once the request is sent. */
	public boolean addFriendGroup(byte sortId, String name) {
		FriendListHandler h = friendListHandler();
		if (h == null)
			return false;
		h.sendGroupOperation(sortId, name);
		return true;
	}

	/** Asks the server to rename a friend group; true once the request is sent. */
	public boolean renameFriendGroup(byte groupId, String name) {
		FriendListHandler h = friendListHandler();
		if (h == null)
			return false;
		h.sendGroupOperationAlt(groupId, name);
		return true;
	}

	/** Asks the server to delete a friend group; true once the request is sent. */
	public boolean deleteFriendGroup(byte groupId) {
		FriendListHandler h = friendListHandler();
		if (h == null)
			return false;
		h.sendGroupOperation(groupId, null);
		return true;
	}

	/** A troop's message setting (its troopmask, see TroopManager), 0 for a troop not known. */
	public int getTroopMask(String troopUin) {
		TroopManager tm = getTroopManager();
		com.tencent.mobileqq.data.TroopInfo t = tm == null ? null : tm.findTroopInfo(troopUin);
		return t == null ? 0 : t.troopmask;
	}

	/** The file engine, as the cloud tab's row listeners name it. */
	public com.tencent.mobileqq.filemanager.app.FileManagerEngine getFileEngine() {
		return getFileManagerEngine();
	}

	/** The account's file records, as the cloud tab's row listeners name them. */
	public com.tencent.mobileqq.filemanager.app.FileManager getFileDataCenter() {
		return getFileManagerDataCenter();
	}

	/** The account's file records (queries and updates of FileManagerEntity rows). */
	public com.tencent.mobileqq.filemanager.app.FileManager getFileManagerDataCenter() {
		return getFileManager();
	}

	/** The account's file records, to find the running transfer of a file. */
	public com.tencent.mobileqq.filemanager.app.FileManager getFileTransferManager() {
		return getFileManager();
	}

	private com.tencent.mobileqq.filemanager.app.LanTransferManager lanTransferManager;

	/** Receives the files that a phone or computer nearby sends over the local network. */
	public synchronized com.tencent.mobileqq.filemanager.app.LanTransferManager getLanTransferManager() {
		if (lanTransferManager == null) {
			lanTransferManager = new com.tencent.mobileqq.filemanager.app.LanTransferManager(this, getFileManager());
		}
		return lanTransferManager;
	}

	/** A bitmap the app's image cache keeps under a key, or null. */
	public Bitmap getBitmapFromCache(String key) {
		android.support.v4.util.MQLruCache<String, Object> cache = BaseApplicationImpl.sImageCache;
		Object o = cache == null || key == null ? null : cache.get(key);
		return o instanceof Bitmap ? (Bitmap) o : null;
	}

	/**
	 * A troop's message setting as the chat options show it: 1 takes in and notifies, 2 takes in
	 * without notice (mask 2), 3 takes in nothing (mask 3).
	 */
	public int getTroopMsgFlag(String troopUin) {
		switch (getTroopMask(troopUin)) {
		case TroopManager.MASK_MUTED:
			return 2;
		case TroopManager.MASK_BLOCKED:
			return 3;
		default:
			return 1;
		}
	}

	/** A troop's state as a contact search shows it: its message setting (getTroopMsgFlag; 3 takes in nothing). */
	public int getTroopState(String troopUin) {
		return getTroopMsgFlag(troopUin);
	}

	/** Whether a new message gives no notice: a troop's message while that troop is muted or blocked. */
	public boolean shouldIgnoreMessage(QQMessageFacade.Message m) {
		return m != null && m.istroop == 1 && getTroopMsgFlag(m.frienduin) != 1;
	}

	/**
	 * The intent that opens the chat of a new message (its "uin", "uintype" and "uinname", the
	 * conversation's name as shown); the flag is the caller's and makes no difference here.
	 */
	public Intent buildNotifyIntent(Context context, QQMessageFacade.Message m, boolean fromNotification) {
		Intent intent = new Intent(context, com.tencent.mobileqq.activity.ChatActivity.class);
		intent.putExtra("uin", m.frienduin);
		intent.putExtra("uintype", m.istroop);
		intent.putExtra("uinname", getDisplayName(m.frienduin, m.istroop));
		return intent;
	}

	/** Run when the app comes back to the foreground (ContactActivity's pending authorisation screen). */
	public Runnable foregroundCallback;

	@Override
	protected void onRunningForeground() {
		super.onRunningForeground();
		Runnable r = foregroundCallback;
		if (r != null)
			r.run();
	}

	private final HashMap<Class<?>, BusinessObserver> observersByClass = new HashMap<Class<?>, BusinessObserver>();

	/** Adds the business observer of a screen class, in place of the one it added before. */
	public void addBusinessObserver(Class<?> cls, BusinessObserver observer) {
		BusinessObserver old;
		synchronized (observersByClass) {
			old = observersByClass.put(cls, observer);
		}
		if (old != null)
			removeObserver(old);
		addObserver(observer);
	}

	/** Removes the business observer a screen class added. */
	public void removeBusinessObserver(Class<?> cls) {
		BusinessObserver old;
		synchronized (observersByClass) {
			old = observersByClass.remove(cls);
		}
		if (old != null)
			removeObserver(old);
	}

	/** The app's task went to the back: the runtime now runs in the background. */
	public void onTaskMovedToBack(android.app.Activity activity) {
		setBackground(true);
	}

	/** The account's A2 sign-in ticket, or null while sign-in has set none (see getSkey). */
	public byte[] getUinSign() {
		String a2 = tickets().getA2(getCurrentAccountUin());
		return a2 == null ? null : a2.getBytes();
	}

	private com.tencent.mobileqq.managers.NoticeManager noticeManager;

	/** The notices of the account's conversations (the conversation list marks a row that has one). */
	public synchronized com.tencent.mobileqq.managers.NoticeManager getNoticeManager() {
		if (noticeManager == null)
			noticeManager = new com.tencent.mobileqq.managers.NoticeManager(this);
		return noticeManager;
	}

	private mqq.manager.ServerConfigManager serverConfigs() {
		Manager m = super.getManager("serverconfig.manager");
		if (!(m instanceof mqq.manager.ServerConfigManager)) {
			m = new mqq.manager.ServerConfigManager();
			setManager("serverconfig.manager", m);
		}
		return (mqq.manager.ServerConfigManager) m;
	}

	/**
	 * The value of a <key>value</key> entry of the configuration the server pushed (app-wide under
	 * "0", user settings under the account), or null when it has none.
	 */
	public String getServerConfigValue(mqq.manager.ServerConfigManager.ConfigType type, String key) {
		if (key == null)
			return null;
		String uin = type == mqq.manager.ServerConfigManager.ConfigType.user ? getCurrentAccountUin() : "0";
		String config = serverConfigs().getServerConfig(uin, type);
		if (config == null)
			return null;
		int start = config.indexOf("<" + key + ">");
		int end = config.indexOf("</" + key + ">");
		if (start < 0 || end < start)
			return null;
		return config.substring(start + key.length() + 2, end).trim();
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
		if (transFileController != null)
			transFileController.onDestroy();
		if (videoServiceBound) {
			videoServiceBound = false;
			videoCtrl = null;
			getApp().unbindService(videoServiceConnection);
		}
		super.onDestroy();
	}
}
