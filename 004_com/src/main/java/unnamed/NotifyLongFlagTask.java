/*
 * Delivers one onLongOnly event, a boolean and a long, to every observer registered with the
 * dispatcher, looking up the observers when the task runs.
 */
package unnamed;

import com.tencent.qqreadinjoy.engine.ReadInJoyLogicEngineEventDispatcher;
import com.tencent.qqreadinjoy.engine.ReadInJoyObserver;

import java.util.ArrayList;
import java.util.Iterator;

public class NotifyLongFlagTask implements Runnable
{
	public NotifyLongFlagTask( ReadInJoyLogicEngineEventDispatcher dispatcher , boolean flag1 , long l )
	{
		this.dispatcher = dispatcher;
		this.f = flag1;
		this.l = l ;
	}
	@Override
	public void run() {
		
		ArrayList<ReadInJoyObserver> observers = ReadInJoyLogicEngineEventDispatcher.getObservers(dispatcher);
		Iterator<ReadInJoyObserver> iterator = observers.iterator();
		ReadInJoyObserver observer ;
		while(iterator.hasNext())
		{
			observer =  (ReadInJoyObserver)iterator.next();
			// Observers are called in list order; one that throws stops delivery to the rest.
			observer.onLongOnly(f, l);
		}
		
	}
	private final ReadInJoyLogicEngineEventDispatcher dispatcher;
	private final boolean f ;
	private final long l;
}
