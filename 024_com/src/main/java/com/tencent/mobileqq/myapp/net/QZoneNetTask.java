/*
 * Runs one POST request on its own thread and reports its progress to a listener. Each attempt
 * calls onTaskStart, sends the request bytes with a form-urlencoded header, and passes the
 * response bytes to onDataReceived. Failures go to onRequestFailed together with the saved Bundle.
 * NullPointerException and UnknownHostException are retried; other errors end the task at once.
 * The setters must be called before start(), because run reads these fields on every attempt.
 */
package com.tencent.mobileqq.myapp.net;

import android.os.Bundle;

import com.tencent.mobileqq.R;
import com.tencent.qphone.base.util.BaseApplication;

import java.net.UnknownHostException;

import com.tencent.sc.net.HttpResponseException;

import org.apache.http.message.BasicHeader;

public class QZoneNetTask extends Thread {
	public static final String QZONE_SERVER_URL = "http://sd.cs0309.3g.qq.com/webapp_dloader/api";
	private byte[] requestData;
	private QZoneNetListener qzoneSpaceNetListener;
	private Bundle requestParams = null;

	@Override
	public void run() {
		// Without a listener, run returns at once and no request is sent.
		if (this.qzoneSpaceNetListener != null) {
			boolean isRepeat = false;
			int curRetryTimes = 0;
			do {
				try {
					isRepeat = false;
					this.qzoneSpaceNetListener.onTaskStart();

					BasicHeader[] extraHead = { new BasicHeader("Content-Type",
							"application/x-www-form-urlencoded") };

					byte[] bytes = Http.sendRequest(
							"http://dl.3g.qq.com/webapp_dloader/api",
							this.requestData, "POST", extraHead);
					this.qzoneSpaceNetListener.onDataReceived(bytes, bytes.length);
				} catch (HttpResponseException e) {
					// 返回非200响应码
					this.qzoneSpaceNetListener.onRequestFailed(this.requestParams, e.getStatusCode(),
							BaseApplication.getContext().getString(
									R.string.http_response_error_detail));
				} catch (NullPointerException e) {
					// Allows three retries, so at most four attempts: the check passes while
					// curRetryTimes is 0, 1 or 2, and on the fourth failure curRetryTimes is 3, so
					// the failure is reported and the loop stops.
					if (curRetryTimes < 3) {
						curRetryTimes++;
						isRepeat = true;
					} else {
						this.qzoneSpaceNetListener.onRequestFailed(this.requestParams, -1,
								BaseApplication.getContext().getString(
										R.string.http_network_error));
						isRepeat = false;
					}
				} catch (UnknownHostException e) {
					// Shares one counter with the NullPointerException branch, so a mix of the two
					// errors still gets three retries in total.
					if (curRetryTimes < 3) {
						curRetryTimes++;
						isRepeat = true;
					} else {
						this.qzoneSpaceNetListener.onRequestFailed(this.requestParams, -1,
								BaseApplication.getContext().getString(
										R.string.http_response_error_detail));
						isRepeat = false;
					}
				} catch (Exception e) {
					this.qzoneSpaceNetListener.onRequestFailed(this.requestParams, -1,
							BaseApplication.getContext().getString(
									R.string.http_response_error_detail));
					isRepeat = false;
				} finally {
					// 重试时不回调结束通知
					if (!isRepeat) {
						// Runs once per run(), after a success or the final failure, while
						// onTaskStart runs on every attempt.
						this.qzoneSpaceNetListener.onTaskEnd();
						this.qzoneSpaceNetListener.onRequestFinished(this.requestParams);
					}
				}
			} while (isRepeat);
		}
	}

	public void setListener(QZoneNetListener qzoneSpaceNetListener) {
		this.qzoneSpaceNetListener = qzoneSpaceNetListener;
	}

	public void setRequestData(byte[] requestData) {
		this.requestData = requestData;
	}

	public void setRequestBundle(Bundle requestParams) {
		this.requestParams = requestParams;
	}
}
