/*
 * Declares an empty class with no fields or methods.
 */
package com.tencent.mobileqq.fudai.aio;

public class MessageForFuDaiTest {
}
