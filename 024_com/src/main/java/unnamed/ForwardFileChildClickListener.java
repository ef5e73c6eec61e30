/*
 * Handles a tap on a contact in the forward-target list by opening a forward dialog for that
 * contact. The contact's uin comes from the adapter's child cursor, and its display name comes
 * from the tapped row's name view.
 */
package unnamed;

import com.tencent.mobileqq.R;
import android.database.Cursor;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.tencent.mobileqq.activity.ForwardFileSelectionActivity;

public class ForwardFileChildClickListener
    implements ExpandableListView.OnChildClickListener
{
  final ForwardFileSelectionActivity activity;

  public ForwardFileChildClickListener(ForwardFileSelectionActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public boolean onChildClick(ExpandableListView listView, View view, int groupPosition, int childPosition, long id)
  {
    // A new dialog is created only when none exists or the previous one is no longer showing, so
    // repeated taps do not stack dialogs.
    if ((activity.customDialog == null) || (!activity.customDialog.isShowing()))
    {
      Cursor childCursor = activity.friendAdapter.getChild(groupPosition, childPosition);
      TextView nameView = (TextView)view.findViewById(R.id.contact_forward_name);
      // If the row has no name view, the name falls back to "Ta"; if the view's text is null, null
      // is passed on.
      String name = nameView != null ? (nameView.getText() != null ? nameView.getText().toString() : null) : "Ta";
      activity.customDialog = activity.createForwardDialog(childCursor.getString(childCursor.getColumnIndex("uin")), 0, name);
      activity.customDialog.show();
    }
    // Returning true marks every child click as handled.
    return true;
  }
}
