package com.tencent.mobileqq.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.tencent.mobileqq.app.AppConstants;
import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.mobileqq.widget.DoodlePicView;
import com.tencent.mobileqq.widget.DoodleTextLayer;

import java.io.File;
import java.io.FileOutputStream;

import unnamed.ClearCanvasClickListener;
import unnamed.ClearDialogClickListener;
import unnamed.ColorClickListener;
import unnamed.DiscardDialogClickListener;
import unnamed.DoodleDialogClickListener;
import unnamed.DoodleEraseClickListener;
import unnamed.DoodleFillClickListener;
import unnamed.DoodleHandler;
import unnamed.DoodleRedoClickListener;
import unnamed.PhotoSourceDialogListener;
import unnamed.RedoClickListener;
import unnamed.ResetCanvasClickListener;
import unnamed.SaveClickListener;
import unnamed.ShowBarClickListener;
import unnamed.ShowToolbarClickListener;
import unnamed.ThicknessClickListener;
import unnamed.TogglePanelClickListener;
import unnamed.ToggleSecondPanelClickListener;
import unnamed.UndoClickListener;

/**
 * The doodle screen: strokes drawn over a photo (the "photofilepath" extra, or one taken with the
 * camera) and text typed on a layer above them. Save writes the picture under the SD card's photo
 * folder and gives its path back in "photofilepath".
 */
public class DoodleActivity extends BaseActivity
{
	/** Request code of the camera, whose picture goes to photoUri. */
	public static final int REQUEST_CAMERA = 1;

	public View topPanel;
	public View bottomPanel;
	public View secondPanel;
	public View toggleButton;
	public DoodlePicView doodleView;
	/** The view the eraser and the fill work on: this screen has one doodle layer, doodleView. */
	public DoodlePicView overlayDoodleView;
	public DoodleTextLayer textLayer;
	/** In text mode touches type text on the text layer; otherwise they draw. */
	public boolean isTextMode;
	public View[] colorViews = new View[6];
	public int[] colorIds = new int[6];
	public int[] colorValues = { 0xFF000000, 0xFFFFFFFF, 0xFFE53935, 0xFFFDD835, 0xFF43A047, 0xFF1E88E5 };
	public View[] thicknessViews = new View[6];
	public int[] thicknessIds = new int[6];
	public int[] thicknessValues = { 2, 4, 6, 9, 12, 16 };
	public Handler handler;
	/** Where the camera writes a new photo. */
	public Uri photoUri;

	private String photoPath;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.handler = new DoodleHandler(this);
		this.photoPath = getIntent().getStringExtra("photofilepath");

		FrameLayout root = new FrameLayout(this);
		this.doodleView = new DoodlePicView(this);
		this.doodleView.setPaintColor(this.colorValues[0]);
		this.doodleView.setPaintThickness(this.thicknessValues[1]);
		if (this.photoPath != null) {
			this.doodleView.setPhotoFile(this.photoPath);
		}
		this.overlayDoodleView = this.doodleView;
		root.addView(this.doodleView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		this.textLayer = new DoodleTextLayer(this);
		this.textLayer.setHandler(this.handler);
		this.textLayer.setVisibility(View.GONE);
		root.addView(this.textLayer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		LinearLayout bars = new LinearLayout(this);
		bars.setOrientation(LinearLayout.VERTICAL);
		LinearLayout titleBar = new LinearLayout(this);
		addButton(titleBar, "放弃", new DiscardDialogClickListener(this));
		this.toggleButton = addButton(titleBar, "画笔", new TogglePanelClickListener(this));
		addButton(titleBar, "文字", new ToggleSecondPanelClickListener(this));
		addButton(titleBar, "撤销", new UndoClickListener(this));
		addButton(titleBar, "恢复", new RedoClickListener(this));
		addButton(titleBar, "保存", new SaveClickListener(this));
		addButton(titleBar, "照片", new DoodleDialogClickListener(this));
		bars.addView(titleBar);

		LinearLayout top = new LinearLayout(this);
		top.setOrientation(LinearLayout.VERTICAL);
		LinearLayout colors = new LinearLayout(this);
		for (int i = 0; i < 6; i++) {
			View v = new View(this);
			v.setId(View.generateViewId());
			v.setBackgroundColor(this.colorValues[i]);
			v.setOnClickListener(new ColorClickListener(this));
			colors.addView(v, new LinearLayout.LayoutParams(0, 60, 1f));
			this.colorViews[i] = v;
			this.colorIds[i] = v.getId();
		}
		top.addView(colors);
		LinearLayout thickness = new LinearLayout(this);
		for (int i = 0; i < 6; i++) {
			Button b = new Button(this);
			b.setId(View.generateViewId());
			b.setText(String.valueOf(this.thicknessValues[i]));
			b.setOnClickListener(new ThicknessClickListener(this));
			thickness.addView(b, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
			this.thicknessViews[i] = b;
			this.thicknessIds[i] = b.getId();
		}
		top.addView(thickness);
		LinearLayout tools = new LinearLayout(this);
		addButton(tools, "橡皮", new DoodleEraseClickListener(this));
		addButton(tools, "填充", new DoodleFillClickListener(this));
		addButton(tools, "重做", new DoodleRedoClickListener(this));
		top.addView(tools);
		LinearLayout second = new LinearLayout(this);
		addButton(second, "写字", new TextModeClickListener());
		addButton(second, "清除文字", new ClearDialogClickListener(this));
		this.secondPanel = second;
		top.addView(second);
		LinearLayout more = new LinearLayout(this);
		addButton(more, "更多", new ShowBarClickListener(this));
		top.addView(more);
		this.topPanel = top;
		top.setVisibility(View.GONE);
		bars.addView(top);

		LinearLayout bottom = new LinearLayout(this);
		addButton(bottom, "清空", new ClearCanvasClickListener(this));
		addButton(bottom, "重置", new ResetCanvasClickListener(this));
		addButton(bottom, "刷新", new RefreshClickListener(this));
		addButton(bottom, "返回", new ShowToolbarClickListener(this));
		this.bottomPanel = bottom;
		bottom.setVisibility(View.GONE);
		bars.addView(bottom);
		root.addView(bars, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		setContentView(root);
	}

	private View addButton(LinearLayout bar, String text, View.OnClickListener l)
	{
		Button b = new Button(this);
		b.setText(text);
		b.setOnClickListener(l);
		bar.addView(b, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
		return b;
	}

	/** Turns text mode on and off: in it the text layer takes the touches and its cursor blinks. */
	private class TextModeClickListener implements View.OnClickListener
	{
		@Override
		public void onClick(View v)
		{
			setTextMode(!DoodleActivity.this.isTextMode);
		}
	}

	public void setTextMode(boolean textMode)
	{
		if (!textMode) {
			this.textLayer.commitText();
		}
		this.isTextMode = textMode;
		this.textLayer.setEnabled(textMode);
		this.handler.removeMessages(2);
		if (textMode) {
			this.textLayer.setVisibility(View.VISIBLE);
			this.handler.sendEmptyMessageDelayed(2, 600L);
		} else {
			this.textLayer.setVisibility(this.textLayer.isEmpty() ? View.GONE : View.VISIBLE);
		}
	}

	/** The choice of the photo to doodle on: the album or a new one from the camera. */
	public Dialog createDialog()
	{
		return new AlertDialog.Builder(this).setItems(new CharSequence[] { "相册", "拍照" }, new PhotoSourceDialogListener(this)).create();
	}

	/** Wipes the strokes and the text; the photo stays. */
	public void clearCanvas()
	{
		this.doodleView.clear();
		this.handler.sendEmptyMessage(0);
	}

	/** Back to the photo as it came: strokes and text go, and the photo is loaded again. */
	public void resetCanvas()
	{
		this.doodleView.clearCanvas();
		this.textLayer.clearText();
		if (this.photoPath != null) {
			this.doodleView.setPhotoFile(this.photoPath);
		}
		setTextMode(false);
	}

	/** Draws the picture and the text again. */
	public void refresh()
	{
		this.doodleView.invalidate();
		this.textLayer.invalidate();
	}

	/** Writes the photo, the strokes and the text as one JPEG and gives its path back. */
	public void saveImage()
	{
		Bitmap bitmap = this.doodleView.getSendBitmap2();
		if (bitmap == null) {
			Toast.makeText(this, "保存失败", Toast.LENGTH_SHORT).show();
			return;
		}
		this.textLayer.drawText(new Canvas(bitmap));
		File dir = new File(AppConstants.SDCARD_PATH + "photo/");
		dir.mkdirs();
		File file = new File(dir, "doodle_" + System.currentTimeMillis() + ".jpg");
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		} catch (Exception e) {
			Toast.makeText(this, "保存失败", Toast.LENGTH_SHORT).show();
			return;
		} finally {
			bitmap.recycle();
			if (out != null) {
				try {
					out.close();
				} catch (Exception e) {
				}
			}
		}
		Intent result = new Intent();
		result.putExtra("photofilepath", file.getAbsolutePath());
		setResult(RESULT_OK, result);
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK && this.photoUri != null) {
			this.photoPath = this.photoUri.getPath();
			this.doodleView.clearCanvas();
			this.doodleView.setPhotoFile(this.photoPath);
		}
	}

	@Override
	protected void onDestroy()
	{
		this.handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
}
