package com.tencent.mobileqq.transfile.filebrowser;

import android.graphics.drawable.Drawable;

import java.io.File;

/**
 * One entry of the file browser's list: a file or folder of the storage, the name shown for it and
 * its icon.
 */
public class SDCardFile
{
	private File file;
	private String name;
	private Drawable icon;
	public boolean isDirectory;
	/** Set once the row has prepared the icon, so it is not prepared again on every scroll. */
	public boolean iconLoaded;

	public SDCardFile(File file)
	{
		this.file = file;
		this.name = file.getName();
		this.isDirectory = file.isDirectory();
	}

	/** The top of the file system, which has no parent to go up to. */
	public boolean isRoot()
	{
		return file.getParentFile() == null;
	}

	public File getFile()
	{
		return file;
	}

	public void setFile(File file)
	{
		this.file = file;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public void setDirectory(boolean isDirectory)
	{
		this.isDirectory = isDirectory;
	}

	public Drawable getIcon()
	{
		return icon;
	}

	public void setIcon(Drawable icon)
	{
		this.icon = icon;
	}

	@Override
	public String toString()
	{
		return name;
	}
}
