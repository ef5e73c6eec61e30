/*
 * Delivers one onFeed event, a boolean and a Feed, to every observer registered with the
 * dispatcher; the observer list is fetched when the task runs, so it reflects registrations up to
 * that moment.
 */
package unnamed;

import com.tencent.qqreadinjoy.engine.ReadInJoyLogicEngineEventDispatcher;
import com.tencent.qqreadinjoy.engine.ReadInJoyObserver;
import com.tencent.qqreadinjoy.struct.Feed;

import java.util.ArrayList;
import java.util.Iterator;

public class NotifyFeedChangedTask2 implements Runnable
{
	public NotifyFeedChangedTask2(ReadInJoyLogicEngineEventDispatcher dispatcher, boolean flag1, Feed feed)
	{
		this.dispatcher = dispatcher;
		this.flag1 = flag1;
		this.feed = feed;
	}

	@Override
	public void run() {
		ArrayList<ReadInJoyObserver> observers = ReadInJoyLogicEngineEventDispatcher.getObservers(dispatcher);
		Iterator<ReadInJoyObserver> iterator = observers.iterator();
		ReadInJoyObserver observer ;
		while(iterator.hasNext())
		{
			observer =  (ReadInJoyObserver)iterator.next();
			// The same Feed object is passed to each observer, so changes one observer makes are
			// seen by the later ones.
			observer.onFeed(flag1, feed);
		}
		
	}

    private final ReadInJoyLogicEngineEventDispatcher dispatcher; 
	private final Feed feed;
	private final boolean flag1;
}
