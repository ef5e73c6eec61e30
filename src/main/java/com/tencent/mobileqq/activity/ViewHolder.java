package com.tencent.mobileqq.activity;

public class ViewHolder
{
}
