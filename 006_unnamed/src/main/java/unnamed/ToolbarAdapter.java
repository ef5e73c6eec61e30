/*
 * Adapter over a fixed array of five prebuilt views: the activity's feedInfo, visitorInfo,
 * operation and likeInfo, then the given layout. getView ignores convertView and returns the
 * stored view for the position.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.syteria.activities.QzoneDetailActivity;

public class ToolbarAdapter extends BaseAdapter {

    private View[] views;

    final QzoneDetailActivity activity;
    final LinearLayout layout;
    public ToolbarAdapter(QzoneDetailActivity activity, LinearLayout layout ) {
        // The views are read once here, so later changes to those activity fields are not seen.
        this.views = new View[] { activity.feedInfo, activity.visitorInfo, activity.operation, activity.likeInfo, layout};
        this.activity = activity;
        this.layout = layout;
    }

    public int getCount()
    {
        return this.views.length;
    }

    public Object getItem(int paramInt)
    {
        return null;
    }

    public long getItemId(int paramInt)
    {
        return 0L;
    }

    public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
    {
        return this.views[paramInt];
    }
}
