package KQQConfig;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/**
 * The signature check request: the signatures to check, the accounts of this device, the base
 * and the language (lcid) of the answer.
 */
public final class SignatureReq extends JceStruct
{
	static ArrayList<String> cache_signatures;
	static ArrayList<String> cache_uins;

	/** Models that tell the reader the element types of the lists below. */
	static
	{
		cache_signatures = new ArrayList<String>();
		cache_signatures.add("");
		cache_uins = new ArrayList<String>();
		cache_uins.add("");
	}

	public ArrayList signatures = null;
	public ArrayList uins = null;
	public int base = 0;
	public int lcid = 0;

	public SignatureReq()
	{
	}

	public void writeTo(JceOutputStream os)
	{
		if (this.signatures != null) {
			os.write(this.signatures, 0);
		}
		if (this.uins != null) {
			os.write(this.uins, 1);
		}
		os.write(this.base, 2);
		os.write(this.lcid, 3);
	}

	public void readFrom(JceInputStream is)
	{
		this.signatures = (ArrayList) is.read(cache_signatures, 0, false);
		this.uins = (ArrayList) is.read(cache_uins, 1, false);
		this.base = is.read(this.base, 2, false);
		this.lcid = is.read(this.lcid, 3, false);
	}
}
