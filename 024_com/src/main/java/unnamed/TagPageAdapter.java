/*
 * Shows a page of tags, marking those already in the screen's currentTags, and appends a tapped
 * tag to currentTags unless it is there or the list is full.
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

/**
 * One page of tags in EditTagActivity: a tap on a tag that is not chosen yet adds it to the card's
 * tags, while there is room (maxTagCount); a chosen tag shows selected.
 */
public class TagPageAdapter extends BaseAdapter
{
	final EditTagActivity activity;
	final ArrayList<TagInfo> tags;

	public TagPageAdapter(EditTagActivity activity, ArrayList<TagInfo> tags)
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

	public View getView(int position, View convertView, ViewGroup parent)
	{
		TextView view = convertView instanceof TextView ? (TextView) convertView
				: (TextView) this.activity.getLayoutInflater().inflate(R.layout.edit_tag_item, parent, false);
		final TagInfo tag = this.tags.get(position);
		view.setText(tag.strContent);
		// Selection is recomputed on every bind, because a recycled view may still carry another
		// tag's state.
		view.setSelected(this.activity.containsTag(tag, this.activity.currentTags));
		view.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v)
			{
				if (activity.containsTag(tag, activity.currentTags)) {
					return;
				}
				// With maxTagCount 5 and five tags chosen, 5 >= 5 holds, so a toast shows and
				// nothing is added.
				if (activity.currentTags.size() >= activity.app.maxTagCount) {
					activity.showToast(R.string.edit_tag_full);
					return;
				}
				activity.currentTags.add(tag);
				activity.updateCountText(activity.currentTags.size());
				// The chosen-tags adapter can be null; when set, it redraws to show the new tag.
				if (activity.selectedTagAdapter != null) {
					activity.selectedTagAdapter.notifyDataSetChanged();
				}
				// Redraws this page so the tapped tag now shows selected.
				notifyDataSetChanged();
			}
		});
		return view;
	}
}
