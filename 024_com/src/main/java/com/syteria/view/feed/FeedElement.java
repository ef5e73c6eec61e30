/*
 * Names the parts of a feed item, with NOTHING for none.
 */
package com.syteria.view.feed;

public enum FeedElement {
    USER_AVATAR, USER_NICKNAME, FRIEND_NICKNAME, PHOTO, PRAISE_BUTTON,
    COMMENT_BUTTON, REPLY_BUTTON, GIFT_BUTTON, NOTHING, URL, VIDEO, CONTENT
}
