/*
 * Callback that receives a result code, a message and a response object.
 */
package com.tencent.biz.qqstory.channel;

public interface IProtocolListener {
    void onResponse(int code, String message, BaseResponse response);
}
