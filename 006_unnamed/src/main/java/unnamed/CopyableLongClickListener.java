/*
 * Turns a long press into opening the pressed view's context menu, and returns true so the long
 * press counts as consumed.
 */
package unnamed;

import android.view.View;

import com.syteria.component.widget.CopyableTextView.CopyableTextView;

public class CopyableLongClickListener
  implements View.OnLongClickListener
{
  final CopyableTextView view;

  public CopyableLongClickListener(CopyableTextView view)
  {
    this.view = view;
  }

  @Override
  public boolean onLongClick(View target)
  {
    target.showContextMenu();
    return true;
  }
}
