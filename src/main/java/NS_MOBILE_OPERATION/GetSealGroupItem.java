/*
 * Pairs a GetSealGroup with the list of PersonSeal entries in it, under JCE tags 0 and 1. It is
 * the element type of the items list in operation_getsealgroup_rsp.
 */
package NS_MOBILE_OPERATION;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import java.util.ArrayList;

/**
 * A seal group and its seals.
 */
public final class GetSealGroupItem extends JceStruct
{
	static GetSealGroup cache_group_info = new GetSealGroup();
	static ArrayList<PersonSeal> cache_seal_info;

	/** Models that tell the reader the element types of the lists. */
	static
	{
		cache_seal_info = new ArrayList<PersonSeal>();
		cache_seal_info.add(new PersonSeal());
	}

	public GetSealGroup group_info = null;
	public ArrayList<PersonSeal> seal_info = null;

	public GetSealGroupItem()
	{
	}

	public void writeTo(JceOutputStream os)
	{
		if (this.group_info != null) {
			os.write(this.group_info, 0);
		}
		if (this.seal_info != null) {
			os.write(this.seal_info, 1);
		}
	}

	public void readFrom(JceInputStream is)
	{
		// cache_group_info only tells the reader which struct to build at tag 0. It is static and
		// shared by every instance.
		this.group_info = (GetSealGroup) is.read(cache_group_info, 0, false);
		this.seal_info = (ArrayList<PersonSeal>) is.read(cache_seal_info, 1, false);
	}
}
