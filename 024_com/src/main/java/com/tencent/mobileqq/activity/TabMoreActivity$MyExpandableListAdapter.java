/*
 * Supplies the two collapsible sections of the recommendation list. Each group header is a title
 * row with an expand arrow, and each group has at most one child, which is the whole grid of
 * entries built by the owning activity. Child counts and child views read the activity's
 * topCmsList and recommendCmsList, so those lists must be filled before the list is redrawn for
 * entries to appear. Header views are recycled through convertView, while child views come from
 * layouts the activity caches.
 */
package com.tencent.mobileqq.activity;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.qphone.base.util.BaseApplication;

 public class TabMoreActivity$MyExpandableListAdapter extends BaseExpandableListAdapter
  {
	private Context context;
    /**
     * Both section titles are read from the application context when the adapter is created; the
     * array length fixes the group count at two, and the group position indexes it directly.
     */
    private String[] groupNames = { BaseApplication.getContext().getString(R.string.app_recommend_tip_1), BaseApplication.getContext().getString(R.string.app_recommend_tip_2) };
    final TabMoreActivity activity;

    public TabMoreActivity$MyExpandableListAdapter(TabMoreActivity activity, Context c)
    {
      super();
      this.activity = activity;
      this.context = c;
    }

    public Object getChild(int groupPosition, int childPosition)
    {
      return null;
    }

    public long getChildId(int groupPosition, int childPosition)
    {
      return childPosition;
    }

    /**
     * Each section packs all its entries into a single child view, so the count is 1 when the
     * backing list has entries and 0 when it is empty, which leaves the section body out; any
     * other group position has no children.
     */
    public int getChildrenCount(int groupPosition)
    {
      switch (groupPosition)
      {
      case 0:
        return 0 == activity.topCmsList.size() ? 0 : 1;
      case 1:
        return 0 == activity.recommendCmsList.size() ? 0 : 1;
      }
      return 0;
    }

    /**
     * Group 0 asks for the featured layout and group 1 for the other layout, both with one column
     * and no forced rebuild, so after the first call the activity returns its cached layout and
     * convertView is not used.
     */
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent)
    {
      View childView = null;
      switch (groupPosition)
      {
      case 0:
        childView = activity.buildGroupLayout(activity.topCmsList, 1, true, false);
        break;
      case 1:
        childView = activity.buildGroupLayout(activity.recommendCmsList, 1, false, false);
        break;
      }
      return childView;
    }

    public Object getGroup(int groupPosition)
    {
      return this.groupNames[groupPosition];
    }

    public int getGroupCount()
    {
      return this.groupNames.length;
    }

    public long getGroupId(int groupPosition)
    {
      return groupPosition;
    }

    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
    {
    	View groupView;
      if (convertView == null)
      {
        groupView = new LinearLayout(this.context);
        // Heights are given in dp and scaled by screen density, e.g. 38 at density 2.0 gives a
        // 76-pixel header.
        groupView.setLayoutParams(new AbsListView.LayoutParams(-1, (int)(38.0F * activity.density)));
        groupView.setMinimumHeight((int)(38.0F * activity.density));
        ((LinearLayout)groupView).setOrientation(LinearLayout.HORIZONTAL);
        ((LinearLayout)groupView).setGravity(Gravity.CENTER_VERTICAL);
        TextView textView = new TextView(this.context);
        // fixed id used to find the group title again on reuse
        textView.setId(10000);
        textView.setTextSize(activity.getResources().getInteger(R.integer.android_constant_listview_item_size));
        textView.setTextColor(Color.BLACK);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setPadding((int)(10.0F * activity.density), 0, 0, 0);
        ((LinearLayout)groupView).addView(textView, activity.itemLayoutParams);
        ImageView imageView = new ImageView(this.context);
        imageView.setPadding(0, 0, (int)(8.0F * activity.density), 0);
        imageView.setId(R.id.thumb_image);
        ((LinearLayout)groupView).addView(imageView);
      }
      else
      {
        groupView = convertView;
      }
      ((TextView)groupView.findViewById(10000)).setText(getGroup(groupPosition).toString());
      if (isExpanded)
        ((ImageView)groupView.findViewById(R.id.thumb_image)).setImageResource(R.drawable.expand_less);
      else
        ((ImageView)groupView.findViewById(R.id.thumb_image)).setImageResource(R.drawable.expand_more);
      switch (groupPosition)
      {
      case 0:
        groupView.setVisibility(View.VISIBLE);
        groupView.setBackgroundResource(R.drawable.blue_squares_dark);
        break;
      case 1:
          groupView.setVisibility(View.VISIBLE);
          groupView.setBackgroundResource(R.drawable.blue_squares_dark);
          break;
      case 2:
        groupView.setVisibility(View.VISIBLE);
        groupView.setBackgroundResource(R.drawable.blue_squares_dark);
        break;
      case 3:
        groupView.setVisibility(View.VISIBLE);
        groupView.setBackgroundResource(R.drawable.blue_squares_dark);
      }
      return groupView;
    }

    /**
     * Rows themselves are not selectable; taps are handled by listeners the activity attaches to
     * buttons inside each entry.
     */
    public boolean isChildSelectable(int groupPosition, int childPosition)
    {
      return false;
    }

    public boolean hasStableIds()
    {
      return true;
    }
  };
