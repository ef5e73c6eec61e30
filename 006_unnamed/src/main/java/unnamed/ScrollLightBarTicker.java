package unnamed;

import com.tencent.av.widget.ScrollLightBar;

public class ScrollLightBarTicker implements Runnable {

	final ScrollLightBar bar;
	
	public ScrollLightBarTicker(ScrollLightBar bar) {
		this.bar = bar;
	}
	
	@Override
	public void run() {
	      // Reschedules only while the bar is running, so stopping it ends the loop after the
	      // next tick.
	      if (bar.running)
	      {
	        bar.scrollOffset += bar.moveStep;
	        bar.invalidate();
	        bar.handler.postDelayed(this, bar.frameDelay);
	      }
	}
}
