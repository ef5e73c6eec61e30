/*
 * Starts background requests for a phone number history, a script update, goods info and deal
 * submission. Each request builds a query URL for a fixed server and hands it to a new task object
 * that receives this instance. Within this class the context serves only the connectivity check,
 * and the handler receives what 6 when offline or what 7 from notifyFailed. Each task field keeps
 * the latest task of its kind so that cancelTasks can stop it.
 */
package com.belrofen.chong.mobile.ao;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.belrofen.chong.constant.MobileConstants;
import com.belrofen.chong.mobile.bo.SubmitDealInfo;
import com.belrofen.chong.util.NetUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import unnamed.ScriptUpdateTask;
import unnamed.GoodsInfoTask;
import unnamed.HistoryPhoneTask;
import unnamed.SubmitDealTask;

public class VirsualQChongDealAo {
	public Context context = null;
	public Handler handler = null;
	
	public HistoryPhoneTask historyPhoneTask = null;
	public ScriptUpdateTask scriptUpdateTask = null;
	public GoodsInfoTask goodsInfoTask = null;
	public SubmitDealTask submitDealTask = null;

	public VirsualQChongDealAo(Handler uiHandler , Context ct) {
		handler = uiHandler;
		context = ct;
	}

	public void queryHistoryPhone(String uin, String vkey) {
		// When offline, this posts what 6 and starts nothing.
		if (!NetUtil.isNetworkConnected(context)) {
			notifyNoNetwork();
			return;
		}
		String url = null,urlA = null;
		try {
			// Only vkey is percent-encoded as UTF-8, and uin is appended as given. If encoding
			// throws, only the stack trace is printed and no task starts.
			urlA = URLEncoder.encode(vkey ,"utf-8");
	        url = "http://chong.qq.com/php/index.php?d=m&c=user&m=getHistoryPhoneNum&vkey=" +
	        		urlA + "&dataType=json&uin=" + uin + "&from=mqq_android";
	        historyPhoneTask = new HistoryPhoneTask(this);
	        historyPhoneTask.execute(url);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}
	
	public void checkScriptUpdate() {
		// Unlike the other requests, being offline here returns without posting any message.
		if (!NetUtil.isNetworkConnected(context)) {
			return;
		}
		scriptUpdateTask = new ScriptUpdateTask(this);
		scriptUpdateTask.execute("http://chong.qq.com/update/ppms_2755_1407_utf8_js.js");
	}
	
	public void queryGoodsInfo(String mobileNum, String faceValue) {
		if (!NetUtil.isNetworkConnected(context)) {
			notifyNoNetwork();
			return;
		}
		String url = null;
		// The face value is not sent itself: it is looked up in MobileConstants.faceValueMap, and
		// the mapped value fills the am parameter.
		url = "http://chong.qq.com/php/index.php?d=m&c=mobileDeal&m=getMobileProductInfo&mn=" +
				mobileNum + "&am=" + MobileConstants.faceValueMap.get(faceValue) + "&g=2048" +
				"&dataType=json&pt=3&from=mqq_android";
		goodsInfoTask = new GoodsInfoTask(this);
		goodsInfoTask.execute(url);
	}
	
	public void submitDeal(SubmitDealInfo info) {
		if (!NetUtil.isNetworkConnected(context)) {
			notifyNoNetwork();
			return;
		}
		// The task is created before the URL is built, so if encoding fails the field holds a task
		// that was never started.
		submitDealTask = new SubmitDealTask(this);
		String url = null;
		try {
			url = "http://chong.qq.com/php/index.php?d=m&c=mobileDeal&m=submit&mn=" +
					info.mobileNum + "&am=" + MobileConstants.faceValueMap.get(info.faceValue) +
					"&vkey=" + URLEncoder.encode(info.vkey, "utf-8") + "&dataType=json&s=4_2048_5_1732_60&pt=3&channel=wireless_mq&from=mqq_android";
			submitDealTask.execute(url);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	public void notifyNoNetwork() {
		// Takes a message from the handler's pool and posts what 6 with no object. The request
		// methods call it when no connection is found.
		Message msg = handler.obtainMessage();
		msg.what=6;
		msg.obj=null;
		handler.sendMessage(msg);
	}

	public void notifyFailed() {
		// Posts what 7 with a null object, the same way as notifyNoNetwork.
		Message msg = handler.obtainMessage();
		msg.what=7;
		msg.obj=null;
		handler.sendMessage(msg);
	}
	/**
	 * Each unfinished task is cancelled with interruption allowed, and its field is cleared.
	 * Finished tasks keep their field. A repeated call does nothing for cleared fields because
	 * null fields are skipped.
	 */
	public void cancelTasks() {
		if (historyPhoneTask != null && historyPhoneTask.getStatus() != AsyncTask.Status.FINISHED) {
			historyPhoneTask.cancel(true);
			historyPhoneTask = null;
		}
		if (scriptUpdateTask != null && scriptUpdateTask.getStatus() != AsyncTask.Status.FINISHED) {
			scriptUpdateTask.cancel(true);
			scriptUpdateTask = null;
		}
		if (goodsInfoTask != null && goodsInfoTask.getStatus() != AsyncTask.Status.FINISHED) {
			goodsInfoTask.cancel(true);
			goodsInfoTask = null;
		}
		if (submitDealTask != null && submitDealTask.getStatus() != AsyncTask.Status.FINISHED) {
			submitDealTask.cancel(true);
			submitDealTask = null;
		}
	}
}
