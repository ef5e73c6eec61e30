/*
 * When a friend row in the expandable list is tapped, builds a file-forward dialog for that
 * friend's uin, stores it in activity.dialog and shows it.
 */
package unnamed;

import android.database.Cursor;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.tencent.mobileqq.activity.ForwardFileSelectionActivity;

public class ForwardFileChildClickListener implements ExpandableListView.OnChildClickListener
{
   final ForwardFileSelectionActivity activity;

   public ForwardFileChildClickListener(ForwardFileSelectionActivity arg1)
   {
      activity = arg1;
   }
   
   @Override
   public boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long id)
   {
      // A tap while the dialog is showing is ignored, so only one dialog is open at a time; true
      // is returned either way, so the click is always consumed.
      if ((activity.dialog == null) || (!activity.dialog.isShowing()))
      {
        Cursor cursor = activity.adapter.getChild(groupPosition, childPosition);
        TextView textView = (TextView)view.findViewById(2131296437);
        // The name stays "Ta" when the row has no text view with that id, and becomes null when
        // the text view's getText returns null.
        String name = "Ta";
        if (textView != null)
        {
          if (textView.getText() != null) {
            name = textView.getText().toString();
          } else {
            name = null;
          }
        }
        // The uin comes from the "uin" column of the child cursor, and type 0 is passed.
        activity.dialog = activity.createFileDialog(cursor.getString(cursor.getColumnIndex("uin")), 0, name);
        activity.dialog.show();
      }
      return true;
   }
}
