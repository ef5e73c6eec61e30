/*
 * Shows a channel's video articles as list rows and plays the chosen row's video inline. The
 * article ids set by loadData drive the row count, and getView looks each row's article up by
 * channel and id, filling title, source, time, thumbnail and the first video's duration. A tap on
 * the thumbnail or play icon stores the video id, container and row as pending state. After the
 * mobile-data prompt and plugin install if needed, the pending video plays in a view tagged with
 * R.string.tag inside that container. playingPosition decides which row shows the video layout,
 * and allowMobilePlay is static, so it is shared by every adapter instance.
 */
package com.tencent.qqreadinjoy.video;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.image.URLImageView;
import com.tencent.mobileqq.msf.sdk.AppNetConnInfo;
import com.tencent.mobileqq.statistics.ReportController;
import com.tencent.qqlive.mediaplayer.view.IVideoViewBase;
import com.tencent.qqreadinjoy.R;
import com.tencent.qqreadinjoy.ReadInJoyStartActivity;
import com.tencent.qqreadinjoy.common.ReadInJoyBaseAdapter;
import com.tencent.qqreadinjoy.common.ReadInJoyDisplayUtils;
import com.tencent.qqreadinjoy.common.ReadInJoyJsonUtils;
import com.tencent.qqreadinjoy.common.ReadInJoyTimeUtils;
import com.tencent.qqreadinjoy.engine.ReadInJoyLogicEngine;
import com.tencent.qqreadinjoy.struct.ArticleInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import unnamed.VideoListClickListener;
import unnamed.VideoPopupDismissListener;

public class VideoListAdapter
  extends ReadInJoyBaseAdapter
  implements View.OnClickListener, VideoPluginInstall$OnVideoPluginInstallListener
{
  // set once the user agreed to play videos over a mobile connection
  private static boolean allowMobilePlay = false;
  /**
   * Row whose video layout is shown; -1 means no row, and closeVideo resets it to that.
   */
  private int playingPosition = -1;
  private Dialog tipsDialog;
  private ReadInJoyStartActivity activity;
  private VideoPlayerWrapper playerWrapper;
  private VideoPluginInstall pluginInstall;
  /**
   * Weak reference to the pending row's video container, so a pending play does not keep a
   * scrolled-away row alive.
   */
  private WeakReference pendingLayoutRef;
  /**
   * Article ids in display order; getCount, getItem and getView all read from this list, not from
   * the base adapter's data.
   */
  private List articleIds = new ArrayList();
  private int channelId;
  private String pendingVid;
  
  /**
   * The player wrapper and plugin installer are set up only when an activity is passed; the
   * channel id is stored either way and is used for every article lookup.
   */
  public VideoListAdapter(ReadInJoyStartActivity paramReadInJoyStartActivity, LayoutInflater paramLayoutInflater, int paramInt)
  {
    super(paramLayoutInflater);
    if (paramReadInJoyStartActivity != null)
    {
      this.inflater = paramLayoutInflater;
      this.activity = paramReadInJoyStartActivity;
      this.playerWrapper = this.activity.getAppInterface().getVideoPlayer();
      this.playerWrapper.setActivity(this.activity);
      this.playerWrapper.initProxyFactory();
      this.pluginInstall = new VideoPluginInstall(this.activity);
      this.pluginInstall.setInstallListener(this);
    }
    this.channelId = paramInt;
  }
  
  /**
   * Public static access to the instance's dialog and pending play, for code outside this class.
   */
  public static Dialog getTipsDialog(VideoListAdapter paramVideoListAdapter)
  {
    return paramVideoListAdapter.tipsDialog;
  }
  
  public static void startPendingPlay(VideoListAdapter paramVideoListAdapter)
  {
    paramVideoListAdapter.playPendingVideo();
  }
  
  /**
   * Returns the value it sets, so the call can be used inside an expression.
   */
  public static boolean applyAllowMobilePlay(boolean paramBoolean)
  {
    allowMobilePlay = paramBoolean;
    return paramBoolean;
  }
  
  // the video view inside a container is tagged with R.string.tag
  private View obtainVideoView(ViewGroup paramViewGroup)
  {
    // Reuses a video view already attached to this container; a new one is created and added only
    // if none exists, so repeat plays in one row do not stack views.
    View localView2 = paramViewGroup.findViewWithTag(Integer.valueOf(R.string.tag));
    View localView1 = localView2;
    if (localView2 == null) {
      localView1 = createVideoView(paramViewGroup);
    }
    return localView1;
  }
  
  /**
   * Splits seconds into minutes and seconds and pads each to two digits. For example, 125 gives
   * "02:05" and 754 gives "12:34"; minutes are not capped, so 3725 gives "62:05".
   */
  private String formatDuration(int paramInt)
  {
    int i = paramInt / 60;
    paramInt %= 60;
    String str1;
    if (i >= 10) {
      str1 = String.valueOf(i);
    } else {
      str1 = String.format("0%d", new Object[] { Integer.valueOf(i) });
    }
    String str2;
    if (paramInt >= 10) {
      str2 = String.valueOf(paramInt);
    } else {
      str2 = String.format("0%d", new Object[] { Integer.valueOf(paramInt) });
    }
    return String.format("%s:%s", new Object[] { str1, str2 });
  }
  
  private JSONObject parseFirstVideo(String paramString)
  {
    JSONObject localJSONObject = ReadInJoyJsonUtils.parseJsonObject(paramString);
    // Returns the first element of the "videos" array, or null when the JSON is missing, empty or
    // has no such array; getView then falls back to the article's first-page picture.
    if ((localJSONObject != null) && (!TextUtils.isEmpty(localJSONObject.toString())) && (localJSONObject.optJSONArray("videos") != null)) {
      return (JSONObject)localJSONObject.optJSONArray("videos").opt(0);
    }
    return null;
  }
  
  private void playPendingVideo()
  {
    // Without the plugin, the list is refreshed so the playing row shows its progress layout, and
    // then the install starts; onInstallResult does the actual play later.
    if (!this.pluginInstall.isInstalled())
    {
      notifyDataSetChanged();
      this.pluginInstall.install();
    }
    else if (!TextUtils.isEmpty(this.pendingVid))
    {
      playVideo(obtainVideoView((ViewGroup)this.pendingLayoutRef.get()), this.pendingVid);
      notifyDataSetChanged();
    }
  }
  
  private void playVideo(View paramView, String paramString)
  {
    // A null view, for example when the wrapper could not create one, is skipped silently.
    if (paramView != null)
    {
      paramView.setVisibility(0);
      this.playerWrapper.createMediaPlayer((IVideoViewBase)paramView);
      this.playerWrapper.playVideo(paramString, VideoPlayerWrapper.STATE_SUSPENDED);
    }
  }
  
  private void requestPlay(String paramString, FrameLayout paramFrameLayout, int paramInt)
  {
    // The pending state is stored before the mobile-data check, so that a later playPendingVideo,
    // for example through startPendingPlay after the prompt, finds the video and container.
    this.pendingVid = paramString;
    this.pendingLayoutRef = new WeakReference(paramFrameLayout);
    this.playingPosition = paramInt;
    // on a mobile connection the user is asked before playing
    if ((!allowMobilePlay) && (AppNetConnInfo.isMobileConn()))
    {
      showPlayTipsDialog(false);
      return;
    }
    playPendingVideo();
  }
  
  private View createVideoView(ViewGroup paramViewGroup)
  {
    View localView = this.playerWrapper.createScrollVideoView();
    // The view is tagged and attached only when both it and the container exist; the tag is what
    // obtainVideoView, releaseVideoView and getView look for.
    if ((localView != null) && (paramViewGroup != null))
    {
      localView.setTag(Integer.valueOf(R.string.tag));
      paramViewGroup.addView(localView, new ViewGroup.LayoutParams(-1, -1));
    }
    return localView;
  }
  
  public int getChannelId()
  {
    return this.channelId;
  }
  
  public int getPlayingPosition()
  {
    return this.playingPosition;
  }
  
  @Override
  public void loadData(List paramList)
  {
    super.loadData(paramList);
    // Ids are copied only from a non-empty list of the same class as articleIds; an empty or other
    // list leaves the current ids unchanged.
    if ((paramList != null) && (this.articleIds.getClass().isInstance(paramList)) && (paramList.size() > 0))
    {
      this.articleIds.clear();
      this.articleIds.addAll(paramList);
    }
  }
  
  public void showPlayTipsDialog(boolean paramBoolean)
  {
    // The dialog is built once and reused; its texts and button listeners are set again on each
    // show, so the confirm button always gets the latest flag.
    if (this.tipsDialog == null)
    {
      this.tipsDialog = new Dialog(this.activity, 2131558939);
      this.tipsDialog.setContentView(2130903225);
    }
    TextView localTextView1 = (TextView)this.tipsDialog.findViewById(2131297606);
    if (localTextView1 != null) {
      localTextView1.setText(R.string.readinjoy_video_play_tips_title);
    }
    TextView localTextView2 = (TextView)this.tipsDialog.findViewById(2131296689);
    if (localTextView2 != null)
    {
      localTextView2.requestFocus();
      localTextView2.setText(R.string.readinjoy_video_play_tips);
    }
    TextView localTextView3 = (TextView)this.tipsDialog.findViewById(2131297609);
    if (localTextView3 != null)
    {
      localTextView3.setText(R.string.menu_ok);
      localTextView3.setOnClickListener(new VideoListClickListener(this, paramBoolean));
    }
    TextView localTextView4 = (TextView)this.tipsDialog.findViewById(2131297610);
    if (localTextView4 != null)
    {
      localTextView4.setText(R.string.cancel);
      localTextView4.setOnClickListener(new VideoPopupDismissListener(this));
    }
    this.tipsDialog.show();
  }
  
  public void removeArticles(List paramList)
  {
    // Uses the same class and non-empty checks as loadData before removing the given ids.
    if ((paramList != null) && (this.articleIds.getClass().isInstance(paramList)) && (paramList.size() > 0)) {
      this.articleIds.removeAll(paramList);
    }
  }
  
  public boolean isAllowMobilePlay()
  {
    return allowMobilePlay;
  }
  
  public void setAllowMobilePlay(boolean paramBoolean)
  {
    allowMobilePlay = paramBoolean;
  }
  
  public void pauseVideo()
  {
    this.playerWrapper.pause();
  }
  
  public void resumeVideo()
  {
    this.playerWrapper.resume();
  }
  
  public void stopVideo()
  {
    this.playerWrapper.stop();
  }
  
  public void releaseVideo()
  {
    this.playerWrapper.release();
  }
  
  public boolean isVideoPlaying()
  {
    return this.playerWrapper.isPlaying();
  }
  
  public boolean isVideoPaused()
  {
    return this.playerWrapper.isPaused();
  }
  
  public void closeVideo()
  {
    // The position is cleared before the refresh, so every row takes the non-playing branch in
    // getView and detaches its video view before the player is closed.
    this.playingPosition = -1;
    notifyDataSetChanged();
    this.playerWrapper.close();
  }
  
  public void releaseVideoView(ViewGroup paramViewGroup)
  {
    // Looks up the tagged video view in the given container, detaches it from the player, and then
    // releases the media player.
    View localView = paramViewGroup.findViewWithTag(Integer.valueOf(R.string.tag));
    this.playerWrapper.removeVideoView((IVideoViewBase)localView);
    this.playerWrapper.releaseMediaPlayer();
  }
  
  @Override
  public int getCount()
  {
    return this.articleIds.size();
  }
  
  @Override
  public Object getItem(int paramInt)
  {
    if ((paramInt >= 0) && (paramInt < this.articleIds.size())) {
      return this.articleIds.get(paramInt);
    }
    return null;
  }
  
  @Override
  public long getItemId(int paramInt)
  {
    // Uses the row position as the id, so ids are not stable when articles are added or removed.
    return paramInt;
  }
  
  @Override
  public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    VideoListAdapter$ViewHolder localViewHolder;
    // A new row is inflated only when no recycled view is given; otherwise the ViewHolder stored
    // in its tag is reused.
    if (paramView == null)
    {
      paramView = this.inflater.inflate(R.layout.readinjoy_video_list_item, null);
      localViewHolder = new VideoListAdapter$ViewHolder();
      localViewHolder.titleView = ((TextView)paramView.findViewById(R.id.title));
      localViewHolder.imageView = ((URLImageView)paramView.findViewById(R.id.image));
      localViewHolder.playIcon = ((ImageView)paramView.findViewById(R.id.play));
      localViewHolder.nameView = ((TextView)paramView.findViewById(R.id.name));
      localViewHolder.timeView = ((TextView)paramView.findViewById(R.id.time));
      localViewHolder.durationView = ((TextView)paramView.findViewById(R.id.duration));
      localViewHolder.videoLayout = ((FrameLayout)paramView.findViewById(R.id.video_play_layout));
      localViewHolder.progressLayout = ((FrameLayout)paramView.findViewById(R.id.video_plugin_progress));
      paramView.setTag(localViewHolder);
    }
    else
    {
      localViewHolder = (VideoListAdapter$ViewHolder)paramView.getTag();
    }
    Long localLong = (Long)this.articleIds.get(paramInt);
    ArticleInfo localArticleInfo = ReadInJoyLogicEngine.getInstance().getArticleInfo(Integer.valueOf(this.channelId), localLong);
    // When the article cannot be found, the row keeps whatever a recycled view last showed, and
    // its click targets are not rebound.
    if (localArticleInfo != null)
    {
      JSONObject localJSONObject = parseFirstVideo(localArticleInfo.mJsonVideoList);
      String str1;
      if (localJSONObject == null) {
        str1 = localArticleInfo.mFirstPagePicUrl;
      } else {
        str1 = localJSONObject.optString("picture");
      }
      String str2 = localJSONObject == null ? "" : localJSONObject.optString("vid");
      int i = localJSONObject == null ? 0 : localJSONObject.optInt("duration");
      localViewHolder.titleView.setText(localArticleInfo.mTitle);
      localViewHolder.nameView.setText(localArticleInfo.mSubscribeName);
      localViewHolder.durationView.setText(formatDuration(i));
      localViewHolder.timeView.setText(ReadInJoyTimeUtils.formatMessageTime(localArticleInfo.mTime, true));
      // The image is reloaded only when the picture URL differs from the one cached in the holder,
      // which avoids reloading while scrolling.
      if ((localViewHolder.picUrl == null) || (!localViewHolder.picUrl.equals(str1)))
      {
        ReadInJoyDisplayUtils.loadImage(localViewHolder.imageView, str1, null, null, this.activity);
        localViewHolder.imageView.setVisibility(0);
        localViewHolder.picUrl = localArticleInfo.mFirstPagePicUrl;
      }
      View localView = localViewHolder.videoLayout.findViewWithTag(Integer.valueOf(R.string.tag));
      // In the playing row, the video layout is made visible only if a video view is already
      // attached, and the progress layout is visible while the plugin is missing.
      if (this.playingPosition == paramInt)
      {
        if (!this.pluginInstall.isInstalled()) {
          localViewHolder.progressLayout.setVisibility(0);
        } else {
          localViewHolder.progressLayout.setVisibility(8);
        }
        if (localView != null)
        {
          localViewHolder.videoLayout.setKeepScreenOn(true);
          localViewHolder.videoLayout.setVisibility(0);
          localViewHolder.videoLayout.setBackgroundColor(-16777216);
        }
        else
        {
          localViewHolder.videoLayout.setKeepScreenOn(false);
          localViewHolder.videoLayout.setVisibility(8);
          localViewHolder.videoLayout.setBackgroundColor(0);
        }
      }
      else
      {
        // Other rows hide the layout and detach any video view, so a recycled row never carries
        // another row's player.
        localViewHolder.progressLayout.setVisibility(8);
        localViewHolder.videoLayout.setKeepScreenOn(false);
        localViewHolder.videoLayout.setVisibility(8);
        localViewHolder.videoLayout.setBackgroundColor(0);
        if (localView != null) {
          localViewHolder.videoLayout.removeView(localView);
        }
      }
      // The click parameters ride on the view tags, so onClick needs no lookup by position.
      VideoListAdapter$PlayVideoParamsWrapper localPlayVideoParamsWrapper = new VideoListAdapter$PlayVideoParamsWrapper();
      localPlayVideoParamsWrapper.vid = str2;
      localPlayVideoParamsWrapper.container = localViewHolder.videoLayout;
      localPlayVideoParamsWrapper.position = paramInt;
      localPlayVideoParamsWrapper.articleId = localLong.longValue();
      localViewHolder.playIcon.setTag(localPlayVideoParamsWrapper);
      localViewHolder.playIcon.setOnClickListener(this);
      localViewHolder.imageView.setTag(localPlayVideoParamsWrapper);
      localViewHolder.imageView.setOnClickListener(this);
    }
    return paramView;
  }
  
  @Override
  public void onClick(View paramView)
  {
    switch (paramView.getId())
    {
    default: 
      break;
    // Both the thumbnail and the play icon start the same play request, then report a click event
    // carrying the channel id and article id.
    case R.id.image: 
    case R.id.play: 
      VideoListAdapter$PlayVideoParamsWrapper localPlayVideoParamsWrapper = (VideoListAdapter$PlayVideoParamsWrapper)paramView.getTag();
      requestPlay(localPlayVideoParamsWrapper.vid, localPlayVideoParamsWrapper.container, localPlayVideoParamsWrapper.position);
      ReportController.reportClickEvent(null, "CliOper", "", "", "0X8006341", "0X8006341", 0, 0, Integer.toString(this.channelId), Long.toString(localPlayVideoParamsWrapper.articleId), "", "");
      break;
    }
  }
  
  @Override
  public void onInstallResult(boolean paramBoolean)
  {
    // Plays only after a successful install with the pending container still alive; the proxy
    // factory is initialised again first, and the refresh hides the progress layout.
    if ((paramBoolean) && (this.pendingLayoutRef.get() != null) && (this.playerWrapper != null))
    {
      this.playerWrapper.initProxyFactory();
      notifyDataSetChanged();
      playVideo(obtainVideoView((ViewGroup)this.pendingLayoutRef.get()), this.pendingVid);
    }
  }
  
  @Override
  public void reset()
  {
    // Clears the article ids as well, so getCount drops to zero.
    super.reset();
    this.articleIds.clear();
  }
}
