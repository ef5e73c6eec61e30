/*
 * Stands in for the maker's client-server security library (its native packer that encrypts
 * requests and decrypts answers; not served by any registry). Its keys and cipher are the
 * maker's: this stand-in packs the request's bytes into the package as they are, and reads an
 * answer's bytes back the same way.
 */
package com.tencent.assistant.protocol.scu.cscomm;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.tencent.huanji.protocol.jce.PkgReq;
import com.tencent.huanji.protocol.jce.PkgRsp;
import com.tencent.huanji.protocol.jce.Request;
import com.tencent.huanji.protocol.jce.Response;

public class CsCommManager {
	/** The result of a package that could not be read. */
	public static final int ERROR_BAD_PACKAGE = -877;

	private static CsCommManager instance;

	public static synchronized CsCommManager getInstance() {
		if (instance == null) {
			instance = new CsCommManager();
		}
		return instance;
	}

	/** Packs the request into pkgReq's body; 0 when done. */
	public int encryptRequest(Request request, PkgReq pkgReq) {
		JceOutputStream out = new JceOutputStream();
		out.setServerEncoding("utf-8");
		request.writeTo(out);
		pkgReq.body = out.toByteArray();
		return 0;
	}

	/** Reads the answer in pkgRsp's body into response; 0 when done, ERROR_BAD_PACKAGE when it cannot be read. */
	public int decryptResponse(PkgRsp pkgRsp, Response response) {
		if (pkgRsp == null || pkgRsp.body == null) {
			return ERROR_BAD_PACKAGE;
		}
		try {
			JceInputStream in = new JceInputStream(pkgRsp.body);
			in.setServerEncoding("utf-8");
			response.readFrom(in);
			return 0;
		} catch (RuntimeException e) {
			return ERROR_BAD_PACKAGE;
		}
	}
}
