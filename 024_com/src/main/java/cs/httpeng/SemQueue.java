/*
 * Bounded, thread-safe key/value store built from three fair semaphores: m_sem_empty counts free
 * slots, m_sem_full counts stored entries and m_sem_mutex guards the HashMap. putData blocks while
 * all 200 slots are taken, and getData or getDataRand block while no entry is stored. Each
 * operation takes its counting permit first and then the mutex; when it leaves the map unchanged,
 * it gives the counting permit back instead of releasing the opposite one.
 */
package cs.httpeng;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.Semaphore;

public class SemQueue {
	private static final String m_tag = "SemQueue";
	/**
	 * isFull already reports full at 199 entries, one below this capacity.
	 */
	private static final int MAX_QUEUE_SIZE = 200;
	private static final int MUT_UNLOCK = 1;

	private Semaphore m_sem_full = new Semaphore(0, true);
	private Semaphore m_sem_empty = new Semaphore(MAX_QUEUE_SIZE, true);
	private Semaphore m_sem_mutex = new Semaphore(MUT_UNLOCK, true);
	/**
	 * Read and changed only while m_sem_mutex is held.
	 */
	private Map<String, String> m_data = new HashMap<String, String>();
	
	public boolean putData(String key, String val) {
		boolean ret = false;
		try {
			// An interrupt is printed, the interrupt status is restored and the method returns
			// without storing.
			m_sem_empty.acquire();
		} catch (InterruptedException e) {
			e.printStackTrace();
			Thread.currentThread().interrupt();
			return false;
		}
		try {
			m_sem_mutex.acquire();
		} catch (InterruptedException e) {
			e.printStackTrace();
			m_sem_empty.release();
			Thread.currentThread().interrupt();
			return false;
		}
		// A duplicate key is not stored, and its empty permit is given back instead of a full
		// permit being released.
		if (!m_data.containsKey(key)) {
			m_data.put(key, val);
			ret = true;
		}
		m_sem_mutex.release();
		if (ret) {
			m_sem_full.release();
		} else {
			m_sem_empty.release();
		}
		return ret;
	}
	
	/**
	 * Blocks until at least one entry exists, even when the requested key is not stored.
	 */
	public String getData(String key) {
		String ret = null;
		try {
			m_sem_full.acquire();
		} catch (InterruptedException e) {
			e.printStackTrace();
			Thread.currentThread().interrupt();
			return null;
		}
		try {
			m_sem_mutex.acquire();
		} catch (InterruptedException e) {
			e.printStackTrace();
			m_sem_full.release();
			Thread.currentThread().interrupt();
			return null;
		}
		boolean found = m_data.containsKey(key);
		if (found) {
			// A key not present returns null and gives its full permit back.
			ret = m_data.remove(key);
		}
		m_sem_mutex.release();
		if (found) {
			m_sem_empty.release();
		} else {
			m_sem_full.release();
		}
		return ret;
	}
	
	/**
	 * Removes whichever key the HashMap iterator yields first, so which entry comes out is
	 * unspecified.
	 */
	public String getDataRand() {
		String ret = null;
		try {
			m_sem_full.acquire();
		} catch (InterruptedException e) {
			e.printStackTrace();
			Thread.currentThread().interrupt();
			return null;
		}
		try {
			m_sem_mutex.acquire();
		} catch (InterruptedException e) {
			e.printStackTrace();
			m_sem_full.release();
			Thread.currentThread().interrupt();
			return null;
		}
		if (!m_data.isEmpty()) {
			String key;
			Iterator<String> key_itr = m_data.keySet().iterator();
			while (key_itr.hasNext()) {
				key = key_itr.next();
				ret = m_data.remove(key);
				break;
			}
		}
		m_sem_mutex.release();
		m_sem_empty.release();
		return ret;
	}
	
	/**
	 * Takes only the mutex, so it never waits for a slot; the answer can change as soon as the
	 * mutex is released.
	 */
	public boolean isFull() {
		boolean ret = false;
		try {
			m_sem_mutex.acquire();
		} catch (InterruptedException e) {
			e.printStackTrace();
			Thread.currentThread().interrupt();
			return ret;
		}
		if (m_data.size() >= (MAX_QUEUE_SIZE-1)) {
			ret = true;
		}
		m_sem_mutex.release();
		return ret;
	}
}
