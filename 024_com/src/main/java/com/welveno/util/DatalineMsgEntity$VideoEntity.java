/*
 * Keeps a video path and a float duration for the owning DatalineMsgEntity passed in at
 * construction. The final owner link never changes, and the accessors are private to this class.
 */
package com.welveno.util;

/**
 * 发送视频是，视频实体类
 */
public class DatalineMsgEntity$VideoEntity {
	final DatalineMsgEntity owner;
	private String path;
    private float duration;
	public DatalineMsgEntity$VideoEntity(DatalineMsgEntity datalinemsgentity)
	{
		super();
		owner = datalinemsgentity;
	}
 
    private String getPath()
    {
        return path;
    }

    private void setPath(String s)
    {
        path = s;
    }

    private float getDuration()
    {
        return duration;
    }

    private void setDuration(float f)
    {
        duration = f;
    }
}
