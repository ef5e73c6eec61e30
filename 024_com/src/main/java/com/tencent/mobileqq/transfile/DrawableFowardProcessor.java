/*
 * Forwards a picture to another chat, either uploading a usable local file directly or first
 * getting the image from cache or the network. doForward chooses the path from the drawable's
 * disk-cache state and the params, optionally creates a placeholder picture message, compresses
 * oversized files for some chat types and then calls uploadPicImage. The params object is shared
 * mutable state: filePath, msgId, uniseq and needCreateMsg are rewritten along the way and later
 * read by the update message, the placeholder update and the upload. Update messages are posted
 * under the ForwardImageProcessor class key.
 */
package com.tencent.mobileqq.transfile;

import android.os.Message;

import com.tencent.common.config.AppSetting;
import com.tencent.image.GifDrawable;
import com.tencent.image.URLDrawable;
import com.tencent.image.Utils;
import com.tencent.mobileqq.activity.ChatActivityUtils;
import com.tencent.mobileqq.app.AppConstants;
import com.tencent.mobileqq.app.SVIPHandler;
import com.tencent.mobileqq.data.MessageForPic;
import com.tencent.mobileqq.data.MessageRecord;
import com.tencent.mobileqq.service.message.MessageRecordFactory;
import com.tencent.mobileqq.utils.FileUtils;
import com.tencent.mobileqq.utils.ImageUtil;
import com.tencent.mobileqq.utils.MsgUtils;
import com.tencent.qphone.base.util.QLog;

import java.io.File;
import java.net.URL;

import unnamed.ForwardDownloadListener;
import unnamed.CacheCopyTask;

public class DrawableFowardProcessor extends BaseTransProcessor
{
  static final String TAG_FOWARD = "foward";
  /**
   * Holds all forwarding state; methods here overwrite its fields while forwarding runs, so their
   * order matters.
   */
  public final DrawableFowardProcessor$FowardParams params;

  public DrawableFowardProcessor(DrawableFowardProcessor$FowardParams paramFowardParams, TransFileController paramTransFileController)
  {
    super(paramFowardParams.friendUin, paramFowardParams.filePath, true, paramTransFileController);
    this.params = paramFowardParams;
  }

  private void compressForGroup()
  {
    // Only chat types 1, 1001 and 3000 are size-checked; any other type uploads the file
    // unchanged.
    if ((this.params.uinType == 1) || (this.params.uinType == 1001) || (this.params.uinType == 3000))
    {
      // Default limit in bytes, compared with the file length; type 1001 uses the configured LBS
      // limit instead.
      long l1 = 12582912L;
      if (this.params.uinType == 1001)
        l1 = AppSetting.LBS_MAX_PHOTO_SIZE;
      File localFile = new File(this.params.filePath);
      if (localFile.length() > (int)l1)
      {
        ImageUtil.log(-1L, this.params.uinType, true, "group_compress", "DrawableFowardProcessor.compress4GroupCompact");
        logForward("compress4GroupCompact,f.length():" + localFile.length());
        // filePath now points at the compressed copy, so later steps upload and store that file.
        this.params.filePath = ImageUtil.compressImageForGroup(this.app.getApplication().getApplicationContext(), this.params.filePath, (int)l1);
      }
    }
  }

  private void downloadAndForward()
  {
    logForward("downloadAndFoward");
    // Download completion is reported to a ForwardDownloadListener bound to this processor.
    this.params.drawable.setURLDrawableListener(new ForwardDownloadListener(this));
    int i = this.params.drawable.getStatus();
    // Statuses 2 and 3 need restartDownload; any other status starts a fresh download.
    if ((i == 3) || (i == 2))
      this.params.drawable.restartDownload();
    else
      this.params.drawable.startDownload();
    // Update 1000 is posted as soon as the download has been requested.
    sendUpdateMessage(1000);
  }

  /**
   * Builds the target file path in the forward cache directory, creating that directory if needed.
   * If the drawable URL already contains that directory and has both a dot and a slash, the last
   * path segment is reused as the file name, e.g. a URL ending in /abc.jpg gives the directory
   * plus abc.jpg. Otherwise the name is the CRC64 string of the URL plus .gif for GIF content or
   * .jpg for anything else.
   */
  private String getForwardCachePath(URLDrawable paramURLDrawable)
  {
    String str1 = null;
    int i = -1;
    File localFile = new File(AppConstants.SDCARD_IMG_FORWARD_URLDRAWABLE);
    if (!localFile.exists())
      localFile.mkdirs();
    String str2 = paramURLDrawable.getURL().toString();
    // i is -1, so these checks compare against indexOf's not-found result.
    if ((str2.indexOf(AppConstants.SDCARD_IMG_FORWARD_URLDRAWABLE) != i) && (str2.indexOf(".") != i) && (str2.contains("/")))
    {
      String str4 = str2.substring(1 + str2.lastIndexOf("/"));
      if ((str4 != null) && (str4.length() > 0))
        str1 = AppConstants.SDCARD_IMG_FORWARD_URLDRAWABLE + str4;
    }
    if (str1 == null)
    {
      String str3;
      if ((paramURLDrawable.getCurrent() instanceof GifDrawable))
        str3 = ".gif";
      else
        str3 = ".jpg";
      str1 = AppConstants.SDCARD_IMG_FORWARD_URLDRAWABLE + Utils.Crc64String(str2) + str3;
    }
    return str1;
  }

  /**
   * Returns true when a full-size local file is usable. A chatimg URL counts as big without
   * further checks. A chatraw URL is big only if the matching chatimg drawable is disk-cached and
   * the source message was not sent locally; in that case filePath becomes that cache file. Any
   * other protocol gives false.
   */
  private boolean hasBigDrawable(URLDrawable paramURLDrawable)
  {
    boolean bool1 = true;
    URL localURL = paramURLDrawable.getURL();
    String str1 = localURL.getProtocol();
    boolean bool = "chatraw".equals(str1);
    boolean bool2 = "chatimg".equals(str1);
    // The chatimg counterpart is looked up by replacing the first occurrence of the protocol text
    // in the URL string.
    URLDrawable localURLDrawable = URLDrawable.getDrawable(localURL.toString().replaceFirst(str1, "chatimg"));
    if (!bool2)
    {
      if ((bool) && (localURLDrawable.hasDiskCache()))
      {
        if (MsgUtils.isSendFromLocal(this.params.sourceIsSend))
          bool1 = false;
        else
          this.params.filePath = localURLDrawable.getDiskCache().getAbsolutePath();
      }
      else
        bool1 = false;
    }
    return bool1;
  }

  private void logForward(String paramString)
  {
    if (QLog.isColorLevel())
      QLog.d("foward", 2, paramString + "\n" + this.params);
  }

  /**
   * Sends the given code with a FileMsg built from the current friendUin, filePath and msgId, so
   * it must run after those fields hold their final values.
   */
  public final void sendUpdateMessage(int paramInt)
  {
    Message localMessage = new Message();
    localMessage.what = paramInt;
    FileMsg localFileMsg = new FileMsg(this.params.friendUin, this.params.filePath, 0);
    localFileMsg.fileType = 1;
    localFileMsg.uniseq = this.params.msgId;
    localMessage.obj = localFileMsg;
    localMessage.arg1 = 0;
    sendCustomMessageToUpdateDelay(localMessage, ForwardImageProcessor.class, 0L);
  }

  /**
   * Runs CacheCopyTask for this processor with no arguments; it always returns false.
   */
  private boolean startCacheTask()
  {
    CacheCopyTask localCacheCopyTask = new CacheCopyTask(this);
    Void[] arrayOfVoid = new Void[0];
    localCacheCopyTask.execute(arrayOfVoid);
    return false;
  }

  public final void updatePicPlaceholderMsg()
  {
    logForward("updatePicPlaceMsg,in:");
    // Finds the placeholder created by createForwardPicMessage by friendUin, uinType and msgId.
    MessageRecord localMessageRecord = this.app.getMessageCache().getMessageRecord(this.params.friendUin, this.params.uinType, this.params.msgId);
    if ((localMessageRecord instanceof MessageForPic))
    {
      MessageForPic localMessageForPic = (MessageForPic)localMessageRecord;
      if (localMessageRecord != null)
      {
        localMessageForPic.path = this.params.filePath;
        // serial() must run before updateMessage so that msgData carries the new path.
        localMessageForPic.serial();
        this.app.getMessageFacade().updateMessage(this.params.friendUin, this.params.uinType, this.params.msgId, localMessageForPic.msgData);
      }
      logForward("updatePicPlaceMsg,out:" + localMessageRecord);
    }
    else
      logForward("updatePicPlaceMsg,error:" + localMessageRecord);
  }

  public final void uploadPicImage()
  {
    logForward("uploadPicImage");
    // Removes the processor that createForwardPicMessage registered under friendUin plus msgId
    // before the upload begins.
    this.app.getDownloadManager().removeProcessor(this.params.friendUin + this.params.msgId);
    // Passes msgId and uniseq so that the upload is tied to the existing message record.
    ChatActivityUtils.uploadImage(this.app, this.params.uinType, this.params.friendUin, this.params.filePath, this.params.msgId, 1009, TranDbRecord$PicDbRecord.EXTRA_FLAG_SEND_PHOTO, this.params.troopUin, "DrawableFowardProcessor", this.params.uniseq);
  }

  public DrawableFowardProcessor$FowardParams getParams()
  {
    return this.params;
  }

  @Override
  public void retryForward()
  {
    // A retry reuses the placeholder message that already exists, so no second message is added.
    this.params.needCreateMsg = false;
    doForward();
  }

  public void doForward()
  {
    ImageUtil.log(-1L, this.params.uinType, true, "image_send_prepare", "DrawableFowardProcessor.doFoward");
    logForward("doFoward");
    // Three paths: a drawable with a disk cache, a drawable without one that is downloaded first,
    // or no drawable but a non-empty local file.
    if (this.params.drawable != null)
    {
      if (this.params.drawable.hasDiskCache())
      {
        // Without a big local file, the cached image is copied into the forward cache path by
        // CacheCopyTask; no message is created here.
        if (!hasBigDrawable(this.params.drawable))
        {
          logForward("!hasBigDrawable");
          this.params.filePath = getForwardCachePath(this.params.drawable);
          startCacheTask();
        }
        else
        {
          logForward("hasBigDrawable");
          compressForGroup();
          // The message is created before the upload so that msgId and uniseq are set when
          // uploadPicImage reads them.
          if (this.params.needCreateMsg)
          {
            createForwardPicMessage();
            sendUpdateMessage(1000);
          }
          uploadPicImage();
        }
      }
      else
      {
        logForward("no diskcache,download and foward");
        if (this.params.needCreateMsg)
        {
          createForwardPicMessage();
          sendUpdateMessage(1000);
        }
        // The placeholder is created before the download starts, so it exists while the image
        // loads.
        downloadAndForward();
      }
    }
    else if (FileUtils.fileExistsAndNotEmpty(this.params.filePath))
    {
      logForward("drawable =null,from photowall?");
      compressForGroup();
      if (this.params.needCreateMsg)
      {
        createForwardPicMessage();
        sendUpdateMessage(1000);
      }
      uploadPicImage();
    }
    else
    {
      // No drawable and no usable file: the failure is only logged, and nothing is created or
      // uploaded.
      ImageUtil.log(-1L, this.params.uinType, true, "image_send_prepared_failed", "DrawableFowardProcessor.doFoward: failed");
      logForward("foward error,shit");
    }
  }

  /**
   * Builds and stores an outgoing picture message that carries forward metadata in a
   * PicFowardDbRecordData. It then writes the new msgId and uniseq into params, registers this
   * processor under friendUin plus msgId and returns the id from addMessage.
   */
  public final long createForwardPicMessage()
  {
    PicFowardDbRecordData localPicFowardDbRecordData = new PicFowardDbRecordData();
    localPicFowardDbRecordData.rowId = this.params.rowId;
    localPicFowardDbRecordData.drawable = this.params.forwardDrawable;
    localPicFowardDbRecordData.srcUuid = this.params.srcUuid;
    localPicFowardDbRecordData.uuid = this.params.uuid;
    localPicFowardDbRecordData.forwardExtra = this.params.forwardExtra;
    localPicFowardDbRecordData.forwardTo = this.params.forwardTo;
    MessageForPic localMessageForPic = MessageRecordFactory.createSendMSg_Pic(this.app, this.params.friendUin, this.params.troopUin, this.params.uinType);
    localMessageForPic.path = this.params.filePath;
    localMessageForPic.uuid = this.params.uuid;
    localMessageForPic.md5 = this.params.md5;
    localMessageForPic.type = 1;
    localMessageForPic.picExtraFlag = TranDbRecord$PicDbRecord.EXTRA_FLAG_FOWARD_PHOTO;
    localMessageForPic.picExtraObject = localPicFowardDbRecordData;
    localMessageForPic.serial();
    ((SVIPHandler)this.app.getManager(12)).addVipFlag(localMessageForPic);
    long l = this.app.getMessageFacade().addMessage(localMessageForPic, this.app.getCurrentAccountUin());
    this.params.msgId = l;
    this.params.uniseq = localMessageForPic.uniseq;
    String str = this.params.friendUin + this.params.msgId;
    this.app.getDownloadManager().addProcessor(str, this);
    try
    {
      // The thumbnail drawable is tagged with the new message before loading starts.
      URLDrawable localURLDrawable = URLDrawableHelper.getThumbDrawable(this.app.getApp().getApplicationContext(), localMessageForPic);
      localURLDrawable.setTag(localMessageForPic);
      localURLDrawable.downloadImediatly();
    }
    catch (Exception localException)
    {
      // preloading the thumbnail is best effort
    }
    logForward("createFowardPicMessage");
    return l;
  }
}
