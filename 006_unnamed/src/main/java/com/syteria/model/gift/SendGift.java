/*
 * getRequestParams copies each field one to one into a new s_send_gift_item.
 */
package com.syteria.model.gift;

import NS_MOBILE_TEMPLATE_GIFT.s_send_gift_item;

import java.util.ArrayList;

/**
 * What the send screen fills in for one gift send.
 */
public class SendGift {

	public long giftId;
	public int giftType;
	public ArrayList<Long> receiverUins;
	public String message;
	public boolean isAnonymous;
	public boolean isGiftBack;
	public String backId;

	public s_send_gift_item getRequestParams() {
		s_send_gift_item item = new s_send_gift_item();
		item.gift_id = giftId;
		item.gift_type = giftType;
		// The list is shared by reference, so later changes to receiverUins also show in the built
		// request.
		item.receiver_uins = receiverUins;
		item.message = message;
		item.is_anonymous = isAnonymous;
		item.is_gift_back = isGiftBack;
		item.back_id = backId;
		return item;
	}
}
