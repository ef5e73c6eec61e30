package com.tencent.mobileqq.structmsg;

import java.io.ByteArrayOutputStream;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

import org.w3c.dom.Node;

/**
 * Helpers of the structured messages' XML form: the text of a node, and the zlib packing of the
 * XML (a stored message is one flag byte, 1 when packed, then the bytes).
 */
public class StructMsgFactory {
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
