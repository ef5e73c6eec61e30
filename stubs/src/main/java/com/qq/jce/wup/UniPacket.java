// Stands in for the maker's WUP runtime (not served by any registry): a request or response
// packet naming a servant and function, carrying a UniAttribute. Written from the callers.
package com.qq.jce.wup;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

/**
 * On the wire: a four-byte big-endian total length (counting itself), then the packet fields
 * as JCE tags 1 to 10: version, packet type, message type, request id, servant name, function
 * name, the encoded attribute, timeout, context and status.
 */
public class UniPacket extends UniAttribute
{
	public static final int UniPacketHeadSize = 4;

	protected short iVersion = 2;
	protected byte cPacketType = 0;
	protected int iMessageType = 0;
	protected int iRequestId = 0;
	protected String sServantName = null;
	protected String sFuncName = null;
	protected int iTimeout = 0;
	protected Map<String, String> context = new HashMap<String, String>();
	protected Map<String, String> status = new HashMap<String, String>();

	public UniPacket()
	{
	}

	/** With true the values use the version 3 layout (read back with getByClass). */
	public UniPacket(boolean useVersion3)
	{
		if (useVersion3) {
			useVersion3();
		}
	}

	public void useVersion3()
	{
		super.useVersion3();
		iVersion = 3;
	}

	public void setServantName(String name)
	{
		sServantName = name;
	}

	public String getServantName()
	{
		return sServantName;
	}

	public void setFuncName(String name)
	{
		sFuncName = name;
	}

	public String getFuncName()
	{
		return sFuncName;
	}

	public void setRequestId(int id)
	{
		iRequestId = id;
	}

	public int getRequestId()
	{
		return iRequestId;
	}

	public short getVersion()
	{
		return iVersion;
	}

	public void setTimeout(int timeout)
	{
		iTimeout = timeout;
	}

	public Map<String, String> getContext()
	{
		return context;
	}

	public Map<String, String> getStatus()
	{
		return status;
	}

	public byte[] encode()
	{
		if (sServantName == null || sServantName.length() == 0) {
			throw new IllegalArgumentException("servantName can not is null");
		}
		if (sFuncName == null || sFuncName.length() == 0) {
			throw new IllegalArgumentException("funcName can not is null");
		}
		JceOutputStream out = new JceOutputStream(0);
		out.setServerEncoding(encodeName);
		out.write(iVersion, 1);
		out.write(cPacketType, 2);
		out.write(iMessageType, 3);
		out.write(iRequestId, 4);
		out.write(sServantName, 5);
		out.write(sFuncName, 6);
		out.write(super.encode(), 7);
		out.write(iTimeout, 8);
		out.write(context, 9);
		out.write(status, 10);
		byte[] body = out.toByteArray();
		ByteBuffer buf = ByteBuffer.allocate(body.length + UniPacketHeadSize);
		buf.putInt(body.length + UniPacketHeadSize);
		buf.put(body);
		return buf.array();
	}

	@SuppressWarnings("unchecked")
	public void decode(byte[] buffer)
	{
		if (buffer == null || buffer.length < UniPacketHeadSize) {
			throw new IllegalArgumentException("decode package must include size head");
		}
		JceInputStream in = new JceInputStream(buffer, UniPacketHeadSize);
		in.setServerEncoding(encodeName);
		iVersion = in.read(iVersion, 1, true);
		cPacketType = in.read(cPacketType, 2, true);
		iMessageType = in.read(iMessageType, 3, true);
		iRequestId = in.read(iRequestId, 4, true);
		sServantName = in.readString(5, true);
		sFuncName = in.readString(6, true);
		byte[] sBuffer = in.read(new byte[0], 7, true);
		iTimeout = in.read(iTimeout, 8, true);
		HashMap<String, String> model = new HashMap<String, String>();
		model.put("", "");
		context = (Map<String, String>) in.read((Map<String, String>) model, 9, true);
		status = (Map<String, String>) in.read((Map<String, String>) model, 10, true);
		if (iVersion == 3) {
			decodeVersion3(sBuffer);
		} else {
			decodeVersion2(sBuffer);
		}
	}
}
