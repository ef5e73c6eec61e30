/*
 * Encodes scene, costTime and netType under JCE tags 0, 1 and 2. All three are always written, and
 * each is read as an optional tag that keeps the current value when absent.
 */
package com.tencent.huanji.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class StatCostTime extends JceStruct
{

	public int scene;
	public long costTime;
	public int netType;

	public StatCostTime()
	{
	}

	public void writeTo ( JceOutputStream jceOutputStream )
	{
		jceOutputStream.write ( scene, 0 );
		jceOutputStream.write ( costTime, 1 );
		jceOutputStream.write ( netType, 2 );
	}

	public void readFrom ( JceInputStream jceInputStream )
	{
		scene = jceInputStream.read ( scene, 0, false );
		costTime = jceInputStream.read ( costTime, 1, false );
		netType = jceInputStream.read ( netType, 2, false );
	}

	/**
	 * Arguments follow tag order 0 to 2, and each is copied unchanged into its field.
	 */
	public StatCostTime(int scene, long costTime, int netType) {
		super();
		this.scene = scene;
		this.costTime = costTime;
		this.netType = netType;
	}

}
