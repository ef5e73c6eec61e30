/*
 * Fetches a page of the user's own feed list. On reply it stores the feeds locally and records in
 * shared preferences whether the newest feed was already known and the last feed time. For an
 * unseen batch it signals the remind tab and may raise a system notification. sendRequest encodes
 * paging and filter values from the bundle, handleRecvData decodes and stores the reply, and
 * sendNotify builds notification text from the first feed. getRequestKey builds a string key from
 * the message's identifying fields.
 */
package com.tencent.qqservice.sub.qzone.handle;

import android.os.Bundle;
import android.os.Message;
import android.preference.PreferenceManager;

import cannon.CommentFeed;
import cannon.GiftFeed;
import cannon.MessageFeed;
import cannon.MoodFeed;
import cannon.QzoneFeed;
import cannon.ShareFeed;

import com.qq.jce.wup.UniAttribute;
import com.qq.jce.wup.UniPacket;
import com.tencent.qphone.base.SendHandler;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qphone.base.util.BaseActionListener;
import com.tencent.qphone.base.util.QLog;
import com.tencent.sc.qzone.QZoneWupUtils;
import com.tencent.sc.activity.TabRemindActivity;
import com.tencent.sc.app.AccountInfo;
import com.tencent.sc.app.MsgNotifacation;
import com.tencent.sc.app.SCApplication;
import com.tencent.sc.data.RemindFeed;
import com.tencent.sc.data.RemindFeedDataDAO;
import com.tencent.sc.qzone.QZoneServiceImpl;

import java.util.ArrayList;

public class GetFeedListRequest extends QZHandler
{
  private final String tag = getClass().getSimpleName();

  @Override
  public final void sendRequest(SendHandler sendHandler, ToServiceMsg msg, BaseActionListener listener)
  {
    String uin = msg.uin;
    Bundle extraData = msg.extraData;
    // Concatenating with an empty string turns a missing targetUin into the text "null" instead of
    // a null reference.
    String targetUin = "" + extraData.get("targetUin");
    String category = extraData.getString("cat");
    int flag = extraData.getInt("flag", 0);
    // When keys are absent these defaults apply: page size 20, page number 1 and lastfeedtime 0.
    // The category may be null.
    byte[] wupData = QZoneWupUtils.getFeedListWup(uin, extraData.getInt("ps", 20), extraData.getInt("pn", 1), flag, category, extraData.getInt("lastfeedtime", 0));
    sendWup(sendHandler, msg.serviceCmd, uin, wupData, listener);
  }

  @Override
  public final FromServiceMsg handleRecvData(FromServiceMsg msg)
  {
    // responses for an account other than the current one are dropped
    if (!msg.uin.equals(AccountInfo.uin))
      return null;
    QLog.d(this.tag, "handleRecvData=" + msg.serviceCmd);
    UniPacket packet = new UniPacket();
    FromServiceMsg result = new FromServiceMsg(msg.uin, msg.serviceCmd);
    result.resultCode = msg.resultCode;
    // This runs before the try block, so the failure details apply on every path except the
    // transport-failure branch, which replaces result with msg.
    result.setBusinessFail(msg.resultCode, msg.getBusinessFailCode(), msg.getBusinessFailMsg());
    try
    {
      if (msg.resultCode == 1000)
      {
        packet.setEncodeName("utf-8");
        packet.decode(QZoneWupUtils.getWupBuff(msg.getWupBuffer()));
        UniAttribute attribute = new UniAttribute();
        attribute.setEncodeName("utf-8");
        attribute.decode((byte[])packet.get("cannon"));
        Integer ret = (Integer)attribute.get("ret");
        Bundle extraData = result.extraData;
        if (ret.intValue() == 0)
        {
          Integer total = (Integer)attribute.get("total");
          Integer lastFeedTime = (Integer)attribute.get("lastfeedtime");
          ArrayList feedList = new ArrayList();
          // The elements are cast to QzoneFeed below, yet the whole list is stored under
          // feedBytesList exactly as decoded.
          feedList = (ArrayList)attribute.get("feedlist");
          extraData.putInt("total", total.intValue());
          extraData.putInt("lastfeedtime", lastFeedTime.intValue());
          extraData.putSerializable("feedBytesList", feedList);
          // Only the first feed is checked. If it is already stored, the batch counts as not new
          // and no notification is sent. An empty list counts as not new.
          boolean feedExists = feedList.isEmpty() || RemindFeedDataDAO.getInstance().isFeedExist(new RemindFeed((QzoneFeed)feedList.get(0)));
          // Saving happens after the existence check so the check sees the store as it was before
          // this batch. Saving first would make every non-empty batch look already known.
          RemindFeedDataDAO.getInstance().saveFeeds(feedList);
          // The flag is written whether or not a notification follows, so it always reflects the
          // latest successful fetch.
          PreferenceManager.getDefaultSharedPreferences(SCApplication.getAppContext()).edit().putBoolean("myFeedIsExist", feedExists).commit();
          // A notification needs both a positive server total and an unseen first feed. For
          // example, total 3 with an unseen first feed calls sendNotify, while total 0 does not.
          if ((total.intValue() > 0) && (!feedExists))
            sendNotify(feedList);
          PreferenceManager.getDefaultSharedPreferences(SCApplication.getAppContext()).edit().putInt("myFeedTimeStamp", lastFeedTime.intValue()).commit();
          result.setMsgSuccess();
        }
        else
        {
          String errorString = (String)attribute.get("errorstring");
          // On a nonzero ret, the remind tab receives message 500 carrying the command and error
          // text joined by a colon, e.g. "QzoneService.FSgetFeedList:some error".
          Message message = SCApplication.getHandler(TabRemindActivity.class).obtainMessage(500, 0, 0, null);
          Bundle bundle = new Bundle();
          bundle.putString("errorString", msg.serviceCmd + ":" + errorString);
          message.setData(bundle);
          SCApplication.getHandler(TabRemindActivity.class).sendMessage(message);
          result.setBusinessFail(ret.intValue(), errorString);
        }
      }
      else
      {
        Bundle bundle = new Bundle();
        // Request type 1 and the raw reply go to the app's response display, and the raw reply
        // then becomes the returned result.
        bundle.putInt("QZ_requestType", 1);
        SCApplication.getInstance();
        SCApplication.showResponseMsg(bundle, msg);
        result = msg;
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
      result.setMsgResult(1005);
    }
    finally
    {
      // The finally block sends 90322 to the remind tab on every path through the try, exceptions
      // included. It is not sent on the early return for another account.
      SCApplication.getHandler(TabRemindActivity.class).sendEmptyMessage(90322);
    }
    result.setRequestId(packet.getRequestId());
    return result;
  }

  // Announces new feeds and, while the app is in the background, shows a notification for the latest one
  private static void sendNotify(ArrayList feedList)
  {
    // Message 313152 and the onNewFeeds call happen for every new batch. Only the notification
    // below depends on the background flag.
    SCApplication.getHandler(TabRemindActivity.class).sendEmptyMessage(313152);
    QZoneServiceImpl.get().onNewFeeds(feedList);
    if (com.tencent.sc.app.ScAppStatusMgr.isBackGround)
    {
      UniAttribute attribute = new UniAttribute();
      attribute.setEncodeName("utf8");
      // Only the first feed, the same one used for the existence check, is turned into
      // notification text.
      QzoneFeed latestFeed = (QzoneFeed)feedList.get(0);
      // The feed payload is an encoded attribute set keyed by the feed type name, which the
      // branches below look up.
      attribute.decode(latestFeed.feeddata);
      String text;
      try
      {
        // Feed names are compared ignoring case. BlogFeed and any unknown name leave the text
        // empty.
        if (latestFeed.getFeedname().equalsIgnoreCase("BlogFeed"))
        {
          attribute.get("BlogFeed");
          text = "";
        }
        else if (latestFeed.getFeedname().equalsIgnoreCase("MessageFeed"))
        {
          MessageFeed messageFeed = (MessageFeed)attribute.get("MessageFeed");
          text = latestFeed.getOpname() + ":" + messageFeed.getMessage();
        }
        else if (latestFeed.getFeedname().equalsIgnoreCase("MoodFeed"))
        {
          MoodFeed moodFeed = (MoodFeed)attribute.get("MoodFeed");
          // The text depends on three tests. When the mood is not forwarded, the comment is used.
          // When it is forwarded with a type other than 3, the mood is used. For type 3 with an
          // empty reply list, lastfwdcontent is used if it is non-empty, otherwise the mood. For
          // type 3 with replies, the comment is used. Each text starts with the operator name and
          // a fixed label.
          if (moodFeed.isforward)
          {
            if (moodFeed.type == 3)
            {
              if (moodFeed.replistsize == 0)
              {
                if ((moodFeed.lastfwdcontent != null) && (moodFeed.lastfwdcontent.length() > 0))
                  text = latestFeed.getOpname() + "\u8bc4\u8bba\u4e86\u6211\u7684\u8bf4\u8bf4 : " + moodFeed.lastfwdcontent;
                else
                  text = latestFeed.getOpname() + "\u8f6c\u53d1\u4e86\u6211\u7684\u8bf4\u8bf4 : " + moodFeed.mood;
              }
              else
              {
                text = latestFeed.getOpname() + "\u56de\u590d\u4e86\u6211 : " + moodFeed.cmt;
              }
            }
            else
            {
              text = latestFeed.getOpname() + "\u8f6c\u53d1\u4e86\u6211\u7684\u8bf4\u8bf4 : " + moodFeed.mood;
            }
          }
          else
          {
            text = latestFeed.getOpname() + "\u8bc4\u8bba\u4e86\u6211\u7684\u8bf4\u8bf4 : " + moodFeed.cmt;
          }
        }
        else if (latestFeed.getFeedname().equalsIgnoreCase("CommentFeed"))
        {
          CommentFeed commentFeed = (CommentFeed)attribute.get("CommentFeed");
          text = commentFeed.getCmtnick() + ":" + commentFeed.getComment();
        }
        else if (latestFeed.getFeedname().equalsIgnoreCase("GiftFeed"))
        {
          GiftFeed giftFeed = (GiftFeed)attribute.get("GiftFeed");
          text = latestFeed.getOpname() + ":" + giftFeed.getContent();
        }
        else if (latestFeed.getFeedname().equalsIgnoreCase("ShareFeed"))
        {
          ShareFeed shareFeed = (ShareFeed)attribute.get("ShareFeed");
          text = latestFeed.getOpname() + ":" + shareFeed.getSummary();
        }
        else
        {
          text = "";
        }
      }
      catch (Exception e)
      {
        // Any failure while building the text, such as a null feed field, leaves the text empty,
        // but the notification is still shown.
        e.printStackTrace();
        text = "";
      }
      MsgNotifacation.getInstance().setNotifyText(text);
      MsgNotifacation.getInstance().showNotification(SCApplication.getAppContext());
    }
  }

  @Override
  public final String getRequestKey(ToServiceMsg msg)
  {
    // The key joins uin, destination service id, command and aftertimestamp (default 1) with
    // underscores, e.g. 10001_5_QzoneService.FSgetFeedList_1.
    return new StringBuffer(msg.uin).append("_" + msg.getDestServiceId()).append("_" + msg.serviceCmd).append("_" + msg.extraData.getInt("aftertimestamp", 1)).toString();
  }
}
