/*
 * Builds the copy menu for a CopyableTextView when the view has a content view. It highlights the
 * text without its outer blanks and adds Copy (100) and Cancel (101), both dispatched through the
 * view's menuItemClickListener. It also registers a close listener, created once per view, on a
 * BaseActivity host.
 */
package unnamed;

import android.view.ContextMenu;
import android.view.View;

import com.syteria.activities.base.BaseActivity;
import com.syteria.component.widget.CopyableTextView.CopyableTextView;

public class CopyableMenuCreateListener
  implements View.OnCreateContextMenuListener
{
  final CopyableTextView view;

  public CopyableMenuCreateListener(CopyableTextView view)
  {
    this.view = view;
  }

  @Override
  public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
  {
    if (this.view.contentView == null)
      return;
    // selectedText keeps the untrimmed text, and the Copy item copies exactly that text.
    this.view.selectedText = this.view.contentView.getText().toString();
    // start counts blanks from the front and end counts them off the back: for "  hi\n" (length 5)
    // start becomes 2 and end 4, so "hi" is selected; empty text gives 0 and 0.
    int end = this.view.selectedText.length();
    int start = 0;
    // leave leading and trailing spaces and line breaks out of the selection
    for (int j = 0; j < this.view.selectedText.length(); j++)
    {
      char c = this.view.selectedText.charAt(j);
      if ((c != ' ') && (c != '\r') && (c != '\n'))
        break;
      start++;
    }
    for (int j = this.view.selectedText.length() - 1; j >= 0; j--)
    {
      char c = this.view.selectedText.charAt(j);
      if ((c != ' ') && (c != '\r') && (c != '\n'))
        break;
      end--;
    }
    this.view.contentView.selectRange(start, end);
    this.view.contentView.setSelecting(true);
    menu.setHeaderTitle("复制内容");
    menu.add(0, 100, 0, "复制").setOnMenuItemClickListener(this.view.menuItemClickListener);
    menu.add(0, 101, 0, "取消").setOnMenuItemClickListener(this.view.menuItemClickListener);
    if (this.view.menuClosedListener == null)
      this.view.menuClosedListener = new CopyableTextMenuCloseListener(this.view);
    if ((this.view.hostContext instanceof BaseActivity))
      ((BaseActivity)this.view.hostContext).setOnContextMenuClosedListener(this.view.menuClosedListener);
  }
}
