/*
 * View holder that caches a friend row's name, avatar and checkbox.
 */
package unnamed;

import android.widget.CheckBox;
import android.widget.TextView;

import com.syteria.view.AvatarImageView;

public class FriendItemHolder {
	public TextView nameView;
	public AvatarImageView avatarView;
	public CheckBox checkBox;

	FriendItemHolder() {}
}
