package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

/** The views of one row of the file browser's list (FileListAdapter). */
public class FileItemViewHolder
{
	public TextView nameView;
	public ImageView iconView;
	public ImageView arrowView;
}
