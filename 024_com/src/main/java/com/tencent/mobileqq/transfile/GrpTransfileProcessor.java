/*
 * Supplies group-specific choices to CommenTransFileProcessor: file type 3, subtype 0, no extra
 * data, and conversion between strings and bytes with the platform default charset. When a
 * transfer finishes or succeeds, it marks the transfer done in the controller and rewrites the
 * stored message so it points at the local path. On success of a picture transfer (busiType 1) it
 * also writes a 160 by 160 thumbnail.
 */
package com.tencent.mobileqq.transfile;

import android.content.ContentValues;
import android.net.Uri;

import com.tencent.mobileqq.app.QQMessageFacade;
import com.tencent.mobileqq.service.message.storage.StorageMessage;
import com.tencent.mobileqq.utils.ImageUtil;
import com.tencent.qphone.base.util.BaseApplication;

public class GrpTransfileProcessor extends CommenTransFileProcessor
{
  public GrpTransfileProcessor(String first, int type, String second, boolean flag)
  {
    super(first, type, second, flag);
  }

  /**
   * Uses the default charset, matching stringToBytes.
   */
  @Override
  protected String bytesToString(byte[] bytes)
  {
    return new String(bytes);
  }

  @Override
  protected byte[] getExtraData()
  {
    return null;
  }

  @Override
  protected byte getFileType()
  {
    return 3;
  }

  @Override
  protected byte getSubType()
  {
    return 0;
  }

  @Override
  protected void onTransferFinish()
  {
    this.app.getTransFileController().markTransferDone(this.peerUin, this.transInfo.msgId);
    if ((this.transInfo.busiType == 1) || (this.transInfo.busiType != 2));
    updateMessageRecord(true);
  }

  @Override
  protected void onTransferSuccess()
  {
    this.app.getTransFileController().markTransferDone(this.peerUin, this.transInfo.msgId);
    updateMessageRecord(true);
    // Picture transfers also produce a thumbnail at the path ImageUtil derives from the local-path
    // URI.
    if (this.transInfo.busiType == 1)
    {
      Uri uri = Uri.parse(this.transInfo.localPath);
      ImageUtil.compressImagetoSize(BaseApplication.getContext(), this.transInfo.localPath, ImageUtil.getThumbPath(BaseApplication.getContext(), uri), 160, 160);
    }
  }

  /**
   * Chooses the file type from busiType: 1 gives 1, 2 gives 2, and any other value gives 0. The
   * isSend flag is true only when sendType is 1, so busiType 2 with sendType 0 gives fileType 2
   * and isSend false.
   */
  @Override
  public void updateMessageRecord(boolean useLocalPath)
  {
    int fileType = 2;
    boolean isSend = true;
    if (new StorageMessage() != null)
    {
      ContentValues values = new ContentValues();
      String path = useLocalPath ? this.transInfo.localPath : this.transInfo.sendPath;
      if (this.transInfo.busiType == 1)
      {
        fileType = 1;
      }
      else if (this.transInfo.busiType == 2)
      {
        // For busiType 2, the cached message whose pttUrl still equals sendPath is switched to
        // localPath.
        QQMessageFacade.Message message = this.app.getMessageFacade().getMessage("" + this.peerUin, 0);
        if ((message != null) && (message.pttUrl != null) && (message.pttUrl.equals(this.transInfo.sendPath)))
          message.pttUrl = this.transInfo.localPath;
      }
      else
      {
        fileType = 0;
      }
      String data = TransfileUtile.makeTransFileProtocolData(path, this.transInfo.extraInfo, fileType, this.transInfo.sendType != 1 ? false : isSend);
      values.put("msg", data);
      this.app.getMessageFacade().updateTransMsg(this.peerUin, this.peerType, this.transInfo.msgId, data);
    }
  }

  @Override
  protected byte[] stringToBytes(String text)
  {
    return text.getBytes();
  }
}
