/*
 * Keeps weakly referenced low-memory listeners in a concurrent queue. notifyListeners calls
 * onLowMemory on each listener that is still reachable, printing and swallowing any Exception or
 * OutOfMemoryError so that one failing listener does not stop the others.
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
		Iterator localIterator = listeners.iterator();
		while (localIterator.hasNext()) {
			MemoryWarningManager$MemoryListener localMemoryListener = (MemoryWarningManager$MemoryListener) ((WeakReference) localIterator.next()).get();
			// Listeners that have been collected yield null and are skipped.
			if (localMemoryListener != null)
				try {
					localMemoryListener.onLowMemory();
				} catch (Exception localException) {
					localException.printStackTrace();
				} catch (OutOfMemoryError localOutOfMemoryError) {
					localOutOfMemoryError.printStackTrace();
				}
		}
	}
}
