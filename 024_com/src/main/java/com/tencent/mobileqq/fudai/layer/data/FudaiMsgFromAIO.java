package com.tencent.mobileqq.fudai.layer.data;

/**
 * 福袋的AIO消息
 */

public class FudaiMsgFromAIO {
}
