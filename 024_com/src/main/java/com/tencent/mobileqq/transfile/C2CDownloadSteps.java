/*
 * Fetches a one-to-one chat image in steps: it can reuse legacy local or http paths, download from
 * a message URL, or turn a uuid into a download URL through a server request and then fetch it
 * over HTTP. Every step reads and writes one shared params object, so fields set earlier
 * (needConvertUrl, actualUrl, downloaded, step) steer the later steps. On the sending side, the
 * image is copied from sendPath when that file still exists. Steps that cannot go on throw
 * FileDownloadFailedException with an error code. Each step is logged through RichMediaUtil with
 * the message id and size type.
 */
package com.tencent.mobileqq.transfile;

import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.utils.FileUtils;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.qphone.base.util.BaseApplication;

import java.io.File;

import mqq.app.AccountNotMatchException;

public class C2CDownloadSteps implements DownloadSteps,
		ProtocolDownloaderConstants {
	public static final String TAG_C2C = "c2c";
	/**
	 * Appended only on the path where no uuid conversion happens and params.isThumb is set;
	 * converted URLs come from generatePbUrl instead.
	 */
	private static final String IMG_THUMB_EXTENSION = "&size=100*100";// 缩略图URL后缀,与大图的区别在这个字段
	/**
	 * Shared mutable state for every step; the methods here both read it and write results back,
	 * such as actualUrl, step, downloaded and the download results.
	 */
	DownloadSteps$DownloadParams params;

	public C2CDownloadSteps(DownloadSteps$DownloadParams params) {
		this.params = params;
	}

	@Override
	public DownloadSteps$DownloadParams getParams() {
		return params;
	}

	/**
	 * 只打印日志，参数总是视为合法
	 */
	@Override
	public boolean checkParams() {
		logStep("stepCheckParams ");
		return true;
	}

	private void logStep(String step) {
		logStep(step, null);
	}

	/**
	 * Marks the log entry as sending whenever sendPath is set, and logs the whole params dump when
	 * no detail text is given.
	 */
	private void logStep(String step, String stepDetailMsg) {
		boolean sending = (this.params.sendPath != null);
		String fileSaizeTypeStr = RichMediaUtil
				.getPicSizeTypeDesc(params.fileSizeType);
		if (stepDetailMsg == null) {
			stepDetailMsg = params.toString();
		}

		RichMediaUtil.log(params.logTag, sending, fileSaizeTypeStr,
				this.params.msgId, step, stepDetailMsg);
	}

	/**
	 * Returns true only when a received image's legacy file/ path points to an existing local
	 * file, which is then copied to the output. Every other path returns false, or throws 9042
	 * when the legacy file is gone and there is no usable uuid.
	 */
	@Override
	public boolean compactOldData() {
		boolean result = true;
		logStep("stepOldDataCompact in:");
		if (params.sendPath == null) {

			String urlStr = params.url.getFile();
			// 判断是否需要兼容老数据(如果URL地址是以file开头则为老数据)
			if (urlStr.startsWith("/file/") || urlStr.startsWith("file/")) {// 说明是收到的图片
				// Keeps everything after the first "file/": for "/file/sdcard/a.jpg" indexOf gives
				// 1, so the path becomes "sdcard/a.jpg".
				int i = urlStr.indexOf("file/");
				File imgFile = new File(urlStr.substring(i + 5));

				if (imgFile.exists()) {// 本地文件已经存在，拷贝给Drawable
					logStep("stepOldDataCompact", " file exist(receive), copy to cache,");
					AbstractImageDownloader.copyFromFile(this.params.outputStream, imgFile,
							this.params.handler);
				} else {// 本地文件不存在
					if (hasUrl()) {
						if (params.uuid.toLowerCase().startsWith("http://")) {
							// uuid本身就是http地址，直接下载
							params.needConvertUrl = false;
							params.actualUrl = params.uuid;
						} else {
							params.needConvertUrl = true;
						}
						logStep("stepOldDataCompact",
								" file(receive) not exist ,user delete?,needConverUrl:"
										+ params.needConvertUrl);
						// False here means nothing was copied, so the image must still be fetched
						// through actualUrl or a uuid conversion.
						result = false;
					} else {
						logStep("stepOldDataCompact",
								" file(receive) not exist ,user delete");
						throw new FileDownloadFailedException(
								9042, 0L,
								"file(receive) old data not exitst:" + urlStr,
								false, false);
					}
				}
			} else {
				result = false;
			}
			// 老数据可能带有对应的http地址
			if (urlStr.startsWith("/http/") || urlStr.startsWith("http/")) {
				params.needConvertUrl = false;
				int i = urlStr.indexOf("http/");
				params.actualUrl = urlStr.substring(i + 5);
				logStep("stepOldDataCompact", "receive .old http data:"
						+ params.actualUrl);
			}
		} else {// 发送方，不处理这种老数据兼容
			result = false;
		}
		logStep("stepOldDataCompact out:");
		return result;
	}

	/**
	 * Downloads only when msgUrl is non-empty and not the literal string "null"; otherwise returns
	 * false without downloading. Network and login are checked first and throw on failure.
	 */
	@Override
	public boolean downloadDirect() throws AccountNotMatchException {
		logStep("stepDiretDownload in:");
		ChatImageDownloader$DownloadInfo input = buildDownloadInfo();
		checkAccount();
		boolean result = false;
		if (this.params.msgUrl != null
				&& this.params.msgUrl.length() > 0
				&& !this.params.msgUrl.equals("null")) {
			this.params.step = AbstractImageDownloader$Step.MSG_URL_DOWN;
			logStep("msgUrlDownStart", input.toString());
			this.params.urlDownloadResult = ChatImageDownloader.doUrlDownload(
					this.params.qqApp, input);
			// Copies the progress value back so the next DownloadInfo built from params carries it
			// forward.
			this.params.downloaded = input.downloaded;
			result = this.params.urlDownloadResult.result;
			logStep("msgUrlDownFinsh", "result:"
					+ this.params.urlDownloadResult.result);
		}
		logStep("stepDiretDownload out:");
		return result;
	}

	private ChatImageDownloader$DownloadInfo buildDownloadInfo() {
		logStep("getDownloadInfo in:");
		boolean hasUrl = hasUrl();
		ChatImageDownloader$DownloadInfo input = new ChatImageDownloader$DownloadInfo();
		input.msgId = this.params.msgId;
		input.msgTime = this.params.msgTime;
		input.peerUin = this.params.peerUin;// C2C sender must be peerUin
		input.uinType = 0;
		// A valid uuid is used as the server path; the URL's path is used only when there is none.
		input.serverPath = (hasUrl ? this.params.uuid : this.params.url.getPath());
		input.url = this.params.msgUrl;
		input.outputStream = this.params.outputStream;
		input.handler = this.params.handler;
		input.needReport = true;// c2c need report.
		input.calcMd5 = true;// 默认计算MD5
		input.fileSizeType = this.params.fileSizeType;
		input.downloaded = this.params.downloaded;
		input.logTag = this.params.logTag;
		logStep("getDownloadInfo out:");
		return input;
	}

	@Override
	public boolean downloadFile() throws InterruptedException {
		// No HTTP fetch happens when the sender's local file was copied; downloadByHttp either
		// returns true or throws.
		return this.convertUrlIfNeeded() ? this.downloadByHttp() : false;
	}

	/**
	 * Treats the literal text "null" like an absent uuid.
	 */
	private boolean hasUrl() {
		return params.uuid != null && params.uuid.length() > 0
				&& !params.uuid.equals("null");
	}

	/**
	 * 1、本地有发送方原始文件时直接拷贝，不再下载；
	 * 2、需要时向服务器请求，把uuid转换成下载url
	 * 
	 * @return 是否需要继续下载
	 */
	private boolean convertUrlIfNeeded() throws InterruptedException {
		// Order matters: the sender's local copy runs first and may itself switch needConvertUrl
		// on, which decides the branch below.
		boolean result = false;
		logStep("subStepUrlConvert in:");
		String actualUrl = this.params.actualUrl;// file保存的老的http地址
		boolean copied = copyLocalSendFile();
		if (copied) {
			return false;
		}

		if (this.params.needConvertUrl) {// 是否需要向对方拉临时消息体转换URL
			params.observer = new AbstractImageDownloader$MessageObserverImpl();
			if (hasUrl()) {
				String tempMsgName = params.uuid;
				logStep("requestUrlStart", "serverPath:" + tempMsgName);
				// The conversion request needs both uins and a real message time, with -1 marking
				// an unset time; the error text lists every missing field.
				if (params.peerUin == null || params.myUin == null
						|| params.msgTime == -1) {
					StringBuffer errorMsg = new StringBuffer(
							"wrong argument(header) for C2C. ");
					if (params.peerUin == null) {
						errorMsg.append(" peerUin is not set. ");
					}
					if (params.myUin == null) {
						errorMsg.append(" myUin is not set. ");
					}
					if (params.msgTime == -1) {
						errorMsg.append(" msgTime is not set. ");
					}
					throw new FileDownloadFailedException(
							9302, 0, errorMsg
									.toString(), false);
				} else {
					params.convertUrlInfo = new FileMsg$StepBaseInfo();
					params.step = AbstractImageDownloader$Step.CONVERT_URL;
					params.convertUrlInfo.startTime = System.currentTimeMillis();
					// Starting from urlTryCount 0, at most three requests are sent: retries raise
					// the count to 1 and then 2, and at 2 the retry test fails and the error is
					// thrown.
					while (params.urlTryCount <= 2) {
						logStep("stepUrl, CONVERT_URL @time:"
								+ params.convertUrlInfo.startTime + ",msgId:"
								+ params.msgId + ",urlTrycount:"
								+ params.urlTryCount);
						ChatImageDownloader.convertUrl(params.fileSizeType,
								params.msgId, params.myUin, params.peerUin,
								params.qqApp, params.observer, tempMsgName);
						// 向对应端所属server发送拉取url的请求，
						// 响应由MessageObserverImpl异步处理
						synchronized (params.observer) {// 等待服务器响应，
							// Checking responded inside the lock skips the wait when the reply has
							// already arrived; the wait is capped at 485000 ms.
							if (!params.observer.responded) {
								params.observer.wait(485000L);
							}
						}
						params.convertUrlInfo.tryCount = params.urlTryCount;
						if (params.observer.success) {
							// On success, status 1 is recorded along with one fewer retry than the
							// observer's tryCount; on failure, the full count is recorded.
							params.convertUrlInfo.status = 1;
							params.convertUrlInfo.retryCount = params.observer.tryCount - 1;
						} else {
							params.convertUrlInfo.retryCount = params.observer.tryCount;
						}
						// If there is still no reply after the timeout, the whole step ends with
						// 9006.
						if (!params.observer.responded) {// server 没有响应
							throw new FileDownloadFailedException(
									9006,
									params.observer.serverRetCode,
									"should never occur.or msf has problems.",
									false);
						}
						if (params.observer.errCode != 0) {// server 返回错误码
							if (params.observer.errCode == -9527
									&& BuddyTransfileProcessor
											.shouldRetryByRetCode((int) params.observer.serverRetCode)
									&& (params.urlTryCount < 2)) {
								// server要求重试
								logStep("download c2c server say retry.serverRetCode:"
										+ params.observer.serverRetCode);
								params.urlTryCount++;
								// Reset so the next pass waits for a fresh reply instead of
								// reading the old one.
								params.observer.responded = false;
								continue;
							}
							throw new FileDownloadFailedException(
									params.observer.errCode, params.observer.serverRetCode,
									params.observer.errMsg, false);
						}
						if (!params.observer.success) {// 到这步应该已拿到url数据
							throw new FileDownloadFailedException(
									params.observer.errCode, params.observer.serverRetCode,
									"get url error.", false);
						}
						// The loop leaves only here, after a successful response; every other pass
						// either retries or throws.
						break;
					}
					// 到这里拿到Bytes 开始解析
					actualUrl = ChatImageDownloader.generatePbUrl(
							params.observer, params.flags);
					// Stored so that downloadByHttp fetches from the converted address.
					params.actualUrl = actualUrl;
					params.convertUrlInfo.finishTime = System.currentTimeMillis();
					params.convertUrlInfo.result = true;
				}
			} else {// 非法
				throw new FileDownloadFailedException(
						9302, 0, "uuid:"
								+ params.uuid + " is invalid", false);
			}
		} else {
			if (params.isThumb) {// 向服务器请求小图的url，必加此参数
				actualUrl += IMG_THUMB_EXTENSION;
				params.actualUrl = actualUrl;
			}
		}
		logStep("requestUrlFinsih", "actualUrl:" + actualUrl);
		this.params.step = AbstractImageDownloader$Step.DOWNLOAD_FILE;
		logStep("subStepUrlConvert out:");
		result = true;
		return result;
	}

	/**
	 * Handles only the sending side; receivers get false. Returns true after copying an existing
	 * sendPath file. Turns conversion on when the uuid is not an http address, not a local path
	 * and at least 37 characters long; otherwise throws 9042.
	 */
	private boolean copyLocalSendFile() {
		boolean result = false;
		logStep("subStepFileSendCompact in:");
		if (this.params.sendPath != null) {// 自己发送的图
			File imgFile = new File(this.params.sendPath);
			if (imgFile.exists()) {// 本地文件存在，直接拷贝给Handler
				logStep("file(send) exist, copy file from:"
						+ this.params.sendPath);
				ChatImageDownloader.copyFromFile(this.params.outputStream,
						imgFile, this.params.handler);
				return true;
			}
			// 本地文件不存在时，尝试通过uuid重新下载
			else if (hasUrl()
					&& !params.uuid.toLowerCase().startsWith("http://")
					&& params.uuid.length() >= 37
					&& !FileUtils.isLocalPath(params.uuid)) {// 可以先转换成临时URL下载
				params.needConvertUrl = true;
				logStep("file(send) not exist ,user delete?,"
						+ this.params.sendPath + ",needConverUrl="
						+ params.needConvertUrl);
			} else {
				logStep("file(send) not exist ,user delete?,"
						+ this.params.sendPath);
				throw new FileDownloadFailedException(
						9042, 0L,
						"file(send) not exitst:" + this.params.sendPath, false,
						false);
			}
		}
		logStep("subStepFileSendCompact out:");
		return result;
	}

	/**
	 * Checks the network before the login. qqApp is looked up lazily from the app runtime by myUin
	 * and kept in params, and either a missing runtime or a logged-out account throws.
	 */
	private void checkAccount() throws AccountNotMatchException {
		if (!NetworkUtil.isNetSupport(BaseApplication.getContext())) {
			throw new FileDownloadFailedException(0, 0L, "No alive Network.",
					false, false);
		} else {
			if (this.params.qqApp == null) {
				this.params.qqApp = (QQAppInterface) this.params.app
						.getAppRuntime(this.params.myUin);
			}
			if (this.params.qqApp == null || !this.params.qqApp.isLogin()) {
				throw new FileDownloadFailedException(0, 0L,
						"Account is logout", false, false);
			}
		}
	}

	/**
	 * Reuses buildDownloadInfo but swaps in actualUrl, turns off MD5 and reporting, and passes the
	 * conversion observer along.
	 */
	private boolean downloadByHttp() {
		logStep("subStepFileTrans in:");
		this.params.step = AbstractImageDownloader$Step.DOWNLOAD_FILE;
		String msgId = params.msgId;
		QQAppInterface qqApp = params.qqApp;
		ChatImageDownloader$DownloadInfo input = buildDownloadInfo();
		input.url = this.params.actualUrl;
		input.calcMd5 = false;// img url下载，md5值不用计算
		input.needReport = false;
		input.observer = params.observer;
		logStep("httpDownStart", input.toString());
		this.params.httpDownloadResult = ChatImageDownloader
				.doUrlDownload(qqApp, input);
		this.params.downloaded = input.downloaded;
		logStep("httpDownFinsih", "result:"
				+ this.params.httpDownloadResult.result);
		// 下载失败时，把服务器返回的错误码带到异常里
		if (!this.params.httpDownloadResult.result) {
			// Carries the server's error and return codes into the exception, so this method never
			// returns false.
			throw new FileDownloadFailedException(
					this.params.httpDownloadResult.errCode,
					this.params.httpDownloadResult.serverRetCode,
					this.params.httpDownloadResult.errMsg, false, true);
		}
		logStep("subStepFileTrans out:");
		return this.params.httpDownloadResult.result;
	}

}
