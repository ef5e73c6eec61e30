/*
 * Encodes a comment's sender id and nick, relative time, portrait, text, two colors, user type,
 * icon, two int flags, a LivingFamilyInfo, a profile level and a MaterialCate as JCE tags 0 to 13.
 * writeTo and readFrom walk the tags in the same ascending order. The no-argument constructor
 * leaves the two struct fields null. readFrom builds them using the static cache templates.
 */
package ZALMEFEN;

import EVBEBEX.LivingFamilyInfo;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class CommentMsg extends JceStruct {

	/**
	 * These static templates are shared by all instances. readFrom passes them only to tell the
	 * reader which struct types to build at tags 11 and 13.
	 */
	static LivingFamilyInfo cache_stFamilyInfo = new LivingFamilyInfo();
	static MaterialCate cache_stCate = new MaterialCate();
	public java.lang.String userId;
	public int relativeTime;
	public java.lang.String nick;
	public java.lang.String portrait;
	public java.lang.String msg;
	public java.lang.String color;
	public java.lang.String nickColor;
	public byte userType;
	public java.lang.String icon;
	public int isShowPortrait;
	public int isColorBack;
	public LivingFamilyInfo stFamilyInfo;
	public int profileLevel;
	public MaterialCate stCate;

	public CommentMsg() {
		this.userId = "";
		this.relativeTime = 0;
		this.nick = "";
		this.portrait = "";
		this.msg = "";
		this.color = "";
		this.nickColor = "";
		this.userType = 0;
		this.icon = "";
		this.isShowPortrait = 0;
		this.isColorBack = 0;
		this.stFamilyInfo = null;
		this.profileLevel = 0;
		this.stCate = null;
	}

	public CommentMsg(String userId, int relativeTime, String nick,
			String portrait, String msg, String color, String nickColor,
			byte userType, String icon, int isShowPortrait, int isColorBack,
			LivingFamilyInfo stFamilyInfo, int profileLevel, MaterialCate stCate) {
		this.userId = userId;
		this.relativeTime = relativeTime;
		this.nick = nick;
		this.portrait = portrait;
		this.msg = msg;
		this.color = color;
		this.nickColor = nickColor;
		this.userType = userType;
		this.icon = icon;
		this.isShowPortrait = isShowPortrait;
		this.isColorBack = isColorBack;
		this.stFamilyInfo = stFamilyInfo;
		this.profileLevel = profileLevel;
		this.stCate = stCate;
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		// Strings and structs are written only when they are non-null. The int and byte fields at
		// tags 1, 7, 9, 10 and 12 are written every time, even when they are zero.
		if (null != this.userId) {
			_os.write(this.userId, 0);
		}
		_os.write(this.relativeTime, 1);
		if (null != this.nick) {
			_os.write(this.nick, 2);
		}
		if (null != this.portrait) {
			_os.write(this.portrait, 3);
		}
		if (null != this.msg) {
			_os.write(this.msg, 4);
		}
		if (null != this.color) {
			_os.write(this.color, 5);
		}
		if (null != this.nickColor) {
			_os.write(this.nickColor, 6);
		}
		// userType is a byte, so it goes through the byte overload of write.
		_os.write(this.userType, 7);
		if (null != this.icon) {
			_os.write(this.icon, 8);
		}
		_os.write(this.isShowPortrait, 9);
		_os.write(this.isColorBack, 10);
		if (null != this.stFamilyInfo) {
			_os.write(this.stFamilyInfo, 11);
		}
		_os.write(this.profileLevel, 12);
		if (null != this.stCate) {
			_os.write(this.stCate, 13);
		}
	}

	@Override
	public void readFrom(JceInputStream _is) {
		this.userId = _is.readString(0, false);
		this.relativeTime = _is.read(this.relativeTime, 1, false);
		this.nick = _is.readString(2, false);
		this.portrait = _is.readString(3, false);
		this.msg = _is.readString(4, false);
		this.color = _is.readString(5, false);
		this.nickColor = _is.readString(6, false);
		// The current value is passed as the default, so it is kept when the tag is absent. For
		// example, an instance holding userType 3 that decodes data with no tag 7 still has
		// userType 3.
		this.userType = _is.read(this.userType, 7, false);
		this.icon = _is.readString(8, false);
		this.isShowPortrait = _is.read(this.isShowPortrait, 9, false);
		this.isColorBack = _is.read(this.isColorBack, 10, false);
		this.stFamilyInfo = ((LivingFamilyInfo) (_is.read(cache_stFamilyInfo,
				11, false)));
		this.profileLevel = _is.read(this.profileLevel, 12, false);
		this.stCate = ((MaterialCate) (_is.read(cache_stCate, 13, false)));
	}
}
