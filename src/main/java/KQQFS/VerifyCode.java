package KQQFS;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * The picture code the file server asks for before it goes on with a transfer: the picture
 * (vVerifyCode) and the prompt to show with it (strPrompt).
 */
public final class VerifyCode extends JceStruct
{
	static byte[] cache_vVerifyCode;

	/** Model that tells the reader the type of vVerifyCode. */
	static
	{
		cache_vVerifyCode = new byte[1];
	}

	public byte[] vVerifyCode = null;
	public String strPrompt = "";

	public VerifyCode()
	{
	}

	public VerifyCode(byte[] vVerifyCode, String strPrompt)
	{
		this.vVerifyCode = vVerifyCode;
		this.strPrompt = strPrompt;
	}

	public void writeTo(JceOutputStream os)
	{
		if (this.vVerifyCode != null) {
			os.write(this.vVerifyCode, 0);
		}
		if (this.strPrompt != null) {
			os.write(this.strPrompt, 1);
		}
	}

	public void readFrom(JceInputStream is)
	{
		this.vVerifyCode = is.read(cache_vVerifyCode, 0, false);
		this.strPrompt = is.readString(1, false);
	}
}
