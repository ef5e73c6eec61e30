package com.tencent.mobileqq.service.qzone;

public class QZoneIconUtil {
}
