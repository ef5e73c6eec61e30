/*
 * Encodes six short counters and a boolean under JCE tags 0 to 6, in declaration order. Every
 * field is primitive, so writeTo always emits all seven tags. readFrom reads each one as optional,
 * using the field's current value as the fallback.
 */
package com.tencent.huanji.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class StatDownloadManageAction extends JceStruct
{
	public short parseOneNum;
	public short continueOneNum;
	public short parseAllNum;
	public short continueAllNum;
	public short dragDelNum;
	public short installNum;
	public boolean installAll;

	/**
	 * installAll starts true. When a stream without tag 6 is read into a fresh instance, it stays
	 * true while the counters remain 0.
	 */
	public StatDownloadManageAction()
	{
		installAll = true;
	}

	public void writeTo ( JceOutputStream jceOutputStream )
	{
		jceOutputStream.write ( parseOneNum, 0 );
		jceOutputStream.write ( continueOneNum, 1 );
		jceOutputStream.write ( parseAllNum, 2 );
		jceOutputStream.write ( continueAllNum, 3 );
		jceOutputStream.write ( dragDelNum, 4 );
		jceOutputStream.write ( installNum, 5 );
		jceOutputStream.write ( installAll, 6 );
	}

	public void readFrom ( JceInputStream jceInputStream )
	{
		parseOneNum = jceInputStream.read ( parseOneNum, 0, false );
		continueOneNum = jceInputStream.read ( continueOneNum, 1, false );
		parseAllNum = jceInputStream.read ( parseAllNum, 2, false );
		continueAllNum = jceInputStream.read ( continueAllNum, 3, false );
		dragDelNum = jceInputStream.read ( dragDelNum, 4, false );
		installNum = jceInputStream.read ( installNum, 5, false );
		installAll = jceInputStream.read ( installAll, 6, false );
	}

	
	
	/**
	 * Unlike the no-arg constructor, nothing is defaulted here. installAll is exactly the
	 * argument, and the six counters are copied in tag order 0 to 5.
	 */
	public StatDownloadManageAction(short parseOneNum, short continueOneNum,
			short parseAllNum, short continueAllNum, short dragDelNum,
			short installNum, boolean installAll) {
		super();
		this.parseOneNum = parseOneNum;
		this.continueOneNum = continueOneNum;
		this.parseAllNum = parseAllNum;
		this.continueAllNum = continueAllNum;
		this.dragDelNum = dragDelNum;
		this.installNum = installNum;
		this.installAll = installAll;
	}

	
}
