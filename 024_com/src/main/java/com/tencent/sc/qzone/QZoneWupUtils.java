/*
 * Builds length-framed request buffers for calls to named remote servants and functions, and
 * strips that frame from a received buffer. Each builder gets a fresh UniPacket from createQZPack
 * (fixed header fields plus the caller's uin), sets the servant and function names, and puts the
 * call arguments in a UniAttribute. It then encodes the attribute into the packet under "cannon",
 * encodes the packet, and passes the bytes to makeWupBuff, which adds the length prefix that
 * getWupBuff later reads. Nothing is shared between calls. The builders that have a try block log
 * failures and return null; the last four have none, so their exceptions reach the caller.
 */
package com.tencent.sc.qzone;

import cannon.GPSPoint;
import cannon.GSMCell;

import com.qq.jce.wup.UniAttribute;
import com.qq.jce.wup.UniPacket;
import com.tencent.qphone.base.util.QLog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Only static members; no instance state, so concurrent calls do not interfere with each other and
 * each builder call starts from a new packet.
 */
public class QZoneWupUtils
{
  private static final String TAG = "QZoneWupUtils";

  /**
   * Header uin is parsed with Long.parseLong outside any try here, so a null, empty or non-digit
   * uin throws NumberFormatException out of this method; the builders' own try blocks are what
   * turn that into a null result.
   */
  public static UniPacket createQZPack(String uin)
  {
    QLog.d("QZoneWupUtils", "UIN==" + uin);
    UniPacket packet = new UniPacket();
    addHeader(packet);
    packet.put("uin", Long.parseLong(uin));
    return packet;
  }

  /**
   * Same header as the other overload but with no "uin" entry, for packets that do not identify a
   * user at the header level.
   */
  public static UniPacket createQZPack()
  {
    UniPacket packet = new UniPacket();
    addHeader(packet);
    return packet;
  }

  /**
   * Writes the fields common to every request. All values are fixed constants, so two packets
   * built from the same arguments carry identical headers.
   */
  public static void addHeader(UniPacket packet)
  {
    packet.setEncodeName("utf-8");
    packet.put("sid", "sid");
    packet.put("version", Integer.valueOf(10));
    packet.put("Q-UA", "AQC_A1_01/100083&NA/000000&ADR&NA&Android&V2");
    packet.put("uver", Integer.valueOf(0));
    packet.put("rver", Integer.valueOf(0));
    // Default request id. Builders that take a requestID argument call setRequestId after
    // createQZPack returns, and that later call replaces 123.
    packet.setRequestId(123);
  }

  /**
   * Feed list request: paging, flag, category and last feed time go in the attribute. The uin is
   * parsed twice, once for the header and once for the attribute, so a bad uin fails in
   * createQZPack before any attribute work starts.
   */
  public static byte[] getFeedListWup(String uin, int page_size, int page_num, int flag, String category, int lastFeedTime)
  {
    // Stays null if any step throws, so callers have to test the return value instead of catching
    // an exception.
    byte[] result = null;
    try
    {
      UniPacket packet = createQZPack(uin);

      packet.setServantName("FeedServer");
      packet.setFuncName("getFeedList");
      // A fixed mask is placed on the outer packet next to the header fields, not inside the
      // attribute; other builders take the mask as a parameter instead.
      packet.put("mask", Integer.valueOf(815554));
      UniAttribute attribute = new UniAttribute();
      attribute.setEncodeName("utf-8");
      attribute.put("uin", Long.valueOf(Long.parseLong(uin)));
      attribute.put("ps", Integer.valueOf(page_size));
      attribute.put("pn", Integer.valueOf(page_num));
      attribute.put("flag", Integer.valueOf(flag));
      attribute.put("cat", category);
      attribute.put("lastfeedtime", Integer.valueOf(lastFeedTime));
      // The attribute is encoded to bytes first and nested under "cannon", so the outer packet
      // carries the call arguments as one opaque byte array.
      packet.put("cannon", attribute.encode());
      // Framing is the last step. makeWupBuff returns null if its write fails, and in that case
      // result stays null with no log entry from this method.
      result = makeWupBuff(packet.encode());
    }
    catch (Exception e)
    {
      QLog.w("QZoneWupUtils", "Exception", e);
    }
    return result;
  }

  /**
   * Friend feed request for a time window and count. The uin is used only in the header and the
   * attribute, and targetUin is optional as shown below.
   */
  public static byte[] getFriendFeedWup(String uin, long targetUin, int begin, int end, int count, int newFlag, int filter, int mask)
  {
    byte[] result = null;
    try
    {
      UniPacket params = createQZPack(uin);

      params.setServantName("FeedServer");
      params.setFuncName("getFriendFeed");
      UniAttribute uniAttribute = new UniAttribute();
      uniAttribute.setEncodeName("utf-8");
      uniAttribute.put("uin", Long.valueOf(Long.parseLong(uin)));
      // A zero targetUin means "not given": the key is left out of the attribute entirely instead
      // of being sent as 0.
      if (targetUin != 0L)
        uniAttribute.put("targetUin", Long.valueOf(targetUin));
      uniAttribute.put("beginfeedtime", Integer.valueOf(begin));
      uniAttribute.put("endfeedtime", Integer.valueOf(end));
      uniAttribute.put("count", Integer.valueOf(count));
      // The receiver sees the key names, not the parameter names: newFlag goes out as
      // "newFeedDate" and filter as "comrel".
      uniAttribute.put("newFeedDate", Integer.valueOf(newFlag));
      uniAttribute.put("comrel", Integer.valueOf(filter));
      uniAttribute.put("mask", Integer.valueOf(mask));
      params.put("cannon", uniAttribute.encode());
      result = makeWupBuff(params.encode());
    }
    catch (Exception e)
    {
      QLog.w("QZoneWupUtils", "Exception", e);
    }
    return result;
  }

  /**
   * Unlike getFriendFeedWup, the caller's uin appears only in the header; hostUin is parsed into
   * "buid". A null or non-numeric hostUin is caught and gives null.
   */
  public static byte[] getFriendFeedV2Wup(String uin, String hostUin, String category, int count, int afterTimestamp, String cachedTimestamp, int filter, int mask)
  {
    byte[] result = null;
    try
    {
      UniPacket packet = createQZPack(uin);

      packet.setServantName("FeedServer");
      packet.setFuncName("getFriendFeedV2");
      UniAttribute attribute = new UniAttribute();
      attribute.setEncodeName("utf-8");
      attribute.put("buid", Long.valueOf(Long.parseLong(hostUin)));
      attribute.put("cat", category);
      attribute.put("ps", Integer.valueOf(count));
      attribute.put("aftertimestamp", Integer.valueOf(afterTimestamp));
      attribute.put("cachedtimestamp", cachedTimestamp);
      attribute.put("comrel", Integer.valueOf(filter));
      // Here the mask argument goes on the outer packet, not into the attribute as
      // getFriendFeedWup does.
      packet.put("mask", Integer.valueOf(mask));
      // Width and height are fixed at 400 each; the caller cannot change them.
      attribute.put("w", Integer.valueOf(400));
      attribute.put("h", Integer.valueOf(400));
      packet.put("cannon", attribute.encode());
      result = makeWupBuff(packet.encode());
    }
    catch (Exception e)
    {
      QLog.w("QZoneWupUtils", "Exception", e);
    }
    return result;
  }

  /**
   * Blog creation request. Success returns from inside the try; the two catch blocks only differ
   * in the label they log, and both fall through to return null.
   */
  public static byte[] addBlogInfoWUP(String uin, String category, String title, String content, boolean isShowSignature)
  {
    try
    {
      UniPacket packet = createQZPack(uin);
      packet.setServantName("BlogServer");
      packet.setFuncName("addBlogInfo");
      UniAttribute attribute = new UniAttribute();
      attribute.setEncodeName("utf-8");
      attribute.put("category", category);
      attribute.put("title", title);
      attribute.put("content", content);
      attribute.put("isShowSignature", Boolean.valueOf(isShowSignature));
      packet.put("cannon", attribute.encode());
      return makeWupBuff(packet.encode());
    }
    catch (RuntimeException e)
    {
      // RuntimeException, such as NumberFormatException from a bad uin, must be caught before
      // Exception, because Java rejects a subclass catch placed after its superclass.
      QLog.w("QZoneWupUtils", "RuntimeException", e);
    }
    catch (Exception e)
    {
      QLog.w("QZoneWupUtils", "Exception", e);
    }
    // Reached only after one of the catch blocks has logged.
    return null;
  }

  /**
   * Same shape as addBlogInfoWUP, with blogId in place of the signature flag; the key is spelled
   * "blogId" with a capital I.
   */
  public static byte[] modifyBlogInfoWUP(String uin, String category, String title, String content, int blogId)
  {
    try
    {
      UniPacket packet = createQZPack(uin);
      packet.setServantName("BlogServer");
      packet.setFuncName("modifyBlogInfo");
      UniAttribute attribute = new UniAttribute();
      attribute.setEncodeName("utf-8");
      attribute.put("category", category);
      attribute.put("title", title);
      attribute.put("content", content);
      attribute.put("blogId", Integer.valueOf(blogId));
      packet.put("cannon", attribute.encode());
      return makeWupBuff(packet.encode());
    }
    catch (RuntimeException e)
    {
      QLog.w("QZoneWupUtils", "RuntimeException", e);
    }
    catch (Exception e)
    {
      QLog.w("QZoneWupUtils", "Exception", e);
    }
    return null;
  }

  /**
   * Deletion sends only the blog id, under the lower-case key "blogid"; the owner is identified
   * only by the header uin.
   */
  public static byte[] delBlogInfoWUP(String uin, int blogId)
  {
    try
    {
      UniPacket packet = createQZPack(uin);
      packet.setServantName("BlogServer");
      packet.setFuncName("delBlogInfo");
      UniAttribute attribute = new UniAttribute();
      attribute.setEncodeName("utf-8");
      attribute.put("blogid", Integer.valueOf(blogId));
      packet.put("cannon", attribute.encode());
      return makeWupBuff(packet.encode());
    }
    catch (RuntimeException e)
    {
      QLog.w("QZoneWupUtils", "RuntimeException", e);
    }
    catch (Exception e)
    {
      QLog.w("QZoneWupUtils", "Exception", e);
    }
    return null;
  }

  /**
   * Blog title page request. The page size, page number, category and sort are always sent; the
   * host uin is optional.
   */
  public static byte[] getBlogTitleListWUP(String uin, String hostUin, int page_size, int page_num, String category, int sort, int reserved1, int reserved2)
  {
    try
    {
      UniPacket params = createQZPack(uin);
      params.setServantName("BlogServer");
      params.setFuncName("getBlogTitleList");
      UniAttribute attribute = new UniAttribute();
      attribute.setEncodeName("utf-8");
      // A null hostUin leaves the "uin" key out instead of failing, but an empty or non-numeric
      // string still reaches parseLong and makes the method return null.
      if (hostUin != null)
        attribute.put("uin", Long.valueOf(Long.parseLong(hostUin)));
      attribute.put("ps", Integer.valueOf(page_size));
      attribute.put("pn", Integer.valueOf(page_num));
      attribute.put("cat", category);
      attribute.put("sort", Integer.valueOf(sort));
      params.put("cannon", attribute.encode());
      return makeWupBuff(params.encode());
    }
    catch (RuntimeException e)
    {
      QLog.w("QZoneWupUtils", "RuntimeException", e);
    }
    catch (Exception e)
    {
      QLog.w("QZoneWupUtils", "Exception", e);
    }
    return null;
  }

  /**
   * Friend blog page request. friendUin is parsed into the attribute's "uin", so it must be a
   * decimal number that fits in a long.
   */
  public static byte[] listFriendBlogWUP(String uin, String friendUin, int page_size, int page_num)
  {
    try
    {
      UniPacket packet = createQZPack(uin);
      packet.setServantName("BlogServer");
      packet.setFuncName("listFriendBlog");
      UniAttribute attribute = new UniAttribute();
      attribute.setEncodeName("utf-8");
      attribute.put("uin", Long.valueOf(Long.parseLong(friendUin)));
      attribute.put("ps", Integer.valueOf(page_size));
      attribute.put("pn", Integer.valueOf(page_num));
      packet.put("cannon", attribute.encode());
      return makeWupBuff(packet.encode());
    }
    catch (RuntimeException e)
    {
      QLog.w("QZoneWupUtils", "RuntimeException", e);
    }
    catch (Exception e)
    {
      QLog.w("QZoneWupUtils", "Exception", e);
    }
    return null;
  }

  /**
   * Quote request carrying the source uin, blog id and category. Both uin and fromUin must parse
   * as longs or the result is null.
   */
  public static byte[] quoteBlogByIdWUP(String uin, String fromUin, int blogId, String category)
  {
    try
    {
      UniPacket params = createQZPack(uin);
      params.setServantName("BlogServer");
      params.setFuncName("quoteBlogById");
      UniAttribute attribute = new UniAttribute();
      attribute.setEncodeName("utf-8");
      attribute.put("fromUin", Long.valueOf(Long.parseLong(fromUin)));
      attribute.put("category", category);
      attribute.put("blogid", Integer.valueOf(blogId));
      params.put("cannon", attribute.encode());
      return makeWupBuff(params.encode());
    }
    catch (RuntimeException e)
    {
      QLog.w("QZoneWupUtils", "RuntimeException", e);
    }
    catch (Exception e)
    {
      QLog.w("QZoneWupUtils", "Exception", e);
    }
    return null;
  }

  /**
   * Same null-host rule as getBlogTitleListWUP; with a null hostUin the encoded attribute holds no
   * keys at all.
   */
  public static byte[] getCategoryListWUP(String uin, String hostUin)
  {
    try
    {
      UniPacket params = createQZPack(uin);
      params.setServantName("BlogServer");
      params.setFuncName("getCategoryList");
      UniAttribute attribute = new UniAttribute();
      attribute.setEncodeName("utf-8");
      if (hostUin != null)
        attribute.put("uin", Long.valueOf(Long.parseLong(hostUin)));
      params.put("cannon", attribute.encode());
      return makeWupBuff(params.encode());
    }
    catch (RuntimeException e)
    {
      QLog.w("QZoneWupUtils", "RuntimeException", e);
    }
    catch (Exception e)
    {
      QLog.w("QZoneWupUtils", "Exception", e);
    }
    return null;
  }

  /**
   * Two numeric strings are parsed (hostUin into "buid", commentUin into "cmtuin"), while tid and
   * commentId are passed as text without any check.
   */
  public static byte[] getCommentReplyNewWUP(String uin, String hostUin, String tid, String commentId, String commentUin, int page_size, int page_num)
  {
    try
    {
      UniPacket packet = createQZPack(uin);
      packet.setServantName("MoodServer");
      packet.setFuncName("getCommentReplyNew");
      UniAttribute attribute = new UniAttribute();
      attribute.setEncodeName("utf-8");
      attribute.put("buid", Long.valueOf(Long.parseLong(hostUin)));
      attribute.put("tid", tid);
      attribute.put("cmtid", commentId);
      attribute.put("cmtuin", Long.valueOf(Long.parseLong(commentUin)));
      attribute.put("ps", Integer.valueOf(page_size));
      attribute.put("pn", Integer.valueOf(page_num));
      packet.put("cannon", attribute.encode());
      return makeWupBuff(packet.encode());
    }
    catch (RuntimeException e)
    {
      QLog.w("QZoneWupUtils", "RuntimeException", e);
    }
    catch (Exception e)
    {
      QLog.w("QZoneWupUtils", "Exception", e);
    }
    return null;
  }

  /**
   * The parameter order is page_num before page_size, the reverse of most builders here; callers
   * passing positional arguments must follow it.
   */
  public static byte[] getMessageListWUP(String uin, String hostUin, int page_num, int page_size, int requestID)
  {
    try
    {
      UniPacket packet = createQZPack(uin);
      // Replaces the default request id 123 from addHeader with the caller's value.
      packet.setRequestId(requestID);
      packet.setServantName("MessageServer");
      packet.setFuncName("getMessageList");
      UniAttribute attribute = new UniAttribute();
      attribute.setEncodeName("utf-8");
      attribute.put("uin", Long.valueOf(Long.parseLong(hostUin)));
      attribute.put("pn", Integer.valueOf(page_num));
      attribute.put("ps", Integer.valueOf(page_size));
      packet.put("cannon", attribute.encode());
      return makeWupBuff(packet.encode());
    }
    catch (RuntimeException e)
    {
      QLog.w("QZoneWupUtils", "RuntimeException", e);
    }
    catch (Exception e)
    {
      QLog.w("QZoneWupUtils", "Exception", e);
    }
    return null;
  }

  /**
   * Single message request. Only one catch for Exception, which also covers NumberFormatException,
   * so every failure is logged under the same label.
   */
  public static byte[] getMessageWup(String uin, String hostUin, int msgId)
  {
    byte[] result = null;
    try
    {
      UniPacket packet = createQZPack(uin);
      packet.setServantName("MessageServer");
      packet.setFuncName("getMessage");
      UniAttribute attribute = new UniAttribute();
      attribute.setEncodeName("utf-8");
      attribute.put("uin", Long.valueOf(Long.parseLong(hostUin)));
      attribute.put("msgid", Integer.valueOf(msgId));
      packet.put("cannon", attribute.encode());
      result = makeWupBuff(packet.encode());
    }
    catch (Exception e)
    {
      QLog.w("QZoneWupUtils", "Exception", e);
    }
    return result;
  }

  /**
   * Single blog request keyed by the host uin and blog id.
   */
  public static byte[] getBlogInfoWup(String uin, String hostUin, int blogId)
  {
    byte[] result = null;
    try
    {
      UniPacket packet = createQZPack(uin);
      packet.setServantName("BlogServer");
      packet.setFuncName("getBlogInfo");
      UniAttribute attribute = new UniAttribute();
      attribute.setEncodeName("utf-8");
      attribute.put("uin", Long.valueOf(Long.parseLong(hostUin)));
      attribute.put("blogid", Integer.valueOf(blogId));
      packet.put("cannon", attribute.encode());
      result = makeWupBuff(packet.encode());
    }
    catch (Exception e)
    {
      QLog.w("QZoneWupUtils", "Exception", e);
    }
    return result;
  }

  /**
   * New mood post. The uin is parsed for the header and again for the attribute; the flag argument
   * is sent under the "tweet" key.
   */
  public static byte[] addMoodNewWup(String uin, String content, int flag, int emotion, String address, GPSPoint gpsPoint, GSMCell gsmCell)
  {
    byte[] result = null;
    try
    {
      UniPacket packet = createQZPack(uin);
      packet.setServantName("MoodServer");
      packet.setFuncName("addMoodNew");
      UniAttribute attribute = new UniAttribute();
      attribute.setEncodeName("utf-8");
      attribute.put("uin", Long.valueOf(Long.parseLong(uin)));
      attribute.put("emotion", Integer.valueOf(emotion));
      attribute.put("con", content);
      attribute.put("tweet", Integer.valueOf(flag));
      // Location data is attached only with a non-empty address: a null or empty address drops
      // "addr", "gps" and "gsm" together, even if gpsPoint and gsmCell are set.
      if ((address != null) && (address.length() > 0))
      {
        attribute.put("addr", address);
        attribute.put("gps", gpsPoint);
        attribute.put("gsm", gsmCell);
      }
      packet.put("cannon", attribute.encode());
      result = makeWupBuff(packet.encode());
    }
    catch (Exception e)
    {
      QLog.w("QZoneWupUtils", "Exception", e);
    }
    return result;
  }

  /**
   * Blog comment page request with a fixed mask of 2 on the packet; getWupBuffer(String, long,
   * int) sends the same function with a fixed first page of 20.
   */
  public static byte[] getCommentListWup(String uin, String hostUin, int blogId, int page_size, int page_num)
  {
    byte[] result = null;
    try
    {
      UniPacket packet = createQZPack(uin);
      packet.put("mask", Integer.valueOf(2));
      packet.setServantName("BlogServer");
      packet.setFuncName("getCommentList");
      UniAttribute attribute = new UniAttribute();
      attribute.setEncodeName("utf-8");
      attribute.put("uin", Long.valueOf(Long.parseLong(hostUin)));
      attribute.put("blogid", Integer.valueOf(blogId));
      attribute.put("ps", Integer.valueOf(page_size));
      attribute.put("pn", Integer.valueOf(page_num));
      packet.put("cannon", attribute.encode());
      result = makeWupBuff(packet.encode());
    }
    catch (Exception e)
    {
      QLog.w("QZoneWupUtils", "Exception", e);
    }
    return result;
  }

  /**
   * Mood comment request; the tid is sent as text and hostUin is parsed into "buid".
   */
  public static byte[] addCommentNewWup(String uin, String tid, String hostUin, String content, int requestID)
  {
    byte[] result = null;
    try
    {
      UniPacket packet = createQZPack(uin);
      packet.setRequestId(requestID);
      packet.setServantName("MoodServer");
      packet.setFuncName("addCommentNew");
      UniAttribute attribute = new UniAttribute();
      attribute.setEncodeName("utf-8");
      attribute.put("tid", tid);
      attribute.put("buid", Long.valueOf(Long.parseLong(hostUin)));
      attribute.put("con", content);
      packet.put("cannon", attribute.encode());
      result = makeWupBuff(packet.encode());
    }
    catch (Exception e)
    {
      QLog.w("QZoneWupUtils", "Exception", e);
    }
    return result;
  }

  /**
   * Mood comment reply. Four strings must parse as longs for a non-null result: uin, hostUin,
   * commentUin and commentId.
   */
  public static byte[] addMoodCommentReplyWup(String uin, String tid, String hostUin, String commentUin, String commentId, String content, int requestID)
  {
    byte[] result = null;
    try
    {
      UniPacket packet = createQZPack(uin);
      packet.setRequestId(requestID);
      packet.setServantName("MoodServer");
      packet.setFuncName("addReplyNew");
      UniAttribute attribute = new UniAttribute();
      attribute.setEncodeName("utf-8");
      attribute.put("tid", tid);
      attribute.put("buid", Long.valueOf(Long.parseLong(hostUin)));
      attribute.put("cmtuin", Long.valueOf(Long.parseLong(commentUin)));
      // only validates that the comment id is numeric; it is sent as a string
      Long.parseLong(commentId);
      attribute.put("cmtid", commentId);
      attribute.put("con", content);
      packet.put("cannon", attribute.encode());
      result = makeWupBuff(packet.encode());
    }
    catch (Exception e)
    {
      QLog.w("QZoneWupUtils", "Exception", e);
    }
    return result;
  }

  /**
   * Blog comment request; ownerUin is parsed into "ownerid", and the caller's request id replaces
   * the default.
   */
  public static byte[] addCommentWup(String uin, String ownerUin, int blogId, String content, int requestID)
  {
    byte[] result = null;
    try
    {
      UniPacket packet = createQZPack(uin);
      packet.setRequestId(requestID);
      packet.setServantName("BlogServer");
      packet.setFuncName("addComment");
      UniAttribute attribute = new UniAttribute();
      attribute.setEncodeName("utf-8");
      attribute.put("ownerid", Long.valueOf(Long.parseLong(ownerUin)));
      attribute.put("blogid", Integer.valueOf(blogId));
      attribute.put("content", content);
      packet.put("cannon", attribute.encode());
      result = makeWupBuff(packet.encode());
    }
    catch (Exception e)
    {
      QLog.w("QZoneWupUtils", "Exception", e);
    }
    return result;
  }

  /**
   * Blog comment reply. Here the comment id is an int sent as an integer, unlike the string
   * "cmtid" of the mood reply builder.
   */
  public static byte[] addCommentReplyWup(String uin, String ownerUin, int blogId, int commentId, String content, int requestID)
  {
    byte[] result = null;
    try
    {
      UniPacket packet = createQZPack(uin);
      packet.setRequestId(requestID);
      packet.setServantName("BlogServer");
      packet.setFuncName("addCommentReply");
      UniAttribute attribute = new UniAttribute();
      attribute.setEncodeName("utf-8");
      attribute.put("ownerid", Long.valueOf(Long.parseLong(ownerUin)));
      attribute.put("blogid", Integer.valueOf(blogId));
      attribute.put("commentid", Integer.valueOf(commentId));
      attribute.put("content", content);
      packet.put("cannon", attribute.encode());
      result = makeWupBuff(packet.encode());
    }
    catch (Exception e)
    {
      QLog.w("QZoneWupUtils", "Exception", e);
    }
    return result;
  }

  /**
   * Photo page request with a fixed mask of 4 on the packet. Note the parameter order page_num
   * then page_size, while the attribute puts "ps" before "pn".
   */
  public static byte[] getPhotoWup(String uin, String ownerUin, String albumId, String photoId, int page_num, int page_size)
  {
    byte[] result = null;
    try
    {
      UniPacket packet = createQZPack(uin);
      packet.setServantName("AlbumServer");
      packet.setFuncName("getPhoto");
      packet.put("mask", Integer.valueOf(4));
      UniAttribute attribute = new UniAttribute();
      attribute.setEncodeName("utf-8");
      attribute.put("muin", Long.valueOf(Long.parseLong(ownerUin)));
      attribute.put("albumid", albumId);
      attribute.put("photoid", photoId);
      attribute.put("ps", Integer.valueOf(page_size));
      attribute.put("pn", Integer.valueOf(page_num));
      packet.put("cannon", attribute.encode());
      result = makeWupBuff(packet.encode());
    }
    catch (Exception e)
    {
      QLog.w("QZoneWupUtils", "Exception", e);
    }
    return result;
  }

  /**
   * Photo comment request; album and photo ids are sent as text without any check, and the owner
   * is parsed into "muin".
   */
  public static byte[] addPhotoCommentWup(String uin, String ownerUin, String albumId, String photoId, String content)
  {
    byte[] result = null;
    try
    {
      UniPacket packet = createQZPack(uin);
      packet.setServantName("AlbumServer");
      packet.setFuncName("addPhotoComment");
      UniAttribute attribute = new UniAttribute();
      attribute.setEncodeName("utf-8");
      attribute.put("muin", Long.valueOf(Long.parseLong(ownerUin)));
      attribute.put("albumid", albumId);
      attribute.put("photoid", photoId);
      attribute.put("content", content);
      packet.put("cannon", attribute.encode());
      result = makeWupBuff(packet.encode());
    }
    catch (Exception e)
    {
      QLog.w("QZoneWupUtils", "Exception", e);
    }
    return result;
  }

  /**
   * The requestID is set after the header, so it overrides the default 123 from addHeader.
   */
  public static byte[] addPhotoCommentReplyWup(String uin, String ownerUin, int commentId, String albumId, String photoId, String content, int requestID)
  {
    // The reply text is sent under "replyContent", not "content" as in addPhotoCommentWup, and the
    // function name sent is "addReply".
    byte[] result = null;
    try
    {
      UniPacket packet = createQZPack(uin);
      packet.setRequestId(requestID);
      packet.setServantName("AlbumServer");
      packet.setFuncName("addReply");
      UniAttribute attribute = new UniAttribute();
      attribute.setEncodeName("utf-8");
      attribute.put("muin", Long.valueOf(Long.parseLong(ownerUin)));
      attribute.put("cmtid", Integer.valueOf(commentId));
      attribute.put("albumid", albumId);
      attribute.put("photoid", photoId);
      attribute.put("replyContent", content);
      packet.put("cannon", attribute.encode());
      result = makeWupBuff(packet.encode());
    }
    catch (Exception e)
    {
      QLog.w("QZoneWupUtils", "Exception", e);
    }
    return result;
  }

  /**
   * Mood detail request with a fixed mask of 4; the getWupBuffer overload taking a long buid calls
   * the same function with mask 916 and needs no parsing of the host.
   */
  public static byte[] getMoodNewWup(String uin, String hostUin, String tid, int page_size, int page_num)
  {
    byte[] result = null;
    try
    {
      UniPacket packet = createQZPack(uin);
      packet.setServantName("MoodServer");
      packet.setFuncName("getMoodNew");
      packet.put("mask", Integer.valueOf(4));
      UniAttribute attribute = new UniAttribute();
      attribute.setEncodeName("utf-8");
      attribute.put("buid", Long.valueOf(Long.parseLong(hostUin)));
      attribute.put("tid", tid);
      attribute.put("ps", Integer.valueOf(page_size));
      attribute.put("pn", Integer.valueOf(page_num));
      packet.put("cannon", attribute.encode());
      result = makeWupBuff(packet.encode());
    }
    catch (Exception e)
    {
      QLog.w("QZoneWupUtils", "Exception", e);
    }
    return result;
  }

  /**
   * Guestbook message request; the two boolean flags are boxed and sent as booleans, and ownerUin
   * must parse as a long.
   */
  public static byte[] addMessageWup(String uin, String ownerUin, boolean isShowSign, boolean isVerified, String content)
  {
    byte[] result = null;
    try
    {
      UniPacket packet = createQZPack(uin);
      packet.setServantName("MessageServer");
      packet.setFuncName("addMessage");
      UniAttribute attribute = new UniAttribute();
      attribute.setEncodeName("utf-8");
      attribute.put("ownerid", Long.valueOf(Long.parseLong(ownerUin)));
      attribute.put("isshowsign", Boolean.valueOf(isShowSign));
      attribute.put("isverified", Boolean.valueOf(isVerified));
      attribute.put("content", content);
      packet.put("cannon", attribute.encode());
      result = makeWupBuff(packet.encode());
    }
    catch (Exception e)
    {
      QLog.w("QZoneWupUtils", "Exception", e);
    }
    return result;
  }

  /**
   * Message reply request. "archive" is always sent as 0, whatever the caller passes.
   */
  public static byte[] addMessageReplyWup(String uin, String ownerUin, int messageId, int reserved, String content)
  {
    byte[] result = null;
    try
    {
      UniPacket packet = createQZPack(uin);
      packet.setServantName("MessageServer");
      packet.setFuncName("addMessageReply");
      UniAttribute attribute = new UniAttribute();
      attribute.setEncodeName("utf-8");
      attribute.put("ownerid", Long.valueOf(Long.parseLong(ownerUin)));
      attribute.put("messageid", Integer.valueOf(messageId));
      attribute.put("content", content);
      attribute.put("archive", Integer.valueOf(0));
      packet.put("cannon", attribute.encode());
      result = makeWupBuff(packet.encode());
    }
    catch (Exception e)
    {
      QLog.w("QZoneWupUtils", "Exception", e);
    }
    return result;
  }

  /**
   * Portrait request for a single host uin.
   */
  public static byte[] getUserPortraitWup(String uin, String hostUin)
  {
    byte[] result = null;
    try
    {
      UniPacket packet = createQZPack(uin);
      packet.setServantName("QzoneServer");
      packet.setFuncName("getUserPortrait");
      UniAttribute attribute = new UniAttribute();
      attribute.setEncodeName("utf-8");
      attribute.put("uin", Long.valueOf(Long.parseLong(hostUin)));
      packet.put("cannon", attribute.encode());
      result = makeWupBuff(packet.encode());
    }
    catch (Exception e)
    {
      QLog.w("QZoneWupUtils", "Exception", e);
    }
    return result;
  }

  /**
   * The uin list is sent as one string exactly as given; nothing here splits or checks it, so its
   * format is the caller's responsibility.
   */
  public static byte[] getUserPortraitBatchWup(String uin, String uinList)
  {
    byte[] result = null;
    try
    {
      UniPacket packet = createQZPack(uin);
      packet.setServantName("QzoneServer");
      packet.setFuncName("getUserPortraitBatch");
      UniAttribute attribute = new UniAttribute();
      attribute.setEncodeName("utf-8");
      attribute.put("uinlist", uinList);
      packet.put("cannon", attribute.encode());
      result = makeWupBuff(packet.encode());
    }
    catch (Exception e)
    {
      QLog.w("QZoneWupUtils", "Exception", e);
    }
    return result;
  }

  /**
   * The list is passed to the attribute unchanged; any failure while encoding it is caught and
   * gives null.
   */
  public static byte[] getUserNickBatchWup(String uin, ArrayList uinList)
  {
    byte[] result = null;
    try
    {
      UniPacket packet = createQZPack(uin);
      packet.setServantName("QzoneServer");
      packet.setFuncName("getUserNickBatch");
      UniAttribute attribute = new UniAttribute();
      attribute.setEncodeName("utf-8");
      attribute.put("touin", uinList);
      packet.put("cannon", attribute.encode());
      result = makeWupBuff(packet.encode());
    }
    catch (Exception e)
    {
      QLog.w("QZoneWupUtils", "Exception", e);
    }
    return result;
  }

  /**
   * Album page request; the visibility flag is sent as a boolean under "isvisible".
   */
  public static byte[] getAlbumListWup(String uin, String hostUin, int page_size, int page_num, boolean isVisible)
  {
    byte[] result = null;
    try
    {
      UniPacket packet = createQZPack(uin);
      packet.setServantName("AlbumServer");
      packet.setFuncName("getAlbumList");
      UniAttribute attribute = new UniAttribute();
      attribute.setEncodeName("utf-8");
      attribute.put("uin", Long.valueOf(Long.parseLong(hostUin)));
      attribute.put("ps", Integer.valueOf(page_size));
      attribute.put("pn", Integer.valueOf(page_num));
      attribute.put("isvisible", Boolean.valueOf(isVisible));
      packet.put("cannon", attribute.encode());
      result = makeWupBuff(packet.encode());
    }
    catch (Exception e)
    {
      QLog.w("QZoneWupUtils", "Exception", e);
    }
    return result;
  }

  /**
   * Album count request keyed by host uin and album id.
   */
  public static byte[] getAlbumCountWup(String uin, String hostUin, String albumId)
  {
    byte[] result = null;
    try
    {
      UniPacket packet = createQZPack(uin);
      packet.setServantName("AlbumServer");
      packet.setFuncName("getAlbumCount");
      UniAttribute attribute = new UniAttribute();
      attribute.setEncodeName("utf-8");
      attribute.put("uin", Long.valueOf(Long.parseLong(hostUin)));
      attribute.put("albumid", albumId);
      packet.put("cannon", attribute.encode());
      result = makeWupBuff(packet.encode());
    }
    catch (Exception e)
    {
      QLog.w("QZoneWupUtils", "Exception", e);
    }
    return result;
  }

  /**
   * Photo id page request; the answer string is forwarded as given, null included, to the
   * attribute.
   */
  public static byte[] getPhotoIdListWup(String uin, String hostUin, String albumId, int page_size, int page_num, String answer)
  {
    byte[] result = null;
    try
    {
      UniPacket packet = createQZPack(uin);
      packet.setServantName("AlbumServer");
      packet.setFuncName("getPhotoIdList");
      UniAttribute attribute = new UniAttribute();
      attribute.setEncodeName("utf-8");
      attribute.put("uin", Long.valueOf(Long.parseLong(hostUin)));
      attribute.put("albumid", albumId);
      attribute.put("ps", Integer.valueOf(page_size));
      attribute.put("pn", Integer.valueOf(page_num));
      attribute.put("answer", answer);
      packet.put("cannon", attribute.encode());
      result = makeWupBuff(packet.encode());
    }
    catch (Exception e)
    {
      QLog.w("QZoneWupUtils", "Exception", e);
    }
    return result;
  }

  /**
   * Photo page request with the same key layout as getPhotoIdListWup minus the answer.
   */
  public static byte[] getPhotoListWup(String uin, String hostUin, String albumId, int page_size, int page_num)
  {
    byte[] result = null;
    try
    {
      UniPacket packet = createQZPack(uin);
      packet.setServantName("AlbumServer");
      packet.setFuncName("getPhotoList");
      UniAttribute attribute = new UniAttribute();
      attribute.setEncodeName("utf-8");
      attribute.put("uin", Long.valueOf(Long.parseLong(hostUin)));
      attribute.put("albumid", albumId);
      attribute.put("ps", Integer.valueOf(page_size));
      attribute.put("pn", Integer.valueOf(page_num));
      packet.put("cannon", attribute.encode());
      result = makeWupBuff(packet.encode());
    }
    catch (Exception e)
    {
      QLog.w("QZoneWupUtils", "Exception", e);
    }
    return result;
  }

  /**
   * Photo deletion sends only album and photo ids; the owner is identified only by the header uin.
   */
  public static byte[] delPhotoWup(String uin, String albumId, String photoId)
  {
    byte[] result = null;
    try
    {
      UniPacket packet = createQZPack(uin);
      packet.setServantName("AlbumServer");
      packet.setFuncName("delPhoto");
      UniAttribute attribute = new UniAttribute();
      attribute.setEncodeName("utf-8");
      attribute.put("albumid", albumId);
      attribute.put("photoid", photoId);
      packet.put("cannon", attribute.encode());
      result = makeWupBuff(packet.encode());
    }
    catch (Exception e)
    {
      QLog.w("QZoneWupUtils", "Exception", e);
    }
    return result;
  }

  /**
   * Like getPhotoListWup with an extra "isvalid" boolean.
   */
  public static byte[] getPhotoListNewWup(String uin, String hostUin, String albumId, int page_size, int page_num, boolean isValid, int reserved)
  {
    byte[] result = null;
    try
    {
      UniPacket packet = createQZPack(uin);
      packet.setServantName("AlbumServer");
      packet.setFuncName("getPhotoListNew");
      UniAttribute attribute = new UniAttribute();
      attribute.setEncodeName("utf-8");
      attribute.put("uin", Long.valueOf(Long.parseLong(hostUin)));
      attribute.put("albumid", albumId);
      attribute.put("ps", Integer.valueOf(page_size));
      attribute.put("pn", Integer.valueOf(page_num));
      attribute.put("isvalid", Boolean.valueOf(isValid));
      packet.put("cannon", attribute.encode());
      result = makeWupBuff(packet.encode());
    }
    catch (Exception e)
    {
      QLog.w("QZoneWupUtils", "Exception", e);
    }
    return result;
  }

  /**
   * The password is put into the attribute unchanged; this method does not transform it.
   */
  public static byte[] getPhotoListByPasswordWup(String uin, String hostUin, String albumId, int page_size, int page_num, String password)
  {
    byte[] result = null;
    try
    {
      UniPacket packet = createQZPack(uin);
      packet.setServantName("AlbumServer");
      packet.setFuncName("getPhotoListByPassword");
      UniAttribute attribute = new UniAttribute();
      attribute.setEncodeName("utf-8");
      attribute.put("uin", Long.valueOf(Long.parseLong(hostUin)));
      attribute.put("albumid", albumId);
      attribute.put("ps", Integer.valueOf(page_size));
      attribute.put("pn", Integer.valueOf(page_num));
      attribute.put("password", password);
      packet.put("cannon", attribute.encode());
      result = makeWupBuff(packet.encode());
    }
    catch (Exception e)
    {
      QLog.w("QZoneWupUtils", "Exception", e);
    }
    return result;
  }

  /**
   * Combines getPhotoWup's album and photo ids with the password field; no mask is set on the
   * packet here.
   */
  public static byte[] getPhotoByPasswordWup(String uin, String hostUin, String albumId, String photoId, int page_size, int page_num, String password)
  {
    byte[] result = null;
    try
    {
      UniPacket packet = createQZPack(uin);
      packet.setServantName("AlbumServer");
      packet.setFuncName("getPhotoByPassword");
      UniAttribute attribute = new UniAttribute();
      attribute.setEncodeName("utf-8");
      attribute.put("uin", Long.valueOf(Long.parseLong(hostUin)));
      attribute.put("albumid", albumId);
      attribute.put("photoid", photoId);
      attribute.put("ps", Integer.valueOf(page_size));
      attribute.put("pn", Integer.valueOf(page_num));
      attribute.put("password", password);
      packet.put("cannon", attribute.encode());
      result = makeWupBuff(packet.encode());
    }
    catch (Exception e)
    {
      QLog.w("QZoneWupUtils", "Exception", e);
    }
    return result;
  }

  /**
   * Verification request; the function name sent is "verify", and key and code strings are passed
   * through unchanged.
   */
  public static byte[] verifyCodeWUP(String uin, String hostUin, String verifyKey, String verifyCode)
  {
    byte[] result = null;
    try
    {
      UniPacket packet = createQZPack(uin);
      packet.setServantName("QzoneServer");
      packet.setFuncName("verify");
      UniAttribute attribute = new UniAttribute();
      attribute.setEncodeName("utf-8");
      attribute.put("uin", Long.valueOf(Long.parseLong(hostUin)));
      attribute.put("verifyKey", verifyKey);
      attribute.put("verifyCode", verifyCode);
      packet.put("cannon", attribute.encode());
      result = makeWupBuff(packet.encode());
    }
    catch (Exception e)
    {
      QLog.w("QZoneWupUtils", "Exception", e);
    }
    return result;
  }

  /**
   * User info request for one host uin.
   */
  public static byte[] getUserInfoWup(String uin, String hostUin)
  {
    byte[] result = null;
    try
    {
      UniPacket packet = createQZPack(uin);
      packet.setServantName("QzoneServer");
      packet.setFuncName("getUserInfo");
      UniAttribute attribute = new UniAttribute();
      attribute.setEncodeName("utf-8");
      attribute.put("uin", Long.valueOf(Long.parseLong(hostUin)));
      packet.put("cannon", attribute.encode());
      result = makeWupBuff(packet.encode());
    }
    catch (Exception e)
    {
      QLog.w("QZoneWupUtils", "Exception", e);
    }
    return result;
  }

  /**
   * Mood list page request; the caller's mask is placed on the outer packet.
   */
  public static byte[] getMoodListNewWup(String uin, String hostUin, int page_size, int page_num, int mask)
  {
    byte[] result = null;
    try
    {
      UniPacket packet = createQZPack(uin);
      packet.setServantName("MoodServer");
      packet.setFuncName("getMoodListNew");
      packet.put("mask", Integer.valueOf(mask));
      UniAttribute attribute = new UniAttribute();
      attribute.setEncodeName("utf-8");
      attribute.put("uin", Long.valueOf(Long.parseLong(hostUin)));
      attribute.put("ps", Integer.valueOf(page_size));
      attribute.put("pn", Integer.valueOf(page_num));
      packet.put("cannon", attribute.encode());
      result = makeWupBuff(packet.encode());
    }
    catch (Exception e)
    {
      QLog.w("QZoneWupUtils", "Exception", e);
    }
    return result;
  }

  /**
   * Unread feed count request. Only lft comes from the caller; "f" is fixed to true and "ps" to
   * 20.
   */
  public static byte[] getUnreadFeedCountWup(String uin, int lft)
  {
    byte[] result = null;
    try
    {
      UniPacket packet = createQZPack(uin);
      packet.setServantName("FeedServer");
      packet.setFuncName("getUnreadFeedCount");
      UniAttribute attribute = new UniAttribute();
      attribute.setEncodeName("utf-8");
      attribute.put("lft", Integer.valueOf(lft));
      attribute.put("f", Boolean.valueOf(true));
      attribute.put("ps", Integer.valueOf(20));
      packet.put("cannon", attribute.encode());
      result = makeWupBuff(packet.encode());
    }
    catch (Exception e)
    {
      QLog.w("QZoneWupUtils", "Exception", e);
    }
    return result;
  }

  // Prefixes the body with a 4-byte length that counts the length field itself.
  public static byte[] makeWupBuff(byte[] body)
  {
    // Example: a 10-byte body produces the int 14 followed by the 10 bytes, 14 bytes in all. A
    // null body throws at body.length inside the try, so the method prints the trace and returns
    // null.
    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
    DataOutputStream dataOutputStream = new DataOutputStream(byteArrayOutputStream);
    try
    {
      // DataOutputStream.writeInt writes four bytes, high byte first, so 14 becomes 00 00 00 0E.
      dataOutputStream.writeInt(body.length + 4);
      dataOutputStream.write(body);
      byte[] result = byteArrayOutputStream.toByteArray();
      return result;
    }
    catch (Exception e)
    {
      e.printStackTrace();
      return null;
    }
    finally
    {
      // Closing errors are swallowed; the result array was already taken from the stream before
      // this runs.
      try
      {
        byteArrayOutputStream.close();
        dataOutputStream.close();
      }
      catch (Exception ignored)
      {
      }
    }
  }

  // Strips the 4-byte length prefix written by makeWupBuff.
  public static byte[] getWupBuff(byte[] buffer)
  {
    // Both streams start null so the finally block can tell whether they were opened; a null
    // buffer fails inside the try and the method returns null.
    Object dataStream = null;
    Object byteStream = null;
    byte[] result = null;
    try
    {
      byteStream = new ByteArrayInputStream(buffer);
      dataStream = new DataInputStream((InputStream)byteStream);
      // Fewer than four bytes in the buffer makes readInt throw EOFException, which is caught and
      // leaves result null.
      int length = ((DataInputStream)dataStream).readInt();
      // The length counts its own four bytes. Example: 14 with 10 bytes remaining passes and
      // yields 10 bytes; a length below 4, or one whose body is longer than what remains, is
      // rejected. Bytes after the body are ignored.
      if (length < 4 || length - 4 > ((DataInputStream)dataStream).available())
        throw new IOException("Invalid length: " + length);
      // A length of exactly 4 gives an empty array rather than null.
      result = new byte[length - 4];
      ((DataInputStream)dataStream).read(result);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    finally
    {
      try
      {
        if (byteStream != null)
          ((ByteArrayInputStream)byteStream).close();
        if (dataStream != null)
          ((DataInputStream)dataStream).close();
      }
      catch (Exception ignored)
      {
      }
    }
    // Null means the buffer was too short, badly framed or null; the cause is only printed, not
    // returned.
    return result;
  }

  /**
   * Mini feed request: hostUin is sent as "uin" and the caller as "guest", with the mask inside
   * the attribute and the caller's request id replacing the default.
   */
  public static byte[] getMiniFeedWUP(String uin, String hostUin, int page_num, int page_size, int lastFeedTime, String category, int mask, int requestID)
  {
    byte[] result = null;
    try
    {
      UniPacket packet = createQZPack(uin);
      packet.setRequestId(requestID);
      packet.setServantName("FeedServer");
      packet.setFuncName("getMiniFeed");

      UniAttribute attribute = new UniAttribute();
      attribute.setEncodeName("utf-8");
      attribute.put("uin", Long.valueOf(Long.parseLong(hostUin)));

      // The requesting uin is parsed a second time here; createQZPack has already parsed it for
      // the header.
      attribute.put("guest", Long.valueOf(Long.parseLong(uin)));
      // A null category leaves the "cat" key out; an empty string is still sent.
      if (category != null)
        attribute.put("cat", category);
      attribute.put("ps", Integer.valueOf(page_size));
      attribute.put("pn", Integer.valueOf(page_num));

      attribute.put("lastfeedtime", Integer.valueOf(lastFeedTime));

      attribute.put("mask", Integer.valueOf(mask));
      packet.put("cannon", attribute.encode());
      result = makeWupBuff(packet.encode());
    }
    catch (RuntimeException e)
    {
      QLog.w("QZoneWupUtils", "RuntimeException", e);
    }
    catch (Exception e)
    {
      QLog.w("QZoneWupUtils", "Exception", e);
    }
    return result;
  }

  /**
   * The function name sent is "getVisitorList"; senderUin is parsed into "uin", and ot and nt are
   * sent as given.
   */
  public static byte[] getgetVisitorListNewWup(String uin, String senderUin, int ot, int nt)
  {
    byte[] result = null;
    try
    {
      UniPacket packet = createQZPack(uin);
      packet.setServantName("VisitorServer");
      packet.setFuncName("getVisitorList");

      UniAttribute attribute = new UniAttribute();
      attribute.setEncodeName("utf-8");
      attribute.put("uin", Long.valueOf(Long.parseLong(senderUin)));

      attribute.put("ot", Integer.valueOf(ot));

      attribute.put("nt", Integer.valueOf(nt));

      packet.put("cannon", attribute.encode());

      result = makeWupBuff(packet.encode());
    }
    catch (RuntimeException e)
    {
      QLog.w("QZoneWupUtils", "RuntimeException", e);
    }
    catch (Exception e)
    {
      QLog.w("QZoneWupUtils", "Exception", e);
    }
    return result;
  }

  /**
   * No try block: the long uin is turned into text and parsed back by createQZPack, and any
   * exception from encoding reaches the caller instead of becoming null.
   */
  public static byte[] getUpdateAddress(long uin, ArrayList macList, GPSPoint gpsPoint, GSMCell gsmCell)
  {
    UniPacket packet = createQZPack(String.valueOf(uin));
    UniAttribute attribute = new UniAttribute();
    packet.setServantName("LBSServer");
    packet.setFuncName("queryAddr");
    attribute.setEncodeName("utf8");
    // The uin is autoboxed to a Long here, matching the Long values the other builders put under
    // "uin".
    attribute.put("uin", uin);
    attribute.put("gps", gpsPoint);
    attribute.put("gsm", gsmCell);
    attribute.put("maclist", macList);
    packet.put("cannon", attribute.encode());
    return makeWupBuff(packet.encode());
  }

  /**
   * Birthday list request with an empty attribute; with no try block, a non-numeric uin throws
   * NumberFormatException to the caller.
   */
  public static byte[] getWupBuffer(String uin)
  {
    UniPacket packet = createQZPack(uin);
    packet.setServantName("QzoneServer");
    packet.setFuncName("getBirthdayList");
    UniAttribute attribute = new UniAttribute();
    attribute.setEncodeName("utf8");
    packet.put("cannon", attribute.encode());
    return makeWupBuff(packet.encode());
  }

  /**
   * Same function as getMoodNewWup, but with a fixed mask of 916 and a buid already numeric, so
   * only the header uin can fail to parse.
   */
  public static byte[] getWupBuffer(String uin, long buid, String tid, int page_size, int page_num)
  {
    UniPacket packet = createQZPack(uin);
    UniAttribute attribute = new UniAttribute();
    packet.setServantName("MoodServer");
    packet.setFuncName("getMoodNew");
    packet.put("mask", Integer.valueOf(916));
    attribute.setEncodeName("utf8");
    attribute.put("buid", Long.valueOf(buid));
    attribute.put("tid", tid);
    attribute.put("ps", Integer.valueOf(page_size));
    attribute.put("pn", Integer.valueOf(page_num));
    packet.put("cannon", attribute.encode());
    return makeWupBuff(packet.encode());
  }

  /**
   * Fixed first page of 20 blog comments for senderUin; the attribute's encode name is not set,
   * unlike getCommentListWup, and nothing here is caught.
   */
  public static byte[] getWupBuffer(String uin, long senderUin, int blogId)
  {
    UniPacket packet = createQZPack(uin);
    UniAttribute attribute = new UniAttribute();
    packet.setServantName("BlogServer");
    packet.setFuncName("getCommentList");
    packet.put("mask", Integer.valueOf(2));
    attribute.put("uin", Long.valueOf(senderUin));
    attribute.put("blogid", Integer.valueOf(blogId));
    attribute.put("ps", Integer.valueOf(20));
    attribute.put("pn", Integer.valueOf(1));
    packet.put("cannon", attribute.encode());
    return makeWupBuff(packet.encode());
  }
}
