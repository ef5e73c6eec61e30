/*
 * Mutable holder for one status code, which starts at 4 when created.
 */
package com.tencent.huanji.switchphone;

public class BussinessEngine$RestoreState {
	public int status = 4;
}
