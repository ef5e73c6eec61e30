/*
 * Downloads a secret file, with business type 131075, into a ".tmp" sibling of its target path.
 * The constructor fills in a default path, opens the temp stream and registers the processor in
 * the controller's map under friendUin plus uniseq. start treats an existing target file as
 * already downloaded: it drops the temp file, updates the message's file info and reports state
 * 2003 at once. Otherwise the inherited download runs and ends in onSuccess, which moves the temp
 * file into place, or in onError, which sets file state 6 and reports 2005.
 */
package com.tencent.mobileqq.transfile;

import com.tencent.mobileqq.activity.SecretFileUtil;
import com.tencent.mobileqq.chat.SecretFileContents;
import com.tencent.qphone.base.util.QLog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class C2CSecretfileDownloadProcessor extends C2CPicDownloadProcessor
{
  private File tempFile;
  
  public C2CSecretfileDownloadProcessor(TransFileController controller, TransferRequest request)
  {
    super(controller, request);
    // Set after super() returns, so this value replaces any business type the parent constructor
    // assigned.
    this.request.businessType = 131075;
    // A null or empty path is replaced with one built from the sender uin and file name; this must
    // happen before tempFile is derived from the path.
    if ((this.request.filePath == null) || (this.request.filePath.length() <= 0)) {
      this.request.filePath = SecretFileUtil.getFilePath(this.request.senderUin, this.request.fileName);
    }
    // Data is written to a temporary file that is renamed once the download succeeds
    this.tempFile = new File(this.request.filePath + ".tmp");
    try
    {
      // Opening the stream creates or truncates the temp file. If it fails, the error is only
      // logged and outputStream keeps its prior value, so every later close is null-guarded.
      this.request.outputStream = new FileOutputStream(this.tempFile);
    }
    catch (FileNotFoundException e)
    {
      if (QLog.isColorLevel()) {
        QLog.d(SecretFileContents.TAG, 2, e.getMessage());
      }
    }
    // The key is a plain concatenation with no separator, e.g. friendUin "123" and uniseq 45 give
    // "12345".
    String key = request.friendUin + request.uniseq;
    this.controller.processorMap.put(key, this);
  }
  
  @Override
  public void start()
  {
    if (QLog.isColorLevel()) {
      QLog.d(SecretFileContents.TAG, 2, "download pic--start--uniseq:" + this.transferInfo.uniseq + ",frienduin:" + this.request.friendUin);
    }
    // State 2001 is sent before the existence check, so both the cached path and the download path
    // report a start.
    sendMessageToUpdate(2001, 0, 0L);
    File file = new File(this.request.filePath);
    if ((file != null) && (file.exists()))
    {
      if (QLog.isColorLevel()) {
        QLog.d(SecretFileContents.TAG, 2, "download pic--start--file already exists. filePath:" + this.request.filePath);
      }
      if (QLog.isColorLevel()) {
        QLog.d(SecretFileContents.TAG, 2, "download pic--start--uniseq:" + this.transferInfo.uniseq + ",to:" + this.transferInfo.toUin + ",filesize:" + this.transferInfo.fileSize + "file exist");
      }
      // The constructor has already created an empty temp file, so the stream is closed and the
      // temp file deleted before the existing target is reused.
      if (this.request.outputStream != null)
      {
        try
        {
          this.request.outputStream.close();
        }
        catch (IOException e)
        {
          e.printStackTrace();
        }
      }
      if (this.tempFile != null) {
        this.tempFile.delete();
      }
      this.appInterface.getMessageManager().updateFileInfo(this.request.friendUin, this.request.fileName, this.transferInfo.uniseq, this.request.filePath, this.request.uinType);
      sendMessageToUpdate(2003, 0, 200L);
      this.controller.removeProcessor(this.request.friendUin, this.request.uniseq);
    }
    else
    {
      startDownload();
    }
  }
  
  @Override
  void onSuccess()
  {
    if (QLog.isColorLevel()) {
      QLog.d(SecretFileContents.TAG, 2, "download pic--Success--uniseq:" + this.transferInfo.uniseq + ",to:" + this.transferInfo.toUin);
    }
    this.controller.removeProcessor(this.request.friendUin, this.request.uniseq);
    if (this.request.outputStream != null)
    {
      try
      {
        this.request.outputStream.close();
      }
      catch (IOException e)
      {
        e.printStackTrace();
      }
      // The rename is nested in the outputStream check, so without an open stream the temp file is
      // not moved.
      if ((this.tempFile != null) && (this.tempFile.exists())) {
        // Renames the temp file to the exact target path recorded in the request.
        this.tempFile.renameTo(new File(this.request.filePath));
      }
    }
    if (QLog.isColorLevel()) {
      QLog.d(SecretFileContents.TAG, 2, "download pic--Success--uniseq:" + this.request.uniseq + ",to:" + this.request.friendUin);
    }
    this.appInterface.getMessageManager().updateFileInfo(this.request.friendUin, this.request.fileName, this.request.uniseq, this.request.filePath, this.request.uinType);
    updateStatusDelayed(2003, 200L);
    // The parent's success handling runs only after the message's file info and the delayed 2003
    // update are set.
    super.onSuccess();
    this.controller.removeProcessor(this.request.friendUin, this.request.uniseq);
  }
  
  @Override
  void onError()
  {
    if (QLog.isColorLevel()) {
      QLog.d(SecretFileContents.TAG, 2, "download pic--Error--uniseq:" + this.transferInfo.uniseq + ",to:" + this.transferInfo.toUin);
    }
    this.controller.removeProcessor(this.request.friendUin, this.request.uniseq);
    if (this.request.outputStream != null)
    {
      try
      {
        this.request.outputStream.close();
      }
      catch (IOException e)
      {
        e.printStackTrace();
      }
    }
    super.onError();
    // The message is marked with file state 6 before status 2005 goes out.
    this.appInterface.getMessageManager().updateFileState(this.request.uinType, this.request.friendUin, this.request.uniseq, this.request.fileName, 6);
    updateStatus(2005);
    this.controller.removeProcessor(this.request.friendUin, this.request.uniseq);
  }
  
  @Override
  protected String getReportTag()
  {
    return "actSecretPicDownload";
  }
}
