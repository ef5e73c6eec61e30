package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.redtouch.NumRedPointManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The list of RedTestActivity: one row per business app id that has numbered red points, with the
 * number it has; a row's click goes to the callback, which opens the messages of that app id.
 * The screen's own click listener serves its buttons, not the rows.
 */
public class RedPointListAdapter extends BaseAdapter
{
	private final Context context;
	private final RedTestAdapterCallback callback;
	private final QQAppInterface app;
	private List<Integer> data = new ArrayList<Integer>();

	public RedPointListAdapter(Context context, View.OnClickListener screenListener, RedTestAdapterCallback callback, QQAppInterface app)
	{
		this.context = context;
		this.callback = callback;
		this.app = app;
	}

	@SuppressWarnings("unchecked")
	public void setData(List list)
	{
		data = list == null ? new ArrayList<Integer>() : (List<Integer>) list;
		notifyDataSetChanged();
	}

	public int getCount()
	{
		return data.size();
	}

	public Object getItem(int position)
	{
		return data.get(position);
	}

	public long getItemId(int position)
	{
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent)
	{
		TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		final int appId = data.get(position).intValue();
		List paths = ((NumRedPointManager) app.getManager(63)).getNumRedPaths(appId);
		row.setText("appid " + appId + ": " + (paths == null ? 0 : paths.size()));
		row.setPadding(20, 20, 20, 20);
		row.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v)
			{
				callback.onItemClick(appId);
			}
		});
		return row;
	}
}
