package com.tencent.mobileqq.app;

public class DataLineHandler extends BusinessHandler {
	/** The kinds of file the data line sends. */
	public enum EFILETYPE {
		FILE_TYPE_IMAGE, FILE_TYPE_VIDEO, FILE_TYPE_FILE
	}

	public DataLineHandler(QQAppInterface app) {
		super(app);
	}
}
