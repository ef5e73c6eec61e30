/*
 * Lays out and draws spanned text in a per-font glyph renderer on an ETTextView, keeping
 * per-character sizes and top-left positions indexed by character offset. measure splits the text
 * into typed paragraphs (plain, emoticon, link). When the font cache reports no missing
 * characters, it fills lineSizes and calls layoutLines at once. Otherwise it sets pending, posts a
 * read request to the reader queue thread and returns null. layoutLines writes positions or
 * altPositions and size or altSize, and drawText, drawUnderline and getSpanAt read those lists, so
 * they give results only after a layout has run for the current text.
 */
package com.DalraLia;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.os.Message;
import android.text.Spanned;
import android.text.style.CharacterStyle;
import android.text.style.ClickableSpan;
import android.text.style.RelativeSizeSpan;

import com.velnera.mixlayout.ETFont;
import com.velnera.mixlayout.ETLayout;
import com.velnera.mixlayout.ETTextView;
import com.velnera.mixlayout.FontManager$RefreshHandler;
import com.tencent.mobileqq.text.QQText$EmotcationSpan;
import com.tencent.qphone.base.util.QLog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.SpanComparator;

/**
 * Keeps one text's layout state across calls; positions, lineSizes and the size arrays are
 * overwritten in place and reused, while paragraphs is replaced on every full measure.
 */
public class DalraLiaLayout {

    /**
     * DalraLiaLayout$FounderFontParagraph entries built by splitParagraphs; type 1 is plain text,
     * type 2 an emoticon with no text, type 3 a link.
     */
    public List paragraphs;
    /**
     * One [x, y] top-left pair per character offset for the primary layout; layoutLines updates
     * existing arrays instead of adding new ones.
     */
    public List positions;
    /**
     * Same as positions, but filled when layoutLines runs with alternate set.
     */
    public List altPositions;
    /**
     * Primary [width, height] including padding; measure returns this same array, so callers see
     * later layouts change it.
     */
    public int[] size;
    public int[] altSize;
    /**
     * Holds the same int[] references as positions after each primary layout, so later in-place
     * updates to positions also show here.
     */
    public List lastPositions = new ArrayList();
    /**
     * Id of the text last measured; a repeated id with the same font and style flag returns the
     * cached size without relayout.
     */
    public long layoutId;
    /**
     * Set while a glyph read request is outstanding; measure returns null for the same id while it
     * stays set, and clears it when a new id arrives.
     */
    public AtomicBoolean pending = new AtomicBoolean(false);
    /**
     * Per-glyph lists created once and shared with the reader request and the drawer.
     */
    public ModelDalraLiaDrawInfo drawInfo;
    private FontManager$RefreshHandler refreshHandler;
    private WeakReference viewRef;
    private ETFont font;
    private boolean styleFlag;
    /**
     * One [width, height] per character offset, shared by layout, underlining and hit testing.
     */
    private List lineSizes;
    private Paint paint;
    private SpanComparator spanSorter;

    /**
     * The handler and weak view reference are not used here directly; they are handed to each
     * glyph read request that measure posts.
     */
    public DalraLiaLayout(FontManager$RefreshHandler handler, WeakReference viewReference) {
        refreshHandler = handler;
        viewRef = viewReference;
    }

    public int[] measure(CharSequence text, ETTextView textView, ETFont etFont, long id, boolean newStyleFlag) {
        // A null font returns null and leaves all state untouched.
        if (etFont == null) {
            return null;
        }
        // Same id: a pending read or a matching font and flag returns early (the cached size, or
        // null if none); any other change falls through to a full relayout.
        if (id == layoutId) {
            if (pending.get()) {
                return null;
            }
            if (font != null && font.equals(etFont) && styleFlag == newStyleFlag) {
                if (size != null) {
                    return size;
                } else {
                    return null;
                }
            }
        } else {
            // A new id drops the pending flag and the old size so a result from the previous text
            // is never returned.
            pending.set(false);
            size = null;
        }
        font = etFont;
        layoutId = id;
        styleFlag = newStyleFlag;
        // Must run before countMissingChars, which reads the paragraphs built here.
        splitParagraphs(text, (int) textView.getTextSize());
        DalraLiaCacheManager.getInstance().appendText(font.mFontId, text.toString());
        int missingCount = DalraLiaCacheManager.getInstance().countMissingChars(font.mFontId, paragraphs, DalraLia.getInstance().getDrawer(font.mFontId).reader);
        // Zero missing characters means every glyph is available, so measuring and layout happen
        // synchronously.
        if (missingCount == 0) {
            DalraLiaCacheManager.getInstance().appendText(font.mFontId, text.toString());
            textView.waitingForGlyphs = false;
            if (drawInfo == null) {
                drawInfo = new ModelDalraLiaDrawInfo();
                drawInfo.codes = new ArrayList();
                drawInfo.outlines = new ArrayList();
                drawInfo.shades = new ArrayList();
                drawInfo.strokes = new ArrayList();
                drawInfo.offsets = new ArrayList();
                drawInfo.charSizes = new ArrayList();
                drawInfo.glyphSizes = new ArrayList();
                drawInfo.glyphBounds = new ArrayList();

            }
            if (lineSizes == null) {
                lineSizes = new ArrayList();
            }
            // Text and link paragraphs are measured by the font's drawer into lineSizes; emoticon
            // paragraphs are sized here from their drawable bounds.
            for (int index = 0; index < paragraphs.size(); index++) {
                DalraLiaLayout$FounderFontParagraph paragraph = (DalraLiaLayout$FounderFontParagraph) paragraphs.get(index);
                switch (paragraph.type) {
                    default:
                        break;

                    case 1:
                    case 3:
                        DalraLia.getInstance().getDrawer(font.mFontId).measureParagraph(paragraph.text.toString(), paragraph.start, paragraph.textSize,
                                lineSizes, drawInfo.glyphSizes, drawInfo.glyphBounds);
                        break;

                    case 2: {
                        int width = 0;
                        int height = 0;
                        if (paragraph.span != null) {
                            Rect rect = ((QQText$EmotcationSpan) paragraph.span).getEmotionDrawable().getBounds();
                            width = rect.width();
                            height = rect.height();
                        }
                        // For an emoticon spanning offsets 5 to 7 with 40x40 bounds, offset 5 gets
                        // {40, 40} and offset 6 gets {0, 0}, so the emoticon takes a single box.
                        for (int pos = paragraph.start; pos < paragraph.end; pos++) {
                            // only the first character of an emoticon carries its size
                            if (pos > paragraph.start) {
                                width = 0;
                                height = 0;
                            }
                            // Existing entries are overwritten in place; new offsets are appended,
                            // which relies on offsets arriving in increasing order.
                            if (lineSizes.size() > pos) {
                                ((int[]) lineSizes.get(pos))[0] = width;
                                ((int[]) lineSizes.get(pos))[1] = height;
                            } else {
                                lineSizes.add(new int[]{width, height});
                            }
                        }
                        break;
                    }
                }

            }

            // Passes lineSizes explicitly, so layoutLines does not copy drawInfo.charSizes.
            return layoutLines(text, font.mFontId, lineSizes, textView, false);
        } else {
            // Glyphs are missing: mark the layout pending and hand the work to the reader queue
            // thread; the caller gets null for now.
            pending.set(true);
            if (drawInfo == null) {
                drawInfo = new ModelDalraLiaDrawInfo();
                // The lists are presized to the text length.
                drawInfo.codes = new ArrayList(text.length());
                drawInfo.outlines = new ArrayList(text.length());
                drawInfo.shades = new ArrayList(text.length());
                drawInfo.strokes = new ArrayList(text.length());
                drawInfo.offsets = new ArrayList(text.length());
                drawInfo.charSizes = new ArrayList(text.length());
                drawInfo.glyphSizes = new ArrayList(text.length());
                drawInfo.glyphBounds = new ArrayList(text.length());
            }
            // obtainMessage is tried first; a plain Message is used if it returns null.
            Message msg = DalraLiaReaderQueueThread.getInstance().handler.obtainMessage();
            if (msg == null) {
                msg = new Message();
            }
            msg.what = 257;
            ModelFounderColorHandlerMsgObjRead readRequest = new ModelFounderColorHandlerMsgObjRead();
            readRequest.layoutId = id;
            readRequest.text = text;
            readRequest.paragraphs = paragraphs;
            readRequest.refreshHandler = refreshHandler;
            readRequest.viewRef = viewRef;
            readRequest.drawInfo = drawInfo;
            readRequest.textSize = (int) textView.getTextSize();
            readRequest.fontId = font.mFontId;
            readRequest.missingCount = missingCount;
            // The request carries the paragraphs, the shared drawInfo and the view's pending
            // state, so the reader thread can work on this exact text.
            readRequest.pending = textView.pendingState;
            msg.obj = readRequest;
            DalraLiaReaderQueueThread.getInstance().handler.sendMessage(msg);
            return null;
        }
    }

    /**
     * Wraps characters left to right into lines and records each character's top-left in
     * positions, or altPositions when alternate is set. It returns size or altSize as [width,
     * height] including padding. charSizes needs at least one entry, because its first height
     * seeds lineHeight even for empty text.
     */
    public int[] layoutLines(CharSequence text, int fontId, List charSizes, ETTextView textView, boolean alternate) {
        List linePositions = positions;
        int lineGap;
        if (alternate) {
            if (altPositions == null) {
                altPositions = new LinkedList();
            }
            linePositions = altPositions;
        } else {
            if (positions == null) {
                positions = new LinkedList();
            }
            linePositions = positions;
        }
        // Fixed pixel gap added between consecutive lines.
        lineGap = 4;
        int maxWidth = (textView.layoutWidth - textView.getPaddingLeft()) - textView.getPaddingRight();
        int x = textView.getPaddingLeft();
        // A null charSizes means sizes come from drawInfo.charSizes, which are copied into
        // lineSizes so underlining and hit testing use the same boxes.
        if (charSizes == null) {

            charSizes = drawInfo.charSizes;
            if (lineSizes == null) {
                lineSizes = new ArrayList();
            }
            lineSizes.clear();
            lineSizes.addAll(drawInfo.charSizes);
        }
        boolean mixedHeights = false;
        int lineCount = 0;
        int contentWidth = 0;
        int lineHeight = ((int[]) charSizes.get(0))[1];
        int y = textView.getPaddingTop();
        int lineStart = 0;
        int index = 0;
        do {
            if (index >= text.length()) {
                break;
            }
            // A newline or carriage return, or a character whose width would push x past maxWidth,
            // starts a new line. With maxWidth 100 and 30-wide characters from x 0, the fourth
            // character (90 + 30 > 100) wraps.
            if (text.charAt(index) == '\n' || text.charAt(index) == '\r' || ((int[]) charSizes.get(index))[0] + x > maxWidth) {
                // Shorter characters are bottom-aligned and then shifted by a height-scaled reader
                // term. Example: y 10, lineHeight 40, char height 20, reader.flags 8,
                // reader.height 32 gives 30 - (10 - 5) = 25.
                if (mixedHeights) {
                    // align characters of a different height to the line's baseline
                    for (int pos = lineStart; pos < index; pos++) {
                        if (lineHeight != ((int[]) charSizes.get(pos))[1] && ((int[]) charSizes.get(pos))[1] != 0) {
                            int charOffset = DalraLia.getInstance().getDrawer(fontId).reader.flags * ((int[]) charSizes.get(pos))[1] / DalraLia.getInstance().getDrawer(fontId).reader.height;
                            int lineOffset = DalraLia.getInstance().getDrawer(fontId).reader.flags * lineHeight / DalraLia.getInstance().getDrawer(fontId).reader.height;
                            ((int[]) linePositions.get(pos))[1] = (y + lineHeight - ((int[]) charSizes.get(pos))[1]) - (lineOffset - charOffset);
                        }
                    }

                }
                lineCount++;
                mixedHeights = false;
                y = y + lineHeight + lineGap;
                x = textView.getPaddingLeft();
                // The new line's height starts from the character that broke it and grows below as
                // taller characters arrive.
                lineHeight = ((int[]) charSizes.get(index))[1];
                lineStart = index;
            }
            // Any height differing from the current line height marks the line for the baseline
            // pass.
            if (((int[]) charSizes.get(index))[1] != lineHeight) {
                mixedHeights = true;
            }
            if (((int[]) charSizes.get(index))[1] > lineHeight) {
                lineHeight = ((int[]) charSizes.get(index))[1];
            }
            if (index < linePositions.size()) {
                ((int[]) linePositions.get(index))[0] = x;
                ((int[]) linePositions.get(index))[1] = y;
            } else {
                linePositions.add(new int[]{x, y});
            }
            // Line breaks keep their position but take no width.
            if (text.charAt(index) != '\n' && text.charAt(index) != '\r') {
                x += ((int[]) charSizes.get(index))[0];
            }
            if (x > contentWidth) {
                contentWidth = x;
            }
            index++;
        } while (true);
        // The last line never reaches a break inside the loop, so its heights are aligned here.
        if (mixedHeights) {
            for (int pos = lineStart; pos < index; pos++) {
                if (lineHeight != ((int[]) charSizes.get(pos))[1] && ((int[]) charSizes.get(pos))[1] != 0) {
                    int charOffset = DalraLia.getInstance().getDrawer(fontId).reader.flags * ((int[]) charSizes.get(pos))[1] / DalraLia.getInstance().getDrawer(fontId).reader.height;
                    int lineOffset = DalraLia.getInstance().getDrawer(fontId).reader.flags * lineHeight / DalraLia.getInstance().getDrawer(fontId).reader.height;
                    ((int[]) linePositions.get(pos))[1] = (y + lineHeight - ((int[]) charSizes.get(pos))[1]) - (lineOffset - charOffset);
                }
            }

        }
        // contentWidth already includes the left padding because x started there, so only right
        // and bottom padding are added.
        int bottom = y + lineHeight;
        int totalWidth = textView.getPaddingRight() + contentWidth;
        int totalHeight = textView.getPaddingBottom() + bottom;
        int[] result = null;
        if (alternate) {
            if (altSize == null) {
                altSize = new int[2];
            }
            result = altSize;
        } else {
            if (size == null) {
                size = new int[2];
            }
            result = size;
        }
        result[0] = totalWidth;
        result[1] = totalHeight;
        // Only the primary layout is mirrored into lastPositions, which drawUnderline and
        // getSpanAt read.
        if (!alternate) {
            lastPositions.clear();
            lastPositions.addAll(linePositions);
        }
        return result;
    }

    /**
     * Draws every paragraph at its laid-out positions. It returns false when the current font has
     * no drawer, when no layout exists, or when the positions do not reach a paragraph's end,
     * which happens while the layout lags behind the paragraphs. font must already be set by
     * measure.
     */
    public boolean drawText(Canvas canvas, int fontId, List paragraphList, boolean alternate) throws Exception {
        List linePositions;
        if (DalraLia.getInstance().getDrawer(font.mFontId) == null) {
            return false;
        }
        linePositions = ((List) (positions));
        if (alternate) {
            linePositions = altPositions;
        }
        if (linePositions != null) {
            for (int index = 0; index < paragraphList.size(); index++) {
                DalraLiaLayout$FounderFontParagraph paragraph = (DalraLiaLayout$FounderFontParagraph) paragraphList.get(index);
                // The check runs per paragraph, so paragraphs before a short one may already be
                // drawn when false is returned.
                if (linePositions.size() < paragraph.end) {
                    return false;
                }
                switch (paragraph.type) {
                    default:
                        break;

                    case 1:
                        DalraLia.getInstance().getDrawer(fontId).drawParagraph(paragraph.text.toString(), canvas, linePositions, paragraph.start, paragraph.end, drawInfo, paragraph.textSize, alternate);
                        break;

                    // Links draw like plain text, then get an underline.
                    case 3:
                        DalraLia.getInstance().getDrawer(fontId).drawParagraph(paragraph.text.toString(), canvas, linePositions, paragraph.start, paragraph.end, drawInfo, paragraph.textSize, alternate);
                        drawUnderline(canvas, fontId, paragraph, alternate);
                        break;

                    // The emoticon is drawn at its first character's x, with y plus the drawable
                    // height passed as both the y and bottom arguments.
                    case 2:
                        if (paragraph.span != null) {
                            int x = ((int[]) linePositions.get(paragraph.start))[0];
                            int y = ((int[]) linePositions.get(paragraph.start))[1];
                            QQText$EmotcationSpan emotcationSpan = (QQText$EmotcationSpan) paragraph.span;
                            int height = emotcationSpan.getEmotionDrawable().getBounds().height();
                            if (paint == null) {
                                paint = new Paint();
                            }
                            emotcationSpan.draw(canvas, null, 0, 0, x, 0, y + height, y + height, paint);
                        }
                        break;
                }
            }

        } else {
            return false;
        }

        return true;
    }

    /**
     * Draws the underline for one link paragraph, using the reader's colour settings. It walks the
     * characters and joins runs on the same line into one segment, drawn 5 pixels below the
     * tallest character's bottom. A character whose x is left of the current segment's right end
     * starts a new segment.
     */
    private void drawUnderline(Canvas canvas, int fontId, DalraLiaLayout$FounderFontParagraph paragraph, boolean alternate) {
        List linePositions;
        try {
            DalraLiaReader reader = DalraLia.getInstance().getDrawer(fontId).reader;
            if (paint == null) {
                paint = new Paint();
            }
            // reset clears any shader or xfermode left from an earlier underline before the paint
            // is reconfigured.
            paint.reset();
            paint.setAntiAlias(true);
            paint.setDither(true);
            paint.setFilterBitmap(true);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(reader.colorInfo.color);
            // Integer division: a text size of 36 gives a stroke width of 1, and sizes below 24
            // give 0.
            paint.setStrokeWidth(paragraph.textSize / 24);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.XOR));
            if (reader.colorInfo.colorType == ModelDalraLiaInfoColor.TYPE_GRADIENT) {
                // The gradient spans textSize horizontally and repeats along the line.
                paint.setShader(new LinearGradient(0.0F, 0.0F, paragraph.textSize, paragraph.textSize / 24, reader.colorInfo.startColor, reader.colorInfo.endColor, Shader.TileMode.REPEAT));
            } else if (reader.colorInfo.colorType == ModelDalraLiaInfoColor.TYPE_SOLID) {
                paint.setColor(reader.colorInfo.color);
            } else if (reader.colorInfo.colorType == ModelDalraLiaInfoColor.TYPE_BITMAP) {
                // The bitmap at shadeDir plus the index and ".png" is loaded once, scaled to a
                // textSize square and cached in reader.vertexTriples under that index for later
                // calls.
                int bitmapIndex = reader.colorInfo.bitmapIndex;
                if (bitmapIndex > -1) {
                    if (reader.vertexTriples.get(bitmapIndex) == null) {
                        Bitmap bitmap = BitmapFactory.decodeFile(reader.shadeDir + bitmapIndex + ".png");
                        if (bitmap != null) {
                            Matrix matrix = new Matrix();
                            matrix.setScale((float) (double) paragraph.textSize / (float) bitmap.getWidth(), (float) (double) paragraph.textSize / (float) bitmap.getHeight());
                            Bitmap scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                            reader.vertexTriples.put(bitmapIndex, scaledBitmap);
                        }
                    }
                    if (reader.vertexTriples.get(bitmapIndex) != null) {
                        BitmapShader bitmapShader = new BitmapShader((Bitmap) reader.vertexTriples.get(bitmapIndex), Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                        paint.setShader(bitmapShader);
                    }
                }
            }
            int lineY = 0;
            int right = 0;
            int left = 0;
            // Primary underlines use lastPositions; alternate ones use altPositions.
            linePositions = ((List) (lastPositions));
            if (alternate) {
                linePositions = altPositions;
            }
            for (int pos = paragraph.start; pos < paragraph.end; pos++) {
                // Characters without a stored position or size are skipped rather than ending the
                // walk.
                if (linePositions == null || linePositions.size() <= pos || lineSizes == null || lineSizes.size() <= pos) {
                    continue;
                }
                if (pos == paragraph.start) {
                    left = ((int[]) linePositions.get(pos))[0];
                    right = left + ((int[]) lineSizes.get(pos))[0];
                    lineY = ((int[]) linePositions.get(pos))[1];
                    lineY += ((int[]) lineSizes.get(pos))[1];
                    continue;
                }
                // a character left of the current end starts a new line: draw the finished segment
                if (((int[]) linePositions.get(pos))[0] < right) {
                    canvas.drawLine(left, lineY + 5, right, lineY + 5, paint);
                    left = ((int[]) linePositions.get(pos))[0];
                    right = left + ((int[]) lineSizes.get(pos))[0];
                    lineY = ((int[]) linePositions.get(pos))[1];
                    lineY += ((int[]) lineSizes.get(pos))[1];
                } else {
                    right = ((int[]) linePositions.get(pos))[0] + ((int[]) lineSizes.get(pos))[0];
                    if (((((int[]) linePositions.get(pos))[1]) + ((int[]) lineSizes.get(pos))[1]) > lineY) {
                        lineY = ((int[]) linePositions.get(pos))[1];
                        lineY += ((int[]) lineSizes.get(pos))[1];
                    }
                }
            }

            // Draws the last segment, which the loop leaves open.
            canvas.drawLine(left, lineY + 5, right, lineY + 5, paint);
        } catch (OutOfMemoryError error) {
            QLog.e("DalraLia.Layout", 1, "drawUnderline error: ", error);
        }
    }

    /**
     * Rebuilds paragraphs from the sorted spans. Gaps and trailing text become type 1; links
     * become type 3; emoticons become type 2 with no text; a RelativeSizeSpan becomes type 1 at
     * the scaled size. Spans of any other kind become type 1. A span that starts before an earlier
     * one ended is clipped to begin where that one ended. text must be a Spanned.
     */
    private void splitParagraphs(CharSequence text, int textSize) {
        paragraphs = new ArrayList();
        // The cast throws for text that is not Spanned, even when it carries no spans.
        Spanned spanned = (Spanned) text;
        CharacterStyle[] spans = (CharacterStyle[]) spanned.getSpans(0, spanned.length(), CharacterStyle.class);
        // Text with no spans becomes one plain paragraph covering the whole text.
        if (spans == null || spans.length == 0) {
            paragraphs.add(new DalraLiaLayout$FounderFontParagraph(this, 1, null, 0, text.length(), text, textSize));
            return;
        }
        int lastEnd;
        if (spanSorter == null) {
            spanSorter = new SpanComparator();
        }
        // The comparator is given the Spanned before sorting, so it must be reset for each new
        // text.
        spanSorter.span = spanned;
        Arrays.sort(spans, spanSorter);
        lastEnd = 0;
        for (int index = 0; index < spans.length; index++) {
            // Overlap clipping: with a span at 0 to 5 already handled, a span at 3 to 8 becomes 5
            // to 8.
            int spanStart = Math.max(spanned.getSpanStart(spans[index]), lastEnd);
            int spanEnd = spanned.getSpanEnd(spans[index]);
            // Uncovered text between the previous span and this one becomes a plain paragraph.
            if (spanStart - lastEnd > 0) {
                CharSequence plainText = ETLayout.subText(text, lastEnd, spanStart);
                paragraphs.add(new DalraLiaLayout$FounderFontParagraph(this, 1, null, lastEnd, spanStart, plainText, textSize));
            }
            // A span emptied by clipping adds no paragraph but still moves lastEnd.
            if (spanEnd - spanStart > 0) {
                if (spans[index] instanceof ClickableSpan) {
                    int linkStart = spanStart;
                    // a link preceded by the 0x14 marker starts one character later
                    if (spanStart > 0 && text.charAt(spanStart - 1) == '\024') {
                        linkStart = spanStart + 1;
                    }
                    CharSequence linkText = ETLayout.subText(text, linkStart, spanEnd);
                    paragraphs.add(new DalraLiaLayout$FounderFontParagraph(this, 3, spans[index], linkStart, spanEnd, linkText, textSize));
                } else if (spans[index] instanceof QQText$EmotcationSpan) {
                    paragraphs.add(new DalraLiaLayout$FounderFontParagraph(this, 2, spans[index], spanStart, spanEnd, null, textSize));
                } else if (spans[index] instanceof RelativeSizeSpan) {
                    CharSequence sizedText = ETLayout.subText(text, spanStart, spanEnd);
                    // The size is truncated: a change of 1.5 at text size 32 gives 48, and 1.3 at
                    // 25 gives 32.
                    int relativeSize = (int) (((RelativeSizeSpan) spans[index]).getSizeChange() * textSize);
                    paragraphs.add(new DalraLiaLayout$FounderFontParagraph(this, 1, null, spanStart, spanEnd, sizedText, relativeSize));
                } else {
                    CharSequence plainText = ETLayout.subText(text, spanStart, spanEnd);
                    paragraphs.add(new DalraLiaLayout$FounderFontParagraph(this, 1, null, spanStart, spanEnd, plainText, textSize));
                }
            }
            // Taking the maximum keeps a span nested inside an earlier one from moving lastEnd
            // backwards.
            lastEnd = Math.max(lastEnd, spanEnd);
            // After the last span, any remaining text becomes a final plain paragraph.
            if (index == spans.length - 1 && lastEnd < text.length()) {
                CharSequence tailText = ETLayout.subText(text, lastEnd, text.length());
                paragraphs.add(new DalraLiaLayout$FounderFontParagraph(this, 1, null, lastEnd, text.length(), tailText, textSize));
            }
        }

    }

    /**
     * Returns the span of the first character whose stored box contains both the given x and y.
     * Positions come from lastPositions, the latest primary layout.
     */
    public CharacterStyle getSpanAt(int x, int y) {
        // The guard checks positions, but the loop reads lastPositions, which is filled from the
        // same primary layout.
        if (paragraphs == null || positions == null || lineSizes == null) {
            return null;
        }
        for (int index = 0; index < paragraphs.size(); index++) {
            DalraLiaLayout$FounderFontParagraph paragraph = (DalraLiaLayout$FounderFontParagraph) paragraphs.get(index);
            // Paragraphs and offsets are tried in order, so the first character whose box contains
            // the point wins.
            for (int pos = paragraph.start; pos < paragraph.end; pos++) {
                // The left edge is inclusive and the right exclusive, while both y edges are
                // exclusive. A 30x40 box at (10, 20) matches x from 10 to 39 and y from 21 to 59.
                if (lastPositions.size() > pos && lineSizes.size() > pos && ((int[]) lastPositions.get(pos))[0] <= x && ((((int[]) lastPositions.get(pos))[0]) + ((int[]) lineSizes.get(pos))[0]) > x && ((int[]) lastPositions.get(pos))[1] < y && ((((int[]) lastPositions.get(pos))[1]) + ((int[]) lineSizes.get(pos))[1]) > y) {
                    // Plain paragraphs carry no span, so a hit on plain text returns null.
                    return paragraph.span;
                }
            }

        }

        return null;
    }
}
