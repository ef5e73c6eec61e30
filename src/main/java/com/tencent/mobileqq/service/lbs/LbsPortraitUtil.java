package com.tencent.mobileqq.service.lbs;

public class LbsPortraitUtil {
}
