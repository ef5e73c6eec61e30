package com.tencent.mobileqq.managers;

public class TroopAssistantManager {
}
