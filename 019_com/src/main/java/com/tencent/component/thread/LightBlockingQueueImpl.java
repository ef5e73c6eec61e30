/*
 * One shared priority queue that the three light executors draw from, each by type. Type 0 takes
 * from the queue getMinQueue picks, 1 from the decode strategy's queue and 2 from the default
 * light strategy's queue. take holds the lock and blocks on notEmpty until dequeue yields a worker
 * for that type.
 */
package com.tencent.component.thread;

import java.util.Comparator;
import java.util.concurrent.locks.ReentrantLock;

public class LightBlockingQueueImpl extends PriorityBlockingQueue<Runnable> {
	public Runnable take(int type) throws InterruptedException {
		final ReentrantLock lock = this.lock;
		lock.lockInterruptibly();
		try {
			while (true) {				
				Runnable runnable = dequeue(type);
				if (runnable != null) {
					return runnable;
				}
				notEmpty.await();
			}
		} finally {
			lock.unlock();
		}
	}

	private void yieldExecute() {
		int qsize = 0;
		for(PriorityBlockingQueue.HeapQueue hq : queueMap.values()) {
			qsize += hq.size;
		}
		// A waiter of another type may be able to run what this one cannot, so one waiter is woken
		// whenever any queue still holds work.
		if(qsize > 0) {
			//唤醒另外的线程
			notEmpty.signal();
		}
	}
	
	protected Runnable dequeue(int type) {
		boolean isMain = true;
		HeapQueue hq;
		Object x = null;
		if(type == 0) {
			hq = getMinQueue();
		} else if (type == 1) {
			//DecodeStrategy
			hq = queueMap.get(DecodeStrategy.sDefault);
			isMain = false;
		} else {
			//DefaultLightStrategy
			hq = queueMap.get(DefaultLightStrategy.sDefault);
			isMain = false;
		}
		
		if(hq == null) {
			//非主队列取不到任务时，唤醒其他等待的线程
			if (!isMain) {
				yieldExecute();
			} 
			return null;
		}
		int n = hq.size - 1;
		Object[] array = hq.queue;
		if (n < 0 || array == null) {
			//非主队列取不到任务时，唤醒其他等待的线程
			if (!isMain) {
				yieldExecute();
			} 
			return null;
		}
		try {
			x = array[0]; 
			// If the last slot holds null the sift is skipped, but the size still shrinks by one.
			Object result = array[n];
			array[n] = null;
			Comparator cmp = comparator;
			if(result != null) {
				if (cmp == null)
					siftDownComparable(0, (Runnable)result, array, n);
				else
					siftDownUsingComparator(0, (Runnable)result, array, n, cmp);
			}
			hq.size = n;
		}catch(Throwable e) {
			TLog.e("LightBlockingQueueImpl", "dequeue, crash", e);
		}
		return (Runnable)x;
	}
}
