package com.tencent.mobileqq.activity.photo;

import android.graphics.Bitmap;
import android.net.Uri;

/**
 * A picture being previewed, compressed or sent: where it is on disk and on the server, the
 * message it belongs to and how it is to be sent.
 */
public class ImageInfo extends BaseImageInfo
{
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
	public Bitmap pic;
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
}
