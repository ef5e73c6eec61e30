/*
 * Holds the app's downloaded configuration as process-wide static state. Constructing a Config
 * stores the app, its HttpCommunicator, a new ConfigManager and sixteen typed configuration blocks
 * in static fields, then calls ConfigManager.init. Callers read blocks by their position in
 * configItems, either through range-checked accessors for the text and picture blocks or through
 * dedicated getters for servers, SMS, space and URL data. fetchStartupConfig asks the manager to
 * load blocks, and destroy closes the HTTP channel and drops the app, manager and communicator
 * references. Only some static helpers check for null before reading the fields; the rest need a
 * Config to have been built first.
 */
package com.tencent.mobileqq.config;

import android.content.Context;
import android.graphics.Bitmap;

import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.config.struct.BaseConf;
import com.tencent.mobileqq.config.struct.PicAndAdConf;
import com.tencent.mobileqq.config.struct.SMSConf;
import com.tencent.mobileqq.config.struct.SpaceConf;
import com.tencent.mobileqq.config.struct.TextConf;
import com.tencent.mobileqq.config.struct.URLConf;
import com.tencent.mobileqq.utils.httputils.HttpCommunicator;
import com.tencent.qphone.base.util.QLog;

import java.io.DataInputStream;
import java.util.ArrayList;

public class Config {

	/**
	 * Item ids 0 to 14 are also the positions of the matching blocks in configItems, so
	 * getItemVersion and isItemReady can be passed these constants.
	 */
	public static final byte SERVER_LIST_IM = 0;
	public static final byte SERVER_LIST_RELAY = 1;
	public static final byte BULLETIN = 2;
	public static final byte SOSO_AD = 3;
	public static final byte OPERATE_INFO = 4;
	public static final byte VIP_OPERATE_INFO = 5;
	public static final byte MATRIX = 6;
	public static final byte ROLL_AD = 7;
	public static final byte OTHER_LIST_AD = 8;
	public static final byte FLASH_LOGO = 9;
	public static final byte QQSPACE = 10;
	public static final byte URL = 11;
	public static final byte SMS = 12;
	public static final byte SERVER_LIST_DEBUG = 13;
	public static final byte EVIL_SOFT = 14;
	public static final byte CHAT_BACKGROUND_LIST = 20;

	// 文本配置项与图片广告配置项在 configItems 中的索引范围
	private static final byte START_INDEX_TEXTCONF = 0;
	/**
	 * Positions 13 and 14 also hold TextConf blocks but lie above this bound, so
	 * getTextConfigString returns null for them.
	 */
	private static final byte END_INDEX_TEXTCONF = 5;
	private static final byte START_INDEX_PICCONF = 6;
	/**
	 * Items 6 to 9 are PicAndAdConf; index 10 is spaceConfig, a SpaceConf, so it lies outside
	 * this range.
	 */
	private static final byte END_INDEX_PICCONF = 9;

	public static final boolean DISABLE_FRIENDS_STATUS = true;

	public static final int MALICIOUSCONTENT = 1;
	public static final int MALICIOUSLIST = 2;
	public static final int MALICIOUSURL = 3;

	/**
	 * Values produced by checkScreen and stored in SCREEN_SIZE_TYPE.
	 */
	public static final byte SCREEN_240_320 = 3;
	public static final byte SCREEN_320_480 = 4;
	public static final byte SCREEN_480_800 = 5;
	public static final byte SCREEN_640_960 = 6;

	public final static int SCENE_MATRIX = 1;// 矩阵入口
	public final static int SCENE_TAB = 2;// TAB页公告
	public final static int SCENE_TENCNETSPACE = 3;// 腾空间推荐
	public final static int SCENE_MENU = 4;// 菜单
	public final static int SCENE_BOOKMARK = 5;// 书签
	public final static int SCENE_WAPLINK = 6;// wap网页
	public final static int SCENE_OTHER = 7;// 其他

	public final static byte URL_WAP_SOSO = 0; // soso
	public final static byte URL_WAP_QZONE = 1; // 01QQ空间
	public final static byte URL_WAP_QSHOW = 2; // 02QShow
	public final static byte URL_WAP_QQFUN = 3; // 03QQ乐园

	public final static byte URL_WAP_QQNUM = 4; // 04QQ号码
	public final static byte URL_WAP_GOLD_SILVER_HANDSET = 5; // 05金银手机

	public final static byte URL_WAP_3G_PORTAL = 6;	// 06 3G 门户
	public final static byte URL_WAP_QZONE_PORTAL = 7;	// 07空间门户

	public final static byte URL_WAP_DOWNLOAD_CENTER = 8; // 手机下载中心
	public final static byte URL_WAP_QZ_UPLOAD_PIC = 9; // 空间相册上传照片地址
	public final static byte URL_WAP_QZ_TYPE = 10;	// 空间用户类型
	public final static byte URL_WAP_QZ_UP_BLOG = 11;	// 空间上传日志
	public final static byte URL_WAP_QZ_ALBUM = 12;	// 空间相册
	public final static byte URL_WAP_QZ_SUM = 13;	// 空间说说
	public final static byte URL_WAP_MY_SPACE = 14; // 我的空间
	public final static byte URL_WAP_MY_BLOG = 15; // 我的日志
	public final static byte URL_WAP_MY_ALBUM = 16; // 我的相册
	public final static byte URL_WAP_BOOK_MARK = 17; // 我的书签

	public final static byte URL_WAP_HELP_CENTER = 18; // 访问帮助中心 地址
	public final static byte URL_WAP_FRIEND_RECOMMEND = 19; // 好友推荐地址
	public final static byte URL_WAP_MAIL_ADDRESS = 20; // 手机邮箱地址
	public final static byte URL_WAP_BLOG_JUMP_ADDRESS = 21; // 日志跳转地址
	public final static byte URL_WAP_SELFINFO = 22; // 资料卡
	public final static byte URL_WAP_GROUPINFO = 23; // 群信息

	public final static byte URL_WAP_MAIL_INFO = 24; // 邮件信息
	public final static byte URL_WAP_BOOKMARK_SUFFIX = 25; // 书签后缀

	public final static byte URL_WAP_CUTOFF_PARAM = 26;	// 服务器下发点击次数无效的参数

	public final static byte URL_WAP_FRIENDINFO = 27;	// 资料卡好友版地址

	public final static byte URL_WAP_TORCH = 28;	// 火炬
	public final static byte URL_WAP_LOGINERR_REPORT = 29; // 登录 错误提交地址
	public final static byte URL_WAP_GET_SID = 30; // 取sid的地址
	public final static byte URL_WAP_VERIFY_PSW = 31; // 验证密码跳转地址
	public final static byte URL_WAP_SUPERQQ_CHATWIN = 32;	// 超级qq聊天窗口的浏览器地址
	public final static byte URL_WAP_CHAT_HISTORY = 33; // 聊天记录
	public final static byte URL_WAP_QZONE_INFO_CENTER = 34;	// 信息 中心
	public final static byte URL_WAP_CHAT_HISTORY_LIST = 35; // 聊天记录列表
	public final static byte URL_WAP_MOBILE_ONLINE_CHATWIN = 36;	// 手机在线聊天窗口

	public final static byte URL_WAP_BROWSER_STAT = 37; // Wap页面统计地址
	public final static byte URL_WAP_VIP_SETTING = 38; // 普通QQ的vip设置
	public final static byte URL_WAP_SELFICON = 39; // 我的头像
	public final static byte URL_WAP_SXM = 40; // QQ锁
	public final static byte URL_WAP_MONLINE = 41; // 手机在线
	public final static byte URL_WAP_GET_SYSHEAD = 42; // 取系统头像
	public final static byte URL_WAP_VIP_SETTING2 = 43; // 普通QQ vip设置的路径2

	public final static byte URL_WAP_CHECK_UPDATES = 44; // 更新的检查

	public final static byte URL_WAP_VIEW_GROUP_CARD = 45; // 展示群组名片

	public final static byte URL_WAP_FEEDBACK = 46; // 意见反馈

	public final static byte URL_WAP_OFFICIAL_SITE = 47; // 官方网站

	public final static byte URL_WAP_BROWSER_CONFIG = 48; // 浏览器配置


	public final static byte URL_WAP_BROWSER_SEARCH_ENGIN = 49;	//	浏览器搜索引擎

	public final static byte URL_BROWSER_WUP_PROXY = 50; // WUP_PROXY 代理服务中转地址
	public final static byte URL_BROWSER_GET_QAUTH = 51; // 获取Q校验所用到的sid的地址

	public static final String FlashLogoDir = "flashlogo.png";

	/**
	 * Overwritten by the second argument of setUIInfo; the constructor sets it to 1.
	 */
	public static byte UI_MATRIX_STYLE = 1;

	public static byte SCREEN_SIZE_TYPE = SCREEN_240_320; // 屏幕
														  // 分辨率信息
														  // 当前支持
														  // 240*320
														  // ,320_480,
														  // 480_800,640_960

	private boolean flashLogoEnabled = true;

	/**
	 * These blocks are static and shared by every Config instance; each constructor call replaces
	 * all of them, along with configItems and listeners.
	 */
	static URLConf urlConfig;
	static SpaceConf spaceConfig;
	static TextConf sosoConfig;
	static TextConf bulletinConfig;
	static TextConf operateInfoConfig;
	static TextConf vipConfig;
	static PicAndAdConf matrixConfig;
	static PicAndAdConf rollADConfig;
	static PicAndAdConf otherListPicConfig;
	static PicAndAdConf flashLogoConfig;
	static TextConf relayServerConfig;
	static TextConf imServerConfig;
	static TextConf debugServerConfig;
	static TextConf evilsoftware;
	static BaseConf[] configItems;
	static SMSConf smsConfig;
	static PicAndAdConf chatBackgroundList;

	private static QQAppInterface app;
	private static HttpCommunicator httpComm;
	private static ConfigManager manager;
	/**
	 * Raw list of ConfigListener objects; it stays null until a Config is constructed.
	 */
	private static ArrayList listeners;

	/**
	 * Order matters: the app, communicator and manager are stored first, the screen type is
	 * computed, all blocks and configItems are built, and manager.init runs last, after every
	 * static item is assigned.
	 */
	public Config(QQAppInterface app) {
		Config.app = app;
		httpComm = app.getHttpCommunicator();
		manager = new ConfigManager(app.getContext());
		// Stores the detected screen class in SCREEN_SIZE_TYPE and 1 in UI_MATRIX_STYLE.
		setUIInfo(checkScreen(app.getContext()), (byte) 1);

		// A fresh list, so listeners registered before this constructor runs are dropped.
		listeners = new ArrayList();
		imServerConfig = new TextConf((short) 7, (byte) 0);
		relayServerConfig = new TextConf((short) 7, (byte) 1);
		bulletinConfig = new TextConf((short) 11, BULLETIN);
		sosoConfig = new TextConf((short) 11, SOSO_AD);
		operateInfoConfig = new TextConf((short) 8, OPERATE_INFO);
		vipConfig = new TextConf((short) 14, VIP_OPERATE_INFO);
		matrixConfig = new PicAndAdConf((short) 1, MATRIX);
		rollADConfig = new PicAndAdConf((short) 2, ROLL_AD);
		otherListPicConfig = new PicAndAdConf((short) 24, OTHER_LIST_AD);
		flashLogoConfig = new PicAndAdConf((short) 12, FLASH_LOGO);
		spaceConfig = new SpaceConf((short) 5, QQSPACE);
		urlConfig = new URLConf((short) 9, URL);
		smsConfig = new SMSConf((short) 6, SMS);
		debugServerConfig = new TextConf((short) 7, SERVER_LIST_DEBUG);
		evilsoftware = new TextConf((short) 18, EVIL_SOFT);
		chatBackgroundList = new PicAndAdConf((short) 20, CHAT_BACKGROUND_LIST);
		// 全部配置项，按索引访问
		configItems = new BaseConf[] { imServerConfig, relayServerConfig,
				bulletinConfig, sosoConfig, operateInfoConfig, vipConfig,
				matrixConfig, rollADConfig, otherListPicConfig, flashLogoConfig,
				spaceConfig, urlConfig, smsConfig, debugServerConfig,
				evilsoftware, chatBackgroundList, };

		manager.init();
	}

	/**
	 * Returns null after destroy or before any Config is built.
	 */
	public static String getUin() {
		return app != null ? app.getCurrentAccountUin() : null;
	}

	public static String getSid() {
		return app != null ? app.getSid() : null;
	}

	public static HttpCommunicator getHttpCommunicator() {
		return httpComm;
	}

	public static ConfigManager getConfigManager() {
		return manager;
	}

	/**
	 * With flashLogoEnabled set, only the picture blocks at positions 8 and 9 are requested;
	 * otherwise the manager is asked for every block.
	 */
	public void fetchStartupConfig() {
		if (flashLogoEnabled) {
			manager.requestConfig(new BaseConf[] { otherListPicConfig, flashLogoConfig });
			if (QLog.isColorLevel()) {
				QLog.d("ShanPing",2,"config-start-get--FlashLogo----------");
			}
		} else {
			manager.requestAllConfig();
		}
	}

	/**
	 * itemId indexes configItems directly, so it must be 0 to 15; any other value throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public int getItemVersion(int itemId) {
		BaseConf conf = configItems[itemId];
		int version = conf.getVersion();
		return version;
	}

	public boolean isItemReady(int itemId) {
		boolean isReady = false;
		isReady = configItems[itemId].isReady();
		return isReady;
	}

	/**
	 * Returns null for any index outside 6 to 9, so the cast below only ever sees PicAndAdConf
	 * blocks.
	 */
	public String getPicConfigString(int itemIndex, int fieldType) {
		if (itemIndex < START_INDEX_PICCONF || itemIndex > END_INDEX_PICCONF) {
			return null;
		}
		PicAndAdConf info = (PicAndAdConf) configItems[itemIndex];
		return info.getString(fieldType);
	}

	public String getTextConfigString(int itemIndex, int fieldType) {
		if (itemIndex < START_INDEX_TEXTCONF || itemIndex > END_INDEX_TEXTCONF) {
			return null;
		}
		TextConf info = (TextConf) configItems[itemIndex];
		return info.getText(fieldType);
	}

	public Bitmap getPicBitmap(int itemIndex, int fieldType) {
		if (itemIndex < START_INDEX_PICCONF || itemIndex > END_INDEX_PICCONF) {
			return null;
		}
		PicAndAdConf info = (PicAndAdConf) configItems[itemIndex];
		return info.getBitmap(fieldType);
	}

	/**
	 * Unlike the range-checked accessors, this does no bounds check. mainItem must point at a
	 * PicAndAdConf (6 to 9 or 15); position 10, for example, makes the cast throw
	 * ClassCastException.
	 */
	public short getPicConfigShort(int mainItem, int type) {
		PicAndAdConf conf = (PicAndAdConf) configItems[mainItem];
		return conf.getShort(type);
	}

	public String getPicConfigUrl(int mainItem, int type) {
		PicAndAdConf info = (PicAndAdConf) configItems[mainItem];
		return info.getUrl(type);
	}

	public int getPicConfigInt(int mainItem, int type) {
		PicAndAdConf info = (PicAndAdConf) configItems[mainItem];
		return info.getInt(type);
	}

	/**
	 * Passes the URL stored under fieldType to ADParser; indices outside 6 to 9 are ignored
	 * without error.
	 */
	public void parseAdItem(int itemIndex, int fieldType) {
		if (itemIndex < START_INDEX_PICCONF || itemIndex > END_INDEX_PICCONF) {
			return;
		}
		PicAndAdConf info = (PicAndAdConf) configItems[itemIndex];
		ADParser.parseSingleAD(info.getUrl(fieldType));
	}

	/**
	 * Returns 0 rather than null when mainItem is outside 6 to 9.
	 */
	public long getPicConfigLong(int mainItem, int type) {
		long data = 0;
		if (mainItem < START_INDEX_PICCONF || mainItem > END_INDEX_PICCONF) {
			return data;
		}
		PicAndAdConf info = (PicAndAdConf) configItems[mainItem];
		return info.getLong(type);
	}

	/** The number of entries of the picture block at itemIndex (OTHER_LIST_AD holds the push banners). */
	public int getCount(int itemIndex) {
		// Picture blocks only; any other index reports 0 entries.
		if (itemIndex < START_INDEX_PICCONF || itemIndex > END_INDEX_PICCONF) {
			return 0;
		}
		return configItems[itemIndex].getCount();
	}

	/** The id of entry i of the picture block at itemIndex. */
	public int getId(int itemIndex, int i) {
		// The long is narrowed to int, so only its low 32 bits survive. An index outside 6 to 9
		// yields 0 through getPicConfigLong.
		return (int) getPicConfigLong(itemIndex, i);
	}

	/**
	 * No range check; the same precondition as getPicConfigShort applies.
	 */
	public int getPriority(int itemIndex, int i) {
		return ((PicAndAdConf) configItems[itemIndex]).getPriority(i);
	}

	/** The seconds entry i shows for. */
	public int getShowInterval(int itemIndex, int i) {
		// Reads through getPicConfigInt, so no range check is made.
		return getPicConfigInt(itemIndex, i);
	}

	public String getContent(int itemIndex, int i) {
		return getPicConfigString(itemIndex, i);
	}

	public Bitmap getImage(int itemIndex, int i) {
		return getPicBitmap(itemIndex, i);
	}

	/**
	 * After the reset, later getImServer calls resolve the address from the cleared block through
	 * the manager.
	 */
	public void refreshImServer() {
		imServerConfig.reset();
	}

	/**
	 * Passing null as the default lets the manager's result be null when no address is known; the
	 * OrDefault variants supply a fallback instead.
	 */
	public String getRelayServer() {
		return manager.getServerAddress(relayServerConfig, null);
	}

	public String getImServer() {
		return manager.getServerAddress(imServerConfig, null);
	}

	public String getDebugServer() {
		return manager.getServerAddress(debugServerConfig, null);
	}

	public String getDebugServerOrDefault(String defaultValue) {
		return manager.getServerAddress(debugServerConfig, defaultValue);
	}

	public String getImServerOrDefault(String defaultValue) {
		return manager.getServerAddress(imServerConfig, defaultValue);
	}

	/**
	 * spaceConfig is indexed by type; the long comes from getUin and the short below from
	 * getFaceId.
	 */
	public long getSpaceLong(int type) {
		return spaceConfig.getUin(type);
	}

	public short getSpaceShort(int type) {
		return spaceConfig.getFaceId(type);
	}

	public boolean isManagerReady() {
		return manager.isReady();
	}

	/**
	 * Silently does nothing before a Config is built, while the getSms getters below read
	 * smsConfig without a null check.
	 */
	public static void activeSMS(byte itemId, long time) {
		if (smsConfig != null) {
			smsConfig.showItem(itemId, time);
		}
	}

	/**
	 * The getters map to differently named SMSConf fields: text to title, title to note, sign to
	 * number, extra to message.
	 */
	public String getSmsText(byte itemId) {
		return smsConfig.getTitle(itemId);
	}

	public String getSmsContent(byte itemId) {
		return smsConfig.getContent(itemId);
	}

	public String getSmsTitle(byte itemId) {
		return smsConfig.getNote(itemId);
	}

	public String getSmsSign(byte itemId) {
		return smsConfig.getNumber(itemId);
	}

	public String getSmsExtra(byte itemId) {
		return smsConfig.getMessage(itemId);
	}

	/**
	 * Before construction this returns an empty string, while getUrls, getTitle and getTitles
	 * return null.
	 */
	public static String getUrl(byte itemId) {
		return ((urlConfig != null) ? urlConfig.getUrl(itemId) : "");
	}

	public static String[] getUrls(byte itemId) {
		return ((urlConfig != null) ? urlConfig.getUrls(itemId) : null);
	}
	/**
	 * Takes an int id, whereas the getters take a byte, and replaces that item's urls and names
	 * when urlConfig exists.
	 */
	public static void setUrlById(int itemId, String[] urls, String[] names) {
		if (urlConfig != null) {
			urlConfig.updateItem(itemId ,urls, names);
		}
	}

	public static String getTitle(byte itemId) {
		return ((urlConfig != null) ? urlConfig.getPrimaryUrl(itemId) : null);
	}

	public static String[] getTitles(byte itemId) {
		return ((urlConfig != null) ? urlConfig.getNames(itemId) : null);
	}

	/**
	 * The int is applied first through ConfigManager.appendSceneUrl; that result and tail then go
	 * to ConfigManager.generateWapUrlBySid.
	 */
	public static String generateWapUrlBySid(String url, int sid, String tail) {
		String ret = ConfigManager.generateWapUrlBySid(ConfigManager.appendSceneUrl(url, sid),
				tail);
		return ret;
	}

	/**
	 * Looks up the URL by type before building it, and reads urlConfig without the null check used
	 * by getUrl.
	 */
	public static String generateWapUrlBySid(byte type, int sid, String tail) {
		String ret = ConfigManager.generateWapUrlBySid(ConfigManager.appendSceneUrl(urlConfig
				.getUrl(type), sid), tail);
		return ret;
	}

	/**
	 * The first argument becomes SCREEN_SIZE_TYPE and the second becomes UI_MATRIX_STYLE.
	 */
	public static void setUIInfo(byte screenW, byte screenH) {
		SCREEN_SIZE_TYPE = screenW;
		UI_MATRIX_STYLE = screenH;
	}

	/**
	 * Feeds the whole stream into the URL block; calling this before a Config exists throws
	 * NullPointerException.
	 */
	public static void loadConfig(DataInputStream serverInputStream) {
		urlConfig.readAllItems(serverInputStream);
	}

	public static boolean isURLDefault(int id) {
		return urlConfig.isUnset(id);
	}

	public static boolean isInURLConfig(int id, String link) {
		return urlConfig.hasValue(id, link);
	}

	/**
	 * Compares both orientations and picks the largest class that fits. For example, 720x1280
	 * gives SCREEN_640_960, 480x854 gives SCREEN_480_800, 320x480 gives SCREEN_320_480, and
	 * 240x320 gives SCREEN_240_320. A null context yields SCREEN_320_480.
	 */
	public static byte checkScreen(Context context) {
		byte ss = SCREEN_320_480;
		if (context != null) {

			int he = context.getResources().getDisplayMetrics().heightPixels;
			int wi = context.getResources().getDisplayMetrics().widthPixels;

			if ((wi >= 640 && he >= 960) || (wi >= 960 && he >= 640)) {
				ss = SCREEN_640_960;
			} else if ((wi >= 480 && he >= 800) || (wi >= 800 && he >= 480)) {
				ss = SCREEN_480_800;
			} else if ((wi >= 480 && he >= 320) || (wi >= 320 && he >= 480)) {
				ss = SCREEN_320_480;
			} else {
				ss = SCREEN_240_320;
			}
		}
		return ss;
	}

	/**
	 * Returns the live shared list itself, so changes made by the caller affect which listeners
	 * stay registered.
	 */
	public static ArrayList getConfigListeners() {
		return listeners;
	}

	/**
	 * Calls made before any Config is built are ignored because listeners is still null.
	 */
	public static void addConfigListener(ConfigListener listener) {
		if(listeners != null)
			listeners.add(listener);
	}

	public static void removeConfigListener(ConfigListener listener) {
		if(listeners != null)
			listeners.remove(listener);
	}

	/**
	 * Clears only the app, manager and communicator; the config blocks and listeners stay in
	 * place. After this, getUin and getSid return null, and instance methods that use manager
	 * throw NullPointerException.
	 */
	public static void destroy() {
		manager = null;
		if (httpComm != null) {
			httpComm.close();
		}
		httpComm = null;
		app = null;

	}

}
