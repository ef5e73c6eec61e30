/*
 * Click listener that closes the download screen it was built with by finishing that activity; it
 * keeps no other state.
 */
package unnamed;

import android.view.View;

import com.belnonor.activity.BelnoNorDownloadActivity;
import com.tencent.mobileqq.PreciseLogCat_raven;

/**
  * @ClassName: DownloadCloseListener
  * @Description: 下载界面关闭按钮监听器
  *
 */
public class DownloadCloseListener implements View.OnClickListener {
    BelnoNorDownloadActivity activity;
    
    public DownloadCloseListener(BelnoNorDownloadActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View view) {
    	PreciseLogCat_raven.a().a(this, "kxr0t13YyWrA+6yL0mKjfZ1OWAUOJKHWzTBPsGcqitOlx4tdpoDxa22ZajUyLo93IRCTkFdvFZFQSZScBYIde0gAePsUhA8LdMmdD5KxGH0kUa1gI578z3wnEOJ2CuxiXwsGZmWOOY/NAdYpfnmeIA==");
        // Finishing is all the click does; no result is set for the caller.
        activity.finish();
    }
    
}
