/*
 * Uploads or downloads one group chat picture or voice clip over HTTP, acting as the request
 * callback for the app's communicator, and also parses picture segments out of incoming group
 * message bytes. An upload runs startSend, then sendRequest, which posts a redirect packet.
 * onResponse then dispatches on the reply command: the server list goes to handleServerList, which
 * posts the file command; the session reply gives the token and block size; each data reply sends
 * the next block through sendFileData until the last block, which triggers the group message and
 * cleanup. A download runs startReceive, and onResponse XOR-decodes and writes each body chunk
 * until the transferred count reaches the total, while handleRedirect follows or retries redirect
 * locations. Outcomes reach a static Handler through notifyUi codes and the message row through
 * updateDb. setApp must be called before construction, and the static fields are shared by every
 * instance.
 */
package com.tencent.mobileqq.grouptransfile;

import android.content.ContentValues;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.qq.taf.jce.HexUtil;
import com.tencent.mobileqq.activity.ChatWindowActivity;
import com.tencent.mobileqq.app.AppConstants;
import com.tencent.mobileqq.app.AppSetting;
import com.tencent.mobileqq.app.QQApplication;
import com.tencent.mobileqq.data.SigInfo;
import com.tencent.mobileqq.data.TroopSelfInfo;
import com.tencent.mobileqq.persistence.EntityManager;
import com.tencent.mobileqq.service.message.EmoWindow;
import com.tencent.mobileqq.service.message.MessageUtil;
import com.tencent.mobileqq.service.message.storage.StorageMessage;
import com.tencent.mobileqq.service.storageutil.StorageManager;
import com.tencent.mobileqq.transfile.FileMsg;
import com.tencent.mobileqq.transfile.TransFileController;
import com.tencent.mobileqq.transfile.TransfileUtile;
import com.tencent.mobileqq.utils.FileSystemTool;
import com.tencent.mobileqq.utils.ImageUtil;
import com.tencent.mobileqq.utils.QQInputStream;
import com.tencent.mobileqq.utils.httputils.HttpCommunicator;
import com.tencent.mobileqq.utils.httputils.HttpMsg;
import com.tencent.mobileqq.utils.httputils.IProcessor;
import com.tencent.mobileqq.utils.httputils.PkgTools;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qphone.base.util.Cryptor;
import com.tencent.qphone.base.util.LoginHelper;
import com.tencent.qphone.base.util.MD5;
import com.tencent.qphone.base.util.QLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.util.Random;
import java.util.Vector;

public class GroupPicProcessor  implements IProcessor
{
	
	/**
	 * Hex MD5 of the file content plus ".jpg", ".gif" or ".amr", set in sendRequest; it is the
	 * file name in the file command and inside the upload key, and reset clears it to "".
	 */
	private String fileNameKey;
	private QQInputStream photoStream;
	public int transferMode;
	public long fileId;
	private FileMsg fileMsg;
	/**
	 * Zero-length array used only as the monitor in onResponse, so responses for this processor
	 * are handled one at a time.
	 */
	private int[] lock =new int[0];
	
	private GroupPicMsgPkger msgPacker =new GroupPicMsgPkger();
	/**
	 * Post-incremented for every packet built (redirect, file command, each data block); startSend
	 * and reset put it back to 0.
	 */
	private short seqNo =0;
	/**
	 * Read from offset 0 of every decrypted session and data reply, then sent back in later
	 * packets and printed in hex into the upload key.
	 */
	private long serverToken =0;
	/**
	 * Chunk length taken from the session reply; sendFileData reads one block of this size per
	 * request, the last one shorter.
	 */
	private short blockSize =0;
	/**
	 * Zero-based index of the block in flight. For a 25000-byte stream and blockSize 8192, indexes
	 * run 0 to 3; block 3 is last because 4*8192 = 32768 >= 25000, and its length is 25000 -
	 * 3*8192 = 424.
	 */
	private short blockIndex=0;
	/**
	 * 16-byte MD5 of the content followed by the 16-byte MD5 of fileNameKey, sent in both the
	 * redirect packet and the file command.
	 */
	private byte[] fileHashes;
	
	/**
	 * sendRequest picks one of these at random as the target of the redirect request.
	 */
	private String[] hostNames={ 
			"files1.example",
			"files2.example",
			"files3.example",
			"files4.example"};
	/**
	 * One row per server from handleServerList: four address octets in printed order at [0..3] and
	 * the port at [4]; only the row at addrIndex is read.
	 */
	int[][] serverAddrs;
	String serverPort ="8080";
	/**
	 * Built from serverAddrs in handleServerList and reused as the target of every data block.
	 */
	String serverUrl;
	int addrIndex = 0;
	public static final int FILE_MAX_SIZE = 1024 * 1024;
	SigInfo sigInfo =null;
	private HttpCommunicator communicator;
	private long troopCode;
	private long groupUin;
	private long peerUin;
	
	/**
	 * handleRedirect gives up when the failure-image redirect count exceeds this, so the fourth
	 * such redirect fails the download.
	 */
	static final int  MAX_RETRY_TIME=3;
	public static byte STATUS_FREE = 0;	
	public static byte STATUS_REQUEST_REDIRECT = 1;	
	public static byte STATUS_REQUEST_SEND_CMD = 2;	
	public static byte STATUS_REQUEST_SEND_DATA = 3;	
	
	/**
	 * Static, so all processors share one phase value; any instance's reset or failure sets it
	 * back to free.
	 */
	public static byte curStatus = STATUS_FREE;
	/**
	 * Counts completed uploads across all instances.
	 */
	public static short sendedCount = 0;
	/**
	 * File names from '6' picture segments in order; a later '7' segment refers to one by its
	 * index in this list.
	 */
	public static Vector groupPicName = new Vector();
	
	/**
	 * Set through setHandler; notifyUi only logs when it is still null, so no UI update is
	 * delivered.
	 */
	private static Handler mHandler;
	/**
	 * Set through setApp; the constructor dereferences it, so it must be set before any processor
	 * is created.
	 */
	private static QQApplication mApp;
	
	/**
	 * Checked at the start of every upload step and in every session or data reply; cancel sets it
	 * and the start and retry methods clear it.
	 */
	private boolean cancelled;
	
	public static void setApp(QQApplication app){
		mApp =app;
	}
	
	public static void setHandler(Handler handler){
		mHandler=handler;
	}
	
	/**
	 * Taken from byte 1 of the first download chunk and reused for every later chunk of the same
	 * download.
	 */
	private  int xorKey;
	/**
	 * Counts redirects to the failure image; startSend sets it to 0 and handleRedirect resets it
	 * when it gives up.
	 */
	private int retryCount;
	
	
	/**
	 * @param from 群uin
	 * @param to   对方uin
	 * @param file 文件路径
	 * @param upload 发出/接收
	 */
	public GroupPicProcessor(String from, String to, String file, boolean upload)
	{
		// Looks up the group's self info by the group uin string; if none is found troopCode stays
		// 0, and sendRequest then fails through onError unless loadTroopCode finds it later.
		EntityManager em =mApp.getEntityManagerFactory().createEntityManager();
		TroopSelfInfo troopSelfInfo = (TroopSelfInfo) em.find(TroopSelfInfo.class, from);
		em.close();
		if(troopSelfInfo!= null){
			troopCode = Long.valueOf(troopSelfInfo.troopCode);
		}
		// Action type TYPE_SEND marks an upload; any other value here is 1, which onResponse
		// handles as a download.
		fileMsg=new FileMsg(from, file, upload?FileMsg.TYPE_SEND:1);
		sigInfo = mApp.getSigInfo();
		communicator= mApp.getCommunicator();
		// Long.parseLong throws NumberFormatException if either uin is not a decimal number, so
		// the processor is never built.
		groupUin = Long.parseLong(from);
		peerUin = Long.parseLong(to);
	}
	

	public final long getTransferredSize() {
		return fileMsg.transferedSize;
	}

	public final long getTotalSize() {
		return fileMsg.totalSize;
	}

	public final long getErrorCode() {
		return fileMsg.errorCode;
	}
	
	public final long getFileId() {
		return fileMsg.fileId;
	}

	/**
	 * @param mode 1图片 2语音
	 */
	public final void setTransferMode(int mode)
	{
		// Copied into fileMsg because updateDb, createLocalPhotoPath, the message senders and the
		// reporter read the mode from there; 2 selects the voice paths.
		this.transferMode = mode;
		fileMsg.mode=mode;
	}
	
	/**
	 * @param fileId 消息id，
	 *
	 */
	public final void setFileId(long fileId)
	{
		// Also the _id of the message row that updateDb rewrites.
		this.fileId = fileId;
		fileMsg.fileId = fileId;
	}
	
	@Override
	public final void onResponse(HttpMsg request, HttpMsg response) {//处理后台响应
		
		synchronized (lock) {
			try {
				// Each exception thrown in this block, including these two checks and out-of-range
				// reads on a short body, ends in the catch below, which fails the transfer through
				// onError, so a reply to a request that is no longer current fails the transfer.
				if (fileMsg == null) {
					throw new Exception("send or recv mFile==null");
				}
				if (request != fileMsg.curRequest)
					throw new Exception("send or recv req!=mFile.curRequest");
				QLog.v("photo", "group decode getResponseCode:" +response
						.responseCode);
				QLog.v("gene", "mFile.actionType = " +fileMsg.actionType);
				if (fileMsg.actionType == FileMsg.TYPE_SEND) {//发送文件
					// Upload replies with any other status are ignored: nothing is sent and
					// nothing is reported.
					if ((response.responseCode == HttpURLConnection.HTTP_OK)
							|| (response.responseCode == HttpURLConnection.HTTP_PARTIAL)) {//HTTP_PARTIAL为206
						byte[] data = response.getBody();
						// Header fields are read as shorts at offsets 1, 3, 5 and 7 and the uin at
						// 9; only the command decides the branch. The body starts at offset 21 and
						// excludes the last byte of the response.
						short rspVersion = PkgTools.getShortData(data, 1);
						short rspHeadLength = PkgTools.getShortData(data, 3);
						short rspCmd = PkgTools.getShortData(data, 5);
						short rspSeqNo = PkgTools.getShortData(data, 7);
						long rspUin = PkgTools.getLongData(data, 9);
						byte[] rspHead = new byte[7];
						PkgTools.copyData(rspHead, 0, data, rspHead.length);
						byte[] rspBody = new byte[data.length - 22];
						PkgTools.copyData(rspBody, 0, data, 21,
								rspBody.length);
						QLog.v("gene", "Cmd = " + rspCmd);
						switch (rspCmd) {
						// Reply to the redirect packet sent by sendRequest.
						case 0x0060://服务器列表
							handleServerList(rspBody);
							break;
						// Reply to the file command; it is decrypted with the session key, with
						// the token at offset 0, the result at 4 and the block size at 6.
						case 0x0062://session 响应
							if (cancelled) {//取消
								curStatus = STATUS_FREE;
								reset();
							} else {
								// Without a signature the reply cannot be decrypted, so the upload
								// is marked failed (1005, size -1) and cancelled.
								if (sigInfo.signature == null) {
									notifyUi(1005);
									updateDb(true);
						        	cancel();
								}
								else {
									
									byte[] rspBodyData = new Cryptor().decrypt(rspBody, sigInfo.sessionKey);
									
									long retCode= PkgTools.getLongData(rspBodyData, 0);
									serverToken = retCode;
									
									
									short result = PkgTools.getShortData(rspBodyData, 4);
									blockSize = PkgTools.getShortData(rspBodyData, 6);
									
									// Result 0 starts the block loop at blockIndex 0; any other
									// result fails the upload.
									switch (result) {
									case 0x0000://成功
										short keyLen = 0;
										byte[] errMsg = new byte[0];
										keyLen = PkgTools.getShortData(rspBodyData, 8);
										errMsg = new byte[keyLen];
										PkgTools.copyData(errMsg, 0, rspBodyData, errMsg.length);
										sendFileData();
										
										break;
									default:
										short errmsgLen= PkgTools.getShortData(rspBodyData, 8);
										String strErrMsg  =PkgTools.getUTFString(rspBodyData, 10, errmsgLen);
										curStatus = STATUS_FREE;
										notifyUi(1005);
										updateDb(true);
							        	cancel();
										break;
									}
								}
							}
							break;
						// Reply to one data block; the token is refreshed from each reply before
						// the next block is built.
						case 0x0064://文件数据响应
							if (cancelled) {
								curStatus = STATUS_FREE;
								reset();
							} else {
								if (sigInfo.signature == null) {
									notifyUi(1005);
									updateDb(true);
						        	cancel();
								} else {
									byte[] rspBodyData = new Cryptor().decrypt(rspBody, sigInfo.sessionKey);
									
									long retCode= PkgTools.getLongData(rspBodyData, 0);
									serverToken = retCode;
									
									short result = PkgTools.getShortData(rspBodyData, 4);
									short errMsgLen = 0;
									byte[] errMsg = null;
									switch (result) {
									case 0x0000:
										errMsgLen = PkgTools.getShortData(rspBodyData, 6);
										errMsg    = new byte[errMsgLen];
										PkgTools.copyData(errMsg, 0, rspBodyData, errMsg.length);
										// Same test as in sendFileData: the acknowledged block was
										// the last one when (blockIndex+1)*blockSize reaches the
										// stream length.
										long fsize = (long) (blockIndex+ 1) * blockSize;
										if (fsize >= photoStream.GetInputStreamLength()) {
											updateDb(false);
											notifyUi(1003);
											//上传后广播通知上传成功！	
											//向主机发送消息
											String uploadKey = buildUploadKey();
											// Mode 2 sends a voice message that also carries the
											// troop code and local path; any other mode sends a
											// plain group message with the key as text.
											if (fileMsg.mode==2) {
												MessageUtil.sendGroupPttMessage(mApp.getMessageService(), mApp.getAppRuntime(), String.valueOf(peerUin), String.valueOf(groupUin), String.valueOf(troopCode), uploadKey,  fileMsg.filePath);
											}else {
												MessageUtil.sendGroupMessage(mApp.getMessageService(), mApp.getAppRuntime(), String.valueOf(peerUin), String.valueOf(groupUin), uploadKey);
											}
											
											try {
												photoStream.stream.close();
											} catch (IOException e) {
												e.printStackTrace();
											}
											
											// Type 2 streams are backed by a temporary file, which
											// is deleted by its id once the upload has finished.
											if (photoStream.type == 2) {
												photoStream.stream = null;
												FileSystemTool.deleteFileByID(photoStream.id);
												photoStream.id = -1;
											}
											
											TransFileController fm = mApp
													.getTransFileController();
											// Upload tasks are keyed by uin + file path + file id;
											// the registered processor is cancelled and its entry
											// removed so the task is no longer tracked.
											String key = fileMsg.uin
													+ fileMsg.filePath
													+ fileMsg.fileId;
											if (fm.taskMap.containsKey(key)) {
												GroupPicProcessor p = (GroupPicProcessor) fm.taskMap
														.get(key);
												p.cancel();
												fm.taskMap.remove(key);
											}											
											sendedCount++;
											curStatus = STATUS_FREE;
											reset();
											
											// First argument is 1 for pictures and 2 otherwise;
											// the second is 0 here for an upload and 1 in the
											// download branch.
											mApp.reporter.reportTransfer(fileMsg.mode == 1 ? 1 : 2, 0, fileMsg.totalSize);
										} else {
											// Not the last block yet: advance the index and post
											// the next block, whose reply comes back through this
											// same case.
											blockIndex++;
											sendFileData();
										}
										break;
									case 0x0001:
										//读取错误信息后按失败处理
										errMsgLen = PkgTools.getShortData(rspBodyData, 6);
										String strErrMsg  =PkgTools.getUTFString(rspBodyData, 8, errMsgLen);
									default:
										curStatus = STATUS_FREE;
										notifyUi(1005);
										updateDb(true);
							        	cancel();
										break;
									}
								}
							}
							break;
						// Any command other than the three handled ones fails the upload.
						default://异常
							curStatus = STATUS_FREE;
							notifyUi(1005);
							updateDb(true);
				        	cancel();
							break;
						}
					}
				} else if (fileMsg.actionType == 1) {//接收
					// Download replies with any other status are ignored, leaving the transfer
					// waiting without an error.
					if ((response.responseCode != HttpURLConnection.HTTP_OK)
							&& (response.responseCode != HttpURLConnection.HTTP_PARTIAL)) {
						;
					} else {
						if (fileMsg.outputStream != null) {
							byte[] data = response.getBody();
							// The first chunk, marked by byte 0 being 1, carries the key in byte 1
							// and a 4-byte header; bytes from index 4 are decoded and the header
							// is dropped. Later chunks are decoded from index 0.
							if((fileMsg.transferedSize==0)&&data[0]==1){
								xorKey=data[1];
								for (int i = 4; i<data.length;i++) {
									// A negative byte is widened to its 0–255 value before the
									// XOR; the cast back to byte keeps the low eight bits, so both
									// branches yield the same byte.
									if (data[i]>=0) {
										data[i]= (byte)(data[i]^xorKey);
									} else {
										data[i] = (byte)((data[i] + 256) ^ xorKey);
									}
								}
								byte[] body = new byte[data.length-4];
								System.arraycopy(data, 4, body, 0, body.length);
								data = body;
							} else {
								for (int i = 0; i<data.length;i++) {
									if (data[i]>=0) {
										data[i]= (byte)(data[i]^xorKey);
									} else {
										data[i] = (byte)((data[i] + 256) ^ xorKey);
									}
								}
							}
							fileMsg.outputStream.write(data);
								
							// Adds the raw body length, including the 4 header bytes of the first
							// chunk, because it is compared with response.totalLength, which
							// counts the bytes as sent.
							fileMsg.transferedSize += response.getBody().length;
							fileMsg.totalSize = response.totalLength;
							QLog.v("photo", "group mFile.transferedSize/response.getTotalLen():"
									+ fileMsg.transferedSize + "/" + response.totalLength);
							// Completion needs exact equality between the counted bytes and the
							// reported total.
							if (fileMsg.transferedSize == response.totalLength) {	
								if (fileMsg.mode !=2){
									// Pictures also get a 240x180 thumbnail written to the
									// thumbnail path for the same file.
									String thumbpath = ImageUtil.getThumbPath(BaseApplication.getContext(),
											Uri.parse(fileMsg.filePath));
									ImageUtil.compressImagetoSize(BaseApplication.getContext(), fileMsg.filePath, thumbpath, 240, 180);
								}
								updateDb(false);
								TransFileController fm = mApp
										.getTransFileController();
								// Download tasks are keyed by uin + url + file id, unlike uploads,
								// which use the file path.
								String key = fileMsg.uin + fileMsg.url
										+ fileMsg.fileId;
								if (fm.taskMap.containsKey(key)) {
									GroupPicProcessor p = (GroupPicProcessor) fm.taskMap
											.get(key);
									p.cancel();
									fm.taskMap.remove(key);
								}
		
								// The file message is finished before the 2003 notice, so the
								// handler sees a completed transfer.
								fileMsg.finish();
								notifyUi(2003);//广播通知下载完成
								mApp.reporter.reportTransfer(fileMsg.mode == 1 ? 1 : 2, 1, fileMsg.totalSize);
							} else {
								notifyUi(2002);//通知下载进度
							}
						}
					}
				}
			} catch (Exception e) {
				onError(null);
			}
		}
	}
	
	@Override
	public final void onError(HttpMsg reqest) {
		QLog.v("gene", "handle error");
		fileMsg.finish();
		curStatus = STATUS_FREE;
		if (fileMsg.actionType == FileMsg.TYPE_SEND) {
			updateDb(true);
			notifyUi(1005);
		}
		else {
			notifyUi(2005);
		}
		cancel();
	}
	
	@Override
	public final boolean shouldContinue(HttpMsg req, int error) {
		return true;
	}
	
	private void setCommunicator(HttpCommunicator communicator) {
		this.communicator = communicator;
	}
	
	private void updateDbRecord() {
		if (fileMsg.filePath.endsWith("amr")) {
			StorageMessage msg = new StorageMessage();
			ContentValues values = new ContentValues();
			QLog.d("gene1", "3333 = ");
			values.put("msg", TransfileUtile.makeTransFileProtocolData(
					fileMsg.filePath, -1, 2, true));
			StorageManager.instance().update(msg,
					StorageMessage.getDBTableName(String.valueOf(groupUin), 1),
					values,
					"_id =?", new String[] { String.valueOf(fileId) });
		}
	}
	

	/**
	 *  @param photoStream 发送文件的输入流
	 *  @param fileType 1 gif, 2 amr, 其他 jpg
	 */
	public final void startSend(long peerUin, QQInputStream photoStream, int fileType ) {
		// Clears every piece of per-upload state before sendRequest reads it, so a processor can
		// be reused for a new upload.
		cancelled = false;
		fileNameKey = "";
		this.photoStream = null;
		fileHashes = null;
		seqNo = 0;
		serverToken = 0;
		blockSize = 0;
		blockIndex = 0;
		retryCount = 0;
		// 1001 is sent before the first request, so the UI learns of the start even if sendRequest
		// fails right away.
		notifyUi(1001);
		sendRequest(peerUin, photoStream,fileType);
	}
	
	public final void restartSend(long peerUin, QQInputStream photoStream, int fileType ) {
		cancelled = false;
		startSend(peerUin, photoStream, fileType);
	}
	
	public final void startReceive() {
		cancelled = false;
		// A request with no body, aimed at fileMsg.url; its response or redirect is matched
		// against curRequest.
		HttpMsg req = new HttpMsg(fileMsg.url, null, this, true);
		req.requestType =5;
		req.keepAlive =true;
		fileMsg.curRequest=req;
		if(fileMsg.filePath!=null&&fileMsg.filePath.length()!=0){
			if (fileMsg.outputStream==null){
				try {
					// Opened with append false, so an existing file is truncated; an open failure
					// is swallowed and caught by the null check below.
					fileMsg.outputStream=new FileOutputStream(fileMsg.filePath, false);
				} catch (Exception e) {
					;
				}
			}
		}
		else {
			fileMsg.setFilePath(createLocalPhotoPath());
		}
		// The request is only sent when an output stream exists after these steps; otherwise the
		// download fails through onError.
		if (fileMsg.outputStream==null){
			onError(null);
		}
		else {
			// followRedirect is turned off; handleRedirect below is this processor's hook for
			// redirect locations.
			req.followRedirect=false;
			mApp.getCommunicator().send(req);
			notifyUi(2001);
		}
	}

	public final void retryReceive() {
		cancelled = false;
		startReceive();
	}
	
	private String createLocalPhotoPath() {
		// Files go into a photo folder under the SD card path, created if missing, and are named
		// by the current time in milliseconds.
		String dirPath = AppConstants.SDCARD_PATH + "photo/";
			File dir = new File(dirPath);
			if (!dir.exists()) {
				dir.mkdirs();
			}
			String filePath = "";
			// Mode 1 gives a .jpg name and any other mode .amr; two calls within the same
			// millisecond yield the same path.
			if (fileMsg.mode == 1) {
				filePath = AppConstants.SDCARD_PATH +"photo/"+ String.valueOf(System.currentTimeMillis()) + ".jpg";
			}else {
				filePath = AppConstants.SDCARD_PATH +"photo/"+ String.valueOf(System.currentTimeMillis()) + ".amr";
			}
			
			File mFile = new File(filePath);
			// An existing file of that name is deleted and an empty one created; a creation
			// failure is ignored and surfaces later when the stream is opened.
			if (mFile.exists()) {
				mFile.delete();
			}
			try {
				mFile.createNewFile();
			} catch (IOException e) {
				;
			}							
		return filePath;
	}

	/**
	 * 取消传输
	 */
	public final void cancel() {
		// The flag is set first, so callbacks still in flight take their cancelled branch; the
		// current request is then cancelled by its id.
		cancelled = true;
		if (this.fileMsg.curRequest != null) {
			int id = this.fileMsg.curRequest.id;
			mApp.getCommunicator().cancel(id);
		}
		// Only uploads reset shared state and the stream; for both directions the transferred
		// count is zeroed.
		if (fileMsg.actionType == FileMsg.TYPE_SEND) {
			curStatus = STATUS_FREE;
			reset();
		}
		fileMsg.transferedSize=0;
	}
	
	public final void loadTroopCode(String from) {//加载群号
		// Queries storage only while troopCode is still 0, so a known code is never overwritten.
		if (troopCode ==0) {
			EntityManager em =mApp.getEntityManagerFactory().createEntityManager();
			TroopSelfInfo troopSelfInfo = (TroopSelfInfo) em.find(TroopSelfInfo.class, from);
			em.close();
			if(troopSelfInfo!= null){
				troopCode = Long.valueOf(troopSelfInfo.troopCode);
			}
		}
	}
	
	private void sendRequest(long peerUin, QQInputStream photoStream, int fileType ) {
		if (cancelled) {
			curStatus = STATUS_FREE;
			reset();
		} else {
			// The signature check uses the snapshot taken in the constructor; a new signature is
			// requested only if the app's current one is also missing, and this upload fails
			// either way.
			if (sigInfo.signature == null) {//签名校验
				 if( mApp .getSigInfo().signature == null){
					 MessageUtil.sendGetSig(mApp.getMessageService(), mApp.getAppRuntime(),
							 mApp.getAccountManager().getUin(), 0x00000001, AppSetting.APP_ID, (byte)0x04,
							 LoginHelper.getA2(mApp.getAccountManager().getUin()));
				 }
				notifyUi(1005);
				updateDb(true);
	        	cancel();
			} else {
				if(troopCode ==0){//troopCode异常
					onError(null);
				}else {
					this.photoStream = photoStream;
					// Hashing reads the stream to its end, so rewind puts it back to the start
					// before the second hash and again before the block reads.
					fileNameKey =  HexUtil.bytes2HexStr(MD5.toMD5Byte( this.photoStream.GetInputStream(),this.photoStream.GetInputStreamLength())) ;
					String postfix = ".jpg";
					if(fileType==1)
						postfix = ".gif";
					else  if(fileType==2)
						postfix = ".amr";
					fileNameKey+=postfix;//文件名
					this.photoStream.rewind();
					HttpMsg req = new HttpMsg( "",new byte[0], this, true);
							
					// The name hash covers the whole key including the extension, so the same
					// content sent as .gif and .jpg gives different hashes.
					byte[] fileNameHash =   MD5.toMD5Byte(fileNameKey) ;
					byte[] fileContentHash = MD5.toMD5Byte(this.photoStream.GetInputStream(),this.photoStream.GetInputStreamLength());
					this.photoStream.rewind();
					byte[] fileHashes=new byte[fileContentHash.length+fileNameHash.length];
					PkgTools.copyData(fileHashes, 0, fileContentHash, fileContentHash.length);
					PkgTools.copyData(fileHashes, 0+fileContentHash.length, fileNameHash, fileNameHash.length);
					
					this.fileHashes=fileHashes;
					
					// The first uin argument is the field set in the constructor; the later one is
					// this method's parameter, and the two can differ.
					byte[] data = GroupPicMsgPkger.makeRedirectPkg(this.peerUin, seqNo++, sigInfo.wSignatureLen, sigInfo.signature, sigInfo.sessionKey, troopCode, peerUin, fileHashes);
					int size =hostNames.length;
					// The remainder is taken before Math.abs, so the index always lies in
					// 0..size-1.
					int index=Math.abs(new Random().nextInt()%size);
					req.url = "http://" + hostNames[index]+":"+serverPort ;
					req.path = req.url.substring(0, req.url.length());
					req.method = "POST";
					req.requestType = 5;
					req.setBody(data);
					req.followRedirect = false;
					fileMsg.curRequest = req;
					this.communicator.send(req);
					curStatus = STATUS_REQUEST_REDIRECT;
				}
			}
		}
	}
	/**
	 * @param data 服务器列表响应
	 */
	private void handleServerList(byte[] data) {
		if (cancelled) {
			curStatus = STATUS_FREE;
			reset();
		} else if (sigInfo.signature == null) {
			notifyUi(1005);
			updateDb(true);
        	cancel();
		}else {
			// Decrypted layout: result short at 0, detail length short at 2, details from offset
			// 4.
			byte[] rspBodyData = new Cryptor().decrypt(data, sigInfo.sessionKey);
			short result = PkgTools.getShortData(rspBodyData, 0);
			int size = PkgTools.getShortData(rspBodyData, 2);
			byte[] details = new byte[size];
			PkgTools.copyData(details, 0, rspBodyData, 4, details.length);
			switch (result) {
			case 0x0000:
				int index = 0;
				// Details hold a count, then per server four address bytes and a 2-byte port; the
				// bytes are stored reversed and masked to 0..255, so bytes b0 b1 b2 b3 become {b3,
				// b2, b1, b0, port}.
				size = PkgTools.getShortData(details, index);
				serverAddrs=new int[size][];
				index += 2;
				for (int i = 0; i < size; i++) {
					serverAddrs[i]=new int[5];
					serverAddrs[i][0]=0x000000ff&details[index+3];
					serverAddrs[i][1]=0x000000ff&details[index+2];
					serverAddrs[i][2]=0x000000ff&details[index+1];
					serverAddrs[i][3]=0x000000ff&details[index];
					index+=4;
					serverAddrs[i][4]= PkgTools.getShortData(details, index);
					index+=2;
				}
				
				// Checked again because the server list may arrive after a cancel or loss of the
				// signature.
				if (cancelled) {
					curStatus = STATUS_FREE;
					reset();
				} else {
					if (sigInfo.signature == null) {
						notifyUi(1005);
						updateDb(true);
			        	cancel();
					} else {
						
						// getBytes uses the platform charset; the key is hex plus an ASCII
						// extension, so its byte length equals its character count in
						// ASCII-compatible charsets.
						byte[] fileName=fileNameKey.getBytes();
						byte[] data2=GroupPicMsgPkger.makePostFileCmd(peerUin, seqNo++, sigInfo.sessionKey, serverToken, sigInfo.wSignatureLen, sigInfo.signature,
								troopCode, photoStream.GetInputStreamLength(), 
								fileHashes, (short)fileName.length , fileName, new byte[0]);
						
						HttpMsg req = new HttpMsg( "",new byte[0], this, true);
						StringBuilder bp=new StringBuilder();
						bp.append("http://");
						// With a count of 0 this row is absent, and the resulting exception
						// reaches onResponse's catch, which fails the upload.
						bp.append(serverAddrs[addrIndex][0]).append(".");
						bp.append(serverAddrs[addrIndex][1]).append(".");
						bp.append(serverAddrs[addrIndex][2]).append(".");
						bp.append(serverAddrs[addrIndex][3]).append(":");
						bp.append(serverAddrs[addrIndex][4]);
						serverUrl=bp.toString();
						req.url = serverUrl;
						req.path = req.url.substring(0, req.url.length());
						req.method = "POST";
						req.requestType = 5;
						req.setBody(data2);
						
						fileMsg.curRequest = req;
						communicator.send(req);
						curStatus = STATUS_REQUEST_SEND_CMD;
					}
				}
				break;
			// Result 2 marks the upload failed inside the try, so the steps run only if the text
			// decodes.
			case 0x0002:
				try {
					String errorMsg = new String(details, "gbk");
					curStatus = STATUS_FREE;
					notifyUi(1005);
					updateDb(true);
		        	cancel();
				} catch (Exception e) {
					;
				}
				break;
			// Result 1 runs the failure steps outside the try, so they happen whether or not the
			// text decodes.
			case 0x0001:
				try {
					String errorMsg = new String(details, "gbk");
					curStatus = STATUS_FREE;
				} catch (Exception e) {
					;
				}
				notifyUi(1005);
				updateDb(true);
	        	cancel();
				break;
			}
		}
	}
	
	/**
	 * Rewrites the msg column of row fileId in the group's table with transfer protocol data for
	 * the file path.
	 */
	private void updateDb(boolean fail) {
		StorageMessage msg = new StorageMessage();
		ContentValues values = new ContentValues();
		long total = 0;	
		// A failed upload stores size -1; downloads and successes store totalSize. Paths ending in
		// "amr" use type 2 and others type 1.
		if (fail && (fileMsg.actionType == FileMsg.TYPE_SEND)) {
			total = -1;
		} else {
			total = fileMsg.totalSize;
		}
		String sss = "";
		if (fileMsg.filePath.endsWith("amr")) {
			QLog.d("gene1", "4 size= " + total);
			sss= TransfileUtile.makeTransFileProtocolData(
					fileMsg.filePath, total, 2, false);
		}
		else {
			sss=TransfileUtile.makeTransFileProtocolData(
					fileMsg.filePath, total, 1, false);
		}
		values.put("msg", sss);
		StorageManager.instance().update(msg,
				StorageMessage.getDBTableName(String.valueOf(groupUin), 1),
				values,
				"_id =?", new String[] { String.valueOf(fileId) });
	}
	
	private void sendFileCmd() {
		if (cancelled) {
			curStatus = STATUS_FREE;
			reset();
		} else if (sigInfo.signature == null) {
			notifyUi(1005);
			updateDb(true);
        	cancel();
		}else {
			
			byte[] fileName=fileNameKey.getBytes();
			byte[] data=GroupPicMsgPkger.makePostFileCmd(peerUin, seqNo++, sigInfo.sessionKey, serverToken, sigInfo.wSignatureLen, sigInfo.signature,
					troopCode, photoStream.GetInputStreamLength(), 
					fileHashes, (short)fileName.length , fileName, new byte[0]);
			
			HttpMsg req = new HttpMsg( "",new byte[0], this, true);
			StringBuilder bp=new StringBuilder();
			bp.append("http://");
			bp.append(serverAddrs[addrIndex][0]).append(".");
			bp.append(serverAddrs[addrIndex][1]).append(".");
			bp.append(serverAddrs[addrIndex][2]).append(".");
			bp.append(serverAddrs[addrIndex][3]).append(":");
			bp.append(serverAddrs[addrIndex][4]);
			serverUrl=bp.toString();
			req.url = serverUrl;
			req.path = req.url.substring(0, req.url.length());
			req.method = "POST";
			req.requestType = 5;
			req.setBody(data);
			
			fileMsg.curRequest = req;
			communicator.send(req);
			curStatus = STATUS_REQUEST_SEND_CMD;
		}
	}
	
	private void handleSessionResponse(byte[] response) {
		if (cancelled) {
			curStatus = STATUS_FREE;
			reset();
		} else if (sigInfo.signature == null) {
			notifyUi(1005);
			updateDb(true);
        	cancel();
		} else {
			 byte[] rspBodyData = new Cryptor().decrypt(response, sigInfo.sessionKey);
			
			long retCode= PkgTools.getLongData(rspBodyData, 0);
			serverToken = retCode;
			
			
			short result = PkgTools.getShortData(rspBodyData, 4);
			blockSize = PkgTools.getShortData(rspBodyData, 6);
			
			switch (result) {
			case 0x0000:
				short keyLen = 0;
				byte[] errMsg = new byte[0];
				keyLen = PkgTools.getShortData(rspBodyData, 8);
				errMsg = new byte[keyLen];
				PkgTools.copyData(errMsg, 0, rspBodyData, errMsg.length);

				sendFileData();
				break;
			default:
				short errmsgLen= PkgTools.getShortData(rspBodyData, 8);
				String strErrMsg  =PkgTools.getUTFString(rspBodyData, 10, errmsgLen);
				curStatus = STATUS_FREE;
				notifyUi(1005);
				updateDb(true);
	        	cancel();
				break;
			}
		}
	}
	
	private void sendFileData() {
		if (cancelled) {
			curStatus = STATUS_FREE;
			reset();
		} else if (sigInfo.signature == null) {
			notifyUi(1005);
			updateDb(true);
        	cancel();
		} else {
			// Reports progress as bytes already acknowledged, then reads the next block; readBlock
			// reads the stream in sequence, so blocks must be sent in index order.
			long fsize = (long) (blockIndex + 1) * blockSize;
			boolean end = fsize >= photoStream.GetInputStreamLength();
			fileMsg.transferedSize = blockIndex * blockSize;
			notifyUi(1002);

			byte[] blockData=null;
			if (end) {
				// The last block is what remains after blockIndex full blocks, which is why the
				// end test must come before the read.
				int lastBlockLen=(int) photoStream.GetInputStreamLength() - blockIndex* blockSize;
				blockData=photoStream.readBlock(lastBlockLen);
			}
			else {
				blockData=photoStream.readBlock(blockSize);
			}
			
			byte[] data=GroupPicMsgPkger.makeFileDataCmd(peerUin, seqNo++, sigInfo.sessionKey,  serverToken,  sigInfo.wSignatureLen, sigInfo.signature, 
					(short)(end?1:0),  blockIndex,  blockData);
			
			HttpMsg req = new HttpMsg( "",new byte[0], this, true);
	
			// Every block goes to the server chosen in handleServerList.
			req.url = serverUrl;
			req.path = req.url.substring(0, req.url.length());
			req.method = "POST";
			req.requestType = 5;
			req.setBody(data);
			
			fileMsg.curRequest = req;
			communicator.send(req);
			curStatus = STATUS_REQUEST_SEND_DATA;
		}
	}
	
	private void handleDataResponse(byte[] response) {//数据块响应：全部发送完成后通知并发消息，移除发送任务
		if (cancelled) {
			curStatus = STATUS_FREE;
			reset();
		} else if (sigInfo.signature == null) {
			notifyUi(1005);
			updateDb(true);
        	cancel();
		} else {
			byte[] rspBodyData = new Cryptor().decrypt(response, sigInfo.sessionKey);
			
			long retCode= PkgTools.getLongData(rspBodyData, 0);
			serverToken = retCode;
			
			short result = PkgTools.getShortData(rspBodyData, 4);
			short errMsgLen = 0;
			byte[] errMsg = null;
			switch (result) {
			case 0x0000:
				errMsgLen = PkgTools.getShortData(rspBodyData, 6);
				errMsg    = new byte[errMsgLen];
				PkgTools.copyData(errMsg, 0, rspBodyData, errMsg.length);
				long fsize = (long) (blockIndex+ 1) * blockSize;
				if (fsize >= photoStream.GetInputStreamLength()) {
					updateDb(false);
					notifyUi(1003);//通知广播发送成功
					//上传后广播通知上传成功！	
					//向主机发送消息
					String uploadKey = buildUploadKey();
					if (fileMsg.mode==2) {
						MessageUtil.sendGroupPttMessage(mApp.getMessageService(), mApp.getAppRuntime(), String.valueOf(peerUin), String.valueOf(groupUin), String.valueOf(troopCode), uploadKey,  fileMsg.filePath);
					}else {
						MessageUtil.sendGroupMessage(mApp.getMessageService(), mApp.getAppRuntime(), String.valueOf(peerUin), String.valueOf(groupUin), uploadKey);
					}
					
					try {
						photoStream.stream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
					
					if (photoStream.type == 2) {
						photoStream.stream = null;
						FileSystemTool.deleteFileByID(photoStream.id);
						photoStream.id = -1;
					}
					
					TransFileController fm = mApp.getTransFileController();
					String key = fileMsg.uin + fileMsg.filePath + fileMsg.fileId;
					if (fm.taskMap.containsKey(key)) {
						GroupPicProcessor p = (GroupPicProcessor) fm.taskMap.get(key);
						p.cancel();
						fm.taskMap.remove(key);
					}	
					sendedCount++;
					curStatus = STATUS_FREE;
					reset();

					mApp.reporter.reportTransfer(fileMsg.mode == 1 ? 1 : 2,
							0, fileMsg.totalSize);
				} else {
					blockIndex++;
					sendFileData();
				}
				break;
			case 0x0001:
				//读取错误信息后按失败处理
				errMsgLen = PkgTools.getShortData(rspBodyData, 6);
				String strErrMsg  =PkgTools.getUTFString(rspBodyData, 8, errMsgLen);
			default:
				curStatus = STATUS_FREE;
				notifyUi(1005);
				updateDb(true);
	        	cancel();
				break;
			}
		}
	}
	
	
	/**
	 * Builds the message text that announces the upload: a length character (name length + 65),
	 * "A1B", then token, address and port each in hex right-aligned in 8 characters, then the
	 * session key, the file name and a closing 'A'. For a 36-character name the first character is
	 * (char)101, 'e'.
	 */
	private String buildUploadKey() {
		
		StringBuffer sb= new StringBuffer();
		sb.append((char)(fileNameKey.length()+65));
		sb.append('A');
		sb.append('1');
		sb.append('B');
		
		String s=Long.toHexString(serverToken);
		if (s.length() <8) {
			// s does not change inside the loop, so exactly 8 - s.length() spaces are added; token
			// 0x1a2b gives four spaces then "1a2b".
			for (int i = 0; i < (8-s.length()); i++) {
				sb.append(' ');
			}
		}
		sb.append(s);
		
		byte[] ipbytes=new byte[4];
		
		// The octets are put back into wire order before being read as one number for the hex
		// field.
		ipbytes[0] = (byte)serverAddrs[addrIndex][3];
		ipbytes[1] = (byte)serverAddrs[addrIndex][2];
		ipbytes[2] = (byte)serverAddrs[addrIndex][1];
		ipbytes[3] = (byte)serverAddrs[addrIndex][0];
		s=Long.toHexString( PkgTools.getLongData(ipbytes, 0));
		if (s.length() <8) {
			for (int i = 0; i < (8-s.length()); i++) {
				sb.append(' ');
			}
		}
		sb.append(s);
		
		s=Integer.toHexString(serverAddrs[addrIndex][4]);
		if (s.length() <8) {
			for (int i = 0; i < (8-s.length()); i++) {
				sb.append(' ');
			}
		}
		sb.append(s);
		
		// Without a signature the upload is marked failed and an empty string is returned to the
		// caller.
		if (sigInfo.signature == null) {
			notifyUi(1005);
			updateDb(true);
        	cancel();
        	return "";
		}
		else {
			sb.append(new String(sigInfo.sessionKey));
			
			sb.append(fileNameKey);
			
			sb.append('A');
			String str1 = sb.toString();
			// The 5 counts the marker, the '6' and the three length characters, so the field gives
			// the length of the whole text; if str1 has 81 characters, len is 86 and the field is
			// " 86".
			int len=str1.length()+5;
			s=String.valueOf(len);
			StringBuffer sb2= new StringBuffer();
			if (s.length() <3) {
				for (int i = 0; i < (3-s.length()); i++) {
					sb2.append(' ');
				}
			}
			sb2.append(len);
			sb2.insert(0, '6');
			// Marker 22 for voice and 21 otherwise, the two values transTroopPhotoToMsg looks for.
			if (fileNameKey.endsWith(".amr")) {
				sb2.insert(0, (char)22);
			}else {
				sb2.insert(0, (char)21);
			}
		
			sb2.append(str1);
			
			s=sb2.toString();
			
			return sb2.toString();
		}
	}
	
	/**
	 * Closes the stream and deletes a type 2 temporary file, clears per-upload fields and sets the
	 * shared curStatus to free; cancelled, serverAddrs and serverUrl are kept.
	 */
	private void reset() {
		fileNameKey="";
		if (photoStream!=null) {
			if (photoStream.stream != null) {
				try {
					photoStream.stream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (photoStream.type == 2) {
				photoStream.stream = null;
				FileSystemTool.deleteFileByID(photoStream.id);
				photoStream.id = -1;
			}
			photoStream=null;
		}
		
		fileHashes=null;
		seqNo=0;
		serverToken=0;
		blockSize=0;
		blockIndex=0;
		curStatus=0;
	}
	
	private void resetState() {
		curStatus = STATUS_FREE;
		reset();
	}
	
	private long getProgressSeconds() {
		long size=blockIndex * blockSize;
		return size/1000 ;
	}
	
	private void notifyUi(int flag) {
		Message msg = new Message();
		// Storing the flag makes getErrorCode return the last notice sent; the handler receives
		// this same FileMsg object.
		fileMsg.errorCode=flag;
		msg.what = flag;
		msg.obj = fileMsg;
		if(mHandler != null){
			mHandler.sendMessage(msg);
		}
		else{
			QLog.d("photo", "sendMessageToUpdate mHandler is null");
		}
	}
	
	private FileMsg getFileMsg() {
		return fileMsg;
	}
	
	public final void  notifyFinished(boolean success) {
		// 1004 on success and 2004 otherwise, sent on the caller's request rather than by any step
		// in this class.
		if (success) {
			notifyUi(1004);
		}
		else {
			notifyUi(2004);
		}
	}
	
	/**
	 * Copies bytes from offset1 as text until a 21 or 22 marker. A marker after text stops the
	 * scan, so text and picture are never both taken. A picture segment that parses is skipped by
	 * its length; then trailing CR and space bytes are skipped and scanning stops. Returns the
	 * offset where it stopped. Example: "hi" then a marker yields text "hi" and the marker's
	 * offset.
	 */
	public synchronized static int transTroopPhotoToMsg(byte[] data,StorageMessage message, int offset1){
		int len = data.length;
		boolean isStartPic = false;
		boolean isTextMsg =false;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int offset=offset1;
		while(offset<len){
		
			if (data[offset]==21 || data[offset]==22){//带图片把图片的内容，筛选出来，如命名和存储位置之类的
				if (isTextMsg|| isStartPic){//如果同时带有 文字 和 图片 ，只解析出 文字，把图片数据过滤掉
					break;
				}
				
				//解析图片部分，如果正常得出图片URL，则跳过该段继续解析
				int ret=parseGroupMsg0x1516(data, offset, len-offset, message);
				
				// A failed parse leaves offset on the marker but still counts as a picture, so
				// scanning stops there and no text is set.
				if (ret>0) {
					offset+=ret;
					isStartPic=true;
					continue;
				}else {
					isStartPic=true;
				}
				
			}
			if (!isStartPic){
				out.write(data[offset]);
				isTextMsg =true;
				offset++;
				continue;
			}
			//跳过图片后的回车和空格
			while (offset<len && (data[offset] == 13||data[offset]==32)) {
				offset++;
			}
			break;
		}
		// Text is stored only when no picture was met; when one was, the parser has already set
		// the message text.
		if (!isStartPic) {
			try
			{
				byte[] buf = EmoWindow.encodeEmo(out.toByteArray());
				message.msgBody.text = new String(buf, "utf-8");
			}
			catch (UnsupportedEncodingException e)
			{
				
			}
		}

		return offset;
	}
	
	/**
	 * Returns the segment length on success and 0 when the bytes don't form a segment. Segment 6
	 * carries a full name; segment 7 refers to an earlier name by index. The segment's last byte
	 * must be the 'A' that buildUploadKey appends.
	 */
	static  int parseGroupMsg0x1516(byte[] data,int offset, int maxLen,StorageMessage message){
		int msgLen=0;
		int start = offset;
	
		if (maxLen<6) {
			return 0;
		}
		
		//去掉首字符 0x15
		if (data[offset] == 21 || data[offset] == 22) {
			offset++;
			
			// consume 6
			if (data[offset] == '6') {
				//跳到两位长度字段
				offset += 2;
				// Skips the '6' and the first length character and reads the next two as ASCII
				// digits, so only lengths up to 99 are read; " 86" gives 86.
				msgLen = (data[offset++] - (byte) 0x30) * 10 + (data[offset++] - (byte) 0x30);
				if (msgLen <= 0) {
					return 0;
				}
				
				 if (maxLen < msgLen) {
					 return 0;
				 }
				 if (data[msgLen + start-1] != 'A') {
					 return 0;
				 }
				 
				 int urlLen = (data[offset++] - (byte) 0x41);
				 // The name must end before the closing 'A': 43 covers the three-character tag,
				 // three 8-character hex fields and the 16 characters skipped before the name.
				 if (urlLen < 0 || offset + 43 + urlLen > start + msgLen - 1) {
					 return 0;
				 }
				 
				 offset += 3;
				 String urlHead= PkgTools.utf8Byte2String(data, offset, 8);
				 offset+=8;
				 String ipStr= PkgTools.utf8Byte2String(data, offset, 8);//ip
				 offset+=8;
				 // Long.parseLong throws NumberFormatException on a field that is not hex, and
				 // nothing in this method catches it.
				 String ipNet= PkgTools.int2IPNet(Long.parseLong(ipStr.trim(),16));
				 
				 String portStr= PkgTools.utf8Byte2String(data, offset, 8);//port 
				 offset+=8;
				 long port=0;
				 port=Long.parseLong(portStr.trim(),16);
				 
				 String fileName=PkgTools.utf8Byte2String(data, offset+16, urlLen);
				
				 // A voice name turns on auto play in the chat window unless it has been stopped.
				 if (fileName.endsWith(".amr")){
					 if(!ChatWindowActivity.bStoped)
					 {
						 ChatWindowActivity.bAutoPlay = true;
					 }
				 }
 
				 message.msgBody.text = getGroupPicUrl(message, fileName);
				 
				 String portText=""+port;
				 // Recorded so later '7' segments can refer to this name by its position.
				 groupPicName.add(fileName);
			}
			
			else if (data[offset] == '7') {
				//跳到两位长度字段
				offset += 2;
				msgLen = (data[offset++] - (byte) 0x30) * 10 + (data[offset++] - (byte) 0x30);
				if (msgLen <= 0) {
					return 0;
				}
				
				 if (maxLen < msgLen) {
					 return 0;
				 }
				 if (data[msgLen + start-1] != 'A') {
					 return 0;
				 }
				 
				 // consume 65
				 byte b=(byte)(data[offset++] - (byte) 0x41);
				 if (b < 0 || b >= groupPicName.size()) {
					 return 0;
				 }
				 String url=(String)groupPicName.elementAt(b);
				 message.msgBody.text = getGroupPicUrl(message, url);
			} 
			
			else {
				return 0;
			}
		} else {
			return 0;
		}
				
		return msgLen;
	}

    /**
     * Builds the fetch URL from the name, group id and time; voice gets type 2, and pictures get
     * type 1 and an 800*600 size parameter. Both are wrapped as protocol data with size 0.
     */
    public static String  getGroupPicUrl(StorageMessage message, String fileName){
    	 String picUrl ="";

		 if (fileName.endsWith(".amr")){
			 picUrl="http://chatimg.example/cgi/svr/chatimg/get?pic="+fileName+ "&gid=" + message.msgBody.groupId + "&time=" + message.msgBody.time;
			 QLog.d("gene1", "555555");
			 return TransfileUtile.makeTransFileProtocolData(
			    		picUrl, 0, 2, false);
		 }   
		 else {
			picUrl="http://chatimg.example/cgi/svr/chatimg/get?pic="+fileName+ "&gid=" + message.msgBody.groupId + "&time=" + message.msgBody.time
					+ "&size=800*600";
			
			 return TransfileUtile.makeTransFileProtocolData(
			    		picUrl, 0, 1, false);
		}
	}
    /**
     * Swaps hosts by fixed rules, at most one per call since the two tests are exclusive; for gif
     * URLs it cuts everything from "size=" onward, then appends "&encodetype=1" when absent.
     */
    public static String  replaceGroupPicUrl(String url){
   	    String reUrl=url;
		if (url.contains("pic-cache.example")) {
				reUrl = url.replace("pic-cache.example", "203.0.113.83");
		}
		else if (url.contains("203.0.113.83")) {
			reUrl = url.replace("203.0.113.83", "203.0.113.84");
		}
		if (reUrl.contains(".gif") && reUrl.indexOf("size=") >= 0) {
	   	 	reUrl=(String) reUrl.subSequence(0, reUrl.indexOf("size="));
	   	 }
		if (!reUrl.contains("&encodetype=1")) {
	    	 reUrl+="&encodetype=1";
	    }
		
		return reUrl;
	}
    @Override
	public final void handleRedirect(String location) {
    	QLog.v("photo", "handleRedirect loc" + location+"retryTime:"+retryCount);
    	// A redirect to the failure image counts as a retry and restarts the download from
    	// fileMsg.url, up to MAX_RETRY_TIME times.
    	if( location.contains("images/failimg.gif")){
    		retryCount++;
    		
			if (retryCount > MAX_RETRY_TIME) {
				retryCount = 0;
				onError(null);
			} else {
				cancelled = false;
				startReceive();
				
			}
    	} else {
    		// Any other location is rewritten and fetched, and it becomes curRequest so its
    		// response passes the check in onResponse.
    		location=replaceGroupPicUrl(location);
    		HttpMsg req = new HttpMsg(location, null, this, true);
        	req.requestType =5;
        	req.keepAlive=true;
        	fileMsg.curRequest=req;
        	communicator.send(req);
		}
    	
	}
	
}
