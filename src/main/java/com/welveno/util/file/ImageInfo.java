package com.welveno.util.file;

/** A picture of the device's media store, as the data line's picture picker lists it. */
public class ImageInfo
{
	private final String path;
	/** When the picture was last changed, in seconds. */
	public final long dateModified;

	public ImageInfo(String path, long dateModified)
	{
		this.path = path;
		this.dateModified = dateModified;
	}

	public String getPath()
	{
		return path;
	}

	@Override
	public boolean equals(Object o)
	{
		return o instanceof ImageInfo && path != null && path.equals(((ImageInfo) o).path);
	}

	@Override
	public int hashCode()
	{
		return path == null ? 0 : path.hashCode();
	}
}
