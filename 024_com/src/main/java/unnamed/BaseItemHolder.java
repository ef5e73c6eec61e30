/*
 * Inflates a section layout and wraps a fixed set of its child rows as ItemRowView objects, which
 * getItems returns alongside the root and subtitle views. Subclasses use the no-argument
 * constructor instead and inflate their own layouts into the shared rootView.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class BaseItemHolder
  implements RowHolder
{
  protected List<RowItem> items;
  protected TextView subtitleView;
  
  /**
   * Leaves rootView, items and subtitleView null, so a subclass using this must assign rootView
   * itself, and getItems then returns null.
   */
  public BaseItemHolder() {}
  
  public BaseItemHolder(ViewGroup parent, int layoutRes)
  {
    this.rootView = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
    this.subtitleView = ((TextView)this.rootView.findViewById(2131370702));
    this.items = new ArrayList<>();
    this.items.add(new ItemRowView(this.rootView.findViewById(2131368432)));
    this.items.add(new ItemRowView(this.rootView.findViewById(2131368438)));
    this.items.add(new ItemRowView(this.rootView.findViewById(2131368444)));
    // Only these two layouts get five rows; any other layoutRes gives three, so getItems().size()
    // is 3 for every other layout.
    if ((layoutRes == 2131559502) || (layoutRes == 2131562574))
    {
      this.items.add(new ItemRowView(this.rootView.findViewById(2131368450)));
      this.items.add(new ItemRowView(this.rootView.findViewById(2131368451)));
    }
  }
  
  @Override
  public List<RowItem> getItems()
  {
    return this.items;
  }
  
  @Override
  public TextView getSubtitleView()
  {
    return this.subtitleView;
  }
  
  @Override
  public TextView getTitleView()
  {
    // titleView is private and never assigned in this class, so this returns null unless a
    // subclass overrides it.
    return this.titleView;
  }
  
  @Override
  public View getView()
  {
    return this.rootView;
  }
  
  protected View rootView;
  private TextView titleView;
}
