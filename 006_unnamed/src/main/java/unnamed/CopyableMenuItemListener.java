/*
 * Handles clicks on the copyable text's menu items. Id 100 copies the selectedText saved when the
 * menu was built, provided the content view still exists. Any other id does nothing, and every
 * click is reported as handled.
 */
package unnamed;

import android.view.MenuItem;

import com.syteria.component.widget.CopyableTextView.CopyableTextView;

public class CopyableMenuItemListener
  implements MenuItem.OnMenuItemClickListener
{
  final CopyableTextView view;

  public CopyableMenuItemListener(CopyableTextView view)
  {
    this.view = view;
  }

  @Override
  public boolean onMenuItemClick(MenuItem item)
  {
    switch (item.getItemId())
    {
    case 100:
      if (this.view.contentView != null)
        this.view.copyToClipboard(this.view.selectedText);
      break;
    default:
      break;
    }
    return true;
  }
}
