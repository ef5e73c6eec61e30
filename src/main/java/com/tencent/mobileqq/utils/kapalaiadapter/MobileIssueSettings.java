package com.tencent.mobileqq.utils.kapalaiadapter;

public class MobileIssueSettings
{
}
