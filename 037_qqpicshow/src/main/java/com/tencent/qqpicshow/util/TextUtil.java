/*
 * Turns a string into a transparent ARGB_8888 bitmap of its lines, and separately inserts line
 * breaks into a string to fit a width. The full constructor stores the text, position, colours,
 * size, width cap and typeface, then InitText configures the shared mPaint. calMaxWidth then
 * splits on newlines and picks the wrap width and line height, GetTextIfon wraps into mString and
 * counts mRealLine, and getTextHeight multiplies the two. drawTextBitmap must follow that setup:
 * it sizes the bitmap, sets the centring offset, styles mPaint and calls DrawText. convertString
 * is an independent path that resets mPaint and the vectors and returns the wrapped string.
 */
package com.tencent.qqpicshow.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.Log;

import java.util.Vector;

public class TextUtil {
	
	private int mTextPosx = 0;
	private int mTextPosy = 0;
	
	/**
	 * Cap passed to breakText, so a line's measured width never includes characters beyond this
	 * many pixels.
	 */
	private int mTextWidth = 0;
	private int mTextHeight = 0;
	//文字高度
	private int mFontHeight = 0;
	
	//一页文字的行数
	private int mPageLineNum = 0;
	
	//底图
	private int mCanvasBGColor = 0;
	private int mFontColor = 0;
	private int mAlpha = 0;
	
	//有效文字行数
	private int mRealLine= 0;
	private int mCurrentLine = 0;
	
	//缩放
	private int mTextSize= 0;
	
	//文字的画笔 
	private Paint mPaint = null;
	
	//要绘制的文字
	private String mStrText = "";
	//分行后的文字集合
	private Vector mString = null;
	
	/**
	 * Wrap limit in pixels: calMaxWidth sets it, convertString replaces it with the caller's
	 * width, and drawTextBitmap raises it to minTextBitmapWidth.
	 */
	private int maxWidth;
	
	private int minTextBitmapWidth;
    
	private Typeface mTypeface;
	
	private int text_space;
	
	private int line_count;
	
	/**
	 *  
	 *按换行符拆分出的各行存放到这里 
	 */
	private Vector mLines = null;
	private Context ctx;
	public TextUtil(){
		
	}
	
	/**
	 * 根据参数转成bitmap
	 */
	public TextUtil(String StrText ,int x , int y , int bgcolor , int textcolor , int alpha , int textsize ,int textWidth, Typeface typeface,Context ctx,int minTextBmpWidth){
		mPaint = new Paint();
		mString = new Vector();
		mStrText = StrText;
		mTextPosx = x;
		mTextPosy = y ;
		mCanvasBGColor = bgcolor;
		mFontColor = textcolor;
		mAlpha = alpha;
		mTextSize = textsize;
		mTextWidth = textWidth;
		this.mTypeface = typeface;
		this.ctx = ctx;
		this.minTextBitmapWidth = minTextBmpWidth;
		mLines = new Vector();
		// Measurement and wrapping run at once, so every field above must already be assigned.
		InitText();
	}
	
    /**
     * 检测字符串换行个数
     */
	public boolean checkStringLineCount(String content , int limitCount){
		// Returns false only when the number of '\n' characters exceeds limitCount; two newlines
		// with limitCount 1 give false.
		boolean flag = true;
		int count = 0;
		for (int i = 0, counti = content.length(); i < counti; i++) {
	        char _char = content.charAt(i);
	        String str = String.valueOf(_char);   
	        if (_char == '\n') {
	            count++;
	        }
	    }
		if (count > limitCount) {
			flag = false;    //返回false
		}else{
			flag = true;    //返回true
		}
		return flag;
	}
	
	public String convertString(String StrText ,int textsize ,int textWidth){
		mPaint = new Paint();
		mString = new Vector();
		mStrText = StrText;
		if (mStrText == null)
			mStrText = "";
		mTextSize = textsize;
		// The caller's width is used directly as the wrap limit and no typeface is set, so
		// characters are measured with the default Paint typeface.
		this.maxWidth = textWidth;
		
		mPaint.setTextSize(mTextSize);
		
		mLines = new Vector();
		StringBuffer sBuffer = new StringBuffer();
		
		generateNewString(sBuffer);     //生成新字符串
		Log.i("dress_activity", sBuffer.toString() );
		return sBuffer.toString();
	}
	
	public void InitText(){
		mString.clear();
		mPaint.setTextSize(mTextSize);
		//防止重新设置的时候字体回到默认值
		mPaint.setTypeface(mTypeface);
		mPaint.setSubpixelText(true);
		//防抖处理
		mPaint.setDither(true);
		//获取最大宽度并分行
		GetTextIfon();
		// Must run after GetTextIfon, which supplies mFontHeight and mRealLine.
		getTextHeight();
	}
	
	/**
	 * Copies mStrText into sb, adding a '\n' wherever the running width would exceed maxWidth,
	 * except that a character wider than maxWidth is kept alone on its own line.
	 */
	public void generateNewString( StringBuffer sb ){
		int width = 0;  
		int istart = 0; //字符串起始的下标
		for (int i = 0, counti = mStrText.length(); i < counti; i++) {
	        char _char = mStrText.charAt(i);
	        float[] wid = new float[1];
	        String str = String.valueOf(_char);   
	        //测量一个字符的宽度赋给wid[0]
	        mPaint.getTextWidths(str, wid);
	        if (_char == '\n') {
	        	sb.append("\n");  //新字符串
	        	istart = i +1;    //移到下一个字符位置
		        width = 0;  //重新计算
	        }else{
		        width += (int) wid[0];  //加上第i个字符的宽度
		        // The second test keeps a lone character wider than maxWidth, since its running
		        // width equals its own width. With maxWidth 100 and 40-pixel characters, the
		        // running width goes 40, 80, then 120, which triggers a break; width resets and i
		        // steps back, so the third character starts the new line at 40.
		        if ( width > maxWidth && width > (int) wid[0]) {
		        	sb.append("\n");
		            istart = i;
		            width = 0;
		            --i;   //换行后该字符多创建一次
		        }else{
		        	sb.append(_char);
		        	istart++;
		        }
	        }
	    }
	}
	
	public void GetTextIfon(){
		// Sets maxWidth and mFontHeight first; the loop below wraps against that width.
		calMaxWidth(mStrText);
		
		int width = 0;   //当前字符的长度总和
		int istart = 0; //字符串起始的下标
		for (int i = 0, counti = mStrText.length(); i < counti; i++) {
	        char _char = mStrText.charAt(i);
	        float[] wid = new float[1];
	        String str = String.valueOf(_char);   
	        //测量一个字符的宽度赋给wid[0]
	        mPaint.getTextWidths(str, wid);
	        if (_char == '\n') {
	        	mRealLine++;
	        	mString.addElement( mStrText.substring(istart, i) );  //添加前面正常的字符串到集合
	        	istart = i +1;    //移到下一个字符位置
		        width = 0;  //重新计算
		        // A trailing newline yields an extra empty final line, so "ab\n" gives the entries
		        // "ab" and "" with mRealLine 2.
		        if (i == counti-1) {        
		        	//当最后一个字符为换行符的时候,添加到集合
		        	mRealLine++;
		        	mString.addElement(mStrText.substring(istart, counti) );
				}
	        }else{
		        width += (int) wid[0];  //加上第i个字符的宽度
		        if ( width > maxWidth && width > (int) wid[0]) {
		        	mRealLine++;
		        	mString.addElement(mStrText.substring(istart, i) );
		            istart = i;
		            width = 0;
		            --i;   //换行后该字符多创建一次
		        }else if (i == counti -1) {  
		        	//最后的字符赋到集合
		        	mRealLine++;
		        	mString.addElement(mStrText.substring(istart, counti));
				}
	        }
	    }
	}
	
    /**
     * Counts char codes 1 to 126 as half a unit and every other char as one, then rounds; "ab"
     * plus one CJK char gives 2, and a single "a" gives 0.5, which rounds to 1.
     */
    private long calculateLength(CharSequence c) {
        double len = 0;
        for (int i = 0; i < c.length(); i++) {
            int tmp = (int) c.charAt(i);
            if (tmp > 0 && tmp < 127) {
                len += 0.5;
            } else {
                len++;
            }
        }
        return Math.round(len);
    }
	
	/**
	 * 计算国际字符排版时最合适的宽度
	 */
	private void calMaxWidth(String mStrText) {
		int istart = 0; // 字符串起始的下标
		for (int i = 0, counti = mStrText.length(); i < counti; i++) {
			char _char = mStrText.charAt(i);
			float[] wid = new float[1];
			String str = String.valueOf(_char);
			// 测量一个字符的宽度赋给wid[0]
			mPaint.getTextWidths(str, wid);
			// Unlike GetTextIfon, a trailing newline adds no empty entry, and empty text leaves
			// line_count at 0, which falls to the single-line branch.
			if (_char == '\n') {
				line_count++;
				// 添加前面正常的字符串到集合
				mLines.addElement(mStrText.substring(istart, i));
				istart = i + 1; // 移到下一个字符位置
			} else if (i == counti - 1) {
				// 当最后一个字符为不是换行符的时候,添加到集合
				line_count++;
				mLines.addElement(mStrText.substring(istart, counti));
			}
		}

		// With several lines, the widest measured line becomes maxWidth; with one line, its
		// measured width replaces maxWidth outright.
		if (line_count > 1) {// 大于一行
			for (int j = 0; j < line_count; j++) {
				String line_content = (String) mLines.elementAt(j);
				float text_width = getTextWidth(mPaint, line_content,
						(int) mPaint.getTextSize());
				if (text_width > maxWidth) {
					maxWidth = (int) text_width;
				}
			}

			Paint.FontMetrics fm = mPaint.getFontMetrics(); 
			//因为android的文字起始坐标在左下角，因此这里要处理高度 使之不超过边界
			mFontHeight = (int) (Math.ceil(fm.descent - fm.top) + 2);
		} else {
			maxWidth = (int) getTextWidth(mPaint, mStrText,
					(int) mPaint.getTextSize());
			Paint.FontMetrics fm = mPaint.getFontMetrics(); 
			//因为android的文字起始坐标在左下角，因此这里要处理高度 使之不超过边界
			mFontHeight = (int) (Math.ceil(fm.descent - fm.top) + 12);
		}

	}
	
	/**
	 * 取得当前line的宽度值
	 */
	private float getTextWidth(Paint paint, String str, int textSize) {
		float text_width = 0;
		paint.getFontSpacing();
		float textwidth[] = new float[str.length() + 1];
		// breakText measures forward only up to mTextWidth pixels and writes that width into the
		// first slot; the other slots stay 0, so the sum equals that width.
		paint.breakText(str, true, mTextWidth, textwidth);
		for (float h : textwidth)
			text_width += h;
		return text_width;
	}
	
	public void DrawText(Canvas canvas){
		// Multi-line text steps each baseline down by mFontHeight from mTextPosy; otherwise every
		// entry is drawn on the baseline mTextPosy.
		if (mRealLine > 1) {
			for (int i = 0; i < mString.size(); i++) {
				String str = (String) mString.elementAt(i);
				canvas.drawText(str, mTextPosx+x_gap, mTextPosy + mFontHeight*i , mPaint);
			}
		}else{
			for (int i = 0; i < mString.size(); i++) {
				String str = (String) mString.elementAt(i);
				canvas.drawText(str,  mTextPosx+x_gap, mTextPosy , mPaint);
			}
		}
	}
	
	/**
	 * Horizontal offset added to every drawn line; it stays 0 unless drawTextBitmap widened the
	 * bitmap.
	 */
	private int x_gap;
	
	private void getTextHeight() {
		
		this.mTextHeight = mFontHeight*mRealLine;
	}
	
	public Bitmap drawTextBitmap(){
		Bitmap textBitmap = null;
		// With maxWidth 80 and a minimum of 120, x_gap becomes 20 and the bitmap is 120 pixels
		// wide, which centres the text.
		if (maxWidth < minTextBitmapWidth) {
			x_gap = (minTextBitmapWidth - maxWidth)/2;
			maxWidth = minTextBitmapWidth;
		}
		if (mRealLine > 1) {
			// The height adds twice the distance between mTextPosy and mFontHeight to the total
			// line height; with mFontHeight 30, three lines and mTextPosy 25, that gives 90 + 10 =
			// 100.
			textBitmap = BitmapUtil.createBitmap(
					maxWidth , mTextHeight +Math.abs((mTextPosy - mFontHeight)*2), Bitmap.Config.ARGB_8888);
		}else {
			Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
			Log.i("cal", "fontheight = "+mFontHeight+ " textposy = "+mTextPosy);
			textBitmap = BitmapUtil.createBitmap(
					maxWidth, mFontHeight, Bitmap.Config.ARGB_8888);
		}
		
		// If BitmapUtil returns no bitmap, nothing is drawn and the caller receives null.
		if (textBitmap == null) {
			return null;
		}
		Canvas textMapCanvas = new Canvas(textBitmap);
		textMapCanvas.drawColor(Color.TRANSPARENT);
		mPaint.setAntiAlias(true);
		// Bold and italic are imitated on the Paint with fake bold and a -0.1 skew, which requires
		// mTypeface to be non-null here.
		if (mTypeface.isBold()) {
			mPaint.setFakeBoldText(true);
		}
		if (mTypeface.isItalic()) {
			mPaint.setTextSkewX(-0.1f);
		}
		mPaint.setColor(mFontColor);
		DrawText(textMapCanvas);
		return textBitmap;
	}
}
