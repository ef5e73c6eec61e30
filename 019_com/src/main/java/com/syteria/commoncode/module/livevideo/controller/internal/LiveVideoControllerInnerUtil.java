/*
 * Builds storage paths for captured and cropped photos, pulls audio and video quality scores out
 * of JSON reports, opens the configured guessing page in a browser after sending a report event,
 * and limits name input length. truncateString is shared: NameLengthFilter calls it to cut pasted
 * or typed text down to the space left. Each method is static and keeps no state between calls.
 */
package com.syteria.commoncode.module.livevideo.controller.internal;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import com.syteria.commoncode.module.livevideo.report.LiveReporter;
import com.syteria.commoncode.module.livevideo.util.LiveVideoAccountUtil;
import com.syteria.commoncode.module.livevideo.util.LiveVideoUtil;
import com.syteria.proxy.livevideocomponent.env.LiveVideoEnvPolicy;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveVideoControllerInnerUtil
{
  public static String getPath4TakePhoto()
  {
    String dir = Environment.getExternalStorageDirectory().getPath() + "/Vendor/MobileApp/photo/";
    // The folder is created only when external storage is mounted, but the path is returned either
    // way, so the caller must handle a missing folder. The file name is the current millisecond,
    // so two calls in the same millisecond give the same path.
    if (Environment.getExternalStorageState().equals("mounted"))
    {
      File folder = new File(dir);
      if (!folder.exists())
        folder.mkdirs();
    }
    return dir + System.currentTimeMillis() + ".jpg";
  }

  public static String getPath4PhotoCrop()
  {
    String dir = Environment.getExternalStorageDirectory().getPath() + "/Vendor/MobileApp/qzone_live/temp/";
    if (Environment.getExternalStorageState().equals("mounted"))
    {
      File file = new File(dir);
      if (!file.exists())
        file.mkdirs();
    }
    return dir + System.currentTimeMillis() + "_portrait.tmp";
  }

  // Shortens str until its GBK byte length fits into subLength.
  public static String truncateString(String str, int subLength)
  {
    try
    {
      if (str == null)
        return "";
      int tempSubLength = subLength;
      // Starts from at most subLength characters, then drops one character per loop until the GBK
      // byte count is within the original limit. For example, "中文ab" with limit 4 is 6 bytes, then
      // "中文a" is 5, then "中文" is 4 and is returned.
      String s = str.substring(0, str.length() < subLength ? str.length() : subLength);
      int subBytesLength = s.getBytes("GBK").length;
      while (subBytesLength > tempSubLength)
      {
        subLength--;
        int subLengthTemp = subLength;
        // When str is shorter than subLength, the first decrements only clamp to the whole string,
        // so the loop runs without shortening until subLength falls below str.length().
        if (subLengthTemp > str.length())
          subLengthTemp = str.length();
        s = str.substring(0, subLengthTemp);
        subBytesLength = s.getBytes("GBK").length;
      }
      return s;
    }
    catch (Exception e)
    {
      e.printStackTrace();
      // A negative subLength makes substring throw, which ends up here and yields an empty string.
      return "";
    }
  }

  public static Long getAudioPointFromJsonStr(String jsonStr)
    throws JSONException
  {
    // optLong gives 0 when the key is missing, while malformed JSON throws JSONException to the
    // caller.
    return Long.valueOf(new JSONObject(jsonStr).optLong("avg_audio_quality_evaluation"));
  }

  public static String getAudioPointAttachInfoFromJsonStr(String jsonStr)
    throws JSONException
  {
    JSONObject jsonObject = new JSONObject(jsonStr);
    StringBuilder audioAttachInfo = new StringBuilder();
    // Joins six per-sample values and the average with "|", and a missing key leaves an empty
    // field between separators.
    audioAttachInfo.append(jsonObject.optString("audio_quality_evaluation1")).append("|").append(jsonObject.optString("audio_quality_evaluation2")).append("|").append(jsonObject.optString("audio_quality_evaluation3")).append("|").append(jsonObject.optString("audio_quality_evaluation4")).append("|").append(jsonObject.optString("audio_quality_evaluation5")).append("|").append(jsonObject.optString("audio_quality_evaluation6")).append("|").append(jsonObject.optString("avg_audio_quality_evaluation"));
    return audioAttachInfo.toString();
  }

  public static Long getVideoPointFromJsonStr(String jsonStr)
    throws JSONException
  {
    return Long.valueOf(new JSONObject(jsonStr).optLong("avg_video_quality_evaluation"));
  }

  public static String getVideoPointAttachInfoFromJsonStr(String jsonStr)
    throws JSONException
  {
    JSONObject jsonObject = new JSONObject(jsonStr);
    StringBuilder videoAttachInfo = new StringBuilder();
    videoAttachInfo.append(jsonObject.optString("video_quality_evaluation1")).append("|").append(jsonObject.optString("video_quality_evaluation2")).append("|").append(jsonObject.optString("video_quality_evaluation3")).append("|").append(jsonObject.optString("video_quality_evaluation4")).append("|").append(jsonObject.optString("video_quality_evaluation5")).append("|").append(jsonObject.optString("video_quality_evaluation6")).append("|").append(jsonObject.optString("avg_video_quality_evaluation"));
    return videoAttachInfo.toString();
  }

  public static void goGamblePage(Context context, boolean isHost, int from)
  {
    String gamblePage = LiveVideoUtil.getStringConfig("LvGambleUrl", "https://h5.live.example/live/guesstoplay/{anchorUid}/{roomid}?_wv=3&_proxy=1");
    // Placeholders are filled only for a non-empty config value. The browser is still opened after
    // this check, whether or not the value was empty.
    if (!TextUtils.isEmpty(gamblePage))
    {
      String roomId = LiveVideoAccountUtil.getInstance().getLiveRoomId();
      String hostId = LiveVideoAccountUtil.getInstance().getCurrentOwnerId();
      gamblePage = gamblePage.replace("{anchorUid}", hostId).replace("{roomid}", roomId);
    }
    Bundle extra = new Bundle();
    extra.putBoolean("needTranslucentBrowser", true);
    // Sources 1 and 2 share report value "2", 3 sends "1", 4 sends "3", and any other source sends
    // no report.
    if ((from == 1) || (from == 2))
      LiveReporter.getInstance().reportToDC00321(2, "8", "207", "2", null, false, false);
    else if (from == 3)
      LiveReporter.getInstance().reportToDC00321(2, "8", "207", "1", null, false, false);
    else if (from == 4)
      LiveReporter.getInstance().reportToDC00321(2, "8", "207", "3", null, false, false);
    LiveVideoEnvPolicy.g().jumpToBrowser(context, gamblePage, extra, -1);
  }

  // Limits input length, counting each Chinese character twice.
  public static class NameLengthFilter
    implements InputFilter
  {
    /**
     * Budget in width units, where a Latin character counts as 1 and a character matched by regEx
     * counts as 2.
     */
    int MAX_EN;
    String regEx = "[\\u4e00-\\u9fa5]";

    public NameLengthFilter(int maxEn)
    {
      this.MAX_EN = maxEn;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend)
    {
      // All of dest is counted, including any range from dstart to dend that this edit replaces.
      int destCount = dest.toString().length() + getChineseCount(dest.toString());
      int totalCount = destCount + source.toString().length() + getChineseCount(source.toString());
      if (totalCount > this.MAX_EN)
      {
        // With MAX_EN 10 and dest "ab中" (width 4), source "中文字a" (width 7) totals 11, so it is cut
        // to width 6 and truncateString returns "中文字".
        int splitLen = this.MAX_EN - destCount;
        if (splitLen > 0)
          source = LiveVideoControllerInnerUtil.truncateString(source.toString(), splitLen);
        else
          source = "";
      }
      // Returning source unchanged accepts the input as typed, and returning "" rejects it.
      return source;
    }

    private int getChineseCount(String str)
    {
      int count = 0;
      // The pattern matches a single character, and groupCount() is 0, so the inner loop adds
      // exactly one per match.
      Pattern pattern = Pattern.compile(this.regEx);
      Matcher matcher = pattern.matcher(str);
      while (matcher.find())
        for (int i = 0; i <= matcher.groupCount(); i++)
          count++;
      return count;
    }
  }
}
