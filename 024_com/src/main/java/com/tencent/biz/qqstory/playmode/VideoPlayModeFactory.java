/*
 * Turns an integer play-mode type into a new VideoPlayModeBase subclass built from the given
 * player, adapter and bundle. The type is passed on to each constructor, so a mode still sees
 * which value it was made for, even where several values share one class. One static switch does
 * all the work and keeps no state. Unknown types are not rejected: they fall to the default branch
 * and get a NewFriendsPlayMode.
 */
package com.tencent.biz.qqstory.playmode;

import android.os.Bundle;

import com.tencent.biz.qqstory.boundaries.StoryApi;
import com.tencent.biz.qqstory.playmode.child.CommentPlayMode;
import com.tencent.biz.qqstory.playmode.child.DiscoverPlayMode;
import com.tencent.biz.qqstory.playmode.child.MemorySelectVideosPlayMode;
import com.tencent.biz.qqstory.playmode.child.MsgTabPlayMode;
import com.tencent.biz.qqstory.playmode.child.MyMemoryPlayMode;
import com.tencent.biz.qqstory.playmode.child.MyMemorySharePlayMode;
import com.tencent.biz.qqstory.playmode.child.MyMemorySingleSharePlayMode;
import com.tencent.biz.qqstory.playmode.child.MyOneDayPlayMode;
import com.tencent.biz.qqstory.playmode.child.MySingleSharePlayMode;
import com.tencent.biz.qqstory.playmode.child.MyVideoFromMessageNotifyPlayMode;
import com.tencent.biz.qqstory.playmode.child.NewDiscoverBannerPlayMode;
import com.tencent.biz.qqstory.playmode.child.NewFriendsPlayMode;
import com.tencent.biz.qqstory.playmode.child.OutSingleSharePlayMode;
import com.tencent.biz.qqstory.playmode.child.PublicVideoSharePlayMode;
import com.tencent.biz.qqstory.playmode.child.PushNotificationPlayMode;
import com.tencent.biz.qqstory.playmode.child.QimMemoryPlayModeDelegate;
import com.tencent.biz.qqstory.playmode.child.SelectVideosPlayMode;
import com.tencent.biz.qqstory.playmode.child.ShareGroupAllVideoPlayMode;
import com.tencent.biz.qqstory.playmode.child.ShareGroupHomePlayMode;
import com.tencent.biz.qqstory.playmode.child.ShareGroupHotSortPlayMode;
import com.tencent.biz.qqstory.playmode.child.ShareGroupMultiSharePlayMode;
import com.tencent.biz.qqstory.playmode.child.ShareGroupSingleSharePlayMode;
import com.tencent.biz.qqstory.playmode.child.ShareGroupVidListPlayMode;
import com.tencent.biz.qqstory.playmode.child.SimpleVideoPlayMode;
import com.tencent.biz.qqstory.playmode.child.SingleVideoPlayMode;
import com.tencent.biz.qqstory.playmode.child.TagStoryPlayMode;
import com.tencent.biz.qqstory.playmode.child.TagStoryVidListPlayMode;
import com.tencent.biz.qqstory.playmode.child.TopicPlayMode;
import com.tencent.biz.qqstory.playmode.child.TopicSharePlayMode;
import com.tencent.biz.qqstory.playmode.child.TroopAllVideoPlayMode;
import com.tencent.biz.qqstory.playmode.child.TroopProfileVideoPlayMode;
import com.tencent.biz.qqstory.playmode.child.TroopStoryForAIOPlayMode;
import com.tencent.biz.qqstory.playmode.child.TroopStorySinglePlayMode;
import com.tencent.biz.qqstory.playmode.child.VidListPlayMode;
import com.tencent.biz.qqstory.videoplayer.StoryVideoPlayer;
import com.tencent.biz.qqstory.videoplayer.VideoPlayerPagerAdapter;

/**
 * Has no fields; callers use only the static createPlayMode.
 */
public class VideoPlayModeFactory
{
  /**
   * Worked cases: type 2 gives a SingleVideoPlayMode. Types 15 and 33 both build a
   * MyMemorySharePlayMode, 15 by falling through to the 33 label. Type 99 matches no case, lands
   * in default and gets a NewFriendsPlayMode that holds 99 as its type.
   */
  public static VideoPlayModeBase createPlayMode(int type, StoryVideoPlayer player, VideoPlayerPagerAdapter adapter, Bundle bundle)
  {
    // Every branch returns, so the method ends inside the switch and no break statements are
    // needed between the labels.
    switch (type)
    {
    // Cases 24, 25, 30, 31 and 42 have no body and share the default branch, so they build the
    // same NewFriendsPlayMode as unlisted values. Case 32 reaches the same class through its own
    // branch further down. Adding a statement between these labels and default would change which
    // types end up here.
    case 24: 
    case 25: 
    case 30: 
    case 31: 
    case 42: 
    default: 
      return new NewFriendsPlayMode(type, player, adapter, bundle);
    case 2: 
      return new SingleVideoPlayMode(type, player, adapter, bundle);
    case 50: 
      return new ShareGroupHomePlayMode(type, player, adapter, bundle);
    case 5: 
      return new CommentPlayMode(type, player, adapter, bundle);
    case 28: 
      return new VidListPlayMode(type, player, adapter, bundle);
    case 48: 
      return new TagStoryVidListPlayMode(type, player, adapter, bundle);
    case 6: 
      return new TopicPlayMode(type, player, adapter, bundle);
    case 23: 
      return new TroopStoryForAIOPlayMode(type, player, adapter, bundle);
    case 45: 
      return new TroopProfileVideoPlayMode(type, player, adapter, bundle);
    case 43: 
      return new TroopAllVideoPlayMode(type, player, adapter, bundle);
    case 11: 
      return new MySingleSharePlayMode(type, player, adapter, bundle);
    case 12: 
      return new OutSingleSharePlayMode(type, player, adapter, bundle);
    case 35: 
      return new ShareGroupSingleSharePlayMode(type, player, adapter, bundle);
    case 26: 
      return new TroopStorySinglePlayMode(type, player, adapter, bundle);
    case 16: 
      return new MyMemorySingleSharePlayMode(type, player, adapter, bundle);
    // Label 15 has no body and falls through to the 33 branch, so both types get the same class
    // but keep their own type value.
    case 15: 
    case 33: 
      return new MyMemorySharePlayMode(type, player, adapter, bundle);
    case 21: 
      return new MyMemoryPlayMode(type, player, adapter, bundle);
    case 37: 
      return new SelectVideosPlayMode(type, player, adapter, bundle);
    case 38: 
      return new MemorySelectVideosPlayMode(type, player, adapter, bundle);
    case 47: 
      return new TagStoryPlayMode(type, player, adapter, bundle);
    case 36: 
      return new ShareGroupMultiSharePlayMode(type, player, adapter, bundle);
    case 39: 
      return new ShareGroupAllVideoPlayMode(type, player, adapter, bundle);
    case 40: 
      return new ShareGroupVidListPlayMode(type, player, adapter, bundle);
    case 44: 
      return new ShareGroupHotSortPlayMode(type, player, adapter, bundle);
    case 9: 
      return new TopicSharePlayMode(type, player, adapter, bundle);
    case 29: 
      return new PublicVideoSharePlayMode(type, player, adapter, bundle);
    case 19: 
      return new PushNotificationPlayMode(type, player, adapter, bundle);
    case 46: 
      return new MsgTabPlayMode(type, player, adapter, bundle);
    case 34: 
      return new DiscoverPlayMode(type, player, adapter, bundle);
    case 32: 
      return new NewFriendsPlayMode(type, player, adapter, bundle);
    case 18: 
      return new MyVideoFromMessageNotifyPlayMode(type, player, adapter, bundle);
    case 41: 
      return new NewDiscoverBannerPlayMode(type, player, adapter, bundle);
    case 13: 
      return new MyOneDayPlayMode(type, player, adapter, bundle);
    case 49: 
      return new SimpleVideoPlayMode(type, player, adapter, bundle);
    // Type 27 is the only mode not built with new. StoryApi.createInstance receives the class and
    // an Object array in the same order, type, player, adapter, bundle, as the other constructor
    // calls. The result is cast, so any object that is not a VideoPlayModeBase throws
    // ClassCastException here.
    case 27: 
      return (VideoPlayModeBase)StoryApi.createInstance(QimMemoryPlayModeDelegate.class, new Object[] { Integer.valueOf(type), player, adapter, bundle });
    }
  }
}
