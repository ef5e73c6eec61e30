package PRILADOR;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * How many pieces a map has and how many have come.
 */
public final class PieceHeader extends JceStruct
{
	public int piecesNum = 0;
	public int pieceCount = 0;

	public PieceHeader()
	{
	}

	public void writeTo(JceOutputStream os)
	{
		os.write(this.piecesNum, 0);
		os.write(this.pieceCount, 1);
	}

	public void readFrom(JceInputStream is)
	{
		this.piecesNum = is.read(this.piecesNum, 0, false);
		this.pieceCount = is.read(this.pieceCount, 1, false);
	}
}
