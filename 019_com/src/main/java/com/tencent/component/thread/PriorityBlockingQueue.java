package com.tencent.component.thread;

import java.util.AbstractQueue;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

/**
 * An unbounded blocking priority queue that keeps one heap per kind of job (a worker's type, its
 * strategy), so a subclass can take from one kind only. Taking without a kind takes the head of
 * the heap whose head ranks first. Elements rank by their natural order, or by the comparator;
 * the smallest comes out first.
 */
public class PriorityBlockingQueue<E> extends AbstractQueue<E> implements BlockingQueue<E> {

	/** The key of elements that are not pool workers. */
	private static final Object NO_TYPE = new Object();

	/** One kind's binary heap. */
	protected static final class HeapQueue {
		Object[] queue = new Object[11];
		int size;
	}

	protected final ReentrantLock lock = new ReentrantLock();
	protected final Condition notEmpty = lock.newCondition();
	protected final Comparator<? super E> comparator;
	protected final Map<Object, HeapQueue> queueMap = new LinkedHashMap<Object, HeapQueue>();

	public PriorityBlockingQueue() {
		this(null);
	}

	public PriorityBlockingQueue(Comparator<? super E> comparator) {
		this.comparator = comparator;
	}

	private static Object typeOf(Object e) {
		if (e instanceof SmartThreadPool.Worker) {
			Object type = ((SmartThreadPool.Worker<?>) e).getType();
			return type != null ? type : NO_TYPE;
		}
		return NO_TYPE;
	}

	@SuppressWarnings("unchecked")
	private int compare(Object a, Object b) {
		if (comparator != null) {
			return comparator.compare((E) a, (E) b);
		}
		return ((Comparable<Object>) a).compareTo(b);
	}

	/** Caller holds the lock. The non-empty heap whose head ranks first, or null. */
	protected HeapQueue getMinQueue() {
		HeapQueue min = null;
		for (HeapQueue hq : queueMap.values()) {
			if (hq.size > 0 && (min == null || compare(hq.queue[0], min.queue[0]) < 0)) {
				min = hq;
			}
		}
		return min;
	}

	@Override
	public boolean offer(E e) {
		if (e == null) {
			throw new NullPointerException();
		}
		final ReentrantLock lock = this.lock;
		lock.lock();
		try {
			Object type = typeOf(e);
			HeapQueue hq = queueMap.get(type);
			if (hq == null) {
				hq = new HeapQueue();
				queueMap.put(type, hq);
			}
			int n = hq.size;
			if (n >= hq.queue.length) {
				hq.queue = Arrays.copyOf(hq.queue, n + (n < 64 ? n + 2 : n >> 1));
			}
			if (comparator == null) {
				siftUpComparable(n, e, hq.queue);
			} else {
				siftUpUsingComparator(n, e, hq.queue, comparator);
			}
			hq.size = n + 1;
			notEmpty.signal();
		} finally {
			lock.unlock();
		}
		return true;
	}

	@Override
	public void put(E e) {
		offer(e);
	}

	@Override
	public boolean offer(E e, long timeout, TimeUnit unit) {
		return offer(e);
	}

	/** Caller holds the lock. Takes the head of the first-ranking heap, or null. */
	@SuppressWarnings("unchecked")
	private E dequeueMin() {
		HeapQueue hq = getMinQueue();
		if (hq == null) {
			return null;
		}
		Object[] array = hq.queue;
		int n = hq.size - 1;
		E result = (E) array[0];
		Object x = array[n];
		array[n] = null;
		if (n > 0) {
			if (comparator == null) {
				siftDownComparable(0, (E) x, array, n);
			} else {
				siftDownUsingComparator(0, (E) x, array, n, comparator);
			}
		}
		hq.size = n;
		return result;
	}

	@Override
	public E poll() {
		final ReentrantLock lock = this.lock;
		lock.lock();
		try {
			return dequeueMin();
		} finally {
			lock.unlock();
		}
	}

	@Override
	public E take() throws InterruptedException {
		final ReentrantLock lock = this.lock;
		lock.lockInterruptibly();
		try {
			E result;
			while ((result = dequeueMin()) == null) {
				notEmpty.await();
			}
			return result;
		} finally {
			lock.unlock();
		}
	}

	@Override
	public E poll(long timeout, TimeUnit unit) throws InterruptedException {
		long nanos = unit.toNanos(timeout);
		final ReentrantLock lock = this.lock;
		lock.lockInterruptibly();
		try {
			E result;
			while ((result = dequeueMin()) == null && nanos > 0) {
				nanos = notEmpty.awaitNanos(nanos);
			}
			return result;
		} finally {
			lock.unlock();
		}
	}

	@Override
	@SuppressWarnings("unchecked")
	public E peek() {
		final ReentrantLock lock = this.lock;
		lock.lock();
		try {
			HeapQueue hq = getMinQueue();
			return hq == null ? null : (E) hq.queue[0];
		} finally {
			lock.unlock();
		}
	}

	@Override
	public int size() {
		final ReentrantLock lock = this.lock;
		lock.lock();
		try {
			int size = 0;
			for (HeapQueue hq : queueMap.values()) {
				size += hq.size;
			}
			return size;
		} finally {
			lock.unlock();
		}
	}

	@Override
	public int remainingCapacity() {
		return Integer.MAX_VALUE;
	}

	@Override
	@SuppressWarnings("unchecked")
	public boolean remove(Object o) {
		if (o == null) {
			return false;
		}
		final ReentrantLock lock = this.lock;
		lock.lock();
		try {
			for (HeapQueue hq : queueMap.values()) {
				for (int i = 0; i < hq.size; i++) {
					if (o.equals(hq.queue[i])) {
						List<Object> rest = new ArrayList<Object>();
						for (int j = 0; j < hq.size; j++) {
							if (j != i) {
								rest.add(hq.queue[j]);
							}
						}
						Arrays.fill(hq.queue, null);
						hq.size = 0;
						for (Object e : rest) {
							int n = hq.size;
							if (comparator == null) {
								siftUpComparable(n, (E) e, hq.queue);
							} else {
								siftUpUsingComparator(n, (E) e, hq.queue, comparator);
							}
							hq.size = n + 1;
						}
						return true;
					}
				}
			}
			return false;
		} finally {
			lock.unlock();
		}
	}

	@Override
	public void clear() {
		final ReentrantLock lock = this.lock;
		lock.lock();
		try {
			queueMap.clear();
		} finally {
			lock.unlock();
		}
	}

	@Override
	public int drainTo(Collection<? super E> c) {
		return drainTo(c, Integer.MAX_VALUE);
	}

	@Override
	public int drainTo(Collection<? super E> c, int maxElements) {
		if (c == this) {
			throw new IllegalArgumentException();
		}
		final ReentrantLock lock = this.lock;
		lock.lock();
		try {
			int n = 0;
			E e;
			while (n < maxElements && (e = dequeueMin()) != null) {
				c.add(e);
				n++;
			}
			return n;
		} finally {
			lock.unlock();
		}
	}

	/** A snapshot; removing through it removes from the queue. */
	@Override
	@SuppressWarnings("unchecked")
	public Iterator<E> iterator() {
		final List<E> snapshot = new ArrayList<E>();
		final ReentrantLock lock = this.lock;
		lock.lock();
		try {
			for (HeapQueue hq : queueMap.values()) {
				for (int i = 0; i < hq.size; i++) {
					snapshot.add((E) hq.queue[i]);
				}
			}
		} finally {
			lock.unlock();
		}
		final Iterator<E> it = snapshot.iterator();
		return new Iterator<E>() {
			E last;

			@Override
			public boolean hasNext() {
				return it.hasNext();
			}

			@Override
			public E next() {
				last = it.next();
				return last;
			}

			@Override
			public void remove() {
				PriorityBlockingQueue.this.remove(last);
			}
		};
	}

	@SuppressWarnings("unchecked")
	private static <T> void siftUpComparable(int k, T x, Object[] array) {
		Comparable<? super T> key = (Comparable<? super T>) x;
		while (k > 0) {
			int parent = (k - 1) >>> 1;
			Object e = array[parent];
			if (key.compareTo((T) e) >= 0) {
				break;
			}
			array[k] = e;
			k = parent;
		}
		array[k] = key;
	}

	@SuppressWarnings("unchecked")
	private static <T> void siftUpUsingComparator(int k, T x, Object[] array, Comparator<? super T> cmp) {
		while (k > 0) {
			int parent = (k - 1) >>> 1;
			Object e = array[parent];
			if (cmp.compare(x, (T) e) >= 0) {
				break;
			}
			array[k] = e;
			k = parent;
		}
		array[k] = x;
	}

	/** Puts x at position k of the heap of n elements and moves it down to its place. */
	@SuppressWarnings("unchecked")
	protected static <T> void siftDownComparable(int k, T x, Object[] array, int n) {
		if (n > 0) {
			Comparable<? super T> key = (Comparable<? super T>) x;
			int half = n >>> 1;
			while (k < half) {
				int child = (k << 1) + 1;
				Object c = array[child];
				int right = child + 1;
				if (right < n && ((Comparable<? super T>) c).compareTo((T) array[right]) > 0) {
					c = array[child = right];
				}
				if (key.compareTo((T) c) <= 0) {
					break;
				}
				array[k] = c;
				k = child;
			}
			array[k] = key;
		}
	}

	@SuppressWarnings("unchecked")
	protected static <T> void siftDownUsingComparator(int k, T x, Object[] array, int n, Comparator<? super T> cmp) {
		if (n > 0) {
			int half = n >>> 1;
			while (k < half) {
				int child = (k << 1) + 1;
				Object c = array[child];
				int right = child + 1;
				if (right < n && cmp.compare((T) c, (T) array[right]) > 0) {
					c = array[child = right];
				}
				if (cmp.compare(x, (T) c) <= 0) {
					break;
				}
				array[k] = c;
				k = child;
			}
			array[k] = x;
		}
	}
}
