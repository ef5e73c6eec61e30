/*
 * When the host activity's context menu closes, ends text selection in the copyable view and
 * clears the activity's menu-closed listener.
 */
package unnamed;

import android.view.Menu;

import com.syteria.activities.base.BaseActivity;
import com.syteria.component.widget.CopyableTextView.CopyableTextView;

public class CopyableTextMenuCloseListener implements BaseActivity.OnContextMenuClosedListener
{
    final CopyableTextView textView;

    CopyableTextMenuCloseListener(CopyableTextView textview)
    {
        textView = textview;
    }

    @Override
    public void onContextMenuClosed(Menu menu)
    {
        if(textView.contentView != null)
        {
            textView.contentView.setSelecting(false);
        }
        // Setting null clears the listener, so later menu closings no longer reach this view.
        if(textView.hostContext instanceof BaseActivity)
        {
            ((BaseActivity)textView.hostContext).setOnContextMenuClosedListener(null);
        }
    }
}
