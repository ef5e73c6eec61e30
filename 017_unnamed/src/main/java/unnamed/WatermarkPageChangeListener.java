/*
 * Pager listener for WatermarkShow that logs every callback under two tags and keeps
 * show.isScrolling up to date. Each scroll-state change sends an empty message 10020 to the
 * handler from _access$200. A page selection stores the index in WatermarkDataManager, calls
 * _access$400 and, when the _access$300 handler exists, sends message 10014 carrying the page
 * index. isScrolling becomes true on every scrolled callback and false once a page is selected.
 */
package unnamed;

import android.os.Message;
import android.support.v4.view.ZebraViewPager$OnPageChangeListener;

import com.tencent.qphone.base.util.QLog;
import com.tencent.watermark.WatermarkDataManager;
import com.tencent.watermark.WatermarkShow;

public class WatermarkPageChangeListener implements ZebraViewPager$OnPageChangeListener {
    final WatermarkShow show;

    public WatermarkPageChangeListener(WatermarkShow show) {
        this.show = show;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
        QLog.d("WatermarkShow", "WatermarkShow GuidePageChangeListener onPageScrollStateChanged arg0=" + arg0);
        QLog.d("zebra", "WatermarkShow >>> WatermarkShow GuidePageChangeListener onPageScrollStateChanged arg0=" + arg0);
        // This message is sent on every state change, whatever the new state value is.
        WatermarkShow._access$200(show).sendEmptyMessage(10020);
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
        QLog.d("WatermarkShow", "WatermarkShow GuidePageChangeListener onPageScrolled arg0=" + arg0 + ";arg1=" + arg1 + ";arg2=" + arg2);
        QLog.d("zebra", "WatermarkShow >>> WatermarkShow GuidePageChangeListener onPageScrolled arg0=" + arg0 + ";arg1=" + arg1 + ";arg2=" + arg2);
        // Only onPageSelected resets this flag, so it stays true after a scroll that settles
        // without a new selection.
        show.isScrolling = true;
    }

    @Override
    public void onPageSelected(int arg0) {
        QLog.d("WatermarkShow", "WatermarkShow GuidePageChangeListener onPageSelected arg0=" + arg0);
        QLog.d("zebra", "WatermarkShow >>> WatermarkShow GuidePageChangeListener onPageSelected arg0=" + arg0);
        show.isScrolling = false;
        // The index is stored before _access$400 runs and before any message is sent.
        WatermarkDataManager.getInstance().setCurrentIndex(arg0);
        WatermarkShow._access$400(show);
        // Without the _access$300 handler the method stops after updating state. Otherwise,
        // selecting page 2 sends message 10014 with arg1 set to 2.
        if (WatermarkShow._access$300(show) == null) {
            return;
        }
        Message obtain = WatermarkShow._access$300(show).obtainMessage(10014);
        obtain.arg1 = arg0;
        obtain.sendToTarget();
    }
}
