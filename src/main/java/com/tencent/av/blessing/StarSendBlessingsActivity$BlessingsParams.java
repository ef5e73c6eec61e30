package com.tencent.av.blessing;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The files of one blessing template (see StarBlessConfig.preparePaths): the downloaded video and
 * the work files made from it. Handed to the blessing screen as the "blessing_params" extra.
 */
public class StarSendBlessingsActivity$BlessingsParams implements Serializable {
	private static final long serialVersionUID = 1L;

	public String videoPath;
	public String snapFilePath;
	public String srcPCMFile;
	public String yuvTempPath;
	public String distFile;
	public String snapImagePath;
	public String wmFile;
	public String tplFolder;
	/** The template's grid of cells, the user's cell and the stars' cells in it, its lyrics (LrcParams) and its name (1 to 5). */
	public int colCount;
	public int rowCount;
	public BlessingCellParams userParams;
	public ArrayList<BlessingCellParams> starParamsList;
	public ArrayList<LrcParams> lyricsList;
	public String name;
}
