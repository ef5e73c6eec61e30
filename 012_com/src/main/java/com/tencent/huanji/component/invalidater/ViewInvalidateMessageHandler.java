package com.tencent.huanji.component.invalidater;

/**
 * handler for handling ViewInvalidateMessage
 */
public class ViewInvalidateMessageHandler 
{
    /**
     * 消息处理接口 当消息被处理<br>
     */
    public void handleMessage(ViewInvalidateMessage msg) 
    {

    }
}
