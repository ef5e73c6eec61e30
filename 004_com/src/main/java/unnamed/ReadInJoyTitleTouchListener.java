package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.tencent.qqreadinjoy.widget.ReadInJoyWebViewActivity;
import com.tencent.smtt.sdk.WebView;

/** A double tap on the read-in-joy web screen's title bar takes its page back to the top. */
public class ReadInJoyTitleTouchListener implements View.OnTouchListener
{
  /** Two taps this close (ms) make a double tap. */
  private static final long DOUBLE_TAP_TIMEOUT = 300L;
  final ReadInJoyWebViewActivity activity;
  private long lastTapTime;

  public ReadInJoyTitleTouchListener(ReadInJoyWebViewActivity activity)
  {
    this.activity = activity;
  }

  public boolean onTouch(View view, MotionEvent event)
  {
    if (event.getAction() != MotionEvent.ACTION_DOWN)
      return false;
    long now = event.getEventTime();
    if ((now - this.lastTapTime < DOUBLE_TAP_TIMEOUT) && (ReadInJoyWebViewActivity.getWebViews(this.activity).size() > 0))
    {
      ((WebView)ReadInJoyWebViewActivity.getWebViews(this.activity).get(0)).scrollTo(0, 0);
      this.lastTapTime = 0L;
      return false;
    }
    this.lastTapTime = now;
    return false;
  }
}
