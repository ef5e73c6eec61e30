/*
 * Toggles a permission item when its row is tapped, using the position stored in the view holder
 * found in the row's tag. Items in state 1 never change, state 2 flips to 0, and any other state
 * becomes 2; the icon background is updated to match.
 */
package unnamed;

import android.view.View;

import com.tencent.open.widget.PermissionView;

class PermissionClickListener implements View.OnClickListener
{
	final PermissionAdapter adapter;
	
	PermissionClickListener(PermissionAdapter parameter)
	{
		this.adapter = parameter;
	}
	
	public void onClick(View paramView)
	{
		PermissionViewHolder holder = (PermissionViewHolder)paramView.getTag();
		if (PermissionView.getItems(adapter.view)[holder.position].state != 1)
		{
			if (PermissionView.getItems(adapter.view)[holder.position].state == 2)
			{
				holder.icon.setBackgroundResource(2130837865);
				PermissionView.getItems(adapter.view)[holder.position].state = 0;
			}
			else
			{
				holder.icon.setBackgroundResource(2130837867);
				PermissionView.getItems(adapter.view)[holder.position].state = 2;
			}
		}
	}
}
