/*
 * Row holder kept in a view's tag, giving the icon, the title and the item position.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

public class PermissionViewHolder
{
	public ImageView icon;
	public int position;
	public TextView title;

	PermissionViewHolder() {}
}
