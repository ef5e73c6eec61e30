package com.tencent.mobileqq.statistics;

public class UnifiedMonitor {
}
