/*
 * Handler that drives an FPSProgressBar. Message 1 only redraws the bar. Message 2 advances the
 * base progress by the bar's step and posts itself again every 50 ms until it stops.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tencent.huanji.component.FPSProgressBar;

public class FPSProgressHandler extends Handler {
    final FPSProgressBar progressBar;
    public FPSProgressHandler(FPSProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                progressBar.invalidate();
                break;
            case 2:
                int progress = progressBar.getProgress() + progressBar.step;
                // Stops once the next value would reach the max or pass the bar's progress field.
                // For example, at 90 with step 5 and progress field 92, the next value 95 is too
                // high, so no message is sent.
                if (progress < progressBar.getMax() && progress <= progressBar.progress) {
                    FPSProgressBar.setBaseProgress(progressBar, progress);
                    progressBar.handler.sendEmptyMessageDelayed(2, 50L);
                    break;
                }
                break;
        }
    }
}
