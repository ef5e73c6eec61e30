package com.tencent.mobileqq.activity.photo;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.mobileqq.data.MessageForPic;

import unnamed.ImageInfoParcelCreator;

/**
 * A picture being previewed, compressed or sent: where it is on disk and on the server, the
 * message it belongs to and how it is to be sent.
 */
public class ImageInfo extends BaseImageInfo implements Parcelable
{
	/** Reads back what writeToParcel writes, field for field in the same order. */
	public static final Parcelable.Creator<ImageInfo> CREATOR = new ImageInfoParcelCreator();

	public long id;
	public int type;
	public String uin;
	public String friendUin;
	public String selfUin;
	public String senderUin;
	public String peerUin;
	public String title;
	public String description;
	public String extra;
	public String filePath;
	public String localPath;
	public String thumbPath;
	public String thumbnailPath;
	public String previewPath;
	public String originalPath;
	public String sourcePath;
	public String sendPath;
	public String rawPath;
	public String secretFilePath;
	public String fileName;
	public String md5;
	public String uuid;
	public String localUuid;
	public String url;
	public String imageUrl;
	public String urlAtServer;
	public String bigMsgUrl;
	public String rawMsgUrl;
	public String thumbMsgUrl;
	public String sendTarget;
	public Uri uri;
	/** The chat message the picture came from, when the caller has it (not written to a parcel). */
	public MessageForPic pic;
	public long fileSize;
	public long outSize;
	public long msgId;
	public long msgSeq;
	public long time;
	public long uniseq;
	public long groupFileId;
	public int width;
	public int height;
	public int orientation;
	public int sourceType;
	public int sendType;
	public int sizeSpec;
	public int sizeMode;
	public int curType;
	public int busiType;
	public int msgType;
	public int msgVersionCode;
	public int subMsgId;
	public int subVersion;
	public int fileSizeFlag;
	public int bmpHeadLen;
	public int isSend;
	public boolean isChecked;
	public boolean isSelected;
	public boolean selected;
	public boolean isDownloaded;
	public boolean isUploaded;
	public boolean isFlash;
	public boolean isFromOtherTerminal;
	public boolean isGif;
	public boolean isLocal;
	public boolean isRaw;
	public boolean isSent;
	public boolean loading;
	public boolean thumbCreated;
	public boolean needCompress;
	public boolean deleteSource;
	public boolean rawPhotoDownloaded;
	public boolean secretFile;
	public boolean secretSend;

	@Override
	public int describeContents()
	{
		return 0;
	}

	/** Writes the fields in the order ImageInfoParcelCreator reads them; flags travel as ints. */
	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeInt(isSelected ? 1 : 0);
		dest.writeInt(isChecked ? 1 : 0);
		dest.writeString(localPath);
		dest.writeInt(isRaw ? 1 : 0);
		dest.writeInt(isSent ? 1 : 0);
		dest.writeString(thumbPath);
		dest.writeString(md5);
		dest.writeInt(type);
		dest.writeInt(isGif ? 1 : 0);
		dest.writeString(uuid);
		dest.writeLong(fileSize);
		dest.writeString(senderUin);
		dest.writeInt(width);
		dest.writeInt(height);
		dest.writeInt(isLocal ? 1 : 0);
		dest.writeLong(time);
		dest.writeInt(isUploaded ? 1 : 0);
		dest.writeInt(isDownloaded ? 1 : 0);
		dest.writeString(url);
		dest.writeLong(msgId);
		dest.writeString(fileName);
		dest.writeLong(msgSeq);
		dest.writeString(description);
		// The reader takes two ints into orientation and keeps the second.
		dest.writeInt(orientation);
		dest.writeInt(orientation);
		dest.writeInt(sourceType);
		dest.writeInt(isFlash ? 1 : 0);
		dest.writeString(extra);
	}
}
