package com.tencent.huanji.protocol;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.tencent.huanji.protocol.jce.PkgRsp;
import com.tencent.huanji.protocol.jce.Response;
import com.tencent.huanji.protocol.jce.RspHead;

import org.junit.Test;

/** A server answer read back through the phone-switch protocol's own decoding keeps its head's result code. */
public class ProtocolPackageResponseHeadTest
{
	@Test
	public void anAnswerWithAFailedHeadReadsBackItsResultCode()
	{
		RspHead head = new RspHead();
		head.ret = -13;
		head.csTicketState = 2;
		head.svrTimestamp = 1700000000L;
		PkgRsp pkgRsp = new PkgRsp();
		pkgRsp.body = ProtocolPackage.encodeStruct(new Response(head, new byte[] { 7, 8 }));

		SoPackageResult result = ProtocolPackage.toDecryptedResult(ProtocolPackage.decodePkgRsp(ProtocolPackage.encodeStruct(pkgRsp)));

		assertEquals(0, result.errorCode);
		Response response = (Response) result.data;
		assertEquals(-13, response.head.ret);
		assertEquals(2, response.head.csTicketState);
		assertEquals(1700000000L, response.head.svrTimestamp);
		assertArrayEquals(new byte[] { 7, 8 }, response.body);
	}
}
