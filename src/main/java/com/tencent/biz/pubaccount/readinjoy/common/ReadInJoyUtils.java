package com.tencent.biz.pubaccount.readinjoy.common;

import android.text.TextUtils;

import com.tencent.biz.pubaccount.readinjoy.struct.ArticleInfo;
import com.tencent.common.app.BaseApplicationImpl;

import mqq.app.AppRuntime;

/** Helpers of the host's read-in-joy screens. */
public class ReadInJoyUtils
{
  /** The state of the read-in-joy folder in the message list that reports carry (0 when none is known). */
  public static int folderStatus;

  /** The app's runtime (the signed-in account's), null before there is one. */
  public static AppRuntime getAppRuntime()
  {
    return BaseApplicationImpl.getApplication().getRuntime();
  }

  /** The signed-in account, or "" before sign-in. */
  public static String getAccountUin()
  {
    AppRuntime runtime = BaseApplicationImpl.getApplication().getRuntime();
    String uin = runtime == null ? null : runtime.getAccount();
    return uin == null ? "" : uin;
  }

  /** An article is a video when it names a video. */
  public static boolean isVideoArticle(ArticleInfo articleInfo)
  {
    return articleInfo != null && !TextUtils.isEmpty(articleInfo.mVideoVid);
  }

  /** The extra of an article's exposure report: the server's report extra and the article it is about. */
  public static String buildReportExtra(String reportExtra, String articleId)
  {
    return reportExtra + "," + articleId;
  }
}
