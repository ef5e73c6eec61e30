/*
 * Inflates a fixed detail layout and exposes the title, icon and subtitle of its content block,
 * plus an action container, as public fields.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class DetailRowHolder
  extends BaseItemHolder
{
  public LinearLayout actionContainer;
  public View contentView;
  public ImageView iconView;
  public TextView subtitleView2;
  public TextView titleView3;
  
  public DetailRowHolder() {}
  
  /**
   * Runs the base no-argument constructor, so items and the inherited subtitleView stay null, and
   * getSubtitleView returns null rather than subtitleView2.
   */
  public DetailRowHolder(ViewGroup parent)
  {
    this.rootView = LayoutInflater.from(parent.getContext()).inflate(2131562579, parent, false);
    this.contentView = this.rootView.findViewById(2131370723);
    // These are looked up inside contentView rather than the root, so these children must sit
    // within that block.
    this.titleView3 = ((TextView)this.contentView.findViewById(2131369073));
    this.iconView = ((ImageView)this.contentView.findViewById(2131367910));
    this.subtitleView2 = ((TextView)this.contentView.findViewById(2131365127));
    this.actionContainer = ((LinearLayout)this.rootView.findViewById(2131369588));
  }
  
  public LinearLayout getActionContainer()
  {
    return this.actionContainer;
  }
}
