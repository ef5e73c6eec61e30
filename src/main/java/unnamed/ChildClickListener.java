package unnamed;

import android.database.Cursor;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.ForwardSelectionActivity;

/** A friend tapped in ForwardSelectionActivity's list: asks whether to forward to that friend. */
public class ChildClickListener implements ExpandableListView.OnChildClickListener
{
	final ForwardSelectionActivity activity;

	public ChildClickListener(ForwardSelectionActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long id)
	{
		// One confirm dialog at a time.
		if (activity.customDialog != null && activity.customDialog.isShowing())
			return true;
		Cursor child = activity.friendAdapter.getChild(groupPosition, childPosition);
		TextView nameView = (TextView) view.findViewById(R.id.contact_forward_name);
		String name = nameView != null ? (nameView.getText() != null ? nameView.getText().toString() : null) : "Ta";
		activity.customDialog = activity.createForwardDialog(child.getString(child.getColumnIndex("uin")), 0, name);
		activity.customDialog.show();
		return true;
	}
}
