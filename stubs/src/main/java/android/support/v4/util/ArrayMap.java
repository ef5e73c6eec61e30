/*
 * Stands in for the support v4 ArrayMap, which the served support-v4 r7 does not have: a Map kept in
 * two arrays, key hashes sorted for binary search, keys and values side by side.
 */
package android.support.v4.util;

import java.util.AbstractMap;
import java.util.AbstractSet;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;

/**
 * Extends AbstractMap, not SimpleArrayMap as the support ArrayMap does, so it cannot be passed
 * where a SimpleArrayMap is expected; its copy constructor and putAll take a Map and an ArrayMap
 * in its place.
 */
public class ArrayMap<K, V> extends AbstractMap<K, V> implements Map<K, V> {
	private int[] mHashes;
	private Object[] mArray;
	private int mSize;

	public ArrayMap() {
		this(0);
	}

	public ArrayMap(int capacity) {
		mHashes = new int[Math.max(capacity, 4)];
		mArray = new Object[mHashes.length << 1];
	}

	public ArrayMap(Map<? extends K, ? extends V> map) {
		this(map == null ? 0 : map.size());
		if (map != null) {
			putAll(map);
		}
	}

	private static int hash(Object key) {
		return key == null ? 0 : key.hashCode();
	}

	/** Index of the key, or the one's complement of where it would go. */
	private int indexOf(Object key, int hash) {
		int lo = 0;
		int hi = mSize - 1;
		int mid = -1;
		boolean found = false;
		while (lo <= hi) {
			mid = (lo + hi) >>> 1;
			int h = mHashes[mid];
			if (h < hash) {
				lo = mid + 1;
			} else if (h > hash) {
				hi = mid - 1;
			} else {
				found = true;
				break;
			}
		}
		if (!found) {
			return ~lo;
		}
		int start = mid;
		while (start > 0 && mHashes[start - 1] == hash) {
			start--;
		}
		int end = start;
		for (; end < mSize && mHashes[end] == hash; end++) {
			Object k = mArray[end << 1];
			if (k == key || (k != null && k.equals(key))) {
				return end;
			}
		}
		return ~end;
	}

	public int indexOfKey(Object key) {
		int i = indexOf(key, hash(key));
		return i >= 0 ? i : -1;
	}

	public int indexOfValue(Object value) {
		for (int i = 0; i < mSize; i++) {
			Object v = mArray[(i << 1) + 1];
			if (v == value || (v != null && v.equals(value))) {
				return i;
			}
		}
		return -1;
	}

	@SuppressWarnings("unchecked")
	public K keyAt(int index) {
		return (K) mArray[index << 1];
	}

	@SuppressWarnings("unchecked")
	public V valueAt(int index) {
		return (V) mArray[(index << 1) + 1];
	}

	@SuppressWarnings("unchecked")
	public V setValueAt(int index, V value) {
		int i = (index << 1) + 1;
		V old = (V) mArray[i];
		mArray[i] = value;
		return old;
	}

	/**
	 * The arrays never shrink here, while the support ArrayMap shrinks them when a large map drops
	 * under a third full.
	 */
	@SuppressWarnings("unchecked")
	public V removeAt(int index) {
		V old = (V) mArray[(index << 1) + 1];
		System.arraycopy(mHashes, index + 1, mHashes, index, mSize - index - 1);
		System.arraycopy(mArray, (index + 1) << 1, mArray, index << 1, (mSize - index - 1) << 1);
		mSize--;
		mArray[mSize << 1] = null;
		mArray[(mSize << 1) + 1] = null;
		return old;
	}

	public void ensureCapacity(int minimumCapacity) {
		if (mHashes.length < minimumCapacity) {
			mHashes = Arrays.copyOf(mHashes, minimumCapacity);
			mArray = Arrays.copyOf(mArray, minimumCapacity << 1);
		}
	}

	@Override
	public int size() {
		return mSize;
	}

	@Override
	public boolean isEmpty() {
		return mSize == 0;
	}

	@Override
	public boolean containsKey(Object key) {
		return indexOfKey(key) >= 0;
	}

	@Override
	public boolean containsValue(Object value) {
		return indexOfValue(value) >= 0;
	}

	@Override
	public V get(Object key) {
		int i = indexOfKey(key);
		return i >= 0 ? valueAt(i) : null;
	}

	@Override
	public V put(K key, V value) {
		int hash = hash(key);
		int i = indexOf(key, hash);
		if (i >= 0) {
			return setValueAt(i, value);
		}
		i = ~i;
		if (mSize >= mHashes.length) {
			ensureCapacity(mSize < 4 ? 4 : mSize + (mSize >> 1) + 1);
		}
		System.arraycopy(mHashes, i, mHashes, i + 1, mSize - i);
		System.arraycopy(mArray, i << 1, mArray, (i + 1) << 1, (mSize - i) << 1);
		mHashes[i] = hash;
		mArray[i << 1] = key;
		mArray[(i << 1) + 1] = value;
		mSize++;
		return null;
	}

	public void putAll(ArrayMap<? extends K, ? extends V> map) {
		for (int i = 0; i < map.size(); i++) {
			put(map.keyAt(i), map.valueAt(i));
		}
	}

	@Override
	public V remove(Object key) {
		int i = indexOfKey(key);
		return i >= 0 ? removeAt(i) : null;
	}

	/**
	 * Keeps the current arrays, unlike the support ArrayMap, whose clear frees them and drops
	 * capacity to zero.
	 */
	@Override
	public void clear() {
		Arrays.fill(mArray, 0, mSize << 1, null);
		mSize = 0;
	}

	public boolean containsAll(Collection<?> keys) {
		for (Object k : keys) {
			if (!containsKey(k)) {
				return false;
			}
		}
		return true;
	}

	public boolean removeAll(Collection<?> keys) {
		int before = mSize;
		for (Object k : keys) {
			remove(k);
		}
		return before != mSize;
	}

	public boolean retainAll(Collection<?> keys) {
		int before = mSize;
		for (int i = mSize - 1; i >= 0; i--) {
			if (!keys.contains(keyAt(i))) {
				removeAt(i);
			}
		}
		return before != mSize;
	}

	@Override
	public Set<Map.Entry<K, V>> entrySet() {
		return new AbstractSet<Map.Entry<K, V>>() {
			@Override
			public Iterator<Map.Entry<K, V>> iterator() {
				return new Iterator<Map.Entry<K, V>>() {
					int index = -1;
					boolean removable;

					@Override
					public boolean hasNext() {
						return index + 1 < mSize;
					}

					@Override
					public Map.Entry<K, V> next() {
						if (!hasNext()) {
							throw new NoSuchElementException();
						}
						index++;
						removable = true;
						final int at = index;
						return new Map.Entry<K, V>() {
							@Override
							public K getKey() {
								return keyAt(at);
							}

							@Override
							public V getValue() {
								return valueAt(at);
							}

							@Override
							public V setValue(V value) {
								return setValueAt(at, value);
							}

							@Override
							public boolean equals(Object o) {
								if (!(o instanceof Map.Entry)) {
									return false;
								}
								Map.Entry<?, ?> e = (Map.Entry<?, ?>) o;
								return eq(e.getKey(), getKey()) && eq(e.getValue(), getValue());
							}

							@Override
							public int hashCode() {
								return hash(getKey()) ^ hash(getValue());
							}

							@Override
							public String toString() {
								return getKey() + "=" + getValue();
							}
						};
					}

					@Override
					public void remove() {
						if (!removable) {
							throw new IllegalStateException();
						}
						removeAt(index);
						index--;
						removable = false;
					}
				};
			}

			@Override
			public int size() {
				return mSize;
			}
		};
	}

	private static boolean eq(Object a, Object b) {
		return a == b || (a != null && a.equals(b));
	}
}
