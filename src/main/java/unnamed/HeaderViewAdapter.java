package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/** A list adapter whose only row is the given header view (KPLProfileCardActivity's card). */
public class HeaderViewAdapter extends BaseAdapter {
	private final View header;

	public HeaderViewAdapter(View header) {
		this.header = header;
	}

	@Override
	public int getCount() {
		return header == null ? 0 : 1;
	}

	@Override
	public Object getItem(int position) {
		return header;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public boolean isEnabled(int position) {
		return false;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return header;
	}
}
