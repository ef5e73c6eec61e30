/*
 * Stores, as the view's offset, how much taller the whole view is than its content text; a
 * 300-pixel view over 240 pixels of text gives 60.
 */
package unnamed;

import com.tencent.qqreadinjoy.Feeds.UIUtils.ExpandableTextView;

public class ExpandableTextHeightRunnable
  implements Runnable
{
  final ExpandableTextView view;
  
  public ExpandableTextHeightRunnable(ExpandableTextView paramExpandableTextView)
  {
    this.view = paramExpandableTextView;
  }
  
  @Override
  public void run()
  {
    ExpandableTextView.setViewOffset(this.view, this.view.getHeight() - this.view.contentText.getHeight());
  }
}
