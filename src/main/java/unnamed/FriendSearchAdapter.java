package unnamed;

import com.tencent.mobileqq.activity.ContactActivity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.mobileqq.data.FriendDetail;

import java.util.List;

/** The friends that ContactActivity's friend search found: name over number, in the order found. */
public class FriendSearchAdapter extends BaseAdapter
{
	final ContactActivity activity;
	final Context context;
	final List results;

	public FriendSearchAdapter(ContactActivity activity, Context context, List results)
	{
		this.activity = activity;
		this.context = context;
		this.results = results;
	}

	@Override
	public int getCount()
	{
		return this.results.size();
	}

	@Override
	public Object getItem(int position)
	{
		return this.results.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View view = convertView != null ? convertView
				: LayoutInflater.from(this.context).inflate(android.R.layout.simple_list_item_2, parent, false);
		FriendDetail friend = (FriendDetail) this.results.get(position);
		String alias = friend.getAlias();
		((TextView) view.findViewById(android.R.id.text1)).setText(
				alias != null && alias.length() > 0 ? alias : friend.getName());
		((TextView) view.findViewById(android.R.id.text2)).setText(friend.getUin());
		return view;
	}
}
