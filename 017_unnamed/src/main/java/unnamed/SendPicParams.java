/*
 * Bundles the inputs of one picture send and its outcome: md5, size, file id, target uin,
 * sequence, random, time, retry count and database id, plus an optional type, path and extension
 * map. Two shorter constructors fill in defaults and delegate to the full one; setResult later
 * stores the result code and error text.
 */
package unnamed;

import com.tencent.mobileqq.app.MessageHandler;

import java.util.Map;

public class SendPicParams
{
  public static final int RESULT_SUCCESS = 0;
  public String errMsg;
  /**
   * Starts at 0, the same value as RESULT_SUCCESS, until setResult is called.
   */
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

  public SendPicParams(MessageHandler paramMessageHandler, byte[] paramArrayOfByte, long paramLong1, long paramLong2, long paramLong3, long paramLong4, long paramLong5, long paramLong6, int paramInt, long paramLong7)
  {
    // Fixes picType at 0 and both picPath and extInfo at null.
    this(paramMessageHandler, 0, null, null, paramArrayOfByte, paramLong1, paramLong2, paramLong3, paramLong4, paramLong5, paramLong6, paramInt, paramLong7);
  }

  public SendPicParams(MessageHandler paramMessageHandler, Map paramMap, byte[] paramArrayOfByte, long paramLong1, long paramLong2, long paramLong3, long paramLong4, long paramLong5, long paramLong6, int paramInt, long paramLong7)
  {
    this(paramMessageHandler, 0, null, paramMap, paramArrayOfByte, paramLong1, paramLong2, paramLong3, paramLong4, paramLong5, paramLong6, paramInt, paramLong7);
  }

  /**
   * The seven longs map in order to fileSize, fileId, toUin, msgSeq, random, msgTime and, after
   * retryCount, dbId; swapping two of them still compiles.
   */
  public SendPicParams(MessageHandler paramMessageHandler, int paramInt1, String paramString, Map paramMap, byte[] paramArrayOfByte, long paramLong1, long paramLong2, long paramLong3, long paramLong4, long paramLong5, long paramLong6, int paramInt2, long paramLong7)
  {
    this.messageHandler = paramMessageHandler;
    this.picType = paramInt1;
    this.picPath = paramString;
    this.extInfo = paramMap;
    this.picMd5 = paramArrayOfByte;
    this.fileSize = paramLong1;
    this.fileId = paramLong2;
    this.toUin = paramLong3;
    this.msgSeq = paramLong4;
    this.random = paramLong5;
    this.msgTime = paramLong6;
    this.retryCount = paramInt2;
    this.dbId = paramLong7;
  }

  public void setResult(int paramInt, String paramString)
  {
    this.resultCode = paramInt;
    this.errMsg = paramString;
  }
}
