/*
 * Runnable that calls notifyDataSetChanged on the adapter given at construction, and does nothing
 * when that adapter is null.
 */
package unnamed;

import android.widget.BaseAdapter;

import com.syteria.activities.base.BaseActivity;

public class NotifyAdapterRunnable implements Runnable {

    final BaseActivity activity;
    final BaseAdapter adapter;

    public NotifyAdapterRunnable(BaseActivity activity, BaseAdapter adapter){
        this.activity = activity;
        this.adapter = adapter;
    }

    public void run()
    {
        if(this.adapter != null)
            this.adapter.notifyDataSetChanged();
    }

}
