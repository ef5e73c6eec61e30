/*
 * Carries the inputs of one picture send to a recipient uin: md5, size, file id, sequence, random
 * value, time, retry count and database id. It also holds a result code and error message that are
 * set afterwards through setResult.
 */
package unnamed;

import com.tencent.mobileqq.app.MessageHandler;

import java.util.Map;

public class SendPicParams
{
  public static final int RESULT_SUCCESS = 0;
  public String errMsg;
  public int resultCode;
  final MessageHandler messageHandler;
  public int picType;
  public String picPath;
  public Map<String, byte[]> extInfo;
  public byte[] picMd5;
  public long fileSize;
  public long fileId;
  public long toUin;
  public long msgSeq;
  public long random;
  public long msgTime;
  public int retryCount;
  public long dbId;

  /**
   * Shortest form: picType is 0, and picPath and extInfo are null.
   */
  public SendPicParams(MessageHandler messageHandler, byte[] picMd5, long fileSize, long fileId, long toUin, long msgSeq, long random, long msgTime, int retryCount, long dbId)
  {
    this(messageHandler, 0, null, null, picMd5, fileSize, fileId, toUin, msgSeq, random, msgTime, retryCount, dbId);
  }

  /**
   * Passes extInfo through while still using picType 0 and a null picPath.
   */
  public SendPicParams(MessageHandler messageHandler, Map extInfo, byte[] picMd5, long fileSize, long fileId, long toUin, long msgSeq, long random, long msgTime, int retryCount, long dbId)
  {
    this(messageHandler, 0, null, extInfo, picMd5, fileSize, fileId, toUin, msgSeq, random, msgTime, retryCount, dbId);
  }

  /**
   * Every other constructor delegates here; the arrays and the map are stored by reference, not
   * copied.
   */
  public SendPicParams(MessageHandler messageHandler, int picType, String picPath, Map extInfo, byte[] picMd5, long fileSize, long fileId, long toUin, long msgSeq, long random, long msgTime, int retryCount, long dbId)
  {
    this.messageHandler = messageHandler;
    this.picType = picType;
    this.picPath = picPath;
    this.extInfo = extInfo;
    this.picMd5 = picMd5;
    this.fileSize = fileSize;
    this.fileId = fileId;
    this.toUin = toUin;
    this.msgSeq = msgSeq;
    this.random = random;
    this.msgTime = msgTime;
    this.retryCount = retryCount;
    this.dbId = dbId;
  }

  /**
   * Until this is called, resultCode holds 0, which equals RESULT_SUCCESS, and errMsg is null.
   */
  public void setResult(int resultCode, String errMsg)
  {
    this.resultCode = resultCode;
    this.errMsg = errMsg;
  }
}
