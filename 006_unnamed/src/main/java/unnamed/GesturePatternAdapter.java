/*
 * Adapts the create activity's cellStates array to a grid, one cell per entry. The count is the
 * array length, or zero while the array is null. getView reuses or inflates a cell layout and
 * gives its inner view a selected or transparent background. The array is read on every call, so
 * changes appear only when the grid asks for its views again.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.GesturePWDCreateActivity;

public class GesturePatternAdapter extends BaseAdapter {

    final GesturePWDCreateActivity activity;
    private LayoutInflater inflater;

    public GesturePatternAdapter(GesturePWDCreateActivity activity, Context context) {
        this.activity = activity;
        inflater = LayoutInflater.from(context);
    }

    public int getCount() {
        return this.activity.cellStates != null ? this.activity.cellStates.length : 0;
    }

    public Object getItem(int position) {
        // Negative or out-of-range positions return null rather than throwing.
        if (this.activity.cellStates != null && position < this.activity.cellStates.length && position >= 0)
            return this.activity.cellStates[position];
        return null;
    }

    public long getItemId(int position) {
        // Ids are the positions themselves, so they match a cell only while the array keeps its
        // order.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = inflater.inflate(R.layout.gesturepassword_create_item, null);
        View localView = convertView.findViewById(R.id.gesture_create_grid_cell);
        // a positive state marks a cell that is part of the pattern
        if (((this.activity.cellStates != null) && (position >= 0) && (position < this.activity.cellStates.length)) && (this.activity.cellStates[position] > 0))
            localView.setBackgroundResource(R.drawable.gesture_create_grid_selected);
        else
            localView.setBackgroundResource(R.drawable.trans);
        return convertView;
    }
}
