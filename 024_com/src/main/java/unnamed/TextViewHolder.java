/*
 * Shows a TextItem's chosen text in a view inflated from a layout resource, and blanks the text on
 * unbind or when bound to a null item.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class TextViewHolder extends ViewHolder2<TextItem>
{
	TextView textView;
	final TextItem item2;

	TextViewHolder(TextItem item, @NonNull Context context, ViewGroup parent)
	{
		super(context, parent);
		// The lookup works here because the superclass constructor has already called onCreateView
		// and set itemView.
		this.textView = (TextView)this.itemView.findViewById(2131369802);
		this.item2 = item;
	}

	@Override
	protected View onCreateView(@NonNull Context context, ViewGroup parent)
	{
		// Passing false returns the inflated view without adding it to parent, which only supplies
		// layout params.
		return LayoutInflater.from(context).inflate(2131561525, parent, false);
	}

	@Override
	public void bind(TextItem item, int position)
	{
		super.bind(item, position);
		if(item != null)
		{
			this.textView.setText(item.getDisplayText());
		}
		else
		{
			this.textView.setText("");
		}

	}

	@Override
	public void unbind()
	{
		super.unbind();
		this.textView.setText("");
	}
}
