/*
 * A plain message record for view refresh requests: a code, two int arguments, a target handler
 * and a free-form payload. All fields are public and set directly.
 */
package com.tencent.huanji.component.invalidater;

/**
 * View请求消息对象
 * 描述刷新请求消息对象
 */
public class ViewInvalidateMessage 
{
    /**标记请求*/
    public int what;
    
    /**参数1*/
    public int arg1;
    /**参数2*/
    public int arg2;
    
    /**目标handler*/
    public ViewInvalidateMessageHandler target;
    
    /**附加参数*/
    public Object params;
    
    @Override
    public String toString() 
    {
        // The text shows every field except target.
        StringBuilder sb = new StringBuilder();
        sb.append("ViewInvalidateMessage{")
                .append("what=").append(what)
                .append(", arg1=").append(arg1)
                .append(", arg2=").append(arg2)
                .append(", params=").append(params)
                .append('}');
        return sb.toString();
    }
}
