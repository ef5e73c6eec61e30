package com.tencent.mobileqq.app;

public class FriendListHandler extends BusinessHandler {
}
