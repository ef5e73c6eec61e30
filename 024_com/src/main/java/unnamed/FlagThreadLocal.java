/*
 * Per-thread Boolean flag held for an XRecyclerView; each thread reads false until it sets its own
 * value.
 */
package unnamed;

import com.tencent.widget.pull2refresh.XRecyclerView;

public class FlagThreadLocal extends ThreadLocal {
    final XRecyclerView        view;

    public FlagThreadLocal(XRecyclerView recyclerView)
    {
        this.view = recyclerView;
    }

    protected Object initialValue()
    {
        return initialFlag();
    }

    protected Boolean initialFlag()
    {
        return Boolean.valueOf(false);
    }
}
