/*
 * Base list entry with an immutable type, id and flags plus a settable tag. Each subclass names
 * its ViewHolder2 class and builds a holder; entries are unselectable unless a subclass overrides
 * that.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.ViewGroup;

/**
 * 自定义的 list 列表项
 * 包含每一项的一些数据
 */
public abstract class ListItem
{
	public final int type;
	public final String id;
	public final int flags;
	public String tag;

	public ListItem(int type, String id, int flags)
	{
		this.type = type;
		this.id = id;
		this.flags = flags;
	}

	public boolean isSelectable()
	{
		return false;
	}

	@NonNull
	public abstract Class<? extends ViewHolder2> getViewHolderClass();

	@NonNull
	public abstract ViewHolder2 createViewHolder(@NonNull Context context, ViewGroup parent);
}
