package com.tencent.mobileqq.structmsg;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

import javax.xml.parsers.DocumentBuilderFactory;

import android.os.Bundle;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import com.tencent.qphone.base.util.QLog;

/**
 * Helpers of the structured messages' XML form: the text of a node, and the zlib packing of the
 * XML (a stored message is one flag byte, 1 when packed, then the bytes), and the making of a
 * message from a share's extras or from either of its forms.
 */
public class StructMsgFactory {
	/** A message of the service id, empty; the general share stands for every service. */
	static AbsShareMsg create(int serviceId) {
		StructMsgForGeneralShare msg = new StructMsgForGeneralShare();
		msg.serviceId = serviceId;
		return msg;
	}

	/** A message from a share's extras ("req_type" and the share's fields); null without extras. */
	public static AbsStructMsg getStructMsg(Bundle extras) {
		if (extras == null) {
			return null;
		}
		return new StructMsgForGeneralShare(extras);
	}

	/** A message from a share's extras, as getStructMsg makes it. */
	public static AbsStructMsg fromBundle(Bundle extras) {
		return getStructMsg(extras);
	}

	/**
	 * A message from its stored bytes: the wire form (a first byte 1, then zlib-packed XML) or the
	 * binary form (AbsStructMsg.toBinary). Null when the bytes are neither.
	 */
	public static AbsStructMsg getFromBytes(byte[] bytes) {
		if (bytes == null || bytes.length == 0) {
			return null;
		}
		if (bytes[0] == 1) {
			byte[] packed = new byte[bytes.length - 1];
			System.arraycopy(bytes, 1, packed, 0, packed.length);
			return fromXml(getUnZipAccountTmp(packed));
		}
		try {
			ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes));
			AbsShareMsg msg = create(in.readInt());
			msg.readExternal(in);
			in.close();
			return msg;
		} catch (IOException e) {
			if (QLog.isColorLevel()) {
				QLog.d("StructMsg", 2, "getFromBytes: " + e.getMessage());
			}
			return null;
		}
	}

	/** A message from its stored bytes, as getFromBytes reads them. */
	public static AbsStructMsg fromBytes(byte[] bytes) {
		return getFromBytes(bytes);
	}

	/** A message from its XML; null when the XML has no "msg" element. */
	public static AbsStructMsg fromXml(byte[] xml) {
		if (xml == null) {
			return null;
		}
		try {
			Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new ByteArrayInputStream(xml)).getDocumentElement();
			if (root == null || !"msg".equals(root.getNodeName())) {
				return null;
			}
			return new StructMsgForGeneralShare(root);
		} catch (Exception e) {
			if (QLog.isColorLevel()) {
				QLog.d("StructMsg", 2, "fromXml: " + e.getMessage());
			}
			return null;
		}
	}

	/**
	 * The text of a node: its value for a text node, else its direct text children joined (text
	 * in nested elements is left out). Never null.
	 */
	public static String getTextContent(Node node) {
		if (node == null) {
			return "";
		}
		String text;
		if (node.getNodeType() == Node.TEXT_NODE) {
			text = node.getNodeValue();
		} else {
			StringBuilder sb = new StringBuilder();
			int n = node.getChildNodes().getLength();
			for (int i = 0; i < n; i++) {
				Node child = node.getChildNodes().item(i);
				if (child != null && child.getNodeType() == Node.TEXT_NODE) {
					sb.append(child.getNodeValue());
				}
			}
			text = sb.toString();
		}
		return text == null ? "" : text;
	}

	/** Same as getTextContent (the other version's name). */
	public static String getNodeText(Node node) {
		return getTextContent(node);
	}

	/** data packed with zlib. */
	public static byte[] compress(byte[] data) {
		if (data == null) {
			return new byte[0];
		}
		Deflater deflater = new Deflater();
		deflater.setInput(data);
		deflater.finish();
		ByteArrayOutputStream out = new ByteArrayOutputStream(Math.max(data.length / 2, 64));
		byte[] buf = new byte[4096];
		while (!deflater.finished()) {
			int n = deflater.deflate(buf);
			out.write(buf, 0, n);
		}
		deflater.end();
		return out.toByteArray();
	}

	/** data unpacked from zlib; null when it is no zlib data. */
	public static byte[] getUnZipAccountTmp(byte[] data) {
		if (data == null) {
			return null;
		}
		Inflater inflater = new Inflater();
		inflater.setInput(data);
		ByteArrayOutputStream out = new ByteArrayOutputStream(data.length * 4 + 64);
		byte[] buf = new byte[4096];
		try {
			while (!inflater.finished()) {
				int n = inflater.inflate(buf);
				if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
					break;
				}
				out.write(buf, 0, n);
			}
		} catch (DataFormatException e) {
			return null;
		} finally {
			inflater.end();
		}
		return out.toByteArray();
	}
}
