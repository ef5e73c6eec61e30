package com.tencent.av.blessing;

import java.io.Serializable;

/** One cell span of a blessing template's grid: columns and rows from start (inclusive) to end. */
public class BlessingCellParams implements Serializable {
	private static final long serialVersionUID = 1L;

	public int startCol;
	public int endCol;
	public int startRow;
	public int endRow;
}
