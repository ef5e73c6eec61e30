package unnamed;

import com.welveno.activities.LiteActivity;

/**
 * Posted by DataLineUiObserver when the data line's store changed (a message came in, or a sent
 * one was answered): the screen reads its session's records again and shows the newest.
 */
class DataLineRefreshRunnable implements Runnable
{
	final DataLineUiObserver observer;

	DataLineRefreshRunnable(DataLineUiObserver observer)
	{
		this.observer = observer;
	}

	@Override
	public void run()
	{
		LiteActivity.runUpdate(this.observer.activity);
	}
}
