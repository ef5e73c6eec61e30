/*
 * Every start of this screen is redirected to SplashActivity, and the screen closes at once. It
 * still keeps state that other code reads and writes: tip flags and badge numbers per tab in two
 * maps, static click counters, and an exit-click count per account in shared preferences. The tab
 * setters and refreshUnreadCount store into the maps and then call showTabs, which writes both
 * maps as text into tabText when that view is set. The static _access$ helpers hand out the
 * activity's runtime, report and reset the exit count, and zero the click counters. onDestroy
 * drops both handlers' queued work and closes any open result dialog.
 */
package com.tencent.mobileqq.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.statistics.StatisticCollector;
import com.tencent.mobileqq.utils.QQCustomDialog;

import java.util.HashMap;
import java.util.Map;

import unnamed.LebaMessageHandler;

/**
 * The main tab screen of another version, joined to the one main window: starting it shows
 * SplashActivity's main window on the tab that the intent names. Its members (the tabs' tip flags
 * and badge numbers, the statistics counters) stay for their callers.
 */
public class MainActivity extends BaseActivity
{
	public static final String TAG = "MainActivity";
	/**
	 * Tab click counters. Because they are static, they outlive any one instance and are shared by
	 * all of them; _access$9200 sets all four back to 0.
	 */
	public static int sConversationClickCount;
	public static int sContactClickCount;
	public static int sLebaClickCount;
	public static int sSettingClickCount;

	/** The notice dialog the leba handler shows for a failed result; null when none is open. */
	public QQCustomDialog resultDialog;
	/** Runs the daily statistics report (unnamed.StatReportTask, which needs screens not in the build yet, reposts itself here). */
	public Handler reportHandler = new Handler(Looper.getMainLooper());
	/** Tab tips, unread counts and the result dialog. */
	public Handler uiHandler;
	/** Whether each tab shows its tip dot, by tab name. */
	private final Map<String, Boolean> tabTips = new HashMap<String, Boolean>();
	/** The badge number of each tab, by badge name. */
	private final Map<String, Integer> tabNums = new HashMap<String, Integer>();
	private TextView tabText;
	private CharSequence extrasText = "";

	/** How often uin left through the menu's exit item, kept per account. */
	public static int getMenuExitClickCount(Context context, String uin)
	{
		// Reads the "mobileQQ" preferences under a key built from the uin, giving 0 when nothing
		// is stored. For uin "10001" the key is "menu_exit_click_10001"; a null uin yields
		// "menu_exit_click_null" through string concatenation.
		return context.getSharedPreferences("mobileQQ", Context.MODE_PRIVATE).getInt("menu_exit_click_" + uin, 0);
	}

	/**
	 * This method, like each other _access$ method that returns QQAppInterface, gives back the
	 * activity's app field unchanged, so the result may be null and callers must check it.
	 */
	public static QQAppInterface _access$600(MainActivity activity)
	{
		return activity.app;
	}

	public static QQAppInterface _access$700(MainActivity activity)
	{
		return activity.app;
	}

	public static QQAppInterface _access$800(MainActivity activity)
	{
		return activity.app;
	}

	public static QQAppInterface _access$900(MainActivity activity)
	{
		return activity.app;
	}

	public static QQAppInterface _access$1000(MainActivity activity)
	{
		return activity.app;
	}

	public static QQAppInterface _access$1100(MainActivity activity)
	{
		return activity.app;
	}

	public static QQAppInterface _access$1200(MainActivity activity)
	{
		return activity.app;
	}

	public static QQAppInterface _access$1300(MainActivity activity)
	{
		return activity.app;
	}

	public static QQAppInterface _access$1400(MainActivity activity)
	{
		return activity.app;
	}

	public static QQAppInterface _access$1500(MainActivity activity)
	{
		return activity.app;
	}

	public static QQAppInterface _access$1600(MainActivity activity)
	{
		return activity.app;
	}

	public static QQAppInterface _access$1700(MainActivity activity)
	{
		return activity.app;
	}

	public static QQAppInterface _access$1800(MainActivity activity)
	{
		return activity.app;
	}

	public static QQAppInterface _access$1900(MainActivity activity)
	{
		return activity.app;
	}

	public static QQAppInterface _access$2000(MainActivity activity)
	{
		return activity.app;
	}

	public static QQAppInterface _access$2100(MainActivity activity)
	{
		return activity.app;
	}

	public static QQAppInterface _access$2200(MainActivity activity)
	{
		return activity.app;
	}

	public static QQAppInterface _access$2300(MainActivity activity)
	{
		return activity.app;
	}

	public static QQAppInterface _access$2400(MainActivity activity)
	{
		return activity.app;
	}

	public static QQAppInterface _access$2500(MainActivity activity)
	{
		return activity.app;
	}

	public static QQAppInterface _access$2600(MainActivity activity)
	{
		return activity.app;
	}

	public static QQAppInterface _access$2700(MainActivity activity)
	{
		return activity.app;
	}

	public static QQAppInterface _access$2800(MainActivity activity)
	{
		return activity.app;
	}

	public static QQAppInterface _access$2900(MainActivity activity)
	{
		return activity.app;
	}

	public static QQAppInterface _access$3000(MainActivity activity)
	{
		return activity.app;
	}

	public static QQAppInterface _access$3100(MainActivity activity)
	{
		return activity.app;
	}

	public static QQAppInterface _access$3200(MainActivity activity)
	{
		return activity.app;
	}

	public static QQAppInterface _access$3300(MainActivity activity)
	{
		return activity.app;
	}

	public static QQAppInterface _access$3400(MainActivity activity)
	{
		return activity.app;
	}

	public static QQAppInterface _access$3500(MainActivity activity)
	{
		return activity.app;
	}

	public static QQAppInterface _access$3600(MainActivity activity)
	{
		return activity.app;
	}

	public static QQAppInterface _access$3700(MainActivity activity)
	{
		return activity.app;
	}

	public static QQAppInterface _access$3800(MainActivity activity)
	{
		return activity.app;
	}

	public static QQAppInterface _access$3900(MainActivity activity)
	{
		return activity.app;
	}

	public static QQAppInterface _access$4000(MainActivity activity)
	{
		return activity.app;
	}

	public static QQAppInterface _access$4100(MainActivity activity)
	{
		return activity.app;
	}

	public static QQAppInterface _access$4200(MainActivity activity)
	{
		return activity.app;
	}

	public static QQAppInterface _access$4300(MainActivity activity)
	{
		return activity.app;
	}

	public static QQAppInterface _access$4400(MainActivity activity)
	{
		return activity.app;
	}

	public static QQAppInterface _access$4500(MainActivity activity)
	{
		return activity.app;
	}

	public static QQAppInterface _access$4600(MainActivity activity)
	{
		return activity.app;
	}

	public static QQAppInterface _access$4700(MainActivity activity)
	{
		return activity.app;
	}

	public static QQAppInterface _access$4800(MainActivity activity)
	{
		return activity.app;
	}

	public static QQAppInterface _access$4900(MainActivity activity)
	{
		return activity.app;
	}

	public static QQAppInterface _access$5000(MainActivity activity)
	{
		return activity.app;
	}

	public static QQAppInterface _access$5100(MainActivity activity)
	{
		return activity.app;
	}

	public static QQAppInterface _access$5200(MainActivity activity)
	{
		return activity.app;
	}

	public static QQAppInterface _access$5300(MainActivity activity)
	{
		return activity.app;
	}

	public static QQAppInterface _access$5400(MainActivity activity)
	{
		return activity.app;
	}

	public static QQAppInterface _access$5500(MainActivity activity)
	{
		return activity.app;
	}

	public static QQAppInterface _access$5600(MainActivity activity)
	{
		return activity.app;
	}

	public static QQAppInterface _access$5700(MainActivity activity)
	{
		return activity.app;
	}

	public static QQAppInterface _access$5800(MainActivity activity)
	{
		return activity.app;
	}

	public static QQAppInterface _access$5900(MainActivity activity)
	{
		return activity.app;
	}

	public static QQAppInterface _access$6000(MainActivity activity)
	{
		return activity.app;
	}

	public static QQAppInterface _access$6100(MainActivity activity)
	{
		return activity.app;
	}

	public static QQAppInterface _access$6200(MainActivity activity)
	{
		return activity.app;
	}

	public static QQAppInterface _access$6300(MainActivity activity)
	{
		return activity.app;
	}

	public static QQAppInterface _access$6400(MainActivity activity)
	{
		return activity.app;
	}

	public static QQAppInterface _access$6500(MainActivity activity)
	{
		return activity.app;
	}

	public static QQAppInterface _access$6600(MainActivity activity)
	{
		return activity.app;
	}

	public static QQAppInterface _access$6700(MainActivity activity)
	{
		return activity.app;
	}

	public static QQAppInterface _access$6800(MainActivity activity)
	{
		return activity.app;
	}

	public static QQAppInterface _access$6900(MainActivity activity)
	{
		return activity.app;
	}

	public static QQAppInterface _access$7000(MainActivity activity)
	{
		return activity.app;
	}

	public static QQAppInterface _access$7100(MainActivity activity)
	{
		return activity.app;
	}

	public static QQAppInterface _access$7200(MainActivity activity)
	{
		return activity.app;
	}

	public static QQAppInterface _access$7300(MainActivity activity)
	{
		return activity.app;
	}

	public static QQAppInterface _access$7400(MainActivity activity)
	{
		return activity.app;
	}

	public static QQAppInterface _access$7500(MainActivity activity)
	{
		return activity.app;
	}

	public static QQAppInterface _access$7600(MainActivity activity)
	{
		return activity.app;
	}

	public static QQAppInterface _access$7700(MainActivity activity)
	{
		return activity.app;
	}

	public static QQAppInterface _access$7800(MainActivity activity)
	{
		return activity.app;
	}

	public static QQAppInterface _access$7900(MainActivity activity)
	{
		return activity.app;
	}

	public static QQAppInterface _access$8000(MainActivity activity)
	{
		return activity.app;
	}

	public static QQAppInterface _access$8100(MainActivity activity)
	{
		return activity.app;
	}

	public static QQAppInterface _access$8200(MainActivity activity)
	{
		return activity.app;
	}

	public static QQAppInterface _access$8300(MainActivity activity)
	{
		return activity.app;
	}

	public static QQAppInterface _access$8400(MainActivity activity)
	{
		return activity.app;
	}

	public static QQAppInterface _access$8500(MainActivity activity)
	{
		return activity.app;
	}

	public static QQAppInterface _access$8600(MainActivity activity)
	{
		return activity.app;
	}

	public static QQAppInterface _access$8700(MainActivity activity)
	{
		return activity.app;
	}

	public static QQAppInterface _access$8800(MainActivity activity)
	{
		return activity.app;
	}

	public static QQAppInterface _access$8900(MainActivity activity)
	{
		return activity.app;
	}

	public static QQAppInterface _access$9000(MainActivity activity)
	{
		return activity.app;
	}

	public static QQAppInterface _access$9300(MainActivity activity)
	{
		return activity.app;
	}

	public static QQAppInterface _access$9400(MainActivity activity)
	{
		return activity.app;
	}

	public static QQAppInterface _access$9500(MainActivity activity)
	{
		return activity.app;
	}

	public static QQAppInterface _access$9600(MainActivity activity)
	{
		return activity.app;
	}

	public static QQAppInterface _access$9700(MainActivity activity)
	{
		return activity.app;
	}

	public static QQAppInterface _access$9800(MainActivity activity)
	{
		return activity.app;
	}

	public static QQAppInterface _access$9900(MainActivity activity)
	{
		return activity.app;
	}

	public static QQAppInterface _access$10000(MainActivity activity)
	{
		return activity.app;
	}

	public static QQAppInterface _access$10100(MainActivity activity)
	{
		return activity.app;
	}

	public static QQAppInterface _access$10200(MainActivity activity)
	{
		return activity.app;
	}

	public static QQAppInterface _access$10300(MainActivity activity)
	{
		return activity.app;
	}

	public static QQAppInterface _access$10400(MainActivity activity)
	{
		return activity.app;
	}

	public static QQAppInterface _access$10500(MainActivity activity)
	{
		return activity.app;
	}

	public static QQAppInterface _access$10600(MainActivity activity)
	{
		return activity.app;
	}

	public static QQAppInterface _access$10700(MainActivity activity)
	{
		return activity.app;
	}

	/** Reports how often the menu's exit item was used by the current account, then clears it. */
	public static void _access$9100(MainActivity activity, StatisticCollector sc)
	{
		// Without a runtime there is no current account to report for, so nothing is read or
		// cleared.
		if (activity.app == null) {
			return;
		}
		String uin = activity.app.getCurrentAccountUin();
		int count = getMenuExitClickCount(activity, uin);
		// Only a positive count is reported. It is then reset to 0 with a synchronous commit so
		// the same exits are not counted again in the next report; for a stored 3, the report
		// carries 3 and the stored value becomes 0.
		if (count > 0) {
			sc.reportClickCount(activity.app, uin, "Menu_Quit", count);
			activity.getSharedPreferences("mobileQQ", Context.MODE_PRIVATE).edit().putInt("menu_exit_click_" + uin, 0).commit();
		}
	}

	/** Clears the main tab click counters once the daily report has sent them. */
	public static void _access$9200(MainActivity activity, StatisticCollector sc)
	{
		// The collector argument is not read here. Since the counters are static, zeroing them
		// clears them for every instance at once.
		sConversationClickCount = 0;
		sContactClickCount = 0;
		sLebaClickCount = 0;
		sSettingClickCount = 0;
	}

	/** Reports the signed-in account's basic data with the daily statistics. */
	public void reportAccountData(String account)
	{
		// A missing runtime or a null account skips the report without any error.
		if (app != null && account != null) {
			StatisticCollector.getInstance(this).reportBasicInfo(app, account);
		}
	}

	public MainActivity getActivity()
	{
		return this;
	}

	/** Shows or hides the tip dot of a tab. */
	public void setTabTipState(String tab, boolean show)
	{
		// The flag is stored even while tabText is unset, so refreshTipCount counts it either way.
		tabTips.put(tab, show);
		showTabs();
	}

	/** Sets the badge number of a tab; 0 hides it. */
	public void setTabMsgNum(String tab, int num)
	{
		// Any value up to 0, negatives included, stays in the map but is left out by showTabs,
		// which lists only positive numbers.
		tabNums.put(tab, num);
		showTabs();
	}

	/** The count of leba tips that wait to be seen: one for each tab whose tip dot is shown. */
	public int refreshTipCount()
	{
		// Values are never null, because setTabTipState boxes a primitive boolean; with leba=true
		// and contact=false the count is 1.
		int count = 0;
		for (Boolean shown : tabTips.values()) {
			if (shown) {
				count++;
			}
		}
		return count;
	}

	/** Recounts the unread messages of the conversation tab, shows them and returns the count. */
	public int refreshUnreadCount()
	{
		int count = 0;
		// The count stays 0 when the runtime or its message facade is missing, and that 0 still
		// overwrites the stored badge, which hides it.
		if (app != null && app.getMessageFacade() != null) {
			count = app.getMessageFacade().getUnreadMsgsNum();
		}
		tabNums.put("conversation_msgnum", count);
		showTabs();
		return count;
	}

	private void showTabs()
	{
		// Without the view there is nothing to draw; the maps keep their values for the next call.
		if (tabText == null) {
			return;
		}
		StringBuilder sb = new StringBuilder();
		// Each tip entry gets a line, with a bullet only when its flag is true, as "leba •".
		// HashMap iteration order is unspecified, so lines may appear in any order.
		for (Map.Entry<String, Boolean> e : tabTips.entrySet()) {
			sb.append(e.getKey()).append(e.getValue() ? " \u2022" : "").append('\n');
		}
		for (Map.Entry<String, Integer> e : tabNums.entrySet()) {
			// A badge is listed only when it is above 0, as "conversation_msgnum: 5".
			if (e.getValue() > 0) {
				sb.append(e.getKey()).append(": ").append(e.getValue()).append('\n');
			}
		}
		tabText.setText(sb);
	}

	/**
	 * The main tab screen of another version: a start of it shows the one main window
	 * (SplashActivity's) instead, brought to the front on the tab that the intent names
	 * ("tab_index"), with the intent's extras.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The handler is created before finish so that onDestroy, which calls
		// removeCallbacksAndMessages on it, finds it set.
		uiHandler = new LebaMessageHandler(this);
		// Copying the intent carries over its data, flags and extras; setClass only changes the
		// target.
		Intent intent = new Intent(getIntent());
		intent.setClass(this, SplashActivity.class);
		// CLEAR_TOP closes any screens above an existing SplashActivity in the task, and
		// SINGLE_TOP lets that instance receive the intent through onNewIntent instead of being
		// created anew.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(intent);
		// This screen finishes right after starting the main window, so it never stays in the back
		// stack.
		finish();
	}

	/**
	 * Both handlers run on the main looper. Clearing their queues keeps a reposting report or a
	 * pending tip message from running after the screen is gone, and dismissing the dialog keeps
	 * its window from outliving the activity.
	 */
	@Override
	protected void onDestroy()
	{
		reportHandler.removeCallbacksAndMessages(null);
		uiHandler.removeCallbacksAndMessages(null);
		if (resultDialog != null) {
			resultDialog.dismiss();
			resultDialog = null;
		}
		super.onDestroy();
	}
}
