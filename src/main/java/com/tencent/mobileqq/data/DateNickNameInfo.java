package com.tencent.mobileqq.data;

/** A dating nickname that the individuality friend manager caches by uin. */
public class DateNickNameInfo {
}
