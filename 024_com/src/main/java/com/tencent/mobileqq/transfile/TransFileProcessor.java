/*
 * Runs one picture or voice-clip transfer between the current account and `peerUin`. A transfer
 * starts with a message-service call: a request to send, a request for a download, or a request
 * for a signature. Bytes then move over HTTP in ranged chunks. Each stage is reported as an
 * integer status to a static `Handler`. Each instance owns a `FileMsg` that holds the size, the
 * transferred count, the stream, the server path and URL, and the request in flight. `onResponse`
 * and `onError` come back from the HTTP layer and chain the next chunk, finish the transfer or
 * retry it. `setApp` and `setHandler` must run before any transfer, and `blockSize` must be set
 * before an upload passes its first chunk. Static helpers build and parse the binary and
 * fixed-layout bodies of the transfer messages. `analysisTransFileMsg` also rewrites incoming
 * transfer messages into the local protocol string.
 */
package com.tencent.mobileqq.transfile;

import MessageSvcPack.SvcGetMsgInfo;

import QQService.StreamData;
import QQService.StreamInfo;

import android.content.ContentValues;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.qq.taf.jce.HexUtil;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.ChatWindowActivity;
import com.tencent.mobileqq.app.AppConstants;
import com.tencent.mobileqq.app.QQApplication;
import com.tencent.mobileqq.app.QQMessageFacade;
import com.tencent.mobileqq.data.MessageRecord;
import com.tencent.mobileqq.service.message.MessageUtil;
import com.tencent.mobileqq.service.message.storage.StorageMessage;
import com.tencent.mobileqq.service.storageutil.StorageManager;
import com.tencent.mobileqq.utils.ImageUtil;
import com.tencent.mobileqq.utils.httputils.HttpMsg;
import com.tencent.mobileqq.utils.httputils.IProcessor;
import com.tencent.mobileqq.utils.httputils.PkgTools;
import com.tencent.qphone.base.util.BaseActionListener;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qphone.base.util.MD5;
import com.tencent.qphone.base.util.QLog;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.SendSliceTask;
import unnamed.SendStreamTask;
import unnamed.TransFileListener;

public class TransFileProcessor implements IProcessor
{
	
	/**
	 * Zero-length array used only as the monitor in `onResponse`, so replies from the HTTP layer
	 * are handled one at a time per processor.
	 */
	private int[] lock = new int[0]; 
	/**
	 * Set by `cancelTransfer` and cleared when a transfer starts or resumes. `sendFileChunk`,
	 * `requestDownload` and `onResponse` check it before chaining the next request.
	 */
	private boolean isStop;
	/**
	 * Shared by every processor and dereferenced without a null check, so `setApp` must run before
	 * any instance method that reaches it.
	 */
	public static QQApplication mApp;
	/**
	 * Shared by every processor. While it is null, `notifyProgress` still updates `fileMsg.status`
	 * but only logs instead of posting.
	 */
	private static Handler mHandler;
	public FileMsg fileMsg;
	/**
	 * Row id of the chat message for this transfer. `updateDbRecord` matches it against `_id`. It
	 * is set by `setOffset` or by `sendOfflineNotice`.
	 */
	public long msgId = 0;  
	/**
	 * 1 selects the picture path and 2 the voice path in the switches below. Any other value makes
	 * `startReceive` and the async senders do nothing.
	 */
	public int transType;   
	/**
	 * Length of every upload chunk after the first. With the default 0, a chunk past position 0
	 * gets a length of 0 (unless the file ends earlier), and `sendFilePackage` then sends nothing.
	 */
	public long blockSize;
	/**
	 * The first upload chunk, at position 0, is this many bytes or the whole file if smaller.
	 */
	public int firstBlockSize = 1024;
	public int chunkSize = 20480;
	private ExecutorService executor;
	public int appId = 10002432;
	/**
	 * Receives the replies to the `MessageUtil` calls made on behalf of this processor.
	 */
	public BaseActionListener listener = new TransFileListener(this);  
	/**
	 * Number of 404 retries `onError` allows before it reports failure.
	 */
	private static int MAX_RETRY_TIME = 3;

	/**
	 * Counts 404 retries in `onError`. It is reset by `startReceive` and when `onError` gives up.
	 */
	private int retryCount = 0; 
	
	/**
	 * `TRANSFILE_TYPE_PIC` and `TRANSFILE_TYPE_PTT` select the folder, extension and generated
	 * name in `getTransferFilePath`.
	 */
	public final static int TRANSFILE_TYPE_FILE = 0; 
	public final static int TRANSFILE_TYPE_PIC = 1;  
	public final static int TRANSFILE_TYPE_PTT = 2; 
	public final static int TRANSFILE_TYPE_STREAM_PIC = 1; 
	public final static int TRANSFILE_TYPE_STREAM_PTT = 2; 
	public final static int TRANSFILE_TYPE_STREAM_GRF = 3; 
	/**
	 * Passed unchanged to `sendFriendAcceptPtt` when a voice upload finishes.
	 */
	public byte fileChannel; 
	public String peerUin; 

	/**
	 * `isUpdate` true passes `FileMsg.TYPE_SEND` as the third `FileMsg` argument; false passes 1.
	 */
	public TransFileProcessor(String peerUin, String file,boolean isUpdate)
	{
		fileMsg = new FileMsg(peerUin, file, isUpdate ? FileMsg.TYPE_SEND : 1);
		this.peerUin = peerUin;
	}

	public static void setApp(QQApplication app)
	{
		mApp = app;
	}

	public static void setHandler(Handler handler)
	{
		mHandler = handler;
	}

	public final void setFileSize(long size)
	{
		fileMsg.fileSize = size;
	}

	/**
	 * Sets the sent flag, then rewrites the stored message so its protocol data carries the local
	 * path and that flag.
	 */
	private void markSent() 
	{
		fileMsg.sendFlag = 1;
		updateDbRecord(true);
	}

	/**
	 * Stores the value both here and in `fileMsg`, so `updateDbRecord` and `getOffset` refer to
	 * the same message row.
	 */
	public final void setOffset(long offset)
	{
		msgId = offset;
		fileMsg.msgId = offset;
	}

	public final void setTransType(int transType)
	{
		this.transType = transType;
		fileMsg.fileType = transType;
	}

	public final void initExecutor()
	{
		executor = Executors.newSingleThreadExecutor();
	}

	public final FileMsg getFileMsg()
	{
		return fileMsg;
	}

	public final long getTransferredSize()
	{
		return fileMsg.transferredSize;
	}

	public final long getFileSize()
	{
		return fileMsg.fileSize;
	}

	public final long getStatus()
	{
		return fileMsg.status;
	}

	public final long getOffset()
	{
		return fileMsg.msgId;
	}

	/**
	 * Hashes the first `fileSize` bytes of the local file, asks the server to accept the picture,
	 * and reports status 1000. The reply goes to `listener`. If opening or hashing fails,
	 * `onError(null)` reports a final failure with no retry.
	 */
	private void sendOfflinePicture(String uin)
	{
		String path = fileMsg.filePath;
		// Keeps the text after the last '/': "/sdcard/a/b.jpg" gives "b.jpg". A path with no slash
		// is kept whole, because `lastIndexOf` returns -1.
		String name = path.substring(path.lastIndexOf("/") + 1).trim();
		long photolen = fileMsg.fileSize;
		byte[] md5;
		try
		{
			md5 = MD5.toMD5Byte(new java.io.FileInputStream(path), photolen);	
		}catch(IOException e){
			onError(null);
			return;
		}		
		MessageUtil.sendOfflinePicture(mApp.getServiceHelper(), listener,uin, peerUin, name, photolen, md5);
		notifyProgress(1000);
	} 

	/**
	 * Starts either direction for types 1 and 2; `isSend` chooses the direction. Nothing happens
	 * without a logged-in account. With no network, `onError(null)` reports failure at once.
	 */
	public final void startReceive(boolean isSend)
	{
		retryCount = 0;
		if (mApp.getAccount() != null)
		{
			if (!QQApplication.isNetSupport())
			{
				onError(null);
				return;
			}
			isStop = false;
			String uin = mApp.getAccount().getUin();
			QLog.d("receive","transType = " + transType);
			switch (transType)
			{
				case 0: /* fall through */
				default:
				break; 
				case 1: 
				if (isSend)
				{
					sendOfflinePicture(uin);
				}else{
					// A known size asks for the picture itself. A size of 0 marks `actionType` 2
					// and asks for a generic file instead. That mark later makes `onResponse`
					// report the transfer state on completion, and makes `resume` repeat the
					// generic request.
					if(fileMsg.fileSize !=0)
						MessageUtil.getOfflinePicture(mApp.getServiceHelper(), listener,uin, peerUin, fileMsg.serverPath); 
					else
					{
						fileMsg.actionType = 2;
						MessageUtil.getOffLineFile(mApp.getServiceHelper(), listener,uin, peerUin, fileMsg.serverPath);
					}
					notifyProgress(2000);
				}
				break;

				case 2: 
				if (isSend)       
				{
					sendPtt(uin);
				}else{
					QLog.d("receive","selfUin = " + uin + "----mUin = " + peerUin + "----mFile.serverPath = " + fileMsg.serverPath);
					MessageUtil.getOffLineFile(mApp.getServiceHelper(), listener,uin, peerUin, fileMsg.serverPath);
					notifyProgress(2000);
				}
				break;
			}
		}
	}

	/**
	 * Queues one slice per index from `ackRq` up to `slicesNum` - 1. For example, `ackRq` 3 and
	 * `slicesNum` 5 queue slices 3 and 4, each requiring an ack.
	 */
	public final void sendSlices(short ackRq, short slicesNum)
	{
		for (int i = ackRq; i < slicesNum; i++)
		{
			sendSliceAsync((short)i, true);
		}
	}

	/**
	 * Only voice transfers queue work here. `initExecutor` must have run first, otherwise the
	 * slice is dropped silently. The single-thread executor runs slices in the order they were
	 * queued.
	 */
	public final void sendSliceAsync(short addr, boolean ackRequire)
	{
		if (mApp.getAccount() != null)
		{
			if (!QQApplication.isNetSupport())
			{
				onError(null);
				return;
			}
			isStop = false;
			String uin = mApp.getAccount().getUin();
			switch (transType)
			{
				case 0:
				break; 
				case 1: 
				break;
				case 2: 
				if (executor != null && !executor.isShutdown())
					executor.execute(new SendSliceTask(this, uin, addr, ackRequire));
				break;
			}
		}
	}

	/**
	 * Same preconditions as `sendSliceAsync`: a voice transfer, an initialised and running
	 * executor, and an available network.
	 */
	public final void sendStreamAsync(StreamInfo info, StreamData data, long oldOffset)
	{
		if (mApp.getAccount() != null)
		{
			if (!QQApplication.isNetSupport())
			{
				onError(null);
				return;
			}
			isStop = false;
			String uin = mApp.getAccount().getUin();
			switch (transType)
			{
				case 0: /* fall through */
				case 1:
				break;
				case 2:
				if (executor != null && !executor.isShutdown())
					executor.execute(new SendStreamTask(this, info, data, uin, oldOffset));
				break;
			}
		}
	}

	/**
	 * Raises `isStop` first so that any response already in progress stops chaining, then cancels
	 * the in-flight HTTP request by its id.
	 */
	public final void cancelTransfer()
	{
		isStop = true;
		if(fileMsg.curRequest != null){
			int httpmsgUin = fileMsg.curRequest.requestId;
			mApp.getHttpCommunicator().cancelMsg(httpmsgUin);
		}
	}

	/**
	 * Picks the stage to restart from by which server fields are filled. On send, missing
	 * `serverPath` or `serverUrl` repeats the negotiation; otherwise uploading continues from
	 * `transferredSize`. On receive, no `serverPath` reports status 2005 and cancels, no URL
	 * repeats the fetch request, and otherwise a ranged download restarts at `transferredSize`.
	 */
	public final void resume(boolean isSend)
	{
		if (mApp.getAccount() != null)
		{
			isStop = false;
			String uin = mApp.getAccount().getUin();
			if (isSend)
			{
				if(fileMsg.serverPath==null || fileMsg.serverUrl==null){
					if(transType == 2)
						sendPtt(uin);
					else
						sendOfflinePicture(uin);
				}else{
					sendFileChunk(fileMsg.transferredSize);
					notifyProgress(1002);
				}						
			}
			else
			{
				if(fileMsg.serverPath==null)
				{
  					notifyProgress(2005);
  					cancelTransfer();
 				}else if(fileMsg.serverUrl==null){
  					if(fileMsg.actionType ==1)
	  					MessageUtil.getOfflinePicture(mApp.getServiceHelper(), listener,uin, peerUin, fileMsg.serverPath);
	  				else
  						MessageUtil.getOffLineFile(mApp.getServiceHelper(), listener,uin, peerUin, fileMsg.serverPath);
  					
  				}else{
  					requestDownload(fileMsg.transferredSize);
  				}

			}
			
		}
	}

	/**
	 * Signatures are cached per peer in the shared data cache. `sendPtt` and `sendUploadFinished`
	 * read the same map by `peerUin`.
	 */
	private void putSignature(byte[] sig)
	{
		mApp.getDataCache().sigMap.put(peerUin, sig);
	}

	private byte[] getSignature()
	{
		return (byte[])mApp.getDataCache().sigMap.get(peerUin);
	}

	/**
	 * Class-level lock plus a 1 ms sleep, so two consecutive calls never read the same millisecond
	 * and generated file names differ. "SS" prints the milliseconds with at least two digits: 7 ms
	 * gives "07" and 123 ms gives "123".
	 */
	private static synchronized String getTransFileDateTime()
	{
		try{
			Thread.sleep(1);
		}catch(InterruptedException e) {
			e.printStackTrace();
		}

		long now = System.currentTimeMillis();
		SimpleDateFormat tmpSDF = new SimpleDateFormat("yyyyMMddHHmmssSS");
		String date = tmpSDF.format(new Date(now));
		return date;
	}

	/**
	 * Builds `SDCARD_PATH` + `frienduin` + "/" + subfolder + name + extension. It creates missing
	 * folders and an empty file, and returns the absolute path even if the file could not be
	 * created.
	 */
	public static String getTransferFilePath(String frienduin,String fileName,int type,byte[] md5)
	{
		String dirPath = AppConstants.SDCARD_PATH
					+ frienduin
					+ "/";  
		String fileExt = null;
		String temp = fileName != null ? fileName : "";
		switch (type)
		{
			case TRANSFILE_TYPE_PIC:
				dirPath += FILE_PHOTO_DIR;
				fileExt = ".jpg";
				if(fileName==null)
				{
					// A picture with no name gets the timestamp followed by the first five hex
					// digits of its MD5. The MD5 part is omitted when `md5` is null.
					temp = getTransFileDateTime();
					if (md5 != null)
						temp += HexUtil.bytes2HexStr(md5).substring(0, 5);
				}
				break;
			case TRANSFILE_TYPE_PTT:
				dirPath += FILE_PTT_DIR;
				fileExt = ".amr";
				if(fileName==null)
				{
					QLog.i("pttdown", "33333");
					temp = "\u624B\u673Aqq\u8BED\u97F3_" + getTransFileDateTime();
					QLog.i("pttdown", "name = " + temp);
				}
				break;

		};
		QLog.v("photo", "getTransferFilePath dir: " + dirPath);
		File dir = new File(dirPath);
		if (!dir.exists())
			dir.mkdirs();
		File desc = new File(dirPath + temp+fileExt); 
		if (!desc.exists())
		{
			try{
				desc.createNewFile();
			} catch (IOException localIOException){}
		}
		QLog.v("photo",  "getTransferFilePath : " +  desc.getAbsoluteFile().toString());
		return desc.getAbsoluteFile().toString();
	}

	/**
	 * Stores an incoming-looking message from the friend whose protocol data points at
	 * `fileMsg.serverPath`, with a fixed size of 1000 and type 2. `msgId` becomes the id returned
	 * by `addMessage`.
	 */
	public final void sendOfflineNotice()
	{
		byte[] name = new byte[3];
		PkgTools.intToAscString(fileMsg.serverPath.length(), name, 0, 3, "utf-8");
		String message = TransfileUtile.makeTransFileProtocolData(fileMsg.serverPath,1000L, 2, false);
		MessageRecord r = new MessageRecord();
		r.selfuin = mApp.currentUin;
		r.frienduin = fileMsg.friendUin;
		r.senderuin = fileMsg.friendUin;
		r.isread = false;
		// Message time is stored in seconds; the integer division drops the milliseconds.
		r.time = (long)System.currentTimeMillis() / 1000;
		r.msgtype = 0;
		r.istroop = 0;
		r.msg = message;

		QQMessageFacade qqmsg = mApp.getMessageFacade();
		msgId = qqmsg.addMessage(new MessageRecord[] { r }, mApp.currentUin);
	}

	/**
	 * Rewrites only the `msg` column of this transfer's row in the peer's table. The row is
	 * matched by `msgId`, so `msgId` must already be set.
	 */
	public final void updateDbRecord(boolean updatePath)
	{
		StorageMessage msg = new StorageMessage();
		String tableName = StorageMessage.getDBTableName(peerUin, 0);  
		ContentValues newValues = new ContentValues();
		// After a finished transfer the local path is stored. Otherwise the server path is kept so
		// the transfer can still be fetched.
		String path = updatePath ? fileMsg.filePath : fileMsg.serverPath;
		QLog.d("gene1","1mFile.fileSize = " + fileMsg.fileSize );
		String dbProtocolData = TransfileUtile.makeTransFileProtocolData(path, fileMsg.fileSize, fileMsg.fileType,(fileMsg.sendFlag ==1));
		newValues.put("msg", dbProtocolData);
		StorageManager.instance().update(msg, tableName, newValues, "_id =?",new String[] { String.valueOf(msgId) });
	}


	/**
	 * Handles both directions. A reply that is not for `fileMsg.curRequest`, or any exception (for
	 * example a missing header), goes to `onError(null)` and ends the transfer. Codes other than
	 * 200 and 206 are ignored.
	 */
	@Override
	public final void onResponse(HttpMsg sendMsg, HttpMsg recvMsg)
	{  
		QLog.v("photo", "Trans decode: " + recvMsg.responseCode);
		synchronized (lock)
		{
			try
			{
				if (fileMsg == null)
					throw new Exception("send or recv mFile==null");
				if (sendMsg != fileMsg.curRequest)
					throw new Exception("send or recv req!=mFile.curRequest");

				if (recvMsg.responseCode == 200)
				{
					// A 200 to a GET request turns into a ranged download from the current
					// `transferredSize`.
					if ("GET".equals(sendMsg.requestMethod))
					{ 
						requestDownload(fileMsg.transferredSize);
						return;
					}
					String userAction = (String) recvMsg.headers.get("User-ReturnCode");
					if (userAction.equals("0"))
					{
						// The upload reply's `Range` header carries the server's byte count.
						// Example: file 5000 bytes, first chunk 1024 bytes, reply 1024.
						// `transferredSize` becomes 1024 and the next chunk starts there. A count
						// that does not grow reports status 1005 and cancels.
						String offsetStr = (String) recvMsg.headers.get("Range");
						int offset = Integer.parseInt(offsetStr); 
						if(offset <= fileMsg.transferredSize){
							notifyProgress(1005);
							cancelTransfer();
							return;
						}
						fileMsg.transferredSize = offset;
						if (fileMsg.transferredSize < fileMsg.fileSize){
							if(!isStop){
								notifyProgress(1002);
								sendFileChunk(fileMsg.transferredSize);
							}
						}else{
							// Upload complete: record flow (first argument 1 for pictures and 2
							// otherwise, second argument 0 for upload), store the local path,
							// notify the peer, update the cache, then report status 1003.
							mApp.flowStatistics.addFlow(fileMsg.fileType == 1 ? 1 : 2, 0, fileMsg.transferredSize);
							updateDbRecord(true);
							sendUploadFinished();
							mApp.getDataCache().onFileUploaded(fileMsg.friendUin, fileMsg.filePath, fileMsg.msgId);
							notifyProgress(1003);
						}
					}else{
						onError(null);
					}
				}
				else if(recvMsg.responseCode == 206)
				{
					// 206 carries download data. The body is appended to the output stream and
					// counted. Completion is detected only when the count equals `fileSize`
					// exactly; until then each block reports status 2002.
					if(!isStop){
						try{
							fileMsg.getOutputStream().write(recvMsg.getRecvData());
						}catch(Exception e){
							onError(null);
							return ;
						}
						fileMsg.transferredSize += recvMsg.getRecvData().length;
						if (fileMsg.transferredSize == fileMsg.fileSize)  
						{
							updateDbRecord(true);
							if(transType == 1)
							{	
								// Downloaded pictures get a 240x180 thumbnail written to the path
								// `getThumbPath` derives from the file.
								ImageUtil.compressImagetoSize(BaseApplication.getContext(), fileMsg.filePath, ImageUtil.getThumbPath(BaseApplication.getContext(), Uri.parse(fileMsg.filePath)), 240, 180);
								mApp.getDataCache().onPicDownloaded(fileMsg.friendUin, fileMsg.filePath, fileMsg.msgId);
							}
							
							if(transType ==2 || fileMsg.actionType ==2){
								
								MessageUtil.setTransState(mApp.getServiceHelper(), listener,mApp.currentUin, peerUin, (byte)3, fileMsg.serverPath);
							}
							notifyProgress(2003);
							mApp.flowStatistics.addFlow(fileMsg.fileType == 1 ? 1 : 2, 1, fileMsg.transferredSize);
						}else{
							if(!isStop)
								notifyProgress(2002);
						}
					}
				}
			}catch (Exception e){
				onError(null);
			}
		}
	}

	@Override
	public final void onStatus(String status){}

	/**
	 * A 404 is retried through `resume` while the post-incremented counter is below 3, so the
	 * first three 404s retry and the fourth fails. Any other error, including a null `httpMsg`,
	 * records flow and reports status 1005 (send) or 2005 (receive), then cancels.
	 */
	@Override
	public final void onError(HttpMsg httpMsg)
	{
		if((httpMsg !=null)&&
			(httpMsg.responseCode == 404)&&
			retryCount++ < MAX_RETRY_TIME){
				resume(fileMsg.actionType == FileMsg.TYPE_SEND);
		}else{
			QLog.v("photo", "handleError-----------");
			if (fileMsg.actionType == FileMsg.TYPE_SEND){
				mApp.flowStatistics.addFlow(fileMsg.fileType == 1 ? 1 : 2, 0, fileMsg.transferredSize);
				notifyProgress(1005);
			}else{
				mApp.flowStatistics.addFlow(fileMsg.fileType == 1 ? 1 : 2, 1, fileMsg.transferredSize);
				
				notifyProgress(2005);
			}
			retryCount = 0;
			cancelTransfer();
		}
	}

	/**
	 * Returns true unconditionally, for every request and flag.
	 */
	@Override
	public final boolean canContinue(HttpMsg httpMsg, int flag)
	{
		return true;
	}

	/**
	 * Picks the chunk length before sending. Example: file 5000, `firstBlockSize` 1024,
	 * `blockSize` 2048. Position 0 gives 1024, position 1024 gives 2048, and position 3072 gives
	 * 5000 - 3072 = 1928. A 600-byte file goes in one 600-byte chunk.
	 */
	public final void sendFileChunk(long pos){
		 QLog.v("photo",  "sendFile pos: " + pos + " isStop:" + isStop);
		if(isStop)
			return;
		long blockSize = 0L;
		if (pos == 0L)
			if (fileMsg.fileSize < firstBlockSize)
				blockSize = fileMsg.fileSize;
			else
				blockSize = firstBlockSize;
		 else  if (fileMsg.fileSize < this.blockSize + pos)
			 blockSize = fileMsg.fileSize - pos;
		 else
			 blockSize = this.blockSize;
		 
		 sendFilePackage(pos,blockSize);
	}

	/**
	 * Reads `length` bytes from the shared stream. At offset 0 it rewinds with `reset` when marks
	 * are supported. Any exception returns null.
	 */
	private static byte[] getStreamSlice2(FileMsg stream, int offset, int length)
	{
		InputStream sendStream = stream.inputStream;
		byte[] data = new byte[length];
		try{
			if (offset == 0){
				if(sendStream.markSupported())
					sendStream.reset();
				else{
					sendStream.skip(0);
				}
			}
			
			if(stream.transferredSize > stream.fileSize - stream.inputStream.available()){
				sendStream.skip(stream.fileSize - (stream.transferredSize - stream.inputStream.available()));
			}

			sendStream.read(data, 0, length);
		}catch (Exception e){
			data = null;
		}

 		return data;
	}

	/**
	 * Offset 0 reopens the file and reads from the new stream. When offset lags `transferredSize`,
	 * the difference is skipped on `fileMsg.inputStream` first. A single `read` may fill fewer
	 * than `length` bytes, leaving zeros at the end. Exceptions return null.
	 */
	private static byte[] getStreamSlice(FileMsg stream, int offset, int length)
	{
		InputStream sendStream = stream.inputStream;
		byte[] data = new byte[length];
		try
		{
			if (offset == 0)
				sendStream = stream.openInputStream();

			if (offset < stream.transferredSize)
				stream.inputStream.skip(stream.transferredSize -offset);
			sendStream.read(data, 0, length);
		}
		catch (Exception e)
		{
			data = null;
		}
 		return data;
	}
	
	/**
	 * A null stream, a length of 0 or below, or a failed read returns before any request is sent,
	 * and nothing is reported to the handler.
	 */
	private void sendFilePackage(long pos, long sendLen){
		if (fileMsg == null || fileMsg.inputStream == null || sendLen <= 0L)
		{
			QLog.v("photo", "sendFilePakage sendStream null");
			return;
		}
		fileMsg.transferData = getStreamSlice(this.fileMsg, (int)pos, (int)sendLen);
		if (fileMsg.transferData == null)
		{
			QLog.v("photo", "sendFilePakage transferData null");
			return;
		}
		QLog.v("photo", "sendFilePakage transferData:" + fileMsg.transferData.length);
		// The URL carries the upload keys, the total file size and the MD5 of this chunk only, not
		// of the whole file.
		String urlString = fileMsg.serverUrl + "/?ver=2&ukey=" + fileMsg.uKey + "&filekey=" + fileMsg.fileKey + "&filesize=" + fileMsg.fileSize + "&bmd5=" +MD5.toMD5(fileMsg.transferData);
		QLog.v("photo", "getConnectUrl: " + urlString);
		byte[] dataBuffer = fileMsg.transferData;
		HttpMsg req = new HttpMsg(urlString, dataBuffer, this);
		// The range starts at `transferredSize`; in the normal chain it equals `pos`, because
		// `onResponse` passes `transferredSize` in.
		String range = "bytes=" + fileMsg.transferredSize + "-";
		if(range != null){
			req.headers.put("Range", range);
		}
		req.requestMethod = "POST";
		req.busiType = 5;
		// Becoming `curRequest` is what lets `onResponse` accept this request's reply. A reply to
		// any earlier request is then rejected.
		fileMsg.curRequest = req;
		mApp.getHttpCommunicator().sendMsg(req);
	}
	
	/**
	 * Same query layout that `sendFilePackage` builds inline.
	 */
	private static String getConnectUrl(String serverAddr, String uKey, String fileKey, long fileSize, String fileMd5)
	{
		String resultUrl = serverAddr + "/?ver=2&ukey=" + uKey + "&filekey=" + fileKey + "&filesize=" + fileSize + "&bmd5=" + fileMd5;
		QLog.v("photo", "getConnectUrl: " + resultUrl);
		return resultUrl;
	}

	private static String getTransferDataMD5(FileMsg stream)
	{
		return  MD5.toMD5(stream.transferData);
	}

	/**
	 * Writes the state into `fileMsg.status` before posting. `getStatus` therefore reflects it
	 * even without a handler. The message carries the live `FileMsg` itself.
	 */
	private void notifyProgress(int state){
		
		Message m = new Message();
		this.fileMsg.status =  state;
		m.what = state;
		m.obj = this.fileMsg;
		if(mHandler!=null){
			mHandler.sendMessage(m);
		}else{
			QLog.d("photo","sendMessageToUpdate mHandler is null");
		}
	}
	
	/**
	 * Status 1004 when `isFinish` is true, otherwise 2004.
	 */
	public final void notifyResult(boolean isFinish){
		if(isFinish){
			notifyProgress(1004);
		}else{
			notifyProgress(2004);
		}
	}

	private static final String FILE_PHOTO_DIR = "photo/"; 
	private static final String FILE_PTT_DIR = "ptt/"; 
	/**
	 * Index order matters: `sendUploadFinished` sends the index plus 65 as the image type.
	 */
	String[] imageSuffixes = new String[] { ".bmp", ".jpg", ".gif" };
	// Index of the extension in imageSuffixes, or 0 when it is not listed
	private byte getImageTypeIndex(String ext)
	{
		// Only "jpeg" without a dot is mapped. The other entries include the dot, so ".gif" gives
		// 2 while "gif" or ".jpeg" gives 0.
		if (ext.compareToIgnoreCase("jpeg") == 0)
			ext = ".jpg";
		byte index = 0;
		while ((index < imageSuffixes.length) && 
			(ext.compareToIgnoreCase(imageSuffixes[index]) != 0))
		{
			index = (byte)(index + 1);
		}
		if (index >= imageSuffixes.length)
			index = 0;
		return index;
	}

	/**
	 * Picture uploads send a fixed-layout text body as an offline message. Voice uploads send a
	 * binary accept packet and then transfer state 0. Other types send nothing.
	 */
	private void sendUploadFinished()
	{
		QLog.v("ptt","sendUploadFinishedMessage transType: " + transType);
					
		if(transType == 1){
			String path = fileMsg.filePath;
			String name = path.substring(path.lastIndexOf("/") + 1).trim();
			byte[] nameBytes = name.getBytes(java.nio.charset.Charset.forName("gb2312"));
			// 14 counts the fixed section bytes before the name. Example: a 5-byte name and a
			// 20-character server path give a section length of 40 and a 51-byte body.
			int section2Length = 14 + 1 + nameBytes.length + fileMsg.serverPath.length();	


                    // The name's length is its gb2312 byte count; the server path's comes from
                    // String.length(), so that part matches only when each character is one byte.
                    byte[] body = new byte[11 + section2Length];  
                    // Layout: two header bytes, total length in three bytes, two marker bytes,
                    // section length in three bytes, then the section. `analysisTransFileMsg`
                    // reads the same positions: byte 10 is the flag, byte 12 the section kind, the
                    // size starts at 13, and the name length is at 23.
                    body[0] = 22;  
                    body[1] = 32;

                    int offset = 2;
                    PkgTools.intToAscString(body.length, body, offset, 3, "gb2312");
                    offset += 3;
                    body[(offset++)] = 49;
                    body[(offset++)] = 48;
                    PkgTools.intToAscString(section2Length, body, offset, 3, "gb2312");
                    offset += 3;
                    
                    body[(offset++)] = 49;
                    // Lengths and the type index are sent as the value plus 65. A 5-byte name is
                    // therefore written as 70.
                    body[(offset++)] = ((byte)(getImageTypeIndex(fileMsg.fileExtension) + 65));
                    body[(offset++)] = 66;
                    PkgTools.longToAscString(fileMsg.fileSize, body, offset, 10, "gb2312");
                    offset += 10;
                    body[(offset++)] = ((byte)(nameBytes.length + 65));
                    try {
                      PkgTools.copyData(body, offset, nameBytes, nameBytes.length);
                      offset += nameBytes.length;
                    } catch (Exception localException2) {
                    }
                    body[(offset++)] = ((byte)(fileMsg.serverPath.length() + 65));
                    try {
                      PkgTools.copyData(body, offset, fileMsg.serverPath.getBytes("gb2312"), fileMsg.serverPath.length());
                      offset += fileMsg.serverPath.length();
                    } catch (Exception localException3) {
                    }
                    // The last byte of the body is still 0 here, so it becomes 65.
                    body[offset] += 65;
                    
                    String content = null;
                    try {
                      content = new String(body, "gb2312");
                    } catch (UnsupportedEncodingException localUnsupportedEncodingException) {
                    }
                    MessageUtil.sendOfflineMessage(mApp.getServiceHelper(), mApp.getMessageListener(), mApp.getAccount().getUin(), peerUin, content);

		}
		else if(transType == 2){
			String path = fileMsg.filePath;
			String name = path.substring(path.lastIndexOf("/") + 1).trim();
			String serverPath = fileMsg.serverPath;
			try{
				// These conversions only check that the encodings are supported; the method
				// returns without sending if one is not.
				path.getBytes("utf-8");
				name.getBytes("utf-8");
				serverPath.getBytes();
			}catch(IOException e){
					return;
			}

					
			String uin = mApp.getAccount().getUin();
					
			int offset = 0;
				
			byte[] sig = (byte[])mApp.getDataCache().sigMap.get(peerUin);
			byte[] popupLastMsg  = fileMsg.serverPath.getBytes();

                    // Layout: bytes 1 and 2, a two-byte signature length and the signature, a
                    // one-byte path length and the path, then two and four zero bytes. Example: a
                    // 16-byte signature and a 30-byte path give 2 + 18 + 31 + 6 = 57 bytes.
                    int size = 1 + 1 + (sig == null ? 2 : sig.length + 2) + (popupLastMsg == null ? 1 : 1 + popupLastMsg.length) + 2 + 4;

                    byte[] sendData = new byte[size];
                    offset = 0;
                    sendData[(offset++)] = 1;
                    sendData[(offset++)] = 2;
                    if (sig != null) {
                      PkgTools.Word2Byte(sendData, offset, (short)sig.length);
                      offset += 2;
                      PkgTools.copyData(sendData, offset, sig, sig.length);
                      offset += sig.length;
                    } else {
                      PkgTools.Word2Byte(sendData, offset, (short)0);
                      offset += 2;
                    }

                    if (popupLastMsg != null) {
                      // The path length is stored in a single byte.
                      sendData[(offset++)] = ((byte)popupLastMsg.length);
                      PkgTools.copyData(sendData, offset, popupLastMsg, popupLastMsg.length);
                      offset += popupLastMsg.length;
                    } else {
                      sendData[(offset++)] = 0;
                    }
					
                    PkgTools.Word2Byte(sendData, offset, (short)0);
                    offset += 2;
                    PkgTools.DWord2Byte(sendData, offset, 0L);  


                    QLog.v("ptt", "sendUploadFinishedMessage fileChannel: " + fileChannel + "serverPath: " + fileMsg.serverPath.getBytes());
                    MessageUtil.sendFriendAcceptPtt(mApp.getServiceHelper(), listener, uin, peerUin, fileChannel, sendData);
                    MessageUtil.setTransState(mApp.getServiceHelper(), listener, uin, peerUin, (byte)0, serverPath);
		}	
	
	}

	/**
	 * Downloads from `pos` to the end of the file through a bodiless request. Status 2001 is
	 * reported only for the first request, at position 0, not for resumes.
	 */
	public final void requestDownload(long pos)
	{
		 QLog.v("photo",  "sendFile pos: " + pos + " isStop:" + isStop);
		if(isStop)
			return;
		String range = "bytes=" + pos + "-";
		HttpMsg httpMsg = new HttpMsg(fileMsg.serverUrl, null, this,true);
		if(range != null)
			httpMsg.headers.put("Range", range);
		httpMsg.busiType =  5;
		httpMsg.isDownload = true;
		fileMsg.curRequest = httpMsg;
		mApp.getHttpCommunicator().sendMsg(httpMsg);
		if(pos ==0)
			notifyProgress(2001);
	}

	/**
	 * True for message type 169, or for a body starting with bytes 22, 32 (the offline picture
	 * layout written by `sendUploadFinished`); false for anything else.
	 */
	public static boolean isTransFileMsg(SvcGetMsgInfo info)
	{
		boolean ret = false;
		if (info.shMsgType == 169)
		{
			QLog.v("photo", "isTransFileMsg online");
			ret = true;
		}
		else if ((info.vMsg != null) && (info.vMsg.length >= 2) && (info.vMsg[0] == 22) && (info.vMsg[1] == 32))
		{
			QLog.v("photo", "isTransFileMsg photo offline");
			ret = true;
		}
		return ret;
	}

	// Parses an online (169) or offline photo message and rewrites info.vMsg into the local protocol form
	public static String analysisTransFileMsg(SvcGetMsgInfo info)
	{
		String result = null;
		long fileSize = 0L;
		int type = 0;
		String serverPath = null; 
		if((info==null)||(info.vMsg) ==null){
			QLog.v("photo", "getFriendPhotoMsg vMsg is null");
			return result;
		}	
		byte[] msg = info.vMsg;
		QLog.v("photo",  "getFileUuid msgHex:" + HexUtil.bytes2HexStr(msg));	
		if (msg.length < 2) {
			QLog.v("photo", "getFriendPhotoMsg vMsg is too short");
			return result;
		}
		// Layout of type 169 with first byte 1: type, a two-byte length and sub-command, a
		// one-byte path length and path, a two-byte length and reserved bytes, then a four-byte
		// value. Each read is bounds-checked, and a failed check returns null with `vMsg`
		// untouched.
		if(info.shMsgType == 169)
		{
			long dwReserved = 0L; 
			byte[] serverPathData = null;

			if(msg[0] == 1){	
				type = msg[1];
				int byteOffset = 1;
     			byteOffset++;
     			if (!inBounds(msg, byteOffset, 2)) {
     				QLog.v("photo",  "analysisFileC2cMsg fail");
     				return null;
     			}
     			short subCmdLength = PkgTools.getShortData(msg, byteOffset);   
     			if (!inBounds(msg, 4, subCmdLength)) {
     				QLog.v("photo",  "analysisFileC2cMsg fail");
     				return null;
     			}
     			byte[] tmp = new byte[subCmdLength];
     			PkgTools.copyData(tmp, 0, msg, 4, subCmdLength);
     			byteOffset = byteOffset + 2 + subCmdLength;

     			if (!inBounds(msg, byteOffset, 1)) {
     				QLog.v("photo",  "analysisFileC2cMsg fail");
     				return null;
     			}
     			// The path length byte is signed. A value of 128 or more becomes negative, fails
     			// `inBounds` and returns null.
     			int serverPathLen = msg[byteOffset];     
     			byteOffset++;

     			if (!inBounds(msg, byteOffset, serverPathLen)) {
     				QLog.v("photo",  "analysisFileC2cMsg fail");
     				return null;
     			}
     			byte[] serverPathData2 = new byte[serverPathLen];
     				PkgTools.copyData(serverPathData2, 0, msg, byteOffset, serverPathLen);
     			byteOffset = byteOffset + serverPathLen;
     			
     			if (!inBounds(msg, byteOffset, 2)) {
     				QLog.v("photo",  "analysisFileC2cMsg fail");
     				return null;
     			}
     			short reservedLength = PkgTools.getShortData(msg, byteOffset);
     				byteOffset = byteOffset + 2;
     			if (!inBounds(msg, byteOffset, reservedLength)) {
     				QLog.v("photo",  "analysisFileC2cMsg fail");
     				return null;
     			}
     				tmp = new byte[reservedLength];
     			PkgTools.copyData(tmp, 0, msg, byteOffset, reservedLength);
     			byteOffset = byteOffset + reservedLength;
     			
     			if (!inBounds(msg, byteOffset, 4)) {
     				QLog.v("photo",  "analysisFileC2cMsg fail");
     				return null;
     			}
     			dwReserved = PkgTools.getLongData(msg,byteOffset);
     			byteOffset += 4;

				serverPathData = serverPathData2;
			}else if ((msg[0] == 2) && (msg[1] == 1)){
					// First bytes 2, 1 or 2, 2 replace `vMsg` with a localized notice and return
					// that text without building protocol data.
					try{
						info.vMsg = QQApplication.getContext().getString(R.string.ptt_request_one_accept).getBytes("utf-8");
					}catch(UnsupportedEncodingException e){
					}
					return QQApplication.getContext().getString(R.string.ptt_request_one_accept);
			}
			else if ((msg[0] == 2) && (msg[1] == 2)){
					try{
						info.vMsg = QQApplication.getContext().getString(R.string.ptt_request_one_fail).getBytes("utf-8");
					}catch(UnsupportedEncodingException e){
					}
					return QQApplication.getContext().getString(R.string.ptt_request_one_fail);
			}
			
			
			if(serverPathData ==null){
				QLog.v("photo",  "analysisFileC2cMsg fail");
				return null;
			}
			// A trailing value above 10000 replaces the sender uin.
			if(dwReserved>10000){
				info.lFromUin = dwReserved;
			}
			serverPath = new String(serverPathData);
			QLog.v("photo", "analysisFileC2cMsg  dwReserved: " + dwReserved  + " serverPath:" + serverPath);
		}
		else if((msg[0] == 22) && (msg[1] == 32)){
			 if ((msg[0] == 22) && (msg[1] == 32))  
			 {
				 type = 1;
				 int offset = 2;
				 if (!inBounds(msg, offset, 3))
					 return null;
				 long pathLen = PkgTools.ascByteToLong(msg, offset, 3).longValue();
				 offset += 3;
					if ((msg.length > 6) && (msg[5] == 49) && (msg[6] == 48))
					{
						offset += 2;
						if (!inBounds(msg, offset, 4))
							return null;
						long offlineMsgLen = PkgTools.ascByteToLong(msg, offset, 3).longValue();

						offset += 3;

						// Byte 10 equal to 50 marks a repeated path and byte 10 equal to 49 a
						// section with content. Only a full section (kind 1 at byte 12) yields a
						// server path. A size-only section or a repeat leaves `serverPath` null,
						// so the method returns null.
						if (msg[10] == 50)
						{
							offset++;
							QLog.v("photo", "getFriendPhotoMsg offline file path repeat");
						}else if (msg[10] == 49){
							offset++;

							offset++;
							// Checks bytes 12 through 23: the kind byte, ten size digits and the
							// name-length byte.
							if (!inBounds(msg, 12, 12))
								return null;
							if (msg[12] - 65 == 0){
								fileSize = PkgTools.ascByteToLong(msg, 13, 10).longValue();
								QLog.v("photo", "getFriendPhotoMsg offline file path fail");
								offset += 1 + 10;
							}else if (msg[12] - 65 == 1){

								offset = 13;

								fileSize = PkgTools.ascByteToLong(msg, offset, 10).longValue();
								offset += 10;

								// The name and path lengths are stored as the value plus 65,
								// mirroring `sendUploadFinished`. A stored 70 therefore means 5
								// bytes.
								int nameLen = msg[offset] - 65;
								offset++;

								if (!inBounds(msg, offset, nameLen) || !inBounds(msg, offset + nameLen, 1))
									return null;
								byte[] photoName = new byte[nameLen];
								PkgTools.copyData(photoName, 0, msg, offset, nameLen);
								String photoname = new String(photoName);
								offset += nameLen;

								int pathLen2 = msg[offset] - 65;
								offset++;

								if (!inBounds(msg, offset, pathLen2))
									return null;
								byte[] photoPath = new byte[pathLen2];
								PkgTools.copyData(photoPath, 0, msg, offset, pathLen2);
								offset += pathLen2;
								try
								{
									serverPath = new String(photoPath, "utf-8");
									QLog.v("photo", "getFriendPhotoMsg serverPath:" + serverPath);
								}
								catch (Exception localException)
								{
								}
							}
						}
						if (offset < msg.length && msg[offset] == 65){
							QLog.v("photo", "parse down file path success");
						}
					}
			}
		}


		// Voice results set autoplay unless the chat window is stopped. For type 169 the file size
		// stays 0. On success `vMsg` is replaced by the UTF-8 protocol string.
		if(serverPath != null){
			if(type ==2 ){
				if(!ChatWindowActivity.bStoped)
					ChatWindowActivity.bAutoPlay = true;
			}
			QLog.d("gene1","2fileSize = " + fileSize);
			result = TransfileUtile.makeTransFileProtocolData(serverPath, fileSize, type, false);
			QLog.v("photo", "getFriendPhotoMsg serverPath:" + result);

			try{
				info.vMsg = result.getBytes("utf-8");
			}catch(Exception e){
			}
		}
		return result;
	}

	/**
	 * Written as a subtraction so that `offset + length` cannot overflow. For a 10-byte buffer,
	 * offset 8 with length 2 passes and length 3 fails. Negative lengths, such as those from
	 * signed shorts, fail.
	 */
	private static boolean inBounds(byte[] buf, int offset, int length)
	{
		return offset >= 0 && length >= 0 && offset <= buf.length - length;
	}

	/**
	 * Works in two steps. Without a cached signature it only asks for one and returns, so a later
	 * call is needed to send. Both uins must be decimal numbers, because `Long.valueOf` throws
	 * otherwise.
	 */
	public final void sendPtt(String selfUin)
	{
		if ((byte[])mApp.getDataCache().sigMap.get(peerUin) == null)
		{
			MessageUtil.sendGetFriendSig(mApp.getServiceHelper(), listener,selfUin, this.peerUin);
		}
		else 
		{   
			QLog.v("ppt","sendFriendPtt getSigatrue():" + HexUtil.bytes2HexStr((byte[])mApp.getDataCache().sigMap.get(peerUin)));
			String path = fileMsg.filePath;
			String name = path.substring(path.lastIndexOf("/") + 1).trim();
			long fileSize = fileMsg.fileSize;
			byte[] pathData;
			byte[] nameData;
			byte[] md5;
			try
			{
				 pathData = path.getBytes("utf-8");
				 nameData = name.getBytes("utf-8");
				 md5 = MD5.toMD5Byte(new java.io.FileInputStream(path), fileSize);
			}
			catch (IOException e)
			{
				onError(null);
				return ;
			}
			
			long uin = Long.valueOf(selfUin).longValue();
			long desUin = Long.valueOf(this.peerUin).longValue();
			// The first packet identifies the clip by name, MD5 and size; the second adds the
			// signature and the local path.
			byte[] data = getPttImsgPkg(uin,desUin, nameData, md5, fileSize); 
			
			byte[] extra = getPttFtnMsgPkg((byte[])mApp.getDataCache().sigMap.get(peerUin), pathData, nameData, md5, fileSize); 

			MessageUtil.sendFriendPtt(mApp.getServiceHelper(), listener, selfUin, peerUin, data, extra);
			notifyProgress(1000);
		}
	}

	/**
	 * Layout: byte 1, self and destination uins, three zero dwords, a zero word, the size dword,
	 * the MD5 and the name each with a two-byte length, then a zero dword and a zero word.
	 * Example: a 16-byte MD5 and a 10-byte name give 63 bytes.
	 */
	private static byte[] getPttImsgPkg(long selfUin, long desUin, byte[] fileName, byte[] md5, long fileSize)
	{
		int offset = 0;
		int len2 = 1 + 4 + 4 + 4 + 4 + 4 + 2 + 4 + (md5 == null ? 2 : md5.length + 2) + (fileName != null ? 2 + fileName.length : 2) + 4 + 2;
		byte[] data = new byte[len2];

		data[(offset++)] = 1;
		PkgTools.DWord2Byte(data, offset, selfUin);
		offset += 4;
		PkgTools.DWord2Byte(data, offset, desUin);
		offset += 4;
		PkgTools.DWord2Byte(data, offset, 0L); 
		offset += 4;
		PkgTools.DWord2Byte(data, offset, 0L);  
		offset += 4;
		PkgTools.DWord2Byte(data, offset, 0L);
		offset += 4;
		PkgTools.Word2Byte(data, offset, (short)0);
		offset += 2;
		PkgTools.DWord2Byte(data, offset, fileSize);
		offset += 4;
		if (md5 != null)
		{
			PkgTools.Word2Byte(data, offset, (short)md5.length);
			offset += 2;
			PkgTools.copyData(data, offset, md5, md5.length);
			offset += md5.length;
		}
		else
		{
			PkgTools.Word2Byte(data, offset, (short)0);
			offset += 2;
		}
		if (fileName != null)
		{
			PkgTools.Word2Byte(data, offset, (short)fileName.length);
			offset += 2;
			PkgTools.copyData(data, offset, fileName, fileName.length);
			offset += fileName.length;
		}
		else
		{
			PkgTools.Word2Byte(data, offset, (short)0);
			offset += 2;
		}
		PkgTools.DWord2Byte(data, offset, 0L); 
		offset += 4;
		PkgTools.Word2Byte(data, offset, (short)0); 
		return data;
	}


	/**
	 * Layout: byte 1, a zero dword, the signature twice with two-byte lengths, a zero word, the
	 * size dword, the name with a two-byte length, the MD5 and the constant string with one-byte
	 * lengths, then the path with a two-byte length. The size sum must match these writes exactly,
	 * or the copies overrun or leave trailing zeros.
	 */
	private static byte[] getPttFtnMsgPkg(byte[] sig, byte[] filePath,byte[] fileName, byte[] md5, long ptt_size)
	{
		int dataOffset = 0;
		byte[] constInfo = { 2, 2 };
		// The two leading bytes go through the platform default charset before `getBytes`, so the
		// buffer's length is measured after that round trip.
		String constString = new String(constInfo) + "2012 1.00130";
		byte[] constStringBuffer = constString.getBytes();
		QLog.v("ptt","getPttFtnMsgPkg: " + constString);
		QLog.v("ptt","getPttFtnMsgPkg2: " + HexUtil.bytes2HexStr(constStringBuffer));
		int totalDataLen = 1 + 4 + (sig == null ? 2 : 2 + sig.length) + (sig == null ? 2 : 2 + sig.length) + 2 + 4 + (fileName == null ? 2 : 2 + fileName.length) + (md5 == null ? 1 : 1 + md5.length) + (constStringBuffer == null ? 1 : 1 + constStringBuffer.length) + (filePath == null ? 2 : 2 + filePath.length);
		byte[] data = new byte[totalDataLen];  

		data[(dataOffset++)] = 1;
		PkgTools.DWord2Byte(data, dataOffset, 0L);
		dataOffset += 4;
		if (sig != null)
		{
			PkgTools.Word2Byte(data, dataOffset, (short)sig.length);
			dataOffset += 2;
			PkgTools.copyData(data, dataOffset, sig, sig.length);
			dataOffset += sig.length;
		}
		else
		{
			PkgTools.Word2Byte(data, dataOffset, (short)0);
			dataOffset += 2;
		}
		if (sig != null)
		{
			PkgTools.Word2Byte(data, dataOffset, (short)sig.length);
			dataOffset += 2;
			PkgTools.copyData(data, dataOffset, sig, sig.length);
			dataOffset += sig.length;
		}
		else
		{
			PkgTools.Word2Byte(data, dataOffset, (short)0);
			dataOffset += 2;
		}

		PkgTools.Word2Byte(data, dataOffset, (short)0);
		dataOffset += 2;
		PkgTools.DWord2Byte(data, dataOffset, ptt_size); 
		dataOffset += 4;
		if (fileName != null)
		{
			PkgTools.Word2Byte(data, dataOffset, (short)fileName.length);
			dataOffset += 2;
			PkgTools.copyData(data, dataOffset, fileName, fileName.length);
			dataOffset += fileName.length;
		}
		else
		{
			PkgTools.Word2Byte(data, dataOffset, (short)0);
			dataOffset += 2;
		}
		if (md5 != null)
		{
			data[(dataOffset++)] = ((byte)md5.length);
			PkgTools.copyData(data, dataOffset, md5, md5.length);
			dataOffset += md5.length;
		}
		else
		{
			data[(dataOffset++)] = 0;
		}
		if (constStringBuffer != null)
		{
			data[(dataOffset++)] = ((byte)constStringBuffer.length);
			PkgTools.copyData(data, dataOffset, constStringBuffer, constStringBuffer.length);
			dataOffset += constStringBuffer.length;
		}
		else
		{
			data[(dataOffset++)] = 0;
		}
		if (filePath != null)
		{
			PkgTools.Word2Byte(data, dataOffset, (short)filePath.length);
			dataOffset += 2;
			PkgTools.copyData(data, dataOffset, filePath, filePath.length);
		}
		else
		{
			PkgTools.Word2Byte(data, dataOffset, (short)0);
		}
		return data;
	}

	/**
	 * Same byte layout as the voice branch of `sendUploadFinished`: bytes 1 and 2, the signature
	 * with a two-byte length, the path with a one-byte length, then two and four zero bytes.
	 */
	private static byte[] getSendPttAccecptA9Pkg(byte[] sig, byte[] filePath)
	{
		int offset = 0;
		int len = 1 + 1 + (sig == null ? 2 : sig.length + 2) + (filePath == null ? 1 : filePath.length + 1) + 2 + 4;
		byte[] data = new byte[len];

		data[(offset++)] = 1;
		data[(offset++)] = 2;  
		if (sig != null)
		{
			PkgTools.Word2Byte(data, offset, (short)sig.length);
			offset += 2;
			PkgTools.copyData(data, offset, sig, sig.length);
			offset += sig.length;
		}
		else
		{
			PkgTools.Word2Byte(data, offset, (short)0);
			offset += 2;
		}
		if (filePath != null)
		{
			data[(offset++)] = ((byte)filePath.length);
			PkgTools.copyData(data, offset, filePath, filePath.length);
			offset += filePath.length;
		}
		else
		{
			data[(offset++)] = 0;
		}
		PkgTools.Word2Byte(data, offset, (short)0); 
		offset += 2;
		PkgTools.DWord2Byte(data, offset, 0L); 
		return data;
	}


	/**
	 * Layout: byte 3, the destination uin dword, the server path and the type each with a two-byte
	 * length, then a zero word. Example: a 20-byte path and a 2-byte type give 1 + 4 + 22 + 4 + 2
	 * = 33 bytes.
	 */
	private static byte[] getSendAcceptFilePkg(long desUin, byte[] serverPath, byte[] type)
	{
		int offset = 0;
		int len = 1 + 4 + (serverPath == null ? 2 : serverPath.length + 2) + (type != null ? 2 + type.length : 2)  + 2;
		byte[] data = new byte[len];
		
		data[(offset++)] = 3;
		PkgTools.DWord2Byte(data, offset, desUin);
		offset += 4;
		if (serverPath != null)
		{
			PkgTools.Word2Byte(data, offset, (short)serverPath.length);
			offset += 2;
			PkgTools.copyData(data, offset, serverPath, serverPath.length);
			offset += serverPath.length;
		}
		else
		{
			PkgTools.Word2Byte(data, offset, (short)0);
			offset += 2;
		}
		if (type != null)
		{
			PkgTools.Word2Byte(data, offset, (short)type.length);
			offset += 2;
			PkgTools.copyData(data, offset, type, type.length);
			offset += type.length;
		} else{
			PkgTools.Word2Byte(data, offset, (short)0);
			offset += 2;
		}
		PkgTools.Word2Byte(data, offset, (short)0);
		return data;
	}


	/**
	 * Walks the layout starting after the first byte: uin dword, then three fields each with a
	 * two-byte length, a dword, one word that is read and then overwritten, and a last two-byte
	 * length followed by the type bytes. The extracted fields stay local, and nothing is returned.
	 */
	private static void analySendAcceptFilepkg(byte[] pkgBody)
	{
		int off = 1;
		long myuin = PkgTools.getLongData(pkgBody, off);
		off += 4;
		int len = PkgTools.getShortData(pkgBody, off);
		off += 2;
		byte[] serverPath = new byte[len];
		PkgTools.copyData(serverPath, 0, pkgBody, off, len);
		off += len;
		len = PkgTools.getShortData(pkgBody, off);
		off += 2;
		byte[] dataNoName = new byte[len];
		PkgTools.copyData(dataNoName, 0, pkgBody, off, len);
		off += len;
		len = PkgTools.getShortData(pkgBody, off);
		off += 2;
		byte[] serverPathNoName = new byte[len];
		PkgTools.copyData(serverPathNoName, 0, pkgBody, off, len);
		off += len;
		long lenReserved = PkgTools.getLongData(pkgBody, off);
		off += 4;
		len = PkgTools.getShortData(pkgBody, off);
		off += 2;
		len = PkgTools.getShortData(pkgBody, off);
		byte[] serverPathType = new byte[len];
		off += 2;
		PkgTools.copyData(serverPathType, 0, pkgBody, off, len);
	}

	/**
	 * Layout: byte 2, the self uin, a zero dword, the destination bytes with a two-byte length, a
	 * zero dword and a zero word. Example: 10 destination bytes give 1 + 4 + 4 + 12 + 4 + 2 = 27
	 * bytes.
	 */
	private static byte[] getPttVmsgPkg(long selfUin, byte[] desUin)
	{
		int offset = 0;

		int len = 1 + 4 + 4 + (desUin == null ? 2 : desUin.length + 2) + 4 + 2;
		byte[] data = new byte[len];

		data[(offset++)] = 2;
		PkgTools.DWord2Byte(data, offset, selfUin);
		offset += 4;
		PkgTools.DWord2Byte(data, offset, 0L);
		offset += 4;
		if (desUin != null)
		{
			PkgTools.Word2Byte(data, offset, (short)desUin.length);
			offset += 2;
			PkgTools.copyData(data, offset, desUin, desUin.length);
			offset += desUin.length;
		}
		else
		{
			PkgTools.Word2Byte(data, offset, (short)0);
			offset += 2;
		}
		PkgTools.DWord2Byte(data, offset, 0L); 
		offset += 4;
		PkgTools.Word2Byte(data, offset, (short)0);
		return data;
	}

}
