/*
 * Encodes five long values under JCE tags 0 to 4, in declaration order. All fields are primitive,
 * so writeTo always emits every tag. readFrom reads each tag as optional and keeps the field's
 * current value when its tag is missing.
 */
package com.tencent.huanji.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class StatDevicePerformance extends JceStruct
{
	public long bootCostTime;
	public long sdCardSize;
	public long memorySize;
	public long remainsdCardSize;
	public long time;

	public StatDevicePerformance()
	{
	}

	public void writeTo ( JceOutputStream jceOutputStream )
	{
		jceOutputStream.write ( bootCostTime, 0 );
		jceOutputStream.write ( sdCardSize, 1 );
		jceOutputStream.write ( memorySize, 2 );
		jceOutputStream.write ( remainsdCardSize, 3 );
		jceOutputStream.write ( time, 4 );
	}

	public void readFrom ( JceInputStream jceInputStream )
	{
		bootCostTime = jceInputStream.read ( bootCostTime, 0, false );
		sdCardSize = jceInputStream.read ( sdCardSize, 1, false );
		memorySize = jceInputStream.read ( memorySize, 2, false );
		remainsdCardSize = jceInputStream.read ( remainsdCardSize, 3, false );
		time = jceInputStream.read ( time, 4, false );
	}
	
	/**
	 * Copies each argument into its field in tag order. There are no defaults to override, so a
	 * no-arg instance simply writes five zeros.
	 */
	public StatDevicePerformance(long bootCostTime, long sdCardSize,
			long memorySize, long remainsdCardSize, long time) {
		this.bootCostTime = bootCostTime;
		this.sdCardSize = sdCardSize;
		this.memorySize = memorySize;
		this.remainsdCardSize = remainsdCardSize;
		this.time = time;
	}

	
}
