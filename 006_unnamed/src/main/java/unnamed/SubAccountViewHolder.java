/*
 * Holds the avatar, content and text views of one sub-account message row with its adapter.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mobileqq.adapter.SubAccountMessageAdapter;

public class SubAccountViewHolder
{
  public ImageView avatar;
  public View contentView;
  public TextView countText;
  public TextView summaryText;
  public TextView timeText;
  public TextView titleText;
  final SubAccountMessageAdapter adapter;
  
  public SubAccountViewHolder(SubAccountMessageAdapter paramSubAccountMessageAdapter)
  {
    this.adapter = paramSubAccountMessageAdapter;
  }
}
