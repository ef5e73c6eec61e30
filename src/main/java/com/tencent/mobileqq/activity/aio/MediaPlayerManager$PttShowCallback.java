package com.tencent.mobileqq.activity.aio;

/**
 * What the voice message list is given to tell the chat which voice message shows as playing.
 */
public interface MediaPlayerManager$PttShowCallback {
}
