/*
 * Adapter that always reports zero items, so a list bound to it shows no rows. Because getCount is
 * 0, the list never asks for a view, and getView's null is not reached.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.syteria.activities.QzoneDetailActivity;

public class EmptyAdapter extends BaseAdapter {
    final QzoneDetailActivity activity;
    public EmptyAdapter(QzoneDetailActivity activity) {
        this.activity = activity;
    }
    public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
    {
        return null;
    }

    public long getItemId(int paramInt)
    {
        return 0L;
    }

    public Object getItem(int paramInt)
    {
        return null;
    }

    public int getCount()
    {
        return 0;
    }

}
