package com.tencent.mobileqq.utils;

public class ActionMsgUtil
{
}
