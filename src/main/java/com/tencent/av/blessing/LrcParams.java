package com.tencent.av.blessing;

import java.io.Serializable;

/** One lyric line of a blessing template, with its start and end time in the video (ms). */
public class LrcParams implements Serializable {
	private static final long serialVersionUID = 1L;

	public long startTime;
	public long endTime;
	public String lyrics;
}
