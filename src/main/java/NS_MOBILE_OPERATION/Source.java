/*
 * Names the client a mood comes from by two ints, termtype and subtermtype. They go under JCE tags
 * 0 and 1 and are always written, even when 0.
 */
package NS_MOBILE_OPERATION;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Which client a mood is sent from.
 */
public final class Source extends JceStruct
{
	public int termtype = 0;
	public int subtermtype = 0;

	public Source()
	{
	}

	public Source(int termtype, int subtermtype)
	{
		this.termtype = termtype;
		this.subtermtype = subtermtype;
	}

	public void writeTo(JceOutputStream os)
	{
		os.write(this.termtype, 0);
		os.write(this.subtermtype, 1);
	}

	public void readFrom(JceInputStream is)
	{
		this.termtype = is.read(this.termtype, 0, false);
		this.subtermtype = is.read(this.subtermtype, 1, false);
	}
}
