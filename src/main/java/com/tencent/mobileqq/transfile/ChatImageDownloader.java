package com.tencent.mobileqq.transfile;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.IBaseActionListener;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qphone.base.util.QLog;

/**
 * Fetches chat pictures: over HTTP from an address the message gives, or from one the server
 * gives for the picture's name (convertUrl, answered through the message service).
 */
public class ChatImageDownloader extends AbstractImageDownloader {
	static final String TAG = "ChatImageDownloader";
	/** Whether the picture requests use the newer protocol. */
	public static boolean pbOn = false;

	static final String CMD_CONVERT_URL = "ChatImage.convertUrl";
	static final int CONNECT_TIMEOUT = 20000;
	static final int READ_TIMEOUT = 30000;

	/**
	 * Fetches info.url into info.outputStream, going on from info.downloaded bytes. info.downloaded
	 * is kept up to date; the result tells how it went (it never throws).
	 */
	public static FileMsg$StepTransInfo doUrlDownload(QQAppInterface app, ChatImageDownloader$DownloadInfo info) {
		FileMsg$StepTransInfo r = new FileMsg$StepTransInfo();
		r.startTime = System.currentTimeMillis();
		r.url = info.url;
		r.tryCount = 1;
		HttpURLConnection conn = null;
		InputStream in = null;
		MessageDigest md = null;
		try {
			if (info.url == null || info.url.length() == 0 || info.outputStream == null) {
				r.errCode = 9302;
				r.errMsg = "no url or no output stream";
				return r;
			}
			if (info.calcMd5) {
				md = MessageDigest.getInstance("MD5");
			}
			conn = (HttpURLConnection) new URL(info.url).openConnection();
			conn.setConnectTimeout(CONNECT_TIMEOUT);
			conn.setReadTimeout(READ_TIMEOUT);
			conn.setInstanceFollowRedirects(true);
			if (info.downloaded > 0) {
				conn.setRequestProperty("Range", "bytes=" + info.downloaded + "-");
			}
			int code = conn.getResponseCode();
			r.serverRetCode = code;
			if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
				r.errCode = 9001;
				r.errMsg = "http code " + code;
				return r;
			}
			in = conn.getInputStream();
			// A server that ignores the range sends the whole file: the part already written is skipped.
			long skip = (code == HttpURLConnection.HTTP_OK) ? info.downloaded : 0;
			long length = conn.getContentLength();
			long total = length < 0 ? -1 : (code == HttpURLConnection.HTTP_PARTIAL ? length + info.downloaded : length);
			r.fileSize = total;
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) > 0) {
				int off = 0;
				if (skip > 0) {
					off = (int) Math.min(skip, n);
					skip -= off;
				}
				if (off < n) {
					info.outputStream.write(buf, off, n - off);
					if (md != null) {
						md.update(buf, off, n - off);
					}
					info.downloaded += n - off;
				}
				if (info.handler != null && total > 0) {
					info.handler.publishProgress((int) (info.downloaded * 100L / total));
				}
			}
			info.outputStream.flush();
			if (total > 0 && info.downloaded < total) {
				r.errCode = 9003;
				r.errMsg = "incomplete: " + info.downloaded + "/" + total;
				return r;
			}
			if (md != null) {
				info.md5 = toHex(md.digest());
			}
			r.result = true;
			r.status = 1;
		} catch (NoSuchAlgorithmException e) {
			r.errCode = 9301;
			r.errMsg = e.toString();
		} catch (IOException e) {
			r.errCode = 9003;
			r.errMsg = e.toString();
		} finally {
			r.transferedSize = info.downloaded;
			r.finishTime = System.currentTimeMillis();
			if (in != null) {
				try {
					in.close();
				} catch (IOException ignored) {
				}
			}
			if (conn != null) {
				conn.disconnect();
			}
			if (info.needReport || QLog.isColorLevel()) {
				QLog.d(info.logTag != null ? info.logTag : TAG, QLog.CLR, "doUrlDownload msgId:" + info.msgId + " " + r);
			}
		}
		return r;
	}

	/**
	 * Asks the server, through the message service, for the download address of a picture of a
	 * chat with peerUin. The answer goes to observer (observer.onResult); the download waits on it.
	 */
	public static void convertUrl(int fileSizeType, String msgId, String myUin, String peerUin, QQAppInterface app,
			final AbstractImageDownloader$MessageObserverImpl observer, String serverPath) {
		ToServiceMsg req = new ToServiceMsg("mobileqq.service", myUin, CMD_CONVERT_URL);
		req.extraData.putString("peerUin", peerUin);
		req.extraData.putString("serverPath", serverPath);
		req.extraData.putString("msgId", msgId);
		req.extraData.putInt("fileSizeType", fileSizeType);
		req.extraData.putBoolean("pb", pbOn);
		req.setNeedCallback(true);
		req.setActionListener(new IBaseActionListener.Stub() {
			@Override
			public void onActionResult(FromServiceMsg res) {
				if (res != null && res.isSuccess()) {
					String url = res.extraData.getString("url");
					String thumbUrl = res.extraData.getString("thumbUrl");
					if (url != null || thumbUrl != null) {
						observer.onResult(true, 0, 0, null, url, thumbUrl);
						return;
					}
					observer.onResult(false, -9527, 0, "no url in answer", null, null);
					return;
				}
				int code = res == null ? -1 : res.getBusinessFailCode();
				String msg = res == null ? "no answer" : res.getBusinessFailMsg();
				observer.onResult(false, -9527, code, msg, null, null);
			}

			@Override
			public void onRecvFromMsg(FromServiceMsg res) {
				onActionResult(res);
			}
		});
		if (app != null) {
			app.sendToService(req);
		} else {
			observer.onResult(false, 9004, 0, "no app", null, null);
		}
	}

	/** The download address of the answer: the thumbnail's when flags asks for it (bit 1) and there is one. */
	public static String generatePbUrl(AbstractImageDownloader$MessageObserverImpl observer, int flags) {
		if ((flags & 1) != 0 && observer.thumbUrl != null) {
			return observer.thumbUrl;
		}
		return observer.url != null ? observer.url : observer.thumbUrl;
	}

	/** The file name at the end of a server path or address (after the last '/', without query); null when none. */
	public static String parseFileNameFromUrl(String url) {
		if (url == null) {
			return null;
		}
		String s = url;
		int q = s.indexOf('?');
		if (q >= 0) {
			s = s.substring(0, q);
		}
		int i = s.lastIndexOf('/');
		String name = i >= 0 ? s.substring(i + 1) : s;
		return name.length() > 0 ? name : null;
	}

	static String toHex(byte[] d) {
		StringBuilder sb = new StringBuilder();
		for (byte b : d) {
			sb.append(String.format("%02X", b & 0xff));
		}
		return sb.toString();
	}
}
