/*
 * Holds seven advertisement fields and converts them to and from the tagged JCE binary format,
 * using tags 0 to 6 in field order. writeTo and readFrom must agree on the tag for each field. The
 * tag number, not the field name, is what identifies a value on the wire, so renumbering a field
 * breaks reading of data that is already encoded.
 */
package ZALMEFEN;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class AdMsg extends JceStruct {

	public java.lang.String summary;
	public long iAdID;
	public int duration;
	public java.lang.String strStoreUrl;
	public long iStoreID;
	public java.lang.String strJmpUrl;
	public java.lang.String res_traceinfo;

	public AdMsg() {
		this.summary = "";
		this.iAdID = 0L;
		this.duration = 0;
		this.strStoreUrl = "";
		this.iStoreID = 0L;
		this.strJmpUrl = "";
		this.res_traceinfo = "";
	}

	public AdMsg(String summary, long iAdID, int duration, String strStoreUrl,
			long iStoreID, String strJmpUrl, String res_traceinfo) {
		this.summary = summary;
		this.iAdID = iAdID;
		this.duration = duration;
		this.strStoreUrl = strStoreUrl;
		this.iStoreID = iStoreID;
		this.strJmpUrl = strJmpUrl;
		this.res_traceinfo = res_traceinfo;
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		// Each string is written only when it is non-null, so a null string leaves its tag out of
		// the output. The three numeric fields at tags 1, 2 and 4 are always written.
		if (null != this.summary)
			_os.write(this.summary, 0);
		_os.write(this.iAdID, 1);
		_os.write(this.duration, 2);
		if (null != this.strStoreUrl)
			_os.write(this.strStoreUrl, 3);
		_os.write(this.iStoreID, 4);
		if (null != this.strJmpUrl)
			_os.write(this.strJmpUrl, 5);
		if (null != this.res_traceinfo)
			_os.write(this.res_traceinfo, 6);
	}

	@Override
	public void readFrom(JceInputStream _is) {
		this.summary = _is.readString(0, false);
		// Each numeric read passes the field's current value as the default. A missing tag
		// therefore leaves the field unchanged, for example 0 after the no-argument constructor.
		this.iAdID = _is.read(this.iAdID, 1, false);
		this.duration = _is.read(this.duration, 2, false);
		this.strStoreUrl = _is.readString(3, false);
		this.iStoreID = _is.read(this.iStoreID, 4, false);
		this.strJmpUrl = _is.readString(5, false);
		this.res_traceinfo = _is.readString(6, false);
	}
}
