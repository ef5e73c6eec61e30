/*
 * Drives one TVK media player for a video view and tracks a simple play state (idle, playing,
 * paused, error). initProxyFactory must run first, or createVideoView, createScrollVideoView and
 * createMediaPlayer return null or do nothing. createMediaPlayer replaces any previous player and
 * registers this object for all player callbacks. The prepared callback then auto-starts playback
 * unless pause was called. setActivity must be called before the controller's back or full-screen
 * buttons are pressed, since those handlers use the activity directly.
 */
package com.tencent.qqreadinjoy.video;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;
import com.tencent.qqlive.mediaplayer.api.TVK_IProxyFactory;
import com.tencent.qqlive.mediaplayer.api.TVK_NetVideoInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_PlayerVideoInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_SDKMgr;
import com.tencent.qqlive.mediaplayer.api.TVK_UserInfo;
import com.tencent.qqlive.mediaplayer.view.IVideoViewBase;
import com.tencent.qqreadinjoy.ReadInJoyVideoPlayerActivity;

import java.util.Properties;

public class VideoPlayerWrapper
  implements TVK_IMediaPlayer.OnAdClickedListener, TVK_IMediaPlayer.OnCompletionListener, TVK_IMediaPlayer.OnControllerClickListener, TVK_IMediaPlayer.OnErrorListener, TVK_IMediaPlayer.OnInfoListener, TVK_IMediaPlayer.OnPreAdListener, TVK_IMediaPlayer.OnVideoPreparedListener
{
  private static int STATE_ERROR = 3;
  private static int STATE_IDLE = 0;
  private static int STATE_PAUSED = 2;
  private static int STATE_PLAYING = 1;
  /**
   * Has the same value as STATE_PAUSED, so any outside code comparing playState-style values
   * against it matches the paused state.
   */
  public static int STATE_SUSPENDED = 2;
  private Activity activity;
  protected Context context;
  protected LayoutInflater layoutInflater;
  private TVK_IMediaPlayer mediaPlayer;
  private TVK_PlayerVideoInfo playerVideoInfo;
  /**
   * Changed only by this class's methods and callbacks, never read back from the player. It can
   * therefore differ from mediaPlayer.isPlaying().
   */
  private int playState = STATE_IDLE;
  private TVK_IProxyFactory proxyFactory;
  private TVK_UserInfo userInfo;

  public VideoPlayerWrapper(Context context)
  {
    this.context = context;
  }

  private void registerPlayerListeners()
  {
    this.mediaPlayer.setOnAdClickedListener(this);
    this.mediaPlayer.setOnControllerClickListener(this);
    this.mediaPlayer.setOnVideoPreparedListener(this);
    this.mediaPlayer.setOnCompletionListener(this);
    this.mediaPlayer.setOnPreAdListener(this);
    this.mediaPlayer.setOnErrorListener(this);
    this.mediaPlayer.setOnInfoListener(this);
  }

  public View createScrollVideoView()
  {
    // The double cast converts the factory's view type to View at run time. It throws if the
    // returned object is not a View.
    return this.proxyFactory == null ? null : (View)(Object)this.proxyFactory.createVideoView_Scroll(this.context);
  }

  public void createMediaPlayer(IVideoViewBase videoView)
  {
    if (this.proxyFactory == null)
      return;
    if (this.mediaPlayer != null)
    {
      // The old player is stopped and released before the reference is replaced, so two players
      // never share the view.
      this.mediaPlayer.stop();
      this.mediaPlayer.release();
    }
    this.mediaPlayer = this.proxyFactory.createMediaPlayer(this.context, videoView);
    // Listeners go only to a player the factory actually returned.
    if (this.mediaPlayer != null)
      registerPlayerListeners();
  }

  public View createVideoView()
  {
    return this.proxyFactory == null ? null : (View)(Object)this.proxyFactory.createVideoView(this.context);
  }

  public void initProxyFactory()
  {
    this.proxyFactory = TVK_SDKMgr.getProxyFactory();
  }

  public boolean isIdle()
  {
    return this.playState == STATE_IDLE;
  }

  public boolean isPlaying()
  {
    boolean playing = false;
    if (this.mediaPlayer != null)
      playing = this.mediaPlayer.isPlaying();
    return playing;
  }

  public void onAdExitFullScreenClick(TVK_IMediaPlayer player)
  {
  }

  public void onAdFullScreenClick(TVK_IMediaPlayer player)
  {
  }

  public void onAdReturnClick(TVK_IMediaPlayer player)
  {
  }

  public void onAdSkipClick(TVK_IMediaPlayer player, boolean skipped)
  {
  }

  public void onAdWarnerTipClick(TVK_IMediaPlayer player)
  {
  }

  public void onAttationClick(TVK_PlayerVideoInfo videoInfo)
  {
  }

  public void onBackClick(TVK_PlayerVideoInfo videoInfo)
  {
    // Finishes the activity given to setActivity. It throws if none was set.
    this.activity.finish();
  }

  public void onBackOnFullScreenClick(TVK_PlayerVideoInfo videoInfo)
  {
    this.activity.finish();
  }

  public void onCacheClick(TVK_PlayerVideoInfo videoInfo)
  {
  }

  public void onCompletion(TVK_IMediaPlayer player)
  {
    // Completion returns to idle, so a later resume will call start again.
    this.playState = STATE_IDLE;
  }

  public boolean onError(TVK_IMediaPlayer player, int model, int what, int position, String detailInfo, Object info)
  {
    // Records the error and returns false to the player.
    this.playState = STATE_ERROR;
    return false;
  }

  public void onFeedbackClick(TVK_PlayerVideoInfo videoInfo)
  {
  }

  public void onFullScreenClick(TVK_PlayerVideoInfo videoInfo)
  {
    resetState();
    Intent intent = new Intent(this.activity, ReadInJoyVideoPlayerActivity.class);
    // The flag is read after resetState, but it comes from the player itself, not from playState.
    intent.putExtra("IsPlaying", this.mediaPlayer.isPlaying());
    this.activity.startActivity(intent);
  }

  public boolean onInfo(TVK_IMediaPlayer player, int what, Object extra)
  {
    // Every info code falls through to default and returns false.
    switch (what)
    {
    default:
      return false;
    }
  }

  public void onLandingViewClosed(TVK_IMediaPlayer player)
  {
  }

  public void onPreAdPrepared(TVK_IMediaPlayer player, long adDuration)
  {
  }

  public void onPreAdPreparing(TVK_IMediaPlayer player)
  {
  }

  public void onReopenClick(TVK_NetVideoInfo.RecommadInfo recommendInfo)
  {
  }

  public void onVideoPrepared(TVK_IMediaPlayer player)
  {
    // A pause issued while the video was still preparing keeps it from starting here.
    if (this.playState != STATE_PAUSED)
      start();
  }

  public void pause()
  {
    if (this.mediaPlayer != null)
    {
      // The state is set before the player call, so a prepared callback that arrives later sees
      // PAUSED.
      this.playState = STATE_PAUSED;
      this.mediaPlayer.pause();
    }
  }

  public void playVideo(String videoId, int playType)
  {
    // Starts from position 0.
    playVideoFrom(videoId, playType, 0L);
  }

  public void playVideoFrom(String videoId, int playType, long startPosition)
  {
    this.userInfo = new TVK_UserInfo("", "");
    this.playerVideoInfo = new TVK_PlayerVideoInfo(playType, videoId, "");
    try
    {
      Properties properties = new Properties();
      // Properties holds strings, so the flags are passed as the text form of false.
      properties.setProperty("mHaveDanmu", String.valueOf(false));
      properties.setProperty("mHaveBackLiteBtn", String.valueOf(false));
      this.mediaPlayer.attachControllerView(properties);
    }
    catch (Exception exception)
    {
      // A controller that fails to attach is only logged. The video is still opened below.
      exception.printStackTrace();
    }
    // Dereferences mediaPlayer without a check, so createMediaPlayer must have produced a player
    // first.
    this.mediaPlayer.openMediaPlayer(this.context, this.userInfo, this.playerVideoInfo, "", startPosition, 0L);
    this.playState = STATE_PLAYING;
  }

  public void release()
  {
    if (this.mediaPlayer != null)
    {
      this.playState = STATE_IDLE;
      this.mediaPlayer.release();
    }
  }

  public void resetState()
  {
    this.playState = STATE_IDLE;
  }

  public void resume()
  {
    // Unlike start, this does nothing when the state is already PLAYING.
    if ((this.mediaPlayer != null) && (this.playState != STATE_PLAYING))
    {
      this.playState = STATE_PLAYING;
      this.mediaPlayer.start();
    }
  }

  public void setActivity(Activity activity)
  {
    this.activity = activity;
  }

  public void start()
  {
    if (this.mediaPlayer != null)
    {
      this.playState = STATE_PLAYING;
      this.mediaPlayer.start();
    }
  }

  public void stop()
  {
    if (this.mediaPlayer != null)
    {
      this.playState = STATE_IDLE;
      // Pauses before stopping and marks the state idle.
      this.mediaPlayer.pause();
      this.mediaPlayer.stop();
    }
  }

  public void updateVideoView(IVideoViewBase videoView)
  {
    // Moves the existing player to another view without recreating it.
    if (this.mediaPlayer != null)
      this.mediaPlayer.updatePlayerVideoView(videoView);
  }
}
