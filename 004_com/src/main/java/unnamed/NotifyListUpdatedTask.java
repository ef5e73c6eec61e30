/*
 * Delivers one onLongLongList event, two longs and a list, to every observer registered with the
 * dispatcher, looking up the observer list at run time.
 */
package unnamed;

import com.tencent.qqreadinjoy.engine.ReadInJoyLogicEngineEventDispatcher;
import com.tencent.qqreadinjoy.engine.ReadInJoyObserver;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class NotifyListUpdatedTask implements Runnable
{
    
    public NotifyListUpdatedTask(ReadInJoyLogicEngineEventDispatcher dispatcher , long l1 ,long l2, List list)
    {
	this.dispatcher = dispatcher;
	this.l1= l1;
	this.l2= l2;
	this.list= list;
    }
    
    public void run()
    {
	ArrayList<ReadInJoyObserver> observers = ReadInJoyLogicEngineEventDispatcher.getObservers(this.dispatcher);
	Iterator<ReadInJoyObserver> iterator = observers.iterator();
	ReadInJoyObserver observer;
	while(iterator.hasNext()){
	    observer = iterator.next();
	    // Every observer receives the same list reference held by this task, not a copy made here.
	    observer.onLongLongList(l1,l2,list);
	}
    }


    private final ReadInJoyLogicEngineEventDispatcher dispatcher;
    private final long l1 ;
    private final long l2 ;
    private final List list;
}
