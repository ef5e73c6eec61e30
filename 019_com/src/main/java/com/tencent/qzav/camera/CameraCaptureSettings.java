/*
 * Holds a capture width, height and format. Construction and initSettings set them to 640 by 480
 * with format 0.
 */
package com.tencent.qzav.camera;

public class CameraCaptureSettings {
	
	private  static int initial_width = 640;
	private  static int initial_height = 480;
	public int width;
	public int height;
	public int format;
	
	
	public CameraCaptureSettings(){
		initSettings();
	}
	
	public void initSettings() {
		width = initial_width;
		height = initial_height;
		format = 0;
	}

}
