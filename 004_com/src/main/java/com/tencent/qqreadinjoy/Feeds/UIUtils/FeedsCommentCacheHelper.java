/*
 * Keeps up to five comment drafts, keyed by string, in memory and mirrors them to a stored
 * serialized list through ReadInJoyUtils and FeedsUtils. loadCache fills the map from storage,
 * putCache, getCacheContent and removeCache edit or read it, and saveCache writes the whole map
 * back. Nothing reaches storage until saveCache runs. When a new draft would make a sixth entry,
 * the entry inserted earliest is dropped.
 */
package com.tencent.qqreadinjoy.Feeds.UIUtils;

import android.text.TextUtils;

import com.tencent.qqreadinjoy.Feeds.FeedsCommentCache;
import com.tencent.qqreadinjoy.Feeds.FeedsUtils;
import com.tencent.qqreadinjoy.common.ReadInJoyUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public class FeedsCommentCacheHelper {

	public FeedsCommentCacheHelper() {

	}

	// 评论缓存，按插入顺序保存，最多5条
	private Map<String, String> cacheMap = new LinkedHashMap(5);

	public void loadCache() {
		String jsonCache = ReadInJoyUtils.getFeedCommentContentCache();

		final List<FeedsCommentCache> feedsCommentCaches = readCache(jsonCache);

		// A failed or empty read leaves the map unchanged; loaded entries are merged into whatever
		// is already held, in stored order.
		if (feedsCommentCaches != null && feedsCommentCaches.size() > 0) {
			for (FeedsCommentCache c : feedsCommentCaches) {
				cacheMap.put(c.mKey, c.mCacheContent);
			}
		}
	}

	public void saveCache() {
		String jsonCache = serializeCache(toCacheList());
		// If serialization fails, the stored copy is left as it was.
		if (jsonCache != null) {
			ReadInJoyUtils.setFeedCommentContentCache(jsonCache);
		}
	}

	/** Forgets every kept draft; what is stored stays until the next saveCache. */
	public void clear() {
		cacheMap.clear();
	}

	public void removeCache(String key) {
		if (!TextUtils.isEmpty(key)) {
			cacheMap.remove(key);
		}
	}

	public String getCacheContent(String key) {
		if (TextUtils.isEmpty(key)) {
			return null;
		}

		return cacheMap.get(key);
	}

	public void putCache(String key, String value) {
		if (!TextUtils.isEmpty(key)) {
			// An empty value deletes the key's draft; if no non-empty draft was held, nothing
			// changes.
			if (value == null || value.length() == 0) {
				if (!TextUtils.isEmpty(cacheMap.get(key))) {
					cacheMap.remove(key);
					return;
				}
			}
			else {
				// Eviction runs before the put, so a new key never pushes the count past five:
				// with a to e held, putting f drops a. Updating a key already held keeps its
				// original position, because insertion order ignores re-puts.
				evictOldest(key);
				cacheMap.put(key, value);
			}

		}
	}

	private void evictOldest(String key) {
		if (!TextUtils.isEmpty(key)) {
			// Only a key with no non-empty value, while five or more entries are held, causes a
			// removal.
			if (TextUtils.isEmpty(cacheMap.get(key)) && cacheMap.size() >= 5) {
				Iterator<Entry<String, String>> iter = cacheMap.entrySet().iterator();
				if (iter.hasNext()) {
					String oldestKey = iter.next().getKey();
					cacheMap.remove(oldestKey);
				}
			}
		}
	}

	/**
	 * Returns null when the stored text cannot be read back as a list.
	 */
	private List readCache(String jsonCache) {
		List result = null;
		try {
			result = FeedsUtils.deserializeList(jsonCache);
		}
		catch (IOException e) {
			e.printStackTrace();
		}
		catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return result;
	}

	private List toCacheList() {
		Set<Entry<String, String>> entries = cacheMap.entrySet();
		List<FeedsCommentCache> feedsCommentList = new ArrayList<FeedsCommentCache>();
		for (Entry<String, String> entry : entries) {
			FeedsCommentCache cache = new FeedsCommentCache();
			cache.mKey = entry.getKey();
			cache.mCacheContent = entry.getValue();
			feedsCommentList.add(cache);
		}
		return feedsCommentList;
	}

	private String serializeCache(List feedsCommentList) {
		String jsonResult = null;
		try {
			jsonResult = FeedsUtils.serializeList(feedsCommentList);
		}
		catch (IOException e) {
			e.printStackTrace();
		}

		return jsonResult;
	}

}
