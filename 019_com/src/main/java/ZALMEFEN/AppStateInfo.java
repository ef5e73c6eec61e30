/*
 * Wraps a list of NetBaseInfo records as JCE tag 0, which is written only when the list is
 * non-null.
 */
package ZALMEFEN;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class AppStateInfo extends JceStruct {

	static ArrayList<NetBaseInfo> cache_vctNetWorkInfo = new ArrayList<NetBaseInfo>();
	public java.util.ArrayList<NetBaseInfo> vctNetWorkInfo;

	public AppStateInfo() {
		this.vctNetWorkInfo = null;
	}

	public AppStateInfo(final ArrayList<NetBaseInfo> vctNetWorkInfo) {
		this.vctNetWorkInfo = vctNetWorkInfo;
	}

	@Override
	public void writeTo(final JceOutputStream _os) {
		if (null != this.vctNetWorkInfo) {
			_os.write(this.vctNetWorkInfo, 0);
		}
	}

	@Override
	public void readFrom(final JceInputStream _is) {
		this.vctNetWorkInfo = ((ArrayList<NetBaseInfo>) (_is.read(
				cache_vctNetWorkInfo, 0, false)));
	}

	static {
		final NetBaseInfo sampleInfo = new NetBaseInfo();
		// The JCE list reader takes the element type from the list's first element. This one
		// default NetBaseInfo is therefore the type template for decoding tag 0.
		cache_vctNetWorkInfo.add(sampleInfo);
	}
}
