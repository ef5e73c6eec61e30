/*
 * Supplies the tab labels for the resource center navigation strip. Each tab view is inflated from
 * the given layout, or reused if one is passed in. The label text is shown on it, and an
 * accessibility description is built from the label with a format string chosen by mType. Both
 * resource center activities build one with their own type value.
 */
package com.tencent.qqpicshow.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.qqpicshow.Constants;
import com.tencent.qqpicshow.PhotoEdit.R;

import java.util.List;

public class NavigationAdapter extends BaseAdapter{
	private Context mContext;
	private List<String> navs;
	private int viewRes;
	private int mType=0;  //记录是创意库Text还是相框的Text
	public void setData(List<String> data){
		navs = data;
	}

	public NavigationAdapter(Context ctx,List<String> data,int res,int type){
		mContext = ctx;
		this.navs = data;
		this.viewRes = res;
		mType=type;
	}

	public NavigationAdapter(Context ctx,List<String> data,int type){
		// Uses the default navigation item layout.
		this(ctx,data, R.layout.qb_photoedit_navigation_item,type);
	}

	@Override
	public int getCount() {
		// A null list shows no tabs.
		return navs==null?0:navs.size();
	}

	@Override
	public Object getItem(int position) {
		return navs==null?null:navs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView,ViewGroup parent) {
		View view = convertView;
		// Reuses a recycled view when one is passed in, so the layout is inflated only for new
		// rows.
		if (view == null) {
			view = LayoutInflater.from(mContext).inflate(viewRes, null);
		} 
		TextView tv = (TextView)view.findViewById(R.id.cursorText);
		tv.setText(navs.get(position));
		// Type 0 uses the item-group format and type 1 the frame-group format. Any other value
		// leaves the description that the view already had.
		if(mType==0)
		{
			view.setContentDescription(String.format(Constants.HELP_ITEM_GROUP,navs.get(position)));
		}
		else if(mType==1)
		{
			view.setContentDescription(String.format(Constants.HELP_FRAME_GROUP,navs.get(position)));
		}
		return view;
	}
}
