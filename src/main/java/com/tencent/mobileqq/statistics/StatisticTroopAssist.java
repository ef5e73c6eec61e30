package com.tencent.mobileqq.statistics;

public class StatisticTroopAssist {
}
