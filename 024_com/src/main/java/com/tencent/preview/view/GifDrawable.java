/*
 * Builds a looping frame animation from GIF frames, either from a supplied list of GifFrame
 * objects or from each frame and delay that a GifDecoder reads from an input stream. The first
 * frame's size, divided by a scale ratio, is the reported intrinsic size. The given view becomes
 * the callback, and drawing starts the animation.
 */
package com.tencent.preview.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.syteria.component.util.GifDecoder;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class GifDrawable extends AnimationDrawable 
{
	private static final int GIF_MAX_WIDTH = 380;
	private static final int GIF_MAX_HEIGHT = 380;
	private List frames;
	GifDecoder decoder;
    
	private int frameWidth;
	private int frameHeight;
	private double scaleRatio;
	
	public GifDrawable(List<GifFrame> frames, View view)
	{		
		// Only the first frame sets width, height and ratio; later frames' sizes are not checked.
		boolean bFrame = true;
		for(GifFrame frame:frames)
		{
			Bitmap b = frame.bitmap;
			if(bFrame)
			{
				frameWidth = b.getWidth();
				frameHeight = b.getHeight();
				// The ratio is 1, so a 500x300 first frame reports 500x300.
				this.scaleRatio = calcScaledRatio(frameWidth, frameHeight, GIF_MAX_WIDTH, GIF_MAX_HEIGHT);															
				bFrame = false;
			}
			this.addFrame(new BitmapDrawable(frame.bitmap), frame.delay);
		}		
		this.setCallback(view);		
		// Not one-shot, so playback wraps from the last frame back to the first.
		this.setOneShot(false);
		this.setVisible(true, false);
	}

	public static double calcScaledRatio(int frameWidth,int frameHeight,int width,int height){
		// Frames are currently never scaled.
		double ratio = 1;
		return ratio;
	}
	
	private GifDrawable(InputStream is, View view){
		decoder = new GifDecoder(is);
		this.setCallback(view);
		loadFrames();
	}
	
    private void loadFrames(){
    	frames = new ArrayList();

    	int length = decoder.getFrameCount();
		boolean bFirstFrame = true;

		for(int i = 0; i < length; i++){
			Bitmap b = decoder.getFrame(i);
			BitmapDrawable bd = new BitmapDrawable(b);
			GifFrame frame = new GifFrame(b, decoder.getDelay(i));
			frames.add(frame);
			this.addFrame(bd, frame.delay);
			if(bFirstFrame)
			{
				frameWidth = b.getWidth();
				frameHeight = b.getHeight();
				this.scaleRatio = calcScaledRatio(frameWidth, frameHeight, GIF_MAX_WIDTH, GIF_MAX_HEIGHT);								
				bFirstFrame = false;
			}
		}
    	
		this.setOneShot(false);
		this.setVisible(true, false);
    }

	@Override
	public int getIntrinsicHeight() {
		// An empty frame list leaves both size and ratio at zero, so 0/0.0 gives NaN, which casts
		// to 0.
		return (int)((double)frameHeight/this.scaleRatio);
	}

	@Override
	public int getIntrinsicWidth() {
		return (int)((double)frameWidth/this.scaleRatio);
	}

	private List getFrames() {
		return frames;
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		// Starting on each draw means callers never need to call start themselves.
		this.start();
	}
}
