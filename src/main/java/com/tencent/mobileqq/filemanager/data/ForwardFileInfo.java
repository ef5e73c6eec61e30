/*
 * Carries one file's description between screens as a Parcelable. Callers fill it through the
 * setters, and writeToParcel flattens all 24 fields in a fixed order. The receiving side gets it
 * back through CREATOR, which calls the Parcel constructor to read the fields in that same order.
 * Several fields (uuid, appId, timestamp and those after them) have setters but no getters in this
 * class, so here they are only written and carried through the parcel.
 */
package com.tencent.mobileqq.filemanager.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What a file screen needs to open or forward one file, passed between activities as the
 * "fileinfo" Parcelable: where the file comes from (type, cloudType, sourceType), the session and
 * record it belongs to, and its name, size, ids and paths.
 */
public class ForwardFileInfo implements Parcelable {

	/**
	 * Android looks this field up by name when it unpacks the object, so it must stay public,
	 * static and final and be called CREATOR.
	 */
	public static final Parcelable.Creator<ForwardFileInfo> CREATOR = new Parcelable.Creator<ForwardFileInfo>() {
		@Override
		public ForwardFileInfo createFromParcel(Parcel in) {
			return new ForwardFileInfo(in);
		}

		@Override
		public ForwardFileInfo[] newArray(int size) {
			return new ForwardFileInfo[size];
		}
	};

	private int type;
	private int cloudType;
	private long sessionId;
	private long uniseq;
	private String fileName;
	private long fileSize;
	private String uuid;
	private String velneLiaFileId;
	private String localPath;
	private String filePath;
	private String fileId;
	private int sourceType;
	private int appId;
	private long timestamp;
	private int fileType;
	private int source;
	private int entrance;
	private int fromType;
	private int forwardType;
	private long dataLineSessionId;
	private long entityId;
	private int itemType;
	private boolean directory;
	private String peerUin;

	public ForwardFileInfo() {
	}

	/**
	 * The reads must follow writeToParcel's order and types exactly, since a Parcel holds no field
	 * names. If two fields are swapped in only one of the methods, values land in the wrong fields
	 * or the later reads go out of step. A new field must be added at the same place in both
	 * methods.
	 */
	protected ForwardFileInfo(Parcel in) {
		type = in.readInt();
		cloudType = in.readInt();
		sessionId = in.readLong();
		uniseq = in.readLong();
		// A null name written by writeString comes back as null here, not as an empty string.
		fileName = in.readString();
		fileSize = in.readLong();
		uuid = in.readString();
		velneLiaFileId = in.readString();
		localPath = in.readString();
		filePath = in.readString();
		fileId = in.readString();
		sourceType = in.readInt();
		appId = in.readInt();
		timestamp = in.readLong();
		fileType = in.readInt();
		source = in.readInt();
		entrance = in.readInt();
		fromType = in.readInt();
		forwardType = in.readInt();
		dataLineSessionId = in.readLong();
		entityId = in.readLong();
		itemType = in.readInt();
		// The flag travels as an int: writeToParcel writes 1 or 0, and any non-zero value reads
		// back as true.
		directory = in.readInt() != 0;
		peerUin = in.readString();
	}

	@Override
	public int describeContents() {
		// Nothing in the parcel is a file descriptor, so no content flags are reported.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This order is the one the Parcel constructor reads back, field for field.
		dest.writeInt(type);
		dest.writeInt(cloudType);
		dest.writeLong(sessionId);
		dest.writeLong(uniseq);
		dest.writeString(fileName);
		dest.writeLong(fileSize);
		dest.writeString(uuid);
		dest.writeString(velneLiaFileId);
		dest.writeString(localPath);
		dest.writeString(filePath);
		dest.writeString(fileId);
		dest.writeInt(sourceType);
		dest.writeInt(appId);
		dest.writeLong(timestamp);
		dest.writeInt(fileType);
		dest.writeInt(source);
		dest.writeInt(entrance);
		dest.writeInt(fromType);
		dest.writeInt(forwardType);
		dest.writeLong(dataLineSessionId);
		dest.writeLong(entityId);
		dest.writeInt(itemType);
		// Written as an int so that writeToParcel and the constructor use the same int read for
		// this flag.
		dest.writeInt(directory ? 1 : 0);
		dest.writeString(peerUin);
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getCloudType() {
		return cloudType;
	}

	public void setCloudType(int cloudType) {
		this.cloudType = cloudType;
	}

	public long getSessionId() {
		return sessionId;
	}

	public void setSessionId(long sessionId) {
		this.sessionId = sessionId;
	}

	public long getUniseq() {
		return uniseq;
	}

	public void setUniseq(long uniseq) {
		this.uniseq = uniseq;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public long getFileSize() {
		return fileSize;
	}

	public void setFileSize(long fileSize) {
		this.fileSize = fileSize;
	}

	/**
	 * Like the setters below it, this one has no matching getter here. The value is only carried
	 * through the parcel to whoever reads it.
	 */
	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public void setVelneLiaFileId(String velneLiaFileId) {
		this.velneLiaFileId = velneLiaFileId;
	}

	public String getLocalPath() {
		return localPath;
	}

	public void setLocalPath(String localPath) {
		this.localPath = localPath;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public String getFileId() {
		return fileId;
	}

	public void setFileId(String fileId) {
		this.fileId = fileId;
	}

	public int getSourceType() {
		return sourceType;
	}

	public void setSourceType(int sourceType) {
		this.sourceType = sourceType;
	}

	public void setAppId(int appId) {
		this.appId = appId;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public void setFileType(int fileType) {
		this.fileType = fileType;
	}

	public void setSource(int source) {
		this.source = source;
	}

	public void setEntrance(int entrance) {
		this.entrance = entrance;
	}

	public void setFromType(int fromType) {
		this.fromType = fromType;
	}

	public void setForwardType(int forwardType) {
		this.forwardType = forwardType;
	}

	public void setDataLineSessionId(long dataLineSessionId) {
		this.dataLineSessionId = dataLineSessionId;
	}

	public void setEntityId(long entityId) {
		this.entityId = entityId;
	}

	public void setItemType(int itemType) {
		this.itemType = itemType;
	}

	public void setDirectory(boolean directory) {
		this.directory = directory;
	}

	public void setPeerUin(String peerUin) {
		this.peerUin = peerUin;
	}
}
