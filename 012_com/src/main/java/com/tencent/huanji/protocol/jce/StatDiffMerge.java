/*
 * Encodes four numeric fields under JCE tags 0 to 3 and two strings under tags 4 and 5. The
 * numbers are always written, while each string is written only when non-null. All six tags are
 * optional when read.
 */
package com.tencent.huanji.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class StatDiffMerge extends JceStruct
{
	public byte isSelf;
	public long appId;
	public long apkId;
	public byte errorCode;
	/**
	 * The empty-string defaults keep tags 4 and 5 present for a no-arg instance. A null passed
	 * through the all-argument constructor causes writeTo to omit that tag.
	 */
	public String failDesc = "";
	public String localApkManifestMd5 = "";

	public StatDiffMerge()
	{
	}

	public void writeTo ( JceOutputStream jceOutputStream )
	{
		jceOutputStream.write ( isSelf, 0 );
		jceOutputStream.write ( appId, 1 );
		jceOutputStream.write ( apkId, 2 );
		jceOutputStream.write ( errorCode, 3 );

		if ( null != this.failDesc )
		{
			jceOutputStream.write ( failDesc, 4 );
		}

		if ( null != this.localApkManifestMd5 )
		{
			jceOutputStream.write ( localApkManifestMd5, 5 );
		}
	}

	/**
	 * Tags 0 to 3 fall back to the fields' current values. Tags 4 and 5 go through readString,
	 * which gets no fallback, so the empty-string defaults are not kept for a missing tag.
	 */
	public void readFrom ( JceInputStream jceInputStream )
	{
		isSelf = jceInputStream.read ( isSelf, 0, false );
		appId = jceInputStream.read ( appId, 1, false );
		apkId = jceInputStream.read ( apkId, 2, false );
		errorCode = jceInputStream.read ( errorCode, 3, false );
		failDesc = jceInputStream.readString ( 4, false );
		localApkManifestMd5 = jceInputStream.readString ( 5, false );
	}

	
	
	public StatDiffMerge(byte isSelf, long appId, long apkId, byte errorCode,
			String failDesc, String localApkManifestMd5) {
		super();
		this.isSelf = isSelf;
		this.appId = appId;
		this.apkId = apkId;
		this.errorCode = errorCode;
		this.failDesc = failDesc;
		this.localApkManifestMd5 = localApkManifestMd5;
	}

}
