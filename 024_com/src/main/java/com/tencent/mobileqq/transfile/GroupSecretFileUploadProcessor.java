/*
 * Uploads a secret file in a group chat on top of the group picture upload flow. start runs the
 * parent's start and then its own checks for the network (9004), the file info and a read-only
 * file (9303) before calling startUpload. The two send hooks share one path: when
 * constructRichText yields null they record error 9360 and call onError; otherwise they send the
 * stored message record, found by friend uin, uin type and uniseq, with the parent's send
 * listener.
 */
package com.tencent.mobileqq.transfile;

import com.tencent.mobileqq.data.MessageRecord;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.qphone.base.util.BaseApplication;

import java.io.FileNotFoundException;
import java.io.RandomAccessFile;

import tencent.im.msg.im_msg_body$RichText;

public class GroupSecretFileUploadProcessor
  extends GroupPicUploadProcessor
{
  public static final String TAG = "GroupSecretFileUploadProcessor";
  
  public GroupSecretFileUploadProcessor(TransFileController controller, TransferRequest request)
  {
    super(controller, request);
  }
  
  @Override
  public void start()
  {
    // The parent's start runs first; the checks below follow it and decide whether startUpload is
    // called.
    super.start();
    if (!NetworkUtil.isNetworkAvailable(BaseApplication.getContext()))
    {
      setErrorMessage(9004, "no network");
      onError();
    }
    else
    {
      this.transferInfo.reset();
      if ((this.fileInfo == null) && (!prepareFileInfo()))
      {
        onError();
      }
      else
      {
        if (this.randomAccessFile == null)
        {
          try
          {
            this.randomAccessFile = new RandomAccessFile(this.request.filePath, "r");
          }
          catch (FileNotFoundException e)
          {
            e.printStackTrace();
            this.randomAccessFile = null;
          }
          if (this.randomAccessFile == null)
          {
            setErrorMessage(9303, "read file error");
            onError();
            return;
          }
        }
        startUpload();
      }
    }
  }
  
  @Override
  protected im_msg_body$RichText constructRichText()
  {
    // Returning null sends sendGroupMsg and sendGroupPicMsg into their 9360 error branch.
    return null;
  }
  
  @Override
  void sendGroupMsg()
  {
    if (constructRichText() == null)
    {
      setError(9360, "constructpberror", null, this.errorInfo);
      onError();
    }
    else
    {
      MessageRecord record = this.appInterface.getMessageManager().findMessage(this.request.friendUin, this.request.uinType, this.transferInfo.uniseq);
      this.appInterface.getMessageSender().sendMessage(record, this.sendListener);
    }
  }
  
  @Override
  void sendGroupPicMsg()
  {
    if (constructRichText() == null)
    {
      setError(9360, "constructpberror", null, this.errorInfo);
      onError();
    }
    else
    {
      MessageRecord record = this.appInterface.getMessageManager().findMessage(this.request.friendUin, this.request.uinType, this.transferInfo.uniseq);
      this.appInterface.getMessageSender().sendMessage(record, this.sendListener);
    }
  }
  
  /**
   * The empty body means a completion reported through onDone has no effect in this class.
   */
  @Override
  public void onDone(boolean result) {}
}
