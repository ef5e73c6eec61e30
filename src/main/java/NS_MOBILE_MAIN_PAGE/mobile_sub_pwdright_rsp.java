/*
 * Has no fields, so writeTo emits nothing and readFrom consumes nothing; it serializes as an empty
 * struct.
 */
package NS_MOBILE_MAIN_PAGE;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Whether the answer let the visitor in.
 */
public final class mobile_sub_pwdright_rsp extends JceStruct
{

	public mobile_sub_pwdright_rsp()
	{
	}

	public void writeTo(JceOutputStream os)
	{
	}

	public void readFrom(JceInputStream is)
	{
	}
}
