/*
 * Encodes six numeric fields and a string under JCE tags 0 to 6. Unlike its sibling structs,
 * readFrom marks every tag as required, so decoding a stream that lacks any of the seven tags
 * makes the stream throw instead of falling back to current values. writeTo writes all seven with
 * no null checks.
 */
package com.tencent.huanji.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class StatCSChannelData extends JceStruct
{
	public int type;
	public int layerType;
	public int behaviorType;
	public int behavior;
	public long timeStamp;
	public int requestId;
	/**
	 * extra starts as an empty string, so a default instance has a value to write under tag 6.
	 */
	public String extra = "";

	public StatCSChannelData()
	{
	}

	public void writeTo ( JceOutputStream jceOutputStream )
	{
		jceOutputStream.write ( type, 0 );
		jceOutputStream.write ( layerType, 1 );
		jceOutputStream.write ( behaviorType, 2 );
		jceOutputStream.write ( behavior, 3 );
		jceOutputStream.write ( timeStamp, 4 );
		jceOutputStream.write ( requestId, 5 );

		jceOutputStream.write ( extra, 6 );
	}

	/**
	 * Each read passes true for isRequire, so a missing tag throws an error rather than leaving
	 * the field unchanged.
	 */
	public void readFrom ( JceInputStream jceInputStream )
	{
		type = jceInputStream.read ( type, 0, true );
		layerType = jceInputStream.read ( layerType, 1, true );
		behaviorType = jceInputStream.read ( behaviorType, 2, true );
		behavior = jceInputStream.read ( behavior, 3, true );
		timeStamp = jceInputStream.read ( timeStamp, 4, true );
		requestId = jceInputStream.read ( requestId, 5, true );

		extra = jceInputStream.readString ( 6, true );
	}
	
	public StatCSChannelData(int type, int layerType, int behaviorType, int behavior, long timeStamp,
			int requestId, String extra) {
		this.type = type;
		this.layerType = layerType;
		this.behaviorType = behaviorType;
		this.behavior = behavior;
		this.timeStamp = timeStamp;
		this.requestId = requestId;
		this.extra = extra;
	}
	

}
