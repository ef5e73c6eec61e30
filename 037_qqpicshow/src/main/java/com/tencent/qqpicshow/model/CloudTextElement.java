/*
 * Models a text element (subtype 14) that draws either a picture or its text, with the text built
 * from one background tile per character. The constructor reads urllist and desclist from JSON,
 * and adjust fills in default text and picture. draw scales the coordinates by the ratio and then
 * chooses a source in order: the cached mBitmap, the local file for pic, or a freshly rendered
 * text bitmap. drawBitmap fits that bitmap to the canvas, positions it by alignment and records
 * the drawn bounds. setData and getData exchange the content through CloudData, and changing the
 * text clears the cached rendering.
 */
package com.tencent.qqpicshow.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextPaint;
import android.util.SparseArray;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tencent.qqpicshow.Constants;
import com.tencent.qqpicshow.PhotoEdit.R;
import com.tencent.qqpicshow.cache.storage.HashCacheStorage;
import com.tencent.qqpicshow.mgr.CloudDrawManager;
import com.tencent.qqpicshow.mgr.ResourceManager;
import com.tencent.qqpicshow.util.BitmapUtil;
import com.tencent.snslib.statistics.TSLog;
import com.tencent.snslib.util.Checker;

import java.util.Arrays;
import java.util.List;

public class CloudTextElement extends TextElement{
	/**
	 * Picture URL. setData sets the literal "null" so that draw no longer loads from it.
	 */
	protected String pic;
	/**
	 * Percentage used by drawBitmap to scale the picture.
	 */
	public int scale;
	private String[] urllist;
	private String[] desclist;
	
	/**
	 * Set from CloudData and returned by getData; when it is null, getData falls back to
	 * desclist[0].
	 */
	private String pattern;
	public CloudTextElement(JsonObject dataObject) {
		super(dataObject);
		subtype = 14;
		JsonArray array;
		// Each array stays null when its key is missing or the JSON array is empty; adjust and
		// getUrlList both allow for null.
		if (dataObject.has("urllist")) {
			array = dataObject.get("urllist").getAsJsonArray();
			if (null!=array&&array.size()>0) {
				urllist = new String[array.size()];
				for (int i = 0; i < urllist.length; i++)
					urllist[i] = array.get(i).getAsString();
			}
		}
		if (dataObject.has("desclist")) {
			array = dataObject.get("desclist").getAsJsonArray();
			if (null!=array&&array.size()>0) {
				desclist = new String[array.size()];
				for (int i = 0; i < desclist.length; i++)
					desclist[i] = array.get(i).getAsString();
			}
		}
	}

	@Override
	public void adjust() {
		// The text falls back to the first textlist entry, then to a fixed default if it is still
		// empty.
		if (pretext == null && textlist != null && textlist.length > 0) {
			pretext = textlist[0];
		} 
		
		if (Checker.isEmpty(pretext)) {
			pretext = "创意相机，百变文字";
		}

		if (pic == null && urllist != null && urllist.length > 0) {
			pic = urllist[0];
		}

	}
	/**
	 * Cached rendering, either supplied through setData or produced by drawText. It is reused on
	 * later draws until setData clears it.
	 */
	private Bitmap mBitmap;
	@Override
	public boolean draw(Canvas canvas, float ratio) {
		boolean flag = false;
		// The working values are rebuilt from the base values on every draw, so repeated draws do
		// not compound the ratio. Example: ratio 0.5 and x_ = 101 give round(50.5) = 51.
		x = x_;
		y = y_;
		fontsize = fontsize_;
		maxlength = maxlength_;

		if (Math.abs(ratio - 1.0) > 0.01 && ratio > 0) {
			x = Math.round(x_ * ratio);
			y = Math.round(y_ * ratio);
			fontsize = Math.round(fontsize_ * ratio);
			maxlength = Math.round(maxlength_ * ratio);
		}

		/************************* 底 图 *****************************/

		Paint paint = new Paint();

		Bitmap tmp = null;

		if (null != mBitmap) {
			tmp = mBitmap;
		}else if (!Checker.isEmpty(pic) && !"null".equals(pic)){
			tmp = BitmapUtil.getBitmapFromLocalWithUrl(pic, 800, 800, false);
			// A failed load marks pic as not downloaded in ResourceManager and returns false
			// without drawing the frame.
			if (null==tmp){
				ResourceManager.getInstance(null).setSDCardResourceDownloaded(pic, false);
				TSLog.v("draw lbs pic is null or recycled:"+pic);
				return flag;
			}
		}
		if (null != tmp) {
			drawBitmap(canvas, tmp, paint, ratio);
		} else {
			drawText(canvas, paint, ratio);
		}

		drawFrame(canvas);
		canvas.save();
		canvas.restore();
		// Returns true whether or not drawBitmap or drawText succeeded.
		return true;
	}
	private boolean drawBitmap(Canvas canvas, Bitmap bitmap, Paint paint,
			float ratio) {
		int sc = scale;
		sc = getPositiveNum(sc, 100);
		paint.setFilterBitmap(true);
		Bitmap bmp = null;
		// At scale 100 the picture shrinks to fit the canvas. Example: a 400x300 canvas and an
		// 800x400 bitmap give min(50, 75) = 50, so the bitmap is drawn at half size. A bitmap
		// smaller than the canvas gives a value above 100, so the scale stays 100.
		if (sc == 100) {
			// adjust picture's size
			int scNew = Math.min(canvas.getWidth() * 100 / bitmap.getWidth(),
					canvas.getHeight() * 100 / bitmap.getHeight());
			sc = Math.min(sc, scNew);
		}
		if (sc != 100) {
			int w = getPositiveNum(bitmap.getWidth() * sc / 100, 1);
			int h = getPositiveNum(bitmap.getHeight() * sc / 100, 1);
			bmp = BitmapUtil.createScaledBitmap(bitmap, w, h, true);
			if (bmp == null)
				return false;
				// The source bitmap is recycled once replaced by the scaled copy, unless it is
				// mBitmap, which is kept for later draws.
				if (bitmap != mBitmap)
					bitmap.recycle();

			bitmap = bmp;
		}

		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		// The ratio is applied to the size of the destination rectangle after scaling.
		if (Math.abs(ratio - 1.0) > 0.01 && ratio > 0) {
			width = Math.round(width * ratio);
			height = Math.round(height * ratio);
		}

		// align 1 centers the picture on x, align 2 ends it at x, and any other value uses x as
		// the left edge. The result is clamped at 0.
		int _x = x;
		if (align == 1) {
			_x = x - width / 2;
		} else if (align == 2) {
			_x = x - width;
		}
		if (_x < 0)
			_x = 0;
		canvas.drawBitmap(bitmap, null, new Rect(_x, y, _x + width, y + height), null);
		// Records the bounds that were drawn.
		tw = width;
		th = height;
		tx = _x;
		ty = y;
		// The scaled copy is recycled because the canvas has already drawn it.
		if (bmp != null && !bmp.isRecycled()) {
			bmp.recycle();
		}
		return true;
	}
	private boolean drawText(Canvas canvas, Paint paint,
			float ratio) {
		SparseArray<CloudDrawManager.Node> nodes = CloudDrawManager.getInstance(null).getDraw();
		// The text is trimmed in place, and empty text draws nothing.
		pretext = pretext.trim();
		int length = pretext.length();
		if (length <= 0)
			return false;
		
		// The result is cached in mBitmap, so later draws skip rendering.
		mBitmap=drawText(pretext,nodes,null);
		if (mBitmap == null)
			return false;
		drawBitmap(canvas, mBitmap, paint, ratio);
		return true;
	}
	/**
	 * Splits the text on newlines. A first pass adds up node widths per line and takes the tallest
	 * node to size the bitmap. Example: 2 lines with line height 50 and gap 10 give a height of
	 * 50*2 + 10 = 110.
	 */
	public static Bitmap drawText(String text,SparseArray<CloudDrawManager.Node> nodes,Context context){
		String[] strs = text.split("\n");
		int line = strs.length;
		int size = nodes.size();
		TextPaint tp = new TextPaint();
		tp.setAntiAlias(true);
		tp.setTextSize(40);
		int[] line_width = new int[line];
		int line_height = 0;
		int width = 0;
		int gap = 10;
		for (int i = 0; i < line; i++) {
			for (int j = 0; j < strs[i].length(); j++) {
				// Character j of line i uses node (i*line + j) mod size. Example: 2 lines and 5
				// nodes give node 2 for i=1, j=0.
				CloudDrawManager.Node n = nodes.valueAt((i * line + j) % size);
				line_width[i] += n.w;
				if (line_height < n.h)
					line_height = n.h;
			}
			if (width < line_width[i])
				width = line_width[i];
		}
		int height = line_height * line + (line - 1) * gap;

		// ARGB_8888 leaves pixels that are never drawn transparent.
		Bitmap bm = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas cv_pic = new Canvas(bm);
		Canvas cv_text = new Canvas();
		int[] localCloudRes = { R.drawable.qb_photoedit_t1,
				R.drawable.qb_photoedit_t2, R.drawable.qb_photoedit_t3,
				R.drawable.qb_photoedit_t6, R.drawable.qb_photoedit_t7,
				R.drawable.qb_photoedit_t8, R.drawable.qb_photoedit_t9 };
		int _x = 0, _y;
		for (int i = 0; i < line; i++) {
			_x = 0;
			for (int j = 0; j < strs[i].length(); j++) {
				CloudDrawManager.Node n = nodes.valueAt((i * line + j) % size);
				Bitmap b=null;
				// With a context, the tile comes from bundled drawables scaled to the node's size.
				// Without one, it comes from the cached file for Constants.CDNSTRING plus the
				// node's url.
				if (context!=null){
					Bitmap bm_p = ((BitmapDrawable) context.getResources()
							.getDrawable(localCloudRes[(i * line + j) % size]))
							.getBitmap();
					b = Bitmap.createScaledBitmap(bm_p, n.w, n.h, false);
				}else{
					String url = Constants.CDNSTRING + n.url;
					b = BitmapUtil.getBitmapFromFile(new HashCacheStorage(url)
						.getFile(), n.w, n.h, false);
				}
				// Any missing tile abandons the whole rendering and returns null.
				if (b == null){
					TSLog.d("drawText bmp == null");
					return null;
				}
				tp.setColor(n.color);
				tp.setTextSize(n.size);
				String str = strs[i].substring(j, j + 1);
				Paint.FontMetrics fm = tp.getFontMetrics();
				int h = (int) (fm.bottom - fm.top);
				int w = (int) tp.measureText(str);
				// Each character is rendered into its own bitmap as high as the font metrics and
				// as wide as measureText. The tile is centered vertically in the line, and the
				// glyph is centered over the tile. A character that measures zero in either
				// dimension is skipped and does not move _x.
				if (h > 0 && w > 0) {
					Bitmap bt = Bitmap.createBitmap(w, h,
							Bitmap.Config.ARGB_8888);
					cv_text.setBitmap(bt);
					cv_text.drawText(str, 0, (int) -fm.top, tp);
					_y = line_height / 2 - b.getHeight() / 2;
					if (_y < 0)
						_y = 0;
					int xx = _x;
					int yy = (line_height + gap) * i + _y;
					cv_pic.drawBitmap(b, xx, yy, null);
					_y = line_height / 2 - bt.getHeight() / 2;
					xx = b.getWidth() / 2 - bt.getWidth() / 2;
					if (xx < 0)
						xx = 0;
					xx = _x + xx;
					yy = (line_height + gap) * i + _y;
					cv_pic.drawBitmap(bt, xx, yy, null);
					bt.recycle();
					_x = _x + b.getWidth();
				}
			}
		}
		return bm;
	}
	@Override
	public List<String> getUrlList() {
		// Returns an empty list when there is no urllist.
		return Arrays.asList(urllist != null ? urllist : new String[0]);
	}
	@Override
	public boolean hasAction() {
		return true;
	}

	@Override
	public void setData(Object o, boolean save) {
		// A Bitmap replaces the rendering directly. A String or CloudData sets new text cut to
		// getMaxnum and clears mBitmap so that the text is rendered again. Each case sets pic to
		// "null".
		if (o instanceof Bitmap) {
			mBitmap = (Bitmap)o;
			pic="null";
		}
		if (o instanceof String) {
			pretext = ((String) o).trim();
			int max = getMaxnum();
			if (pretext.length() > max)
				pretext = pretext.substring(0, max);
			mBitmap=null;
			pic="null";
		}

		if (o instanceof CloudData) {
			CloudData cd = (CloudData)o;
			// A CloudData with null content keeps the previous text.
			if (cd.content!=null)
				pretext = cd.content.trim();
			int max = getMaxnum();
			if (pretext.length() > max)
				pretext = pretext.substring(0, max);
			mBitmap=null;
			pic="null";
			pattern = cd.pattern;
		}
	}

	@Override
	public Object getData() {
		CloudData data = new CloudData();
		data.content = pretext;
		if (pattern != null)
			data.pattern = pattern;
		else if(desclist!=null&&desclist.length>=1){
			data.pattern = desclist[0];
		}
		return data;
	}
	public final static class CloudData{
		public String content;
		public String pattern;
	}
}
