package com.tencent.mobileqq.service.message;

public class MessageCache {
}
