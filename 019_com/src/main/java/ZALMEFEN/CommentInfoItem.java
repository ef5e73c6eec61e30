/*
 * Wraps a list of SpecialMsg entries as JCE tag 0, and leaves a null list out when writing.
 */
package ZALMEFEN;

import EVBEBEX.SpecialMsg;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class CommentInfoItem extends JceStruct {

	static ArrayList<SpecialMsg> cache_vctCommentMsg = new ArrayList<SpecialMsg>();
	public java.util.ArrayList<SpecialMsg> vctCommentMsg;

	public CommentInfoItem() {
		this.vctCommentMsg = null;
	}

	public CommentInfoItem(final ArrayList<SpecialMsg> vctCommentMsg) {
		this.vctCommentMsg = vctCommentMsg;
	}

	@Override
	public void writeTo(final JceOutputStream _os) {
		if (null != this.vctCommentMsg) {
			_os.write(this.vctCommentMsg, 0);
		}
	}

	@Override
	public void readFrom(final JceInputStream _is) {
		this.vctCommentMsg = ((ArrayList<SpecialMsg>) (_is.read(
				cache_vctCommentMsg, 0, false)));
	}

	static {
		final SpecialMsg sampleMsg = new SpecialMsg();
		// One default SpecialMsg in the static list is the element template the reader takes the
		// type from when decoding tag 0.
		cache_vctCommentMsg.add(sampleMsg);
	}
}
