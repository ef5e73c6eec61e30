/*
 * Shows the tags of the list it was given as TextViews; a tap removes that tag, reports the new
 * count to the screen and redraws.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.EditTagActivity;

import QQService.TagInfo;

import java.util.ArrayList;

/** The tags chosen in EditTagActivity; a tap on one takes it off the card's tags. */
public class SelectedTagAdapter extends BaseAdapter
{
	final EditTagActivity activity;
	final ArrayList<TagInfo> tags;

	public SelectedTagAdapter(EditTagActivity activity, ArrayList<TagInfo> tags)
	{
		this.activity = activity;
		this.tags = tags;
	}

	public int getCount()
	{
		return this.tags.size();
	}

	public Object getItem(int position)
	{
		return this.tags.get(position);
	}

	public long getItemId(int position)
	{
		return this.tags.get(position).iTagId;
	}

	public View getView(final int position, View convertView, ViewGroup parent)
	{
		// A recycled view is reused only if it is a TextView; otherwise the item layout is
		// inflated without attaching, since the list adds it.
		TextView view = convertView instanceof TextView ? (TextView) convertView
				: (TextView) this.activity.getLayoutInflater().inflate(R.layout.edit_tag_item, parent, false);
		final TagInfo tag = this.tags.get(position);
		view.setText(tag.strContent);
		view.setSelected(true);
		view.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v)
			{
				// Removal is by object, not position, so the tag captured for this view is the one
				// taken out.
				tags.remove(tag);
				activity.updateCountText(tags.size());
				notifyDataSetChanged();
			}
		});
		return view;
	}
}
