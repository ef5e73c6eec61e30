/*
 * Holds one feed comment and converts it between four forms: the protobuf FeedComment from the
 * server, a JSON object or array string, an Android Parcel, and a RichText built from text with
 * face markers. The JSON and parcel paths write fewer fields than the class holds. hot and
 * timeDisplay survive a parcel but not JSON, and divider and showSeparator survive neither. Of the
 * builders, only fromFeedComment derives timeDisplay from time.
 */
package com.tencent.mobileqq.freshnews;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import appoint.define.appoint_define$Elem;
import appoint.define.appoint_define$Face;
import appoint.define.appoint_define$FeedComment;
import appoint.define.appoint_define$ReplyInfo;
import appoint.define.appoint_define$RichText;
import appoint.define.appoint_define$StrangerInfo;

import com.tencent.mobileqq.service.message.MessageUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.FreshNewsCommentCreator;

public class FreshNewsComment
  implements Parcelable
{
  /**
   * Rebuilds instances from a Parcel; the Parcel constructor must read fields in exactly the order
   * writeToParcel writes them.
   */
  public static final Parcelable.Creator CREATOR = new FreshNewsCommentCreator();
  public String commentId;
  public String content;
  /**
   * Set only on the placeholder row that the comment adapter inserts after the hot comments.
   */
  public boolean divider;
  public int flag;
  public String feedId;
  /**
   * The adapter treats 1 as hot; fromFeedComment sets 0 when the server leaves the value out.
   */
  public int hot;
  public FreshNewsStranger puber;
  public FreshNewsStranger replyer;
  public String replyId;
  /**
   * True by default; the adapter sets it false on the last hot comment, just above its divider
   * row.
   */
  public boolean showSeparator = true;
  public long time;
  public String timeDisplay;

  public FreshNewsComment()
  {
  }

  /**
   * Reads in the exact order writeToParcel writes, so reordering either side shifts every later
   * field.
   */
  public FreshNewsComment(Parcel parcel)
  {
    this.commentId = parcel.readString();
    this.feedId = parcel.readString();
    this.content = parcel.readString();
    this.time = parcel.readLong();
    this.replyId = parcel.readString();
    this.puber = ((FreshNewsStranger)parcel.readParcelable(FreshNewsComment.class.getClassLoader()));
    this.replyer = ((FreshNewsStranger)parcel.readParcelable(FreshNewsComment.class.getClassLoader()));
    this.timeDisplay = parcel.readString();
    this.flag = parcel.readInt();
    this.hot = parcel.readInt();
  }

  /**
   * Returns null for a null comment; if a put fails, the error is printed and the partly filled
   * object is still returned.
   */
  public static JSONObject toJson(FreshNewsComment comment)
  {
    if (comment == null)
      return null;
    JSONObject json = new JSONObject();
    try
    {
      json.put("commentId", comment.commentId);
      json.put("feedId", comment.feedId);
      json.put("content", comment.content);
      json.put("time", comment.time);
      json.put("replyId", comment.replyId);
      json.put("puber", FreshNewsStranger.toJson(comment.puber));
      json.put("replyer", FreshNewsStranger.toJson(comment.replyer));
      json.put("flag", comment.flag);
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
    return json;
  }

  /**
   * commentId, feedId, content, time, puber and flag are required, while replyId and replyer are
   * optional. A missing required key stops filling at that point, but the partly filled comment is
   * still returned, not null.
   */
  public static FreshNewsComment fromJson(JSONObject json)
  {
    if (json == null)
      return null;
    FreshNewsComment comment = new FreshNewsComment();
    try
    {
      comment.commentId = json.getString("commentId");
      comment.feedId = json.getString("feedId");
      comment.content = json.getString("content");
      comment.time = json.getLong("time");
      comment.replyId = json.has("replyId") ? json.getString("replyId") : null;
      comment.puber = FreshNewsStranger.fromJson(json.getJSONObject("puber"));
      comment.replyer = json.has("replyer") ? FreshNewsStranger.fromJson(json.getJSONObject("replyer")) : null;
      comment.flag = json.getInt("flag");
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
    return comment;
  }

  /**
   * Returns "" for null or empty input, otherwise a JSON array string of at most 20 comments; null
   * entries are skipped and not counted toward the limit.
   */
  public static String toJsonArray(List comments)
  {
    if ((comments == null) || (comments.isEmpty()))
      return "";
    JSONArray array = new JSONArray();
    int count = 0;
    for (FreshNewsComment comment : (List<FreshNewsComment>)comments)
    {
      JSONObject json = toJson(comment);
      if (json != null)
      {
        array.put(json);
        count++;
      }
      // at most 20 comments are stored
      if (count >= 20)
        break;
    }
    return array.toString();
  }

  /**
   * Appends to the given list without clearing it. A parse error stops reading at the failing
   * element, and the comments read before it stay in the list.
   */
  public static void fillFromJson(List comments, String jsonString)
  {
    if ((comments == null) || (TextUtils.isEmpty(jsonString)))
      return;
    try
    {
      JSONArray array = new JSONArray(jsonString);
      int length = array.length();
      for (int index = 0; index < length; index++)
      {
        FreshNewsComment comment = fromJson(array.getJSONObject(index));
        if (comment != null)
          comments.add(comment);
      }
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Returns null when the input is null or has an empty comment id. flag and hot default to 0 when
   * absent, and replyId and replyer stay null when there is no reply info.
   */
  public static FreshNewsComment fromFeedComment(appoint_define$FeedComment feedComment)
  {
    FreshNewsComment comment = null;
    if ((feedComment != null) && (!TextUtils.isEmpty(feedComment.str_comment_id.get())))
    {
      comment = new FreshNewsComment();
      comment.commentId = feedComment.str_comment_id.get();
      comment.feedId = feedComment.str_feed_id.get();
      comment.time = feedComment.uint32_time.get();
      comment.content = FreshNewsUtil.richTextToString(feedComment.msg_content.has() ? (appoint_define$RichText)feedComment.msg_content.get() : null);
      comment.puber = FreshNewsStranger.fromProto((appoint_define$StrangerInfo)feedComment.msg_publisher_info.get());
      comment.flag = feedComment.uint32_flag.has() ? feedComment.uint32_flag.get() : 0;
      appoint_define$ReplyInfo replyInfo;
      if (feedComment.msg_reply_info.has())
        replyInfo = (appoint_define$ReplyInfo)feedComment.msg_reply_info.get();
      else
        replyInfo = null;
      if (replyInfo != null)
      {
        comment.replyId = replyInfo.str_comment_id.get();
        comment.replyer = FreshNewsStranger.fromProto((appoint_define$StrangerInfo)replyInfo.msg_stranger_info.get());
      }
      // timeDisplay is derived from time only here, so a comment built by fromJson has none.
      comment.timeDisplay = FreshNewsUtil.formatTime(Long.valueOf(comment.time), true);
      comment.hot = feedComment.uint32_hot.has() ? feedComment.uint32_hot.get() : 0;
    }
    return comment;
  }

  /**
   * Returns null, not an empty list, for null or empty input. Otherwise the list leaves out
   * entries without a comment id and can end up empty.
   */
  public static List fromFeedComments(List feedComments)
  {
    if ((feedComments == null) || (feedComments.isEmpty()))
      return null;
    List comments = new ArrayList(feedComments.size());
    for (appoint_define$FeedComment feedComment : (List<appoint_define$FeedComment>)feedComments)
    {
      FreshNewsComment comment = fromFeedComment(feedComment);
      if (comment != null)
        comments.add(comment);
    }
    return comments;
  }

  public static appoint_define$RichText toRichText(String text)
  {
    appoint_define$RichText richText = new appoint_define$RichText();
    if (!TextUtils.isEmpty(text))
    {
      StringBuilder builder = new StringBuilder();
      for (int index = 0; index < text.length(); index++)
      {
        // '\u0014' is followed by a char holding the face index
        if (text.charAt(index) == '\u0014')
        {
          if (builder.length() > 0)
          {
            appoint_define$Elem textElem = new appoint_define$Elem();
            textElem.str_content.set(builder.toString());
            richText.rpt_msg_elems.add(textElem);
            builder.delete(0, builder.length());
          }
          // A marker at the end of the text is dropped. So is a marker followed by a char outside
          // faceIndexMap, and that following char is then kept as ordinary text.
          if (index + 1 < text.length())
          {
            char faceChar = text.charAt(index + 1);
            if ((faceChar >= '\0') && (faceChar < MessageUtils.faceIndexMap.length))
            {
              appoint_define$Face face = new appoint_define$Face();
              face.uint32_index.set(MessageUtils.faceIndexMap[faceChar]);
              appoint_define$Elem faceElem = new appoint_define$Elem();
              faceElem.msg_face_info.set(face);
              richText.rpt_msg_elems.add(faceElem);
              // Skips the index char so it is not also appended as text.
              index++;
            }
          }
        }
        else
        {
          builder.append(text.charAt(index));
        }
      }
      // Flushes the text after the last marker, or the whole text when there was no marker.
      if (builder.length() > 0)
      {
        appoint_define$Elem textElem = new appoint_define$Elem();
        textElem.str_content.set(builder.toString());
        richText.rpt_msg_elems.add(textElem);
        builder.delete(0, builder.length());
      }
    }
    return richText;
  }

  @Override
  public int describeContents()
  {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags)
  {
    // The order must match the Parcel constructor. divider and showSeparator are not written, so a
    // copy made from a parcel has divider false and showSeparator true.
    parcel.writeString(this.commentId);
    parcel.writeString(this.feedId);
    parcel.writeString(this.content);
    parcel.writeLong(this.time);
    parcel.writeString(this.replyId);
    parcel.writeParcelable(this.puber, 0);
    parcel.writeParcelable(this.replyer, 0);
    parcel.writeString(this.timeDisplay);
    parcel.writeInt(this.flag);
    parcel.writeInt(this.hot);
  }
}
