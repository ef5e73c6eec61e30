package com.tencent.mobileqq.data;

/**
 * MarkFaceMessage: the fields that callers read and write.
 */
public class MarkFaceMessage {
}
