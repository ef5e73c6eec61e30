package com.tencent.mobileqq.data;

import java.util.ArrayList;
import java.util.Locale;

import QQService.TagInfo;

import com.qq.taf.jce.JceInputStream;

import com.tencent.mobileqq.persistence.Entity;
import com.tencent.mobileqq.persistence.unique;

/**
 * Stored in the Card table (see Entity); its fields are the columns that callers read and write.
 */
public class Card extends Entity {
	public short age;
	public int bQQVipOpen;
	public byte bQzoneInfo;
	public int bRead;
	public int bSingle;
	public int bSuperQQOpen;
	public int bSuperVipOpen;
	public int bVoted;
	public byte bWeiboInfo;
	public int cSqqLevel;
	public long feedPreviewTime;
	public int iFaceNum;
	public int iQQLevel;
	public int iQQVipLevel;
	public int iQQVipType;
	public int iSuperQQLevel;
	public int iSuperQQType;
	public int iSuperVipLevel;
	public int iSuperVipType;
	public int iVoteIncrement;
	public int lBirthday;
	public int lLoginDays;
	public long lQQMasterLogindays;
	public long lVisitCount;
	public long lVoteCount;
	public int nFaceID;
	public short shAge;
	public short shDuration;
	public int shGender;
	public int shType;
	/** Whether the owner lets others hear the voice introduction. */
	public boolean bShowVoice = true;
	/** Whether the login-days (grown-up account) badge shows on the card. */
	public boolean bShowXMan;
	public boolean showOnlineFriends;
	public String strAutoRemark;
	/** The file keys of the album photos, hex, joined with ';'. */
	public String strJoinHexAlbumFileKey;
	public String strNick;
	public String strQzoneFeedsDesc;
	public String strReMark;
	public String strShowName;
	public String strSign;
	public String strUrl;
	public String strVoiceFilekey;
	public int uFaceTimeStamp;
	@unique
	public String uin;
	public byte[] vBackground;
	public byte[] vContent;
	public byte[] vQQFaceID;
	public byte[] vSeed;
	/** The card's profile tags: a list of QQService.TagInfo, JCE-encoded at tag 0. */
	public byte[] vTagInfo;

	/** Separates the keys in strJoinHexAlbumFileKey. */
	public static final String FILE_KEY_SEPARATOR = ";";

	public String getStrJoinHexAlbumFileKey() {
		return strJoinHexAlbumFileKey;
	}

	public void setStrJoinHexAlbumFileKey(String keys) {
		strJoinHexAlbumFileKey = keys;
	}

	/** How many album photo keys the card holds locally. */
	public int getLocalPicKeysCount() {
		if (strJoinHexAlbumFileKey == null) {
			return 0;
		}
		int count = 0;
		for (String key : strJoinHexAlbumFileKey.split(FILE_KEY_SEPARATOR)) {
			if (key.length() > 0) {
				count++;
			}
		}
		return count;
	}

	/** The file key of the head photo (vQQFaceID) in upper-case hex, or "" when there is none. */
	public String getHeadFileHexKey() {
		if (vQQFaceID == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder(vQQFaceID.length * 2);
		for (byte b : vQQFaceID) {
			sb.append(String.format(Locale.US, "%02X", b & 0xFF));
		}
		return sb.toString();
	}

	public boolean isShowVoice() {
		return bShowVoice;
	}

	public boolean isShowXMan() {
		return bShowXMan;
	}

	/** The card's profile tags, decoded from vTagInfo; null when the card holds none. */
	public ArrayList<TagInfo> getTagInfoArray() {
		if (vTagInfo == null || vTagInfo.length == 0) {
			return null;
		}
		try {
			ArrayList<TagInfo> model = new ArrayList<TagInfo>();
			model.add(new TagInfo());
			return (ArrayList<TagInfo>) new JceInputStream(vTagInfo).readArray(model, 0, true);
		} catch (RuntimeException e) {
			return null;
		}
	}
}
