/*
 * Builds the binary request packets for uploading group pictures over HTTP: a redirect request, a
 * file command carrying the file's metadata, and a file-data packet carrying one slice of the
 * picture. Each public encoder lays out a plain prefix (a URL, or host IP, port and URL), encrypts
 * the remaining fields with the caller's serverKey through Cryptor, and joins the two. It then
 * hands the result to buildPacket, which wraps it in a GroupPicMsg. encode serializes that message
 * as a 21-byte header, the body, and a one-byte tail marker.
 */
package com.tencent.mobileqq.transfile.group;

import com.tencent.mobileqq.utils.httputils.PkgTools;
import com.tencent.qphone.base.util.Cryptor;

public class GroupPicMsgPkger {
	public static final short VERSION = 0X30;
	public static final short HTTP_POST_REDIRECT = 0X60;
	public static final short HTTP_POST_REDIRECT_RESP = 0X61;
	public static final short HTTP_POST_FILECMD = 0X62;
	public static final short HTTP_POST_FILECMP_RESP = 0X63;
	public static final short HTTP_SEND_FileDataCmd = 0x64;
	public static final short HTTP_SEND_FileDataCmdResp = 0x65;
	/**
	 * Seven zero bytes placed in header bytes 14 to 20 of every packet built here.
	 */
	public static final byte[] RESERVED = new byte[] { 0, 0, 0, 0, 0, 0, 0 };
	/**
	 * Fixed overhead added to each payload: the 21-byte header plus the 1-byte tail that encode
	 * writes.
	 */
	public static final short PKG_HEAD_LEN = 22;
	public GroupPicMsgPkger() {

	}

	/**
	 * Produces a redirect packet whose payload is the length-prefixed API URL in the clear,
	 * followed by the encrypted group code, uin and caller body.
	 */
	public byte[] encodeRedirect(long seqNo, short subCMd, short apiLen,
			byte[] api, byte[] serverKey, long groupCode, long uin, byte[] body) {
		int bodyLen = 0;
		// The buffer is sized from apiLen but filled from api.length, so the two are expected to
		// be equal.
		byte[] rawBody = new byte[apiLen + 2];
		/**
		 * http URL
		 */
		PkgTools.Word2Byte(rawBody, 0, apiLen); // http url长度
		PkgTools.copyData(rawBody, 2, api, api.length); // http URL内容
		bodyLen += rawBody.length;

		/**
		 * 群号+uin+外部传递的body
		 */
		byte[] enc = new byte[8 + body.length];
		PkgTools.DWord2Byte(enc, 0, groupCode); // 群号
		PkgTools.DWord2Byte(enc, 4, uin); // 发送者QQ号
		PkgTools.copyData(enc, 8, body, body.length); // body 体

		/**
		 * encrypt group code ,selfuin, body
		 */
		byte[] encRsp = new Cryptor().encrypt(enc, serverKey);

		/**
		 * 总配置
		 */
		byte[] ret = new byte[rawBody.length + encRsp.length];
		PkgTools.copyData(ret, 0, rawBody, rawBody.length);
		bodyLen = rawBody.length;
		PkgTools.copyData(ret, bodyLen, encRsp, encRsp.length);

		// For example, apiLen 10 gives a 12-byte prefix; with 48 bytes of ciphertext, ret is 60
		// bytes and the packet is 82. The total is narrowed to a 16-bit short.
		byte[] pidata = buildPacket(VERSION, (short) (ret.length + PKG_HEAD_LEN), HTTP_POST_REDIRECT, subCMd, seqNo, (byte)1, RESERVED, ret);
		return pidata;
	}

	/**
	 * Produces a file-command packet: host, port and URL in the clear, then the encrypted type,
	 * size, id, MD5, name and extension.
	 */
	public byte[] encodeFileCmd(long seqNo, short subCMd, byte[] serverKey,
			long hostIp, short port, byte[] URL, short fileType, long fileSize,
			long fileId, byte[] md5Content, short nameLen, byte[] fileName,
			short fileExtLen, byte[] fileExt) {
		int bodyLen = 0;
		// 4-byte host IP at offset 0, 2-byte port at 4, URL from 6.
		byte[] rawBody = new byte[URL.length + 6];
		/**
		 * 主机IP+端口+URL
		 */
		PkgTools.DWord2Byte(rawBody, 0, hostIp);
		PkgTools.Word2Byte(rawBody, 4, port);
		PkgTools.copyData(rawBody, 6, URL, URL.length);
		bodyLen += rawBody.length;

		/**
		 * 文件类型+文件大小+文件ID+md5+文件名+扩展名
		 */
		byte[] enc = new byte[10 + fileName.length + 2 + md5Content.length
				+ fileExt.length + 2];
		PkgTools.Word2Byte(enc, 0, fileType); // 群图类型
		PkgTools.DWord2Byte(enc, 2, fileSize);
		PkgTools.DWord2Byte(enc, 6, fileId);

		PkgTools.copyData(enc, 10, md5Content, md5Content.length);

		bodyLen = 10 + md5Content.length;
		// nameLen is written as passed and is not checked against fileName.length; the same holds
		// for fileExtLen.
		PkgTools.Word2Byte(enc, bodyLen, nameLen);
		bodyLen += 2;
		PkgTools.copyData(enc, bodyLen, fileName, fileName.length);
		bodyLen += fileName.length;
		PkgTools.Word2Byte(enc, bodyLen, fileExtLen);
		bodyLen += 2;
		PkgTools.copyData(enc, bodyLen, fileExt, fileExt.length);

		/**
		 * encrypt file info
		 */
		byte[] encRsp = new Cryptor().encrypt(enc, serverKey);

		/**
		 * 总配置
		 */
		byte[] ret = new byte[rawBody.length + encRsp.length];
		PkgTools.copyData(ret, 0, rawBody, rawBody.length);
		bodyLen = rawBody.length;
		PkgTools.copyData(ret, bodyLen, encRsp, encRsp.length);

		byte[] pidata = buildPacket(VERSION, (short) (ret.length + PKG_HEAD_LEN), HTTP_POST_FILECMD,
				subCMd, seqNo, (byte)1, RESERVED, ret);
		return pidata;
	}

	/**
	 * Produces a packet carrying one picture slice, with the same clear host, port and URL prefix
	 * as encodeFileCmd.
	 */
	public byte[] encodeFileData(long seqNo, short subCMd, byte[] serverKey,
			long hostIp, short port, byte[] URL, short fileType,
			short sliceIndex, byte[] slicePic) {
		int bodyLen = 0;
		byte[] rawBody = new byte[URL.length + 6];
		/**
		 * 主机IP+端口+URL
		 */
		PkgTools.DWord2Byte(rawBody, 0, hostIp);
		PkgTools.Word2Byte(rawBody, 4, port);
		PkgTools.copyData(rawBody, 6, URL, URL.length);
		bodyLen += rawBody.length;

		/**
		 * 文件分片
		 */
		byte[] enc = new byte[2 + 2 + 2 + slicePic.length]; // 文件分片类型(长度
															// 2)	+ 文件片号(长度
															// 2) +
															// 图片长度(长度2) +
															// 数据
		PkgTools.Word2Byte(enc, 0, fileType);
		PkgTools.Word2Byte(enc, 2, sliceIndex);
		// The slice length comes from slicePic itself, narrowed to 16 bits.
		PkgTools.Word2Byte(enc, 4, (short) slicePic.length);

		PkgTools.copyData(enc, 6, slicePic, slicePic.length);

		/**
		 * encrypt slice data
		 */
		byte[] encRsp = new Cryptor().encrypt(enc, serverKey);

		/**
		 * 总配置
		 */
		byte[] ret = new byte[rawBody.length + encRsp.length];
		PkgTools.copyData(ret, 0, rawBody, rawBody.length);
		bodyLen = rawBody.length;
		PkgTools.copyData(ret, bodyLen, encRsp, encRsp.length);

		byte[] pidata = buildPacket(VERSION, (short) (ret.length + PKG_HEAD_LEN), HTTP_SEND_FileDataCmd,
				subCMd, seqNo, (byte)1, RESERVED, ret);
		return pidata;
	}

	/**
	 * A null or empty body is stored as null with length 0. The header gets the total length
	 * computed by the caller, and the message is then serialized by encode.
	 */
	private byte[] buildPacket(short verstion, short length, int command, int subCmd, long seno,
			byte subserviceId, byte[] reserveredData, byte[] bodyData) {
		GroupPicMsg src = new GroupPicMsg();
		if ((bodyData == null) || (bodyData.length <= 0))
			src.setBody(null, 0);
		else {
			src.setBody(bodyData, bodyData.length);
		}
		src.setHeader(verstion, length, (short) command,
				(short) subCmd, seno, subserviceId, reserveredData);
		return encode(src);
	}

	/**
	 * The output array is exactly pkg.length bytes. A leading byte 5 is followed by cmd, length,
	 * seqNo and subCmd as 2-byte words at offsets 1 to 7, then id as 4 bytes at 9 and flag at 13.
	 */
	public byte[] encode(GroupPicMsg pkg) {
		byte[] tmpBody = new byte[pkg.length];
		tmpBody[0] = 5;
		PkgTools.Word2Byte(tmpBody, 1, pkg.cmd);
		PkgTools.Word2Byte(tmpBody, 3, pkg.length);
		PkgTools.Word2Byte(tmpBody, 5, pkg.seqNo);
		PkgTools.Word2Byte(tmpBody, 7, pkg.subCmd);
		PkgTools.DWord2Byte(tmpBody, 9, pkg.id);
		tmpBody[13] = pkg.flag;
		PkgTools.copyData(tmpBody, 14, pkg.reserved, 7);
		// body starts after the 21-byte header
		for (int i = 0; i < pkg.body.length; i++) {
			tmpBody[i + 21] = pkg.body[i];
		}
		// tail marker
		tmpBody[pkg.length - 1] = 3;
		return tmpBody;
	}
}
