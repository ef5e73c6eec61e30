/*
 * Shows the app interface's shared video player full screen. onCreate installs the layout and
 * window flags, then setupVideoPlayer binds this activity and inserts the player's view into
 * video_layout, either starting or releasing playback. onPause pauses and releases the player, and
 * finish releases it again when the app interface is still available.
 */
package com.tencent.qqreadinjoy;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.qqlive.mediaplayer.view.IVideoViewBase;
import com.tencent.qqreadinjoy.common.ReadInJoyAppInterface;
import com.tencent.qqreadinjoy.video.VideoPlayerWrapper;

public class ReadInJoyVideoPlayerActivity
  extends ReadInJoyBaseActivity
{
  public ReadInJoyVideoPlayerActivity() {}
  
  protected void onCreate(Bundle savedInstanceState)
  {
    PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+cNp6NXlB1vyWeXvQKD1O8Mei+MVdk1OAsZ9DF5bHQQFpgXUqWVol0lXOcXDX6PsoDXL4NBUBnHqo=");
    super.onCreate(savedInstanceState);
    setContentView(R.layout.readinjoy_video_play);
    // fullscreen, keep screen on
    getWindow().setFlags(1024, 1024);
    getWindow().addFlags(128);
    // No window background is drawn behind the full-screen video.
    getWindow().setBackgroundDrawable(null);
    // Runs after setContentView because it looks up video_layout.
    setupVideoPlayer();
  }
  
  protected void onPause()
  {
    PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+cNp6NXlB1vyWeXvQKD1O8Mei+MVdk1OAsZ9DF5bHQQFrXnaWV1uiV9uq3aWiRWDnK");
    super.onPause();
    VideoPlayerWrapper videoPlayer = getAppInterface().getVideoPlayer();
    if (videoPlayer != null)
    {
      videoPlayer.pause();
      videoPlayer.release();
    }
  }
  
  public void finish()
  {
    PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+cNp6NXlB1vyWeXvQKD1O8Mei+MVdk1OAsZ9DF5bHQQFop1YU4cunZZyS62D2gMOgJ");
    ReadInJoyAppInterface appInterface = getAppInterface();
    // finish checks both the app interface and the player for null before releasing.
    if (appInterface != null)
    {
      VideoPlayerWrapper videoPlayer = appInterface.getVideoPlayer();
      if (videoPlayer != null) {
        videoPlayer.release();
      }
    }
    super.finish();
  }
  
  private void setupVideoPlayer()
  {
    PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+cNp6NXlB1vyWeXvQKD1O8Mei+MVdk1OAsZ9DF5bHQQFoUsPcq6ycJrAJgHnoAvP2i");
    VideoPlayerWrapper videoPlayer = getAppInterface().getVideoPlayer();
    // Bound to this activity before the video view is created. If createVideoView returns null,
    // nothing is added and the player is neither started nor released here.
    videoPlayer.setActivity(this);
    View videoView = videoPlayer.createVideoView();
    if (videoView != null)
    {
      videoView.setVisibility(View.VISIBLE);
      ((ViewGroup)findViewById(R.id.video_layout)).addView(videoView, new ViewGroup.LayoutParams(-1, -1));
      videoPlayer.updateVideoView((IVideoViewBase)videoView);
      // Playback continues only when the launching intent passes IsPlaying=true; otherwise the
      // player is released.
      if (getIntent().getBooleanExtra("IsPlaying", false)) {
        videoPlayer.start();
      } else {
        videoPlayer.release();
      }
    }
  }
}
