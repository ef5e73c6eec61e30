package unnamed;

import com.tencent.av.widget.ScrollLightBar;

public class ScrollLightBarTicker implements Runnable {

	final ScrollLightBar bar;
	
	public ScrollLightBarTicker(ScrollLightBar bar) {
		this.bar = bar;
	}
	
	@Override
	public void run() {
	      // Reschedules only while lightBitmap is true, so clearing it ends the loop after the
	      // next tick.
	      if (bar.lightBitmap)
	      {
	        bar.scrollOffset += bar.moveStep;
	        bar.invalidate();
	        bar.dispatcher.postDelayed(this, bar.frameDelay);
	      }
	}
}
