/*
 * Base holder that creates its view once, in the constructor, and tracks the item and position it
 * is bound to.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

/**
 * 表示 ListItem 的视图
 */
public abstract class ViewHolder2<T extends ListItem>
{
	public final View itemView;

	public T item;
	protected int position;

	public void bind(T item, int position)
	{
		this.item = item;
		this.position = position;
	}

	public void unbind()
	{
		item = null;
		// -1 marks the holder as unbound.
		position = -1;
	}

	public boolean isItemSelectable()
	{
		return item!=null && item.isSelectable();
	}

	protected ViewHolder2(@NonNull Context context, ViewGroup parent)
	{
		// Runs during construction, before subclass field initializers and constructor bodies, so
		// onCreateView must not depend on them.
		itemView = onCreateView(context, parent);
		if(itemView == null)
			throw new NullPointerException("onCreateView can not return null");
	}

	protected abstract View onCreateView(@NonNull Context context, ViewGroup parent);

}
