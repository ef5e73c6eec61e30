/*
 * List entry for an image layout. It keeps a directory and a LayoutTemplate, reports itself
 * selectable and creates an ImageViewHolder to show them.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.ViewGroup;

public class ImageItem extends ListItem
{
	@NonNull
	public final String dir;
	@NonNull
	public final LayoutTemplate image;

	public ImageItem(int type, String id, int flag, @NonNull String dir, @NonNull LayoutTemplate image)
	{
		super(type, id, flag);
		// ImageViewHolder resolves the first layout element's file name against this directory.
		this.dir = dir;
		this.image = image;
	}

	@Override
	@NonNull
	public Class<? extends ViewHolder2> getViewHolderClass()
	{
		return ImageViewHolder.class;
	}

	@Override
	@NonNull
	public ViewHolder2 createViewHolder(@NonNull Context context, ViewGroup parent)
	{
		return new ImageViewHolder(context, parent);
	}

	@Override
	public boolean isSelectable()
	{
		return true;
	}
}
