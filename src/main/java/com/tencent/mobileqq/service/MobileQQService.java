package com.tencent.mobileqq.service;

public class MobileQQService {
}
