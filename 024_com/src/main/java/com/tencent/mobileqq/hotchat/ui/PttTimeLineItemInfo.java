/*
 * Holds one timeline item's message, an integer duration and its text.
 */
package com.tencent.mobileqq.hotchat.ui;

import com.tencent.mobileqq.data.MessageForPtt;

public class PttTimeLineItemInfo {

    public MessageForPtt message;
    public int duration = 0;
    public String text = "";
}
