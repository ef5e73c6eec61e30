/*
 * Priority queue for the heavy pool that throttles by ThreadStrategy. offer refuses some work
 * outright, and dequeuex leaves the head in place when its strategy already runs its maximum
 * number of threads. poll holds the inherited lock and waits on notEmpty, retrying dequeuex until
 * a worker comes out or the timeout runs out.
 */
package com.tencent.component.thread;

import java.util.Comparator;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

public class HeavyThreadBlockingQueue extends PriorityBlockingQueue<Runnable>
{

	@Override
	public boolean offer(Runnable runnable)
	{
		final SmartThreadPool.Worker worker = (SmartThreadPool.Worker) runnable;
		ThreadStrategy strategy = worker.getStrategy();
		final int currentThreadCount = strategy.getCurrentThreadCount();
		final int minThreadCount = strategy.getMinThreadCount();
		int totalWorkCount = SmartThreadPool.getHeavyThreadPoolWorkCount();
		// Refuses when the heavy pool already holds 4 or more tasks and this strategy runs fewer
		// threads than its minimum. For example, 5 tasks with 1 of 2 threads returns false.
		if (totalWorkCount >= 4
				&& currentThreadCount < minThreadCount)
		{
			return false;
		}
		return super.offer(runnable);
	}

	@Override
	public Runnable take() throws InterruptedException
	{
		return super.take();
	}
	
	@Override
	public Runnable poll(long timeout, TimeUnit unit) throws InterruptedException
	{
		long nanos = unit.toNanos(timeout);
		final ReentrantLock lock = this.lock;
		lock.lockInterruptibly();
		try {
			Runnable first = null;
			for (;;) {                
				Runnable result = dequeuex();
				if (result != null)
					first = result;
				
				if (first != null || nanos <= 0)
					return first;
				// awaitNanos returns the time left, so a wakeup that yields no usable worker waits
				// only for the remainder.
				nanos = notEmpty.awaitNanos(nanos);
			}
		} finally {
			lock.unlock();
		}
	}
	
	protected Runnable dequeuex() {
    	HeapQueue hq = getMinQueue();
    	if (hq == null) {
    		return null;
    	}
        int n = hq.size-1;
        Object[] array = hq.queue;
        if (n < 0 || array == null) {
        	return null;
        }
        SmartThreadPool.Worker worker = (SmartThreadPool.Worker)array[0]; 
        if (worker != null) {
        	//判断取得线程数是否达到业务的最大线程数
        	int maxThreadCount = worker.getStrategy().getMaxThreadCount();
            int currentThreadCount = worker.getStrategy().getCurrentThreadCount();
            // The head stays queued, and poll treats this the same as an empty queue and waits.
            if (currentThreadCount >= maxThreadCount) {
            	return null;
            }
        }
        
        // Heap removal: the last element fills the root and sinks to restore heap order.
        Object x = array[n];
        array[n] = null;
        Comparator cmp = comparator;
        if (cmp == null)
            siftDownComparable(0, (Runnable)x, array, n);
        else
            siftDownUsingComparator(0, (Runnable)x, array, n, cmp);
        
        hq.size = n;
        return worker;
    }
	
}
