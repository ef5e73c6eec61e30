/*
 * Holds the name, int progress and float size of one file for the DatalineMsgEntity given at
 * construction. The owner link is final, and the accessors are private, so only this class reads
 * or writes the fields.
 */
package com.welveno.util;

/**
 * 发送文件时，文件实体类
 */
public class DatalineMsgEntity$FileEntity {
	final DatalineMsgEntity owner;
	private String name;
	private int progress;
	private float size;

	public DatalineMsgEntity$FileEntity(DatalineMsgEntity datalinemsgentity)
	{
		super();
		owner = datalinemsgentity;
	}

	private String getName()
    {
        return name;
    }
    
    private int getProgress()
    {
        return progress;
    }
    
    private void setName(String s)
    {
        name = s;
    }
    
    private void setProgress(int i)
    {
        progress = i;
    }
    
    private float getSize()
    {
        return size;
    }
    
    private void setSize(float f)
    {
        size = f;
    }
}
