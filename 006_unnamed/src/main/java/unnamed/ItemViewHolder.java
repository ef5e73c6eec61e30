/*
 * Caches the child views of one PermissionListAdapter row, so getView can rebind a recycled row
 * through getTag without calling findViewById again.
 */
package unnamed;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syteria.view.AvatarImageView;
import com.tencent.mobileqq.widget.ShaderAnimLayout;

public class ItemViewHolder
{
	RelativeLayout itemLayout;
	public ImageView checkIcon;
	public ImageView indicatorIcon;
	public TextView nameText;
	public Button actionButton;
	public AvatarImageView avatarView;
	public ShaderAnimLayout shaderLayout;
	/**
	 * getView sets this to a drawable id paired with the row's background; the value depends on
	 * whether the row is alone, first, last or in the middle.
	 */
	int backgroundResId;

	final PermissionListAdapter owner;
	ItemViewHolder(PermissionListAdapter owner)
	{
		this.owner = owner;
	}
}
