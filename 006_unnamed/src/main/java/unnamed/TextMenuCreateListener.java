/*
 * Builds the CellTextView's copy menu. It snapshots the text to copy, marks the menu as showing
 * and schedules a redraw, and adds Copy (0) and Cancel (1) through the view's item listener.
 */
package unnamed;

import android.view.ContextMenu;
import android.view.View;

import com.syteria.activities.base.BaseActivity;
import com.syteria.component.textwidget.CellTextView;

public class TextMenuCreateListener
  implements View.OnCreateContextMenuListener
{
  final CellTextView view;

  public TextMenuCreateListener(CellTextView view)
  {
    this.view = view;
  }

  @Override
  public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
  {
    // Copy later uses this snapshot, that is, whatever getCopyContent returned when the menu
    // opened.
    this.view.copyContent = this.view.getCopyContent();
    this.view.menuShowing = true;
    this.view.postInvalidate();
    menu.setHeaderTitle("复制内容");
    menu.add(0, 0, 0, "复制").setOnMenuItemClickListener(this.view.menuItemClickListener);
    menu.add(0, 1, 0, "取消").setOnMenuItemClickListener(this.view.menuItemClickListener);
    // The close listener is made once and registered again on every opening, because it
    // unregisters itself when the menu closes.
    if (this.view.menuClosedListener == null)
      this.view.menuClosedListener = new TextMenuCloseListener(this.view);
    if ((this.view.hostContext instanceof BaseActivity))
      ((BaseActivity)this.view.hostContext).setOnContextMenuClosedListener(this.view.menuClosedListener);
  }
}
