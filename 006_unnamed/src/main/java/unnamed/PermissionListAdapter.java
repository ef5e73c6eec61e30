/*
 * Shows a list of users for a permission screen, one recycled row per user. setUsers copies the
 * caller's users into the list the adapter owns and refreshes the view. getView makes or reuses a
 * row, binds the user, then picks a background from the row's place. Row behavior depends on two
 * values: selectedId, which marks one user as selected, and the activity's expanded flag.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syteria.activities.setting.ItemViewHolder;
import com.syteria.activities.setting.QZoneBasePermissionListActivity;
import com.syteria.business.datamodel.BusinessSimpleUserData;
import com.syteria.view.AvatarImageView;
import com.tencent.mobileqq.widget.ShaderAnimLayout;

import java.util.ArrayList;
import java.util.Collection;
import com.tencent.mobileqq.R;

public final class PermissionListAdapter extends BaseAdapter
{
	final QZoneBasePermissionListActivity activity;
	/**
	 * Starts at 0 until setSelectedId is called; bindItem compares it with each user's uin.
	 */
	private long selectedId;
	private final ArrayList<BusinessSimpleUserData> users = new ArrayList<BusinessSimpleUserData>();
	
	public PermissionListAdapter(QZoneBasePermissionListActivity activity)
	{
		this.activity = activity;
	}

	public void setSelectedId(long id)
	{
		this.selectedId = id;
	}
	
	public Long getSelectedId()
	{
		return this.selectedId;
	}
	
	public void setUsers(Collection<BusinessSimpleUserData> newUsers)
	{
		// Passing in the adapter's own list from getUsers would be emptied by clear before addAll,
		// so the copy runs only for another collection; null leaves the list empty.
		if (users != newUsers)
		{
			users.clear();
			if (newUsers != null)
			{
				users.addAll(newUsers);
			}
		}
		// Runs even when the copy was skipped, so callers who change getUsers() in place can call
		// setUsers with it to refresh.
		notifyDataSetChanged();
	}
	
	public ArrayList<BusinessSimpleUserData> getUsers()
	{
		return this.users;
	}
	
	public int getCount()
	{
		return this.users.size();
	}

	public BusinessSimpleUserData getItem(int position)
	{
		// Past the end this returns null, and bindItem then leaves the row as it was.
		return position < users.size() ? users.get(position) : null;
	}

	public long getItemId(int position)
	{
		return position;
	}

	public View getView(int position, View converView, ViewGroup parent)
	{
		View view = null;
		ItemViewHolder holder = null;
		// A new row gets its views looked up once; a reused row gets them back from its tag.
		if (converView == null)
		{
			view = this.activity.inflater.inflate(R.layout.qzone_permission_list_item, null);
			holder = new ItemViewHolder(this);
			holder.itemLayout = (RelativeLayout) view.findViewById(R.id.qzone_permission_item);
			holder.checkIcon = (ImageView) view.findViewById(R.id.qzone_permission_item_check);
			holder.indicatorIcon = (ImageView) view.findViewById(R.id.qzone_permission_item_indicator);
			holder.nameText = (TextView) view.findViewById(R.id.qzone_permission_item_name);
			holder.avatarView = (AvatarImageView) view.findViewById(R.id.qzone_permission_item_avatar);
			holder.avatarView.setRoundCornerRadius(2.0f);
			holder.avatarView.setEnabled(false);
			holder.shaderLayout = (ShaderAnimLayout) view.findViewById(R.id.qzone_permission_item_shader);
			holder.actionButton = (Button) view.findViewById(R.id.qzone_permission_item_remove);
			view.setTag(holder);
		}
		else
		{
			view = converView;
			holder = (ItemViewHolder) view.getTag();
		}
		bindItem(holder, getItem(position), position);
		// The one-item check comes first, so a single row gets its own background rather than the
		// first-row one. With 3 users, position 0 is first, 2 is last and 1 is middle.
		if (getCount() == 1)
		{
			view.setBackgroundResource(0x7f020bd9);
			holder.backgroundResId = 0x7f020bd8;
		}
		else if (position == 0)
		{
			view.setBackgroundResource(0x7f020be0);
			holder.backgroundResId = 0x7f020bdf;
		}
		else if (position == (getCount() - 1))
		{
			view.setBackgroundResource(0x7f020bdb);
			holder.backgroundResId = 0x7f020bda;
		}
		else
		{
			view.setBackgroundResource(0x7f020bde);
			holder.backgroundResId = 0x7f020bdd;
		}
		view.setOnTouchListener(this.activity.touchListener);
		return view;
	}
	
	private void bindItem(ItemViewHolder holder, BusinessSimpleUserData user,int position)
	{
		if (user != null)
		{
			holder.avatarView.setPortraitUin(user.uin);
			holder.nameText.setText(user.nickname);
			// A reused row may have shown another user, so each branch sets the shader, its tag,
			// the check image and the delete listener, so nothing stale is left.
			if (this.selectedId == user.uin)
			{
				holder.shaderLayout.show();
				// The tag "shader_" plus the selected id lets this shader be found by tag.
				holder.shaderLayout.setTag("shader_" + this.selectedId);
				holder.checkIcon.setImageResource(0x7f020b2f);
				holder.actionButton.setOnClickListener(activity.deleteClickListener);
			}
			else
			{
				holder.shaderLayout.hide();
				holder.shaderLayout.setTag(null);
				holder.checkIcon.setImageResource(0x7f020b2e);
				holder.actionButton.setOnClickListener(null);
			}
			// The position tag tells the shared delete listener which row was pressed.
			holder.actionButton.setTag(Integer.valueOf(position));
			// Expanded mode shows the check and indicator icons and moves clicks from the whole
			// row to the check icon; otherwise the whole row takes the header click.
			if (activity.expanded)
			{
				holder.checkIcon.setVisibility(View.VISIBLE);
				holder.indicatorIcon.setVisibility(View.VISIBLE);
				holder.itemLayout.setClickable(false);
				holder.itemLayout.setOnClickListener(null);
			}
			else
			{
				holder.checkIcon.setVisibility(View.GONE);
				holder.indicatorIcon.setVisibility(View.GONE);
				holder.itemLayout.setClickable(true);
				holder.itemLayout.setOnClickListener(activity.headerClickListener);
			}
			holder.checkIcon.setTag(Long.valueOf(user.uin));
			holder.checkIcon.setOnClickListener(activity.expandClickListener);
			// Stops any animation left from this row's last use.
			holder.checkIcon.clearAnimation();
			holder.indicatorIcon.clearAnimation();
			holder.avatarView.clearAnimation();
			holder.nameText.clearAnimation();
		}
	}
}
