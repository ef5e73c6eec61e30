/*
 * Click listener that logs the clicked view's tag, reads it as a page number and moves the pager
 * from _access$000 to that item.
 */
package unnamed;

import android.view.View;

import com.tencent.qphone.base.util.QLog;
import com.tencent.watermark.WatermarkShow;

public class PageItemClickListener implements View.OnClickListener {
    final WatermarkShow show;

    public PageItemClickListener(WatermarkShow show) {
        this.show = show;
    }

    @Override
    public void onClick(View view) {
        QLog.d("WatermarkShow",
                "WatermarkShow mVPlayout imageView OnClickListener tag = "+ view.getTag());
        // The tag must be a String holding a decimal int: tag "3" selects item 3, a non-numeric
        // String throws NumberFormatException, and a tag of any other type fails the cast.
        int tag = Integer.parseInt((String)view.
                getTag());
        WatermarkShow._access$000(show).setCurrentItem(tag);
    }
}
