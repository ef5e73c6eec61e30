package com.tencent.mobileqq.activity.aio.item;

public class ViewHolder
{
}
