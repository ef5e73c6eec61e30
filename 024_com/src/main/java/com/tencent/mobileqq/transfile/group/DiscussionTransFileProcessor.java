/*
 * Handles one file transfer in a discussion, marking the file with groupType 2 and keying its
 * messages by the discussion id with type 3000. When an upload completes, onSendFinish builds a
 * binary message and hands it to msgHandler by file type. The message has a 5-byte prefix, a
 * 12-byte header, and a TLV body carrying the file key, length, server address, port and client
 * info. sendFileMessage rewrites the stored message content with a protocol string built from the
 * file's paths and size. All packet builders read state inherited from GroupTransFileProcessor
 * (fileKey, fileLength, serverAddrs, serverIndex, groupCode, pendingSend), so that state must be
 * filled before onSendFinish runs.
 */
package com.tencent.mobileqq.transfile.group;

import ActionMsg.MsgBody;

import com.tencent.mobileqq.app.QQMessageFacade;
import com.tencent.mobileqq.app.QQMessageFacade$Message;
import com.tencent.mobileqq.data.MessageRecord;
import com.tencent.mobileqq.service.message.EmoWindow;
import com.tencent.mobileqq.transfile.FileIoHelper;
import com.tencent.mobileqq.transfile.TransfileUtile;
import com.tencent.mobileqq.utils.ActionMsgUtil;
import com.tencent.mobileqq.utils.QQRecorder;
import com.tencent.mobileqq.utils.httputils.PkgTools;
import com.tencent.qphone.base.util.QLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class DiscussionTransFileProcessor
  extends GroupTransFileProcessor
{
  private static final String TAG = "Discussion_FILE";
  private Long discussionId;
  
  public DiscussionTransFileProcessor(String discussionUin, String senderUin, boolean isSend, String path, int fileType, FileIoHelper ioHelper, int businessType)
  {
    super(discussionUin, senderUin, isSend, path, fileType, ioHelper, businessType);
    file.groupType = 2;
    // Long.parseLong throws NumberFormatException here if the discussion uin is not numeric, so
    // construction fails for such ids.
    discussionId = Long.valueOf(Long.parseLong(discussionUin));
    processorType = 1;
  }
  
  /**
   * Discussion messages use the same 0x1516 layout, so parsing is delegated to the group parser
   * unchanged.
   */
  public static GroupTransFileProcessor$ParseResult parseDiscussionMsg0x1516(byte[] data, int offset, int length, String selfUin, long time, List results)
  {
    return parseGroupMsg0x1516(data, offset, length, selfUin, time, results);
  }
  
  @Override
  public final void sendFileMessage(boolean isSuccess)
  {
    long size;
    if ((isSuccess) && (file.fileStatus == 0)) {
      size = -1L;
    } else {
      size = file.fileSize;
    }
    String protocolStr;
    if (file.fileType == 65538)
    {
      String path = file.filePath;
      if ((file.sendPath != null) && (file.sendPath.length() > 0)) {
        path = file.sendPath;
      }
      boolean flag = false;
      if (file.extraFlag == 1) {
        flag = true;
      }
      protocolStr = TransfileUtile.makeTransFileProtocolData(path, file.fileSize, file.fileType, flag);
    }
    else if (file.fileType == 2)
    {
      protocolStr = TransfileUtile.makeTransFileProtocolData(file.filePath, size, 2, false, file.protocolExtra);
      QQMessageFacade$Message lastMessage = app.getMessageFacade().getLastMessage("" + discussionId, 3000);
      // Replaces the last message's content only when it still holds originalPath, so the facade's
      // last message matches the content written to the store below.
      if ((lastMessage != null) && (lastMessage.msgContent != null) && (lastMessage.msgContent.equals(file.originalPath))) {
        lastMessage.msgContent = file.filePath;
      }
    }
    else if ((file.fileType != 1) && (file.fileType != 65537))
    {
      protocolStr = "";
    }
    else
    {
      protocolStr = TransfileUtile.makeTransFileProtocolData(file.filePath, size, 1, false, file.protocolExtra);
    }
    MessageRecord record = app.getMessageStore().findMessage(String.valueOf(discussionId), 3000, file.msgId);
    // For share-app action messages, the protocol string is placed inside the decoded body and the
    // body is re-encoded, keeping its action and shareAppID.
    if ((record != null) && (ActionMsgUtil.isShareAppActionMsg(record.msgtype)))
    {
      MsgBody body = ActionMsgUtil.decode(record.msg);
      body.msg = protocolStr;
      protocolStr = ActionMsgUtil.encode(body.msg, body.action, body.shareAppID);
      QLog.d("Discussion_FILE", "file.msgId=" + file.msgId + "\nprotocolStr=" + protocolStr);
    }
    QQMessageFacade facade = app.getMessageFacade();
    String uin = String.valueOf(discussionId);
    long msgId = file.msgId;
    facade.app.getMessageStore().updateMsgContent(uin, 3000, msgId, protocolStr);
  }
  
  @Override
  protected final long parseGroupId(String groupId)
  {
    try
    {
      long id = Long.parseLong(groupId);
      return id;
    }
    catch (Exception e) {}
    return 0L;
  }
  
  @Override
  protected final void onSendFinish()
  {
    // Runs only when a file key exists or a send is still pending. It then builds and sends the
    // message, commits the file with transferredSize equal to fileSize, clears pendingSend,
    // finishes the transfer and reports traffic.
    if ((!"".equals(fileKey)) || (pendingSend != 0))
    {
      setProgressStep(2);
      changeStatus(3);
      QLog.d("Discussion_FILE", "send group finish write db finish");
      byte[] msgBody;
      if (file.fileType == 2)
      {
        // The AMR play time is cast to a byte, so values above 127 wrap to negative, and
        // buildTlvBody then omits the play-time TLV because it requires a positive value.
        msgBody = buildSendPacket(file.fileType, (byte)QQRecorder.getAmrFilePlayTime(file.filePath));
        app.msgHandler.sendPttMsg(String.valueOf(discussionId), msgBody, file.msgId, sendListener);
      }
      else if (1011 == sourceType)
      {
        int fileType = file.fileType;
        String text = file.msgText;
        byte[] header = buildHeader(2);
        byte[] tlvBody = buildTlvBody(fileType, (byte)-1);
        String content = "\n" + text;
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        getTlvPacket(content, stream);
        byte[] textTlv = stream.toByteArray();
        // Layout: byte 0 is 1, bytes 1-2 hold 119, and bytes 3-4 hold a length covering the header
        // and tlvBody but not textTlv. The header starts at 5, followed by tlvBody and then the
        // text TLVs.
        msgBody = new byte[header.length + 5 + tlvBody.length + textTlv.length];
        msgBody[0] = 1;
        PkgTools.Word2Byte(msgBody, 1, (short)119);
        PkgTools.Word2Byte(msgBody, 3, (short)(header.length + tlvBody.length));
        PkgTools.copyData(msgBody, 5, header, header.length);
        int offset = header.length + 5;
        PkgTools.copyData(msgBody, offset, tlvBody, tlvBody.length);
        PkgTools.copyData(msgBody, tlvBody.length + offset, textTlv, textTlv.length);
        String uin = String.valueOf(discussionId);
        long msgId = file.msgId;
        long msgUid = file.msgUid;
        app.msgHandler.sendMsgWithUid(String.valueOf(uin), msgBody, msgId, msgUid, sendListener);
      }
      else
      {
        msgBody = buildSendPacket(file.fileType, (byte)-1);
        app.msgHandler.sendFileMsg(String.valueOf(discussionId), msgBody, file.msgId, sendListener);
      }
      QLog.d("Discussion_FILE", "send group finishsend msg to server finish msgbody = " + msgBody + "~~file.filePath = " + file.filePath + "~~String.valueOf(groupID) = " + discussionId + "~~String.valueOf(groupcode) = " + String.valueOf(groupCode));
      QLog.d("Discussion_FILE", "send group finishsend msg to server finish");
      file.transferredSize = file.fileSize;
      file.commit();
      // Resetting pendingSend means a repeated call with an empty fileKey sends nothing.
      pendingSend = 0;
      finishTransfer();
      app.reportTraffic(getTrafficType(file.fileType), true, file.fileSize);
    }
  }
  
  /**
   * With the 12-byte header and an N-byte TLV body, the packet is 17 + N bytes, and its length
   * word holds 12 + N.
   */
  private byte[] buildSendPacket(int fileType, byte playTime)
  {
    byte[] header = buildHeader(1);
    byte[] tlvBody = buildTlvBody(fileType, playTime);
    byte[] packet = new byte[header.length + 5 + tlvBody.length];
    packet[0] = 1;
    PkgTools.Word2Byte(packet, 1, (short)119);
    PkgTools.Word2Byte(packet, 3, (short)(header.length + tlvBody.length));
    PkgTools.copyData(packet, 5, header, header.length);
    PkgTools.copyData(packet, 5 + header.length, tlvBody, tlvBody.length);
    return packet;
  }
  
  private byte[] buildTextPacket(int fileType, String text)
  {
    byte[] header = buildHeader(2);
    byte[] tlvBody = buildTlvBody(fileType, (byte)-1);
    String content = "\n" + text;
    ByteArrayOutputStream stream = new ByteArrayOutputStream();
    getTlvPacket(content, stream);
    byte[] textTlv = stream.toByteArray();
    byte[] packet = new byte[header.length + 5 + tlvBody.length + textTlv.length];
    packet[0] = 1;
    PkgTools.Word2Byte(packet, 1, (short)119);
    PkgTools.Word2Byte(packet, 3, (short)(header.length + tlvBody.length));
    PkgTools.copyData(packet, 5, header, header.length);
    int offset = 5 + header.length;
    PkgTools.copyData(packet, offset, tlvBody, tlvBody.length);
    PkgTools.copyData(packet, offset + tlvBody.length, textTlv, textTlv.length);
    return packet;
  }
  
  /**
   * The header is a word 2052 at offset 0, a zero dword at 2, the low 32 bits of groupCode at 6
   * and packetType as a word at 10.
   */
  private byte[] buildHeader(int packetType)
  {
    byte[] header = new byte[12];
    PkgTools.Word2Byte(header, 0, (short)2052);
    PkgTools.DWord2Byte(header, 2, 0L);
    PkgTools.DWord2Byte(header, 6, (int)groupCode);
    PkgTools.Word2Byte(header, 10, (short)packetType);
    return header;
  }
  
  /**
   * The URL passes through the same TLV encoding as message text, so emoticon markers inside it
   * become emoticon TLVs.
   */
  private static byte[] makeUrlForAppShare(String url)
  {
    ByteArrayOutputStream stream = new ByteArrayOutputStream();
    getTlvPacket(url, stream);
    return stream.toByteArray();
  }
  
  // '\024' marks an emoticon whose index follows as the next char; other runs are written as text TLVs
  private static short getTlvPacket(String content, ByteArrayOutputStream stream)
  {
    int count = 0;
    for (int pos = 0; pos < content.length(); pos++)
    {
      if (content.charAt(pos) == '\024')
      {
        byte[] emoTlv = new byte[6];
        emoTlv[0] = 8;
        PkgTools.Word2Byte(emoTlv, 1, (short)3);
        int index = 0;
        for (;;)
        {
          if (index >= EmoWindow.EMOTION_POS_ARRAY.length)
          {
            index = -1;
            break;
          }
          if (EmoWindow.EMOTION_POS_ARRAY[index] == content.charAt(pos + 1)) {
            break;
          }
          index++;
        }
        if ((index != -1) && (index < EmoWindow.emoCodeToIndex.length)) {
          emoTlv[3] = ((byte)EmoWindow.emoCodeToIndex[index]);
        }
        emoTlv[4] = ((byte)content.charAt(pos));
        emoTlv[5] = ((byte)(EmoWindow.TransferTab_idx2code[content.charAt(pos + 1)] + 65));
        // Skips the emoticon index char that was just consumed.
        pos++;
        count++;
        count = (short)count;
        try
        {
          stream.write(emoTlv);
        }
        catch (IOException e)
        {
          e.printStackTrace();
        }
      }
      else
      {
        int end = content.indexOf('\024', pos);
        String part;
        if (end != -1) {
          part = content.substring(pos, end);
        } else {
          part = content.substring(pos);
        }
        byte[] bytes = part.getBytes();
        byte[] textTlv = new byte[bytes.length + 3];
        textTlv[0] = 11;
        PkgTools.Word2Byte(textTlv, 1, (short)bytes.length);
        PkgTools.copyData(textTlv, 3, bytes, bytes.length);
        // Moves pos to the run's last char because the loop increment then lands on the next
        // marker or the end.
        pos += part.length() - 1;
        count++;
        count = (short)count;
        try
        {
          stream.write(textTlv);
        }
        catch (IOException e)
        {
          e.printStackTrace();
        }
      }
    }
    return (short)count;
  }
  
  /**
   * Each TLV is a tag byte, a 2-byte big-endian length and its value. Tags are 2 for fileKey (each
   * char truncated to its low byte), 4 for fileLength as 4 bytes, 5 for the IP, 6 for the port and
   * 7 for the byte 67. Tag 8 carries client info only when non-empty, tag 9 holds 1, tag 20 is a
   * zero dword for non-voice files, and tag -2 carries a positive play time.
   */
  private byte[] buildTlvBody(int fileType, byte playTime)
  {
    ArrayList list = new ArrayList();
    short keyLength = (short)fileKey.length();
    list.add(Byte.valueOf((byte)2));
    list.add(Byte.valueOf((byte)(keyLength >> 8)));
    list.add(Byte.valueOf((byte)keyLength));
    char[] keyChars = fileKey.toCharArray();
    for (char c : keyChars) {
      list.add(Byte.valueOf((byte)c));
    }
    int length = (int)fileLength;
    list.add(Byte.valueOf((byte)4));
    list.add(Byte.valueOf((byte)0));
    list.add(Byte.valueOf((byte)4));
    list.add(Byte.valueOf((byte)(length >> 24)));
    list.add(Byte.valueOf((byte)(length >> 16)));
    list.add(Byte.valueOf((byte)(length >> 8)));
    list.add(Byte.valueOf((byte)length));
    // server address bytes are stored in reverse order
    byte[] ipBytes = new byte[4];
    ipBytes[0] = ((byte)serverAddrs[serverIndex][3]);
    ipBytes[1] = ((byte)serverAddrs[serverIndex][2]);
    ipBytes[2] = ((byte)serverAddrs[serverIndex][1]);
    ipBytes[3] = ((byte)serverAddrs[serverIndex][0]);
    long ip = PkgTools.getLongData(ipBytes, 0);
    list.add(Byte.valueOf((byte)5));
    list.add(Byte.valueOf((byte)0));
    list.add(Byte.valueOf((byte)4));
    list.add(Byte.valueOf((byte)(int)(ip >> 24)));
    list.add(Byte.valueOf((byte)(int)(ip >> 16)));
    list.add(Byte.valueOf((byte)(int)(ip >> 8)));
    list.add(Byte.valueOf((byte)(int)ip));
    int port = serverAddrs[serverIndex][4];
    list.add(Byte.valueOf((byte)6));
    list.add(Byte.valueOf((byte)0));
    list.add(Byte.valueOf((byte)4));
    list.add(Byte.valueOf((byte)(port >> 24)));
    list.add(Byte.valueOf((byte)(port >> 16)));
    list.add(Byte.valueOf((byte)(port >> 8)));
    list.add(Byte.valueOf((byte)port));
    list.add(Byte.valueOf((byte)7));
    list.add(Byte.valueOf((byte)0));
    list.add(Byte.valueOf((byte)1));
    list.add(Byte.valueOf((byte)67));
    String clientInfo = new String(app.getClientInfo());
    if (clientInfo.length() > 0)
    {
      short infoLength = (short)clientInfo.length();
      list.add(Byte.valueOf((byte)8));
      list.add(Byte.valueOf((byte)(infoLength >> 8)));
      list.add(Byte.valueOf((byte)infoLength));
      char[] infoChars = clientInfo.toCharArray();
      for (char c : infoChars) {
        list.add(Byte.valueOf((byte)c));
      }
    }
    list.add(Byte.valueOf((byte)9));
    list.add(Byte.valueOf((byte)0));
    list.add(Byte.valueOf((byte)1));
    list.add(Byte.valueOf((byte)1));
    if (fileType != 2)
    {
      list.add(Byte.valueOf((byte)20));
      list.add(Byte.valueOf((byte)0));
      list.add(Byte.valueOf((byte)4));
      list.add(Byte.valueOf((byte)0));
      list.add(Byte.valueOf((byte)0));
      list.add(Byte.valueOf((byte)0));
      list.add(Byte.valueOf((byte)0));
    }
    if (playTime > 0)
    {
      list.add(Byte.valueOf((byte)-2));
      list.add(Byte.valueOf((byte)0));
      list.add(Byte.valueOf((byte)2));
      list.add(Byte.valueOf((byte)(playTime >> 8)));
      list.add(Byte.valueOf(playTime));
    }
    // The total counts only the inner TLV bytes. Inserting at index 0 in reverse order leaves the
    // final prefix as 3, high byte, low byte.
    short totalLength = (short)list.size();
    list.add(0, Byte.valueOf((byte)totalLength));
    list.add(0, Byte.valueOf((byte)(totalLength >> 8)));
    list.add(0, Byte.valueOf((byte)3));
    byte[] result = new byte[list.size()];
    for (int index = 0; index < list.size(); index++) {
      result[index] = ((Byte)list.get(index)).byteValue();
    }
    return result;
  }
  
  @Override
  public final void clearDiscussionMsg()
  {
    // Removes this transfer's message from the discussion's message list through the facade.
    app.getMessageFacade().deleteMsg("" + discussionId, 3000, file.msgId);
  }
  
  private void sendToServer(String uin, byte[] data, long msgId, long msgUid)
  {
    app.msgHandler.sendMsgWithUid(String.valueOf(uin), data, msgId, msgUid, sendListener);
  }
}
