/*
 * Builds request URLs for a mobile top-up service and starts one asynchronous task for each kind
 * of request: history phone numbers, update check, product info and deal submission. Each request
 * method first checks connectivity through NetUtil and returns early when offline. All except
 * checkUpdate then also post message code 6 to the handler. Each task is constructed with this
 * object, and the running tasks are kept in four fields so cancelRequests can stop any that have
 * not finished.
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

import unnamed.UpdateCheckTask;
import unnamed.ProductInfoTask;
import unnamed.HistoryPhoneTask;
import unnamed.SubmitDealTask;

public class VirsualQChongDealAo{

	public Handler handler;
	public Context context;
	public HistoryPhoneTask historyTask;
	public UpdateCheckTask updateTask;
	public ProductInfoTask productTask;
	public SubmitDealTask submitTask;

    public VirsualQChongDealAo(Handler handler, Context context) {
    	this.handler = handler;
    	this.context = context;
    }

	public void loadHistoryPhoneNum(String uin, String key)
	{
		boolean bNetWorkConnected = NetUtil.isNetworkConnected(context);
		if (!bNetWorkConnected) {
			notifyNetworkError();
			return;
		}
		try
		{
			// Only key is URL-encoded; uin is appended as given. UTF-8 is always supported in
			// Java, so the catch below is effectively unreachable. If it did run, no task starts
			// and no handler message is sent.
			String url =
					"https://topup.example/php/index.php?d=m&c=user&m=getHistoryPhoneNum&vkey=" + URLEncoder.encode(key, "utf-8")
					+ "&dataType=json&uin=" + uin + "&from=mqq_android";
			historyTask = new HistoryPhoneTask(VirsualQChongDealAo.this);
			historyTask.execute(url);
		}
		catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
		}
	}

	public void checkUpdate(){
		boolean bNetWorkConnected = NetUtil.isNetworkConnected(context);
		if (!bNetWorkConnected) {
			// No network error is reported for the update check
			return;
		}

		updateTask = new UpdateCheckTask(VirsualQChongDealAo.this);
		updateTask.execute("https://topup.example/update/ppms_2755_1407_utf8_js.js");
	}

	public void queryProductInfo(String phoneNum, String faceValue){
		boolean bNetWorkConnected = NetUtil.isNetworkConnected(context);
		if (!bNetWorkConnected) {
			notifyNetworkError();
			return;
		}
		// The am parameter is the value that faceValue maps to in MobileConstants.faceValueMap,
		// not faceValue itself. phoneNum is appended without encoding.
		String url = "https://topup.example/php/index.php?d=m&c=mobileDeal&m=getMobileProductInfo&mn=" + phoneNum + "&am=" + MobileConstants.faceValueMap.get(faceValue)
				+ "&g=2048&dataType=json&pt=3&from=mqq_android";
		productTask =  new ProductInfoTask(this);
		productTask.execute(url);
	}

	public void submitDeal(SubmitDealInfo dealInfo){
		boolean bNetWorkConnected = NetUtil.isNetworkConnected(context);
		if (!bNetWorkConnected) {
			notifyNetworkError();
			return;
		}

		// The task is created before the URL is built. If encoding failed, submitTask would hold a
		// task that never ran, and cancelRequests would cancel it because its status is PENDING,
		// not FINISHED.
		submitTask = new SubmitDealTask(this);
		try{
			String url = "https://topup.example/php/index.php?d=m&c=mobileDeal&m=submit&mn=" + dealInfo.mobileNum + "&am="
					+ MobileConstants.faceValueMap.get(dealInfo.faceValue) + "&vkey=" + URLEncoder.encode(dealInfo.vkey, "utf-8")
					+ "&dataType=json&s=4_2048_5_1732_60&pt=3&channel=wireless_mq&from=mqq_android";

			submitTask.execute(url);
		} catch (UnsupportedEncodingException e){
			e.printStackTrace();
		}
	}

	public void notifyNetworkError() {
		// obtainMessage takes a pooled Message bound to this handler, so sendMessage delivers it
		// on the handler's thread with the code in what and no payload.
		Message message = handler.obtainMessage();
		message.what = 6;
		message.obj = (Object)null;
		handler.sendMessage(message);
	}

	public void notifyDealError() {
		Message message = handler.obtainMessage();
		message.what = 7;
		message.obj = (Object)null;
		handler.sendMessage(message);
	}

	public void cancelRequests() {
		// A field is cleared only when its task was still pending or running; finished tasks stay
		// referenced. cancel(true) may interrupt a task's worker thread.
		if ((this.historyTask != null) && (this.historyTask.getStatus() != AsyncTask.Status.FINISHED)) {
			this.historyTask.cancel(true);
			this.historyTask = null;
		}
		if ((this.updateTask != null) && (this.updateTask.getStatus() != AsyncTask.Status.FINISHED)) {
			this.updateTask.cancel(true);
			this.updateTask = null;
		}
		if ((this.productTask != null) && (this.productTask.getStatus() != AsyncTask.Status.FINISHED)) {
			this.productTask.cancel(true);
			this.productTask = null;
		}
		if ((this.submitTask != null) && (this.submitTask.getStatus() != AsyncTask.Status.FINISHED)) {
			this.submitTask.cancel(true);
			this.submitTask = null;
		}
	}


}
