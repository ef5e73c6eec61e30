/*
 * Holds one chat state change: a state code from the CHAT_STATE constants, plus an optional
 * message, event data and panel position. The shorter constructors chain into the three-argument
 * one and fill in an empty message and null event data.
 */
package com.jalnovik.module.pet.chat;

import com.jalnovik.module.pet.model.WAChatEventData;

public class PetChatInfo {
    public static final int CHAT_STATE_CANCEL = 3;
    public static final int CHAT_STATE_GET_REMOTE_MSG_FAIL = 5;
    public static final int CHAT_STATE_GET_REMOTE_MSG_SUCCESS = 6;
    public static final int CHAT_STATE_INIT = 0;
    public static final int CHAT_STATE_PANEL_UI_CHANAGE = 7;
    public static final int CHAT_STATE_SENDING_MSG = 2;
    public static final int CHAT_STATE_START = 1;
    public static final int CHAT_STATE_STOP = 4;
    public WAChatEventData eventData;
    public int panelY;
    public int chatState = CHAT_STATE_INIT;  // 0
    public String message;

    public PetChatInfo(int state) {
        this(state, "");
    }

    public PetChatInfo(int state, String msg) {
        this(state, msg, null);
    }

    public PetChatInfo(int state, String msg, WAChatEventData data) {
        this.chatState = state;
        this.message = msg;
        this.eventData = data;
    }

    /**
     * True when there is no event data or it reports fewer than one action, so an instance built
     * from a state alone stays empty until eventData is assigned.
     */
    public boolean isEmpty() {
        return (this.eventData == null) || (this.eventData.getActionNum() < 1);
    }
}
