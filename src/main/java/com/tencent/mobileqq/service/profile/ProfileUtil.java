package com.tencent.mobileqq.service.profile;

public class ProfileUtil {
}
