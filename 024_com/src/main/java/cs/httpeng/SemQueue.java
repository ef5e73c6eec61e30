/*
 * Keyed store of up to 200 string pairs shared between threads; it blocks producers when full and
 * consumers when nothing has been put. Three fair semaphores work together: m_sem_empty counts
 * free slots, m_sem_full counts completed puts, and m_sem_mutex, with a single permit, guards the
 * HashMap. Each get takes one full permit and gives back one empty permit.
 */
package cs.httpeng;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.Semaphore;

public class SemQueue {
	private static final String m_tag = "SemQueue";
	private static final int MAX_QUEUE_SIZE = 200;
	private static final int MUT_UNLOCK = 1;

	private Semaphore m_sem_full = new Semaphore(0, true);
	private Semaphore m_sem_empty = new Semaphore(MAX_QUEUE_SIZE, true);
	private Semaphore m_sem_mutex = new Semaphore(MUT_UNLOCK, true);
	private Map<String, String> m_data = new HashMap<String, String>();
	
	/**
	 * Takes a slot and then the lock, in the same order as the getters; a key that is already
	 * present stays unchanged, and false is returned.
	 */
	public boolean putData(String key, String val) {
		boolean ret = false;
		try {
			m_sem_empty.acquire();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		try {
			m_sem_mutex.acquire();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		if (!m_data.containsKey(key)) {
			m_data.put(key, val);
			ret = true;
		}
		m_sem_mutex.release();
		m_sem_full.release();
		return ret;
	}
	
	/**
	 * Blocks until some put has released a permit, not necessarily one for this key; returns null
	 * when the key is absent.
	 */
	public String getData(String key) {
		String ret = null;
		try {
			m_sem_full.acquire();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		try {
			m_sem_mutex.acquire();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		if (m_data.containsKey(key)) {
			ret = m_data.remove(key);
		}
		m_sem_mutex.release();
		m_sem_empty.release();
		return ret;
	}
	
	/**
	 * Removes whichever entry the HashMap iterator yields first; that order is unspecified, not
	 * insertion order.
	 */
	public String getDataRand() {
		String ret = null;
		try {
			m_sem_full.acquire();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		try {
			m_sem_mutex.acquire();
		} catch (InterruptedException e) {
			e.printStackTrace();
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
	
	public boolean isFull() {
		boolean ret = false;
		try {
			m_sem_mutex.acquire();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		// Reports full one entry early: 199 stored entries already count as full.
		if (m_data.size() >= (MAX_QUEUE_SIZE-1)) {
			ret = true;
		}
		m_sem_mutex.release();
		return ret;
	}
}
