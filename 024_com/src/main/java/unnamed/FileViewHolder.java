/*
 * Holds the views of one file row, the entity bound to it and a state code set by
 * ChatHistoryFileAdapter.getView. The adapter sets the holder as the tag of the row, its container
 * and its state ring, so click listeners can recover the entity.
 */
package unnamed;

import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mobileqq.filemanager.widget.AsyncImageView;
import com.tencent.mobileqq.widget.CircleFileStateView;

//文件列表的特殊view holder
public class FileViewHolder implements Cloneable {
	final ChatHistoryFileAdapter adapter;
	/**
	 * One of 0, 1, 2 or 3, as chosen by the adapter's status switch.
	 */
	public int state;
	public AsyncImageView thumbView;
	public CircleFileStateView stateView;
	public Object entity;
	public CheckBox checkBox;
	public RelativeLayout container;
	public TextView titleView;
	public TextView subtitleView;

	public FileViewHolder(ChatHistoryFileAdapter fileAdapter) {
		this.adapter = fileAdapter;
	}
}
