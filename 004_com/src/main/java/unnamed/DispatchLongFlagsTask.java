/*
 * Delivers one onFirstFlag event, carrying two booleans and a long, to every observer registered
 * with the dispatcher, reading the observer list when the task runs rather than when it is built.
 */
package unnamed;

import com.tencent.qqreadinjoy.engine.ReadInJoyLogicEngineEventDispatcher;
import com.tencent.qqreadinjoy.engine.ReadInJoyObserver;

import java.util.ArrayList;
import java.util.Iterator;

public class DispatchLongFlagsTask implements Runnable
{
	public DispatchLongFlagsTask(ReadInJoyLogicEngineEventDispatcher dispatcher , boolean flag1, long l , boolean flagc) {
		this.dispatcher = dispatcher;
		this.flag1= flag1;
		this.l = l ;
		this.f = flagc ;
	}

	@Override
	public void run() {
		ArrayList<ReadInJoyObserver> observers = ReadInJoyLogicEngineEventDispatcher.getObservers(dispatcher);
		Iterator<ReadInJoyObserver> iterator = observers.iterator();
		ReadInJoyObserver observer ;
		while(iterator.hasNext())
		{
			observer =  (ReadInJoyObserver)iterator.next();
			// Arguments pass through unchanged, in constructor order flag1, l, f.
			observer.onFirstFlag(flag1, l, f);
		}
		
	}

    private final ReadInJoyLogicEngineEventDispatcher dispatcher; 
	private final boolean f ;
	private final long l;
	private final boolean flag1;
	
}
