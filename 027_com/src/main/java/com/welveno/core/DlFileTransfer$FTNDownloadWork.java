/*
 * Runs relay downloads for data-line file transfers. startRecvTask first checks for an
 * already-received file and for free storage, then registers the task in dlItemMap and sends a
 * download-address request. onDownloadUrlResp turns the reply into an HTTP URL and enqueues the
 * download, and HttpDownload then calls back onDownloadBegin, onDownloadProgress and
 * onDownloadDone. dlItemMap is the shared state: it holds each task from request until the task
 * ends, and every ending path removes the task before calling endFtnTask on the owning
 * DlFileTransfer. Every setReportValue call is skipped for thumbnails.
 */
package com.welveno.core;

import QQService.FileDownloadResp;

import android.os.StatFs;

import com.welveno.util.DatalineMathUtil;
import com.welveno.util.HttpDownload;
import com.welveno.util.HttpDownload$HttpDownloadListener;
import com.welveno.util.QualityReportUtil;
import com.tencent.mobileqq.app.AppConstants;
import com.tencent.mobileqq.msf.core.NetConnInfoCenter;
import com.tencent.mobileqq.util.Utils;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qphone.base.util.QLog;

import java.io.File;
import java.util.HashMap;

public class DlFileTransfer$FTNDownloadWork implements HttpDownload$HttpDownloadListener
{
  /**
   * Owner that receives the task lifecycle calls (logFtnTaskStart, resumeFtnTask, endFtnTask) and
   * supplies dataLineHandler for sending requests and reaching the app.
   */
  final DlFileTransfer fileTransfer;
  /**
   * Maps a boxed Long task id to an FTN_DLITEM pairing the session with its FTN info; all lookups
   * and removals go through this map.
   */
  private HashMap dlItemMap;
  public HttpDownload httpDownload;
  private int downloadVersion;

  public DlFileTransfer$FTNDownloadWork(DlFileTransfer transfer)
  {
    this.fileTransfer = transfer;
    this.dlItemMap = new HashMap();
    this.httpDownload = new HttpDownload(false);
    // Sent as the ver query parameter of every download URL built in onDownloadUrlResp.
    this.downloadVersion = 1;
  }

  /**
   * Reports the resume offset the HTTP download starts from; a task id no longer in dlItemMap,
   * because it was cancelled or ended, is ignored.
   */
  @Override
  public void onDownloadBegin(long paramLong1, String paramString, long paramLong2)
  {
    DlFileTransfer$FTNDownloadWork$FTN_DLITEM localFTN_DLITEM = (DlFileTransfer$FTNDownloadWork$FTN_DLITEM)this.dlItemMap.get(Long.valueOf(paramLong1));
    if (localFTN_DLITEM != null)
    {
      long l = localFTN_DLITEM.session.sessionId;
      if (!localFTN_DLITEM.info.isThumb)
        QualityReportUtil.setReportValue(l, "dwFTNStartPos", String.valueOf(paramLong2));
      // The start offset is reported as bytes already done, out of the full file size.
      this.fileTransfer.resumeFtnTask(localFTN_DLITEM.session, localFTN_DLITEM.info, paramLong2, localFTN_DLITEM.info.getFileSize());
    }
  }

  /**
   * Finishes a download: paramLong1 is the task id, paramBoolean is success, paramLong2 is the
   * traffic reported, the three ints are the return, status and user codes, and paramString1 is
   * the temporary file path.
   */
  @Override
  public void onDownloadDone(long paramLong1, boolean paramBoolean, long paramLong2, int paramInt1, int paramInt2, int paramInt3, String paramString1, String paramString2)
  {
	  
    // Traffic is reported before the task lookup, so it is counted even when the task is gone.
    QualityReportUtil.reportTraffic(this.fileTransfer.dataLineHandler.getApp(), false, false, paramLong2);
    
    long l;
    DlFileTransfer$FTNDownloadWork$FTN_DLITEM localFTN_DLITEM;
    File localFile2;
    String strFileXa;
    File localFileXa;
    SessionMgr$TaskStatus localTaskStatus;
    StatFs localStatFs;
    // After a failure, a zero-length temporary file is deleted; a non-empty one stays, so a later
    // startRecvTask counts its length as already downloaded.
    if( !paramBoolean ) 
    {
    	File localFile1 = new File(paramString1);
    	if(localFile1.exists()&&(localFile1.length()==0))
        {
        	localFile1.delete();
        }
    }
    localFTN_DLITEM = (DlFileTransfer$FTNDownloadWork$FTN_DLITEM)this.dlItemMap.get(Long.valueOf(paramLong1));
    if (localFTN_DLITEM != null)
    {
      l = localFTN_DLITEM.session.sessionId;

      if (paramBoolean)
      {
    	  File localFile1 = new File(paramString1);
          localFile2 = new File(localFTN_DLITEM.info.getFileKey());
          if (localFile1.exists())
          {
            // The temporary file replaces the final file only when the final file is missing;
            // otherwise the existing final file is kept and the temporary file is dropped. A
            // failed rename is only logged and the task still ends as a success.
            if (!localFile2.exists())
            {
              if (!localFile1.renameTo(localFile2))
              {
                QLog.d("dlFileTransfer.Main", 1, "uSessionID[" + l + "]uTaskID[" + paramLong1 + "]relay mode rename failed");
              }
              
            }
            else
            {
              localFile1.delete();
            }
            // Runs whenever the temporary file existed, even if the rename failed.
            this.fileTransfer.insertMediaStore(localFTN_DLITEM.info.getFileKey());
          }
          

          // Swaps the last four characters for ".0xa", so "a.bin.<md5>.0x2" gives
          // "a.bin.<md5>.0xa"; a path of four characters or fewer becomes just ".0xa".
          strFileXa = paramString1.substring(0, paramString1.length() > 4 ? paramString1.length() - 4 : 0) + ".0xa";
          localFileXa = new File(strFileXa);
          if (localFileXa.exists())
          {
            localFileXa.delete();
          }
          
        
      }
      QLog.d("dlFileTransfer.Main", 1, "uSessionID[" + l + "]uTaskID[" + paramLong1 + "]onDownloadDone: relay mode done." + "isSuccess=" + paramBoolean + ", nRetCode=" + paramInt1 + ", nStatusCode=" + paramInt2 + ", nUserCode=" + paramInt3);

      if (!localFTN_DLITEM.info.isThumb)
      {
        if (!paramBoolean)
        {
        	QualityReportUtil.setReportValue(l, "dwFTNFailCode", String.valueOf(paramInt2));
        	QualityReportUtil.setReportValue(l, "dwFTNUserCode", String.valueOf(paramInt3));
          
        }
      }
      // Failure status by return code: 3 gives AccessError_Recv, 2 gives ConnectFail, 9 gives
      // NetChanged and any other code gives NetBroken. With code 8 the status stays Complete.
      localTaskStatus = SessionMgr$TaskStatus.TaskStatus_Complete;
      if (paramInt1 != 8)
      {
        if (!paramBoolean)
        {
          if (paramInt1 != 3)
          {
            if (paramInt1 != 2)
            {
              if(paramInt1!=9)
              {
                if(paramInt1!=8)
                {
            	  localTaskStatus = SessionMgr$TaskStatus.TaskStatus_NetBroken;

                }
                
              }
              else
              {
                localTaskStatus = SessionMgr$TaskStatus.TaskStatus_NetChanged;
              }
              
            }
            else
            {
              localTaskStatus = SessionMgr$TaskStatus.TaskStatus_ConnectFail;
            }
            
          }
          else
          {
            localTaskStatus = SessionMgr$TaskStatus.TaskStatus_AccessError_Recv;
            //判断手机sd卡空间，不足就报出来
            try{
          	  // StatFs on the SD card path; one free block or fewer turns the receive error into
          	  // NoSpace_Local. Any exception leaves AccessError_Recv.
          	  localStatFs = new StatFs( AppConstants.SDCARD_PATH );
                if( localStatFs.getAvailableBlocks() <= 1 )
                {
                	localTaskStatus = SessionMgr$TaskStatus.TaskStatus_NoSpace_Local;
                }
            }
            catch( Exception e){
          	  
            }
          }
        }
        else
        {
        	localTaskStatus = SessionMgr$TaskStatus.TaskStatus_Suc;
        }
      }
      
      // Removed before endFtnTask so later callbacks for this id find nothing.
      this.dlItemMap.remove(Long.valueOf(paramLong1));
      // Success always ends as Suc whatever the return code, so the status worked out above only
      // matters on failure, for example Complete for a failed download with code 8.
      if (paramBoolean)
        this.fileTransfer.endFtnTask(localFTN_DLITEM.session, localFTN_DLITEM.info, SessionMgr$TaskStatus.TaskStatus_Suc);
      else
        this.fileTransfer.endFtnTask(localFTN_DLITEM.session, localFTN_DLITEM.info, localTaskStatus);



    }

  }

  @Override
  public void onDownloadProgress(long paramLong1, long paramLong2, long paramLong3)
  {
    DlFileTransfer$FTNDownloadWork$FTN_DLITEM localFTN_DLITEM = (DlFileTransfer$FTNDownloadWork$FTN_DLITEM)this.dlItemMap.get(Long.valueOf(paramLong1));
    

    if (localFTN_DLITEM != null)
      this.fileTransfer.resumeFtnTask(localFTN_DLITEM.session, localFTN_DLITEM.info, paramLong2, paramLong3);
  }

  /**
   * Handles the reply to the request sent by startRecvTask; the cookie attribute carries the task
   * id used as the map key.
   */
  public void onDownloadUrlResp(ToServiceMsg paramToServiceMsg, FromServiceMsg paramFromServiceMsg, Object paramObject)
  {
    Long localLong = (Long)paramToServiceMsg.getAttribute("cookie");
    DlFileTransfer$FTNDownloadWork$FTN_DLITEM localFTN_DLITEM = (DlFileTransfer$FTNDownloadWork$FTN_DLITEM)this.dlItemMap.get(localLong);
    // The task was cancelled or ended while the request was pending, so the reply is only logged.
    if (localFTN_DLITEM == null)
    {
      QLog.d("dlFileTransfer.Main", 1, "uSessionID[" + 0 + "]uTaskID[" + localLong + "]中转下载申请地址回包, 但任务已经不见了");
    }
    else
    {
      long l = localFTN_DLITEM.session.sessionId;
      // A missing reply or body ends the task with SendDataFail_FTNServerIP.
      if ((paramFromServiceMsg == null) || (paramObject == null))
      {
        QLog.d("dlFileTransfer.Main", 1, "uSessionID[" + l + "]uTaskID[" + localLong + "]handleRecvFile: respone param is null .return");
        dlItemMap.remove(localLong);
        this.fileTransfer.endFtnTask(localFTN_DLITEM.session, localFTN_DLITEM.info, SessionMgr$TaskStatus.TaskStatus_SendDataFail_FTNServerIP);
      }
      else
      {
        FileDownloadResp localFileDownloadResp = (FileDownloadResp)paramObject;
        if (!localFTN_DLITEM.info.isThumb)
        {
          QualityReportUtil.setReportValue(l, "dwServerIp", String.valueOf(localFileDownloadResp.uDownloadIP));
          QualityReportUtil.setReportValue(l, "wServerPort", String.valueOf(localFileDownloadResp.shDownloadPort));
        }
        // Both transport success and a zero nRetCode are required; anything else ends the task as
        // Refuse_Sever.
        if ((paramFromServiceMsg.isSuccess()) && (localFileDownloadResp.nRetCode == 0))
        {
          // Same temporary path formula as in startRecvTask. The two must match, because the
          // partial length and the rename in onDownloadDone both depend on this path.
          String strFileDir = localFTN_DLITEM.info.getFileKey() + "." + DatalineMathUtil.bytesToHex(localFTN_DLITEM.info.getFileMd5()) + ".0x2";
          if (!localFTN_DLITEM.info.isThumb)
          {
            QualityReportUtil.setReportValue(l, "dwFTNStart", String.valueOf(NetConnInfoCenter.getServerTimeMillis()));
            QualityReportUtil.setReportValue(l, "dwNFCStartPos", String.valueOf(new File(strFileDir).length()));
          }
          // The URL is built from the server IP as a string, the port, downloadVersion and the
          // hex-encoded download key as rkey.
          String strUrl = String.format("http://%s:%d/?ver=%d&rkey=%s", new Object[] { DatalineMathUtil.ipToString(localFileDownloadResp.uDownloadIP), Short.valueOf(localFileDownloadResp.shDownloadPort), Integer.valueOf(this.downloadVersion), DatalineMathUtil.bytesToHex(localFileDownloadResp.vDownloadURL) });
          QLog.d("dlFileTransfer.Main", 1, "uSessionID[" + l + "]uTaskID[" + localLong + "]handleRecvFile: ready to download file from " + "server now. url =" + strUrl);
          // Enqueued under the task id, with this object as listener, so HttpDownload callbacks
          // map back into dlItemMap.
          this.httpDownload.enqueue(localLong.longValue(), localFTN_DLITEM.info.getFileKey(), strUrl, strFileDir, localFTN_DLITEM.info.getFileSize(), this);
        }
        else
        {
          QLog.d("dlFileTransfer.Main", 1, "uSessionID[" + l + "]uTaskID[" + localLong + "]handleRecvFile: nRetCode[" + localFileDownloadResp.nRetCode + "] from " + "server");
          if (!localFTN_DLITEM.info.isThumb)
            QualityReportUtil.setReportValue(l, "dwFTNFailCode", String.valueOf(localFileDownloadResp.nRetCode));
          this.dlItemMap.remove(localLong);
          this.fileTransfer.endFtnTask(localFTN_DLITEM.session, localFTN_DLITEM.info, SessionMgr$TaskStatus.TaskStatus_Refuse_Sever);
        }
      }
    }
  }

  /**
   * Returns false only for a task already running or when the network is unavailable. It returns
   * true when the request is sent and also when the task ends at once, either because the file
   * already exists or because storage is short.
   */
  public boolean startRecvTask(SessionMgr$Session paramSession, SessionMgr$FTNInfo paramFTNInfo)
  {
    // Duplicate start requests for the same task id are refused without touching the running task.
    if (this.dlItemMap.get(paramFTNInfo.taskId) != null)
    {
      QLog.d("dlFileTransfer.Main", 1, String.format("uSessionID[%d], uTaskID[%d], 中转接收任务已经在运行", new Object[] { Long.valueOf(paramSession.sessionId), Long.valueOf(paramFTNInfo.taskId) }));
      return false;
    }
    QLog.d("dlFileTransfer.Main", 1, String.format("uSessionID[%d], uTaskID[%d], 中转接收文件", new Object[] { Long.valueOf(paramSession.sessionId), Long.valueOf(paramFTNInfo.taskId) }));
    boolean bool = false;
    String strFileDir = "";
 
    // With no network, the task is logged and ended as NetChanged without ever entering dlItemMap.
    if (!NetworkUtil.isNetworkAvailable(BaseApplication.getContext()))
    {
      this.fileTransfer.logFtnTaskStart(paramSession, paramFTNInfo);
      this.fileTransfer.endFtnTask(paramSession, paramFTNInfo, SessionMgr$TaskStatus.TaskStatus_NetChanged);
      return false;
    }
    long l1 = paramSession.sessionId;
    long l2 = paramFTNInfo.taskId;
    strFileDir = paramFTNInfo.getFileKey();
    // A final file already on disk is reported as fully received and ended as Suc without any
    // network request.
    if(new File(strFileDir).exists())
    {
    	//之前已经收过的文件，直接返回成功
    	this.fileTransfer.logFtnTaskStart(paramSession, paramFTNInfo);
        this.fileTransfer.resumeFtnTask(paramSession, paramFTNInfo, paramFTNInfo.getFileSize(), paramFTNInfo.getFileSize());
        if (!paramFTNInfo.isThumb)
            QualityReportUtil.setReportValue(paramSession.sessionId, "cIsFTNFileExist", String.valueOf(1));
        this.fileTransfer.endFtnTask(paramSession, paramFTNInfo, SessionMgr$TaskStatus.TaskStatus_Suc);
        
        this.fileTransfer.notifyFileExist(paramSession, paramFTNInfo.isThumb);
        return true;
    }
    strFileDir = new StringBuilder().append(paramFTNInfo.getFileKey()).append(".").append(DatalineMathUtil.bytesToHex(paramFTNInfo.getFileMd5())).append(".0x2").toString();
    
	File localFile1 = new File(strFileDir);
	
	// Only the bytes still missing must fit, and strictly. Example: a 100 MB file with a 40 MB
	// partial needs more than 60 MB free.
	if(Utils.getAvailableStorageSize()> (paramFTNInfo.getFileSize() - localFile1.length()))
	{
		bool = true;
	}
    // With too little storage, progress is reported at the partial length, the task ends as
    // NoSpace_Local, and for non-thumbnails the PC side is notified of the cancel.
    if (!bool)
    {
    	//本地空间不足
    	this.fileTransfer.logFtnTaskStart(paramSession, paramFTNInfo);
        this.fileTransfer.resumeFtnTask(paramSession, paramFTNInfo, localFile1.length(), paramFTNInfo.getFileSize());
        if (!paramFTNInfo.isThumb)
        	QualityReportUtil.setReportValue(paramSession.sessionId, "cIsFTNFileExist", String.valueOf(0));
        this.fileTransfer.endFtnTask(paramSession, paramFTNInfo, SessionMgr$TaskStatus.TaskStatus_NoSpace_Local);
        if (!paramFTNInfo.isThumb){
        	this.fileTransfer.notifyCancelFromPc(paramSession.cmdType, paramSession.sessionId, paramSession.reason);
        	
        }
        return true;
        
    }
  
    // Both the from and to UIN are the current account parsed as a long; the cookie ties the reply
    // to this task id.
    ToServiceMsg localToServiceMsg = this.fileTransfer.dataLineHandler.createToServiceMsg("TransService.FileDownloadReq");
    localToServiceMsg.addAttribute("cookie", Long.valueOf(l2));
    localToServiceMsg.extraData.putLong("CMD_PARAM_DOWNLOAD_LFROMUIN", Long.parseLong(this.fileTransfer.dataLineHandler.getApp().getAccount()));
    localToServiceMsg.extraData.putLong("CMD_PARAM_DOWNLOAD_LTOUIN", Long.parseLong(this.fileTransfer.dataLineHandler.getApp().getAccount()));
    localToServiceMsg.extraData.putByte("CMD_PARAM_DOWNLOAD_CTYPE", (byte)1);
    localToServiceMsg.extraData.putString("CMD_PARAM_DOWNLOAD_FILEPATH", paramFTNInfo.fileKey);
    DlFileTransfer$FTNDownloadWork$FTN_DLITEM localFTN_DLITEM = new DlFileTransfer$FTNDownloadWork$FTN_DLITEM(this);
    localFTN_DLITEM.session = paramSession;
    localFTN_DLITEM.info = paramFTNInfo;
    // Registered before sending so that onDownloadUrlResp can find the task when the reply
    // arrives.
    this.dlItemMap.put(Long.valueOf(l2), localFTN_DLITEM);
    
    if (!paramFTNInfo.isThumb)
    {
      QualityReportUtil.setReportValue(l1, "dwFTNStart", String.valueOf(NetConnInfoCenter.getServerTimeMillis()));
      QualityReportUtil.setReportValue(l1, "dwFTNStartPos", String.valueOf(new File(strFileDir).length()));
    }
    this.fileTransfer.logFtnTaskStart(paramSession, paramFTNInfo);
    this.fileTransfer.dataLineHandler.send(localToServiceMsg);
    return true;
  }

  /**
   * Returns false for an unknown task id; otherwise it cancels the HTTP download by file key and
   * task id, drops the map entry and ends the task with the caller's status.
   */
  public boolean cancelRecvTask(long paramLong, SessionMgr$TaskStatus paramTaskStatus)
  {
    DlFileTransfer$FTNDownloadWork$FTN_DLITEM localFTN_DLITEM = (DlFileTransfer$FTNDownloadWork$FTN_DLITEM)this.dlItemMap.get(paramLong);
    boolean bool = false;
    if (localFTN_DLITEM == null)
    {
      bool = false;
    }
    else
    {
      this.httpDownload.cancel(localFTN_DLITEM.info.getFileKey(), paramLong);
      
      this.dlItemMap.remove(Long.valueOf(paramLong));
      this.fileTransfer.endFtnTask(localFTN_DLITEM.session, localFTN_DLITEM.info, paramTaskStatus);
      bool = true;

    }
    return bool;
  }
}
