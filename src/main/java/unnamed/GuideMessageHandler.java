package unnamed;

import android.graphics.Color;
import android.os.Message;
import android.view.View;
import android.widget.VideoView;

import com.tencent.mobileqq.activity.UserGuideAVGestureActivity;

import mqq.os.MqqHandler;

/**
 * The gesture video guide's handler. 100 (just after the video is prepared) and 101 (sent when
 * playing starts; it looks again every 100 ms until the video plays) take the poster away from the
 * video; 102 (5 s after the video ends) shows the guide over its last frame.
 */
public class GuideMessageHandler extends MqqHandler
{
  final UserGuideAVGestureActivity activity;

  public GuideMessageHandler(UserGuideAVGestureActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message msg)
  {
    VideoView video = UserGuideAVGestureActivity.getVideoView(this.activity);
    switch (msg.what)
    {
    case 100:
      showVideo(video);
      break;
    case 101:
      if ((video != null) && video.isPlaying()) {
        showVideo(video);
      } else if (UserGuideAVGestureActivity.isActive(this.activity)) {
        sendEmptyMessageDelayed(101, 100);
      }
      break;
    case 102:
      if (UserGuideAVGestureActivity.isActive(this.activity)) {
        this.activity.fadeOutGuide();
      }
      break;
    default:
      break;
    }
  }

  private void showVideo(VideoView video)
  {
    View poster = UserGuideAVGestureActivity.getPosterView(this.activity);
    if (poster != null) {
      poster.setVisibility(View.GONE);
    }
    if (video != null) {
      video.setBackgroundColor(Color.TRANSPARENT);
    }
  }
}
