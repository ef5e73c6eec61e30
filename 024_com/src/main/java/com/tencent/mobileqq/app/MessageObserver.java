/*
 * Turns each typed notification arriving through the single BusinessObserver entry point onUpdate
 * into a call on one of many hook methods, so that a subclass overrides only the hooks it cares
 * about. onUpdate takes an int type code, a success flag and a payload. When the payload is an
 * Object[], its elements are unpacked by position and cast to the hook's parameter types. Unknown
 * codes are ignored, and most array-based cases skip the hook when the array is missing or too
 * short. Many result cases read the array differently on success and on failure, with the
 * statistics object moving from the second element to the first.
 */
package com.tencent.mobileqq.app;

import QQService.RespTmpChatPicDownload;

import android.os.Bundle;

import com.tencent.mobileqq.service.message.MessageFactoryReceiver;
import com.tencent.mobileqq.subaccount.logic.SubAccountBackProtocData;
import com.tencent.mobileqq.utils.SendMessageHandler;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;

/**
 * Every hook here has an empty body and the class holds no fields, so an instance that overrides
 * nothing accepts every notification with no effect and keeps no state between calls.
 */
public class MessageObserver
  implements BusinessObserver
{
  protected void onAvatarChanged(boolean isSuccess)
  {
  }
  
  protected void onBatchFailed(String target, boolean isSuccess, String[] items, int[] codes)
  {
  }
  
  protected void onBatchSent(String target, boolean isSuccess, String[] items, int[] codes)
  {
  }
  
  protected void onBundleResult(boolean isSuccess, Bundle bundle, MessageObserver$StatictisInfo statictisInfo)
  {
  }
  
  protected void onBytesResult(boolean isSuccess, byte[] data, MessageObserver$StatictisInfo statictisInfo)
  {
  }
  
  protected void onDisconnected(boolean isSuccess)
  {
  }
  
  protected void onExtendedResult(long id, int code, String message, String extra, int flags)
  {
  }
  
  protected void onFileListed(boolean isSuccess)
  {
  }
  
  protected void onFlagUpdated(boolean isSuccess)
  {
  }
  
  protected void onGroupPicSent(boolean isSuccess, MessageFactoryReceiver.SendUploadGroupPicRespStruct respStruct, MessageObserver$StatictisInfo statictisInfo)
  {
  }
  
  protected void onHistoryLoaded(boolean isSuccess)
  {
  }
  
  protected void onItemUpdated(String target, boolean isSuccess, String item, int code)
  {
  }
  
  protected void onLoginDone(boolean isSuccess)
  {
  }
  
  protected void onMessageResult(String target, int msgType, int errorCode)
  {
  }
  
  /**
   * Reached from eight different type codes. handler is null, and timeout and extra take fixed
   * defaults, unless the payload array has exactly six elements.
   */
  protected void onMessageSent(String target, int msgType, int errorCode, SendMessageHandler handler, long timeout, long extra)
  {
  }
  
  protected void onMsgDeleted(boolean isSuccess)
  {
  }
  
  protected void onMsgRead(boolean isSuccess)
  {
  }
  
  protected void onNetChanged(boolean isSuccess)
  {
  }
  
  protected void onNumberedResult(boolean isSuccess, String first, int number, String second)
  {
  }
  
  protected void onObjectChanged(boolean isSuccess, Object data)
  {
  }
  
  /**
   * Reached for code 3100. On success data is the first element and statistics the second. On
   * failure data is null and statistics is the first element.
   */
  protected void onObjectFailed(boolean isSuccess, Object data, MessageObserver$StatictisInfo statictisInfo)
  {
  }
  
  protected void onObjectResult(boolean isSuccess, Object data, MessageObserver$StatictisInfo statictisInfo)
  {
  }
  
  protected void onOfflineFile(boolean isSuccess, MessageFactoryReceiver.OffLineFileInfo fileInfo)
  {
  }
  
  /**
   * For a failed code 5004, fileInfo is null but statistics is still read from the second array
   * element, not the first.
   */
  protected void onOfflineFileResult(boolean isSuccess, MessageFactoryReceiver.OffLineFileInfo fileInfo, MessageObserver$StatictisInfo statictisInfo)
  {
  }
  
  protected void onPairResult(boolean isSuccess, String first, String second)
  {
  }
  
  protected void onPicSent(boolean isSuccess, MessageFactoryReceiver.SendPicRespStruct respStruct, MessageObserver$StatictisInfo statictisInfo)
  {
  }
  
  protected void onPushSwitched(boolean isSuccess)
  {
  }
  
  /**
   * type and subType both arrive as Byte elements, and type is widened to int. A failed
   * notification passes zeros and null data whatever the payload holds.
   */
  protected void onRawData(boolean isSuccess, int type, byte subType, byte[] data)
  {
  }
  
  protected void onReady() {}
  
  protected void onServiceFailed(ToServiceMsg request, FromServiceMsg response, byte[] data, MessageObserver$StatictisInfo statictisInfo) {}
  
  protected void onServiceReply(ToServiceMsg request, FromServiceMsg response, byte[] data) {}
  
  protected void onServiceResult(ToServiceMsg request, FromServiceMsg response, byte[] data, MessageObserver$StatictisInfo statictisInfo) {}
  
  protected void onServiceTimeout(ToServiceMsg request, FromServiceMsg response, byte[] data, MessageObserver$StatictisInfo statictisInfo) {}
  
  protected void onSessionReset() {}
  
  protected void onSessionStart() {}
  
  protected void onSessionStop() {}
  
  protected void onStatisticsResult(boolean isSuccess, MessageObserver$StatictisInfo statictisInfo) {}
  
  protected void onStatusChanged(boolean isSuccess)
  {
  }
  
  protected void onStringFailed(boolean isSuccess, String text) {}
  
  protected void onStringResult(boolean isSuccess, String text) {}
  
  protected void onSyncEnd(boolean isSuccess)
  {
  }
  
  protected void onTmpPicDownloaded(boolean isSuccess, RespTmpChatPicDownload download)
  {
  }
  
  /**
   * flag defaults to false and text to null when the array is absent, shorter than two, or holds
   * elements of other types.
   */
  protected void onUnreadChanged(boolean isSuccess, boolean flag, String text) {}
  
  // Dispatches a notification to the callback that matches its type.
  @Override
  public void onUpdate(int type, boolean isSuccess, Object data)
  {
    // args stays null for any non-array payload, so the array-driven cases guard on it. Codes
    // 6001, 6002, 6004, 8003 and 8004 use data directly instead.
    Object[] args = null;
    if ((data instanceof Object[])) {
      args = (Object[])data;
    }
    switch (type)
    {
    default: 
      return;
    case 1000: 
      onReady();
      return;
    case 1002: 
      // A length greater than 2 means at least three elements, and any further elements are
      // ignored. A wrong element type throws ClassCastException, and a null Integer throws
      // NullPointerException on unboxing.
      if ((args != null) && (args.length > 2)) {
        onMessageResult((String)args[0], ((Integer)args[1]).intValue(), ((Integer)args[2]).intValue());
      }
      return;
    case 1003: 
      onStatusChanged(isSuccess);
      return;
    case 1004: 
    {
      boolean flag = false;
      String text;
      if ((args != null) && (args.length >= 2))
      {
        // Each element is type-checked on its own, so a wrong-typed element falls back to its
        // default instead of throwing.
        if ((args[0] != null) && ((args[0] instanceof Boolean))) {
          flag = ((Boolean)args[0]).booleanValue();
        }
        if ((args[1] != null) && ((args[1] instanceof String))) {
          text = (String)args[1];
        } else {
          text = null;
        }
      }
      else
      {
        text = null;
      }
      onUnreadChanged(isSuccess, flag, text);
      return;
    }
    case 1005: 
      onLoginDone(isSuccess);
      return;
    case 1006: 
      if ((args != null) && (args.length > 2)) {
        onItemUpdated((String)args[0], isSuccess, (String)args[1], ((Integer)args[2]).intValue());
      }
      return;
    case 1008: 
      if ((args != null) && (args.length > 2)) {
        onBatchFailed((String)args[0], isSuccess, (String[])args[1], (int[])args[2]);
      }
      return;
    case 1009: 
      if ((args != null) && (args.length > 2)) {
        onBatchSent((String)args[0], isSuccess, (String[])args[1], (int[])args[2]);
      }
      return;
    case 2000: 
      onSessionStart();
      return;
    // onSessionReset runs before onSessionStop, so an overriding subclass sees the reset first.
    // Code 2002 calls only the stop hook.
    case 2001: 
      onSessionReset();
      onSessionStop();
      return;
    case 2002: 
      onSessionStop();
      return;
    case 2003: 
      onSyncEnd(isSuccess);
      return;
    case 2004: 
      onAvatarChanged(isSuccess);
      return;
    case 8003: 
    {
      String subAccount;
      // A null payload yields a null subAccount and null data object. A non-null payload of
      // another type throws ClassCastException.
      if (data != null) {
        subAccount = ((SubAccountBackProtocData)data).subAccount;
      } else {
        subAccount = null;
      }
      onSubAccountFailed(isSuccess, subAccount, (SubAccountBackProtocData)data);
      return;
    }
    case 3100: 
      // For success, each element is replaced by null if the array is too short. For example, a
      // failure with args {info} calls onObjectFailed(false, null, info).
      if (isSuccess)
      {
        onObjectFailed(isSuccess, (args != null) && (args.length >= 1) ? args[0] : null,
            (args != null) && (args.length >= 2) ? (MessageObserver$StatictisInfo)args[1] : null);
        return;
      }
      onObjectFailed(isSuccess, null, (args != null) && (args.length >= 1) ? (MessageObserver$StatictisInfo)args[0] : null);
      return;
    case 4004: 
      onHistoryLoaded(isSuccess);
      return;
    case 4003: 
      onMsgRead(isSuccess);
      return;
    case 4002: 
      onMsgDeleted(isSuccess);
      return;
    case 4001: 
      onFileListed(isSuccess);
      return;
    case 3012: 
      if (isSuccess)
      {
        // On failure the payload is ignored and null is passed.
        onTmpPicDownloaded(isSuccess, (args != null) && (args.length > 0) ? (RespTmpChatPicDownload)args[0] : null);
        return;
      }
      onTmpPicDownloaded(isSuccess, null);
      return;
    case 3011: 
      // Called whatever isSuccess is, but only when the array has at least one element.
      if ((args != null) && (args.length >= 1)) {
        onUploadStreamResult(isSuccess, (MessageFactoryReceiver.UploadStreamStruct)args[0]);
      }
      return;
    case 3010: 
      if (isSuccess)
      {
        onBundleResult(isSuccess, (args != null) && (args.length >= 1) ? (Bundle)args[0] : null,
            (args != null) && (args.length >= 2) ? (MessageObserver$StatictisInfo)args[1] : null);
        return;
      }
      onBundleResult(isSuccess, null, (args != null) && (args.length >= 1) ? (MessageObserver$StatictisInfo)args[0] : null);
      return;
    case 8006: 
    case 8005: 
    case 8002: 
    case 7000: 
    case 6000: 
    case 3008: 
    case 3002: 
    case 3001: 
      // One shared branch for all eight codes, each handed to onMessageSent with the same
      // unpacking.
      if ((args != null) && (args.length > 2))
      {
        String target = (String)args[0];
        int msgType = ((Integer)args[1]).intValue();
        int errorCode = ((Integer)args[2]).intValue();
        SendMessageHandler handler = null;
        long timeout;
        long extra;
        // Only exactly six elements count. With four or five, args[3] is ignored and the defaults
        // apply. For example, args {"t", 1, 0} gives handler null, timeout 96000 and extra 0.
        if (args.length == 6)
        {
          handler = (SendMessageHandler)args[3];
          timeout = ((Long)args[4]).longValue();
          extra = ((Long)args[5]).longValue();
        }
        else
        {
          // defaults when no handler details are supplied
          timeout = 96000L;
          extra = 0L;
        }
        onMessageSent(target, msgType, errorCode, handler, timeout, extra);
      }
      return;
    case 3007: 
      if (isSuccess)
      {
        // A successful notification with fewer than three elements calls nothing.
        if ((args != null) && (args.length > 2)) {
          onRawData(isSuccess, ((Byte)args[0]).byteValue(), ((Byte)args[1]).byteValue(), (byte[])args[2]);
        }
      }
      else {
        onRawData(isSuccess, 0, (byte)0, null);
      }
      return;
    case 3005: 
      if (isSuccess)
      {
        onObjectResult(isSuccess, (args != null) && (args.length >= 1) ? args[0] : null,
            (args != null) && (args.length >= 2) ? (MessageObserver$StatictisInfo)args[1] : null);
        return;
      }
      onObjectResult(isSuccess, null, (args != null) && (args.length >= 1) ? (MessageObserver$StatictisInfo)args[0] : null);
      return;
    case 3004: 
      if (isSuccess)
      {
        onGroupPicSent(isSuccess, (args != null) && (args.length >= 1) ? (MessageFactoryReceiver.SendUploadGroupPicRespStruct)args[0] : null,
            (args != null) && (args.length >= 2) ? (MessageObserver$StatictisInfo)args[1] : null);
        return;
      }
      onGroupPicSent(isSuccess, null, (args != null) && (args.length >= 1) ? (MessageObserver$StatictisInfo)args[0] : null);
      return;
    case 6002: 
      // These two codes expect the payload itself to be a String. Any other payload, including an
      // array, results in no call.
      if ((data instanceof String)) {
        onStringFailed(isSuccess, (String)data);
      }
      return;
    case 6001: 
      if ((data instanceof String)) {
        onStringResult(isSuccess, (String)data);
      }
      return;
    case 6008: 
      onDisconnected(isSuccess);
      return;
    case 6007: 
      if ((args != null) && (args.length > 1)) {
        // The two Byte elements are widened to int. Fewer than two elements means no call.
        onProgress(((Byte)args[0]).byteValue(), ((Byte)args[1]).byteValue());
      }
      return;
    case 6006: 
      onPushSwitched(isSuccess);
      return;
    case 6005: 
      onFlagUpdated(isSuccess);
      return;
    case 6004: 
      // The payload is passed through unchanged, whether or not it is an array.
      onObjectChanged(isSuccess, data);
      return;
    case 6003: 
      if ((args != null) && (args.length > 1)) {
        onPairResult(isSuccess, (String)args[0], (String)args[1]);
      }
      return;
    case 5012: 
      if ((args != null) && (args.length > 2))
      {
        // The array order is number, first, second, which differs from the parameter order of
        // onNumberedResult.
        Integer number = (Integer)args[0];
        String first = (String)args[1];
        String second = (String)args[2];
        onNumberedResult(isSuccess, first, number.intValue(), second);
      }
      return;
    case 5011: 
      if ((args != null) && (args.length > 2)) {
        onServiceReply((ToServiceMsg)args[0], (FromServiceMsg)args[1], (byte[])args[2]);
      }
      return;
    case 5010: 
      // Unlike the other cases there is no null or length check. The payload must be an array of
      // at least five elements typed Long, Integer, String, String, Integer in that order.
      onExtendedResult(((Long)args[0]).longValue(), ((Integer)args[1]).intValue(), (String)args[2], (String)args[3],
          ((Integer)args[4]).intValue());
      return;
    case 5009: 
      // Codes 5007, 5008 and 5009 each need at least four elements including statistics. Code 5011
      // needs three and carries no statistics.
      if ((args != null) && (args.length >= 4)) {
        onServiceTimeout((ToServiceMsg)args[0], (FromServiceMsg)args[1], (byte[])args[2], (MessageObserver$StatictisInfo)args[3]);
      }
      return;
    case 5008: 
      if ((args != null) && (args.length >= 4)) {
        onServiceFailed((ToServiceMsg)args[0], (FromServiceMsg)args[1], (byte[])args[2], (MessageObserver$StatictisInfo)args[3]);
      }
      return;
    case 5007: 
      if ((args != null) && (args.length >= 4)) {
        onServiceResult((ToServiceMsg)args[0], (FromServiceMsg)args[1], (byte[])args[2], (MessageObserver$StatictisInfo)args[3]);
      }
      return;
    case 5006: 
      // Statistics is read from the first element regardless of isSuccess, or passed as null if
      // absent.
      onStatisticsResult(isSuccess, (args != null) && (args.length >= 1) ? (MessageObserver$StatictisInfo)args[0] : null);
      return;
    case 5005: 
      if (isSuccess)
      {
        onOfflineFile(isSuccess, (args != null) && (args.length >= 1) ? (MessageFactoryReceiver.OffLineFileInfo)args[0] : null);
        return;
      }
      onOfflineFile(isSuccess, null);
      return;
    case 5004: 
      if (isSuccess)
      {
        onOfflineFileResult(isSuccess, (args != null) && (args.length >= 1) ? (MessageFactoryReceiver.OffLineFileInfo)args[0] : null,
            (args != null) && (args.length >= 2) ? (MessageObserver$StatictisInfo)args[1] : null);
        return;
      }
      // As with 5003, a failure leaves the first element unused and takes statistics from the
      // second.
      onOfflineFileResult(isSuccess, null, (args != null) && (args.length >= 2) ? (MessageObserver$StatictisInfo)args[1] : null);
      return;
    case 5003: 
      if (isSuccess)
      {
        onBytesResult(isSuccess, (args != null) && (args.length >= 1) ? (byte[])args[0] : null,
            (args != null) && (args.length >= 2) ? (MessageObserver$StatictisInfo)args[1] : null);
        return;
      }
      // A successful 5003 reads bytes from the first element. A failure passes null bytes and
      // statistics from the second element.
      onBytesResult(isSuccess, null, (args != null) && (args.length >= 2) ? (MessageObserver$StatictisInfo)args[1] : null);
      return;
    case 5002: 
      onNetChanged(isSuccess);
      return;
    case 5001: 
      if (isSuccess)
      {
        onPicSent(isSuccess, (args != null) && (args.length >= 1) ? (MessageFactoryReceiver.SendPicRespStruct)args[0] : null,
            (args != null) && (args.length >= 2) ? (MessageObserver$StatictisInfo)args[1] : null);
        return;
      }
      // The failure layout here matches 3004 and 3005: statistics is the first element.
      onPicSent(isSuccess, null, (args != null) && (args.length >= 1) ? (MessageObserver$StatictisInfo)args[0] : null);
      return;
    case 8004: 
    {
      String subAccount;
      if (data != null) {
        subAccount = ((SubAccountBackProtocData)data).subAccount;
      } else {
        subAccount = null;
      }
      // This is the success counterpart of 8003, with the same null handling and the subAccount
      // field read out before the call.
      onSubAccountResult(isSuccess, subAccount, (SubAccountBackProtocData)data);
      return;
    }
    }
  }
  
  /**
   * Reached only from code 3011, with the stream structure taken from the first array element.
   */
  protected void onUploadStreamResult(boolean isSuccess, MessageFactoryReceiver.UploadStreamStruct streamStruct) {}
  
  /**
   * Public, unlike most hooks. It receives the two byte values of code 6007 after widening to int.
   */
  public void onProgress(int first, int second) {}
  
  /**
   * subAccount is the subAccount field of subAccountData, or null when the payload itself was
   * null.
   */
  public void onSubAccountFailed(boolean isSuccess, String subAccount, SubAccountBackProtocData subAccountData) {}
  
  public void onSubAccountResult(boolean isSuccess, String subAccount, SubAccountBackProtocData subAccountData) {}
}
