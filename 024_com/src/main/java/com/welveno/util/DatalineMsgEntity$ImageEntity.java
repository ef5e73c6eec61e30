/*
 * Keeps an image path and a float ratio for the owning DatalineMsgEntity passed in at
 * construction. Its getters and setters are private to this class.
 */
package com.welveno.util;

/**
 * 图片实体类
 */
public class DatalineMsgEntity$ImageEntity {
	final DatalineMsgEntity owner;
	private String path;
	private float ratio;

	public DatalineMsgEntity$ImageEntity(DatalineMsgEntity datalinemsgentity)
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

    private float getRatio()
    {
        return ratio;
    }

    private void setRatio(float f)
    {
        ratio = f;
    }
}
