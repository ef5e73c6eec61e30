/*
 * Icon anchors for FeedImageView, which draws only at CENTER and BOTTOM_RIGHT.
 */
package com.syteria.view;

public enum FeedImageView$IconPosition {

	TOP_LEFT(), TOP_RIGHT(),

	CENTER(), CENTER_VERTICAL(), CENTER_HORIZONTAL(),

	BOTTOM_LEFT(), BOTTOM_RIGHT();


}
