package com.tencent.mobileqq.data;

public class ChatMessage extends MessageRecord {

}
