/*
 * Lists the question strings held by the select-question activity. The list is read through
 * _access$300 on every call, so the adapter keeps no copy. Each row gets a background based on its
 * position, and a select mark that is shown only on the row whose position equals _access$100.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syteria.ui.homepage.portal.QZoneSelectQuestionActivity;

public class QuestionListAdapter extends BaseAdapter {
	final QZoneSelectQuestionActivity activity;
	private  QuestionListAdapter(QZoneSelectQuestionActivity activity)
	{
		this.activity = activity;
	}

	public QuestionListAdapter(QZoneSelectQuestionActivity activity, SelectQuestionAccessTag accessTag)
	{
		this(activity);
	}

	@Override
	public int getCount() {
		// A null list shows as zero rows.
		return QZoneSelectQuestionActivity._access$300(activity) == null ? 0 : QZoneSelectQuestionActivity._access$300(activity).size();
	}

	@Override
	public String getItem(int position) {
		
		return QZoneSelectQuestionActivity._access$300(activity) == null ? null : (String) QZoneSelectQuestionActivity._access$300(activity).get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(2130903452, null);
		}
		// The first and last rows get their own backgrounds and the rest share a middle one; with
		// a single row, position 0 wins.
		if (position == 0) {
			convertView.setBackgroundResource(2130838148);
		} else if (position == getCount()-1) {
			convertView.setBackgroundResource(2130838146);
		}else {
			convertView.setBackgroundResource(2130838147);
		}
		// Both branches set the visibility because a recycled row may still carry the mark from an
		// earlier position; INVISIBLE keeps the mark's space in the layout.
		if (position == QZoneSelectQuestionActivity._access$100(activity)) {
			convertView.findViewById(R.id.btn_select_item).setVisibility(View.VISIBLE);
		}else {
			convertView.findViewById(R.id.btn_select_item).setVisibility(View.INVISIBLE);
		}
		String str = getItem(position);
		((TextView)convertView.findViewById(R.id.tv_item_text)).setText(str);
		return convertView;
	}

}
