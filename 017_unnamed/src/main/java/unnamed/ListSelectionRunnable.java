/*
 * Holds a position and a top offset and applies them with setSelectionFromTop when run;
 * setPositionAndTop returns this, so it can be chained.
 */
package unnamed;

import com.tencent.widget.ListView;

public class ListSelectionRunnable implements Runnable
{
	final ListView listView;
	private int position;
	private int top;
	
	public ListSelectionRunnable(ListView listView)
	{
		this.listView = listView;
	}


	public ListSelectionRunnable setPositionAndTop(int position, int top)
	{
		this.position = position;
		this.top = top;
		return this;
	}
	
	@Override
	public void run()
	{
		listView.setSelectionFromTop(position, top);
	}
}
