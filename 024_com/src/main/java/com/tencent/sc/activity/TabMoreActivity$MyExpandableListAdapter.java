/*
 * Supplies an expandable list with two groups whose titles come from two string resources read
 * when the adapter is created. Each group has at most one child: a single layout that
 * TabMoreActivity builds from topSoftware for group 0 and from txSoftware for group 1, shown only
 * when that list has entries. Group headers are rows built in code. Their height and padding are
 * scaled by the owning activity's density, and the title is sized with the activity's shared
 * itemLayoutParams.
 */
package com.tencent.sc.activity;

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

public class TabMoreActivity$MyExpandableListAdapter extends BaseExpandableListAdapter {
    /**
     * Owning activity, read on every child count and view request; onCreate sets its density
     * before attaching this adapter, so header sizes are never computed from an unset density.
     */
    final TabMoreActivity activity;
    private Context context;
    /**
     * getGroupCount returns this array's length, so a title added here adds a group, but
     * getChildrenCount and getChildView handle only positions 0 and 1 and give any other group no
     * children.
     */
    private String[] groupNames = {
            BaseApplication.getContext().getString(R.string.app_recommend_tip_1),
            BaseApplication.getContext().getString(R.string.app_recommend_tip_2),
    };

    public TabMoreActivity$MyExpandableListAdapter(TabMoreActivity activity1, Context conetext) {
        super();
        activity = activity1;
        context = conetext;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Gives 1 when the backing list has entries and 0 otherwise. For example, an empty
        // txSoftware leaves group 1's header visible with nothing under it.
        int count = 0;
        switch (groupPosition) {
            case 0:
                if (activity.topSoftware.size() != 0) {
                    count = 1;
                }
                break;
            case 1:
                if (activity.txSoftware.size() != 0) {
                    count = 1;
                }
                break;
            default:
                break;
        }
        return count;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        LinearLayout layout = null;
        switch (groupPosition) {
            case 0:
                // With refreshView false the activity returns its cached layout if one exists
                // instead of rebuilding. Group 0 takes the divider branch, cached in gridLayout,
                // and group 1 the other branch, cached in listLayout, each with one column.
                layout = TabMoreActivity.buildGridLayoutFor(activity, activity.topSoftware, 1, true, false);
                break;
            case 1:
                layout = TabMoreActivity.buildGridLayoutFor(activity, activity.txSoftware, 1, false, false);
                break;
            default:
                break;
        }
        return layout;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupNames[groupPosition];
    }

    @Override
    public int getGroupCount() {
        return groupNames.length;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                             ViewGroup parent) {
        View v = null;
        // Views are built only when there is no row to recycle. The ids set on the title and the
        // icon let the findViewById calls below locate them again in a recycled row. The height is
        // 38 density-independent units, for example 76 pixels at density 2.0.
        if (convertView == null) {
            v = new LinearLayout(context);
            ((LinearLayout) v).setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, (int) (38 * activity.density)));
            ((LinearLayout) v).setMinimumHeight((int) (38 * activity.density));
            ((LinearLayout) v).setOrientation(LinearLayout.HORIZONTAL);
            ((LinearLayout) v).setGravity(Gravity.CENTER_VERTICAL);
            TextView tv = new TextView(context);
            tv.setId(R.id.list_title);
            tv.setTextSize(15);
            tv.setTextColor(Color.BLACK);
            tv.setGravity(Gravity.CENTER_VERTICAL);
            tv.setPadding((int) (10 * activity.density), 0, 0, 0);
            ((LinearLayout) v).addView(tv, activity.itemLayoutParams);
            ImageView imageView = new ImageView(context);
            imageView.setPadding(0, 0, (int) (8 * activity.density), 0);
            imageView.setId(R.id.thumb_image);
            ((LinearLayout) v).addView(imageView);
        } else {
            v = convertView;
        }
        TextView titleView = (TextView) v.findViewById(R.id.list_title);
        titleView.setText(getGroup(groupPosition).toString());
        // The icon is set again on every call because a recycled row may still show another
        // group's expanded or collapsed state.
        if (isExpanded) {
            ((ImageView) v.findViewById(R.id.thumb_image)).setImageResource(R.drawable.expand_less);
        } else {
            ((ImageView) v.findViewById(R.id.thumb_image)).setImageResource(R.drawable.expand_more);
        }
        switch (groupPosition) {
            case 0:
                v.setVisibility(View.VISIBLE);
                v.setBackgroundResource(R.drawable.blue_squares_dark);
                break;
            case 1:
                v.setVisibility(View.VISIBLE);
                v.setBackgroundResource(R.drawable.blue_squares_dark);
                break;
            case 2:
                v.setVisibility(View.VISIBLE);
                v.setBackgroundResource(R.drawable.blue_squares_dark);
                break;
            case 3:
                v.setVisibility(View.VISIBLE);
                v.setBackgroundResource(R.drawable.blue_squares_dark);
                break;
            default:
                break;
        }
        return v;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }
}
