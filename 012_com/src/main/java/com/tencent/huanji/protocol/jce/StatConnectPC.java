/*
 * Encodes ten primitive fields under JCE tags 0 to 9 and reads them back as optional tags.
 * Declaration order differs from tag order: getPcListCostTime is declared fourth but travels as
 * tag 9, so it is written and read last. The tag numbers in writeTo and readFrom, not field
 * positions, decide the encoding.
 */
package com.tencent.huanji.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class StatConnectPC extends JceStruct
{
	public int scene;
	public byte connectType;
	public byte result;
	/**
	 * Carries tag 9, not tag 3. Tag 3 belongs to activePcNum.
	 */
	public long getPcListCostTime;
	public short activePcNum;
	public short SucPingNum;
	public long time;
	public long connectCostTime;
	public long connectStayTime;
	public byte closeResult;

	public StatConnectPC()
	{
	}

	/**
	 * Every field is primitive, so all ten tags are always written, zeros included.
	 */
	public void writeTo ( JceOutputStream jceOutputStream )
	{
		jceOutputStream.write ( scene, 0 );
		jceOutputStream.write ( connectType, 1 );
		jceOutputStream.write ( result, 2 );
		jceOutputStream.write ( activePcNum, 3 );
		jceOutputStream.write ( SucPingNum, 4 );
		jceOutputStream.write ( time, 5 );
		jceOutputStream.write ( connectCostTime, 6 );
		jceOutputStream.write ( connectStayTime, 7 );
		jceOutputStream.write ( closeResult, 8 );
		jceOutputStream.write ( getPcListCostTime, 9 );
	}

	/**
	 * Each read falls back to the field's current value, so on a no-arg instance any missing tag
	 * leaves that field at 0.
	 */
	public void readFrom ( JceInputStream jceInputStream )
	{
		scene = jceInputStream.read ( scene, 0, false );
		connectType = jceInputStream.read ( connectType, 1, false );
		result = jceInputStream.read ( result, 2, false );
		activePcNum = jceInputStream.read ( activePcNum, 3, false );
		SucPingNum = jceInputStream.read ( SucPingNum, 4, false );
		time = jceInputStream.read ( time, 5, false );
		connectCostTime = jceInputStream.read ( connectCostTime, 6, false );
		connectStayTime = jceInputStream.read ( connectStayTime, 7, false );
		closeResult = jceInputStream.read ( closeResult, 8, false );
		getPcListCostTime = jceInputStream.read ( getPcListCostTime, 9, false );
	}
	
	/**
	 * Argument order follows tag order, which puts getPcListCostTime last even though it is
	 * declared fourth.
	 */
	public StatConnectPC(int scene, byte connectType, byte result,
			short activePcNum, short SucPingNum, long time,
			long connectCostTime, long connectStayTime, byte closeResult,
			long getPcListCostTime) {
		this.scene = scene;
		this.connectType = connectType;
		this.result = result;
		this.activePcNum = activePcNum;
		this.SucPingNum = SucPingNum;
		this.time = time;
		this.connectCostTime = connectCostTime;
		this.connectStayTime = connectStayTime;
		this.closeResult = closeResult;
		this.getPcListCostTime = getPcListCostTime;
	}

}
