/*
 * Callbacks for an XRecyclerView load: its start, its outcome and scroll state changes.
 */
package unnamed;

import com.tencent.widget.pull2refresh.XRecyclerView;

public interface LoadListener {
    public void onLoadComplete(XRecyclerView recyclerView, boolean isSuccess);

    public void onLoadStart();

    public void onScrollStateChange(XRecyclerView recyclerView, int state);
}
