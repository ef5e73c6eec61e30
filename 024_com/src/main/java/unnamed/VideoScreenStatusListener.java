/*
 * Passes screen-status events from the receiver built in registerStatusReceiver to the wrapper and
 * its player listener. Stop and pause requests stop playback and show the play button, and a pause
 * also hides the video view. Close requests close the screen with code 5.
 */
package unnamed;

import android.view.View;

class VideoScreenStatusListener
  implements ScreenStatusListener
{
  final FloatingVideoWrapper owner;
  
  VideoScreenStatusListener(FloatingVideoWrapper paramFloatingVideoWrapper)
  {
    this.owner = paramFloatingVideoWrapper;
  }
  
  public void onPlayStopped()
  {
    if (this.owner.innerStatusListener != null)
    {
      this.owner.innerStatusListener.notifyVideoStop();
      this.owner.playState = 1;
    }
    this.owner.setViewsVisible(true, new View[] { this.owner.playButton });
  }
  
  public void onPauseRequested()
  {
    if (this.owner.innerStatusListener != null) {
      this.owner.innerStatusListener.notifyVideoStop();
    }
    this.owner.setViewsVisible(true, new View[] { this.owner.playButton });
    this.owner.setViewsVisible(false, new View[] { this.owner.videoView });
  }
  
  public void onControlsToggled(boolean paramBoolean)
  {
    // Acts only when the video view is currently hidden, as after onPauseRequested.
    if ((this.owner.videoView == null) || (this.owner.videoView.getVisibility() == 0)) {
      return;
    }
    this.owner.setViewsVisible(true, new View[] { this.owner.videoView });
    // With the flag set and playback last started, play resumes. Otherwise the play button shows
    // unless a status message is visible, and playback is marked stopped.
    if ((paramBoolean) && (this.owner.innerStatusListener != null) && (this.owner.playState == 0))
    {
      this.owner.innerStatusListener.notifyVideoStart();
      this.owner.setViewsVisible(false, new View[] { this.owner.playButton });
      return;
    }
    if ((this.owner.statusText != null) && (this.owner.statusText.getVisibility() == 0))
    {
      this.owner.setViewsVisible(false, new View[] { this.owner.playButton });
      return;
    }
    this.owner.setViewsVisible(true, new View[] { this.owner.playButton });
    this.owner.playState = 1;
  }
  
  public void onCloseRequested()
  {
    this.owner.closeScreen(5);
  }
}
