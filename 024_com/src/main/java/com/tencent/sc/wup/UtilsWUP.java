/*
 * Fetches cooperation CMS lists and top-software lists from a "dloader" WUP service through
 * QZoneNetTask, caches each successful raw response in a file under the app data directory, and
 * hands the decoded lists to a wupListener. A request method encodes a UniPacket with a shared
 * header and puts a "typekey" in the task extras. onData then accumulates the response bytes, and
 * onFinish decodes them by typekey, notifies the listener and writes the cache file.
 * GetCooperatelistfromlocation reads those files back and records each file's data version in a
 * static field, which requestCooperateCms later sends as preTime. For typekey 1 and 2, a listener
 * must be set before onFinish runs, or nothing is delivered or cached.
 */
package com.tencent.sc.wup;

import acs.CooperateCms;
import acs.ReqGetCooperateCms;
import acs.ReqGetSoftwaresOnTop;
import acs.ReqHeader;
import acs.ResCommon;
import acs.ResGetCooperateCms;
import acs.ResGetSoftwaresOnTop;
import acs.ResHeader;

import android.os.Bundle;

import com.qq.jce.wup.UniPacket;
import com.tencent.sc.app.AccountInfo;
import com.tencent.sc.net.QZoneNetListener;
import com.tencent.sc.net.QZoneNetTask;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class UtilsWUP implements QZoneNetListener {
	private static final String PkgEncodeName = "UTF-8";
	private static final String PkgServantName = "dloader";
	/**
	 * These values go under "typekey" in the task extras, and onFinish switches on them; the
	 * top-software request uses the literal 1.
	 */
	public static final int GetCoop = 2;
	public static final int GetT_id = 3;

	private static final byte ResponseCode_SUCCESS = 0;
	private static final byte ResponseCode_FormatError = 1;
	private static final byte ResponseCode_ServerFail = 2;

	/**
	 * Directory for the cache files: software.dat for the top-software list and one file for each
	 * known cmsType.
	 */
	public static final String path = "data/data/com.tencent.mobileqq/";
	/**
	 * This counter is static, so all instances share it; every packet built takes the next id,
	 * including packets that the make* helpers only encode.
	 */
	private static int requestId = 1;
	/**
	 * These hold the data versions read from the cached CMS files and are assigned only in
	 * GetCooperatelistfromlocation. requestCooperateCms sends the one that matches its cmsType as
	 * preTime, so each stays 0 until its file has been loaded.
	 */
	private static long Retime22 = 0;
	private static long Retime27 = 0;
	private static long Retime28 = 0;
	private static long Retime23 = 0;
	private wupListener listener;
	private final int protocolVersion = 1;
	/**
	 * Growable buffer for the response in flight; bufferLength counts its valid bytes, and
	 * onFinish resets both.
	 */
	private byte[] responseBuffer = null;
	private int bufferLength = 0;
	/**
	 * Set by requestCooperateCms and read by onFinish, so it holds the most recent CMS request
	 * made on this instance.
	 */
	private int cmsType;

	public final void setListener(wupListener cmsreqListener) {
		this.listener = cmsreqListener;
	}

	/**
	 * Loads the cached top-software response and decodes it; returns null when the file is
	 * missing, empty or unreadable, or is not a successful response.
	 */
	private static ArrayList Getsoftwarelistfromlocation() {
		FileInputStream reader;
		ArrayList softslists = null;
		File software = new File(path, "software.dat");
		if (software.exists()) {
			if (software.length() != 0) {

				try {
					reader = new FileInputStream(software);

					// The whole file goes into one buffer sized by available() and filled by a
					// single read; I/O errors are swallowed and leave the result null.
					byte[] buffer = new byte[reader.available()];
					reader.read(buffer);
					reader.close();
					softslists = DecodePkgGetSoftwaresOnTop(buffer);
				} catch (FileNotFoundException e) {
				} catch (IOException e) {
				}

			}
		}

		return softslists;

	}

	/**
	 * Pulls the data version out of a stored getCooperateCms response. Returns 0 for null or empty
	 * input, a decode exception, a missing header or body, or a nonzero svrcode.
	 */
	private static long getretime(byte[] responseData) {
		if ((responseData == null) || (responseData.length == 0)) {
			return 0;
		}

		UniPacket rsp = new UniPacket();
		rsp.setEncodeName(PkgEncodeName);
		try {
			rsp.decode(responseData);
		} catch (Exception e) {
			return 0;
		}
		ResHeader resHead = (ResHeader) rsp.get("resHeader");
		if (resHead == null) {
			return 0;
		}

		if (0 != resHead.svrcode) {
			return 0;
		}

		// get body
		ResGetCooperateCms resBody = (ResGetCooperateCms) rsp.get("body");
		if (resBody == null) {
			return 0;
		}
		long resDataVersion = resBody.getDataVersion();

		return resDataVersion;

	}

	/**
	 * Reads the cache file for cmsType, stores its data version in the matching Retime field and
	 * returns the filtered list from DecodePkgGetCooperateCms. Any cmsType other than 22, 23, 27
	 * or 28 returns null without touching a file, and so do missing, empty or unreadable files.
	 */
	public static ArrayList GetCooperatelistfromlocation(int cmsType) {
		FileInputStream reader;
		ArrayList CooperateCmslist = null;
		// Type 22 maps to daohang.dat, 23 to tcsoftware.dat, 27 to tcrecommd.dat and 28 to
		// qiangtui.dat; onFinish writes to the same names.
		switch (cmsType) {
		case 22:
			File gethangdao = new File(path, "daohang.dat");
			if (gethangdao.exists()) {
				if (gethangdao.length() != 0) {
					try {
						reader = new FileInputStream(gethangdao);
						byte[] buffer22 = new byte[reader.available()];
						reader.read(buffer22);
						reader.close();
						// Storing the version here is what lets a later requestCooperateCms(22)
						// send it as preTime instead of 0.
						Retime22 = getretime(buffer22);
						CooperateCmslist = DecodePkgGetCooperateCms(buffer22);

					} catch (FileNotFoundException e) {
					} catch (IOException e) {
					}

				}

			}
			break;

		case 23:

			File getsoft = new File(path, "tcsoftware.dat");
			if (getsoft.exists()) {
				if (getsoft.length() != 0) {
					try {
						reader = new FileInputStream(getsoft);
						byte[] buffer23 = new byte[reader.available()];
						reader.read(buffer23);
						reader.close();
						Retime23 = getretime(buffer23);
						CooperateCmslist = DecodePkgGetCooperateCms(buffer23);

					} catch (FileNotFoundException e) {
					} catch (IOException e) {
					}

				}

			}

			break;

		case 27:
			File getrecomm = new File(path, "tcrecommd.dat");
			if (getrecomm.exists()) {
				if (getrecomm.length() != 0) {
					try {
						reader = new FileInputStream(getrecomm);
						byte[] buffer27 = new byte[reader.available()];
						reader.read(buffer27);
						reader.close();
						Retime27 = getretime(buffer27);
						CooperateCmslist = DecodePkgGetCooperateCms(buffer27);

					} catch (FileNotFoundException e) {
					} catch (IOException e) {
					}

				}

			}

			break;

		case 28:
			File getqiangtui = new File(path, "qiangtui.dat");
			if (getqiangtui.exists()) {
				if (getqiangtui.length() != 0) {

					try {
						reader = new FileInputStream(getqiangtui);
						byte[] buffer28 = new byte[reader.available()];
						reader.read(buffer28);
						reader.close();
						Retime28 = getretime(buffer28);
						CooperateCmslist = DecodePkgGetCooperateCms(buffer28);

					} catch (FileNotFoundException e) {
					} catch (IOException e) {
					}
				}

			}

			break;
		}

		return CooperateCmslist;

	}

	/** 发送获取Soft On Top 请求 */
	private void requestSoftwaresOnTop() {
		// Builds the same packet as makePkgGetSoftwaresOnTop (page 1, page size 5, sort type 1)
		// and starts the task; the reply arrives through onData and onFinish under typekey 1.
		UniPacket req = new UniPacket();
		req.setEncodeName(PkgEncodeName);
		req.setRequestId(requestId++);
		req.setServantName(PkgServantName);
		req.setFuncName("getSoftwaresOnTop");

		// set head;
		ReqHeader reqHead = new ReqHeader();
		StringBuffer sb = new StringBuffer();
		// The QUA value is a fixed prefix with the device's Android release string appended
		// unchanged.
		String header = sb
				.append("AQC_A1_01/100083&NA/000000&ADR&NA&Android")
				.append(android.os.Build.VERSION.RELEASE).toString();
		// The uin string becomes the guid through convertInt, so a missing or non-numeric uin is
		// sent as 0.
		reqHead.setGuid(convertInt(AccountInfo.uin, 0));
		reqHead.setQua(header);
		reqHead.setVersion(1);
		reqHead.setSid(AccountInfo.sid);
		req.put("reqHeader", reqHead);

		// set body
		ReqGetSoftwaresOnTop reqBody = new ReqGetSoftwaresOnTop();
		reqBody.setPageno(1);
		reqBody.setPagesize(5);
		reqBody.setSorttype((byte) 1);
		req.put("body", reqBody);

		// send request
		byte[] reqData = req.encode();

		QZoneNetTask task = new QZoneNetTask();
		task.listener = this;
		task.requestData = reqData;

		Bundle params = new Bundle();
		params.putInt("typekey", 1);
		task.extras = params;
		task.start();
	}

	/** 发送获取Cms 请求 */
	public final void requestCooperateCms(int cmsType) {
		// Kept on the instance because onFinish receives only the typekey in its bundle and still
		// needs the cmsType to pick the listener argument and the cache file.
		this.cmsType = cmsType;
		long preTime = 0;
		// preTime is the version of the locally cached list for this type. It is 0 when that list
		// was never loaded, or when the type is not one of the four known ones.
		if (cmsType == 22) {
			preTime = Retime22;
		} else if (cmsType == 23) {
			preTime = Retime23;
		} else if (cmsType == 27) {
			preTime = Retime27;
		} else if (cmsType == 28) {
			preTime = Retime28;
		}
		UniPacket req = new UniPacket();
		req.setEncodeName(PkgEncodeName);
		req.setRequestId(requestId++);
		req.setServantName(PkgServantName);
		req.setFuncName("getCooperateCms");

		// set head;
		ReqHeader reqHead = new ReqHeader();

		StringBuffer sb = new StringBuffer();
		String header = sb
				.append("AQC_A1_01/100083&NA/000000&ADR&NA&Android")
				.append(android.os.Build.VERSION.RELEASE).toString();
		reqHead.setGuid(convertInt(AccountInfo.uin, 0));
		reqHead.setQua(header);
		reqHead.setVersion(1);
		reqHead.setSid(AccountInfo.sid);
		req.put("reqHeader", reqHead);

		// set body
		ReqGetCooperateCms reqBody = new ReqGetCooperateCms();
		reqBody.setCmsType(cmsType);
		reqBody.setPreTime(preTime);
		req.put("body", reqBody);

		// send request
		byte[] reqData = req.encode();

		QZoneNetTask task = new QZoneNetTask();
		task.listener = this;
		task.requestData = reqData;

		Bundle params = new Bundle();
		params.putInt("typekey", GetCoop);
		task.extras = params;
		task.start();
	}

	/**
	 * Sends a getG_fByQua request that has a header and no body; onFinish decodes its reply with
	 * DecodePkgrecommdres under typekey 3.
	 */
	private void requestCommonInfo() {
		UniPacket req = new UniPacket();
		req.setEncodeName(PkgEncodeName);
		req.setRequestId(requestId++);
		req.setServantName(PkgServantName);
		req.setFuncName("getG_fByQua");

		// set head;
		ReqHeader reqHead = new ReqHeader();

		StringBuffer sb = new StringBuffer();
		String header = sb
				.append("AQC_A1_01/100083&NA/000000&ADR&NA&Android")
				.append(android.os.Build.VERSION.RELEASE).toString();
		reqHead.setGuid(convertInt(AccountInfo.uin, 0));
		reqHead.setQua(header);
		reqHead.setVersion(1);
		reqHead.setSid(AccountInfo.sid);
		req.put("reqHeader", reqHead);

		// send request
		byte[] reqData = req.encode();

		QZoneNetTask task = new QZoneNetTask();
		task.listener = this;
		task.requestData = reqData;

		Bundle params = new Bundle();
		params.putInt("typekey", GetT_id);
		task.extras = params;
		task.start();
	}

	/**
	 * Parses str as a decimal int and returns 0 when str is null or not a valid int; for example
	 * "10001" gives 10001 and "10001x" gives 0.
	 */
	private static int convertInt(String str, int defaultValue) {
		int result = 0;

		if (str == null) {
			return result;
		}

		try {
			result = Integer.parseInt(str);
		} catch (Exception ex) {
		}

		return result;
	}

	/**
	 * 打包数据 协议说明： 写出getSoftwaresOnTop函数出来， 使其成为UniPacket. <br>
	 * 设置: setEncodeName; <br>
	 * setRequestId; <br>
	 * setServantName; <br>
	 * setFuncName; <br>
	 * 包头: header; <br>
	 * 包体: body;
	 */
	private static byte[] makePkgGetSoftwaresOnTop() {
		// Encodes the packet without sending it, but still advances the shared requestId.
		UniPacket req = new UniPacket();
		req.setEncodeName(PkgEncodeName);
		req.setRequestId(requestId++);
		req.setServantName(PkgServantName);
		req.setFuncName("getSoftwaresOnTop");

		// set head;
		ReqHeader reqHead = new ReqHeader();
		StringBuffer sb = new StringBuffer();
		String header = sb
				.append("AQC_A1_01/100083&NA/000000&ADR&NA&Android")
				.append(android.os.Build.VERSION.RELEASE).toString();
		reqHead.setGuid(convertInt(AccountInfo.uin, 0));
		reqHead.setQua(header);
		reqHead.setVersion(1);
		reqHead.setSid(AccountInfo.sid);
		req.put("reqHeader", reqHead);

		// set body
		ReqGetSoftwaresOnTop reqBody = new ReqGetSoftwaresOnTop();
		reqBody.setPageno(1);
		reqBody.setPagesize(5);
		reqBody.setSorttype((byte) 1);
		req.put("body", reqBody);

		// encode request
		byte[] reqData = req.encode();

		return reqData;
	}

	/**
	 * 打包数据 协议说明： 返回getCooperateCms函数， 使其成为UniPacket. <br>
	 * 设置: setEncodeName; <br>
	 * setRequestId; <br>
	 * setServantName; <br>
	 * setFuncName; <br>
	 * 包头: header; <br>
	 * 包体: body; 填入cmsType;<br>
	 * 填入preTime (基础信息-数据版本);<br>
	 */
	private static byte[] makePkgGetCooperateCms(int cmsType, long preTime) {
		// Same packet layout as requestCooperateCms, but cmsType and preTime come from the
		// arguments and no task is started.
		UniPacket req = new UniPacket();
		req.setEncodeName(PkgEncodeName);
		req.setRequestId(requestId++);
		req.setServantName(PkgServantName);
		req.setFuncName("getCooperateCms");

		// set head;
		ReqHeader reqHead = new ReqHeader();

		StringBuffer sb = new StringBuffer();
		String header = sb
				.append("AQC_A1_01/100083&NA/000000&ADR&NA&Android")
				.append(android.os.Build.VERSION.RELEASE).toString();
		reqHead.setGuid(convertInt(AccountInfo.uin, 0));
		reqHead.setQua(header);
		reqHead.setVersion(1);
		reqHead.setSid(AccountInfo.sid);
		req.put("reqHeader", reqHead);

		// set body
		ReqGetCooperateCms reqBody = new ReqGetCooperateCms();
		reqBody.setCmsType(cmsType);
		reqBody.setPreTime(preTime);
		req.put("body", reqBody);

		// encode request
		byte[] reqData = req.encode();

		return reqData;
	}

	/**
	 * Encodes the header-only getG_fByQua packet without sending it.
	 */
	private static byte[] makePkgcommrequest() {
		UniPacket req = new UniPacket();
		req.setEncodeName(PkgEncodeName);
		req.setRequestId(requestId++);
		req.setServantName(PkgServantName);
		req.setFuncName("getG_fByQua");

		// set head;
		ReqHeader reqHead = new ReqHeader();

		StringBuffer sb = new StringBuffer();
		String header = sb
				.append("AQC_A1_01/100083&NA/000000&ADR&NA&Android")
				.append(android.os.Build.VERSION.RELEASE).toString();
		reqHead.setGuid(convertInt(AccountInfo.uin, 0));
		reqHead.setQua(header);
		reqHead.setVersion(1);
		reqHead.setSid(AccountInfo.sid);
		req.put("reqHeader", reqHead);

		// encode request

		byte[] reqData = req.encode();

		return reqData;

	}

	/**
	 * 解析数据 协议说明: <br>
	 * 从responseData中解析出返回包. 如果解析正确，返回软件资料列表；否则，返回null。
	 */
	private static ArrayList DecodePkgGetSoftwaresOnTop(byte[] responseData) {
		ArrayList out = null;

		if ((responseData == null) || (responseData.length == 0)) {
			return out;
		}

		UniPacket rsp = new UniPacket();
		rsp.setEncodeName(PkgEncodeName);
		try {
			rsp.decode(responseData);
		} catch (Exception e) {
			return out;
		}

		// get header
		ResHeader resHead = (ResHeader) rsp.get("resHeader");
		if (resHead == null) {
			return out;
		}

		if (ResponseCode_SUCCESS != resHead.svrcode) {
			return out;
		}

		// get body
		ResGetSoftwaresOnTop resBody = (ResGetSoftwaresOnTop) rsp.get("body");
		if (resBody == null) {
			return out;
		}

		// The body's list is returned as is, so the result can be an empty non-null list; onFinish
		// treats an empty list the same as null.
		out = resBody.getSofts();

		return out;
	}

	/**
	 * Decodes a getCooperateCms response with the same header and body checks as the top-software
	 * decoder, then keeps only displayable entries.
	 */
	public static ArrayList DecodePkgGetCooperateCms(byte[] responseData) {
		ArrayList out = null;
		if ((responseData == null) || (responseData.length == 0)) {
			return out;
		}

		UniPacket rsp = new UniPacket();
		rsp.setEncodeName(PkgEncodeName);

		try {
			rsp.decode(responseData);
		} catch (Exception e) {
			return out;
		}
		// get header
		ResHeader resHead = (ResHeader) rsp.get("resHeader");
		if (resHead == null) {
			return out;
		}

		if (ResponseCode_SUCCESS != resHead.svrcode) {
			return out;
		}

		// get body
		ResGetCooperateCms resBody = (ResGetCooperateCms) rsp.get("body");
		if (resBody == null) {
			return out;
		}
		out = resBody.getCooperateCms();

		ArrayList tempList = new ArrayList();

		// 只保留标题非空、url 和 picUrl 长度不少于 15 的条目
		if (out != null) {
			int size = out.size();
			for (int i = 0; i < size; i++) {
				CooperateCms oldItem = (CooperateCms) out.get(i);
				if ((oldItem.title != null) && (oldItem.title.length() > 0)
						&& oldItem.url != null && oldItem.url.length() >= 15
						&& oldItem.picUrl != null
						&& oldItem.picUrl.length() >= 15) {

					tempList.add(oldItem);
				}
			}
		}

		// For example, three items where one has a 10-character url give a two-item list. If no
		// item passes, the result is null rather than an empty list, so callers need only a null
		// check.
		if ((tempList.size() == 0)) {
			out = null;
		} else {
			out = tempList;
		}

		return out;
	}

	/**
	 * Returns the body's cInt on success, and 0 when decoding throws. Returns -1 when the packet
	 * decodes but the header is missing, the svrcode is nonzero, or there is no body.
	 */
	private static int DecodePkgrecommdres(byte[] responseData) {
		int out = 0;

		UniPacket rsp = new UniPacket();
		rsp.setEncodeName(PkgEncodeName);
		try {
			rsp.decode(responseData);
		} catch (Exception e) {
			return out;
		}

		// get header
		ResHeader resHead = (ResHeader) rsp.get("resHeader");
		if (resHead == null) {
			out = -1;
		} else if (ResponseCode_SUCCESS != resHead.svrcode) {
			out = -1;
		} else {
			// get body
			ResCommon resBody = (ResCommon) rsp.get("body");
			if (resBody == null) {
				out = -1;
			} else {
				out = resBody.cInt;
			}
		}

		return out;
	}

	@Override
	public final void onStart() {

	}

	@Override
	public final void onCancel() {

	}

	// 累积接收到的数据
	@Override
	public final void onData(byte[] data, int size) {
		// The 1024-byte buffer is created lazily and again after each onFinish clears it.
		if (responseBuffer == null) {
			responseBuffer = new byte[1024];
		}

		// The strict less-than means a chunk that exactly fills the remaining space still causes
		// growth. For example, with length 1024, bufferLength 1000 and size 24, the buffer grows
		// to 2*1024+24 = 2072 and the chunk is copied at offset 1000.
		if (size < (responseBuffer.length - bufferLength)) {
			System.arraycopy(data, 0, responseBuffer, bufferLength, size);
			bufferLength += size;
		} else {
			// Adding size to twice the old length leaves room for the chunk even when it is larger
			// than the whole old buffer.
			byte[] NewResponseBuffer = new byte[responseBuffer.length * 2
					+ size];
			System.arraycopy(responseBuffer, 0, NewResponseBuffer, 0,
					responseBuffer.length);
			responseBuffer = NewResponseBuffer;
			System.arraycopy(data, 0, responseBuffer, bufferLength, size);
			bufferLength += size;
		}
	}

	@Override
	public final void onError() {
	}

	@Override
	public final void onFinish(Bundle params) {
		// When no data arrived, nothing is decoded or reset. Decoders receive the whole buffer
		// array, while cache files get only the first bufferLength bytes.
		if (responseBuffer != null) {
			switch (params.getInt("typekey")) {
			case 1:
				ArrayList softwarelist = DecodePkgGetSoftwaresOnTop(responseBuffer);
				if (listener != null) {
					// The raw response is cached only after a non-empty list has been delivered,
					// so a failed or empty reply leaves the previous software.dat in place.
					if (softwarelist != null && softwarelist.size() > 0) {
						listener.onSoftwaresOnTop(softwarelist);
						File buffer1 = new File(path, "software.dat");
						FileOutputStream out;
						try {
							out = new FileOutputStream(buffer1);
							out.write(responseBuffer, 0, bufferLength);
							out.close();

						} catch (FileNotFoundException e) {
						} catch (IOException e) {
						}

					} else {
						listener.onSoftwaresOnTop(null);
					}

				}
				break;

			case 2:
				ArrayList cooperatelist = DecodePkgGetCooperateCms(responseBuffer);

				if (listener != null) {
					// A failed or empty decode reports null with the current cmsType and leaves
					// the existing cache file untouched.
					if (cooperatelist == null || cooperatelist.size() == 0) {
						listener.onCooperateCms(null, cmsType);
					}

					else {

						listener.onCooperateCms(cooperatelist, cmsType);

						// Only the four known types are written to disk; any other cmsType still
						// reaches the listener but is not stored.
						if (cmsType == 22) {

							File copy = new File(path, "daohang.dat");
							FileOutputStream out;
							try {
								out = new FileOutputStream(copy);
								out.write(responseBuffer, 0, bufferLength);
								out.close();

							} catch (FileNotFoundException e) {
							} catch (IOException e) {
							}
						} else if (cmsType == 23) {

							File copy = new File(path, "tcsoftware.dat");
							FileOutputStream out;
							try {
								out = new FileOutputStream(copy);
								out.write(responseBuffer, 0, bufferLength);
								out.close();

							} catch (FileNotFoundException e) {
							} catch (IOException e) {
							}

						} else if (cmsType == 27) {
							File copy = new File(path, "tcrecommd.dat");
							FileOutputStream out;
							try {
								out = new FileOutputStream(copy);
								out.write(responseBuffer, 0, bufferLength);
								out.close();

							} catch (FileNotFoundException e) {
							} catch (IOException e) {
							}

						} else if (cmsType == 28) {

							File copy = new File(path, "qiangtui.dat");
							FileOutputStream out;
							try {
								out = new FileOutputStream(copy);
								out.write(responseBuffer, 0, bufferLength);
								out.close();

							} catch (FileNotFoundException e) {
							} catch (IOException e) {
							}

						}
					}

				}

				break;

			case 3:

				// The decoded value is discarded; this case only ends the exchange so the buffer
				// gets reset.
				DecodePkgrecommdres(responseBuffer);
				break;

			default:
				break;
			}
			// onError and onCancel leave the buffer as it is, so this is the only place where
			// accumulated data is cleared before the next request.
			responseBuffer = null;
			bufferLength = 0;

		}
	}
}
