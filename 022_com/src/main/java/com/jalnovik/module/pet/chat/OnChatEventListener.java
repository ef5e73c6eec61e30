/*
 * Callback interface for a pet bubble's show ratio and for chat messages.
 */
package com.jalnovik.module.pet.chat;

public interface OnChatEventListener {
	void onPetBubbleShow(float showRatio);

	void onChat(ChatBean chatBean);
}
