/*
 * Keeps one text string for the owning DatalineMsgEntity given at construction, reachable only
 * through this class's private accessors.
 */
package com.welveno.util;

/**
 * 发送文本消息，文本实体类
 */
public class DatalineMsgEntity$TextEntity {
	final DatalineMsgEntity owner;
	private String text;

	public DatalineMsgEntity$TextEntity(DatalineMsgEntity datalinemsgentity)
	{
		super();
		owner = datalinemsgentity;
	}

	private void setText(String s)
    {
        text = s;
    }
    
    private String getText()
    {
        return text;
    }
}
