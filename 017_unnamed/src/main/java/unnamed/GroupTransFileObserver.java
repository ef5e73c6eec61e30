/*
 * Message observer that passes group picture transfer results back to its processor, one step at a
 * time. Step 0 is the signature fetch, step 1 the picture upload or download exchange, and step 3
 * the result of the rich message send. Each callback ends its step and records the try count where
 * one is given. On failure it marks the step and, except for step 3, calls onError. On success it
 * passes the response on or finishes the transfer.
 */
package unnamed;

import android.os.Bundle;

import com.tencent.mobileqq.app.MessageObserver;
import com.tencent.mobileqq.service.message.MessageFactoryReceiver;
import com.tencent.mobileqq.transfile.group.GroupTransFileProcessor;
import com.tencent.qphone.base.util.QLog;

/**
 * 群图片传输的消息观察者
 *
 */
public class GroupTransFileObserver extends MessageObserver
{
    /**关联的群图片传输处理器*/
    final GroupTransFileProcessor processor;
    
    public GroupTransFileObserver(GroupTransFileProcessor paramGroupTransFileProcessor)
    {
      this.processor = paramGroupTransFileProcessor;
    }
    
    /**
     * 上传群图片
     */
    protected void onUpdateGroupUploadPicture(boolean paramBoolean, MessageFactoryReceiver.SendUploadGroupPicRespStruct paramSendUploadGroupPicRespStruct, MessageObserver.StatictisInfo paramStatictisInfo)
    {
      this.processor.endStep(1);
      // A missing statistics object counts as one try.
      this.processor.setStepTryCount(1, paramStatictisInfo == null ? 1 : paramStatictisInfo.tryCount);
      if (!paramBoolean)
      {
        this.processor.setStepFailure(1, paramStatictisInfo, "onUpdateGroupUploadPicture");
        this.processor.onError(null, null);
        return;
      }
      GroupTransFileProcessor._access$500(this.processor, paramSendUploadGroupPicRespStruct);
    }
    
    /**
     * 下载群图片
     */
    protected void onUpdateGroupDownloadPicture(boolean paramBoolean, Bundle paramBundle, MessageObserver.StatictisInfo paramStatictisInfo)
    {
      this.processor.endStep(1);
      this.processor.setStepTryCount(1, paramStatictisInfo == null ? 1 : paramStatictisInfo.tryCount);
      if (!paramBoolean)
      {
        this.processor.setStepFailure(1, paramStatictisInfo, "onUpdateGroupDownloadPicture");
        this.processor.onError(null, null);
        return;
      }
      GroupTransFileProcessor._access$600(this.processor, paramBundle);
    }
    
    /**
     * 获取签名后通知
     */
    protected void onUpdateSendGetSig(boolean paramBoolean)
    {
      this.processor.endStep(0);
      QLog.d("wdc", "onUpdateSendGetSig isSuccess " + paramBoolean);
      // The signature result is dropped unless the processor's _access$700 value is non-null and
      // the object from _access$800 has state 0.
      if ((GroupTransFileProcessor._access$700(this.processor) == null) || (GroupTransFileProcessor._access$800(this.processor).state != 0)) {
        return;
      }
      if (paramBoolean)
      {
        this.processor.onSigReady();
        return;
      }
      this.processor.setStepError(0, 9006, "onUpdateSendGetSig");
      this.processor.onError(null, null);
    }
    
    /**
     * 发送消息完成
     */
    protected void onNotifyResultAfterSendRich(boolean paramBoolean, MessageObserver.StatictisInfo paramStatictisInfo)
    {
      QLog.d("GROUP_FILE", "onNotifyResultAfterSendRich");
      this.processor.endStep(3);
      this.processor.setStepTryCount(3, paramStatictisInfo == null ? 1 : paramStatictisInfo.tryCount);
      if (paramBoolean)
      {
        // On success the running flag is cleared, the stored message for that peer and uniseq is
        // updated, and _access$1200 is called with 1003 and 200L.
        this.processor.setRunning(false);
        GroupTransFileProcessor._access$1100().getMessageProxy().updateMessage(GroupTransFileProcessor._access$900(this.processor).peerUin, GroupTransFileProcessor._access$1000(this.processor).uniseq);
        GroupTransFileProcessor._access$1200(this.processor, 1003, 200L);
        return;
      }
      this.processor.setStepFailure(3, paramStatictisInfo, "onNotifyResultAfterSendRich");
      // On failure the message is still updated, but _access$1600 gets 1005 instead of 1003, with
      // the same 200L.
      GroupTransFileProcessor._access$1500().getMessageProxy().updateMessage(GroupTransFileProcessor._access$1300(this.processor).peerUin, GroupTransFileProcessor._access$1400(this.processor).uniseq);
      GroupTransFileProcessor._access$1600(this.processor, 1005, 200L);
    }
  }
