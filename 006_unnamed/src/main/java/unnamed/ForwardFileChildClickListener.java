/*
 * Opens the forward dialog for a friend tapped in the expandable friend list, unless a dialog is
 * already showing.
 */
package unnamed;

import android.database.Cursor;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.tencent.mobileqq.activity.ForwardFileSelectionActivity;

public class ForwardFileChildClickListener implements ExpandableListView.OnChildClickListener {
    final ForwardFileSelectionActivity activity;

    public ForwardFileChildClickListener(ForwardFileSelectionActivity a) {
        this.activity = a;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                                int childPosition, long id) {
        if ((activity.dialog == null) || (!activity.dialog.isShowing())) {
            Cursor c = activity.friendAdapter.getChild(groupPosition, childPosition);
            TextView text = (TextView) v.findViewById(2131296450);
            // The name falls back to "Ta" when the row has no such text view, and becomes null
            // when the view exists but its text is null.
            String name = "Ta";
            if (text != null) {
                if (text.getText() != null) {
                    name = text.getText().toString();
                } else {
                    name = null;
                }
            }
            // The uin comes from the adapter's child cursor, which must have a uin column.
            String uin = c.getString(c.getColumnIndex("uin"));
            activity.dialog = activity.createDialog(uin, 0, name);
            activity.dialog.show();
        }
        // Returns true even when a showing dialog blocks the tap, so the list never handles the
        // click itself.
        return true;
    }
}
