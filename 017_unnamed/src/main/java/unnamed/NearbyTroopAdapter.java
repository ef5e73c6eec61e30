/*
 * Adapts the activity's group list for a list view and leaves building and filling each row view
 * to the activity. The rows are worked out again on every call from the activity's list and the
 * two public flags. An empty list gives a single empty-state row. Otherwise there is one row per
 * group, plus one trailing row at index size when showHeader is set, and that row takes the footer
 * type. hasMore decides how the footer is bound and whether it can be clicked.
 */
package unnamed;

import NearbyGroup.GroupInfo;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tencent.mobileqq.activity.NearbyTroopActivity;

public class NearbyTroopAdapter extends BaseAdapter {
    
	/**
	 * These type values run from 0 to 2, which matches the 3 returned by getViewTypeCount.
	 */
	private static final int TYPE_GROUP = 0;
	private static final int TYPE_FOOTER = TYPE_GROUP + 1;
	private static final int TYPE_EMPTY = TYPE_FOOTER + 1;
	
	final NearbyTroopActivity activity;
	public boolean showHeader;
	public boolean hasMore;
	
	private NearbyTroopAdapter(NearbyTroopActivity activity) {
		this.activity = activity;
	}

	public NearbyTroopAdapter(NearbyTroopActivity activity, NearbyTroopAccessTag tag) {
		this(activity);
	}

	@Override
	public int getCount() {
		// an empty list still shows a single empty-state row
		int count = 1;
		
        if (!activity.groupList.isEmpty()) {
        	count = activity.groupList.size();
        	// For example, 5 groups with showHeader set give 6 rows, and the sixth row, at
        	// position 5, is the footer.
        	count += showHeader ? 1 : 0;  
		}
        
		return count;
	}

	@Override
	public Object getItem(int position) {
		if (!activity.groupList.isEmpty() && position < activity.groupList.size()) {
			return activity.groupList.get(position);
		}else {
			return null;
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
    @Override
    public int getItemViewType(int position) {
    	if (!activity.groupList.isEmpty()) {
			int type =  position == activity.groupList.size() ? TYPE_FOOTER : TYPE_GROUP;
			return type;
		} else {
			return TYPE_EMPTY;
		}
    }
    
    @Override
    public int getViewTypeCount() {
        return 3;
    }
    
	@Override
    public boolean isEnabled(int position) {
        // The empty-state row is always disabled, and so is any row past the last group while
        // hasMore is set; other rows use the base behaviour.
        return ((activity.groupList.isEmpty() && position == 0) || 
        		(position > activity.groupList.size() - 1 && hasMore)) 
        		? false : super.isEnabled(position);
    }
	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {
		final int type = getItemViewType(position);
        // The list view only hands back a recycled view of the same type, so a non-null view here
        // came from the matching new*View call.
        if (TYPE_GROUP == type) {
            if (view == null) {
                view = activity.newGroupView();
            }
            final GroupInfo data = activity.groupList.get(position);
            activity.bindGroupView(view, data);
        } else if (TYPE_FOOTER == type) {
            if (view == null) {
                view = activity.newFooterView();
            }
            activity.bindFooterView(view, hasMore);
        } else {
            if (view == null) {
            	view = activity.newEmptyView();
            }
            activity.bindEmptyView(view);
        }
        
        return view;
	}

}
