/*
 * View cache for one confession-news chat row, plus the uniseq and friend uin of the message it
 * last displayed.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.tencent.mobileqq.confess.ConfessNewsBgView;

class ConfessNewsHolder
  extends BaseBubbleViewHolder
{
  ConfessNewsBgView bgView;
  View divider;
  public String friendUin;
  TextView infoView;
  TextView titleView;
  TextView descView;
  public long uniseq;
}
