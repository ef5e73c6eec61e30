/*
 * Builds a VideoDrawable from a File and the app's resources during onCreate, and shows it in the
 * ImageView taken from the activity's layout.
 */
package com.tencent.netdemo;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

import com.tencent.image.VideoDrawable;

import java.io.File;

public class VideoDrawableActivity extends Activity 
{
    @Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The layout has to be set before findViewById runs, or the lookup finds no ImageView.
		setContentView(R.layout.activity_video_drawable);
		
		ImageView imageView =
				(ImageView) findViewById(R.id.idVideoDrawable);
		File videoFile = new File("");
		VideoDrawable videoDrawable =
				new VideoDrawable(videoFile, getResources(), true);
		imageView.setImageDrawable(videoDrawable);
	}
}
