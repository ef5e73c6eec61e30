package com.welveno.util.file;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.SendInfoCreator;

/**
 * A file the data line pickers hand back to be sent: its path, the thumbnail made for a picture,
 * the id of the message added for it and its DataLineHandler.EFILETYPE ordinal. Travels in the
 * result intent's "sendInfo" list.
 */
public class SendInfo implements Parcelable
{
	public static final Parcelable.Creator<SendInfo> CREATOR = new SendInfoCreator();

	private String path;
	private String thumbPath;
	private long msgId;
	private int fileType;

	private SendInfo(String path, String thumbPath, long msgId)
	{
		this.path = path;
		this.thumbPath = thumbPath;
		this.msgId = msgId;
	}

	public SendInfo(Parcel in)
	{
		path = in.readString();
		thumbPath = in.readString();
		msgId = in.readLong();
		fileType = in.readInt();
	}

	/** The info for the file at path, or null when there is no path. */
	public static SendInfo create(String path, String thumbPath, long msgId)
	{
		if (path == null) {
			return null;
		}
		return new SendInfo(path, thumbPath, msgId);
	}

	public String getPath()
	{
		return path;
	}

	public String getThumbPath()
	{
		return thumbPath;
	}

	public long getMsgId()
	{
		return msgId;
	}

	public int getFileType()
	{
		return fileType;
	}

	public void setFileType(int fileType)
	{
		this.fileType = fileType;
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags)
	{
		out.writeString(path);
		out.writeString(thumbPath);
		out.writeLong(msgId);
		out.writeInt(fileType);
	}
}
