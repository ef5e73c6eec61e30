/*
 * Models one seal and carries it through three forms: createFromPersonSeal builds it from a server
 * PersonSeal, writeTo flattens it into a cache row, and writeToParcel writes it for Parcelable
 * transfer. Its string id is derived as groupId_sealId whenever either id field changes, and
 * equals and hashCode use only that string. Pictures go through writePicture and readPicture,
 * which prefix each one with a presence flag so that a null picture survives the round trip.
 */
package com.syteria.model.signin;

import NS_MOBILE_OPERATION.PersonSeal;
import NS_MOBILE_OPERATION.SealImage;
import NS_MOBILE_OPERATION.SealImageItem;
import NS_MOBILE_OPERATION.SealImageRich;
import NS_MOBILE_OPERATION.SealType;

import android.content.ContentValues;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.syteria.business.datamodel.PictureItem;
import com.syteria.business.datamodel.PictureUrl;
import com.syteria.component.cache.database.DbCacheData;
import com.syteria.component.cache.database.DbCacheData$DbCreator;

import unnamed.SealInfoDbCreator;
import unnamed.SealInfoParcelCreator;

/**
 * 个人印章数据对象
 * 
 */
public class SealInfo extends DbCacheData implements Parcelable, Cloneable {
	/**
	 * Stored in the "st" column. createFromPersonSeal maps any server seal type other than static
	 * or dynamic to 3.
	 */
	public static final int SEAL_TYPE_STATIC = 1;
	public static final int SEAL_TYPE_DYNAMIC = 2;
	public static final int SEAL_TYPE_DYNAMIC_FEED_IMAGE = 3;	// 动态Feed图片印章

	/**
	 * Same ranking as the group levels: isQzoneVip holds for 2 and up, isSuperQzoneVip for 3 and
	 * up.
	 */
	public static final int VIP_TYPE_LOSER = 1;
	public static final int VIP_TYPE_QZONE_VIP = 2;
	public static final int VIP_TYPE_SUPER_QZONE_VIP = 3;
	
	/**
	 * Built by updateId as groupId + "_" + sealId, so group 3 and seal 7 give "3_7". setId can
	 * override it until the next change of either part.
	 */
	private String id;

	/**
	 * Not written by writeTo or writeToParcel, so it is in neither the row nor the parcel.
	 */
	private boolean selected;

	private int sealId;

	private String title;

	private PictureItem image;

	private PictureItem richImage;

	// 指明签到印章属于哪个印章组
	private int groupId;

	private int vipType = VIP_TYPE_LOSER;

	// 用于存放额外数据
	private String extraData;

	private long lastUsedTime;

	// 区分静态印章、动态印章
	private int sealType = SEAL_TYPE_STATIC;

	// 用于存放动态印章的post_proxy
	private String postProxy;

	public int getSealId() {
		return sealId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * Returns early when the value is unchanged, so on a new object setSealId(0) leaves id null
	 * until another change calls updateId.
	 */
	public void setSealId(int sealId) {
		if (sealId == this.sealId) {
			return;
		}

		this.sealId = sealId;
		updateId();
	}

	public PictureItem getImage() {
		return image;
	}

	public void setImage(PictureItem image) {
		this.image = image;
	}

	public PictureItem getRichImage() {
		return richImage;
	}

	public void setRichImage(PictureItem richImage) {
		this.richImage = richImage;
	}

	public int getGroupId() {
		return groupId;
	}

	/**
	 * Like setSealId, this rebuilds id only on a real change.
	 */
	public void setGroupId(int groupId) {
		if (groupId == this.groupId) {
			return;
		}
		this.groupId = groupId;
		updateId();
	}

	private void updateId() {
		this.id = groupId + "_" + sealId;
	}

	public boolean isQzoneVip() {
		return (vipType > VIP_TYPE_LOSER);
	}
	
	public boolean isSuperQzoneVip() {
		return (vipType > VIP_TYPE_QZONE_VIP);
	}

	public void setVipType(int vipType) {
		this.vipType = vipType;
	}

	public String getExtraData() {
		return extraData;
	}

	public void setExtraData(String extraData) {
		this.extraData = extraData;
	}

	public void setLastUsedTime(long lastUsedTime) {
		this.lastUsedTime = lastUsedTime;
	}

	public long getLastUsedTime() {
		return lastUsedTime;
	}

	public int getSealType() {
		return sealType;
	}

	public void setSealType(int sealType) {
		this.sealType = sealType;
	}

	public boolean isDynamic() {
		return (sealType == SEAL_TYPE_DYNAMIC);
	}
	
	public boolean isDynamicFeedImage() {
		return (sealType == SEAL_TYPE_DYNAMIC_FEED_IMAGE);
	}

	public String getPostProxy() {
		return postProxy;
	}

	public void setPostProxy(String postProxy) {
		this.postProxy = postProxy;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	@Override
	public void writeTo(ContentValues contentValues) {

		// The ids, lastUsedTime and sealType get their own columns. The remaining fields are
		// packed into one byte blob under "datas" in a fixed order (image, richImage, vipType,
		// extraData, postProxy, title), which any reader must follow.
		contentValues.put(COLUMNS_SEAL_ID, id);
		contentValues.put(COLUMNS_SEAL_SEAL_ID, sealId);
		contentValues.put(COLUMNS_SEAL_GROUP_ID, groupId);

		// A pooled Parcel is written from position 0, and its bytes are taken with marshall before
		// recycle returns it to the pool.
		Parcel parcel = Parcel.obtain();
		parcel.setDataPosition(0);
		writePicture(parcel, image);
		writePicture(parcel, richImage);
		parcel.writeInt(vipType);
		parcel.writeString(extraData);
		parcel.writeString(postProxy);
		parcel.writeString(title);
		byte[] data = parcel.marshall();

		parcel.recycle();

		contentValues.put(COLUMNS_DATAS, data);
		contentValues.put(COLUMNS_SEAL_LAST_USED_TIME, lastUsedTime);
		contentValues.put(COLUMNS_SEAL_TYPE, sealType);
	}

	private static int convertVipType(int vipLimit) {
		int vipType;
		switch (vipLimit) {
		case VIP_TYPE_LOSER:
			vipType = VIP_TYPE_QZONE_VIP;
			break;
		case VIP_TYPE_QZONE_VIP:
			vipType = VIP_TYPE_SUPER_QZONE_VIP;
			break;
		default:
			vipType = VIP_TYPE_LOSER;
			break;
		}
		return vipType;
	}

	/**
	 * Returns null for a null seal. Setting sealId and then groupId runs updateId on each change,
	 * so id ends as "groupId_sealId"; seal 7 in group 3 gives "3_7".
	 */
	public static SealInfo createFromPersonSeal(PersonSeal personal, int groupId) {
		SealInfo info = null;
		if (personal != null) {
			info = new SealInfo();
			info.setSealId(personal.id);
			info.setGroupId(groupId);
			info.setTitle(personal.title);
			// 将服务端的vip限制值转换为本地的vip类型
			info.setVipType(convertVipType(personal.qzone_vip_limit));
			info.setImage(createPictureItemFromSealImage(personal.image));
			// richImage comes from image.rich, so with no image it stays null.
			if (personal.image != null) {
				info.setRichImage(createPictureItemFromSealImageRich(personal.image.rich));
			}

			// This default covers any value that is neither static_seal nor dynamic_seal.
			int sealType = SEAL_TYPE_DYNAMIC_FEED_IMAGE;
			if (personal.seal_type == SealType.static_seal.value()) {
				sealType = SEAL_TYPE_STATIC;
			} else if (personal.seal_type == SealType.dynamic_seal.value()) {
				sealType = SEAL_TYPE_DYNAMIC;
			}
			info.setSealType(sealType);
			info.setPostProxy(personal.post_proxy);
		}
		return info;
	}

	/**
	 * Returns null when the rich image is absent.
	 */
	private static PictureItem createPictureItemFromSealImageRich(
			SealImageRich personRich) {
		PictureItem result = null;
		if (personRich != null) {
			result = new PictureItem();
			result.bigUrl = createPcitureUrlFromSealImageItem(personRich.big);
			result.middleUrl = createPcitureUrlFromSealImageItem(personRich.middle);
			// Missing sizes fall back to the next larger one: middle uses big, the small size (kept as
			// the thumbnail) uses middle.
			// If big is also missing, they stay empty.
			if (result.middleUrl == null
					|| TextUtils.isEmpty(result.middleUrl.url)) {
				result.middleUrl = result.bigUrl;
			}
			result.thumbUrl = createPcitureUrlFromSealImageItem(personRich.small);
			if (result.thumbUrl == null
					|| TextUtils.isEmpty(result.thumbUrl.url)) {
				result.thumbUrl = result.middleUrl;
			}
			// The original size has no entry of its own and reuses big.
			result.originUrl = result.bigUrl;
		}
		return result;
	}

	/**
	 * All four sizes point at one PictureUrl instance built from the original item, so editing one
	 * size edits them all.
	 */
	private static PictureItem createPictureItemFromSealImage(SealImage personSealImage) {
		PictureItem result = null;

		if (personSealImage != null) {
			result = new PictureItem();
			
			PictureUrl normal = createPcitureUrlFromSealImageItem(personSealImage.original);
			result.originUrl = normal;
			result.bigUrl = normal;
			result.middleUrl = normal;
			result.thumbUrl = normal;
		}

		return result;
	}

	/** A picture in a parcel: a 0 for none, else a 1 and its fields; readPicture reads it back. */
	private static void writePicture(Parcel parcel, PictureItem picture) {
		parcel.writeInt(picture == null ? 0 : 1);
		if (picture != null) {
			picture.writeFields(parcel);
		}
	}

	/**
	 * Reads the flag that writePicture wrote: 0 gives null and any other value reads the fields.
	 * It must be called at the same parcel position where the flag was written.
	 */
	public static PictureItem readPicture(Parcel parcel) {
		if (parcel.readInt() == 0) {
			return null;
		}
		PictureItem picture = new PictureItem();
		picture.readFields(parcel);
		return picture;
	}

	private static PictureUrl createPcitureUrlFromSealImageItem(SealImageItem item) {
		// A missing item gives an empty url rather than null: the built PictureItem parcels every
		// size and needs each one set.
		PictureUrl normal = new PictureUrl();
		if (item != null) {
			normal.url = item.url;
			normal.width = (int) item.width;
			normal.height = (int) item.height;
		}
		return normal;
	}

	/**
	 * Uses only id, matching equals; a null id hashes to 31.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((id == null) ? 0 : id.hashCode());
		return result;
	}

	/**
	 * Equal when both ids are equal or both are null. The getClass check means a subclass instance
	 * never equals a plain SealInfo.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		SealInfo other = (SealInfo) obj;
		if (id == null) {
			if (other.id != null)
				return false;
		} else if (!id.equals(other.id))
			return false;
		return true;
	}

	public static final DbCacheData$DbCreator<SealInfo> DB_CREATOR = new SealInfoDbCreator();

	public static final Parcelable.Creator<SealInfo> CREATOR = new SealInfoParcelCreator();

	private static final String COLUMNS_DATAS = "datas";

	public static final String COLUMNS_SEAL_SEAL_ID = "sid";

	public static final String COLUMNS_SEAL_GROUP_ID = "gid";

	public static final String COLUMNS_SEAL_ID = "id";

	public static final String COLUMNS_SEAL_LAST_USED_TIME = "lut";

	public static final String COLUMNS_SEAL_TYPE = "st";

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The field order here is the wire format: id, sealId, title, image, richImage, groupId,
	 * vipType, extraData, lastUsedTime, sealType, postProxy. A reader must read in exactly this
	 * order. selected is not written.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeInt(sealId);
		dest.writeString(title);
		writePicture(dest, image);
		writePicture(dest, richImage);
		dest.writeInt(groupId);
		dest.writeInt(vipType);
		dest.writeString(extraData);
		dest.writeLong(lastUsedTime);
		dest.writeInt(sealType);
		dest.writeString(postProxy);
	}

	/**
	 * Object.clone gives a shallow copy, so the copy shares image, richImage and the string fields
	 * with the original. Because the class implements Cloneable, Object.clone does not throw here.
	 */
	public final SealInfo copy() {
		SealInfo retVal = null;
		try {
			retVal = (SealInfo) this.clone();
		} catch (CloneNotSupportedException ex) {
		}
		return retVal;
	}
}
