/*
 * Turns the characters of a colour font into bitmaps and draws them onto a Canvas. fillDrawInfo
 * asks DalraLiaReader for each character's outline points and turns each contour into a reused
 * Path scaled to the font size. It stores paths, layer rules, pixel sizes, font-unit sizes and an
 * outline flag in the per-index lists of a ModelDalraLiaDrawInfo, while measureChars fills only
 * the sizes and flags. drawText then looks each character up in DalraLiaCacheManager, renders a
 * miss with renderGlyph (shadow, stroke and XOR fill passes in drawPaths) or renderPlainText
 * (system text with the font's global colour settings), caches the result and draws it at the
 * caller's position. The color flag selects one of two sets of Paints and scratch layer bitmaps,
 * which each render clears and reuses.
 */
package com.DalraLia;

import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.BlurMaskFilter;
import android.graphics.BlurMaskFilter.Blur;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader.TileMode;
import android.text.TextUtils;
import android.util.SparseArray;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Draws glyphs from a colour-font file through a DalraLiaReader. Glyphs with outlines are
 * turned into Paths and painted in shadow, stroke and fill passes. Characters without outlines
 * fall back to system text drawing with the font's colour settings. Every finished glyph bitmap is
 * handed to DalraLiaCacheManager. The Paints, scratch bitmaps and point buffer are reused
 * fields and are not synchronized, so one instance must not draw from two threads at once.
 */
public class DalraLiaDrawer
{
	/**
	 * Loaded by the constructor; its colorInfo, height, image directories, image caches and
	 * glyphSlots map are read by every rendering method. It is public, so the null checks in
	 * fillDrawInfo and drawText only matter if a caller clears it.
	 */
	public DalraLiaReader reader;
	/**
	 * Composites layer bitmaps and copies results onto the target canvas with filtering on.
	 * fillDrawInfo also sets its text size to measure characters that have no outline, so its text
	 * size changes with each such call.
	 */
	public Paint bitmapPaint;

	/**
	 * Passed with every DalraLiaCacheManager call, so bitmaps are looked up, stored and reused per
	 * font.
	 */
	private int fontId;
	/**
	 * Scratch layers kept between calls: the plain pair serves color == false and the color pair
	 * color == true. Each is recreated only when missing, recycled or smaller than the current
	 * need; otherwise it is cleared and reused, so it may be larger than the glyph being drawn.
	 * Layers are always composited at 0,0 and their extra area is transparent after clearing.
	 */
	Bitmap plainBitmap,colorBitmap,plainOutlineBitmap,colorOutlineBitmap;
	/**
	 * Reused list of float[3] entries {x, y, on-curve flag} holding one contour at a time from
	 * index 0. For a contour of n points, index n receives a copy of the first point when the last
	 * point differs from it. The list only grows.
	 */
	private ArrayList pointBuffer;
	/**
	 * Shared output object for reader.readGlyphPoints and reader.readGlyph; for composite glyphs
	 * each readGlyph call overwrites its point and contour data with the next component's outline.
	 */
	ModelDalraLiaInfoPoints glyphPoints;
	/**
	 * Holds the first point of the contour being built, already converted to pixels, so it can be
	 * compared with the contour's last point and appended to close the contour.
	 */
	float[] tmpPoint;
	/**
	 * The stroke paints draw both the stroke pass (STROKE, SRC_OVER) and the main fill pass (FILL,
	 * XOR), so their style, Xfermode, colour and shader are reset before each pass. The fill
	 * paints only draw shadows and keep the FILL style and XOR mode set in the constructor.
	 */
	Paint plainStrokePaint,plainFillPaint,colorStrokePaint,colorFillPaint;
	/**
	 * Created once and swapped onto the stroke paints between the stroke and fill passes.
	 */
	PorterDuffXfermode srcOverXfermode,xorXfermode;
	/**
	 * Maps a string key (see createGradient) to a LinearGradient. It is never cleared, so it grows
	 * with every distinct key.
	 */
	private HashMap gradientCache = new HashMap();

	/**
	 * Creates the reader and reusable buffers, then loads the font at fontFullPath. A false result
	 * from loadFont throws, so a constructed instance always holds a reader that loaded its file,
	 * and the Paint setup below runs only after a successful load.
	 */
	public DalraLiaDrawer(int fontId, String fontFullPath) throws Exception
	{
		this.fontId = fontId;
		bitmapPaint = new Paint();

		reader = new DalraLiaReader();
		pointBuffer = new ArrayList();
		glyphPoints = new ModelDalraLiaInfoPoints();
		tmpPoint = new float[3];
		plainStrokePaint = new Paint();
		plainFillPaint = new Paint();
		colorStrokePaint = new Paint();
		colorFillPaint = new Paint();
		
		if (!reader.loadFont(fontFullPath))
		{
			//配置信息加载失败
			throw new Exception("load colorfont file failed." );
		}

		bitmapPaint.setAntiAlias(true);
		bitmapPaint.setDither(true);
		bitmapPaint.setFilterBitmap(true);

		// XOR keeps source pixels where the destination is transparent and clears pixels where
		// both are opaque. Because each contour becomes its own Path, filling an inner contour
		// over an outer one with XOR punches the counter out of a letter without relying on
		// winding rules.
		xorXfermode = new PorterDuffXfermode(PorterDuff.Mode.XOR);
		srcOverXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER);
		
		colorStrokePaint.setAntiAlias(true);
		colorStrokePaint.setDither(true);
		colorStrokePaint.setFilterBitmap(true);
		colorStrokePaint.setStrokeJoin(Paint.Join.ROUND);
		colorStrokePaint.setStrokeCap(Paint.Cap.ROUND);
			
		colorFillPaint.setAntiAlias(true);
		colorFillPaint.setDither(true);
		colorFillPaint.setFilterBitmap(true);
		colorFillPaint.setStrokeJoin(Paint.Join.ROUND);
		colorFillPaint.setStrokeCap(Paint.Cap.ROUND);
		colorFillPaint.setStyle(Paint.Style.FILL);
		colorFillPaint.setColor(Color.BLACK);
		// Fill paints only draw shadows, so their FILL style and XOR mode stay fixed and
		// overlapping shadow contours of one glyph cancel like the main fill does. Their colour,
		// shader and mask filter are set per draw.
		colorFillPaint.setXfermode(xorXfermode);

		plainStrokePaint.setAntiAlias(true);
		plainStrokePaint.setDither(true);
		plainStrokePaint.setFilterBitmap(true);
		plainStrokePaint.setStrokeJoin(Paint.Join.ROUND);
		plainStrokePaint.setStrokeCap(Paint.Cap.ROUND);
			
		plainFillPaint.setAntiAlias(true);
		plainFillPaint.setDither(true);
		plainFillPaint.setFilterBitmap(true);
		plainFillPaint.setStrokeJoin(Paint.Join.ROUND);
		plainFillPaint.setStrokeCap(Paint.Cap.ROUND);
		plainFillPaint.setStyle(Paint.Style.FILL);
		plainFillPaint.setColor(Color.BLACK);
		plainFillPaint.setXfermode(xorXfermode);
	}
	
	/**
	 * Fills positions, glyphSizes and flags for indices start to start + text.length() - 1 without
	 * reading outlines: glyphSizes gets the font-unit width and height, positions the pixel width
	 * and height at fontSize, and flags 1 when the font has a size for the character. Lists are
	 * indexed by absolute position while characters come from text.charAt(i - start). A missing
	 * entry is appended, so each list must already hold at least start entries for entry i to land
	 * at index i.
	 */
	public void measureChars(String text, int start, int fontSize,List positions,List glyphSizes,List flags)
	{
		int defaultSize = fontSize;
		int len = start+text.length();

		for(int i=start;i<len;i++)
		{
			int[] pos;
			// Existing int[2] arrays are reused and overwritten in place, so callers holding them
			// see the new values.
			if(i<positions.size())
			{
				pos = (int[])positions.get(i);
			}
			else
			{
				pos = new int[2];
				positions.add(pos);
			}
			
			int[] size;
			if(i<glyphSizes.size())
			{
				size = (int[])glyphSizes.get(i);
			}
			else
			{
				size = new int[2];
				glyphSizes.add(size);
			}
			
			if(i<flags.size())
			{
				flags.set(i,1);
			}
			else
			{
				flags.add(1);
			}
			
			// readGlyphSize writes the width and height in font units into size; a width of zero
			// or less is treated as no entry for this character.
			reader.readGlyphSize(text.charAt(i-start),size);
			
			if(size[0]>0)
			{
				size[0] = size[0];
				size[1] = size[1];
				// Width is scaled to keep the glyph's aspect ratio at height fontSize, with
				// integer division: width 800 and height 1000 at fontSize 40 give 800 * 40 / 1000
				// = 32 pixels.
				pos[0]=size[0]*defaultSize/size[1];
				pos[1]=defaultSize;
			}
			else
			{
				// Characters without a size get flag 0, size -1 x -1 and a square fontSize x
				// fontSize cell, so drawText draws them as system text.
				flags.set(i,0);
				size[0] = -1;
				size[1] = -1;
				pos[0]=defaultSize;
				pos[1]=defaultSize;
			}
		}
	}

	/**
	 * Prepares dr for drawText for indices start to start + text.length() - 1, each using
	 * text.charAt(i - start). A character already cached at this fontId and fontSize only gets
	 * sizes and flags. Otherwise the layer rules and outline points are read, one Path per contour
	 * is built in pixel coordinates, and path and layer counts, pixel size (dr.positions),
	 * font-unit size (dr.glyphSizes), per-component counts and the outline flag are recorded.
	 * Entries at index i are overwritten when present and appended otherwise; reused lists, arrays
	 * and Paths keep their identity.
	 */
	public void fillDrawInfo(String text, int start, int fontSize, ModelDalraLiaDrawInfo dr) throws Exception
	{
		if (TextUtils.isEmpty(text))
		{
			throw new Exception("input text error!" );
		}

		if (this.reader == null)
		{
			throw new Exception("please call DalraLia.getInstance().addFontDrawer  First!");
		}

		int defaultSize = fontSize;
		int len = start + text.length();
		dr.text = text;
		
		for(int i=start; i<len; i++)
		{//遍历文字生成对应的笔画轮廓数据信息
			// A cache hit means drawText will draw the stored bitmap directly, so no outline is
			// read; layers and paths get null placeholders and both counts 0 to keep every list
			// aligned at index i.
			Bitmap bitmap = DalraLiaCacheManager.getInstance().getBitmap(fontId, Character.valueOf(text.charAt(i-start)), fontSize);
			if (bitmap != null && !bitmap.isRecycled() )
			{//如果已有缓存，则设置缓存
				if (i >= dr.layers.size())
				{
					dr.layers.add(null);
				}

				if (i >= dr.paths.size())
				{
					dr.paths.add(null);
				}

				if (i < dr.pathCounts.size())
				{
					dr.pathCounts.set(i, 0);
				}
				else 
				{
					dr.pathCounts.add(0);
				}

				if (i < dr.layerCounts.size())
				{
					dr.layerCounts.set(i, 0);
				}
				else 
				{
					dr.layerCounts.add(0);
				}

				// The flag is 1 even when the character has no outline, because drawText only
				// consults flags after a cache miss.
				if (i < dr.flags.size()) 
				{
					dr.flags.set(i, 1);
				}
				else 
				{
					dr.flags.add(1);
				}

				int[] size;
				if (i < dr.glyphSizes.size())
				{
					size = (int[])dr.glyphSizes.get(i);
				}
				else
				{
					size = new int[] {-1, -1};
					dr.glyphSizes.add(size);
				}

				reader.readGlyphSize(text.charAt(i-start), size);
				int[] offset;
				if (i < dr.positions.size())
				{
					offset = (int[])dr.positions.get(i);
				}
				else
				{
					offset = new int[] {0, 0};
					dr.positions.add(offset);
				}

				// Same sizing as measureChars: glyph width 500 and height 1000 at fontSize 48 give
				// 500 * 48 / 1000 = 24 pixels wide.
				if (size[0] > 0)
				{
					size[0] = size[0];
					size[1] = size[1];

					offset[0] = size[0] * defaultSize / size[1];
					offset[1] = defaultSize;
				}
				else
				{
					size[0] = -1;
					size[1] = -1;

					offset[0] = defaultSize;
					offset[1] = defaultSize;
				}

				if (i >= dr.compositeSizes.size())
				{
					dr.compositeSizes.add(null);
				}
			}
			else
			{
				// Cache miss: the layer list already at index i is reused, and a null placeholder
				// left by an earlier cache hit is replaced, so the reader can refill it.
				ArrayList layers;
				if (i < dr.layers.size())
				{
					layers = (ArrayList)dr.layers.get(i);
					if (layers == null)
					{
						layers = new ArrayList();
						dr.layers.set(i, layers);
					}
				}
				else
				{
					layers = new ArrayList();
					dr.layers.add(layers);
				}

				if (i < dr.layerCounts.size())
				{
					dr.layerCounts.set(i, 0);
				}
				else
				{
					dr.layerCounts.add(0);
				}

				List paths;
				if (i < dr.paths.size())
				{
					paths = (List)dr.paths.get(i);
					if (paths == null)
					{
						paths = new ArrayList();
						dr.paths.set(i, paths);
					}
				}
				else
				{
					paths = new ArrayList();
					dr.paths.add(paths);
				}

				if (i < dr.pathCounts.size())
				{
					dr.pathCounts.set(i, 0);
				}
				else
				{
					dr.pathCounts.add(0);
				}

				// readGlyphPoints fills layers with the character's colour rules and glyphPoints
				// with its outline. Its return value is stored as the layer count, and -1 sends
				// the character to the system-text branch below.
				int globalLayerIndex = reader.readGlyphPoints(text.charAt(i-start), layers, glyphPoints);
				if (globalLayerIndex > -1)
				{
					dr.layerCounts.set(i, globalLayerIndex);
					// dr.positions holds the output bitmap's pixel width and height here, not a
					// drawing offset; renderGlyph receives it as its fontSize argument.
					if (i < dr.positions.size())
					{
						((int[])dr.positions.get(i))[0] = glyphPoints.width * defaultSize / glyphPoints.height;
						((int[])dr.positions.get(i))[1] = defaultSize;
					}
					else
					{
						dr.positions.add(new int[] {glyphPoints.width * defaultSize / glyphPoints.height, defaultSize});
					}

					// Integer division can round a narrow glyph's width to 0, and
					// Bitmap.createBitmap rejects a zero width, so the width is raised to 1.
					if (((int[])dr.positions.get(i))[0] <= 0)
					{
						((int[])dr.positions.get(i))[0] = 1;
					}

					// Font-unit size, used later by drawPaths and renderGlyph to convert layer
					// values such as shadow offsets and gradient ends into pixels.
					if (i < dr.glyphSizes.size())
					{
						((int[])dr.glyphSizes.get(i))[0] = glyphPoints.width;
						((int[])dr.glyphSizes.get(i))[1] = glyphPoints.height;
					}
					else
					{
						dr.glyphSizes.add(new int[] {glyphPoints.width, glyphPoints.height});
					}

					if (i < dr.flags.size())
					{
						dr.flags.set(i, 1);
					}
					else
					{
						dr.flags.add(1);
					}

					// Both axes use the glyph height, so outlines scale uniformly and keep their
					// proportions: height 1000 at fontSize 40 gives 0.04, turning a point at (500,
					// 250) into (20, 10).
					float frameScaleX = (float)defaultSize / (float)glyphPoints.height;
					float frameScaleY = (float)defaultSize / (float)glyphPoints.height;

					// An existing compositeSizes array is kept only if its length still equals
					// componentCount; otherwise a new one replaces it. A missing slot is first
					// appended as null so the later set has an index to write.
					int[] compositeSizes = null;
					if (i < dr.compositeSizes.size())
					{
						compositeSizes = (int[])dr.compositeSizes.get(i);
					}
					else
					{
						dr.compositeSizes.add(null);
					}
					if (glyphPoints.isComposite)
					{
						if (compositeSizes != null && compositeSizes.length == glyphPoints.componentCount)
						{
							compositeSizes = (int[])dr.compositeSizes.get(i);
						}
						else
						{
							compositeSizes = new int[glyphPoints.componentCount];
							dr.compositeSizes.set(i, compositeSizes);
						}

						// comp counts Paths across all components, so the paths of component j
						// follow those of component j - 1 in the same list.
						int comp = 0;
						int compSize = glyphPoints.componentCount;

						for(int j=0;j<compSize;j++)
						{
							// readGlyph loads component j's own outline into glyphPoints,
							// replacing the composite's point data. compositeSizes[j] records
							// glyphPoints.pointCount for it, and getPathContour later sums these
							// values to find which component a path index belongs to.
							reader.readGlyph(((ModelDalraLiaInfoPoints.CompositeGlyph)glyphPoints.composites.get(j)).glyphIndex, glyphPoints);
							compositeSizes[j] = glyphPoints.pointCount;
							int currentPoints = 0;
							int contourCount = glyphPoints.pointCount;
							int contours = glyphPoints.contourCount;

							// One pass per entry of contourLengths, stopping when k reaches
							// pointCount or currentPoints reaches contourCount; currentPoints is
							// the absolute index of the contour's first point in
							// glyphPoints.points.
							for(int k=0;k<contourCount && currentPoints<contours;k++)
							{
								tmpPoint[0] = ((float[])glyphPoints.points.get(currentPoints))[0];
								tmpPoint[1] = ((float[])glyphPoints.points.get(currentPoints))[1];
								tmpPoint[2] = ((float[])glyphPoints.points.get(currentPoints))[2];
								
								// Each component has its own offset and scale. scaleAndOffset
								// truncates the scaled font units to int before adding the offset,
								// then the frame scale converts to pixels: x 101, scaleX 0.5 and
								// offsetX 20 give (int)50.5 + 20 = 70, times 0.04 gives 2.8.
								tmpPoint[0]=scaleAndOffset(tmpPoint[0] , ((ModelDalraLiaInfoPoints.CompositeGlyph)glyphPoints.composites.get(j)).offsetX , ((ModelDalraLiaInfoPoints.CompositeGlyph)glyphPoints.composites.get(j)).scaleX)*frameScaleX;
								
								tmpPoint[1]=scaleAndOffset(tmpPoint[1] , ((ModelDalraLiaInfoPoints.CompositeGlyph)glyphPoints.composites.get(j)).offsetY , ((ModelDalraLiaInfoPoints.CompositeGlyph)glyphPoints.composites.get(j)).scaleY)*frameScaleY;

								// contourEnd is an absolute index into glyphPoints.points, while
								// rawPointLastIndex is the contour length and indexes pointBuffer,
								// which holds the contour starting at 0.
								int contourEnd = currentPoints+((Integer)glyphPoints.contourLengths.get(k)).intValue();
								int rawPointLastIndex = ((Integer)glyphPoints.contourLengths.get(k)).intValue();

								// Copies the contour into pointBuffer, reusing its float[3]
								// entries and appending only when the buffer is shorter than the
								// contour.
								for(int l=currentPoints;l<contourEnd;l++)
								{
									float[] points=null;

									if (pointBuffer.size() > l - currentPoints)
									{
										points = (float[])pointBuffer.get(l - currentPoints);
									}
									else
									{
										points = new float[3];
										pointBuffer.add(points);
									}

									points[0] = ((float[])glyphPoints.points.get(l))[0];
									points[1] = ((float[])glyphPoints.points.get(l))[1];
									points[2] = ((float[])glyphPoints.points.get(l))[2];
									
									points[0] = scaleAndOffset(points[0] , ((ModelDalraLiaInfoPoints.CompositeGlyph)glyphPoints.composites.get(j)).offsetX , ((ModelDalraLiaInfoPoints.CompositeGlyph)glyphPoints.composites.get(j)).scaleX)*frameScaleX;
									
									points[1] = scaleAndOffset(points[1] , ((ModelDalraLiaInfoPoints.CompositeGlyph)glyphPoints.composites.get(j)).offsetY , ((ModelDalraLiaInfoPoints.CompositeGlyph)glyphPoints.composites.get(j)).scaleY)*frameScaleY;
								}

								// If the last point differs from the first, a copy of the first
								// point is written just past the contour's end. The Path loop
								// stops before that index, so the copy is only read when
								// appendCurve looks one or two points ahead from the last points.
								if (((float[])pointBuffer.get(rawPointLastIndex - 1))[0] - tmpPoint[0] != 0 ||
									((float[])pointBuffer.get(rawPointLastIndex - 1))[1] - tmpPoint[1] != 0)
								{
									if (pointBuffer.size() > rawPointLastIndex)
									{
										((float[])pointBuffer.get(rawPointLastIndex))[0] = tmpPoint[0];
										((float[])pointBuffer.get(rawPointLastIndex))[1] = tmpPoint[1];
										((float[])pointBuffer.get(rawPointLastIndex))[2] = tmpPoint[2];
									}
									else
									{
										pointBuffer.add(new float[] {tmpPoint[0], tmpPoint[1], tmpPoint[2]});
									}
								}

								// The Path at index comp is reused; rewind clears its segments but
								// keeps its storage, and a null slot gets a new Path.
								Path path;
								if (comp < paths.size())
								{
									path = (Path)paths.get(comp);
									if (path == null)
									{
										path = new Path();
										paths.set(comp, path);
									}
									else 
									{
										path.rewind();
									}
								}
								else
								{
									path = new Path();
									paths.add(path);
								}

								// Each contour starts a new Path at its first point; every
								// following point is added by appendCurve, which may use the next
								// one or two points as curve control and end points.
								path.moveTo(((float[])pointBuffer.get(0))[0], ((float[])pointBuffer.get(0))[1]);

								for(int l=1;l<rawPointLastIndex;l++)
								{
									appendCurve(pointBuffer, l, path);
								}

								// currentPoints advances by this contour's length, so the next
								// contour starts right after it.
								currentPoints += ((Integer)glyphPoints.contourLengths.get(k)).intValue();
								comp++;
							}

							// pathCounts is rewritten after each component, so after the loop it
							// holds the total number of Paths for the character.
							dr.pathCounts.set(i, comp);
						}
					}
					else
					{
						// Simple glyph: there are no components, so the composite sizes entry is
						// null and getPathContour returns -1 for every path.
						if (i < dr.compositeSizes.size())
						{
							dr.compositeSizes.set(i, null);
						}
						else
						{
							dr.compositeSizes.add(null);
						}

						int currentPoints = 0;
						int contourCount = glyphPoints.pointCount;
						int comp = 0;

						// One Path per contour, for glyphPoints.pointCount entries of
						// contourLengths, with the same buffer and closing logic as the composite
						// branch.
						for(int j=0;j<contourCount;j++)
						{
							// Here points are only multiplied by the frame scale, with no
							// truncation, unlike the composite branch.
							tmpPoint[0] = ((float[])glyphPoints.points.get(currentPoints))[0] * frameScaleX;
							tmpPoint[2] = ((float[])glyphPoints.points.get(currentPoints))[2];
							tmpPoint[1] = ((float[])glyphPoints.points.get(currentPoints))[1] * frameScaleY;
							
							int contourEnd = currentPoints + ((Integer)glyphPoints.contourLengths.get(j)).intValue();
							int rawPointLastIndex = ((Integer)glyphPoints.contourLengths.get(j)).intValue();

							for(int k=currentPoints;k<contourEnd;k++)
							{
								float[] points=null;
								if (pointBuffer.size() > k - currentPoints)
								{
									points = (float[])pointBuffer.get(k - currentPoints);
								}
								else
								{
									points = new float[3];
									pointBuffer.add(points);
								}

								points[0] = ((float[])glyphPoints.points.get(k))[0] * frameScaleX;
								points[2] = ((float[])glyphPoints.points.get(k))[2];
								points[1] = ((float[])glyphPoints.points.get(k))[1] * frameScaleY;
							}

							if (((float[])pointBuffer.get(rawPointLastIndex - 1))[0] - tmpPoint[0] != 0 ||
								((float[])pointBuffer.get(rawPointLastIndex - 1))[1] - tmpPoint[1] != 0)
							{
								if (pointBuffer.size() > rawPointLastIndex)
								{
									((float[])pointBuffer.get(rawPointLastIndex))[0] = tmpPoint[0];
									((float[])pointBuffer.get(rawPointLastIndex))[1] = tmpPoint[1];
									((float[])pointBuffer.get(rawPointLastIndex))[2] = tmpPoint[2];
								}
								else
								{
									pointBuffer.add(new float[] {tmpPoint[0], tmpPoint[1], tmpPoint[2]});
								}
							}

							Path path;
							if (comp < paths.size())
							{
								path = (Path)paths.get(comp);
								if (path == null)
								{
									path = new Path();
									paths.set(comp, path);
								}
								else
								{
									path.rewind();
								}
							}
							else
							{
								path = new Path();
								paths.add(path);
							}

							path.moveTo(((float[])pointBuffer.get(0))[0], ((float[])pointBuffer.get(0))[1]);
							for(int k=1;k<rawPointLastIndex;k++)
							{
								appendCurve(pointBuffer, k, path);
							}

							currentPoints += ((Integer)glyphPoints.contourLengths.get(j)).intValue();
							comp++;
						}

						dr.pathCounts.set(i, comp);
					}
					
				}
				else
				{
					// No outline for this character: it gets no paths, a pixel width measured with
					// the system font at fontSize, size -1 x -1 and flag 0, so drawText renders it
					// with renderPlainText.
					dr.pathCounts.set(i, 0);

					if (i < dr.compositeSizes.size())
					{
						dr.compositeSizes.set(i, null);
					}
					else 
					{
						dr.compositeSizes.add(null);
					}
					
					bitmapPaint.setTextSize(fontSize);

					// measureText gives the system font's advance; a result that truncates to 0,
					// such as for a zero-width character, falls back to a square cell of fontSize.
					if (i < dr.positions.size())
					{
						((int[])dr.positions.get(i))[0] = (int)bitmapPaint.measureText("" + text.charAt(i - start)) > 0 ? (int)bitmapPaint.measureText("" + text.charAt(i - start)) : defaultSize;
						((int[])dr.positions.get(i))[1] = defaultSize;
					}
					else
					{
						dr.positions.add(new int[] {(int)bitmapPaint.measureText("" + text.charAt(i - start)) > 0 ? (int)bitmapPaint.measureText("" + text.charAt(i - start)) : defaultSize, defaultSize});
					}

					if (i < dr.glyphSizes.size())
					{
						((int[])dr.glyphSizes.get(i))[0] = -1;
						((int[])dr.glyphSizes.get(i))[1] = -1;
					}
					else 
					{
						dr.glyphSizes.add(new int[] {-1, -1});
					}

					if (i < dr.flags.size())
					{
						dr.flags.set(i, 0);
					}
					else
					{
						dr.flags.add(0);
					}
				}
			}
		}
	}

	/**
	 * Draws characters at indices start to end - 1, with character i taken from text.charAt(i -
	 * start). positions holds the canvas offset of each index, while dr supplies the outline data
	 * and pixel sizes prepared by fillDrawInfo for the same indices. canvas may be null, in which
	 * case missing bitmaps are still rendered and cached but nothing is drawn; positions must
	 * still hold index i then, because the plain-text call reads positions.get(i) even then.
	 */
	public void drawText(String text, Canvas canvas, List positions, int start, int end, ModelDalraLiaDrawInfo dr, int fontSize,boolean color) throws Exception
	{
		if (TextUtils.isEmpty(text))
		{
			throw new Exception("input text error!");
		}

		if (reader == null)
		{
			throw new Exception("please call DalraLia.getInstance().addFontDrawer  First!");
		}

		int defaultSize = fontSize;
		for(int i=start;i<end;i++)
		{
			// Line breaks produce no bitmap and are neither rendered nor cached.
			if (text.charAt(i - start) == '\n' || text.charAt(i - start) == '\r')
			{
			}
			else
			{
				Bitmap bitmap = DalraLiaCacheManager.getInstance().getBitmap(fontId, Character.valueOf(text.charAt(i - start)), fontSize);
				if (bitmap == null || bitmap.isRecycled())
				{
					// With no dr, or a flag other than 1, the character has no outline data and is
					// drawn as system text; otherwise renderGlyph uses the paths, layer rules and
					// sizes stored at index i. The new bitmap is cached under fontId, the
					// character and fontSize, so the next call at the same size draws it directly.
					if (dr == null || ((Integer)dr.flags.get(i)).intValue() != 1)
					{
						//如果内部文字区间内无法成功找到对应轮廓，则使用系统绘制。
						bitmap = renderPlainText(defaultSize, "" + text.charAt(i - start), canvas, (int[])positions.get(i),color);
						DalraLiaCacheManager.getInstance().putBitmap(fontId, text.charAt(i - start), fontSize, bitmap);
					}
					else
					{
						bitmap = renderGlyph((List)dr.layers.get(i), ((Integer)dr.layerCounts.get(i)).intValue(), (List)dr.paths.get(i), ((Integer)dr.pathCounts.get(i)).intValue(), (int[])dr.compositeSizes.get(i), canvas, canvas != null ? (int[])positions.get(i) : null, (int[])dr.positions.get(i), (int[])dr.glyphSizes.get(i),color);
						DalraLiaCacheManager.getInstance().putBitmap(fontId, text.charAt(i - start), fontSize, bitmap);
					}
				}
				else
				{
					// A cached bitmap is copied at full size to the caller's offset; with a null
					// canvas a hit does nothing.
					if (canvas != null)
					{
						canvas.drawBitmap(bitmap, ((int[])positions.get(i))[0], ((int[])positions.get(i))[1], bitmapPaint);
					}
				}
			}
		}

		// 绘制文字内容的重要部分完成。调用
		DalraLiaCacheManager.getInstance().removeText(fontId, text.toString());
	}

	/**
	 * Renders text as system text into a bitmap at least textWidth x size. When reader.colorInfo
	 * exists it runs three passes: shadow on the result bitmap, then stroke, then fill, each with
	 * the chosen Paint pair. Layer bitmaps keep the XOR fill from clearing shadow or stroke pixels
	 * and are composited onto the result. If canvas is not null, the result is also drawn at
	 * offsetSize. The returned bitmap may be larger than textWidth x size when a reused one was
	 * big enough.
	 */
	private Bitmap renderPlainText(int size, String text, Canvas canvas, int[] offsetSize,boolean color) throws FileNotFoundException
	{
		// size - size is always 0, so offset is 0 and the text is drawn at x 0 with no extra
		// vertical shift.
		int offset = (size - size) / 2;
		int textWidth;
		if(color)
		{
			colorStrokePaint.setTextSize(size);
			colorStrokePaint.setStyle(Paint.Style.FILL);
			colorStrokePaint.setColor(Color.BLACK);
			// A measureText result of 0 falls back to text.length() * size; for one character at
			// size 40 that gives a 40-pixel-wide bitmap.
			textWidth = (int)((colorStrokePaint.measureText(text) - 0) > 0 ? colorStrokePaint.measureText(text) : text.length() * size);

		}else
		{
			plainStrokePaint.setTextSize(size);
			plainStrokePaint.setStyle(Paint.Style.FILL);
			plainStrokePaint.setColor(Color.BLACK);
			textWidth = (int)((plainStrokePaint.measureText(text) - 0) > 0 ? plainStrokePaint.measureText(text) : text.length() * size);

		}
		// A bitmap returned by evictBitmap is reused when it is not recycled and at least
		// textWidth x size, after clearing it; otherwise a new bitmap of exactly that size is
		// created.
		Bitmap bitmap = DalraLiaCacheManager.getInstance().evictBitmap(fontId);
		Canvas temp;
		if (bitmap == null || bitmap.isRecycled() || bitmap.getWidth() < textWidth || bitmap.getHeight() < size) 
		{
			bitmap = Bitmap.createBitmap(textWidth, size, Config.ARGB_8888);
			temp = new Canvas(bitmap);
		}
		else 
		{
			temp = new Canvas(bitmap);
			temp.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR); // 清除上次的图层
		}

		// Without colour settings the text is drawn once in black with the stroke paint in FILL
		// style, and none of the layer logic runs.
		if (reader.colorInfo == null)
		{
			if(color)
			{
				// The y value centres the text vertically: ascent is negative, so at size 40 with
				// ascent -37 and descent 9 the baseline is 20 - (9 - 37) / 2 = 34.
				temp.drawText(text, offset,(int)(size / 2.0f - (colorStrokePaint.descent() + colorStrokePaint.ascent()) / 2.0f) + offset, colorStrokePaint);
			}else 
			{
				temp.drawText(text, offset,(int)(size / 2.0f - (plainStrokePaint.descent() + plainStrokePaint.ascent()) / 2.0f) + offset, plainStrokePaint);
			}
			temp.save();
			
			if (canvas != null)
			{ //如果有画布，将绘制结果输出到画布
				canvas.drawBitmap(bitmap, offsetSize[0], offsetSize[1], bitmapPaint);
				canvas.save();
			}
			return bitmap;
		}

		//绘制阴影信息
		if (reader.colorInfo.hasShadow) 
		{
			if(color)
			{
				colorFillPaint.setTextSize(size);
			}else 
			{
				plainFillPaint.setTextSize(size);
			}
			// Shadow offsets are in font units and scaled by size / reader.height: shadowDx 50 at
			// size 40 and height 1000 moves the shadow 2 pixels.
			temp.translate(reader.colorInfo.shadowDx * size / (float)reader.height, reader.colorInfo.shadowDy * size / (float)reader.height);
			if (reader.colorInfo.shadowBlur > 0) 
			{
				// The blur radius uses the same scale divided by 6; the filter stays on the shared
				// fill paint after this call.
				BlurMaskFilter filter = new BlurMaskFilter(reader.colorInfo.shadowBlur * size / (float)reader.height / 6.0f, BlurMaskFilter.Blur.NORMAL);
				if(color)
				{
					colorFillPaint.setMaskFilter(filter);
				}else 
				{
					plainFillPaint.setMaskFilter(filter);
				}
			}
			
			// The shadow is drawn with the fill paint, whose XOR mode lets overlapping parts of
			// the text cancel, directly onto the cleared result bitmap.
			if (reader.colorInfo.shadowType == ModelDalraLiaInfoColor.GRADIENT)
			{
				if(color)
				{
					colorFillPaint.setShader(createGradient(reader.colorInfo.shadowX1 * size / (float)reader.height, reader.colorInfo.shadowY1 * size / (float)reader.height, reader.colorInfo.shadowX2 * size / (float)reader.height, reader.colorInfo.shadowY2 * size / (float)reader.height, reader.colorInfo.shadowColors, reader.colorInfo.shadowPositions));
					temp.drawText(text, offset, (int)(size / 2.0f - (colorFillPaint.descent() + colorFillPaint.ascent()) / 2.0f) + offset, colorFillPaint);
				}else 
				{
					plainFillPaint.setShader(createGradient(reader.colorInfo.shadowX1 * size / (float)reader.height, reader.colorInfo.shadowY1 * size / (float)reader.height, reader.colorInfo.shadowX2 * size / (float)reader.height, reader.colorInfo.shadowY2 * size / (float)reader.height, reader.colorInfo.shadowColors, reader.colorInfo.shadowPositions));
					temp.drawText(text, offset, (int)(size / 2.0f - (plainFillPaint.descent() + plainFillPaint.ascent()) / 2.0f) + offset, plainFillPaint);
				}
				
			}
			else if (reader.colorInfo.shadowType == ModelDalraLiaInfoColor.SOLID)
			{
				if(color)
				{
					colorFillPaint.setColor(reader.colorInfo.shadowColor);
					colorFillPaint.setShader(null);
					temp.drawText(text, offset, (int)(size / 2.0f - (colorFillPaint.descent() + colorFillPaint.ascent()) / 2.0f) + offset, colorFillPaint);
				}else 
				{
					plainFillPaint.setColor(reader.colorInfo.shadowColor);
					plainFillPaint.setShader(null);
					temp.drawText(text, offset, (int)(size / 2.0f - (plainFillPaint.descent() + plainFillPaint.ascent()) / 2.0f) + offset, plainFillPaint);
				}
					
			}
			else if (reader.colorInfo.shadowType == ModelDalraLiaInfoColor.BITMAP)
			{
				// A negative shadowBitmapIndex draws no shadow; otherwise the image from
				// reader.shadeDir is scaled to the text bitmap size and tiled as a shader.
				int shadowBitmapIndex = reader.colorInfo.shadowBitmapIndex;
				if (shadowBitmapIndex > -1)
				{
					Bitmap b = loadScaledBitmap(reader.shadeDir, reader.vertexTriples, shadowBitmapIndex, textWidth, size);

					BitmapShader shader = new BitmapShader(b, TileMode.REPEAT, TileMode.REPEAT);
					if(color)
					{
						colorFillPaint.setShader(shader);
						temp.drawText(text, offset, (int)(size / 2.0f - (colorFillPaint.descent() + colorFillPaint.ascent()) / 2.0f) + offset, colorFillPaint);
						colorFillPaint.setShader(null);
					}else 
					{
						plainFillPaint.setShader(shader);
						temp.drawText(text, offset, (int)(size / 2.0f - (plainFillPaint.descent() + plainFillPaint.ascent()) / 2.0f) + offset, plainFillPaint);
						plainFillPaint.setShader(null);
					}
				}
			}

			temp.save();
			// Undoes the shadow translation so that the later layers, composited at 0,0, land
			// unshifted; save alone does not reset it.
			temp.translate(-reader.colorInfo.shadowDx * size / (float)reader.height, -reader.colorInfo.shadowDy * size / (float)reader.height); // 还原
		}

		Canvas temp2 = null;
		// With a shadow already on the result bitmap, stroke and fill go to a separate layer
		// first; drawing the XOR fill straight onto the result would clear shadow pixels under the
		// glyph.
		if (reader.colorInfo.hasShadow) // 有阴影时，轮廓内容单独放到一个图层
		{ 
			if(color)
			{
				if (colorBitmap == null || colorBitmap.isRecycled() || colorBitmap.getWidth() < textWidth || colorBitmap.getHeight() < size) 
				{
					if (colorBitmap != null && !colorBitmap.isRecycled())
					{
						colorBitmap.recycle();
					}
					colorBitmap = Bitmap.createBitmap(textWidth, size, Config.ARGB_8888);
					temp2 = new Canvas(colorBitmap);
				}
				else
				{
					temp2 = new Canvas(colorBitmap);
					temp2.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR); // 清除上次的图层
				}
			}else 
			{
				if (plainBitmap == null || plainBitmap.isRecycled() || plainBitmap.getWidth() < textWidth || plainBitmap.getHeight() < size) 
				{
					if (plainBitmap != null && !plainBitmap.isRecycled())
					{
						plainBitmap.recycle();
					}
					plainBitmap = Bitmap.createBitmap(textWidth, size, Config.ARGB_8888);
					temp2 = new Canvas(plainBitmap);
				}
				else
				{
					temp2 = new Canvas(plainBitmap);
					temp2.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR); // 清除上次的图层
				}
			}
		}
		else
		{
			// Without a shadow the result bitmap is still empty, so stroke and fill can target it
			// directly.
			temp2 = temp;
		}
		
		//设置绘制模式（非填充绘制）
		if(color)
		{
			// The stroke pass draws outlines with SRC_OVER so overlapping stroke segments do not
			// cancel.
			colorStrokePaint.setStyle(Paint.Style.STROKE);
			colorStrokePaint.setXfermode(srcOverXfermode);
		}else 
		{
			plainStrokePaint.setStyle(Paint.Style.STROKE);
			plainStrokePaint.setXfermode(srcOverXfermode);
		}
		
		//绘制轮廓线信息
		if (reader.colorInfo.strokeWidth > 0)
		{
			if(color)
			{
				colorStrokePaint.setStyle(Paint.Style.STROKE);
				// Stroke width is in font units and scaled like the shadow offset: strokeWidth 30
				// at size 40 and height 1000 is 1.2 pixels.
				colorStrokePaint.setStrokeWidth(reader.colorInfo.strokeWidth * size / (float)reader.height);
			}else 
			{
				plainStrokePaint.setStyle(Paint.Style.STROKE);
				plainStrokePaint.setStrokeWidth(reader.colorInfo.strokeWidth * size / (float)reader.height);
			}
			if (reader.colorInfo.strokeType == ModelDalraLiaInfoColor.GRADIENT)
			{
				if(color)
				{
					colorStrokePaint.setShader(createGradient(reader.colorInfo.strokeX1 * size / (float)reader.height, reader.colorInfo.strokeY1 * size / (float)reader.height, reader.colorInfo.strokeX2 * size / (float)reader.height, reader.colorInfo.strokeY2 * size / (float)reader.height, reader.colorInfo.strokeColors, reader.colorInfo.strokePositions));
				}else 
				{
					plainStrokePaint.setShader(createGradient(reader.colorInfo.strokeX1 * size / (float)reader.height, reader.colorInfo.strokeY1 * size / (float)reader.height, reader.colorInfo.strokeX2 * size / (float)reader.height, reader.colorInfo.strokeY2 * size / (float)reader.height, reader.colorInfo.strokeColors, reader.colorInfo.strokePositions));
				}
				// With a shadow the stroke goes into the layer, which is composited onto the
				// result after this block.
				if (reader.colorInfo.hasShadow)
				{
					if(color)
					{
						temp2.drawText(text, offset, (int)(size / 2.0f - (colorStrokePaint.descent() + colorStrokePaint.ascent()) / 2.0f) + offset, colorStrokePaint);
					}else 
					{
						temp2.drawText(text, offset, (int)(size / 2.0f - (plainStrokePaint.descent() + plainStrokePaint.ascent()) / 2.0f) + offset, plainStrokePaint);
					}
				}
				else 
				{ 
					//如果无阴影，轮廓单独绘制到一个图层，再绘入主图层
					Canvas temp3;
					// Without a shadow the gradient stroke is drawn into the outline layer,
					// cleared first, and then copied onto the result.
					if(color)
					{
						if (colorOutlineBitmap == null || colorOutlineBitmap.isRecycled() || colorOutlineBitmap.getWidth() < textWidth || colorOutlineBitmap.getHeight() < size) 
						{
							if (colorOutlineBitmap != null && !colorOutlineBitmap.isRecycled())
							{
								colorOutlineBitmap.recycle();
							}
							colorOutlineBitmap = Bitmap.createBitmap(textWidth, size, Config.ARGB_8888);
							temp3 = new Canvas(colorOutlineBitmap);
						}
						else 
						{
							temp3 = new Canvas(colorOutlineBitmap);
							temp3.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR); // 清除上次的图层
						}
					}else 
					{
						if (plainOutlineBitmap == null || plainOutlineBitmap.isRecycled() || plainOutlineBitmap.getWidth() < textWidth || plainOutlineBitmap.getHeight() < size) 
						{
							if (plainOutlineBitmap != null && !plainOutlineBitmap.isRecycled())
							{
								plainOutlineBitmap.recycle();
							}
							plainOutlineBitmap = Bitmap.createBitmap(textWidth, size, Config.ARGB_8888);
							temp3 = new Canvas(plainOutlineBitmap);
						}
						else 
						{
							temp3 = new Canvas(plainOutlineBitmap);
							temp3.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR); // 清除上次的图层
						}
					}
					
					
					if(color)
					{
						temp3.drawText(text, offset, (int)(size / 2.0f - (colorStrokePaint.descent() + colorStrokePaint.ascent()) / 2.0f) + offset, colorStrokePaint);
					}else 
					{
						temp3.drawText(text, offset, (int)(size / 2.0f - (plainStrokePaint.descent() + plainStrokePaint.ascent()) / 2.0f) + offset, plainStrokePaint);
					}
					temp3.save();
					if(color)
					{
						temp.drawBitmap(colorOutlineBitmap, 0, 0, bitmapPaint);
					}else 
					{
						temp.drawBitmap(plainOutlineBitmap, 0, 0, bitmapPaint);
					}
				}
				if(color)
				{
					colorStrokePaint.setShader(null);
				}else 
				{
					plainStrokePaint.setShader(null);
				}
			}
			else if (reader.colorInfo.strokeType == ModelDalraLiaInfoColor.SOLID)
			{
				// A solid stroke goes to temp2 in both cases: the layer when there is a shadow,
				// the result bitmap itself otherwise. The stroke colour stays on the paint and is
				// also used by a fill whose type is none of the three known kinds.
				if(color)
				{
					colorStrokePaint.setColor(reader.colorInfo.strokeColor);
					if (reader.colorInfo.hasShadow)
					{
						temp2.drawText(text, offset, (int)(size / 2.0f - (colorStrokePaint.descent() + colorStrokePaint.ascent()) / 2.0f) + offset, colorStrokePaint);
					}
					else
					{
						temp2.drawText(text, offset, (int)(size / 2.0f - (colorStrokePaint.descent() + colorStrokePaint.ascent()) / 2.0f) + offset, colorStrokePaint);
					}
				}else 
				{
					plainStrokePaint.setColor(reader.colorInfo.strokeColor);
					if (reader.colorInfo.hasShadow)
					{
						temp2.drawText(text, offset, (int)(size / 2.0f - (plainStrokePaint.descent() + plainStrokePaint.ascent()) / 2.0f) + offset, plainStrokePaint);
					}
					else
					{
						temp2.drawText(text, offset, (int)(size / 2.0f - (plainStrokePaint.descent() + plainStrokePaint.ascent()) / 2.0f) + offset, plainStrokePaint);
					}
				}
			}
			else if (reader.colorInfo.strokeType == ModelDalraLiaInfoColor.BITMAP)
			{
				// A bitmap stroke tiles the scaled image from reader.shadeDir and uses the same
				// layer choice as the gradient stroke.
				int strokeBitmapIndex = reader.colorInfo.strokeBitmapIndex;
				if (strokeBitmapIndex > -1) 
				{
					Bitmap b = loadScaledBitmap(reader.shadeDir, reader.vertexTriples, strokeBitmapIndex, textWidth, size);
					BitmapShader shader = new BitmapShader(b, TileMode.REPEAT, TileMode.REPEAT);
					if(color)
					{
						colorStrokePaint.setShader(shader);
					}else 
					{
						plainStrokePaint.setShader(shader);
					}
					if (reader.colorInfo.hasShadow)
					{
						if(color)
						{
							temp2.drawText(text, offset, (int)(size / 2.0f - (colorStrokePaint.descent() + colorStrokePaint.ascent()) / 2.0f) + offset, colorStrokePaint);
						}else 
						{
							temp2.drawText(text, offset, (int)(size / 2.0f - (plainStrokePaint.descent() + plainStrokePaint.ascent()) / 2.0f) + offset, plainStrokePaint);
						}
					}
					else
					{ 
						//如果无阴影，轮廓单独绘制到一个图层，再绘入主图层

						Canvas temp3;
						if(color)
						{
							if (colorOutlineBitmap == null || colorOutlineBitmap.isRecycled() || colorOutlineBitmap.getWidth() < textWidth || colorOutlineBitmap.getHeight() < size) 
							{
								if (colorOutlineBitmap != null && !colorOutlineBitmap.isRecycled())
								{
									colorOutlineBitmap.recycle();
								}
								colorOutlineBitmap = Bitmap.createBitmap(textWidth, size, Config.ARGB_8888);
								temp3 = new Canvas(colorOutlineBitmap);
							}
							else 
							{
								temp3 = new Canvas(colorOutlineBitmap);
								temp3.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR); // 清除上次的图层
							}
						}else 
						{
							if (plainOutlineBitmap == null || plainOutlineBitmap.isRecycled() || plainOutlineBitmap.getWidth() < textWidth || plainOutlineBitmap.getHeight() < size) 
							{
								if (plainOutlineBitmap != null && !plainOutlineBitmap.isRecycled())
								{
									plainOutlineBitmap.recycle();
								}
								plainOutlineBitmap = Bitmap.createBitmap(textWidth, size, Config.ARGB_8888);
								temp3 = new Canvas(plainOutlineBitmap);
							}
							else 
							{
								temp3 = new Canvas(plainOutlineBitmap);
								temp3.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR); // 清除上次的图层
							}
						}
						
						if(color)
						{
							temp3.drawText(text, offset, (int)(size / 2.0f - (colorStrokePaint.descent() + colorStrokePaint.ascent()) / 2.0f) + offset, colorStrokePaint);
							temp3.save();
							temp.drawBitmap(colorOutlineBitmap, 0, 0, bitmapPaint);
						}else 
						{
							temp3.drawText(text, offset, (int)(size / 2.0f - (plainStrokePaint.descent() + plainStrokePaint.ascent()) / 2.0f) + offset, plainStrokePaint);
							temp3.save();
							temp.drawBitmap(plainOutlineBitmap, 0, 0, bitmapPaint);
						}
						
					}
					if(color)
					{
						colorStrokePaint.setShader(null);
					}else 
					{
						plainStrokePaint.setShader(null);
					}
				}
			}
		}

		// When both stroke and shadow exist, the stroke layer is copied onto the result here, over
		// the shadow, before the layer is cleared for the fill.
		if (reader.colorInfo.strokeWidth > 0.0 && reader.colorInfo.hasShadow) 
		{ //有轮廓和阴影时，把轮廓图层绘入主图层
			temp.drawBitmap(color? colorBitmap : plainBitmap, 0, 0, bitmapPaint);
			temp.save();
		}

		
		// With a stroke or shadow, the fill gets its own cleared layer, so its XOR mode only
		// combines fill with fill and never erases the stroke or shadow already on the result.
		if (reader.colorInfo.strokeWidth > 0.0f || reader.colorInfo.hasShadow) 
		{
			if(color)
			{
				if (colorBitmap == null || colorBitmap.isRecycled() || colorBitmap.getWidth() < textWidth || colorBitmap.getHeight() < size) 
				{
					if (colorBitmap != null && !colorBitmap.isRecycled())
					{
						colorBitmap.recycle();
					}
					colorBitmap = Bitmap.createBitmap(textWidth, size, Config.ARGB_8888);
					temp2 = new Canvas(colorBitmap);
				}
				else 
				{
					temp2 = new Canvas(colorBitmap);
					temp2.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR); // 清除上次的图层
				}
			}else 
			{
				if (plainBitmap == null || plainBitmap.isRecycled() || plainBitmap.getWidth() < textWidth || plainBitmap.getHeight() < size) 
				{
					if (plainBitmap != null && !plainBitmap.isRecycled())
					{
						plainBitmap.recycle();
					}
					plainBitmap = Bitmap.createBitmap(textWidth, size, Config.ARGB_8888);
					temp2 = new Canvas(plainBitmap);
				}
				else 
				{
					temp2 = new Canvas(plainBitmap);
					temp2.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR); // 清除上次的图层
				}
			}
		}

		//字体主图层和阴影图层保持xor模式绘制
		if(color)
		{
			// The fill pass uses FILL and XOR, so overlapping fill shapes drawn into the same
			// bitmap cancel out.
			colorStrokePaint.setStyle(Paint.Style.FILL);
			colorStrokePaint.setXfermode(xorXfermode);
		}else 
		{
			plainStrokePaint.setStyle(Paint.Style.FILL);
			plainStrokePaint.setXfermode(xorXfermode);
		}
		
		// Gradient end points are in font units and scaled by size / reader.height like the other
		// offsets.
		if (reader.colorInfo.fillType == ModelDalraLiaInfoColor.GRADIENT)
		{
			if(color)
			{
				colorStrokePaint.setShader(createGradient(reader.colorInfo.fillX1 * size / (float)reader.height, reader.colorInfo.fillY1 * size / (float)reader.height, reader.colorInfo.fillX2 * size / (float)reader.height, reader.colorInfo.fillY2 * size / (float)reader.height, reader.colorInfo.fillColors, reader.colorInfo.fillPositions));
			}else 
			{
				plainStrokePaint.setShader(createGradient(reader.colorInfo.fillX1 * size / (float)reader.height, reader.colorInfo.fillY1 * size / (float)reader.height, reader.colorInfo.fillX2 * size / (float)reader.height, reader.colorInfo.fillY2 * size / (float)reader.height, reader.colorInfo.fillColors, reader.colorInfo.fillPositions));
			}
			
			if (reader.colorInfo.strokeWidth > 0.0 || reader.colorInfo.hasShadow) 
			{ 
				//如果有阴影或轮廓，则已经有独立图层在绘制中了，可直接绘制到画布
				if(color)
				{
					temp2.drawText(text, offset,(int)(size / 2.0f - (colorStrokePaint.descent() + colorStrokePaint.ascent()) / 2.0f) + offset, colorStrokePaint);
				}else 
				{
					temp2.drawText(text, offset,(int)(size / 2.0f - (plainStrokePaint.descent() + plainStrokePaint.ascent()) / 2.0f) + offset, plainStrokePaint);
				}
			}
			else 
			{ 
				//如果既无阴影又无轮廓，则字体主图层单独绘制到新的图层，再绘入画布
				Canvas temp3;
				// With neither stroke nor shadow, the fill still goes through a cleared layer
				// before being copied onto the result bitmap.
				if(color)
				{
					if (colorBitmap == null || colorBitmap.isRecycled() || colorBitmap.getWidth() < textWidth || colorBitmap.getHeight() < size) 
					{
						if (colorBitmap != null && !colorBitmap.isRecycled())
						{
							colorBitmap.recycle();
						}
						colorBitmap = Bitmap.createBitmap(textWidth, size, Config.ARGB_8888);
						temp3 = new Canvas(colorBitmap);
					}
					else 
					{
						temp3 = new Canvas(colorBitmap);
						temp3.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR); // 清除上次的图层
					}
				}else 
				{
					if (plainBitmap == null || plainBitmap.isRecycled() || plainBitmap.getWidth() < textWidth || plainBitmap.getHeight() < size) 
					{
						if (plainBitmap != null && !plainBitmap.isRecycled())
						{
							plainBitmap.recycle();
						}
						plainBitmap = Bitmap.createBitmap(textWidth, size, Config.ARGB_8888);
						temp3 = new Canvas(plainBitmap);
					}
					else 
					{
						temp3 = new Canvas(plainBitmap);
						temp3.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR); // 清除上次的图层
					}
				}
				
				if(color)
				{	
					temp3.drawText(text, offset,(int)(size / 2.0f - (colorStrokePaint.descent() + colorStrokePaint.ascent()) / 2.0f) + offset, colorStrokePaint);
					temp3.save();
					temp.drawBitmap(colorBitmap, 0, 0, bitmapPaint);
				}else 
				{
					temp3.drawText(text, offset,(int)(size / 2.0f - (plainStrokePaint.descent() + plainStrokePaint.ascent()) / 2.0f) + offset, plainStrokePaint);
					temp3.save();
					temp.drawBitmap(plainBitmap, 0, 0, bitmapPaint);
				}
				
			}
			if(color)
			{
				colorStrokePaint.setShader(null);
			}else 
			{
				plainStrokePaint.setShader(null);
			}
		}
		else if (reader.colorInfo.fillType == ModelDalraLiaInfoColor.SOLID)
		{
			// A solid fill goes to temp2, which is the fill layer when a stroke or shadow exists
			// and the result bitmap otherwise.
			if(color)
			{
				colorStrokePaint.setColor(reader.colorInfo.fillColor);
			}else 
			{
				plainStrokePaint.setColor(reader.colorInfo.fillColor);
			}
			
			if(color)
			{
				temp2.drawText(text, offset,(int)(size / 2.0f - (colorStrokePaint.descent() + colorStrokePaint.ascent()) / 2.0f) + offset, colorStrokePaint);
			}else 
			{
				temp2.drawText(text, offset,(int)(size / 2.0f - (plainStrokePaint.descent() + plainStrokePaint.ascent()) / 2.0f) + offset, plainStrokePaint);
			}
		}
		else if (reader.colorInfo.fillType == ModelDalraLiaInfoColor.BITMAP)
		{
			// A bitmap fill tiles the scaled image from reader.shadeDir; a negative index draws no
			// fill at all.
			int fillBitmapIndex = reader.colorInfo.fillBitmapIndex;
			if (fillBitmapIndex > -1)
			{
				Bitmap b = loadScaledBitmap(reader.shadeDir, reader.vertexTriples, fillBitmapIndex, textWidth, size);
				BitmapShader shader = new BitmapShader(b, TileMode.REPEAT, TileMode.REPEAT);
				if(color)
				{
					colorStrokePaint.setShader(shader);
				}else 
				{
					plainStrokePaint.setShader(shader);
				}
				
				if (reader.colorInfo.strokeWidth > 0.0 || reader.colorInfo.hasShadow)
				{ 
					//如果有阴影或轮廓，则已经有独立图层在绘制中了，可直接绘制到画布

					if(color)
					{
						temp2.drawText(text, offset,(int)(size / 2.0f - (colorStrokePaint.descent() + colorStrokePaint.ascent()) / 2.0f) + offset, colorStrokePaint);
					}else 
					{
						temp2.drawText(text, offset,(int)(size / 2.0f - (plainStrokePaint.descent() + plainStrokePaint.ascent()) / 2.0f) + offset, plainStrokePaint);
					}
				}
				else
				{
					//如果既无阴影又无轮廓，则字体主图层单独绘制到新的图层，再绘入画布
					Canvas temp3;
					if(color)
					{
						if (colorBitmap == null || colorBitmap.isRecycled() || colorBitmap.getWidth() < textWidth || colorBitmap.getHeight() < size) 
						{
							if (colorBitmap != null && !colorBitmap.isRecycled())
							{
								colorBitmap.recycle();
							}
							colorBitmap = Bitmap.createBitmap(textWidth, size, Config.ARGB_8888);
							temp3 = new Canvas(colorBitmap);
						}
						else 
						{
							temp3 = new Canvas(colorBitmap);
							temp3.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR); // 清除上次的图层
						}
					}else 
					{
						if (plainBitmap == null || plainBitmap.isRecycled() || plainBitmap.getWidth() < textWidth || plainBitmap.getHeight() < size) 
						{
							if (plainBitmap != null && !plainBitmap.isRecycled())
							{
								plainBitmap.recycle();
							}
							plainBitmap = Bitmap.createBitmap(textWidth, size, Config.ARGB_8888);
							temp3 = new Canvas(plainBitmap);
						}
						else 
						{
							temp3 = new Canvas(plainBitmap);
							temp3.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR); // 清除上次的图层
						}
					}
					
					if(color)
					{
						temp3.drawText(text, offset,(int)(size / 2.0f - (colorStrokePaint.descent() + colorStrokePaint.ascent()) / 2.0f) + offset, colorStrokePaint);
						temp3.save();
						temp.drawBitmap(colorBitmap, 0, 0, bitmapPaint);
					}else 
					{
						temp3.drawText(text, offset,(int)(size / 2.0f - (plainStrokePaint.descent() + plainStrokePaint.ascent()) / 2.0f) + offset, plainStrokePaint);
						temp3.save();
						temp.drawBitmap(plainBitmap, 0, 0, bitmapPaint);
					}
					
				}
				if(color)
				{
					colorStrokePaint.setShader(null);
				}else 
				{
					plainStrokePaint.setShader(null);
				}
			}
		}
		else 
		{
			// Any other fill type draws with the paint's current colour: black, unless a solid
			// stroke set strokeColor earlier in this call.
			if(color)
			{
				temp2.drawText(text, offset,(int)(size / 2.0f - (colorStrokePaint.descent() + colorStrokePaint.ascent()) / 2.0f) + offset, colorStrokePaint);
			}else 
			{
				temp2.drawText(text, offset,(int)(size / 2.0f - (plainStrokePaint.descent() + plainStrokePaint.ascent()) / 2.0f) + offset, plainStrokePaint);
			}
		}

		temp2.save();
		// The fill layer is copied onto the result, putting the fill above stroke and shadow.
		if (reader.colorInfo.hasShadow || reader.colorInfo.strokeWidth > 0.0f) 
		{
			temp.drawBitmap(color? colorBitmap : plainBitmap, 0, 0, bitmapPaint);
		}

		temp.save();
		// The whole bitmap is copied, including any extra area of a reused larger bitmap, which
		// stays transparent after clearing.
		if (canvas != null)
		{
			canvas.drawBitmap(bitmap, offsetSize[0], offsetSize[1], bitmapPaint);
			canvas.save();
		}

		return bitmap;
	}
	/**
	 * Renders one outlined character into a bitmap of fontSize[0] x fontSize[1] pixels (the entry
	 * from dr.positions), using textSize (the font-unit size from dr.glyphSizes) to scale layer
	 * values. An optional background image comes first, then the paths via drawPaths, then any
	 * images listed by the first match-all layer rule. offsetSize is only read when canvas is not
	 * null.
	 */
	private Bitmap renderGlyph(List layers, int layerCount, List paths, int pathCount, int[] compositeSizes, Canvas canvas, int[] offsetSize, int[] fontSize, int[] textSize,boolean color) throws FileNotFoundException
	{
		Bitmap bitmap;
		Canvas temp;
		ModelDalraLiaInfoColor tmpLayer = null;
		// The first non-null layer rule with matchAll supplies the background palette index and
		// the overlay images; rules are only read when the list holds at least layerCount entries.
		if (layers != null && layerCount > 0 && layers.size() >= layerCount)
		{
			for(int i=0;i<layerCount;i++)
			{
				ModelDalraLiaInfoColor c = (ModelDalraLiaInfoColor)layers.get(i);
				if (c != null && c.matchAll)
				{
					tmpLayer = c;
					break;
				}
			}
		}

		//填充背景图形内容
		bitmap = DalraLiaCacheManager.getInstance().evictBitmap(fontId);
		// Reuses the bitmap from evictBitmap after clearing it when it is large enough; otherwise
		// creates one at the exact pixel size.
		if (bitmap == null || bitmap.isRecycled() || bitmap.getWidth() < fontSize[0] || bitmap.getHeight() < fontSize[1])
		{
			bitmap = Bitmap.createBitmap(fontSize[0], fontSize[1], Config.ARGB_8888);
			temp = new Canvas(bitmap);
		}
		else
		{
			temp = new Canvas(bitmap);
			temp.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR); // 清除上次的图层
		}

		// The layer's palette index wins when it is not -1; otherwise the font-wide one from
		// reader.colorInfo is used, so colorInfo must be set for outlined characters.
		int colorIndex = -1;
		if (tmpLayer != null && tmpLayer.paletteIndex != -1) 
		{
			colorIndex = tmpLayer.paletteIndex;
		}
		else
		{
			colorIndex = reader.colorInfo.paletteIndex;
		}

		// The background image from reader.frameDir is scaled to the full bitmap; the paths then
		// go into a cleared layer so their XOR fill cannot erase it, and that layer is copied over
		// the background.
		if (colorIndex != -1) 
		{
			//有背景图时，先在主图层绘制背景图，再把轮廓绘制在独立图层上叠加
			drawReaderBitmap(reader, colorIndex, temp, fontSize[0], fontSize[1], bitmapPaint);
			Canvas temp2;
			if(color)
			{
				if (colorBitmap == null || colorBitmap.isRecycled() || colorBitmap.getWidth() < fontSize[0] || colorBitmap.getHeight() < fontSize[1])
				{
					if (colorBitmap != null && !colorBitmap.isRecycled())
					{
						colorBitmap.recycle();
					}
					colorBitmap = Bitmap.createBitmap(fontSize[0], fontSize[1], Config.ARGB_8888);
					temp2 = new Canvas(colorBitmap);
				}
				else
				{
					temp2 = new Canvas(colorBitmap);
					temp2.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR); // 清除上次的图层
				}
			}else 
			{
				if (plainBitmap == null || plainBitmap.isRecycled() || plainBitmap.getWidth() < fontSize[0] || plainBitmap.getHeight() < fontSize[1])
				{
					if (plainBitmap != null && !plainBitmap.isRecycled())
					{
						plainBitmap.recycle();
					}
					plainBitmap = Bitmap.createBitmap(fontSize[0], fontSize[1], Config.ARGB_8888);
					temp2 = new Canvas(plainBitmap);
				}
				else
				{
					temp2 = new Canvas(plainBitmap);
					temp2.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR); // 清除上次的图层
				}
			}
			
			//绘制图层之间（前中后）的信息（笔画，轮廓，阴影）
			drawPaths(paths, pathCount, compositeSizes, reader, temp2, layers, layerCount, reader.colorInfo, textSize, fontSize,color);
			temp2.save();
			temp.drawBitmap(color? colorBitmap : plainBitmap, 0, 0, bitmapPaint);
		}
		else
		{
			//无背景图时直接绘制到主图层
			drawPaths(paths, pathCount, compositeSizes, reader, temp, layers, layerCount, reader.colorInfo, textSize, fontSize,color);
		}

		// Overlay images listed by the match-all rule are drawn over everything else. Each is
		// decoded from reader.smallPicDir on first use and kept in reader.glyphSlots by name; a
		// file that fails to decode leaves null there and is tried again on the next render.
		if (tmpLayer != null && tmpLayer.imageNames != null && tmpLayer.imageNames.length > 0)
		{
			int layerLen = tmpLayer.imageNames.length;
			for(int i=0;i<layerLen;i++)
			{
				if (reader.glyphSlots.get(tmpLayer.imageNames[i]) == null)
				{ //小图直接从小图文件夹加载
					Bitmap tmpBitmap = BitmapFactory.decodeFile(reader.smallPicDir + tmpLayer.imageNames[i] + ".png");
					reader.glyphSlots.put(tmpLayer.imageNames[i], tmpBitmap);
				}
				if (reader.glyphSlots.get(tmpLayer.imageNames[i]) != null)
				{
					// The matrix scales each image to a size of imageScaleX by imageScaleY font
					// units converted to pixels and moves its centre to imageX, imageY. It then
					// rotates the image by imageRotation degrees about (imageX, imageY), each
					// scaled by fontSize over textSize per axis.
					Matrix matrix = new Matrix();
					//施加缩放
					matrix.postScale(tmpLayer.imageScaleX[i] * fontSize[1] / textSize[0] / ((Bitmap)reader.glyphSlots.get(tmpLayer.imageNames[i])).getWidth(), tmpLayer.imageScaleY[i] * fontSize[1] / textSize[0] / ((Bitmap)reader.glyphSlots.get(tmpLayer.imageNames[i])).getHeight());
					//按偏移矫正到指定位置
					matrix.postTranslate(fontSize[1] * tmpLayer.imageX[i] / textSize[0] - tmpLayer.imageScaleX[i] * fontSize[1] / textSize[0] / 2.0f, fontSize[1] * tmpLayer.imageY[i] / textSize[0] - tmpLayer.imageScaleY[i] * fontSize[1] / textSize[0] / 2.0f);
					//旋转对应度数
					matrix.postRotate(tmpLayer.imageRotation[i], fontSize[0] * tmpLayer.imageX[i] / textSize[0], fontSize[1] * tmpLayer.imageY[i] / textSize[1]);
					temp.drawBitmap((Bitmap)reader.glyphSlots.get(tmpLayer.imageNames[i]), matrix, bitmapPaint);
					
					
				}
			}
		}
		temp.save();

		// As in renderPlainText, the result is also copied to canvas at offsetSize when a canvas
		// is given; the caller caches it either way.
		if (canvas != null)
		{
			canvas.drawBitmap(bitmap, offsetSize[0], offsetSize[1], bitmapPaint);
			canvas.save();
		}

		return bitmap;
	}

	/**
	 * Draws the image numbered paletteIndex from reader.frameDir at the top left of temp, scaled
	 * to exactly w x h and cached in reader.colorCache.
	 */
	private void drawReaderBitmap(DalraLiaReader reader, int paletteIndex, Canvas temp, int w, int h, Paint paint) throws FileNotFoundException
	{
		Bitmap bitmap = loadScaledBitmap(reader.frameDir, reader.colorCache, paletteIndex, w, h);
		temp.drawBitmap(bitmap, 0, 0, paint);
		temp.save();
	}

	/**
	 * Paints pathCount paths onto temp in three passes: shadows (fill paint, shifted), strokes
	 * (stroke paint, STROKE, SRC_OVER), then fills (stroke paint, FILL, XOR). For each path and
	 * pass it picks a layer rule, falling back to color, the font-wide settings. fontSize is the
	 * pixel size and textSize the font-unit size, so font-unit values are multiplied by fontSize
	 * and divided by textSize per axis.
	 */
	private void drawPaths(List paths, int pathCount, int[] compositeSizes, DalraLiaReader reader, Canvas temp,
			List layers, int layerCount, ModelDalraLiaInfoColor color, int[] textSize, int[] fontSize,boolean colorfont) throws FileNotFoundException
	{
		// Nothing is drawn unless paths holds at least pathCount entries.
		if (paths != null && paths.size() > 0 && pathCount > 0 && paths.size() >= pathCount)
		{
			boolean shadowed = false;
		
			for(int i=0;i<pathCount;i++)
			{
				// Component index of path i for composite glyphs, -1 otherwise; matchIndex rules
				// compare it with their glyphIndex.
				int pathContourIndex = getPathContour(i, compositeSizes);
				ModelDalraLiaInfoColor tmpLayer = null;
				if (layers != null && layerCount > 0 && layers.size() >= layerCount)
				{
					// All rules are checked and later matches override earlier ones: a matchAll
					// rule applies to every path, matchIndex when glyphIndex equals the component
					// index, matchStart when glyphIndex equals the path index i. Only rules with a
					// shadow take part in this pass, so a rule without one cannot hide a shadow
					// chosen from an earlier rule.
					for(int j=0;j<layerCount;j++)
					{
						ModelDalraLiaInfoColor c = (ModelDalraLiaInfoColor)layers.get(j);
						if (c != null)
						{
							if (c.matchAll && c.shadowType != ModelDalraLiaInfoColor.NONE && c.hasShadow)
							{
								tmpLayer = c;
							}

							if (c.matchIndex && c.glyphIndex == pathContourIndex && c.shadowType != ModelDalraLiaInfoColor.NONE && c.hasShadow)
							{
								tmpLayer = c;
							}

							if (c.matchStart && (c.glyphIndex - i) == 0 && c.shadowType != ModelDalraLiaInfoColor.NONE && c.hasShadow)
							{
								tmpLayer = c;
							}
						}
					}
				}

				// With no matching rule the font-wide colour settings apply, so color must not be
				// null.
				if (tmpLayer == null)
				{
					tmpLayer = color;
				}

				if (tmpLayer.hasShadow)
				{
					shadowed = true;
					// Offsets are converted per axis: shadowDx 50 with fontSize[0] 32 and
					// textSize[0] 800 shifts 50 * 32 / 800 = 2 pixels.
					temp.translate((float)(tmpLayer.shadowDx * fontSize[0]) / textSize[0], (float)(tmpLayer.shadowDy * fontSize[1]) / textSize[1]);
					if (tmpLayer.shadowBlur > 0)
					{
						// The blur radius is scaled by the height ratio and divided by 6, as in
						// renderPlainText; the mask filter remains on the fill paint afterwards.
						BlurMaskFilter filter = new BlurMaskFilter((float)(tmpLayer.shadowBlur * fontSize[1]) / textSize[1] / 6.0f, Blur.NORMAL);
						if(colorfont)
						{
							colorFillPaint.setMaskFilter(filter);
						}else 
						{
							plainFillPaint.setMaskFilter(filter);
						}
					}
					
					if (tmpLayer.shadowType == ModelDalraLiaInfoColor.GRADIENT)
					{
						if(colorfont)
						{
							colorFillPaint.setShader(createGradient((float)(tmpLayer.shadowX1 * fontSize[0]) / textSize[0], (float)(tmpLayer.shadowY1 * fontSize[1]) / textSize[1], (float)(tmpLayer.shadowX2 * fontSize[0]) / textSize[0], (float)(tmpLayer.shadowY2 * fontSize[1]) / textSize[1], tmpLayer.shadowColors, tmpLayer.shadowPositions));
							temp.drawPath((Path)paths.get(i), colorFillPaint);
							colorFillPaint.setShader(null);
						}else 
						{
							plainFillPaint.setShader(createGradient((float)(tmpLayer.shadowX1 * fontSize[0]) / textSize[0], (float)(tmpLayer.shadowY1 * fontSize[1]) / textSize[1], (float)(tmpLayer.shadowX2 * fontSize[0]) / textSize[0], (float)(tmpLayer.shadowY2 * fontSize[1]) / textSize[1], tmpLayer.shadowColors, tmpLayer.shadowPositions));
							temp.drawPath((Path)paths.get(i), plainFillPaint);
							plainFillPaint.setShader(null);
						}
						
					}
					else if (tmpLayer.shadowType == ModelDalraLiaInfoColor.SOLID)
					{
						if(colorfont)
						{
							colorFillPaint.setColor(tmpLayer.shadowColor);
							temp.drawPath((Path)paths.get(i), colorFillPaint);
						}else 
						{
							plainFillPaint.setColor(tmpLayer.shadowColor);
							temp.drawPath((Path)paths.get(i), plainFillPaint);
						}
						
					}
					else if (tmpLayer.shadowType == ModelDalraLiaInfoColor.BITMAP)
					{
						int shadowBitmapIndex = tmpLayer.shadowBitmapIndex;
						if (shadowBitmapIndex > -1)
						{
							Bitmap b = loadScaledBitmap(reader.shadeDir, reader.vertexTriples, shadowBitmapIndex, fontSize[0], fontSize[1]);
							BitmapShader shader = new BitmapShader(b, TileMode.REPEAT, TileMode.REPEAT);
							if(colorfont)
							{
								colorFillPaint.setShader(shader);
								temp.drawPath((Path)paths.get(i), colorFillPaint);
								colorFillPaint.setShader(null);
							}else 
							{
								plainFillPaint.setShader(shader);
								temp.drawPath((Path)paths.get(i), plainFillPaint);
								plainFillPaint.setShader(null);
							}
						}
					}

					temp.save();
					// Undoes the shift so the next shadow and the later passes start from the
					// unshifted canvas.
					temp.translate((float)(-tmpLayer.shadowDx * fontSize[0]) / textSize[0], (float)(-tmpLayer.shadowDy * fontSize[1]) / textSize[1]);
				}
			}

			// Once any shadow is on temp, strokes go into the cleared outline layer first; without
			// shadows they are drawn straight onto temp.
			Canvas temp2;
			if (shadowed)
			{
				if(colorfont)
				{
					if (colorOutlineBitmap == null || colorOutlineBitmap.isRecycled() || colorOutlineBitmap.getWidth() < fontSize[0] || colorOutlineBitmap.getHeight() < fontSize[1])
					{
						if (colorOutlineBitmap != null && !colorOutlineBitmap.isRecycled())
						{
							colorOutlineBitmap.recycle();
						}
						colorOutlineBitmap = Bitmap.createBitmap(fontSize[0], fontSize[1], Config.ARGB_8888);
						temp2 = new Canvas(colorOutlineBitmap);
					}
					else
					{
						temp2 = new Canvas(colorOutlineBitmap);
						temp2.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR); // 清除上次的图层
					}
				}else 
				{
					if (plainOutlineBitmap == null || plainOutlineBitmap.isRecycled() || plainOutlineBitmap.getWidth() < fontSize[0] || plainOutlineBitmap.getHeight() < fontSize[1])
					{
						if (plainOutlineBitmap != null && !plainOutlineBitmap.isRecycled())
						{
							plainOutlineBitmap.recycle();
						}
						plainOutlineBitmap = Bitmap.createBitmap(fontSize[0], fontSize[1], Config.ARGB_8888);
						temp2 = new Canvas(plainOutlineBitmap);
					}
					else
					{
						temp2 = new Canvas(plainOutlineBitmap);
						temp2.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR); // 清除上次的图层
					}
				}
				
			}
			else 
			{
				temp2 = temp;
			}

			//设置非填充绘制
			
			boolean drawedMaintainLines = false;
			// drawedMaintainLines records whether any path was stroked, which decides whether the
			// fill pass needs a separate layer.
			if(colorfont)
			{
				colorStrokePaint.setStyle(Paint.Style.STROKE);
				colorStrokePaint.setXfermode(srcOverXfermode);
			}else 
			{
				plainStrokePaint.setStyle(Paint.Style.STROKE);
				plainStrokePaint.setXfermode(srcOverXfermode);
			}
			
			// Stroke pass: the rule choice works as in the shadow pass, but only rules with a
			// positive strokeWidth take part.
			for(int i=0;i<pathCount;i++)
			{
				int pathContourIndex = getPathContour(i, compositeSizes);
				ModelDalraLiaInfoColor tmpLayer = null;
				if (layers != null && layerCount > 0 && layers.size() >= layerCount)
				{
					for(int j=0;j<layerCount;j++)
					{
						ModelDalraLiaInfoColor c = (ModelDalraLiaInfoColor)layers.get(j);
						if (c != null)
						{
							if (c.matchAll && c.strokeWidth > 0)
							{
								tmpLayer = c;
							}

							if (c.matchIndex && c.glyphIndex == pathContourIndex && c.strokeWidth > 0)
							{
								tmpLayer = c;
							}

							if (c.matchStart && (c.glyphIndex - i) == 0 && c.strokeWidth > 0)
							{
								tmpLayer = c;
							}
						}
					}
				}

				if (tmpLayer == null)
				{
					tmpLayer = color;
				}

				
				if (tmpLayer.strokeWidth > 0)
				{
					drawedMaintainLines = true;
					if(colorfont)
					{
						// Stroke width uses the height ratio: strokeWidth 20, fontSize[1] 40 and
						// textSize[1] 1000 give 0.8 pixels.
						colorStrokePaint.setStrokeWidth((float)(tmpLayer.strokeWidth * fontSize[1]) / textSize[1]);
					}else 
					{
						plainStrokePaint.setStrokeWidth((float)(tmpLayer.strokeWidth * fontSize[1]) / textSize[1]); 
					}
					
					
					
					if (tmpLayer.strokeType == ModelDalraLiaInfoColor.GRADIENT)
					{
						if(colorfont)
						{
							colorStrokePaint.setShader(createGradient((float)(tmpLayer.strokeX1 * fontSize[0]) / textSize[0], (float)(tmpLayer.strokeY1 * fontSize[1]) / textSize[1], (float)(tmpLayer.strokeX2 * fontSize[0]) / textSize[0], (float)(tmpLayer.strokeY2 * fontSize[1]) / textSize[1], tmpLayer.strokeColors, tmpLayer.strokePositions));
							temp2.drawPath((Path)paths.get(i), colorStrokePaint);
							colorStrokePaint.setShader(null);
							drawedMaintainLines = true;
						}else 
						{
							plainStrokePaint.setShader(createGradient((float)(tmpLayer.strokeX1 * fontSize[0]) / textSize[0], (float)(tmpLayer.strokeY1 * fontSize[1]) / textSize[1], (float)(tmpLayer.strokeX2 * fontSize[0]) / textSize[0], (float)(tmpLayer.strokeY2 * fontSize[1]) / textSize[1], tmpLayer.strokeColors, tmpLayer.strokePositions));
							temp2.drawPath((Path)paths.get(i), plainStrokePaint);
							plainStrokePaint.setShader(null);
							drawedMaintainLines = true;
						}
						
					}
					else if (tmpLayer.strokeType == ModelDalraLiaInfoColor.SOLID)
					{
						if(colorfont)
						{
							colorStrokePaint.setColor(tmpLayer.strokeColor);
							temp2.drawPath((Path)paths.get(i), colorStrokePaint);
							drawedMaintainLines = true;
						}else 
						{
							plainStrokePaint.setColor(tmpLayer.strokeColor);
							temp2.drawPath((Path)paths.get(i), plainStrokePaint);
							drawedMaintainLines = true;
						}
						
					}
					
					else if (tmpLayer.strokeType == ModelDalraLiaInfoColor.BITMAP)
					{
						int strokeBitmapIndex = tmpLayer.strokeBitmapIndex;
						if (strokeBitmapIndex > -1)
						{
							Bitmap b = loadScaledBitmap(reader.shadeDir, reader.vertexTriples, strokeBitmapIndex, fontSize[0], fontSize[1]);
							BitmapShader shader = new BitmapShader(b, TileMode.REPEAT, TileMode.REPEAT);
							if(colorfont)
							{
								colorStrokePaint.setShader(shader);
								temp2.drawPath((Path)paths.get(i), colorStrokePaint);
								colorStrokePaint.setShader(null);
								drawedMaintainLines = true;
							}else 
							{
								plainStrokePaint.setShader(shader);
								temp2.drawPath((Path)paths.get(i), plainStrokePaint);
								plainStrokePaint.setShader(null);
							}
						}
					}
				}
			}
			temp2.save();
			// Strokes that went into the outline layer are copied onto temp over the shadows;
			// without shadows they are already on temp.
			if (shadowed && drawedMaintainLines)
			{
				temp.drawBitmap(colorfont? colorOutlineBitmap : plainOutlineBitmap, 0, 0, bitmapPaint);
				temp.save();
			}

			// Before the fill, the outline layer is cleared or recreated if too small, so the XOR
			// fill only cancels against other fills, not against strokes or shadows already on
			// temp.
			if (drawedMaintainLines || shadowed)
			{
				if(colorfont)
				{
					if (colorOutlineBitmap == null || colorOutlineBitmap.isRecycled() || colorOutlineBitmap.getWidth() < fontSize[0] || colorOutlineBitmap.getHeight() < fontSize[1])
					{
						if (colorOutlineBitmap != null && !colorOutlineBitmap.isRecycled())
						{
							colorOutlineBitmap.recycle();
						}
						colorOutlineBitmap = Bitmap.createBitmap(fontSize[0], fontSize[1], Config.ARGB_8888);
						temp2 = new Canvas(colorOutlineBitmap);
					}
					else
					{
						temp2 = new Canvas(colorOutlineBitmap);
						temp2.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR); // 清除上次的图层
					}
				}else 
				{
					if (plainOutlineBitmap == null || plainOutlineBitmap.isRecycled() || plainOutlineBitmap.getWidth() < fontSize[0] || plainOutlineBitmap.getHeight() < fontSize[1])
					{
						if (plainOutlineBitmap != null && !plainOutlineBitmap.isRecycled())
						{
							plainOutlineBitmap.recycle();
						}
						plainOutlineBitmap = Bitmap.createBitmap(fontSize[0], fontSize[1], Config.ARGB_8888);
						temp2 = new Canvas(plainOutlineBitmap);
					}
					else
					{
						temp2 = new Canvas(plainOutlineBitmap);
						temp2.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR); // 清除上次的图层
					}
				}
			}
			//主要的图层要在xor下绘制
			if(colorfont)
			{
				// The fill pass runs in XOR: each contour is its own Path, so an inner contour
				// drawn over an outer one clears it and forms the hole of the glyph.
				colorStrokePaint.setStyle(Paint.Style.FILL);
				colorStrokePaint.setXfermode(xorXfermode);
			}else 
			{
				plainStrokePaint.setStyle(Paint.Style.FILL);
				plainStrokePaint.setXfermode(xorXfermode);
			}
				
			// Fill rule choice: only rules with a fillType other than NONE take part, and a path
			// whose chosen fillType is none of the three known kinds gets no fill.
			for(int i=0;i<pathCount;i++)
			{
				int pathContourIndex = getPathContour(i, compositeSizes);
				ModelDalraLiaInfoColor tmpLayer = null;
				if (layers != null && layerCount > 0 && layers.size() >= layerCount)
				{
					for(int j=0;j<layerCount;j++)
					{
						ModelDalraLiaInfoColor c = (ModelDalraLiaInfoColor)layers.get(j);
						if (c != null)
						{
							if (c.matchAll && c.fillType != ModelDalraLiaInfoColor.NONE)
							{
								tmpLayer = c;
							}

							if (c.matchIndex && c.glyphIndex == pathContourIndex && c.fillType != ModelDalraLiaInfoColor.NONE)
							{
								tmpLayer = c;
							}

							if (c.matchStart && (c.glyphIndex - i) == 0 && c.fillType != ModelDalraLiaInfoColor.NONE)
							{
								tmpLayer = c;
							}
						}
					}
				}

				if (tmpLayer == null)
				{
					tmpLayer = color;
				}

				if (tmpLayer.fillType == ModelDalraLiaInfoColor.GRADIENT)
				{
					if(colorfont)
					{
						colorStrokePaint.setShader(createGradient((float)(tmpLayer.fillX1 * fontSize[0]) / textSize[0], (float)(tmpLayer.fillY1 * fontSize[1]) / textSize[1], (float)(tmpLayer.fillX2 * fontSize[0]) / textSize[0], (float)(tmpLayer.fillY2 * fontSize[1]) / textSize[1], tmpLayer.fillColors, tmpLayer.fillPositions));
						temp2.drawPath((Path)paths.get(i), colorStrokePaint);
						colorStrokePaint.setShader(null);
					}else 
					{
						plainStrokePaint.setShader(createGradient((float)(tmpLayer.fillX1 * fontSize[0]) / textSize[0], (float)(tmpLayer.fillY1 * fontSize[1]) / textSize[1], (float)(tmpLayer.fillX2 * fontSize[0]) / textSize[0], (float)(tmpLayer.fillY2 * fontSize[1]) / textSize[1], tmpLayer.fillColors, tmpLayer.fillPositions));
						temp2.drawPath((Path)paths.get(i), plainStrokePaint);
						plainStrokePaint.setShader(null);
					}
					
				}
				else if (tmpLayer.fillType == ModelDalraLiaInfoColor.SOLID)
				{
					if(colorfont)
					{
						colorStrokePaint.setColor(tmpLayer.fillColor);
						temp2.drawPath((Path)paths.get(i), colorStrokePaint);
					}else 
					{
						plainStrokePaint.setColor(tmpLayer.fillColor);
						temp2.drawPath((Path)paths.get(i), plainStrokePaint);
					}
					
				}
				else if (tmpLayer.fillType == ModelDalraLiaInfoColor.BITMAP)
				{
					int fillBitmapIndex = tmpLayer.fillBitmapIndex;
					if (fillBitmapIndex > -1)
					{
						Bitmap b = loadScaledBitmap(reader.shadeDir, reader.vertexTriples, fillBitmapIndex, fontSize[0], fontSize[1]);
						BitmapShader shader = new BitmapShader(b, TileMode.REPEAT, TileMode.REPEAT);
						if(colorfont)
						{
							colorStrokePaint.setShader(shader);
							temp2.drawPath((Path)paths.get(i), colorStrokePaint);
							colorStrokePaint.setShader(null);
						}else 
						{
							plainStrokePaint.setShader(shader);
							temp2.drawPath((Path)paths.get(i), plainStrokePaint);
							plainStrokePaint.setShader(null);
						}
						
					}
				}
			}

			temp2.save();

			// The fill layer is copied onto temp, above the shadows and strokes.
			if (shadowed || drawedMaintainLines)
			{
				temp.drawBitmap(colorfont? colorOutlineBitmap : plainOutlineBitmap, 0, 0, bitmapPaint);
				temp.save();
			}
		}
	}

	/**
	 * Adds the segment ending at points[i] to path, where each entry's third value is 1 for an
	 * on-curve point and 0 for a control point. An on-curve point adds a line. A control point
	 * after an on-curve point makes a quadratic curve when the next point is on-curve, or a cubic
	 * when the next is a control point and the one after is on-curve; other patterns add nothing.
	 * For flags 1, 0, 1 the call at index 1 adds quadTo(p1, p2) and the call at index 2 a
	 * zero-length lineTo(p2).
	 */
	private void appendCurve(List points, int i, Path path)
	{
		float[] p1 = (float[])points.get(i);
		if (p1[2] - 1.0f == 0)
		{
			path.lineTo(p1[0], p1[1]);
		}
		else
		{
			float[] p0 = (float[])points.get(i - 1);
			// Look-ahead is bounded by the buffer's size rather than the contour length, so it can
			// reach the closing copy of the contour's first point.
			float[] p2 = i < points.size() - 1 ? (float[])points.get(i + 1) : null;
			float[] p3 = i < points.size() - 2 ? (float[])points.get(i + 2) : null;
			if (p2 != null)
			{
				if (p2[2] - 1.0f == 0 && p0[2] - 1.0f == 0)
				{ //如果前一点和下一点为True Point，当前点为Control Point，二次贝塞尔
					path.quadTo(p1[0], p1[1], p2[0], p2[1]);
				}
				else if (p3 != null && p2[2] - 0.0f == 0 && p3[2] - 1.0f == 0 && p0[2] - 1.0f == 0)
				{ //如果当前点和下一点为Control Point，再下一点为True Point，三次贝塞尔
					path.cubicTo(p1[0], p1[1], p2[0], p2[1], p3[0], p3[1]);
				}
			}
		}
	}

	/**
	 * Maps a path index to the component that produced it by summing the per-component counts in
	 * compositeSizes, and returns -1 when there are none. With {3, 2}, indices 0 to 2 give 0, 3
	 * and 4 give 1, and 5 or more give 2.
	 */
	private int getPathContour(int index, int[] compositeSizes)
	{
		int v = -1;
		if (compositeSizes != null)
		{
			int currentIndex = 0;
			v = 0;
			for(int i=0,len=compositeSizes.length;i<len;i++)
			{
				currentIndex += compositeSizes[i];
				if (index < currentIndex)
				{
					break;
				}
				v++;
			}
		}

		return v;
	}

	/**
	 * Truncates the scaled value toward zero before adding the offset: src -10.6, scale 1 and
	 * offset 5 give -10 + 5 = -5.
	 */
	private int scaleAndOffset(float src, int offset, float scale)
	{
		return (int)(src * scale) + offset;
	}
	
	
	/**
	 * The cache key is a string listing all coordinates, colours and positions, so only identical
	 * parameter sets share a cached shader. The gradient repeats outside (x, y)-(dx,
	 * dy).
	 */
	private LinearGradient createGradient(float x, float y, float dx, float dy, int[] colors, float[] positions)
	{
		LinearGradient shader = null;
		String key = x + "," + y + "," + dx + "," + dy;
		for(int k=0;k<colors.length;k++)
		{
			key += "," + colors[k];
		}

		for(int k=0;k<positions.length;k++)
		{
			key += "|" + positions[k];
		}

		// A hit returns the same LinearGradient object, so paints using equal settings share one
		// shader instance.
		if (gradientCache.containsKey(key))
		{
			shader = (LinearGradient)gradientCache.get(key);
		}
		else 
		{
			shader = new LinearGradient(x, y, dx, dy, colors, positions, TileMode.REPEAT);
			gradientCache.put(key, shader);
		}

		return shader;
	}
	/**
	 * Caches the decoded original under index << 16 and each scaled copy under (index << 16) + (w
	 * << 8) + h. For example, index 2 at 40 x 40 gives the key 131072 + 10240 + 40 = 141352.
	 * Throws FileNotFoundException if srcRoot + index + ".png" is missing. The stream is closed
	 * after decoding.
	 */
	private Bitmap loadScaledBitmap(String srcRoot, SparseArray cache, int index, int w, int h) throws FileNotFoundException
	{
		Bitmap bitmap = null;
		int key = (index << 16) + (w << 8) + h;
		if (cache.get(key) == null)
		{
			// The decoded original is kept so that other sizes of the same image are scaled from
			// it without reading the file again.
			if (cache.get(index << 16) == null)
			{
				File file = new File(srcRoot + index + ".png");
				FileInputStream in = new FileInputStream(file);
				Bitmap originalSrc;
				try
				{
					originalSrc = BitmapFactory.decodeStream(in);
				}
				finally
				{
					try
					{
						in.close();
					}
					catch (IOException e)
					{
					}
				}
				cache.put(index << 16, originalSrc);
			}
			Matrix matrix = new Matrix();
			// The scale factors map the original onto w x h, and createBitmap with this matrix and
			// filtering yields the resized copy: a 100 x 50 image scaled by 0.4 and 0.8 becomes 40
			// x 40.
			matrix.setScale((float)w / ((Bitmap)cache.get(index << 16)).getWidth(), (float)h / ((Bitmap)cache.get(index << 16)).getHeight());
			Bitmap temp = Bitmap.createBitmap((Bitmap)cache.get(index << 16), 0, 0, ((Bitmap)cache.get(index << 16)).getWidth(), ((Bitmap)cache.get(index << 16)).getHeight(), matrix, true);
			cache.put(key, temp);
			bitmap = (Bitmap)cache.get(key);
		}
		else 
		{
			bitmap = (Bitmap)cache.get(key);
		}

		return bitmap;
	}

	
	
}
