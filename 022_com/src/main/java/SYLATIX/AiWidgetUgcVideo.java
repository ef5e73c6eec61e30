/*
 * Describes one user-made video as a JCE struct using tags 0 to 17, with tag 14 unused. It holds
 * the id, dimensions, state, duration, playback and cover info, several keys, and the uploader's
 * uin and nickname. Only strVideoId at tag 0 is required when reading. writeTo always writes tag 0
 * and every numeric field, and skips each later string that is null.
 */
package SYLATIX;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * UGC视频
 */
public final class AiWidgetUgcVideo extends JceStruct
{
	/**
	 * id
	 */
	public String strVideoId = "";

	/**
	 * 上传应用id
	 */
	public int iAppId = 0;

	/**
	 * 视频宽度
	 */
	public int iVideoWidth = 0;

	/**
	 * 视频高度
	 */
	public int iVideoHeight = 0;

	/**
	 * 操作掩码
	 */
	public int iOperateMask = 0;

	/**
	 * 视频状态
	 */
	public int iVideoState = 0;

	/**
	 * 视频时长,单位毫秒
	 */
	public long uiDurationTimeMs = 0;

	/**
	 * 播放地址
	 */
	public String strVideoUrl = "";

	/**
	 * 封面图片地址
	 */
	public String strCoverImgUrl = "";

	/**
	 * 封面图片宽度
	 */
	public int iCoverWidth = 0;

	/**
	 * 封面图片高度
	 */
	public int iCoverHeight = 0;

	/**
	 * 原始key
	 */
	public String strOrgKey = "";

	/**
	 * 当前key
	 */
	public String strCurKey = "";

	/**
	 * cid
	 */
	public String strCid = "";

	/**
	 * UGC key
	 */
	public String strUgcKey = "";

	/**
	 * uin
	 */
	public long lUin = 0;

	/**
	 * 昵称
	 */
	public String strNick = "";

	public AiWidgetUgcVideo()
	{
	}

	public void writeTo(JceOutputStream _os) 
	{
		// Tag 0 is written without a null check and readFrom requires it, so strVideoId must be
		// non-null before writeTo.
		_os.write(strVideoId, 0);
		_os.write(iAppId, 1);
		_os.write(iVideoWidth, 2);
		_os.write(iVideoHeight, 3);
		_os.write(iOperateMask, 4);
		_os.write(iVideoState, 5);
		// Duration is a long in milliseconds; a 90-second clip is stored as 90000.
		_os.write(uiDurationTimeMs, 6);
		if (null != strVideoUrl) {
			_os.write(strVideoUrl, 7);
		}
		if (null != strCoverImgUrl) {
			_os.write(strCoverImgUrl, 8);
		}
		_os.write(iCoverWidth, 9);
		_os.write(iCoverHeight, 10);
		if (null != strOrgKey) {
			_os.write(strOrgKey, 11);
		}
		if (null != strCurKey) {
			_os.write(strCurKey, 12);
		}
		if (null != strCid) {
			_os.write(strCid, 13);
		}
		// Tag 14 is skipped on both sides, so strUgcKey sits at 15; readFrom's tag has to stay in
		// step with this one.
		if (null != strUgcKey) {
			_os.write(strUgcKey, 15);
		}
		_os.write(lUin, 16);
		if (null != strNick) {
			_os.write(strNick, 17);
		}
	}

	public void readFrom(JceInputStream _is)
	{
		// Numeric fields absent from the stream keep their prior value, because that value is
		// passed in as the default.
		this.strVideoId = _is.readString(0, true);
		this.iAppId = _is.read(iAppId, 1, false);
		this.iVideoWidth = _is.read(iVideoWidth, 2, false);
		this.iVideoHeight = _is.read(iVideoHeight, 3, false);
		this.iOperateMask = _is.read(iOperateMask, 4, false);
		this.iVideoState = _is.read(iVideoState, 5, false);
		this.uiDurationTimeMs = _is.read(uiDurationTimeMs, 6, false);
		this.strVideoUrl = _is.readString(7, false);
		this.strCoverImgUrl = _is.readString(8, false);
		this.iCoverWidth = _is.read(iCoverWidth, 9, false);
		this.iCoverHeight = _is.read(iCoverHeight, 10, false);
		this.strOrgKey = _is.readString(11, false);
		this.strCurKey = _is.readString(12, false);
		this.strCid = _is.readString(13, false);
		this.strUgcKey = _is.readString(15, false);
		this.lUin = _is.read(lUin, 16, false);
		this.strNick = _is.readString(17, false);
	}

}
