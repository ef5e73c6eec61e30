/*
 * Binds a card row whose layout holds title, icon, summary, trailing and detail text, an action
 * button and an optional separator. Callers can reach the button directly and can toggle the
 * separator.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class ActionCardHolder
  extends CardRowView
{
  public Button actionButton;
  private View separatorView;
  
  public ActionCardHolder(ViewGroup parent, int layoutRes)
  {
    super(parent, layoutRes);
  }
  
  /**
   * Fills the text and icon fields declared in CardRowView as well as this class's own fields, and
   * sets the button caption here from a string resource.
   */
  @Override
  protected void bindViews()
  {
    this.titleView = ((TextView)this.rootView.findViewById(2131371142));
    this.iconView = ((ImageView)this.rootView.findViewById(2131361795));
    this.summaryView = ((TextView)this.rootView.findViewById(2131375678));
    this.actionButton = ((Button)this.rootView.findViewById(2131375665));
    this.actionButton.setText(StringResourceUtil.getString(2131689628));
    this.trailingView = ((TextView)this.rootView.findViewById(2131376845));
    this.detailView = ((TextView)this.rootView.findViewById(2131375675));
    this.separatorView = this.rootView.findViewById(2131378922);
  }
  
  public Button getActionButton()
  {
    return this.actionButton;
  }
  
  @Override
  public void setSeparatorVisible(boolean visible)
  {
    if (this.separatorView != null)
    {
      // 0 is View.VISIBLE and 8 is View.GONE, so a hidden separator takes no space. When the
      // layout has no separator, the call does nothing.
      this.separatorView.setVisibility(visible ? 0 : 8);
    }
  }
}
