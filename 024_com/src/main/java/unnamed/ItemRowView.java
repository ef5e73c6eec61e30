/*
 * Wraps one list row and caches its optional children (title, summary, detail, trailing text,
 * icon, badge, divider and arrow) for the getters RowItem declares. The row is either inflated
 * from a layout or taken as an existing view. Both paths end in bindViews, which looks up each
 * child and then calls onViewsBound as a hook. Any child missing from the layout leaves its field
 * null, so callers must expect null from the getters.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public class ItemRowView implements RowItem {
  protected View arrowView;
  
  protected ImageView badgeView;
  
  protected View dividerView;
  
  protected TextView detailView;
  
  protected ImageView iconView;
  
  public int layoutRes;
  
  protected View rootView;
  
  protected TextView summaryView;
  
  protected TextView titleView;
  
  protected TextView trailingView;
  
  public ItemRowView(ViewGroup parent, int layoutRes) {
    this.layoutRes = layoutRes;
    LayoutInflater inflater = LayoutInflater.from(parent.getContext());
    // With a null root, LayoutInflater drops the layout_ attributes on the row's top element, so
    // detached rows lose their XML layout params.
    if (isDetachedLayout(layoutRes)) {
      this.rootView = inflater.inflate(layoutRes, null, false);
    } else {
      this.rootView = inflater.inflate(layoutRes, parent, false);
    } 
    // This runs from the constructor, so an override in a subclass executes before that subclass's
    // own field initializers.
    bindViews();
  }
  
  public ItemRowView(View rootView) {
    this.rootView = rootView;
    bindViews();
  }
  
  protected ItemRowView() {}
  
  protected void bindViews() {
    View view = this.rootView.findViewById(2131377884);
    if (view != null) {
      this.titleView = (TextView)view;
      this.titleView.setEditableFactory(EditableFactoryProvider.FACTORY);
    } 
    view = this.rootView.findViewById(2131377143);
    if (view != null)
      this.summaryView = (TextView)view; 
    view = this.rootView.findViewById(2131365127);
    if (view != null)
      this.detailView = (TextView)view; 
    view = this.rootView.findViewById(2131366333);
    if (view != null)
      this.trailingView = (TextView)view; 
    view = this.rootView.findViewById(2131367910);
    if (view != null)
      this.iconView = (ImageView)view; 
    view = this.rootView.findViewById(2131375742);
    if (view != null)
      this.badgeView = (ImageView)view; 
    // Divider and arrow are stored directly without a cast; findViewById yields null when the
    // layout lacks them.
    this.dividerView = this.rootView.findViewById(2131365367);
    this.arrowView = this.rootView.findViewById(2131375755);
    onViewsBound();
  }
  
  /**
   * For the four listed layouts, returns the child with a fixed id inside the row, which is null
   * if absent. Any other value returns the whole row.
   */
  public View findTargetView(int layoutRes) {
    switch (layoutRes) {
      case 2131559659:
      case 2131559666:
      case 2131559683:
      case 2131559697:
        return this.rootView.findViewById(2131376228);
    } 
    return this.rootView;
  }
  
  @Override
  public View findView(String name) {
    return null;
  }
  
  @Override
  public TextView getDetailView() {
    return this.detailView;
  }
  
  @Override
  public ImageView getIconView() {
    return this.iconView;
  }
  
  @Override
  public ImageView getBadgeView() {
    return this.badgeView;
  }
  
  @Override
  public TextView getSummaryView() {
    return this.summaryView;
  }
  
  @Override
  public TextView getTitleView() {
    return this.titleView;
  }
  
  @Override
  public TextView getTrailingView() {
    return this.trailingView;
  }
  
  @Override
  public View getView() {
    return this.rootView;
  }
  
  // Layouts listed here are inflated against the parent; all others without a root.
  public boolean isDetachedLayout(int layoutRes) {
    switch (layoutRes) {
      case 2131562584:
      case 2131562585:
      case 2131560885:
        return false;
    } 
    return true;
  }
  
  /**
   * When the row was built from an existing View, layoutRes is still 0 when this runs.
   */
  public void onViewsBound() {
    isDetachedLayout(this.layoutRes);
  }
}
