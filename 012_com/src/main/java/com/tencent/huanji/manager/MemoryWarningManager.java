/*
 * Keeps low-memory listeners through weak references in a concurrent queue and calls onLowMemory
 * on each listener that is still reachable, in queue order. An Exception or OutOfMemoryError
 * thrown by one listener is printed and swallowed, so the listeners after it still run.
 */
package com.tencent.huanji.manager;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedQueue;

public class MemoryWarningManager {

	protected ReferenceQueue referenceQueue = new ReferenceQueue();
	protected ConcurrentLinkedQueue listeners = new ConcurrentLinkedQueue();

	protected MemoryWarningManager() {
	}

	protected void notifyListeners() {
		Iterator refIterator = listeners.iterator();
		while (refIterator.hasNext()) {
			MemoryWarningManager$MemoryListener memoryListener = (MemoryWarningManager$MemoryListener) ((WeakReference) refIterator.next()).get();
			if (memoryListener != null)
				try {
					memoryListener.onLowMemory();
				} catch (Exception ex) {
					ex.printStackTrace();
				} catch (OutOfMemoryError oom) {
					oom.printStackTrace();
				}
		}
	}
}
