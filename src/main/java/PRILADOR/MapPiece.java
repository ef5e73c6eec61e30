package PRILADOR;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * One piece of a map: its header and bytes.
 */
public final class MapPiece extends JceStruct
{
	static PieceHeader cache_header;
	static byte[] cache_data;

	/** Models that tell the reader the element and struct types of the fields below. */
	static
	{
		cache_header = new PieceHeader();
		cache_data = new byte[] { 0 };
	}

	public PieceHeader header = null;
	public byte[] data = null;

	public MapPiece()
	{
	}

	public void writeTo(JceOutputStream os)
	{
		if (this.header != null) {
			os.write(this.header, 0);
		}
		if (this.data != null) {
			os.write(this.data, 1);
		}
	}

	public void readFrom(JceInputStream is)
	{
		this.header = (PieceHeader) is.read(cache_header, 0, false);
		this.data = is.read(cache_data, 1, false);
	}
}
