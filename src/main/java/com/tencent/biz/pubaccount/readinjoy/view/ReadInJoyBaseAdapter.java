package com.tencent.biz.pubaccount.readinjoy.view;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.biz.pubaccount.readinjoy.video.VideoAutoPlayController;
import com.tencent.biz.pubaccount.readinjoy.video.VideoPlayManager;
import com.tencent.qqreadinjoy.R;
import com.tencent.qqreadinjoy.struct.ArticleInfo;
import com.tencent.widget.ListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The rows of one read-in-joy channel: the ids of its articles in the order the channel shows them,
 * each drawn with its title and summary (an article already read shows dimmed). The subclass says
 * where an article and its read state come from.
 */
public abstract class ReadInJoyBaseAdapter extends BaseAdapter
{
  /** Told when the list should be refreshed from the row where the user stopped reading. */
  public interface OnLastReadRefreshListener
  {
    void onRefresh(ListView listView);
  }

  protected Activity activity;
  protected LayoutInflater inflater;
  protected int channelId;
  protected ListView listView;
  protected List<Long> articleIds = new ArrayList<Long>();
  protected int mode;
  protected boolean refreshing;
  protected OnLastReadRefreshListener listener;
  protected VideoPlayManager videoPlayManager;
  protected VideoAutoPlayController videoAutoPlayController;

  public ReadInJoyBaseAdapter(Activity activity, LayoutInflater inflater, int channelId, ListView listView)
  {
    this.activity = activity;
    this.inflater = inflater;
    this.channelId = channelId;
    this.listView = listView;
  }

  public abstract int getArticleViewType(int position);

  public abstract ArticleInfo getArticleInfo(int position, long articleId);

  public abstract ArticleInfo getChannelArticle(int position);

  public abstract boolean isRead(int position, long articleId);

  public abstract boolean hasArticle(int position, long articleId);

  public abstract Activity getHostActivity();

  public abstract boolean isCurrentChannel();

  /** The channel's articles, replacing those shown. */
  public void setArticles(List<Long> ids)
  {
    this.articleIds.clear();
    if (ids != null) {
      this.articleIds.addAll(ids);
    }
  }

  /** Older articles of the channel, after those shown; one already shown is not shown twice. */
  public void appendArticles(List<Long> ids)
  {
    for (Long id : ids) {
      if (!this.articleIds.contains(id)) {
        this.articleIds.add(id);
      }
    }
  }

  /** Some articles changed: the rows are drawn again when one of them is shown. */
  public void updateArticles(Set changedArticles, Map changedSeqs)
  {
    if (changedArticles == null) {
      return;
    }
    for (Long id : this.articleIds) {
      if (changedArticles.contains(id)) {
        notifyDataSetChanged();
        return;
      }
    }
  }

  public void setListener(OnLastReadRefreshListener listener)
  {
    this.listener = listener;
  }

  public void setVideoPlayController(VideoPlayManager videoPlayManager, VideoAutoPlayController videoAutoPlayController)
  {
    this.videoPlayManager = videoPlayManager;
    this.videoAutoPlayController = videoAutoPlayController;
  }

  /** Plays an article's video on the screen's player. */
  public void playVideo(VideoPlayManager.VideoPlayParam param, ArticleInfo article)
  {
    if (this.videoPlayManager != null) {
      this.videoPlayManager.play(param);
    }
  }

  public void setRefreshing(boolean refreshing)
  {
    this.refreshing = refreshing;
  }

  /** A screen came back (an article read, a channel changed): the rows show the read state again. */
  public void handleActivityResult(int requestCode, Intent data)
  {
    notifyDataSetChanged();
  }

  /** The channel was selected in the channel bar: its rows are drawn again. */
  public void onChannelSelected()
  {
    notifyDataSetChanged();
  }

  public void destroy()
  {
    this.articleIds.clear();
    this.listener = null;
    this.videoPlayManager = null;
    this.videoAutoPlayController = null;
  }

  @Override
  public int getCount()
  {
    return this.articleIds.size();
  }

  @Override
  public Object getItem(int position)
  {
    return this.articleIds.get(position);
  }

  @Override
  public long getItemId(int position)
  {
    return position;
  }

  @Override
  public int getViewTypeCount()
  {
    return 6;
  }

  @Override
  public int getItemViewType(int position)
  {
    return getArticleViewType(position);
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    View view = convertView;
    if (view == null) {
      view = this.inflater.inflate(R.layout.readinjoy_article_item, parent, false);
    }
    long articleId = this.articleIds.get(position).longValue();
    ArticleInfo article = getArticleInfo(position, articleId);
    TextView titleView = (TextView) view.findViewById(R.id.readinjoy_article_title);
    TextView summaryView = (TextView) view.findViewById(R.id.readinjoy_article_summary);
    titleView.setText(article == null ? "" : article.mTitle);
    summaryView.setText(article == null ? "" : article.mSummary);
    summaryView.setVisibility(article == null || TextUtils.isEmpty(article.mSummary) ? View.GONE : View.VISIBLE);
    titleView.setEnabled(article == null || !isRead(position, article.mArticleID));
    return view;
  }
}
