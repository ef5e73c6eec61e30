/*
 * Click handler that empties the activity's search text field by setting its text to an empty
 * string.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.DiscussionMemberActivity;

public class ClearSearchClickListener implements View.OnClickListener 
{
	final DiscussionMemberActivity activity;
	public ClearSearchClickListener(DiscussionMemberActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view)
	{
		this.activity.editText.setText("");
	}
}
