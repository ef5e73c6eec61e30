/*
 * Binds the base feed adapter to one channel, keyed by the channelId given to the constructor, and
 * answers article, read-state and current-channel queries through the ReadInJoyLogicEngine
 * singleton. Each row's layout style comes from the article's video flag and picture fields. A
 * video play is first timed and reported, then handed to the base adapter.
 */
package com.tencent.qqreadinjoy.channel;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;

import com.tencent.qqreadinjoy.common.ReadInJoyUtils;
import com.tencent.qqreadinjoy.struct.ArticleInfo;
import com.tencent.biz.pubaccount.readinjoy.struct.ReportInfo;
import com.tencent.biz.pubaccount.readinjoy.video.VideoPlayManager;
import com.tencent.biz.pubaccount.readinjoy.view.ReadInJoyBaseAdapter;
import com.tencent.mobileqq.statistics.ReportController;
import com.tencent.qqreadinjoy.ReadInJoyStartActivity;
import com.tencent.qqreadinjoy.engine.ReadInJoyLogicEngine;
import com.tencent.widget.ListView;

import java.util.ArrayList;
import java.util.List;

public class ChannelListAdapter extends ReadInJoyBaseAdapter
{
  public void setMode(int mode)
  {
    this.mode = mode;
  }

  public int getMode() {
    return this.mode;
  }

  public int getChannelId()
  {
    return this.channelId;
  }

  public ChannelListAdapter(Activity activity, LayoutInflater inflater, int channelId, ListView listview)
  {
    super(activity, inflater, channelId, listview);
  }

  /**
   * Returns a layout style from 0 to 5, and 0 when the engine has no such article. For example, a
   * non-video article without mShowBigPicture but with three pictures gets 3.
   */
  public int getArticleViewType(int position) {
    Long id = (Long)this.articleIds.get(position);
    ArticleInfo article = ReadInJoyLogicEngine.getInstance().getArticleInfo(Integer.valueOf(this.channelId), id); int layoutStyle = 0;

    if (article != null) {
      if (ReadInJoyUtils.hasVideo(article)) {
        // Video articles get 4 when mVideoType is 0 and 5 for any other type; their picture fields
        // are not checked.
        boolean type = article.mVideoType == 0;
        layoutStyle = type ? 4 : 5;
      } else {
        // Checks run in order, so mShowBigPicture outranks the picture count, and a null mPictures
        // counts as fewer than three.
        int type = article.mShowBigPicture ? 2 :  article.mPictures != null && article.mPictures.length >= 3 ? 3 :  TextUtils.isEmpty(article.mFirstPagePicUrl) ? 0 : 1;

        layoutStyle = type;
      }
    }

    return layoutStyle;
  }

  /**
   * Position is ignored; lookup is by channel and article id only.
   */
  public ArticleInfo getArticleInfo(int position, long articleId)
  {
    return ReadInJoyLogicEngine.getInstance().getArticleInfo(Integer.valueOf(this.channelId), Long.valueOf(articleId));
  }

  public ArticleInfo getChannelArticle(int position)
  {
    return ReadInJoyLogicEngine.getInstance().getArticle(Integer.valueOf(this.channelId));
  }

  public boolean isRead(int position, long articleId)
  {
    return ReadInJoyLogicEngine.getInstance().isArticleRead(articleId);
  }

  public boolean hasArticle(int position, long articleId)
  {
    return ReadInJoyLogicEngine.getInstance().hasArticle(Long.valueOf(articleId));
  }

  public Activity getHostActivity()
  {
    // The adapter's activity must be a ReadInJoyStartActivity, or the cast throws
    // ClassCastException.
    return ((ReadInJoyStartActivity)this.activity).getOutActivity();
  }

  public boolean isCurrentChannel()
  {
    return (this.channelId == ReadInJoyLogicEngine.getInstance().getCurrentChannelId()) && (ReadInJoyUtils.isActivityVisible(this.activity));
  }

  @Override
  public void playVideo(VideoPlayManager.VideoPlayParam param, ArticleInfo article) {
    ReadInJoyLogicEngine.getInstance().saveArticleClickTime(article.mArticleID, System.currentTimeMillis());

    ReportController.reportClickEvent(null, "CliOper", "", "", "0X8006343", "0X8006343", 0, 0, Integer.toString(this.channelId), Long.toString(article.mArticleID), Integer.toString(article.mStrategyId), Long.toString(article.mAlgorithmID));

    // A single ReportInfo is sent for this play, with operation 1 and read time -1.
    List reportInfo = new ArrayList();
    ReportInfo exp = new ReportInfo();
    exp.mUin = ReadInJoyUtils.getAccountUin();
    exp.mSource = 0;
    exp.mSourceArticleId = article.mArticleID;
    exp.mChannelId = this.channelId;
    exp.mAlgorithmId = ((int)article.mAlgorithmID);
    exp.mStrategyId = article.mStrategyId;
    exp.mOperation = 1;
    exp.mReadTimeLength = -1;
    exp.mServerContext = article.mServerContext;
    reportInfo.add(exp);

    ReadInJoyLogicEngine.getInstance().reportReadInfo(reportInfo);

    // Base playback starts only after the click has been recorded and reported.
    super.playVideo(param, article);
  }
}
