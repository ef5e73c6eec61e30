package NS_MOBILE_EXTRA;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import java.util.ArrayList;

/**
 * Reports app feed visits.
 */
public final class mobile_visit_report_req extends JceStruct
{
	static ArrayList<s_visit_record> cache_vec_visit_record;

	/** Models that tell the reader the element and struct types of the fields below. */
	static
	{
		cache_vec_visit_record = new ArrayList<s_visit_record>();
		cache_vec_visit_record.add(new s_visit_record());
	}

	public ArrayList<s_visit_record> vec_visit_record = null;

	public mobile_visit_report_req()
	{
	}

	public void writeTo(JceOutputStream os)
	{
		if (this.vec_visit_record != null) {
			os.write(this.vec_visit_record, 0);
		}
	}

	public void readFrom(JceInputStream is)
	{
		this.vec_visit_record = (ArrayList<s_visit_record>) is.read(cache_vec_visit_record, 0, false);
	}
}
