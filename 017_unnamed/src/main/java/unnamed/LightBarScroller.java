/*
 * Self-reposting tick for a ScrollLightBar. While _access$000 is true, it passes _access$200 to
 * _access$112, redraws the bar, and posts itself again after _access$300 milliseconds.
 */
package unnamed;

import com.tencent.video.widget.ScrollLightBar;

public class LightBarScroller implements Runnable {
    final ScrollLightBar lightBar;

    public LightBarScroller(ScrollLightBar lightBar) {
        this.lightBar = lightBar;
    }

    @Override
    public void run() {
        // Once this check is false, nothing reposts the runnable and the ticking ends.
        if (ScrollLightBar._access$000(lightBar)) {
            ScrollLightBar._access$112(lightBar, ScrollLightBar._access$200(lightBar));
            lightBar.invalidate();
            ScrollLightBar._access$400(lightBar).postDelayed(this, ScrollLightBar._access$300(lightBar));
        }
    }
}
