/*
 * A dialog that shows an image preview and switches between a prepare layout and an uploading
 * layout with a progress bar. Images load from a content Uri, decoded twice to shrink them to
 * maxWidth by maxHeight, or from a file path. The single bitmap field is recycled before each new
 * load and in onStop. Uploading mode starts a Timer that runs ProgressTimerTask with this dialog
 * every 300 ms; prepare mode and onStop cancel it.
 */
package com.tencent.sc.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import java.io.InputStream;
import java.util.Timer;

import com.tencent.sc.R;

public class UploaderDialog extends Dialog{
	public static final int TYPE_PREPARE = 0;
	public static final int TYPE_UPLOADING = 1;
	/**
	 * Reset to 0 whenever uploading mode starts a new timer.
	 */
	public int tickCount = 0;

	/**
	 * A new Timer is created for each upload because a cancelled Timer cannot be scheduled again.
	 */
	Timer progressTimer;
	public ProgressBar progressBar;
	private ProgressBar getProgressBar() {
		return progressBar;
	}

	private void setProgressBar(ProgressBar progressBar) {
		this.progressBar = progressBar;
	}

	ImageView previewImage;
	
	private UploaderDialog(Context context) {
		super(context);
	}

	private UploaderDialog(Context context, int theme) {
		super(context, theme);
	}

	private UploaderDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}
	
	private ImageView getPreviewImage() {
		return previewImage;
	}

	private void setPreviewImage(ImageView previewImage) {
		this.previewImage = previewImage;
	}

	Bitmap bitmap = null;
	/**
	 * 0 means unset; the first Uri load replaces these with 300 and 240.
	 */
	int maxWidth = 0;
	int maxHeight = 0;
	
	@Override
	protected void onStop() {
		super.onStop();
		cancelTimer();
		try{
			if(bitmap!=null){
				// The bitmap is detached from the view before recycle so the view does not draw a
				// recycled bitmap.
				previewImage.setImageBitmap(null);
				bitmap.recycle();
				bitmap = null;
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		
	}

	private void loadImageFromUri(Uri uri) {
		InputStream inputStreamCount = null;
		
		try {
			
			// A placeholder background is shown while the real image decodes.
			Drawable drawable = getContext().getResources().getDrawable(
					R.drawable.preview_backgroup);
			if (drawable != null) {
				previewImage.setImageBitmap(null);
				previewImage.setImageDrawable(drawable);

			} else {
				previewImage.setImageBitmap(null);
				previewImage.setImageDrawable(null);
			}
			
			if(bitmap!=null){
				bitmap.recycle();
				bitmap = null;
			}
			
			InputStream inputStream = getContext().getContentResolver()
					.openInputStream(uri);
			inputStreamCount = inputStream;
			// A null stream leaves bitmap null, so the preview is cleared.
			if (inputStream == null) {
				previewImage.setImageBitmap(bitmap);
				return;
			}
			BitmapFactory.Options opts = new BitmapFactory.Options();
			
			// This bounds-only pass returns no pixels; it fills outWidth and outHeight.
			opts.inJustDecodeBounds = true;
			bitmap = BitmapFactory.decodeStream(inputStream, null, opts);
			inputStream.close();
			
			int widthRatio = 0;
			int heightRatio = 0;
			if (maxWidth <= 0){
				maxWidth = 300;
			}
			if (maxHeight <= 0)
				maxHeight = 240;

			// Ceiling division per axis. 1000x500 against 300x240 gives 4 and 3, so inSampleSize
			// 4. The decoder may round this down to a power of two.
			widthRatio = opts.outWidth / maxWidth;
			heightRatio = opts.outHeight / maxHeight;
			
			if((opts.outWidth%maxWidth)!= 0){
				widthRatio++;
			}
			if((opts.outHeight%maxHeight)!=0){
				heightRatio++;
			}
			opts = new BitmapFactory.Options();
			// Reopened because the bounds pass consumed the first stream.
			inputStream = getContext().getContentResolver().openInputStream(
					uri);
			inputStreamCount = inputStream;

			if (widthRatio > heightRatio) {
				opts.inSampleSize = widthRatio;
			} else {
				opts.inSampleSize = heightRatio;

			}
			bitmap = BitmapFactory.decodeStream(inputStream, null, opts);
			
			int bimapWidth = bitmap.getWidth();
			int bimapHeight = bitmap.getHeight();
			inputStream.close();
			
			previewImage
					.setImageBitmap(bitmap);
		} catch (Exception e2) {
			// Any failure shows a toast and closes whichever stream was opened last.
			Toast.makeText(getContext(),
					getContext().getString(R.string.coded_image_load_failed),
					Toast.LENGTH_SHORT).show();
			if(inputStreamCount !=null){
				try {
					inputStreamCount.close();
				} catch (Exception e) {
					
				}
				
			}
		}
		
	}

	private void loadImageFromPath(String filePath) {
		try {
			if(bitmap!=null){
				previewImage.setImageBitmap(null);
				bitmap.recycle();
				bitmap = null;
			}
			
			// Decodes at full size with no subsampling.
			bitmap = BitmapFactory.decodeFile(filePath);
			previewImage.setImageBitmap(bitmap);
		} catch (Exception e) {
			Toast.makeText(getContext(),
					getContext().getString(R.string.coded_image_load_failed),
					Toast.LENGTH_SHORT).show();
		}
	}

	

	
	public final void setMode(int modeID) {
		// The groups are looked up on every call; mode values other than the two constants change
		// nothing.
		final ViewGroup finishGroup = (ViewGroup) findViewById(R.id.finish_group);
		final ViewGroup preparGroup = (ViewGroup) findViewById(R.id.prepare_group);

		switch (modeID) {
			case TYPE_PREPARE:
				if(progressTimer!=null){
					progressTimer.cancel();
				}
				preparGroup.setVisibility(View.VISIBLE);
				finishGroup.setVisibility(View.GONE);
				break;
			case TYPE_UPLOADING:
				if(progressBar !=null){
					progressBar.setProgress(0);
				}
				
				preparGroup.setVisibility(View.GONE);
				finishGroup.setVisibility(View.VISIBLE);
				cancelTimer();
				progressTimer = new Timer();
				tickCount = 0;

				// First run immediately, then every 300 ms, until cancelTimer or prepare mode
				// cancels it.
				progressTimer.schedule(new ProgressTimerTask(this), 0, 300);
				break;

		}
	}
	
	public final void setProgress(int progress){
		// Ignored until progressBar has been assigned.
		if(progressBar !=null){
			progressBar.setProgress(progress);
		}
		
	}
	
	private void cancelTimer(){
		if(progressTimer!=null){
			progressTimer.cancel();
		}
	}
	
}
