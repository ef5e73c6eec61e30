/*
 * Carries the parameters of one message pull for a peer uin, built either with full type,
 * sequence, time and extra info or with only the peer and its items.
 */
package unnamed;

import AccostSvc.MsgItem;

import com.tencent.mobileqq.app.MessageHandler;

import java.util.ArrayList;

public class MsgPullRequest
{
  /**
   * Neither constructor sets cookie, note, beginTime or endTime; they keep their defaults until
   * assigned directly.
   */
  public byte[] cookie;
  public String note;
  public long beginTime;
  public long endTime;
  final MessageHandler messageHandler;
  public long peerUin;
  public int msgType;
  public long msgSeq;
  public long msgTime;
  public ArrayList<MsgItem> msgItems;
  public String extraInfo;

  public MsgPullRequest(MessageHandler paramMessageHandler, long paramLong1, int paramInt, long paramLong2, long paramLong3, ArrayList<MsgItem> paramArrayList, String paramString)
  {
    this.messageHandler = paramMessageHandler;
    this.peerUin = paramLong1;
    this.msgType = paramInt;
    this.msgSeq = paramLong2;
    this.msgTime = paramLong3;
    this.msgItems = paramArrayList;
    this.extraInfo = paramString;
  }

  /**
   * This shorter form leaves msgType, msgSeq and msgTime at 0 and extraInfo null.
   */
  public MsgPullRequest(MessageHandler paramMessageHandler, long paramLong, ArrayList<MsgItem> paramArrayList)
  {
    this.messageHandler = paramMessageHandler;
    this.peerUin = paramLong;
    this.msgItems = paramArrayList;
  }
}
