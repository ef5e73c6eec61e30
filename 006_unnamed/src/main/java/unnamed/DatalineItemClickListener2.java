/*
 * On click, deletes a session from LiteActivity, taking the session id from the clicked view's
 * tag.
 */
package unnamed;

import android.view.View;

import com.welveno.activities.LiteActivity;
import com.welveno.util.DatalineSessionAdapter;

public class DatalineItemClickListener2 implements View.OnClickListener
{
	final LiteActivity activity;

	public DatalineItemClickListener2(LiteActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(View v)
	{
		// The tag must be a DatalineSessionAdapter.ItemHolder, or the cast throws.
		long sessionId = ((DatalineSessionAdapter.ItemHolder)v.getTag()).getSessionId();
		LiteActivity.deleteItem(this.activity, sessionId);
	}
}
