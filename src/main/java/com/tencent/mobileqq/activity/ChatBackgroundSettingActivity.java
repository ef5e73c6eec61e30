package com.tencent.mobileqq.activity;

import com.tencent.mobileqq.R;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Xml;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.mobileqq.app.AppConstants;
import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.mobileqq.app.ConfigHandler;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.statistics.StatisticCollector;
import com.tencent.qphone.base.util.QLog;

import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.BackgroundItemClickListener;
import unnamed.BackgroundRefreshRunnable;
import unnamed.BackgroundTransHandler;
import unnamed.BackgroundUpdateRunnable;
import unnamed.ChatBackgroundAdapter;
import unnamed.ChatBackgroundConfigObserver;
import unnamed.DefaultBackgroundClickListener;

/**
 * The chat background picker. The grid shows the system backgrounds of the config file
 * (AppConstants.PATH_SYSTEM_BACKGROUND_CONFIG) after a "no background" cell; the row above it
 * goes back to the default. With "uin" in the intent the choice is for that chat, otherwise for
 * all chats. The choice is kept in the preferences "chat_background_path_" + account, under the
 * chat's uin or under "chat_uniform_bg".
 */
public class ChatBackgroundSettingActivity extends BaseActivity
{
	private static final String TAG = "ChatBackgroundSettingActivity";
	/** The selection mark of a cell. */
	private static final int ID_MARK = R.id.chat_bg_item_mark;
	private static final int COLUMNS = 3;

	/** The backgrounds last read from the config file, kept while the account is signed in. */
	private static List<PicInfo> sBgList;

	/** One system background of the config file. */
	public static class PicInfo
	{
		/** The file name of the background under PATH_SYSTEM_BACKGROUND_RESOURCE, without ".png". */
		public String name;
		public String resourceName;
		/** The file name of its thumbnail under PATH_SYSTEM_BACKGROUND_THUMBNAIL, without ".png". */
		public String thumbName;
		/** Where the background is downloaded from. */
		public String url;
	}

	public Context context;
	/** The path of the background chosen when the screen opened ("none", "null" or a file). */
	public String currentBackground;
	/** The path chosen now: "none" for no background, "null" for the default, or the file. */
	public String currentPicPath;
	public View defaultItemView;
	public float density;
	public int thumbSize;
	/** Where the backgrounds are downloaded through. */
	public QQAppInterface downloadManager;
	public QQAppInterface downloadService;
	public ChatBackgroundAdapter gridAdapter;
	public GridView gridView;
	/** The grid position of the marked cell; -1 is the default row. */
	public int selectedIndex = -1;
	/** The grid position the adapter last found the current background at. */
	public int selectedPosition = -1;

	private final ArrayList<PicInfo> picInfos = new ArrayList<PicInfo>();
	private String uin;
	private ChatBackgroundConfigObserver configObserver;
	private BackgroundTransHandler transHandler;
	private TextView loadingView;

	public static ArrayList<PicInfo> _access$000(ChatBackgroundSettingActivity activity) { return activity.picInfos; }
	public static QQAppInterface _access$100(ChatBackgroundSettingActivity activity) { return activity.app; }
	public static String _access$200() { return TAG; }
	public static String _access$300(ChatBackgroundSettingActivity activity) { return activity.uin; }
	public static QQAppInterface _access$400(ChatBackgroundSettingActivity activity) { return activity.app; }
	public static QQAppInterface _access$500(ChatBackgroundSettingActivity activity) { return activity.app; }

	private static SharedPreferences prefs(Context context, String account)
	{
		return context.getSharedPreferences("chat_bg_" + account, Context.MODE_PRIVATE);
	}

	/** Counts one more change of the chat background by account. */
	public static void increaseBgSwitchTimes(Context context, String account)
	{
		SharedPreferences sp = prefs(context, account);
		sp.edit().putInt("bg_switch_times", sp.getInt("bg_switch_times", 0) + 1).commit();
	}

	public static int getBgSwitchTimes(Context context, String account)
	{
		return prefs(context, account).getInt("bg_switch_times", 0);
	}

	private static SharedPreferences pathPrefs(Context context, String account)
	{
		return context.getSharedPreferences(AppConstants.Preferences.CHAT_BACKGROUND_PATH + account, Context.MODE_PRIVATE);
	}

	@Override
	protected boolean doOnCreate(Bundle savedInstanceState)
	{
		this.context = this;
		this.uin = getIntent().getStringExtra("uin");
		this.density = getResources().getDisplayMetrics().density;
		this.thumbSize = (getResources().getDisplayMetrics().widthPixels - (int) ((COLUMNS + 1) * 8 * this.density)) / COLUMNS;
		this.downloadManager = this.app;
		this.downloadService = this.app;
		String account = this.app != null ? this.app.getAccount() : "";
		SharedPreferences sp = pathPrefs(this, account);
		if (this.uin != null) {
			this.currentBackground = sp.getString(this.uin, "null");
		} else {
			this.currentBackground = sp.getString(AppConstants.Preferences.CHAT_UNIFORM_BG_PATH, "null");
		}
		this.currentPicPath = this.currentBackground;

		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		TextView title = new TextView(this);
		title.setText("聊天背景");
		root.addView(title);
		this.loadingView = new TextView(this);
		this.loadingView.setText("正在检查更新...");
		root.addView(this.loadingView);

		LinearLayout defaultRow = new LinearLayout(this);
		TextView defaultText = new TextView(this);
		defaultText.setText("默认背景");
		defaultRow.addView(defaultText, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
		ImageView mark = new ImageView(this);
		mark.setId(ID_MARK);
		mark.setImageResource(android.R.drawable.checkbox_on_background);
		boolean isDefault = this.currentBackground == null || this.currentBackground.trim().length() == 0
				|| "null".equals(this.currentBackground);
		mark.setVisibility(isDefault ? View.VISIBLE : View.GONE);
		defaultRow.addView(mark);
		defaultRow.setOnClickListener(new DefaultBackgroundClickListener(this));
		this.defaultItemView = defaultRow;
		root.addView(defaultRow);

		this.gridView = new GridView(this);
		this.gridView.setNumColumns(COLUMNS);
		this.gridView.setVerticalSpacing((int) (8 * this.density));
		this.gridView.setHorizontalSpacing((int) (8 * this.density));
		this.gridAdapter = new ChatBackgroundAdapter(this, this.picInfos);
		this.gridView.setAdapter(this.gridAdapter);
		this.gridView.setOnItemClickListener(new BackgroundItemClickListener(this));
		root.addView(this.gridView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
		setContentView(root);

		this.transHandler = new BackgroundTransHandler(this);
		addHandler(this.transHandler);
		if (sBgList != null) {
			this.picInfos.addAll(sBgList);
			onBackgroundListChanged();
		} else {
			new Thread(new BackgroundRefreshRunnable(this), "chat_bg_list").start();
		}
		if (this.app != null) {
			this.configObserver = new ChatBackgroundConfigObserver(this);
			this.app.addObserver(this.configObserver);
			long version = getSharedPreferences(AppConstants.Preferences.CHAT_BACKGROUND_VERSION, Context.MODE_PRIVATE).getLong(AppConstants.Preferences.CHAT_BACKGROUND_VERSION, 0L);
			((ConfigHandler) this.app.getBusinessHandler(4)).requestBgConfig(version);
		} else {
			onConfigChecked();
		}
		return true;
	}

	@Override
	protected void doOnDestroy()
	{
		if (this.app != null && this.configObserver != null) {
			this.app.removeObserver(this.configObserver);
		}
		removeHandler(this.transHandler);
		this.transHandler.removeCallbacksAndMessages(null);
		super.doOnDestroy();
	}

	/** Reads the config file again (off the UI thread) and shows what it lists. */
	public void refreshBackgrounds()
	{
		List<PicInfo> list = parseBgConfigXML();
		runOnUiThread(new BackgroundUpdateRunnable(this, list));
	}

	/** The list of backgrounds changed: keep it, and find the cell of the current background again. */
	public void onBackgroundListChanged()
	{
		sBgList = new ArrayList<PicInfo>(this.picInfos);
		String path = this.currentPicPath;
		if (path == null || path.trim().length() == 0 || "null".equals(path)) {
			this.selectedIndex = -1;
		} else if ("none".equals(path)) {
			this.selectedIndex = 0;
		} else {
			this.selectedIndex = -1;
			for (int i = 0; i < this.picInfos.size(); i++) {
				if (path.equals(AppConstants.PATH_SYSTEM_BACKGROUND_RESOURCE + this.picInfos.get(i).resourceName + ".png")) {
					this.selectedIndex = i + 1;
					break;
				}
			}
		}
	}

	/** The server has answered the config check, whatever it said. */
	public void onConfigChecked()
	{
		if (this.loadingView != null) {
			this.loadingView.setVisibility(View.GONE);
		}
	}

	/** Hides the selection mark of the default row and of every cell. */
	public void clearSelectionMarks()
	{
		View mark = this.defaultItemView.findViewById(ID_MARK);
		if (mark != null) {
			mark.setVisibility(View.GONE);
		}
		for (int i = 0; i < this.gridView.getChildCount(); i++) {
			mark = this.gridView.getChildAt(i).findViewById(ID_MARK);
			if (mark != null) {
				mark.setVisibility(View.GONE);
			}
		}
	}

	/** Keeps the chosen background for the chat (or for all chats) and tells the caller. */
	public void onPicPathChanged()
	{
		if (this.app == null) {
			return;
		}
		SharedPreferences.Editor editor = pathPrefs(this, this.app.getAccount()).edit();
		if (this.uin == null) {
			// a background for all chats replaces the per-chat ones
			editor.clear();
			editor.putString(AppConstants.Preferences.CHAT_UNIFORM_BG_PATH, this.currentPicPath);
		} else {
			editor.putString(this.uin, this.currentPicPath);
		}
		editor.putBoolean("chat_background_changed", true);
		editor.commit();
		setResult(RESULT_OK, getIntent().putExtra("bgPath", this.currentPicPath));
	}

	/**
	 * Reads the background list of the config file: every element with a "url" attribute is one
	 * background, named by its "name" attribute ("thumb" names the thumbnail, the name when
	 * missing). Null when the file is missing or can't be read.
	 */
	public static List<PicInfo> parseBgConfigXML()
	{
		File file = new File(AppConstants.PATH_SYSTEM_BACKGROUND_CONFIG);
		if (!file.exists()) {
			return null;
		}
		InputStream in = null;
		try {
			in = new FileInputStream(file);
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(in, "UTF-8");
			List<PicInfo> list = new ArrayList<PicInfo>();
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				if (event != XmlPullParser.START_TAG) {
					continue;
				}
				String url = parser.getAttributeValue(null, "url");
				String name = parser.getAttributeValue(null, "name");
				if (url == null || name == null) {
					continue;
				}
				PicInfo info = new PicInfo();
				info.url = url;
				info.name = name;
				info.resourceName = name;
				String thumb = parser.getAttributeValue(null, "thumb");
				info.thumbName = thumb != null ? thumb : name;
				list.add(info);
			}
			return list;
		} catch (Exception e) {
			if (QLog.isColorLevel()) {
				QLog.d(TAG, 2, "parseBgConfigXML failed: " + e);
			}
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (Exception e) {
				}
			}
		}
	}

	/** Reports the name of the background all chats use ("null" when none is set). */
	public static void reportCurrChatBgName(QQAppInterface app, String uin)
	{
		if (app == null || uin == null) {
			return;
		}
		String path = pathPrefs(app.getApplication(), uin).getString(AppConstants.Preferences.CHAT_UNIFORM_BG_PATH, "null");
		if (path == null || path.trim().length() == 0) {
			path = "null";
		}
		String name = new File(path).getName();
		int dot = name.lastIndexOf('.');
		if (dot > 0) {
			name = name.substring(0, dot);
		}
		Map<String, Integer> counts = new HashMap<String, Integer>();
		counts.put("chat_bg_" + name, Integer.valueOf(1));
		StatisticCollector.getInstance(app.getApplication()).reportCounts(app, uin, counts);
	}

	/**
	 * Forgets the account's background list (on sign-out). Not named destroy(): Context has an
	 * instance method of that name in the Android 15 classes.
	 */
	public static void destroyBackgrounds()
	{
		sBgList = null;
	}
}
