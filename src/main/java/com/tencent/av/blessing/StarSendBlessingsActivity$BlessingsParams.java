package com.tencent.av.blessing;

import java.io.Serializable;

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
}
