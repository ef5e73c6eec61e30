/*
 * Kinds of feed image; FeedImageView picks its overlay icon from these and draws none for NORMAL.
 */
package com.syteria.view;

public enum FeedImageView$ImageType {

	NORMAL(), IMAGE_GIF(), IMAGE_CHANGTU(), VIDEO(), MUSIC(), IMAGE_WIDTH();

}
