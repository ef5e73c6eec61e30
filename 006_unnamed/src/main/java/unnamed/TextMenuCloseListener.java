/*
 * Runs when the host activity reports the context menu closed. It clears menuShowing, schedules a
 * redraw, and unregisters itself from a BaseActivity host, so the menu-create listener must
 * register it again.
 */
package unnamed;

import android.view.Menu;

import com.syteria.activities.base.BaseActivity;
import com.syteria.component.textwidget.CellTextView;

public class TextMenuCloseListener
  implements BaseActivity.OnContextMenuClosedListener
{
  final CellTextView view;

  TextMenuCloseListener(CellTextView view)
  {
    this.view = view;
  }

  @Override
  public void onContextMenuClosed(Menu menu)
  {
    this.view.menuShowing = false;
    this.view.postInvalidate();
    if ((this.view.hostContext instanceof BaseActivity))
      ((BaseActivity)this.view.hostContext).setOnContextMenuClosedListener((BaseActivity.OnContextMenuClosedListener)null);
  }
}
