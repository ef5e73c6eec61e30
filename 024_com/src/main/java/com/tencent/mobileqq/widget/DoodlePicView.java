/*
 * A doodle view that shows an optional photo, scaled to fit, under a separate bitmap of finger
 * strokes. Touch events build the current Path through touchDown, touchMove and touchUp. touchUp
 * draws the path into the strokes' bitmap and records its path, colour, width and transfer mode in
 * four parallel lists. undo wipes that bitmap and replays the remaining lists; redo and fill add
 * strokes through addStroke; the eraser switches the paint's transfer mode to CLEAR.
 * loadPhotoAsync starts a PhotoLoader thread for photoFile, and loadPhoto decodes the file,
 * sampled down to about the view's size.
 */
package com.tencent.mobileqq.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Xfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.mobileqq.transfile.bitmapcreator.ExifBitmapCreator;
import com.tencent.mobileqq.util.BitmapManager;
import com.tencent.mobileqq.utils.ImageUtil;
import com.tencent.qphone.base.util.QLog;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;

import unnamed.PhotoLoader;

public class DoodlePicView extends View {
	/**
	 * Smallest move in pixels, on either axis, that adds a segment to the current stroke; smaller
	 * jitter is dropped.
	 */
	private static final float TOUCH_TOLERANCE = 4f;

    /**
     * Guards init so it runs once, although each constructor calls it and it is public.
     */
    private boolean initialized = false;

	/**
	 * The stroke being drawn now; onDraw paints it live over the committed strokes until touchUp
	 * commits it.
	 */
	private Path path;

	/**
	 * Holds only committed strokes, not the photo, so undo and clear can wipe it and leave the
	 * photo alone.
	 */
	private Bitmap bitmap;

    private Bitmap photo = null;

	private Canvas bitmapCanvas;

	private Paint bitmapPaint;

	private Paint paint;

	private Paint borderPaint;

	/**
	 * Last accepted touch point; touchMove uses it as the control point of the next curve.
	 */
	private float startX;

	private float startY;

	private boolean hasMoved;

	/**
	 * Size of the strokes' bitmap, set when onDraw first creates it and when onSizeChanged resizes
	 * it.
	 */
	private int canvasWidth = 0;

	private int canvasHeight = 0;

    /**
     * paths, pathColors, pathStrokeWidths and pathModes are parallel: index i of each describes
     * the same committed stroke, so every add and remove must touch all four together.
     */
    private ArrayList paths = new ArrayList();

    private ArrayList pathColors = new ArrayList();

    private ArrayList pathStrokeWidths = new ArrayList();

    /** The transfer mode of each stroke: null for paint, CLEAR for the eraser. */
    private ArrayList pathModes = new ArrayList();

    /** The strokes undo took back, last on top, each as its path, colour, width and mode. */
    private ArrayList undoneStrokes = new ArrayList();

    /** Whether the strokes drawn now erase the strokes under them. */
    private boolean erasing;
    public String photoFile;
    /**
     * Set only when loadPhoto has decoded a bitmap; while it is false, loadPhotoAsync keeps
     * starting loader threads.
     */
    private boolean photoLoaded = false;

	public DoodlePicView(Context context) {
		super(context);
		init();
	}

	public DoodlePicView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public DoodlePicView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	/**
	 * Resets photoLoaded so the new file is loaded even if an earlier one already was.
	 */
	public void setPhotoFile(String photoFile){
        this.photoFile = photoFile;
        this.photoLoaded = false;
        loadPhotoAsync();
	}

	/**
	 * 设置画笔的粗细
	 */
	public void setPaintThickness(int thickness){
		if(paint != null){
			paint.setStrokeWidth(thickness);
		}
	}

	/**
	 * 设置画笔的颜色
	 */
	public void setPaintColor(int color){
		if(paint != null){
			paint.setColor(color);
		}
	}

	/**
	 * 初始化变量
	 */
	public void init(){
        if (initialized) {
            return;
        }
        initialized = true;

		path = new Path();

		bitmapPaint = new Paint(Paint.DITHER_FLAG);

		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setDither(true);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeJoin(Paint.Join.ROUND);
		paint.setStrokeCap(Paint.Cap.ROUND);

		borderPaint = new Paint();
		borderPaint.setAntiAlias(true);
		borderPaint.setDither(true);
		borderPaint.setColor(0xFFDDDBCE);
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setStrokeWidth(1);

        loadPhotoAsync();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Copies the old strokes into a bitmap of the new size at its top-left corner. On
		// OutOfMemoryError the old bitmap and size stay.
		if (bitmap != null && w > 0 && h > 0 && (w != canvasWidth || h != canvasHeight)){
			try{
				Bitmap resized = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
				Canvas resizedCanvas = new Canvas(resized);
				resizedCanvas.drawBitmap(bitmap, 0, 0, bitmapPaint);
				bitmap.recycle();
				bitmap = resized;
				bitmapCanvas = resizedCanvas;
				canvasWidth = w;
				canvasHeight = h;
			}catch(OutOfMemoryError e){
				System.gc();
			}
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Creates the strokes' bitmap lazily at the view's current size; on OutOfMemoryError this
		// frame is skipped and the next draw tries again.
		if(bitmap == null || bitmapCanvas == null){
			canvasWidth = getWidth();
			canvasHeight = getHeight();
			try{
				bitmap = Bitmap.createBitmap(canvasWidth, canvasHeight, Bitmap.Config.ARGB_8888);
			}catch(OutOfMemoryError e){
				System.gc();
				return;
			}
			if(bitmap != null){
				bitmapCanvas = new Canvas(bitmap);
			}
		}
		// Starts another loader thread on each draw until the photo is loaded.
		loadPhotoAsync();
        canvas.drawLine(0, canvasHeight - 1, canvasWidth, canvasHeight - 1, borderPaint);
        if (photo != null){
            // A photo smaller than the view on both axes is centred at its own size; otherwise it
            // is scaled into the rect from fitRect.
            if(canvasWidth > photo.getWidth() && canvasHeight > photo.getHeight()){
                canvas.drawBitmap(photo, (canvasWidth - photo.getWidth()) / 2f, (canvasHeight - photo.getHeight()) / 2f, bitmapPaint);
            }else{
                Rect rect = new Rect(0, 0, photo.getWidth(), photo.getHeight());
                Rect rectf = fitRect(photo.getWidth(), photo.getHeight(), canvasWidth, canvasHeight);
                canvas.drawBitmap(photo, rect, rectf, bitmapPaint);
            }
        }

		// Strokes go into their own layer, so the live path, when the eraser's CLEAR mode is on,
		// wipes only strokes and not the photo drawn below.
		int layer = canvas.saveLayer(0, 0, canvasWidth, canvasHeight, null, Canvas.ALL_SAVE_FLAG);
		canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);

		canvas.drawPath(path, paint);
		canvas.restoreToCount(layer);
	}
	
	public int getCanvasWidth(){
		return canvasWidth;
	}
	public int getCanvasHeight(){
		return canvasHeight;
	}

    public void setPhoto(Bitmap photo){
        if (this.photo != null){
            this.photo.recycle();
            this.photo = null;
        }
        this.photo = photo;
    }

	/**
	 * Renders the whole view (photo, border line and strokes) into a new bitmap of the canvas
	 * size; returns null if that runs out of memory.
	 */
	public Bitmap getSendBitmap2() {
		Bitmap bitmap = null;
		try{
			bitmap = Bitmap.createBitmap(canvasWidth, canvasHeight, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);
			draw(canvas);
		}catch(OutOfMemoryError e){
			if(QLog.isColorLevel()){
				QLog.d("DoodlePicView",2,"getSendBitmap() oom ");
			}
			bitmap = null;
		}
		return bitmap;
	}

	/**
	 * True only with no photo and no committed stroke.
	 */
	public boolean isBlank(){
		return (photo == null && paths.size() < 1);
	}

	/** Whether no stroke has been drawn (the photo does not count). */
	public boolean isEmpty(){
		return paths.size() < 1;
	}

	/** Wipes the strokes and keeps the photo. */
	public void clear(){
		paths.clear();
		pathColors.clear();
		pathStrokeWidths.clear();
		pathModes.clear();
		undoneStrokes.clear();
		if (bitmapCanvas != null){
			bitmapCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
		}
		invalidate();
	}

	private void touchDown(float x, float y) {
		path.reset();
		path.moveTo(x, y);
		startX = x;
		startY = y;
		hasMoved = false;
	}

	private void touchMove(float x, float y) {
		// Points above or below the bitmap are ignored; points past its left or right edge are
		// not.
		if (y < 0 || y > canvasHeight){
			return;
		}
		float dx = Math.abs(x - startX);
		float dy = Math.abs(y - startY);
		if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
			// Uses the previous point as the control and the midpoint as the end, so segments join
			// smoothly; e.g. moving from (0,0) to (10,0) ends this curve at (5,0).
			path.quadTo(startX, startY, (x + startX) / 2, (y + startY) / 2);

			startX = x;
			startY = y;
			hasMoved = true;
		}
	}

	private void touchUp() {
        //当只点击一个点，不滑动时，画不出来，特处理
		if(hasMoved && bitmapCanvas != null) {
			// Extends the stroke to the last point, since each curve from touchMove ends only
			// halfway to it.
			path.lineTo(startX, startY);

			bitmapCanvas.drawPath(path, paint);

            //将画出来的路径存储，当undo的时候，需要用到
            paths.add(new Path(path));
            pathColors.add(Integer.valueOf(paint.getColor()));
            pathStrokeWidths.add(paint.getStrokeWidth());
            // Recording the transfer mode lets undo replay eraser strokes as erasing.
            pathModes.add(paint.getXfermode());
            // A new stroke empties the redo stack.
            undoneStrokes.clear();

			path.reset();
        }
	}
	
	/**
	 * Like clear, but also recycles and drops the photo.
	 */
	public void clearCanvas(){
		paths.clear();
		pathColors.clear();
		pathStrokeWidths.clear();
		pathModes.clear();
		undoneStrokes.clear();
		if (bitmapCanvas != null){
			bitmapCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
		}
		if (photo != null){
			photo.recycle();
			photo = null;
		}
		invalidate();
	}

    /**
     * Moves the last stroke onto the redo stack, wipes the bitmap and redraws every remaining
     * stroke with its own colour, width and mode. The paint's current settings are saved before
     * the replay and restored after it.
     */
    public void undo(){
		int last = paths.size() - 1;
		if (last >= 0){
			undoneStrokes.add(new Object[] { paths.get(last), pathColors.get(last), pathStrokeWidths.get(last), pathModes.get(last) });
			pathModes.remove(last);
			paths.remove(last);
			pathColors.remove(last);
            pathStrokeWidths.remove(last);

			bitmapCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
			int size = paths.size();
			int color = paint.getColor();
            float w = paint.getStrokeWidth();
			Xfermode mode = paint.getXfermode();
			for(int i = 0; i < size; i++){
				paint.setColor(((Integer)pathColors.get(i)).intValue());
                paint.setStrokeWidth(((Float)pathStrokeWidths.get(i)).floatValue());
				paint.setXfermode((Xfermode) pathModes.get(i));
				bitmapCanvas.drawPath((Path)paths.get(i), paint);
			}
			paint.setColor(color);
            paint.setStrokeWidth(w);
			paint.setXfermode(mode);
			invalidate();
        }
    }

    /** Draws again the stroke that undo took back last. */
    public void redo(){
		int last = undoneStrokes.size() - 1;
		// Does nothing when the redo stack is empty. Redo does not empty the stack, so repeated
		// calls restore strokes in the reverse order of the undos.
		if (last >= 0 && bitmapCanvas != null){
			Object[] stroke = (Object[]) undoneStrokes.remove(last);
			addStroke((Path) stroke[0], ((Integer) stroke[1]).intValue(), ((Float) stroke[2]).floatValue(), (Xfermode) stroke[3]);
		}
    }

    /** Turns the eraser on or off: its strokes wipe the strokes under them, the photo stays. */
    public void erase(){
		erasing = !erasing;
		if (paint != null){
			// A null transfer mode restores normal painting.
			paint.setXfermode(erasing ? new PorterDuffXfermode(PorterDuff.Mode.CLEAR) : null);
		}
    }

    public boolean isErasing(){
		return erasing;
    }

    /** Covers the whole picture with the paint's colour, as one stroke that undo takes back. */
    public void fill(){
		if (bitmapCanvas != null && paint != null){
			Path all = new Path();
			// The rectangle is stroked, not filled, so the width is twice the longer side and half
			// of it reaches past the centre from every edge; e.g. 600 by 400 gives width 1200,
			// which covers 600 inward. The null mode makes it paint even while the eraser is on.
			all.addRect(0, 0, canvasWidth, canvasHeight, Path.Direction.CW);
			undoneStrokes.clear();
			addStroke(all, paint.getColor(), 2f * Math.max(canvasWidth, canvasHeight), null);
		}
    }

	/** Draws a stroke on the strokes' bitmap and keeps it for undo. */
	private void addStroke(Path stroke, int color, float width, Xfermode mode){
		// Saves and restores the paint, so the user's colour, width and eraser mode survive. The
		// path object itself is stored, so callers must not change it afterwards.
		int oldColor = paint.getColor();
		float oldWidth = paint.getStrokeWidth();
		Xfermode oldMode = paint.getXfermode();
		paint.setColor(color);
		paint.setStrokeWidth(width);
		paint.setXfermode(mode);
		bitmapCanvas.drawPath(stroke, paint);
		paint.setColor(oldColor);
		paint.setStrokeWidth(oldWidth);
		paint.setXfermode(oldMode);
		paths.add(stroke);
		pathColors.add(Integer.valueOf(color));
		pathStrokeWidths.add(width);
		pathModes.add(mode);
		invalidate();
	}

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDown(x, y);
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                touchMove(x, y);
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                touchUp();
                invalidate();
                break;
        }
        // Returning true keeps the move and up events coming to this view.
        return true;
    }
    
	public final void loadPhoto(String photoFile){
		if (photoFile != null){
			File file = new File(photoFile);
			if (file.exists()){
                //按控件大小缩略后,往内存中加载bitmap.
                FileInputStream fis = null;
                try{
                    fis = new FileInputStream(file);
        			BitmapFactory.Options size = ImageUtil.getImageOptions(fis);
        			int sWidth = size.outWidth;
        			int sHeight = size.outHeight;

        			BitmapFactory.Options opts = new BitmapFactory.Options();
        			opts.inSampleSize = 1;
        			// sampleSize gives a power of two that brings the limiting side down to the
        			// view's size.
        			opts.inSampleSize = sampleSize(sWidth, sHeight);
        			Bitmap bitmap = BitmapManager.decodeFile(photoFile, opts);
                    bitmap = new ExifBitmapCreator(photoFile).a(bitmap);
        			// photoLoaded becomes true only with a decoded bitmap; errors leave it false,
        			// so a later draw starts another load.
        			if (bitmap != null){
                        this.photoLoaded = true;
                        setPhoto(bitmap);
                    }
                }catch(OutOfMemoryError e){
                    photoLoaded = false;
                }catch(Exception e){
                    photoLoaded = false;
                }finally{
                    try{
                        fis.close();
                    }catch(Exception e){

                    }
                }
			}
		}
	}

	/**
	 * Scales the source to fill one axis of the destination and centres it on the other; e.g.
	 * 2000x1000 into 800x800 gives height 400 and rect (0,200,800,600). Any size of zero or less
	 * gives an empty rect.
	 */
	private Rect fitRect(int srcWidth, int srcHeight, int dstWidth, int dstHeight){
		Rect r = new Rect();
		if (srcWidth > 0 && srcHeight > 0 && dstWidth > 0 && dstHeight > 0){
			float imageRatio = (float)srcWidth / (float)srcHeight;
			float canvasRatio = (float)dstWidth / (float)dstHeight;
            //图片的比例大于屏幕的比例(用不完的上下留白)
            if (imageRatio > canvasRatio){
                int height = dstWidth * srcHeight / srcWidth;
                r.left = 0;
                r.top = (dstHeight - height) / 2;
                r.right = dstWidth;
                r.bottom = dstHeight - r.top;
            }else{
                int width = dstHeight * srcWidth / srcHeight;
                r.left = (dstWidth - width) / 2;
                r.top = 0;
                r.right = dstWidth - r.left;
                r.bottom = dstHeight;
            }
		}
		return r;
	}
	/**
	 * Picks the source side that limits the fit and halves it until it is no longer than the
	 * matching view side; e.g. 4000x3000 into a 1000x1000 view halves 4000 to 2000, then 1000,
	 * giving 4. Returns 1 before layout.
	 */
	private int sampleSize(int width, int height){
		int n = 1;
		if (width > 0 && height > 0){
			int w = getWidth();
			int h = getHeight();
			if (w > 0 && h > 0){
				float sScale = (float)width / (float)height;
				float vScale = (float)w / (float)h;
				if (sScale > vScale){
					height = w;
				}else{
					width = height;
					height = h;
				}

				while (width > height){
					width /= 2;
					n *= 2;
				}
			}
		}
		return n;
	}

    private void loadPhotoAsync() {
        if (photoLoaded || photoFile == null) {
            return;
        }
        // Starts a new thread on each call; photoLoaded and photoFile are the only guards.
        new Thread(new PhotoLoader(this)).start();
    }

}
