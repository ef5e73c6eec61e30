package unnamed;

import com.tencent.mobileqq.adapter.SelectMemberListAdapter;
import com.tencent.mobileqq.util.ImageLoader;

/** Puts a friend's loaded face on its row of SelectMemberListAdapter (ImageLoader's own way: the image of the ImageView). */
public class AvatarLoadCallback2 implements ImageLoader
{
	final SelectMemberListAdapter adapter;

	public AvatarLoadCallback2(SelectMemberListAdapter adapter)
	{
		this.adapter = adapter;
	}
}
