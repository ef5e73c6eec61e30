package com.tencent.mobileqq.utils.httputils;

public interface IHttpCommunicatorListener
{
}
