/*
 * Reusable runnable: setup stores a position and top offset, and run applies them to the list with
 * setSelectionFromTop.
 */
package unnamed;

import com.tencent.widget.ListView;

public class ListViewSelectionTask
    implements Runnable
{
    final ListView listView;
    private int position;
    private int top;

    private ListViewSelectionTask(ListView listView)
    {
        this.listView = listView;
    }

    /**
     * The marker argument is ignored; it only selects this public overload.
     */
    public ListViewSelectionTask(ListView listView, ConstructorMarker marker)
    {
        this(listView);
    }

    /**
     * Returns this so the call can be chained; calling setup again before run replaces both
     * values.
     */
    public ListViewSelectionTask setup(int position, int top)
    {
        this.position = position;
        this.top = top;
        return this;
    }

    public void run()
    {
        this.listView.setSelectionFromTop(this.position, this.top);
    }
}
