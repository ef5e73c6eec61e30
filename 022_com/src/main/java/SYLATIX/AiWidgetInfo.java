/*
 * Holds one AI widget's full profile as a JCE struct using tags 0 to 23. It nests AiWidgetFile,
 * AiWidgetBabaInfo and AiWidgetHealthInfo structs and two string-keyed maps. writeTo emits every
 * primitive field and skips any null reference field, so that tag is left out of the stream.
 * readFrom walks the same tags in ascending order and requires only tag 0. The static cache_
 * fields are templates, shared by every instance, that tell the reader which type to decode for
 * each nested tag.
 */
package SYLATIX;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.HashMap;
import java.util.Map;

public final class AiWidgetInfo extends JceStruct
{
	public int iAiWidgetId = 0;

	public String strAiWidgetName = "";

	public int iPhase = 0;

	public int iLevel = 0;

	public int iScore = 0;

	public int iState = 0;

	public int iReserve = 0;

	/**
	 * 模型标识
	 */
	public String strModelKey = "";

	/**
	 * 模型文件信息
	 */
	public AiWidgetFile stModelFile = null;

	/**
	 * 图片信息列表
	 */
	public Map<String, AiWidgetFile> mapImage = null;

	/**
	 * 扩展
	 */
	public Map<String, String> mapExtInfo = null;

	public int iShowAiWidget = 0;

	public int iFoodAmount = 0;

	public int iLearnedWords = 0;

	/**
	 * 展示缩放比例
	 */
	public double fDisplayScale = 0;

	/**
	 * 最后一次装扮的保存时间
	 */
	public long lCustomSaveTime = 0;

	/**
	 * Ai形象的生日
	 */
	public long lBirthTime = 0;

	/**
	 * Ai形象的智商
	 */
	public int iIQ = 0;

	/**
	 * AiWidget的头像展示信息
	 */
	public AiWidgetFile stAiWidgetAvatar = null;

	/**
	 * 魅力值
	 */
	public int iCharm = 0;

	/**
	 * 宝宝信息
	 */
	public AiWidgetBabaInfo stBaba = null;

	/**
	 * 健康信息
	 */
	public AiWidgetHealthInfo stHealth = null;

	/**
	 * 技能点
	 */
	public int iSkill = 0;

	/**
	 * 经验值类型
	 */
	public String strExpLevelType = "";

	public AiWidgetInfo()
	{
	}

	public void writeTo(JceOutputStream _os) 
	{
		// Tag 0 is the only field readFrom marks as required, so a stream without it fails to
		// decode; it has to stay written unconditionally.
		_os.write(iAiWidgetId, 0);
		// Null strings, structs and maps are skipped rather than written, so the reader sees that
		// tag as absent.
		if (null != strAiWidgetName) {
			_os.write(strAiWidgetName, 1);
		}
		_os.write(iPhase, 2);
		_os.write(iLevel, 3);
		_os.write(iScore, 4);
		_os.write(iState, 5);
		_os.write(iReserve, 6);
		if (null != strModelKey) {
			_os.write(strModelKey, 7);
		}
		if (null != stModelFile) {
			_os.write(stModelFile, 8);
		}
		if (null != mapImage) {
			_os.write(mapImage, 9);
		}
		if (null != mapExtInfo) {
			_os.write(mapExtInfo, 10);
		}
		_os.write(iShowAiWidget, 11);
		_os.write(iFoodAmount, 12);
		_os.write(iLearnedWords, 13);
		// fDisplayScale is sent as a double at tag 14, and readFrom reads it back as a double at
		// the same tag, so both sides must keep that type.
		_os.write(fDisplayScale, 14);
		_os.write(lCustomSaveTime, 15);
		_os.write(lBirthTime, 16);
		_os.write(iIQ, 17);
		if (null != stAiWidgetAvatar) {
			_os.write(stAiWidgetAvatar, 18);
		}
		_os.write(iCharm, 19);
		if (null != stBaba) {
			_os.write(stBaba, 20);
		}
		if (null != stHealth) {
			_os.write(stHealth, 21);
		}
		_os.write(iSkill, 22);
		if (null != strExpLevelType) {
			_os.write(strExpLevelType, 23);
		}
	}

	/**
	 * Template only: it tells the reader which struct type tag 8 holds.
	 */
	static AiWidgetFile cache_stModelFile = new AiWidgetFile();

	static Map<String, AiWidgetFile> cache_mapImage = new HashMap<String, AiWidgetFile>();
	static {
		String vkey0 = "";
		AiWidgetFile vval0 = new AiWidgetFile();
		cache_mapImage.put(vkey0, vval0);
	}

	static Map<String, String> cache_mapExtInfo = new HashMap<String, String>();
	static {
		String vkey0 = "";
		String vval0 = "";
		cache_mapExtInfo.put(vkey0, vval0);
	}

	static AiWidgetFile cache_stAiWidgetAvatar = new AiWidgetFile();

	static AiWidgetBabaInfo cache_stBaba = new AiWidgetBabaInfo();

	static AiWidgetHealthInfo cache_stHealth = new AiWidgetHealthInfo();

	public void readFrom(JceInputStream _is)
	{
		// Reads follow the writer's tag order. Each primitive read passes the current field value
		// as the default, so an absent optional tag keeps it.
		this.iAiWidgetId = _is.read(iAiWidgetId, 0, true);
		this.strAiWidgetName = _is.readString(1, false);
		this.iPhase = _is.read(iPhase, 2, false);
		this.iLevel = _is.read(iLevel, 3, false);
		this.iScore = _is.read(iScore, 4, false);
		this.iState = _is.read(iState, 5, false);
		this.iReserve = _is.read(iReserve, 6, false);
		this.strModelKey = _is.readString(7, false);
		// Casts the decoded struct back from the template's type; tag and template must match
		// writeTo's tag 8.
		this.stModelFile = (AiWidgetFile)_is.read(cache_stModelFile, 8, false);
		// The map cast is unchecked; it relies on cache_mapImage carrying String keys and
		// AiWidgetFile values.
		this.mapImage = (Map<String, AiWidgetFile>)_is.read(cache_mapImage, 9, false);
		this.mapExtInfo = (Map<String, String>)_is.read(cache_mapExtInfo, 10, false);
		this.iShowAiWidget = _is.read(iShowAiWidget, 11, false);
		this.iFoodAmount = _is.read(iFoodAmount, 12, false);
		this.iLearnedWords = _is.read(iLearnedWords, 13, false);
		this.fDisplayScale = _is.read(fDisplayScale, 14, false);
		this.lCustomSaveTime = _is.read(lCustomSaveTime, 15, false);
		this.lBirthTime = _is.read(lBirthTime, 16, false);
		this.iIQ = _is.read(iIQ, 17, false);
		this.stAiWidgetAvatar = (AiWidgetFile)_is.read(cache_stAiWidgetAvatar, 18, false);
		this.iCharm = _is.read(iCharm, 19, false);
		this.stBaba = (AiWidgetBabaInfo)_is.read(cache_stBaba, 20, false);
		this.stHealth = (AiWidgetHealthInfo)_is.read(cache_stHealth, 21, false);
		this.iSkill = _is.read(iSkill, 22, false);
		this.strExpLevelType = _is.readString(23, false);
	}

}
