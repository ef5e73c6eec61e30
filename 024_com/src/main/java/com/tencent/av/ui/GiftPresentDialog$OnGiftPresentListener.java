/*
 * Callback that receives the session, sender, gift and receiver ids after a gift is sent.
 */
package com.tencent.av.ui;

public interface GiftPresentDialog$OnGiftPresentListener {
    void onGiftSent(long sessionId, long senderUin, long giftId, long receiverUin);
}
