/*
 * Encodes an int errorId under JCE tag 0 and three strings under tags 1 to 3. writeTo always
 * writes the int but writes a string only when it is non-null, and readFrom reads all four tags as
 * optional.
 */
package com.tencent.huanji.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class StatDevProcessError extends JceStruct
{
	public int errorId;
	/**
	 * The string fields start as empty strings, so a default instance writes all four tags. The
	 * all-argument constructor copies nulls through, and a null makes writeTo drop that tag.
	 */
	public String errorDesc = "";
	public String device = "";
	public String version = "";

	public StatDevProcessError()
	{
	}

	public void writeTo ( JceOutputStream jceOutputStream )
	{
		jceOutputStream.write ( errorId, 0 );

		if ( null != this.errorDesc )
		{
			jceOutputStream.write ( errorDesc, 1 );
		}

		if ( null != this.device )
		{
			jceOutputStream.write ( device, 2 );
		}

		if ( null != this.version )
		{
			jceOutputStream.write ( version, 3 );
		}
	}

	/**
	 * readString is given no current value, so an absent string tag does not restore the
	 * empty-string default.
	 */
	public void readFrom ( JceInputStream jceInputStream )
	{
		errorId = jceInputStream.read ( errorId, 0, false );
		errorDesc = jceInputStream.readString ( 1, false );
		device = jceInputStream.readString ( 2, false );
		version = jceInputStream.readString ( 3, false );
	}

	
	
	public StatDevProcessError(int errorId, String errorDesc, String device,
			String version) {
		super();
		this.errorId = errorId;
		this.errorDesc = errorDesc;
		this.device = device;
		this.version = version;
	}

}
