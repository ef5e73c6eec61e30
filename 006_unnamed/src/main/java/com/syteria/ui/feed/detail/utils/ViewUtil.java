package com.syteria.ui.feed.detail.utils;

import android.util.SparseArray;
import android.view.View;

/**
 * Keyed view tags kept in a SparseArray stored as the view's plain tag.
 *
 */ 
public class ViewUtil  
{
	private ViewUtil() {
	}

	/**
	 * Stores a tag for the given key in the view's keyed tag storage. The
	 * value can be retrieved by calling {@link #getTag(View, int)} with the
	 * same key.
	 * 
	 * @param key
	 *            the key identifying the tag; must be an application-specific
	 *            resource id
	 * @param tag
	 *            an Object to tag the view with
	 * 
	 * @see #getTag(View, int)
	 */
	public static void setTag(View view, int key, Object tag) { 
		setTagInternal(view, key, tag, false);
	}

	/**
	 * Returns the tag associated with this view and the specified key.
	 * 
	 * @param key
	 *            The key identifying the tag
	 * 
	 * @return the Object stored in this view for the key, or null
	 * 
	 * @see #setTag(View, int, Object)
	 */
	public static Object getTag(View view,int key) {
		return getTagInternal(view, key);
	}

	/**
	 * @param isInternalKey
	 *            True if the key is an internal one. False otherwise.
	 */
	private static void setTagInternal(View view, int key, Object tag, boolean isInternalKey) {
		if (view == null)
			return;

		// The top byte of the key must be at least 2, so ids from the framework package
		// (0x01xxxxxx) and plain small integers are rejected.
		if (!isInternalKey && (((key & 0xFF000000) >>> 24) < 2)) {
			throw new IllegalArgumentException(
					"The key must be an application-specific "
							+ "resource id.");
		}

		Object mKeyedTags = view.getTag();

		// If the object is not the correct SparseArray, make it so
		if( mKeyedTags == null || !(mKeyedTags instanceof SparseArray) )
		{
			mKeyedTags = new SparseArray<Object>();
		}
		
		((SparseArray) mKeyedTags).put(key, tag);

		// Needed when a new array was created. For an existing array it stores the same object
		// again.
		view.setTag(mKeyedTags);
	}

	/**
	 * Returns the object stored for the specified key in the view's keyed
	 * tag storage.
	 * 
	 * @param key
	 *            The key identifying the tag
	 * 
	 * @return the Object stored in this view for the key, or null
	 */
	private static Object getTagInternal(View view, int key) {
		if (view == null)
			return null;

		Object mKeyedTags = view.getTag();

		// Null whenever the view's tag is not a SparseArray, including tags set by plain
		// View.setTag.
		if (mKeyedTags != null && mKeyedTags instanceof SparseArray) {
			return ((SparseArray) mKeyedTags).get(key);
		}
		
		return null;

	}
}
