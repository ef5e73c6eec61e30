/*
 * Handles CellTextView menu clicks. Id 0 copies the copyContent captured when the menu opened, any
 * other id does nothing, and every click is reported as handled.
 */
package unnamed;

import android.view.MenuItem;

import com.syteria.component.textwidget.CellTextView;

public class TextMenuItemListener
  implements MenuItem.OnMenuItemClickListener
{
  final CellTextView view;

  public TextMenuItemListener(CellTextView view)
  {
    this.view = view;
  }

  @Override
  public boolean onMenuItemClick(MenuItem item)
  {
    switch (item.getItemId())
    {
    case 0:
      this.view.copyToClipboard(this.view.copyContent);
      break;
    default:
      break;
    }
    return true;
  }
}
