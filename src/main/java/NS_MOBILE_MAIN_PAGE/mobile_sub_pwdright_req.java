package NS_MOBILE_MAIN_PAGE;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Answers a space's question to enter it.
 */
public final class mobile_sub_pwdright_req extends JceStruct
{
	static s_pwdright cache_pwdright;

	/** Models that tell the reader the element and struct types of the fields below. */
	static
	{
		cache_pwdright = new s_pwdright();
	}

	public long uin = 0L;
	public s_pwdright pwdright = null;

	public mobile_sub_pwdright_req()
	{
	}

	public void setUin(long uin)
	{
		this.uin = uin;
	}

	public void setPwdright(s_pwdright pwdright)
	{
		this.pwdright = pwdright;
	}

	public void writeTo(JceOutputStream os)
	{
		os.write(this.uin, 0);
		if (this.pwdright != null) {
			os.write(this.pwdright, 1);
		}
	}

	public void readFrom(JceInputStream is)
	{
		this.uin = is.read(this.uin, 0, false);
		this.pwdright = (s_pwdright) is.read(cache_pwdright, 1, false);
	}
}
