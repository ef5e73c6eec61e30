/*
 * Contract for sending a report identified by a one-byte id with raw byte data.
 */
package com.tencent.huanji.st;

public interface ILogger{
	void sendReport(byte id, byte[] data);
}
