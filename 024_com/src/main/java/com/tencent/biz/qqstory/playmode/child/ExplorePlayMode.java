/*
 * Player mode that reads a label and video id from the launch bundle and fills each item view with
 * a "#label" line and display text. It inflates the shared play panel and passes list updates
 * unchanged to the base class's applyVideoListEvent.
 */
package com.tencent.biz.qqstory.playmode.child;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.tencent.biz.qqstory.model.DefaultPlayerVideoListSynchronizer;
import com.tencent.biz.qqstory.model.item.StoryVideoItem;
import com.tencent.biz.qqstory.playmode.PlayPanelController;
import com.tencent.biz.qqstory.playmode.VideoPlayModeBase;
import com.tencent.biz.qqstory.playmode.util.PlayModeUtils;
import com.tencent.biz.qqstory.videoplayer.StoryVideoPlayer;
import com.tencent.biz.qqstory.videoplayer.VideoPlayerPagerAdapter;

public class ExplorePlayMode
  extends VideoPlayModeBase
{
  /**
   * Both fields are read once in the constructor from the launch bundle, and each is null when its
   * key is absent.
   */
  protected String videoId;
  protected String videoLabel;
  
  public ExplorePlayMode(int paramInt, StoryVideoPlayer paramStoryVideoPlayer, VideoPlayerPagerAdapter paramVideoPlayerPagerAdapter, Bundle paramBundle)
  {
    super(paramInt, paramStoryVideoPlayer, paramVideoPlayerPagerAdapter, paramBundle);
    this.videoLabel = paramBundle.getString("EXTRA_VIDEO_LABEL");
    this.videoId = paramBundle.getString("extra_vid");
    setListMode(0);
  }
  
  /**
   * The base binding runs first, then this mode overwrites the label and text views. For a label
   * "cat" the label view shows "#cat".
   */
  @Override
  public void bindItemView(VideoPlayerPagerAdapter.VideoViewHolder paramVideoViewHolder, StoryVideoItem paramStoryVideoItem)
  {
    super.bindItemView(paramVideoViewHolder, paramStoryVideoItem);
    // The label row is set when a label exists and cleared otherwise, so a recycled holder does
    // not keep text from an earlier item.
    if (!TextUtils.isEmpty(paramStoryVideoItem.mLabel)) {
      ((TextView)paramVideoViewHolder.viewMap.get(2131369555)).setText(String.format("#%s", new Object[] { paramStoryVideoItem.mLabel }));
    } else {
      ((TextView)paramVideoViewHolder.viewMap.get(2131369555)).setText("");
    }
    ((TextView)paramVideoViewHolder.viewMap.get(2131369342)).setText(PlayModeUtils.getItemDisplayText(paramStoryVideoItem));
  }
  
  /**
   * Constant mode type 6 for this class.
   */
  @Override
  public int getModeType()
  {
    return 6;
  }
  
  @Override
  public void inflatePanel(LayoutInflater paramLayoutInflater, VideoPlayerPagerAdapter paramVideoPlayerPagerAdapter, VideoPlayerPagerAdapter.VideoViewHolder paramVideoViewHolder)
  {
    PlayPanelController.inflatePanel(paramLayoutInflater, paramVideoPlayerPagerAdapter, paramVideoViewHolder);
  }
  
  /**
   * Nothing is loaded here; in this class, list content reaches the pager through
   * onVideoListEvent.
   */
  @Override
  public void onInitData(Bundle paramBundle) {}
  
  /**
   * Hands the event unchanged to applyVideoListEvent together with this mode, with no per-owner
   * grouping.
   */
  @Override
  public void onVideoListEvent(DefaultPlayerVideoListSynchronizer.PlayerVideoListEvent paramPlayerVideoListEvent)
  {
    applyVideoListEvent(this, paramPlayerVideoListEvent);
  }
}
