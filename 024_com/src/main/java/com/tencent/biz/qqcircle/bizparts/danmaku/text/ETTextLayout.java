/*
 * Turns measured lines of text and emoji cells into segments for an ETEngine decoration, and draws
 * that decoration onto a bitmap. setLayoutInfo must run first: it copies the non-empty lines,
 * builds the plain text, and stores the sizes, font and bounds. createDecoration then calls
 * createSegments on those copied lines, which fills mSpans and mLinePositions as side effects
 * before they are passed to ETDecoration. draw renders a decoration that was built this way.
 */
package com.tencent.biz.qqcircle.bizparts.danmaku.text;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;

import com.velnera.mixlayout.ETDecoration;
import com.velnera.mixlayout.ETEngine;
import com.velnera.mixlayout.ETFont;
import com.velnera.mixlayout.ETImageSpan;
import com.velnera.mixlayout.ETSegment;

import java.util.ArrayList;

public class ETTextLayout
{
  private boolean bHasMargin;
  private boolean bIsMainArea;
  private ETFont mFont;
  private int mHeight;
  private int mLastLineWidth;
  private int mLineNum;
  private Point[] mLinePositions;
  ArrayList<TextCellLayout.MeasuredLine> mLines;
  private int mMaxWidth;
  private Point mOffset;
  private Object[] mSpans;
  private int mStartX;
  private int mStartY;
  private String mText;
  private int mWidth;
  /**
   * Union of the rects of the cells that get segments; it starts inverted (1000,1000,0,0), so the
   * first updateRect takes that cell's edges.
   */
  private Rect mRect;
  /**
   * Union of the rects of the default-font type 3 or 9 cells that are hidden outside the main
   * area.
   */
  private Rect mUsrRect;

  ETTextLayout()
  {
    this.mRect = new Rect(1000, 1000, 0, 0);
    this.mUsrRect = new Rect(1000, 1000, 0, 0);
    this.mLineNum = 0;
  }

  /**
   * Segment positions are cell offsets within the line, and text offsets count only
   * segment-bearing text cells, in the same order that setLayoutInfo appends them to mText.
   */
  private ETSegment[] createSegments(ArrayList<TextCellLayout.MeasuredLine> lines)
  {
    ArrayList<Point> linePositions = new ArrayList<Point>();
    ArrayList<Object> spans = new ArrayList<Object>();
    ArrayList<ETSegment> segments = new ArrayList<ETSegment>();
    // setLayoutInfo has already dropped the empty lines from mLines, so this count matches
    // lineIndex at the end of the loop.
    this.mLineNum = lines.size();
    int spanIndex = 0;
    int lineTop = 0;
    int lineIndex = 0;
    int textOffset = 0;
    for (TextCellLayout.MeasuredLine line : lines)
    {
      int size = line.getSize();
      if (size == 0) {
        continue;
      }
      Rect lineRect = new Rect(1000, 1000, 0, 0);
      int x = 0;
      for (int k = 0; k < size; k++)
      {
        TextCell cell = line.getCell(k);
        Rect cellRect = line.getRect(k);
        // outside the main area, default-font cells of type 3 or 9 get no segment and only advance x
        boolean hasSegment = (this.bIsMainArea) || ((cell.type != 3) && (cell.type != 9)) || (!cell.useDefaultFont);
        int relativeTop = cellRect.top - lineTop;
        int cellWidth;
        if (hasSegment)
        {
          updateRect(lineRect, cellRect);
          ETSegment segment = new ETSegment();
          segment.type = 0;
          segment.codePoint = -1;
          segment.textOffset = 0;
          segment.textLength = 0;
          segment.lineNum = 0;
          segment.textSize = 0;
          segment.x = 0;
          segment.y = 0;
          if (cell instanceof EmoCell)
          {
            segment.type = 2;
            // For an image segment, codePoint is the index of its ETImageSpan in mSpans.
            segment.codePoint = spanIndex;
            // lineTop cancels out here, so y is just cellRect.top.
            segment.y = (relativeTop + lineTop);
            EmoCell emoCell = (EmoCell)cell;
            cellWidth = (int)emoCell.getWidth(null);
            spans.add(new ETImageSpan(emoCell.getEmoDrawable()));
            spanIndex += 1;
          }
          else if (cell instanceof SystemEmoCell)
          {
            if (cell.getText().length() > 1) {
              // Two chars give one combined code point, and a single char is used as it is.
              segment.codePoint = surrogateToCodePoint(cell.getText().charAt(0), cell.getText().charAt(1));
            } else {
              segment.codePoint = cell.getText().charAt(0);
            }
            segment.type = 1;
            segment.y = (relativeTop + lineTop);
            cellWidth = (int)((SystemEmoCell)cell).getWidth(null);
          }
          else
          {
            String text = cell.getText();
            if (text != null)
            {
              segment.textLength = text.length();
              segment.textOffset = textOffset;
              segment.type = 0;
              textOffset += text.length();
              segment.y = (relativeTop + lineTop - 0);
              cellWidth = cellRect.width();
            }
            else
            {
              cellWidth = 0;
            }
          }
          // x also grows for hidden cells, so the segments after them keep their places; a hidden
          // 40px cell followed by a shown one gives the shown one x=40.
          segment.x = x;
          int textSize = (int)cell.fontSize;
          // A super-font cell takes the layout font's size instead of its own fontSize, which is
          // truncated to int.
          if ((cell.useSuperFont) && (this.mFont != null)) {
            textSize = this.mFont.getSize();
          }
          segment.textSize = textSize;
          segment.lineNum = lineIndex;
          segments.add(segment);
        }
        else if (cell instanceof EmoCell)
        {
          cellWidth = (int)((EmoCell)cell).getWidth(null);
        }
        else if (!(cell instanceof SystemEmoCell))
        {
          cellWidth = cellRect.width();
        }
        else
        {
          cellWidth = (int)((SystemEmoCell)cell).getWidth(null);
        }
        x += cellWidth;
      }
      // Each line adds two points, its top-left and its bottom-right, so mLinePositions holds
      // twice as many entries as there are non-empty lines.
      Point topLeft = new Point(0, 0);
      Point bottomRight = new Point(0, 0);
      topLeft.x = lineRect.left;
      topLeft.y = lineRect.top;
      linePositions.add(topLeft);
      bottomRight.x = lineRect.right;
      bottomRight.y = lineRect.bottom;
      linePositions.add(bottomRight);
      lineTop += lineRect.height();
      lineIndex += 1;
    }
    this.mSpans = spans.toArray();
    this.mLinePositions = linePositions.toArray(new Point[linePositions.size()]);
    return segments.toArray(new ETSegment[segments.size()]);
  }

  private static int surrogateToCodePoint(char high, char low)
  {
    // Combines the two chars into one int: the first is shifted left 10 bits, the second is added,
    // and a fixed constant is subtracted.
    return (high << 10) + low - 56613888;
  }

  /**
   * Grows target to cover source. With target at (1000,1000,0,0) and source (10,5,60,25), target
   * becomes (10,5,60,25).
   */
  private void updateRect(Rect target, Rect source)
  {
    if (source.left < target.left) {
      target.left = source.left;
    }
    if (source.top < target.top) {
      target.top = source.top;
    }
    if (source.right > target.right) {
      target.right = source.right;
    }
    if (source.bottom > target.bottom) {
      target.bottom = source.bottom;
    }
  }

  /**
   * Rebuilds the segments on each call, which refreshes mSpans and mLinePositions before they are
   * passed along with the stored layout state.
   */
  public ETDecoration createDecoration(ETEngine engine, boolean sceneMode)
  {
    ETSegment[] segments = createSegments(this.mLines);
    return ETDecoration.createDecorationSpace(engine, this.mText, this.mWidth, this.mHeight, this.mOffset, this.mLastLineWidth, this.mLinePositions, this.mLineNum, segments, this.mSpans, this.bHasMargin, this.mMaxWidth, this.bIsMainArea, this.mFont, sceneMode);
  }

  public void draw(ETEngine engine, Bitmap bitmap, ETDecoration decoration, boolean sceneMode)
  {
    // Nothing is drawn when an input is missing or the measured size is zero or negative.
    if ((engine == null) || (bitmap == null) || (this.mWidth <= 0) || (this.mHeight <= 0) || (decoration == null)) {
      return;
    }
    if (sceneMode)
    {
      decoration.drawSceneSpace(bitmap, 0, 0, this.mFont);
      return;
    }
    // Outside scene mode, the background is drawn offset by the decoration's left and top margins,
    // or at 0,0 when it has none.
    Rect margins = decoration.getMargins();
    int left = 0;
    int top = 0;
    if (margins != null)
    {
      left = margins.left + 0;
      top = 0 + margins.top;
    }
    decoration.drawBackgroundSpace(bitmap, this.mFont, left, top);
  }

  public void drawBitmap(Canvas canvas, int x, int y, Bitmap bitmap) {}

  /**
   * Concatenates the text of every cell, emoji cells included, so it differs from mText;
   * setLayoutInfo uses it only to detect changes.
   */
  public String getDisplayedText(ArrayList<TextCellLayout.MeasuredLine> lines)
  {
    if ((lines == null) || (lines.size() == 0)) {
      return "";
    }
    StringBuilder builder = new StringBuilder();
    int lineCount = lines.size();
    for (int i = 0; i < lineCount; i++)
    {
      TextCellLayout.MeasuredLine line = lines.get(i);
      int cellCount = line.getSize();
      for (int k = 0; k < cellCount; k++) {
        builder.append(line.getCell(k).getText());
      }
    }
    return builder.toString();
  }

  public ETFont getFont()
  {
    return this.mFont;
  }

  public int getMeasuredHeight()
  {
    return this.mHeight;
  }

  public int getMeasuredWidth()
  {
    return this.mWidth;
  }

  public int getOffsetX()
  {
    return this.mStartX;
  }

  public int getOffsetY()
  {
    return this.mStartY;
  }

  public Rect getTextBound()
  {
    return this.mRect;
  }

  public boolean setLayoutInfo(ArrayList<TextCellLayout.MeasuredLine> lines, int width, int height, int lastLineWidth, int maxWidth, boolean hasMargin, boolean isMainArea, ETFont font)
  {
    // Returns false and keeps the old state when the text, font, maxWidth, lastLineWidth and
    // hasMargin all match; width, height and isMainArea are not compared. Because mFont is null on
    // the first call, the first call always rebuilds.
    if ((this.mLines != null) && (getDisplayedText(this.mLines).equals(getDisplayedText(lines))) && (this.mFont != null) && (this.mFont.equals(font)) && (maxWidth == this.mMaxWidth) && (lastLineWidth == this.mLastLineWidth) && (hasMargin == this.bHasMargin)) {
      return false;
    }
    this.mStartX = 0;
    this.mStartY = 0;
    // The bounds are reset to the inverted sentinel so that updateRect can accumulate fresh
    // unions.
    this.mRect.set(1000, 1000, 0, 0);
    this.mUsrRect.set(1000, 1000, 0, 0);
    this.mFont = font;
    this.mWidth = width;
    this.mHeight = height;
    this.mMaxWidth = maxWidth;
    this.bHasMargin = hasMargin;
    this.bIsMainArea = isMainArea;
    this.mLastLineWidth = lastLineWidth;
    StringBuilder builder = new StringBuilder();
    this.mLines = new ArrayList<TextCellLayout.MeasuredLine>();
    if (isMainArea)
    {
      for (TextCellLayout.MeasuredLine line : lines)
      {
        TextCellLayout.MeasuredLine copy = new TextCellLayout.MeasuredLine();
        int size = line.getSize();
        if (size == 0) {
          continue;
        }
        for (int i = 0; i < size; i++)
        {
          TextCell cell = line.getCell(i);
          Rect rect = line.getRect(i);
          copy.add(cell, rect);
          updateRect(this.mRect, rect);
          // Emoji cells are placed as segments, not as characters, so they are left out of mText.
          if ((!(cell instanceof EmoCell)) && (!(cell instanceof SystemEmoCell))) {
            builder.append(cell.getText());
          }
        }
        this.mLines.add(copy);
      }
    }
    else
    {
      for (TextCellLayout.MeasuredLine line : lines)
      {
        TextCellLayout.MeasuredLine copy = new TextCellLayout.MeasuredLine();
        int size = line.getSize();
        if (size == 0) {
          continue;
        }
        for (int i = 0; i < size; i++)
        {
          TextCell cell = line.getCell(i);
          Rect rect = line.getRect(i);
          // This is the same test createSegments uses: default-font cells of type 3 or 9 are
          // hidden and only widen mUsrRect, but they are still copied so that x offsets include
          // them.
          if (((cell.type != 3) && (cell.type != 9)) || (!cell.useDefaultFont))
          {
            updateRect(this.mRect, rect);
            if ((!(cell instanceof EmoCell)) && (!(cell instanceof SystemEmoCell))) {
              builder.append(cell.getText());
            }
          }
          else
          {
            updateRect(this.mUsrRect, rect);
          }
          copy.add(cell, rect);
        }
        this.mLines.add(copy);
      }
      // For a single line, the text starts after the hidden cells. Hidden cells spanning 0..80 and
      // shown cells spanning 80..200 give mStartX=80 and width 120; with no hidden cells,
      // mUsrRect.right stays 0.
      if (this.mLines.size() == 1)
      {
        this.mStartX = this.mUsrRect.right;
        this.mWidth = this.mRect.width();
        // The height never shrinks below the height passed in.
        this.mHeight = (this.mHeight > this.mRect.height() ? this.mHeight : this.mRect.height());
        this.mLastLineWidth = this.mWidth;
      }
    }
    this.mText = builder.toString();
    // mOffset carries the start position to createDecoration; it is only non-zero in the
    // single-line case outside the main area.
    this.mOffset = new Point(this.mStartX, this.mStartY);
    return true;
  }
}
