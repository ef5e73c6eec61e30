/*
 * Turns a recommendation response into a result code, an error message, a total size, an rtype
 * string and a list of cover items. The string constructor runs parseJson, which decodes the text
 * with ResponseDecoder and reads it as JSON. When ret is 0, parseJson reads the first tablist
 * entry and builds one CoverItem per cover_info element. Exceptions raised while parsing are
 * caught: empty input sets -10007, a nonzero ret copies ret and msg, and any exception is mapped
 * through ErrorCodeMapper. The no-arg constructor leaves every field to the setters.
 */
package com.tencent.qqlive.mediaplayer.recommend;

import android.text.TextUtils;

import com.tencent.qqlive.mediaplayer.util.ResponseDecoder;
import com.tencent.qqlive.mediaplayer.report.ErrorCodeMapper;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class RecommendInfo
  implements Serializable
{
  private static final long serialVersionUID = 3969127751983075063L;
  /**
   * Starts empty and is only appended to; getCoverItemsList hands out this same list.
   */
  private ArrayList<RecommendInfo$CoverItem> coverItemList = new ArrayList();
  /**
   * 0 means success; this is also the default value after the no-arg constructor.
   */
  private int mCgiCode;
  private String mErrMsg;
  private String mRequestVid;
  private String mRtype;
  private int mTotalSize;

  public String getRequestVid()
  {
    return this.mRequestVid;
  }

  public void setRequestVid(String paramString)
  {
    this.mRequestVid = paramString;
  }

  public RecommendInfo()
  {
  }

  public RecommendInfo(String paramString)
  {
    parseJson(paramString);
  }

  private void parseJson(String paramString)
  {
    if (TextUtils.isEmpty(paramString))
    {
      this.mCgiCode = -10007;
      this.mErrMsg = "recommend, parseJson, argument str is empty";
      return;
    }
    try
    {
      String str = ResponseDecoder.decode(paramString);
      JSONObject localJSONObject = new JSONObject(str);
      // A missing or non-integer ret throws, so the catch block sets the code.
      int i = localJSONObject.getInt("ret");
      if (i == 0)
      {
        // This is set before the remaining reads; if a later read throws, the catch block
        // overwrites it with the mapped error code.
        this.mCgiCode = 0;
        // Only tablist element 0 is read; a missing or empty tablist throws into the catch block.
        this.mTotalSize = localJSONObject.getJSONArray("tablist").getJSONObject(0).optInt("total_size");
        this.mRtype = localJSONObject.getJSONArray("tablist").getJSONObject(0).optString("rtype");
        JSONArray localJSONArray = localJSONObject.getJSONArray("tablist").getJSONObject(0).getJSONArray("cover_info");
        if (localJSONArray != null)
        {
          int j = 0;
          while (j < localJSONArray.length())
          {
            RecommendInfo$CoverItem localCoverItem = new RecommendInfo$CoverItem();
            // id and alginfo are optional and default to "", while pic2url, playurl, title, vid
            // and c_target_id are required. A missing required key aborts the loop, but items
            // added before it stay in the list.
            localCoverItem.setCoverId(localJSONArray.getJSONObject(j).optString("id"));
            localCoverItem.setPicUrl(localJSONArray.getJSONObject(j).getString("pic2url"));
            localCoverItem.setPlayUrl(localJSONArray.getJSONObject(j).getString("playurl"));
            localCoverItem.setTimeLong(localJSONArray.getJSONObject(j).optLong("timelong"));
            localCoverItem.setTitle(localJSONArray.getJSONObject(j).getString("title"));
            localCoverItem.setVid(localJSONArray.getJSONObject(j).getString("vid"));
            localCoverItem.setPlayCount(localJSONArray.getJSONObject(j).optLong("vv"));
            localCoverItem.setAlgInfo(localJSONArray.getJSONObject(j).optString("alginfo"));
            localCoverItem.setTargetId(localJSONArray.getJSONObject(j).getString("c_target_id"));
            // Any value other than 1 disables danmu, including an absent key, which optInt reads
            // as 0.
            if (localJSONArray.getJSONObject(j).optInt("c_danmu_status") != 1)
              localCoverItem.setDanmuEnabled(false);
            else
              localCoverItem.setDanmuEnabled(true);
            // hasTagParam is set only when the path c_imgtag.tag_1.param exists and holds a
            // non-empty string.
            if (localJSONArray.getJSONObject(j).has("c_imgtag"))
            {
              JSONObject localJSONObject2 = localJSONArray.getJSONObject(j).getJSONObject("c_imgtag");
              if (localJSONObject2.has("tag_1"))
              {
                JSONObject localJSONObject3 = localJSONObject2.getJSONObject("tag_1");
                if ((localJSONObject3.has("param")) && (!TextUtils.isEmpty(localJSONObject3.getString("param"))))
                  localCoverItem.setHasTagParam(true);
              }
            }
            addCoverItem(localCoverItem);
            j++;
          }
        }
      }
      else
      {
        this.mCgiCode = i;
        // If msg is missing, getString throws, and the catch block replaces the ret value with the
        // mapped error.
        this.mErrMsg = localJSONObject.getString("msg");
        return;
      }
    }
    catch (Exception localException)
    {
      // The exception's text becomes the message, so callers see a code and a reason instead of a
      // thrown error.
      this.mCgiCode = ErrorCodeMapper.getErrorCode(localException);
      this.mErrMsg = localException.toString();
    }
  }

  public int getCgiCode()
  {
    return this.mCgiCode;
  }

  public void setCgiCode(int paramInt)
  {
    this.mCgiCode = paramInt;
  }

  public String getErrMsg()
  {
    return this.mErrMsg;
  }

  public void setErrMsg(String paramString)
  {
    this.mErrMsg = paramString;
  }

  public void setTotalSize(int paramInt)
  {
    this.mTotalSize = paramInt;
  }

  public int getTotalSize()
  {
    return this.mTotalSize;
  }

  public void setRtype(String paramString)
  {
    this.mRtype = paramString;
  }

  public String getRtype()
  {
    return this.mRtype;
  }

  /**
   * Appends without checking, so duplicates are kept in order.
   */
  public void addCoverItem(RecommendInfo$CoverItem paramCoverItem)
  {
    this.coverItemList.add(paramCoverItem);
  }

  /**
   * Returns the live list, so changes made by the caller also change this object.
   */
  public ArrayList<RecommendInfo$CoverItem> getCoverItemsList()
  {
    return this.coverItemList;
  }
}
