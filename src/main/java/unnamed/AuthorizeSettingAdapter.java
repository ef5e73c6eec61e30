/*
 * Turns a list of title strings into rows of the platform's one-line list item; the list is kept
 * by reference, not copied, so a caller that changes it must notify the adapter.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/** The rows of the feeds settings screen (FeedsAuthorizeActivity): one title each, its position as its id. */
public class AuthorizeSettingAdapter extends BaseAdapter {
	private final LayoutInflater inflater;
	private final List<String> titles;

	public AuthorizeSettingAdapter(Context context, List<String> titles) {
		this.inflater = LayoutInflater.from(context);
		this.titles = titles;
	}

	@Override
	public int getCount() {
		return this.titles.size();
	}

	@Override
	public Object getItem(int position) {
		return this.titles.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so a row's id changes when the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as it is; only a new row is inflated, with the parent used just
		// for its layout params.
		if (convertView == null) {
			convertView = this.inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
		}
		((TextView) convertView.findViewById(android.R.id.text1)).setText(this.titles.get(position));
		return convertView;
	}
}
