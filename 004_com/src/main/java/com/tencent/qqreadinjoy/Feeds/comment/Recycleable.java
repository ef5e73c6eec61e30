package com.tencent.qqreadinjoy.Feeds.comment;

/**
 * @brief Recycleable
 * Any object could be called to recycle implemeting this interface.
 */
public interface Recycleable {

	/**
	 * Frees or resets what the object holds so it can be reused.
	 */
	void recycle();
}
