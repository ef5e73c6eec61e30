package com.tencent.mobileqq.app;

public class DiscussionHandler extends BusinessHandler {
}
