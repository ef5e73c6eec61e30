/*
 * Uploads a secret file and then delivers it either as one message to friendUin or as one message
 * to each uin listed in the message's SecretFileInfo.toUins. start checks the network, prepares
 * file info, opens the file read-only and hands over to the inherited upload. sendMsg picks the
 * file key, writes it into the stored messages and calls sendSecretfileMsg, which builds the rich
 * text, sends it and files a usage report from saved preferences. sendMessageToUpdateDelay copies
 * each transfer state into the matching message records, spreading it to every peer message in a
 * multi-recipient send.
 */
package com.tencent.mobileqq.transfile;

import SecurityAccountServer.RespondQueryQQBindingStat;

import com.tencent.mobileqq.chat.SecretFileContents;
import com.tencent.mobileqq.activity.aio.item.SecretFileItemBuilder;
import com.tencent.mobileqq.data.MessageForSecretFile;
import com.tencent.mobileqq.data.MessageRecord;
import com.tencent.mobileqq.data.SecretFileInfo;
import com.tencent.mobileqq.model.PhoneContactManager;
import com.tencent.mobileqq.service.message.MessageProtoCodec;
import com.tencent.mobileqq.statistics.StatisticCollector;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qphone.base.util.QLog;

import java.io.FileNotFoundException;
import java.io.RandomAccessFile;

import tencent.im.msg.im_msg_body$RichText;

public class C2CSecretfileUploadProcessor
  extends C2CPicUploadProcessor
{
  /**
   * Held separately so onSuccess and onError can unregister this processor from the controller.
   */
  private TransFileController transFileController;
  /**
   * Set only by sendMsg; until then sendMessageToUpdateDelay falls back to the key stored in
   * SecretFileInfo.
   */
  private String fileKey;
  
  public C2CSecretfileUploadProcessor(TransFileController transFileController, TransferRequest request)
  {
    super(transFileController, request);
    this.transFileController = transFileController;
  }
  
  @Override
  public void start()
  {
    if (QLog.isColorLevel()) {
      QLog.d(SecretFileContents.TAG, 2, "upload pic--start--uniseq:" + this.transferInfo.uniseq + ",frienduin:" + this.request.friendUin);
    }
    // With no network the upload fails at once with code 9004, before any file is opened.
    if (!NetworkUtil.isNetworkAvailable(BaseApplication.getContext()))
    {
      setErrorMessage(9004, "no network");
      onError();
    }
    else
    {
      this.transferInfo.reset();
      // File info is prepared only when absent. A failed preparation goes straight to onError with
      // whatever error prepareFileInfo recorded.
      if ((this.fileInfo == null) && (!prepareFileInfo()))
      {
        onError();
      }
      else
      {
        // A file left open by an earlier attempt is reused rather than reopened.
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
        // The processor is marked processed before status 1001 is reported and the upload begins.
        this.appInterface.markProcessed(this.transferProcessor);
        updateStatus(1001);
        startUpload();
      }
    }
  }
  
  @Override
  void onError()
  {
    if (QLog.isColorLevel()) {
      QLog.d(SecretFileContents.TAG, 2, "upload pic--Error--uniseq:" + this.transferInfo.uniseq + ",frienduin:" + this.request.friendUin);
    }
    this.transFileController.removeProcessor(this.request.friendUin, this.request.uniseq);
    super.onError();
    this.appInterface.releaseProcessor(this.transferProcessor);
  }
  
  @Override
  void onSuccess()
  {
    if (QLog.isColorLevel()) {
      QLog.d(SecretFileContents.TAG, 2, "upload pic--Success--uniseq:" + this.transferInfo.uniseq + ",frienduin:" + this.request.friendUin);
    }
    // super.onSuccess is not called here; the success status 1003 and the finished flag are set
    // directly before the processor is released.
    this.sendTask = null;
    this.transFileController.removeProcessor(this.request.friendUin, this.request.uniseq);
    updateStatus(1003);
    setFinished(true);
    this.appInterface.releaseProcessor(this.transferProcessor);
  }
  
  @Override
  protected void sendMsg()
  {
    // A cancelled upload sends nothing and leaves stored keys unchanged.
    if (!this.mIsCancelled)
    {
      this.errorInfo.reset();
      // The server-issued newFileKey wins when present; if it is null the originalFileKey is sent
      // instead.
      this.fileKey = this.newFileKey != null ? this.newFileKey : this.originalFileKey;
      if (QLog.isColorLevel()) {
        QLog.d(SecretFileContents.TAG, 2, "upload pic--sendMsg--uniseq:" + this.transferInfo.uniseq + ",frienduin:" + this.request.friendUin + ",key:" + this.fileKey);
      }
      MessageRecord record = this.appInterface.getMessageManager().findMessage(this.request.friendUin, this.request.uinType, this.transferInfo.uniseq);
      SecretFileInfo info = this.appInterface.getMessageManager().getSecretFileInfo(record);
      // When no secret info exists the key update is skipped, and sendSecretfileMsg then does
      // nothing either, since it checks the same info.
      if (info != null)
      {
        // Peer messages still carry the key from SecretFileInfo, so they are looked up by that old
        // key before being rewritten with the new one.
        String orgKey = new String(info.fileKey);
        if (QLog.isColorLevel()) {
          QLog.d(SecretFileContents.TAG, 2, "upload pic--sendMsg--uniseq:" + this.transferInfo.uniseq + "secretMuiltProcessorMap remove, org key:" + orgKey);
        }
        // In a multi-recipient send each peer's own message gets the key; otherwise the key goes
        // into the sender's record itself.
        if (info.toUins != null)
        {
          for (String uin : info.toUins)
          {
            MessageRecord peerRecord = this.appInterface.getMessageManager().findMessageByKey(uin, this.request.uinType, orgKey);
            if (peerRecord == null)
            {
              if (QLog.isColorLevel()) {
                QLog.d(SecretFileContents.TAG, 2, "upload pic--sendMsg--uniseq:" + this.transferInfo.uniseq + " not find secretfile msg");
              }
            }
            else
            {
              if (QLog.isColorLevel()) {
                QLog.d(SecretFileContents.TAG, 2, "upload pic--sendMsg--uniseq:" + this.transferInfo.uniseq + " uniseq:" + peerRecord.uniseq + ",update filekey:" + this.fileKey);
              }
              this.appInterface.getMessageManager().updateFileKey(this.fileKey, peerRecord);
            }
          }
        }
        else
        {
          this.appInterface.getMessageManager().updateFileKey(this.fileKey, record);
        }
      }
      sendSecretfileMsg();
    }
  }
  
  private void sendSecretfileMsg()
  {
    int index = 0;
    if (QLog.isColorLevel()) {
      QLog.d(SecretFileContents.TAG, 2, "upload pic--sendSecretfileMsg--uniseq:" + this.transferInfo.uniseq + ",frienduin:" + this.request.friendUin + ",key:" + this.fileKey);
    }
    MessageRecord record = this.appInterface.getMessageManager().findMessage(this.request.friendUin, this.request.uinType, this.transferInfo.uniseq);
    SecretFileInfo info = this.appInterface.getMessageManager().getSecretFileInfo(record);
    if (info != null)
    {
      if (1006 == this.request.uinType)
      {
        String friendUin = this.request.friendUin;
        RespondQueryQQBindingStat stat = ((PhoneContactManager)this.appInterface.getManager(8)).getBindingStat();
        String phoneNumber = stat.nationCode + stat.mobileNo;
      }
      // Each peer message gets rich text addressed to its own uin but built from the shared info
      // and msgSeq. Peers that cannot be found are logged and skipped without stopping the loop.
      if (info.toUins != null)
      {
        String[] toUins = info.toUins;
        int length = toUins.length;
        for (; index < length; index++)
        {
          String uin = toUins[index];
          // Peer messages are found by this.fileKey, the key that sendMsg has just written into
          // them.
          MessageRecord peerRecord = this.appInterface.getMessageManager().findMessageByKey(uin, this.request.uinType, this.fileKey);
          if (peerRecord == null)
          {
            if (QLog.isColorLevel()) {
              QLog.d(SecretFileContents.TAG, 2, "upload pic--sendSecretfileMsg--uniseq:" + this.transferInfo.uniseq + ",not find peer:" + uin + ",filekey:" + info.fileKey);
            }
          }
          else
          {
            im_msg_body$RichText richText = MessageProtoCodec.buildSecretFileRichText(this.request.uinType, uin, this.request.senderUin, info, this.transferInfo.msgSeq);
            MessageForSecretFile secretFile = (MessageForSecretFile)peerRecord;
            secretFile.richText = richText;
            this.appInterface.getMessageSender().sendMessage(secretFile, null);
          }
        }
        // Clearing toUins and saving it means a later call on the same record takes the
        // single-recipient branch, and sendMessageToUpdateDelay then updates only the record
        // itself.
        info.toUins = null;
        this.appInterface.getMessageManager().updateSecretFileInfo(record, info);
      }
      else
      {
        // In a single-recipient send the sender's own record is cast to MessageForSecretFile and
        // sent to friendUin.
        im_msg_body$RichText richText = MessageProtoCodec.buildSecretFileRichText(this.request.uinType, this.request.friendUin, this.request.senderUin, info, this.transferInfo.msgSeq);
        MessageForSecretFile secretFile = (MessageForSecretFile)record;
        secretFile.richText = richText;
        this.appInterface.getMessageSender().sendMessage(secretFile, null);
      }
      // The stored report entry has four '|'-separated fields
      String reportInfo = SecretFileContents.getReportInfo(this.appInterface.getContext(), SecretFileContents.KEY_REPORT_PREFIX + this.transferInfo.uniseq);
      // A report is filed only when a saved entry exists under the prefix plus this transfer's
      // uniseq.
      if ((reportInfo != null) && (reportInfo.length() > 0))
      {
        String[] fields = reportInfo.split("\\|");
        if ((fields != null) && (fields.length == 4))
        {
          try
          {
            // fields[0] must parse as an int, e.g. "3|a|b|c" passes 3 followed by "a", "b" and
            // "c". A parse failure is caught below, so the saved entry is not removed.
            StatisticCollector.getInstance(this.appInterface.getContext()).reportEvent(this.appInterface, this.appInterface.getAccount(), "Time_Pic", "Send_TimePic", Integer.parseInt(fields[0]), 1, null, fields[1], null, fields[2], fields[3]);
            SecretFileContents.removeReportInfo(this.appInterface.getContext(), SecretFileContents.KEY_REPORT_PREFIX + record.uniseq);
          }
          catch (Exception e)
          {
            if (QLog.isColorLevel()) {
              QLog.d(SecretFileContents.TAG, 2, "upload pic--sendSecretfileMsg--uniseq:" + record.uniseq + " send sucess report fail");
            }
          }
        }
      }
    }
  }
  
  /**
   * Overridden to write each transfer state into the message records, reaching every peer message
   * in a multi-recipient send, before the parent's delayed update runs.
   */
  @Override
  protected void sendMessageToUpdateDelay(int state, int progress, long delay)
  {
    boolean sendFlag = true;
    int index = 0;
    if (QLog.isColorLevel()) {
      QLog.d(SecretFileContents.TAG, 2, new StringBuilder().append("upload pic--sendMessageToUpdateDelay--uniseq:").append(this.transferInfo.uniseq).append("isSend:").append(this.transferInfo.isSend == 0).append(" state:").append(state).toString());
    }
    // convertState maps the transfer state to a message status; -1 means no mapping, and then
    // neither the records nor the parent's update are touched.
    int status = SecretFileItemBuilder.convertState(state, this.transferInfo.isSend == 0);
    if (status == -1)
    {
      if (QLog.isColorLevel()) {
        QLog.d(SecretFileContents.TAG, 2, "upload pic--sendMessageToUpdateDelay--uniseq:" + this.transferInfo.uniseq + " state error");
      }
    }
    else
    {
      MessageRecord record = this.appInterface.getMessageManager().findMessage(this.request.friendUin, this.request.uinType, this.transferInfo.uniseq);
      if (record != null)
      {
        // Updates go ahead only when the record's direction matches the transfer's, where isSend
        // == 0 counts as sending.
        if (record.isSend() != (this.transferInfo.isSend == 0))
        {
          if (QLog.isColorLevel()) {
            QLog.d(SecretFileContents.TAG, 2, new StringBuilder().append("upload pic--sendMessageToUpdateDelay--uniseq:").append(this.transferInfo.uniseq).append(" MessageRecord is send:").append(record.isSend()).append(",current transfile is send:").append(this.transferInfo.isSend != 0 ? false : sendFlag).toString());
          }
        }
        else
        {
          SecretFileInfo info = this.appInterface.getMessageManager().getSecretFileInfo(record);
          if (info != null)
          {
            // For each peer, its message status is set, then transferInfo.toUin is pointed at that
            // uin for the parent's update and restored to friendUin afterwards. With two uins the
            // parent update therefore runs twice, once per peer.
            if ((info.toUins != null) && (this.transferInfo.isSend == 0))
            {
              String[] toUins = info.toUins;
              int length = toUins.length;
              for (; index < length; index++)
              {
                String uin = toUins[index];
                if (QLog.isColorLevel()) {
                  QLog.d(SecretFileContents.TAG, 2, "upload pic--sendMessageToUpdateDelay--uniseq:" + this.transferInfo.uniseq + " uin :" + uin);
                }
                MessageRecord peerRecord = this.appInterface.getMessageManager().findMessageByKey(uin, this.request.uinType, this.fileKey != null ? this.fileKey : new String(info.fileKey));
                this.appInterface.getMessageManager().updateMessageStatus(peerRecord, status);
                this.transferInfo.toUin = uin;
                super.sendMessageToUpdateDelay(state, progress, delay);
                this.transferInfo.toUin = this.request.friendUin;
              }
            }
            else
            {
              // Single-recipient sends, and any receiving transfer, update only the sender's own
              // record and call the parent once.
              this.appInterface.getMessageManager().updateMessageStatus(record, status);
              super.sendMessageToUpdateDelay(state, progress, delay);
            }
          }
        }
      }
    }
  }
  
  @Override
  protected String getReportTag()
  {
    return "actSecretPicUpload";
  }
}
