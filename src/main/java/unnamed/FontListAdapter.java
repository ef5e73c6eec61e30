/*
 * Backs the font test's list. setFolder refills the rows from one folder and notifies the list,
 * and getView shows each file's name in a one-line row; FontItemClickListener gets the tapped File
 * back through getItemAtPosition.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.debug.FontTestActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The files of the font test's chosen folder (a font folder or the test text folder), by name. */
public class FontListAdapter extends BaseAdapter
{
	final FontTestActivity activity;
	final QQAppInterface app;
	private final List<File> files = new ArrayList<File>();

	public FontListAdapter(FontTestActivity activity, QQAppInterface app)
	{
		this.activity = activity;
		this.app = app;
	}

	/** Lists the files of the folder; a missing folder lists none. */
	public void setFolder(String folder)
	{
		// Cleared first, so a folder that cannot be listed leaves the list empty rather than
		// showing the last tab's files.
		files.clear();
		File[] found = new File(folder).listFiles();
		if (found != null) {
			// File sorts by path, so the rows come in name order; subfolders are then skipped.
			Arrays.sort(found);
			for (File f : found) {
				if (f.isFile()) {
					files.add(f);
				}
			}
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount()
	{
		return files.size();
	}

	@Override
	public File getItem(int position)
	{
		return files.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// Positions serve as ids, so they change whenever setFolder reloads.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// Recycled rows come from this adapter's simple_list_item_1 layout, whose root is a
		// TextView, so the cast holds.
		TextView row = (TextView) convertView;
		if (row == null) {
			row = (TextView) LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
		}
		row.setText(getItem(position).getName());
		return row;
	}
}
