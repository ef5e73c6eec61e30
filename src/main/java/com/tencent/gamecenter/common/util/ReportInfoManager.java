package com.tencent.gamecenter.common.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.common.config.AppSetting;
import com.tencent.gamecenter.http.utils.AsyncHttpConnection;
import com.tencent.mobileqq.app.QQAppInterface;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ReportInfoHandler;

/**
 * Keeps the game centre's action reports (which app, what was done, when) until a screen sends
 * them; kept in the app's preferences so that reports of a closed screen wait for the next one.
 * A report made through report (a game started, when the app is left) is posted at once with
 * those waiting; ReportInfoHandler counts the posted bytes.
 */
public class ReportInfoManager {
	private static final String PREFS = "gamecenter_report";
	private static final String KEY = "reports";
	private static ReportInfoManager instance;

	public static synchronized ReportInfoManager getInstance() {
		if (instance == null) {
			instance = new ReportInfoManager();
		}
		return instance;
	}

	private SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	public synchronized void addReport(Context context, String appId, String action, String time) {
		JSONArray reports;
		try {
			reports = new JSONArray(prefs(context).getString(KEY, "[]"));
		} catch (JSONException e) {
			reports = new JSONArray();
		}
		try {
			JSONObject report = new JSONObject();
			report.put("appid", appId);
			report.put("action", action);
			report.put("time", time);
			reports.put(report);
		} catch (JSONException e) {
			return;
		}
		prefs(context).edit().putString(KEY, reports.toString()).commit();
	}

	public void report(Context context, String appId, String action, String time) {
		addReport(context, appId, action, time);
		postReports(context);
	}

	/** Posts the waiting reports to the game centre's report address, for the signed-in account's sid, and clears them. */
	public void postReports(Context context) {
		String data = getReportData(context);
		if (TextUtils.isEmpty(data)) {
			return;
		}
		Object runtime = BaseApplicationImpl.getApplication() == null ? null : BaseApplicationImpl.getApplication().getAppRuntime();
		String sid = runtime instanceof QQAppInterface ? ((QQAppInterface) runtime).getSid() : null;
		AsyncHttpConnection connection = new AsyncHttpConnection(new ReportInfoHandler(this, data.getBytes().length));
		connection.post("http://gamecenter.qq.com/report/action?sid=" + sid + "&tt=1&qappid=" + AppSetting.APP_ID + "&osv=" + Build.VERSION.RELEASE, data);
		clearReportData(context);
	}

	/** The waiting reports as a JSON array, or "" when none wait. */
	public synchronized String getReportData(Context context) {
		String data = prefs(context).getString(KEY, "");
		return "[]".equals(data) ? "" : data;
	}

	public synchronized void clearReportData(Context context) {
		prefs(context).edit().remove(KEY).commit();
	}
}
