/*
 * Runs both sides of a file-offer handshake carried over the engine's socket as FileOption
 * messages. The sender builds an option with a fresh UUID, remembers that id with its path in
 * offeredFiles and sends it with optionType 0. The receiver's listener picks a reply code, which
 * goes back as the reply's optionType. A reply of 1 or 5 makes the sender check offeredFiles and
 * send the file as an annex with optionType 3, which the receiver logs and reports. For code 5 the
 * two sides compare the MD5 of one sampled block so the receiver can keep or drop its partial
 * copy.
 */
package com.tencent.huanji.wifihotspot.logic;

import android.text.TextUtils;

import com.tencent.huanji.switchphone.SwitchPhoneContants;
import com.tencent.huanji.switchphone.SwitchphoneUtils;
import com.tencent.huanji.utils.MD5;
import com.tencent.huanji.utils.XLog;
import com.tencent.huanji.wifihotspot.IWifiTransferListener;
import com.tencent.huanji.wifihotspot.WifiTransferEngine;
import com.tencent.huanji.wifihotspot.WifiTransferEngine$EWifiTransferRole;
import com.tencent.huanji.wifihotspot.wifisocket.jce.ClientWifiSocketData;
import com.tencent.huanji.wifihotspot.wifisocket.jce.FileOption;
import com.tencent.huanji.wifihotspot.wifisocket.socketImp.WifiSocketPackageHelp;
import com.tencent.huanji.wifihotspot.wifisocket.socketImp.WifiSocketRequest;
import com.tencent.huanji.wifihotspot.wifisocket.socketImp.WifiSocketSession;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class WifiTransferFileOptionLogic
{
	/**
	 * Items appended by handleFileRequest for each file announced with optionType 3.
	 */
	private ArrayList fileItems = new ArrayList();
	private IWifiTransferListener listener;
	// files offered by this side, by file id
	private final Map<String, String> offeredFiles = new HashMap<String, String>();
	
	/**
	 * Returns the new fileId as the task id, or null when the file is missing. The extension-based
	 * fileType is replaced by the name that SwitchPhoneContants gives for fileType, and the offer
	 * goes straight to userId.
	 */
	public String sendFileOfType(WifiTransferEngine engine, String filePath, String fileName, String protoUserId, String userId, int fileType)
	{
		String taskId = null;
		FileOption option =	createFileOption(filePath, fileName, (byte) 0, protoUserId);
		if(option != null)
		{
			option.fileType = SwitchPhoneContants.getTypeName(fileType);
			WifiSocketRequest request = new WifiSocketRequest(option, null);
			engine.sendRequestToUser(request, userId);
			taskId = option.fileId;
		}
		return taskId;
	}
	
	/**
	 * Same offer as sendFileOfType, but it keeps the extension-based fileType and goes out through
	 * forwardRequest instead of sendRequestToUser.
	 */
	public String sendFile(WifiTransferEngine engine, String filePath, String fileName, String protoUserId, String userId)
	{
		String taskId = null;
		FileOption option =	createFileOption(filePath, fileName, (byte) 0, protoUserId);
		if(option != null)
		{
			WifiSocketRequest request = new WifiSocketRequest(option, null);
			engine.forwardRequest(request, userId);
			taskId = option.fileId;
		}
		return taskId;
	}

	/**
	 * Dispatches an incoming FileOption on optionType. 0 is an offer to answer, 1 and 5 are
	 * agreements that lead to sending, 3 announces a file that has arrived, and 2 and 4 are only
	 * reported. Other values, or a null session, data or engine, are ignored.
	 */
	public void handleOption(WifiSocketSession from, ClientWifiSocketData data, WifiTransferEngine engine, WifiTransferEngine$EWifiTransferRole role)
	{
		if(from != null && data != null && engine != null)
		{
			FileOption option = (FileOption)WifiSocketPackageHelp.unpackData(data);
			if(option != null)
			{
				switch(option.optionType)
				{
				case 0:
					askSendFile(option, from.description, engine, role);
					break;
				case 1:
					agreeSendFile(option, from.description, engine);
					break;
				// Codes 2 and 4 carry no action here; the listener receives the code as the new
				// status.
				case 2:
				case 4:
					if(listener != null)
						listener.onTransferStatusChanged(option.fileId, option.filePath, option.fileType, option.sessionId, option.optionType);
					break;
				case 3:
					handleFileRequest(option.fileId, option.fileName, data.annexSavePath, option.fileType, from.description, engine, role);
					break;
				case 5:
					agreeSendPartFile(option, from.description, engine);
					break;
				}
			}
		}
	}
	
	/**
	 * The listener's return value becomes the reply's optionType, so the listener alone decides
	 * between accept, refuse and resume. With no listener the reply is always 1, which is taken as
	 * agreement.
	 */
	protected void askSendFile(FileOption option, String remoteUserId, WifiTransferEngine engine, WifiTransferEngine$EWifiTransferRole role)
	{
		XLog.d("Bussiness-WifiTransferFileOptionLogic", "*** onAskSendFile ***");
		if(option != null && remoteUserId != null && engine != null)
		{
			byte isResoucere = 0;
			if(listener != null)
				isResoucere = listener.requestFileTransfer(option.fileId, option.filePath, option.fileName, option.fileType, option.sessionId, option.fileSize);
			else
				isResoucere = 1;
			
			// On the server a reply of 4 also makes it offer its own file at the same path back to
			// the session. If that path does not exist locally, sendFile offers nothing.
			if(isResoucere == 4 && role ==WifiTransferEngine$EWifiTransferRole.EWifiTransferServer)
			{
				sendFile(engine, option.filePath, option.fileName, option.sessionId,option.sessionId);

			}
			
			FileOption cloneOption = cloneOption(option, isResoucere);
			if(cloneOption != null)
			{
				// Only a client answering 5 looks for a local partial copy to resume.
				if(WifiTransferEngine$EWifiTransferRole.EWifiTransferClient == role && 5 == isResoucere)
				{
					String finalpath = SwitchphoneUtils.getLocalFilePath(option.fileType, option.fileName, option.fileSize);
					if("base.apk".equals(option.fileName) && !TextUtils.isEmpty(option.filePath))
					{
						// a "base.apk" is saved under the name of its parent folder
						String[] list = option.filePath.split("/");
						if(null != list)
						{
							int size = list.length;
							// Scans back for the "base.apk" segment. For
							// "/data/app/com.x-1/base.apk", list is ["", "data", "app", "com.x-1",
							// "base.apk"]: size stops at 4 and the name becomes "com.x-1.apk".
							while((--size) >= 0 && !"base.apk".equals(list[size]))
							{
							}
							// size is -1 when no segment matches and 0 when the first segment
							// matches. Both cases keep the plain local path.
							if(size > 0)
							{
								String finalName = list[size - 1] + ".apk";
								finalpath = SwitchphoneUtils.getLocalFilePath(option.fileType, finalName, option.fileSize);
							}
						}
					}
					
					XLog.d("Bussiness-WifiTransferFileOptionLogic", "onAskSendFile ---> FILE_OPTION_TYPE_ThePartFile, localPath : " + finalpath);
					if(!TextUtils.isEmpty(finalpath))
					{
						File localFile = new File(finalpath);
						long fileLen = localFile.length();
						if(localFile.exists() && fileLen > 0)
						{
							// Only partial files above 5 MB (5,242,880 bytes) are kept for a
							// resume check.
							if (fileLen > (1024 * 1024 * 5))
							{
								// sample a random block at the end of the partial file so the sender can verify it
								int size = (new Random().nextInt(1024*10) % (1024*9+1)) + 1024;
								// The file is over 5 MB, so the offset is always positive. That
								// satisfies the sender's randDataOffset > 0 test.
								cloneOption.randDataOffset = fileLen - size;
								cloneOption.randDataCount = size;
								try 
								{
									byte[] testData = new byte[size];
									RandomAccessFile testRaf = new RandomAccessFile(localFile, "r");
									testRaf.seek(cloneOption.randDataOffset);
									testRaf.readFully(testData);
									String md5ValueNew = MD5.md5Stream(new ByteArrayInputStream(testData));
									cloneOption.randMD5 = md5ValueNew;
									testRaf.close();
								} 
								catch (Exception e) 
								{
									e.printStackTrace();	
								}
							}
							else
							{
								XLog.d("Bussiness-WifiTransferFileOptionLogic", "onAskSendFile ---> file size less than 5MB, delete it, transfer again...");
								// The small partial copy is removed so that the file arrives
								// whole.
								localFile.delete();
							}
							XLog.d("Bussiness-WifiTransferFileOptionLogic", "onAskSendFile ---> " + cloneOption.toString() + "\r\n ThePartFile fileSize : " + fileLen);
						}
						
					}
				}
				// The reply is sent whether or not a local partial file was found or sampled.
				WifiSocketRequest request = new WifiSocketRequest(cloneOption, null);
				engine.sendRequestToUser(request, remoteUserId);
			}
		}
		
	}
	
	/**
	 * Only an agreement whose fileId and path match an entry recorded by createFileOption is
	 * honoured. The reply has optionType 3 and passes the local path as the request's second
	 * argument alongside the option.
	 */
	protected void agreeSendFile(FileOption option, String remoteUserId, WifiTransferEngine engine)
	{
		if(!isOfferedFile(option))
			return;
		File txFile = new File(option.filePath);
		if(txFile != null && txFile.exists())
		{
			FileOption cloneOption = cloneOption(option, (byte) 3);
			if(cloneOption != null)
			{
				WifiSocketRequest request = new WifiSocketRequest(cloneOption, cloneOption.filePath);
				engine.sendRequestToUser(request, remoteUserId);
				if(listener != null)
					listener.onFileSendRequest(cloneOption.fileId, cloneOption.filePath, cloneOption.fileType, cloneOption.sessionId);
			}
		}
	}
	
	
	//the receiver keeps its partial file only if the sampled block matches randMD5
	protected void agreeSendPartFile(FileOption option, String remoteUserId, WifiTransferEngine engine)
	{
		if(!TextUtils.isEmpty(option.filePath) && isOfferedFile(option))
		{
			File txFile = new File(option.filePath);
			if(txFile.exists())
			{
				FileOption cloneOption = cloneOption(option, (byte) 3);
				cloneOption.clientDelFile = 1;
				// Samples only when the receiver's block lies strictly inside this file. A block
				// ending exactly at this file's end fails, so clientDelFile stays 1.
				if(cloneOption.randDataOffset > 0 && (cloneOption.randDataCount > 0 && (cloneOption.randDataOffset + cloneOption.randDataCount < txFile.length())))
				{
					try {
						XLog.d("Bussiness-WifiTransferFileOptionLogic", "onAgreeSendPartFile ---> randDataOffset : " + cloneOption.randDataOffset + ", randDataCount : " + cloneOption.randDataCount + ", file.length() : " + txFile.length());
						byte[] testData = new byte[(int) cloneOption.randDataCount];
						RandomAccessFile testRaf = new RandomAccessFile(txFile, "r");
						testRaf.seek(cloneOption.randDataOffset);
						testRaf.readFully(testData);
						String md5ValueNew = MD5.md5Stream(new ByteArrayInputStream(testData));
						testRaf.close();
						
						XLog.d("Bussiness-WifiTransferFileOptionLogic", "onAgreeSendPartFile ---> md5 : " + md5ValueNew + ", randMD5 : " + cloneOption.randMD5);
						// Equal hashes clear clientDelFile to 0, which keeps the receiver's
						// partial copy. A hash mismatch, a read error or a block out of range
						// leaves it at 1.
						if(!TextUtils.isEmpty(md5ValueNew) && md5ValueNew.equals(cloneOption.randMD5))
							cloneOption.clientDelFile = 0;
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				WifiSocketRequest request = new WifiSocketRequest(cloneOption, cloneOption.filePath);
				engine.sendRequestToUser(request, remoteUserId);
				if(listener != null)
					listener.onFileSendRequest(cloneOption.fileId, cloneOption.filePath, cloneOption.fileType, cloneOption.sessionId);
			}
		} 
	}
	
	//handle the transfer request from the remote user, then write a item to a queue to transfer the file
	private void handleFileRequest(String fileId, String fileName, String filePath, String fileType, String remoteUserName, WifiTransferEngine engine, WifiTransferEngine$EWifiTransferRole role)
	{
		// filePath here is data.annexSavePath, the path where the incoming annex was saved, not
		// the sender's path.
		if(listener != null)
			listener.onFileInfoReceived(fileId, filePath, fileName, fileType, remoteUserName);
			
		addFileItem(filePath, fileName, remoteUserName);
		// On the server the received file is offered again through forwardRequest, with the
		// sending session as both proto user and target.
		if(role == WifiTransferEngine$EWifiTransferRole.EWifiTransferServer)
		{
			sendFile(engine, filePath, fileName, remoteUserName, remoteUserName);
		}
	}
	
	/**
	 * Returns null when the path is null or the file does not exist, and callers then return a
	 * null task id. Each success registers its new id in offeredFiles, and fileMd5 is always left
	 * empty.
	 */
	protected FileOption createFileOption(String filePath, String fileName, byte optionType, String protoUserId)
	{
		FileOption option = null;
		if(filePath != null)
		{
			File file = new File(filePath);
			if(file != null && file.exists())
			{
				option = new FileOption();
				option.fileId = UUID.randomUUID().toString();
				if(fileName == null)
					option.fileName = file.getName();
				else
					option.fileName = fileName;
				option.fileSize = file.length();
				// The type is everything after the last dot, lowercased: "/sdcard/a.JPG" gives
				// "jpg". With no dot, lastIndexOf is -1 and the whole lowercased path is used.
				option.fileType = filePath.substring(filePath.lastIndexOf(".") + 1).toLowerCase();
				option.filePath = filePath;
				option.optionType = optionType;
				option.sessionId = protoUserId;
				option.fileMd5 = "";
				// Writes and the reads in isOfferedFile lock the same map.
				synchronized(offeredFiles)
				{
					offeredFiles.put(option.fileId, filePath);
				}
			}
		}
		return option;
	}
	
	/**
	 * True only when the id is known and maps to exactly this path. A reply that names another
	 * path for a known id is rejected.
	 */
	private boolean isOfferedFile(FileOption option)
	{
		if(option == null || option.fileId == null || option.filePath == null)
			return false;
		synchronized(offeredFiles)
		{
			return option.filePath.equals(offeredFiles.get(option.fileId));
		}
	}
	
	/**
	 * Copies every field shown except clientDelFile, so callers set that field themselves. The new
	 * optionType is the caller's reply code.
	 */
	private FileOption cloneOption(FileOption source, byte optionTypes)
	{
		FileOption target = null;
		if(source != null)
		{
			target = new FileOption();
			target.optionType = optionTypes;
			target.fileId = source.fileId;
			target.fileName = source.fileName;
			target.filePath = source.filePath;
			target.fileSize = source.fileSize;
			target.fileType = source.fileType;
			target.fileMd5 = source.fileMd5;
			target.sessionId = source.sessionId;
			
			target.randDataOffset = source.randDataOffset;
			target.randDataCount = source.randDataCount;
			target.randMD5 = source.randMD5;
		}
		return target;
	}
	
	
	private void addFileItem(String filePath, String fileName, String description)
	{
		WifiTransferFileOptionLogic$FileItem item = new WifiTransferFileOptionLogic$FileItem();
		item.filePath = filePath;
		item.fileName = fileName;
		item.sessionId = description;
		fileItems.add(item);
	}
	
	public void setListener(IWifiTransferListener listener)
	{
		this.listener = listener;
	}
}
