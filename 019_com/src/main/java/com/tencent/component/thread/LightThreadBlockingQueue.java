/*
 * BlockingQueue view that lets several executors share one LightBlockingQueueImpl. Every method
 * forwards to that queue, and only take passes the stored type, so each executor's threads pull
 * from their own part of it. Tasks offered through any view land in the same shared queue.
 */
package com.tencent.component.thread;

import android.support.annotation.NonNull;

import java.util.Collection;
import java.util.Iterator;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

public class LightThreadBlockingQueue implements BlockingQueue<Runnable> {
	/**
	 * Shared by all views, so a task added through one view is visible through every other.
	 */
	private LightBlockingQueueImpl mRealQueue;
	/**
	 * 0 for main, 1 for decode and 2 for default light, as LightBlockingQueueImpl.dequeue handles
	 * them.
	 */
	private int mType;
	
	public LightThreadBlockingQueue(LightBlockingQueueImpl realQueue, int type) {
		mRealQueue = realQueue;
		mType = type;
	}
	
	@Override
	public boolean add(Runnable object) {
		return mRealQueue.add(object);
	}

	@Override
	public boolean addAll(Collection<? extends Runnable> collection) {
		return mRealQueue.addAll(collection);
	}

	@Override
	public void clear() {
		mRealQueue.clear();
	}

	@Override
	public boolean offer(Runnable object) {
		// Adding ignores mType; the shared queue receives every task.
		return mRealQueue.offer(object);
	}
	
	@Override
	public void put(Runnable object) throws InterruptedException {
		mRealQueue.put(object);
	}
	
	@Override
	public boolean offer(Runnable object, long timeout, TimeUnit unit)
			throws InterruptedException {
		return mRealQueue.offer(object, timeout, unit);
	}

	@Override
	public Runnable remove() {
		return mRealQueue.remove();
	}

	@Override
	public Runnable poll() {
		return mRealQueue.poll();
	}

	@Override
	public Runnable element() {
		return mRealQueue.element();
	}

	@Override
	public Runnable peek() {
		return mRealQueue.peek();
	}

	@Override
	public Runnable take() throws InterruptedException {
		// The only type-aware call: it blocks until a worker of this view's type is dequeued.
		return mRealQueue.take(mType);
	}

	@Override
	public Runnable poll(long timeout, TimeUnit unit)
			throws InterruptedException {
		// The timed poll ignores mType and uses the shared queue's own poll.
		return mRealQueue.poll(timeout, unit);
	}

	@Override
	public int remainingCapacity() {
		return mRealQueue.remainingCapacity();
	}

	@Override
	public boolean remove(Object object) {
		return mRealQueue.remove(object);
	}

	@Override
	public boolean contains(Object object) {
		return mRealQueue.contains(object);
	}

	@Override
	public int drainTo(Collection<? super Runnable> collection) {
		return mRealQueue.drainTo(collection);
	}

	@Override
	public int drainTo(Collection<? super Runnable> collection, int maxElements) {
		return mRealQueue.drainTo(collection, maxElements);
	}

	@Override
	public int size() {
		// Size and the other queries report on the whole shared queue, not on this view's type.
		return mRealQueue.size();
	}

	@Override
	@NonNull
	public Object[] toArray() {
		return mRealQueue.toArray();
	}
	
	@Override
	@NonNull
	public <T> T[] toArray(T[] contents) {
		return mRealQueue.toArray(contents);
	}

	@Override
	public Iterator<Runnable> iterator() {
		// Iterates the whole shared queue, including tasks of other types.
		return mRealQueue.iterator();
	}

	@Override
	public boolean removeAll(Collection<?> collection) {
		return mRealQueue.removeAll(collection);
	}

	@Override
	public boolean isEmpty() {
		return mRealQueue.isEmpty();
	}

	@Override
	public boolean retainAll(Collection<?> collection) {
		return mRealQueue.retainAll(collection);
	}

	@Override
	public boolean containsAll(Collection<?> collection) {
		return mRealQueue.containsAll(collection);
	}
}
