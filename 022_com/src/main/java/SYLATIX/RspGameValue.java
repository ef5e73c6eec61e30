/*
 * Returns game counters for a user and their AI widget as ten ints at tags 0 to 9, plus a widget
 * id string at tag 10. Every tag is optional when reading, so a stream with fewer tags still
 * decodes and the rest keep their prior values. writeTo always writes the ten ints and writes the
 * id only when it is non-null.
 */
package SYLATIX;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class RspGameValue extends JceStruct
{
	/**
	 * 显示的星星数值
	 */
	public int iStar = 0;

	/**
	 * 用户自身的积分
	 */
	public int iUserScore = 0;

	/**
	 * 宝宝的游戏分数
	 */
	public int iAiWidgetScore = 0;

	/**
	 * 宝宝的饱食度
	 */
	public int iAiWidgetFoodAmount = 0;

	/**
	 * 用户的智商
	 */
	public int iUserIQ = 0;

	/**
	 * 宝宝的智商
	 */
	public int iAiWidgetIQ = 0;

	/**
	 * 宝宝的成长值
	 */
	public int iAiWidgetUpgrade = 0;

	/**
	 * 用户的成长值
	 */
	public int iUserUpgrade = 0;

	/**
	 * 用户的技能点
	 */
	public int iUserSkillPoint = 0;

	/**
	 * 用户的魅力值
	 */
	public int iCharm = 0;

	/**
	 * aiwidget的id
	 */
	public String strAiWidgetId = "";

	public RspGameValue()
	{
	}

	public void writeTo(JceOutputStream _os) 
	{
		_os.write(iStar, 0);
		_os.write(iUserScore, 1);
		_os.write(iAiWidgetScore, 2);
		_os.write(iAiWidgetFoodAmount, 3);
		_os.write(iUserIQ, 4);
		_os.write(iAiWidgetIQ, 5);
		_os.write(iAiWidgetUpgrade, 6);
		_os.write(iUserUpgrade, 7);
		_os.write(iUserSkillPoint, 8);
		_os.write(iCharm, 9);
		// strAiWidgetId is the only reference field here, so it is the only one guarded against
		// null.
		if (null != strAiWidgetId) {
			_os.write(strAiWidgetId, 10);
		}
	}

	public void readFrom(JceInputStream _is)
	{
		// Each int read passes its current value as the default, so absent tags leave earlier
		// values in place.
		this.iStar = _is.read(iStar, 0, false);
		this.iUserScore = _is.read(iUserScore, 1, false);
		this.iAiWidgetScore = _is.read(iAiWidgetScore, 2, false);
		this.iAiWidgetFoodAmount = _is.read(iAiWidgetFoodAmount, 3, false);
		this.iUserIQ = _is.read(iUserIQ, 4, false);
		this.iAiWidgetIQ = _is.read(iAiWidgetIQ, 5, false);
		this.iAiWidgetUpgrade = _is.read(iAiWidgetUpgrade, 6, false);
		this.iUserUpgrade = _is.read(iUserUpgrade, 7, false);
		this.iUserSkillPoint = _is.read(iUserSkillPoint, 8, false);
		this.iCharm = _is.read(iCharm, 9, false);
		this.strAiWidgetId = _is.readString(10, false);
	}

}
