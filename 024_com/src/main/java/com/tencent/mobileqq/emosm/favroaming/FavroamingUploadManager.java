/*
 * Uploads favourite custom emoticons to the server's roaming storage through the transfer file
 * controller. uploadEmoticons trims a batch and passes each eligible entry to uploadEmotion.
 * uploadEmotion registers the upload processor handler on first use, fills the fields every
 * request shares, and hands the request to uploadMarkFace or uploadNoMarkFace. Each of those
 * encodes one ExpRoamPicInfo inside an ExtensionExpRoamTryUp protobuf as the request's extension
 * data, sets the file path and local id, then sends the request. destroy unregisters the handler
 * and closes the entity manager, so it should be the last call.
 */
package com.tencent.mobileqq.emosm.favroaming;

import android.text.TextUtils;

import com.qq.taf.jce.HexUtil;
import com.tencent.mobileqq.app.FunnyPicHelper;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.app.ThreadManager;
import com.tencent.mobileqq.data.CustomEmotionData;
import com.tencent.mobileqq.emosm.EmosmUtils;
import com.tencent.mobileqq.hotpatch.NotVerifyClass;
import com.tencent.qphone.base.util.MD5;
import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.persistence.EntityManager;
import com.tencent.mobileqq.transfile.BDHCommonUploadProcessor;
import com.tencent.mobileqq.transfile.TransFileController;
import com.tencent.mobileqq.transfile.TransProcessorHandler;
import com.tencent.mobileqq.transfile.TransferRequest;
import com.tencent.qphone.base.util.QLog;

import java.util.ArrayList;
import java.util.List;

import tencent.im.cs.cmd0x388.cmd0x388$ExpRoamPicInfo;
import tencent.im.cs.cmd0x388.cmd0x388$ExtensionExpRoamTryUp;

import unnamed.UploadProcessorHandler;

public class FavroamingUploadManager
{
  public static final String TAG = "FavroamingUploadManager";
  String currentUin;
  EntityManager entityManager;
  TransFileController fileController;
  public FavroamingInfo favroamingInfo;
  /**
   * Guards the lazy registration in uploadEmotion so the handler is added to the controller at
   * most once; nothing in this class sets it back to false, destroy included.
   */
  boolean processorRegistered = false;
  public SyncListener syncListener;
  /**
   * Built on the shared sub-thread handler with this manager passed in; it is registered with
   * fileController only when the first upload starts and unregistered in destroy.
   */
  private TransProcessorHandler uploadProcessor = new UploadProcessorHandler(this, ThreadManager.getSubThreadHandler());
  
  public FavroamingUploadManager(QQAppInterface paramQQAppInterface)
  {
    boolean doVerifyClass = NotVerifyClass.DO_VERIFY_CLASS;
    this.fileController = paramQQAppInterface.getTransFileController();
    this.favroamingInfo = new FavroamingInfo(paramQQAppInterface);
    this.currentUin = paramQQAppInterface.getCurrentAccountUin();
    // This manager's own entity manager, used to persist md5 values computed during uploads and
    // closed in destroy.
    this.entityManager = paramQQAppInterface.getEntityManagerFactory().createEntityManager();
  }
  
  public void setSyncListener(SyncListener paramSyncListener)
  {
    this.syncListener = paramSyncListener;
  }
  
  public void uploadEmoticons(List<CustomEmotionData> paramList)
  {
    // A null or empty list is ignored, and needUploadCount then keeps its previous value.
    if ((paramList != null) && (paramList.size() != 0))
    {
      Object localObject = paramList;
      // Only the newest MAX_UPLOAD_COUNT entries are kept: with MAX_UPLOAD_COUNT + 5 entries, i is
      // 5 and subList(5, MAX_UPLOAD_COUNT + 5) drops the first five.
      if (paramList.size() > FavEmoConstant.MAX_UPLOAD_COUNT)
      {
        int i = paramList.size() - FavEmoConstant.MAX_UPLOAD_COUNT;
        localObject = paramList.subList(i, FavEmoConstant.MAX_UPLOAD_COUNT + i);
      }
      // The count covers every entry in the trimmed batch, including entries that the type check
      // below skips.
      FavroamingManager.needUploadCount = ((List)localObject).size();
      int j = ((List)localObject).size();
      int i = 0;
      while (i < j)
      {
        CustomEmotionData localCustomEmotionData = (CustomEmotionData)((List)localObject).get(i);
        // Entries marked for download, deletion or update are not uploaded; any other RomaingType,
        // including null, reaches uploadEmotion because equals is called on the literal.
        if ((!"needDownload".equals(localCustomEmotionData.RomaingType)) && (!"needDel".equals(localCustomEmotionData.RomaingType)) && (!"isUpdate".equals(localCustomEmotionData.RomaingType))) {
          uploadEmotion(localCustomEmotionData);
        }
        i += 1;
      }
    }
  }
  
  public void uploadEmotion(CustomEmotionData paramCustomEmotionData)
  {
    if (paramCustomEmotionData == null) {
      return;
    }
    // Registration happens here rather than in the constructor, so the handler is only attached to
    // the controller once an upload is really made.
    if ((!this.processorRegistered) && (this.uploadProcessor != null) && (this.fileController != null))
    {
      this.uploadProcessor.addProcessor(BDHCommonUploadProcessor.class);
      this.fileController.registerProcessor(this.uploadProcessor);
      this.processorRegistered = true;
    }
    TransferRequest localTransferRequest = new TransferRequest();
    // Business id 24, sub-id 9 and the extra tag are the same for every emoticon upload, and the
    // sender and receiver are both the current account.
    localTransferRequest.businessId = 24;
    localTransferRequest.subBusinessId = 9;
    localTransferRequest.extra = "scbqmanyou";
    localTransferRequest.fromUin = this.currentUin;
    localTransferRequest.toUin = this.currentUin;
    localTransferRequest.autoSend = true;
    // Shop faces and custom pictures need different extension data, so one of two builders
    // finishes and sends the request.
    if (paramCustomEmotionData.isMarkFace)
    {
      uploadMarkFace(paramCustomEmotionData, localTransferRequest);
      return;
    }
    uploadNoMarkFace(paramCustomEmotionData, localTransferRequest);
  }
  
  public void uploadMarkFace(CustomEmotionData paramCustomEmotionData, TransferRequest paramTransferRequest)
  {
    if ((paramCustomEmotionData == null) || (paramTransferRequest == null)) {
      return;
    }
    if (QLog.isColorLevel()) {
      QLog.d("FavroamingUploadManager", 2, "uploadMarkFace favEmoticon.epid=" + paramCustomEmotionData.emoPath + " and eid=" + paramCustomEmotionData.eId);
    }
    cmd0x388$ExtensionExpRoamTryUp localExtensionExpRoamTryUp = new cmd0x388$ExtensionExpRoamTryUp();
    cmd0x388$ExpRoamPicInfo localExpRoamPicInfo = new cmd0x388$ExpRoamPicInfo();
    // Precondition: eId must be non-null and emoPath must hold a decimal package id, because
    // parseInt throws NumberFormatException otherwise; a shop_flag of 1 marks a shop face.
    localExpRoamPicInfo.bytes_pic_id.set(ByteStringMicro.copyFrom(paramCustomEmotionData.eId.getBytes()));
    localExpRoamPicInfo.uint32_pkg_id.set(Integer.parseInt(paramCustomEmotionData.emoPath));
    localExpRoamPicInfo.uint32_shop_flag.set(1);
    ArrayList localArrayList = new ArrayList();
    localArrayList.add(localExpRoamPicInfo);
    localExtensionExpRoamTryUp.rpt_msg_exproam_pic_info.set(localArrayList);
    paramTransferRequest.extensionData = localExtensionExpRoamTryUp.toByteArray();
    // For shop faces the file path is resolved from package id and emoticon id, not taken from
    // emoPath directly.
    paramTransferRequest.filePath = EmosmUtils.getFilePath(paramCustomEmotionData.emoPath, paramCustomEmotionData.eId);
    paramTransferRequest.localId = paramCustomEmotionData.getId();
    // Without a controller the request is built but never sent.
    if (this.fileController != null) {
      this.fileController.send(paramTransferRequest);
    }
  }
  
  public void uploadNoMarkFace(CustomEmotionData paramCustomEmotionData, TransferRequest paramTransferRequest)
  {
    if ((paramCustomEmotionData == null) || (paramTransferRequest == null)) {
      return;
    }
    if (QLog.isColorLevel()) {
      QLog.d("FavroamingUploadManager", 2, "uploadNoMarkFace favEmoticon.emoPath=" + paramCustomEmotionData.emoPath);
    }
    cmd0x388$ExtensionExpRoamTryUp localExtensionExpRoamTryUp = new cmd0x388$ExtensionExpRoamTryUp();
    cmd0x388$ExpRoamPicInfo localExpRoamPicInfo = new cmd0x388$ExpRoamPicInfo();
    String str = FunnyPicHelper.getPicName(paramCustomEmotionData.emoPath);
    // Names carrying the marker have every "qto_" replaced with "qto@" before being sent as the
    // picture id; for example "qto_abc" becomes "qto@abc".
    if (!(TextUtils.isEmpty(str)) && (str.contains("qto_")))
    {
      str = str.replace("qto_", "qto@");
      localExpRoamPicInfo.bytes_pic_id.set(ByteStringMicro.copyFrom(str.getBytes()));
      if (QLog.isColorLevel()) {
        QLog.d("FavroamingUploadManager", 2, "upload FunnyPic name.replace->" + str);
      }
      int i = FunnyPicHelper.getPkgId(paramCustomEmotionData.eId);
      int j = i;
      // A package id of 0 derived from eId is sent as 1.
      if (i == 0) {
        j = 1;
      }
      localExpRoamPicInfo.uint32_pkg_id.set(j);
    }
    else
    {
      // Pictures without the marker get the placeholder picture id "0" and package 0.
      localExpRoamPicInfo.bytes_pic_id.set(ByteStringMicro.copyFrom("0".getBytes()));
      localExpRoamPicInfo.uint32_pkg_id.set(0);
    }
    localExpRoamPicInfo.uint32_shop_flag.set(0);
    ArrayList localArrayList = new ArrayList();
    localArrayList.add(localExpRoamPicInfo);
    localExtensionExpRoamTryUp.rpt_msg_exproam_pic_info.set(localArrayList);
    paramTransferRequest.extensionData = localExtensionExpRoamTryUp.toByteArray();
    paramTransferRequest.localId = paramCustomEmotionData.getId();
    // emoPath is read before the md5 step and is the path sent for a custom picture.
    str = paramCustomEmotionData.emoPath;
    // The md5 is computed from the file only when missing and is written back through the entity
    // manager so later uploads reuse it; without an entity manager it is kept only on this object.
    if (TextUtils.isEmpty(paramCustomEmotionData.md5))
    {
      paramCustomEmotionData.md5 = HexUtil.bytes2HexStr(MD5.getFileMd5(paramCustomEmotionData.emoPath));
      if (this.entityManager != null) {
        this.entityManager.update(paramCustomEmotionData);
      }
    }
    paramTransferRequest.filePath = str;
    if (this.fileController != null) {
      this.fileController.send(paramTransferRequest);
    }
  }
  
  public void clearSyncListener()
  {
    this.syncListener = null;
  }
  
  /**
   * Once this has run, the manager holds no info object, handler, listener or entity manager.
   */
  public void destroy()
  {
    this.favroamingInfo = null;
    if (this.fileController != null)
    {
      this.fileController.unregisterProcessor(this.uploadProcessor);
      this.uploadProcessor = null;
    }
    this.syncListener = null;
    if (this.entityManager != null) {
      this.entityManager.close();
    }
    this.entityManager = null;
  }
}
