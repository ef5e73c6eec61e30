package unnamed;

import android.view.View;

import com.tencent.mobileqq.adapter.BaseWhatASmoothAdapter;

/**
 * Defers loading a view's content by forwarding to the adapter's postItemBind with the same
 * holder.
 */
public class AsyncBindTask implements Runnable {
    final BaseWhatASmoothAdapter adapter;
    final View view;
    final String key;
    final int position;
    final AsyncBindState holder;

    public AsyncBindTask(BaseWhatASmoothAdapter adapter, View view, String key, int position, AsyncBindState holder) {
        this.adapter = adapter;
        this.view = view;
        this.key = key;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void run() {
        adapter.postItemBind(view, key, position, holder);
    }
}
