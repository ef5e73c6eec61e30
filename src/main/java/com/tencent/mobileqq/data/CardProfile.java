package com.tencent.mobileqq.data;

import com.tencent.mobileqq.persistence.Entity;
import com.tencent.mobileqq.richstatus.RichStatus;

/**
 * Stored in the CardProfile table (see Entity); its fields are the columns that callers read and write.
 * Serializable, so that CardHandler can keep the latest voters of the account's card in a file.
 */
public class CardProfile extends Entity implements java.io.Serializable {
	public byte bAge;
	public byte bConstellation;
	public byte bSex;
	public byte bVote;
	public long lEctID;
	public long lTime;
	public int nFaceNum;
	public String stVipInfo;
	public String strNick;
	public byte[] vIntroContent;
	/** The visitor's rich status, as RichStatus.encode gives it. */
	public byte[] vRichSign;
	public short wFace;

	public byte getBAge() {
		return bAge;
	}

	/** 0 when the visitor set no constellation, else its number. */
	public byte getBConstellation() {
		return bConstellation;
	}

	/** 0 male, 1 female. */
	public byte getBSex() {
		return bSex;
	}

	/** 1 when the visitor also voted for the profile. */
	public byte getBVote() {
		return bVote;
	}

	/** The visitor's uin. */
	public long getLEctID() {
		return lEctID;
	}

	/** When the visit happened, in seconds. */
	public long getLTime() {
		return lTime;
	}

	public String getStrNick() {
		return strNick;
	}

	/** The visitor's greeting, UTF-8 encoded. */
	public byte[] getVIntroContent() {
		return vIntroContent;
	}

	public short getWFace() {
		return wFace;
	}

	/** The visitor's rich status; the empty status when there is none or it cannot be read. */
	public RichStatus getRichStatus() {
		RichStatus parsed = RichStatus.parseStatus(vRichSign);
		return parsed == null ? RichStatus.getEmptyStatus() : parsed;
	}
}
