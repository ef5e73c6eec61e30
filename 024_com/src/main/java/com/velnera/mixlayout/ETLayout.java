/*
 * Splits a character sequence into plain-text, link and emoticon paragraphs, lays them out into
 * lines at a given width, and renders the result into a reusable Bitmap or int pixel array.
 * layout() drives the whole path: rebuildParagraphs walks the CharacterStyle spans in start order,
 * buildLines lets each paragraph place its fragments and groups them into stacked lines, and the
 * summed line sizes set the render target's size. draw() blits that cached image and then draws
 * every line onto the canvas. getOffsetAt, setHighlight and draw work on the lines and paragraphs
 * left by the last layout call. lockDepth and cacheKey are plain counters and keys that the cache
 * lookups (matches, getLockDepth) read.
 */
package com.velnera.mixlayout;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.Spanned;
import android.text.style.CharacterStyle;

import com.tencent.mobileqq.text.QQText;

import java.util.ArrayList;
import java.util.Arrays;

import unnamed.SpanRange;
import unnamed.StartOffsetComparator;

/**
 * @note 图文混排的容器，其为一组 ETParagraph 对象的容器，并提供一系列管理和调用API
 * 
 */
public class ETLayout {
	/**
	 * @note 绘图方式，缺省为Bitmap
	 */
	private boolean usePixelArray = false;
	/**
	 * @note 渲染目标缓存是Bitmap
	 */
	public Bitmap bitmap;
	/**
	 * @note 渲染目标缓存为颜色数组
	 */
	private int[] pixels;
	/**
	 * @note 图文混排的单行数组
	 */
	private ETTextLine[] lines;
	/**
	 * @note 图文混排的段数组
	 */
	private ArrayList paragraphs;
	/**
	 * @note 默认字体
	 */
	private ETFont defaultFont;
	/**
	 * @note 指定字体
	 */
	private ETFont font;
	/**
	 * @note 指定矩形框宽度
	 */
	private int width;
	/**
	 * @note 排版后内容的宽和高
	 */
	private int contentWidth, contentHeight;
	/**
	 * @note 首行缩进
	 */
	private int indent;
	/**
	 * @note 渲染缓存key
	 */
	public long cacheKey = 0;
	/**
	 * @note 渲染缓存锁计数
	 */
	private int lockDepth = 0;
	/**
	 * @note 加锁
	 */
	protected void lock()
	{
		lockDepth++;
	}
	/**
	 * @note 解锁
	 */
	protected void unlock()
	{
		// Floors the count at zero, so an unlock without a matching lock is ignored rather than
		// driving the depth negative.
		if(lockDepth>0) lockDepth--;
	}
	/**
	 * @note 获取缓存锁计数
	 */
	public int getLockDepth()
	{
		return lockDepth;
	}
	/**
	 * @note 渲染引擎单例
	 */
	private ETEngine engine;
	/**
	 * @note 当前显示文本内容
	 */
	private CharSequence text;
	
	/**
	 * @note 判断命中缓存
	 */
	public boolean matches(long key, ETFont font){
		// this.font is assigned only in layout, so a layout call with a non-null font must come
		// before this check.
		return this.cacheKey==key && this.font.equals(font);
	}
	
	/**
	 * @note 构造函数
	 */
	ETLayout() {
		engine = ETEngine.getInstance();
		paragraphs = new ArrayList(16);
		// Font used for link paragraphs; each layout call overwrites its typeface, family, size
		// and color.
		defaultFont = new ETFont(0, "", 24.0F);
	}
	/**
	 * @note 获取当前占据的矩形
	 */
	public Rect getBounds(){
		Rect ret = new Rect(0,0,contentWidth,contentHeight);
		return ret;
	}
	/**
	 * @note 设置首行缩进，需要在layout之前进行设置
	 */
	public void setIndent(int indent) {
		this.indent = indent;
	}
	/**
	 * @note 按指定宽度排版并渲染文本
	 */
	public Rect layout(int width, CharSequence text, ETFont font,int color) throws Exception
	{
		Rect ret = new Rect(0,0,0,0);
		this.width = width;
		this.text = text;
		this.font = font;
		// Links copy the requested font's face and size but take the given color; the passed font
		// itself is not recolored.
		if(defaultFont!=null && this.font!=null){
			defaultFont.typeface = font.typeface;
			defaultFont.setFamily(font.getFamily());
			defaultFont.setSize(font.getSize());
			defaultFont.setColor(color);
		}
		if (engine == null)
			return ret;
		// Order matters: lines are built from the fragments of the paragraphs just rebuilt.
		rebuildParagraphs(); // enumerate MarkupString and build its parts
		buildLines(width); // enumerate parts and build lines
		if (lines == null)
			return ret;
		// Width is the widest line and height is the sum of all lines; e.g. lines of 100x20 and
		// 80x24 give 100x44.
		int w = 0, h = 0;
		for (int i = 0, n = lines.length; i < n; i++) {
			final ETTextLine line = lines[i];
			final int lw = line.getWidth();
			final int lh = line.getHeight();
			if (lw > w)
				w = lw;
			h += lh;
		}
		this.contentWidth = w;
		this.contentHeight = h;

		// With zero width or height nothing is rendered, any earlier bitmap or pixel array is
		// kept, and the returned rect is 0x0.
		if (this.contentWidth > 0 && this.contentHeight > 0) {
			final int size = this.contentWidth * this.contentHeight;
			if (usePixelArray) {
				// The array only ever grows, so it can be longer than width*height after a smaller
				// layout.
				if (pixels == null || pixels.length < size)
					pixels = new int[size];
				ETEngine.getInstance().setBlendEnabled(false);
				ETEngine.getInstance().setAlphaEnabled(false);
				renderToPixels(pixels, this.contentWidth, this.contentHeight);
			} else {
				// The old bitmap is recycled before a new one of the exact content size is
				// allocated.
				if (this.bitmap != null) {
					this.bitmap.recycle();
					this.bitmap = null;
				}
				this.bitmap = Bitmap.createBitmap(this.contentWidth,
						this.contentHeight, Bitmap.Config.ARGB_8888);
				ETEngine.getInstance().setBlendEnabled(true);
				ETEngine.getInstance().setAlphaEnabled(true);
				renderToBitmap(this.bitmap);
			}
		}
		ret.right = this.contentWidth;
		ret.bottom = this.contentHeight;
		return ret;
	}
	/**
	 * @note Build formatting lines from the paragraphs' fragments.
	 */
	private void buildLines(int width) {
		if (lines != null) {
			lines = null;
		}
		// Each paragraph starts at the line index and x position where the previous one ended, and
		// returns its last line index.
		int maxline = 0;
		int x = 0;
		for (int i = 0, n = paragraphs.size(); i < n; i++) {
			ETParagraph para = (ETParagraph) paragraphs.get(i);
			int lastLine = para.layout(width, x,maxline);
			maxline = lastLine;
			x = para.getEndX();
		}
		// The line count is the last index plus one, so at least one line exists even when there
		// are no paragraphs.
		int nLines = maxline + 1;
		lines = new ETTextLine[nLines];
		for (int i = 0; i < nLines; i++) {
			ETTextLine line = new ETTextLine();
			lines[i] = line;
		}
		for (int i = 0, size = paragraphs.size(); i < size; i++) {
			ETParagraph para = (ETParagraph) paragraphs.get(i);
			ArrayList fragments = para.getFragments();
			for (int j = 0, n = fragments.size(); j < n; j++) {
				ETFragment part = (ETFragment) fragments.get(j);
				int line = part.getLine();
				// Fragments whose line index falls outside the array are not placed on any line.
				if (line >= 0 && line < nLines) {
					ETTextLine textLine = lines[line];
					textLine.addFragment(part);
				}
			}

		}

		// Lines are stacked at x 0, each top being the sum of the heights above it.
		int linesHeight = 0;
		for (int i = 0; i < nLines; i++) {
			ETTextLine textLine = lines[i];
			textLine.setPosition(0, linesHeight);
			linesHeight += textLine.getHeight();
		}
	}
	/**
	 * @note 绘制图文混排文本到当前Canvas
	 */
	public final void draw(Canvas canvas, int x, int y) {
		if (canvas == null)
			return;
		// The translate applies only to the cached image; drawLines gets x and y directly and runs
		// after restore.
		canvas.save();
		canvas.translate(x, y);
		if (usePixelArray) {
			if (this.pixels != null)
				canvas.drawBitmap(pixels, 0, this.contentWidth, 0, 0,
						this.contentWidth, contentHeight, true, null);
		} else {
			if (this.bitmap != null) {
				canvas.drawBitmap(this.bitmap, 0, 0, null);
			}
		}
		canvas.restore();
		drawLines(canvas, x, y);
	}
	/**
	 * @note 逐行绘制所有行
	 */
	private final void drawLines(Canvas canvas, int x, int y) {
		// Needs lines to be set, which happens only once layout has got past the engine check.
		for (int i = 0, n = lines.length; i < n; i++) {
			ETTextLine line = lines[i];
			line.drawToCanvas(canvas, x, y);
			y += line.getHeight();
		}
	}
	/**
	 * @note 以Bitmap模式绘制
	 */
	private final void renderToBitmap(Bitmap bitmap) throws Exception {
		if (bitmap == null || lines == null)
			return;
		int y = 0, i = 0;
		for (int n = lines.length; i < n; i++) {
			ETTextLine line = lines[i];
			line.renderToBitmap(bitmap, 0, y);
			y += line.getHeight();
			// Rendering stops once the next line would start at or below the bitmap's bottom edge.
			if (y >= bitmap.getHeight())
				return;
		}
	}
	/**
	 * @note 以颜色数组模式绘制
	 */
	private final void renderToPixels(int[] pixels, int w, int h) {
		if (pixels == null || lines == null)
			return;
		int y = 0, i = 0;
		final int size = w * h;
		// Clears w*h entries, the part of the array in use, before any line is drawn.
		engine.clearBuffer(pixels, size, (byte)0);
		for (int n = lines.length; i < n; i++) {
			ETTextLine line = lines[i];
			line.renderToPixels(pixels,w,h,32,0,y);
			y += line.getHeight();
			if (y >= h)
				return;
		}
	}
	/**
	 * @note 通过屏幕坐标，获得文字位置（获得行内命中的文本片段后取其起始位置）
	 */
	public int getOffsetAt(int x,int y){
		
		Rect bounds = new Rect(0,0,0,0);
		// Each line's rect is built from its left, top and size; the first line containing the
		// point and having a fragment at x wins, returning that fragment's paragraph start, not an
		// exact character offset, or -1 if nothing is hit.
		for (int i = 0, n = lines.length; i < n; i++) {
			bounds.left = lines[i].getLeft();
			bounds.top = lines[i].getTop();
			bounds.right = bounds.left+lines[i].getWidth();
			bounds.bottom = bounds.top+lines[i].getHeight();
			if(bounds.contains(x, y)){
				ETFragment frag = lines[i].getFragmentAt(x);
				if(frag!=null){
					return frag.getParagraph().getStart();
				}
			}
		}
		return -1;
		
	}
	/**
	 * @note 高亮处理
	 */
	public void setHighlight(int start, int end, boolean pressed){
		// Only the paragraph containing start is set to pressed; every other paragraph is reset.
		for (int i = 0, n = paragraphs.size(); i < n; i++) {
			ETParagraph para = (ETParagraph) paragraphs.get(i);
			if(start>=para.getStart() && start<para.getEnd())
				para.setPressed(pressed);
			else
				para.setPressed(false);
		}
	}
	/**
	 * @note 段的重建
	 */
	private void rebuildParagraphs() {
		// A null text or font leaves the paragraph list empty.
		if(paragraphs!=null) paragraphs.clear();
		if(text==null || font==null) return;
		if (text instanceof Spanned)
			buildSpannedParagraphs();
		else
			addParagraph(text.toString(), 0, text.length(), this.font, false);
	}
	/*
	 * 安全截取CharSequence
	 */
	private static CharSequence safeSubSequence(CharSequence text, int start, int end){
		// Clamps start to 0 and end to the length, and returns an empty string for an empty range;
		// e.g. length 5 with (-2, 9) copies characters 0..5.
		if(text==null)
			return new String("");
		if(start<0)
			start = 0;
		if(end>text.length())
			end = text.length();
		int len = end-start;
		if(len<=0)
			return new String("");
		char[] buff = new char[len];
		for(int i=0;i<len;i++){
			buff[i] = text.charAt(i+start);
		}
		return String.valueOf(buff);
	}
	/**
	 * @note 排序Span
	 */
	private void buildSpannedParagraphs() {
		Spanned markupString = (Spanned) text;
		// Only CharacterStyle spans take part in the split.
		CharacterStyle spans[] = markupString.getSpans(0, markupString.length(), CharacterStyle.class);
		SpanRange[] ranges = new SpanRange[spans.length];
		// Text with no spans becomes a single plain paragraph.
		if(ranges==null || ranges.length==0){
			addParagraph(text.toString(), 0, text.length(), this.font, false);
			return;
		}
		for (int i = 0; i < spans.length; i++) {
			ranges[i] = new SpanRange();
			ranges[i].start = markupString.getSpanStart(spans[i]);
			ranges[i].end = markupString.getSpanEnd(spans[i]);
			ranges[i].span = spans[i];
		}
		// Ranges are processed in order of their start offsets.
		Arrays.sort(ranges, new StartOffsetComparator());
		int start = 0;
		int end = 0;
		int lastEnd = 0;
		
		for (int i = 0; i < spans.length; i++) {
			// Example: spans 0..10 and 5..12 become 0..10 and 10..12.
			start = Math.max(ranges[i].start, lastEnd);
			end = ranges[i].end;
			// A span that starts before the previous one ended is clipped to begin where that one
			// ended, so overlapping text is not duplicated.
			if (start - lastEnd > 0) {
				// Unspanned text between the previous end and this span becomes a plain paragraph
				// in the layout font.
				addParagraph(safeSubSequence(this.text, lastEnd, start).toString(), lastEnd, start, this.font, false);
			}
			// Link paragraphs use defaultFont and are flagged as links; emoticons are built from
			// the span itself.
			if (end - start > 0) {
				// Spans that are neither links nor emoticons are laid out as plain text.
				if (ranges[i].span instanceof QQText.LinkSpan) {
					// Add link part
					addParagraph(safeSubSequence(this.text, start, end).toString(), start, end, this.defaultFont, true);
				} else if (ranges[i].span instanceof QQText.EmotcationSpan) {
					// Add image part
					addEmoticonParagraph((QQText.EmotcationSpan) ranges[i].span, start, end, false);
				} else {
					addParagraph(safeSubSequence(this.text, start, end).toString(), start, end, this.font, false);
				}
			}
			// Taking the maximum keeps a nested span from pulling lastEnd back; e.g. 0..10 then
			// 2..4 gives start 10 and end 4, adds nothing, and lastEnd stays 10.
			lastEnd = Math.max(lastEnd, end);
			// The tail after the furthest span end is added only once, on the final iteration; e.g.
			// length 20 with the furthest span end at 15 adds a plain paragraph for 15..20.
			if (i == spans.length - 1 && lastEnd < text.length()) {
				addParagraph(safeSubSequence(this.text, lastEnd, text.length()).toString(), lastEnd, text.length(), this.font, false);
			}
		}

	}

	/**
	 * @note 添加文本段
	 */
	private void addParagraph(String text, int start, int end, ETFont font2, boolean isLink) {
		ETParagraph paragraph = new ETParagraph(text, start, end, font2, isLink);
		// Every paragraph receives the indent value current at rebuild time.
		paragraph.setIndent(indent); // set indentation
		paragraphs.add(paragraph);
	}
	
	/**
	 * @note 添加表情段
	 */
	private void addEmoticonParagraph(QQText.EmotcationSpan span, int start, int end, boolean isLink) {
		// Built from the span rather than from text, so no font is attached.
		ETParagraph paragraph = new ETParagraph(span, start, end, isLink);
		paragraph.setIndent(indent); // set indentation
		paragraphs.add(paragraph);
	}
}
