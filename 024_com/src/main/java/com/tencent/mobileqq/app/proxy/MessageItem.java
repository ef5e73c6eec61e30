/*
 * Declares an empty public class with no fields, methods or behavior.
 */
package com.tencent.mobileqq.app.proxy;

public class MessageItem
{
}
