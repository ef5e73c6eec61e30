/*
 * Holds a result code, starting at zero, and an items field.
 */
package com.tencent.huanji.net;

import java.util.ArrayList;

public class ReturnValue {

	private int resultCode;
	private ArrayList items;
	
	public ReturnValue()
	{
		this.items = new ArrayList();
		this.resultCode = 0;
		this.items = null;
	}
}
