package com.welveno.util.file;

/** A file or folder shown in the data line's file picker (LiteFileActivity). */
public class FileInfo
{
	public String name;
	public String path;
	public boolean isDirectory;
	public long size;
	/** Whether the picker has this file among those to send. */
	public boolean selected;
}
