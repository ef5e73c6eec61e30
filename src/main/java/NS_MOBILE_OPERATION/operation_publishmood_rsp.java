/*
 * Empty response: writeTo and readFrom both do nothing, so it encodes to no fields and decoding
 * reads nothing.
 */
package NS_MOBILE_OPERATION;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Result of publishing a mood.
 */
public final class operation_publishmood_rsp extends JceStruct
{

	public operation_publishmood_rsp()
	{
	}

	public void writeTo(JceOutputStream os)
	{
	}

	public void readFrom(JceInputStream is)
	{
	}
}
