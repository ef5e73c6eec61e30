/*
 * On click, removes the account whose row contains the clicked button.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.AccountManageActivity;

public class ItemRemoveClickListener implements View.OnClickListener
{
	final AccountManageActivity activity;

	public ItemRemoveClickListener(AccountManageActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(View v)
	{
		// The row is the button's grandparent, and its Integer tag is the row position that
		// RemoveViewUiTask keeps in step with the indices. If there is no tag, nothing is removed.
		View viewRoot = (View)v.getParent().getParent();
		if ((viewRoot == null) || (viewRoot.getTag() == null))
		{
			return;
		}
		int position = ((Integer)viewRoot.getTag()).intValue();
		this.activity.removeAccountAt(position);
	}
}
