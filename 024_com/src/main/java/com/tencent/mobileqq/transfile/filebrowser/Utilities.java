/*
 * Provides static helpers for two separate jobs: fitting bitmaps and drawables into icon-sized or
 * minimum-sized images, and unpacking zip archives from a file path or from app assets into a
 * directory. The image helpers reuse one static Canvas, Paint and two Rects, and read the icon
 * size from resources on the first thumbnail call, so they depend on not running concurrently.
 * Each of the three ectract methods streams entries through a ZipInputStream, resolves every
 * entry's target through entryFile, which refuses paths outside the destination, and copies data
 * with a 256-byte buffer. The file-path variant reports status through sErrorMessage, while the
 * asset variants return a boolean.
 */
package com.tencent.mobileqq.transfile.filebrowser;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public final class Utilities
{
  private static final String TAG = "Utilities";
  /**
   * Scratch drawing objects shared by every thumbnail call; sCanvas is pointed at each new
   * thumbnail bitmap with setBitmap, and the Rects are overwritten each time.
   */
  private static Canvas sCanvas;
  private static final Rect sBounds;
  /**
   * Icon edge length in pixels, -1 until the first thumbnail call reads it; width and height
   * always get the same value, so thumbnails are square.
   */
  private static int sIconHeight;
  private static int sIconWidth;
  private static final Rect sOldBounds;
  private static final Paint sPaint;
  /**
   * Outcome of the last file-path ectract: "OK" on success, the exception message on failure,
   * unchanged on OutOfMemoryError, and null before any call.
   */
  public static String sErrorMessage = null;

  static
  {
    sIconWidth = -1;
    sIconHeight = -1;
    sPaint = new Paint();
    sBounds = new Rect();
    sOldBounds = new Rect();
    sCanvas = new Canvas();
    // Every draw on the shared canvas passes through this filter, which clears and sets fixed
    // paint flags whatever Paint the caller supplies.
    sCanvas.setDrawFilter(new PaintFlagsDrawFilter(4, 2));
  }

  /**
   * Pads a bitmap up to at least width x height by centering it on a background-colored canvas; a
   * null bitmap gives null.
   */
  public static Bitmap centerToFit(Bitmap bitmap, int width, int height, Context context)
  {
    if (bitmap != null)
    {
      int bitmapWidth = bitmap.getWidth();
      int bitmapHeight = bitmap.getHeight();
      // Only grows, never scales: a bitmap already at least width x height is returned as is.
      // Example: 40x100 into 60x60 gives a 60x100 canvas with the bitmap drawn at (10, 0).
      if ((bitmapWidth < width) || (bitmapHeight < height))
      {
        int color = context.getResources().getColor(2131361995);
        int targetWidth = bitmapWidth < width ? width : bitmapWidth;
        int targetHeight = bitmapHeight < height ? height : bitmapHeight;
        // RGB_565 has no alpha, so the result is opaque and transparent source pixels show the
        // fill color.
        Bitmap centeredBitmap = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(centeredBitmap);
        canvas.drawColor(color);
        // Drawing a recycled bitmap would throw, so in that case the plain filled canvas is
        // returned.
        if ((bitmap != null) && (!bitmap.isRecycled()))
          canvas.drawBitmap(bitmap, (targetWidth - bitmapWidth) / 2.0F, (targetHeight - bitmapHeight) / 2.0F, null);
        return centeredBitmap;
      }
      return bitmap;
    }
    return null;
  }

  /**
   * Renders a drawable into a square icon-sized bitmap, centering smaller drawables and shrinking
   * larger ones with their aspect ratio kept; null is returned as null.
   */
  public static Drawable createIconThumbnail(Drawable drawable, Context context)
  {
    if (sIconWidth == -1)
    {
      // android.R.dimen.app_icon_size
      sIconHeight = (int)context.getResources().getDimension(17104896);
      sIconWidth = sIconHeight;
    }
    int width = sIconWidth;
    int height = sIconHeight;
    if (drawable != null)
    {
      // Sizes are read before a PaintDrawable is resized below, so the branch choices use its
      // original intrinsic size.
      int intrinsicWidth = drawable.getIntrinsicWidth();
      int intrinsicHeight = drawable.getIntrinsicHeight();
      if ((drawable instanceof PaintDrawable))
      {
        PaintDrawable paintDrawable = (PaintDrawable)drawable;
        paintDrawable.setIntrinsicWidth(width);
        paintDrawable.setIntrinsicHeight(height);
      }
      if ((width > 0) && (height > 0))
      {
        // A drawable that fits is re-rendered only when it is smaller on both axes; one that
        // matches the icon size on either axis is returned unchanged.
        if ((width >= intrinsicWidth) && (height >= intrinsicHeight))
        {
          if ((intrinsicWidth < width) && (intrinsicHeight < height))
          {
            Bitmap.Config config = Bitmap.Config.ARGB_8888;
            Bitmap thumbBitmap = Bitmap.createBitmap(sIconWidth, sIconHeight, config);
            Canvas canvas = sCanvas;
            canvas.setBitmap(thumbBitmap);
            // The caller's bounds are saved and restored around the draw, so the passed drawable
            // keeps its layout and the result is a new FastBitmapDrawable.
            sOldBounds.set(drawable.getBounds());
            // Example: a 32x32 drawable in a 48-pixel icon is drawn at (8, 8) to (40, 40).
            int left = (width - intrinsicWidth) / 2;
            int top = (height - intrinsicHeight) / 2;
            drawable.setBounds(left, top, left + intrinsicWidth, top + intrinsicHeight);
            drawable.draw(canvas);
            drawable.setBounds(sOldBounds);
            drawable = new FastBitmapDrawable(thumbBitmap);
          }
        }
        else
        {
          // scale down keeping the aspect ratio
          float ratio = (float)intrinsicWidth / intrinsicHeight;
          // Example with a 48-pixel icon: 96x64 gives ratio 1.5, so height becomes 32 and width
          // stays 48; a square drawable matches neither test and fills 48x48.
          if (intrinsicWidth > intrinsicHeight)
            height = (int)(width / ratio);
          else if (intrinsicHeight > intrinsicWidth)
            width = (int)(ratio * height);
          // An opacity value other than -1 gets an alpha-capable bitmap.
          Bitmap.Config config = drawable.getOpacity() != -1 ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
          Bitmap thumbBitmap = Bitmap.createBitmap(sIconWidth, sIconHeight, config);
          Canvas canvas = sCanvas;
          canvas.setBitmap(thumbBitmap);
          sOldBounds.set(drawable.getBounds());
          // The scaled image is centered in the full icon bitmap; for 48x32 that is left 0, top 8.
          int left = (sIconWidth - width) / 2;
          int top = (sIconHeight - height) / 2;
          drawable.setBounds(left, top, left + width, top + height);
          drawable.draw(canvas);
          drawable.setBounds(sOldBounds);
          drawable = new FastBitmapDrawable(thumbBitmap);
        }
      }
    }
    return drawable;
  }

  /**
   * Shrinks a bitmap into a square icon-sized bitmap, keeping its aspect ratio and centering it; a
   * bitmap no larger than the icon on both axes is returned as is.
   */
  public static Bitmap createBitmapThumbnail(Bitmap bitmap, Context context)
  {
    if (sIconWidth == -1)
    {
      // android.R.dimen.app_icon_size
      sIconHeight = (int)context.getResources().getDimension(17104896);
      sIconWidth = sIconHeight;
    }
    int width = sIconWidth;
    int height = sIconHeight;
    if (bitmap != null)
    {
      int bitmapWidth = bitmap.getWidth();
      int bitmapHeight = bitmap.getHeight();
      if ((width > 0) && (height > 0) && ((width < bitmapWidth) || (height < bitmapHeight)))
      {
        // scale down keeping the aspect ratio
        float ratio = (float)bitmapWidth / bitmapHeight;
        if (bitmapWidth > bitmapHeight)
          height = (int)(width / ratio);
        else if (bitmapHeight > bitmapWidth)
          width = (int)(height * ratio);
        // The source config is kept only when the scaled image fills the whole icon; otherwise
        // ARGB_8888 keeps the uncovered margins transparent.
        Bitmap.Config config = ((width == sIconWidth) && (height == sIconHeight)) ? bitmap.getConfig() : Bitmap.Config.ARGB_8888;
        Bitmap thumbBitmap = Bitmap.createBitmap(sIconWidth, sIconHeight, config);
        Canvas canvas = sCanvas;
        Paint paint = sPaint;
        canvas.setBitmap(thumbBitmap);
        paint.setDither(false);
        // Bitmap filtering smooths the downscale done by the source-to-destination rect draw.
        paint.setFilterBitmap(true);
        int left = (sIconWidth - width) / 2;
        int top = (sIconHeight - height) / 2;
        sBounds.set(left, top, left + width, top + height);
        // sOldBounds is reused here as the full source rectangle.
        sOldBounds.set(0, 0, bitmapWidth, bitmapHeight);
        if ((bitmap != null) && (!bitmap.isRecycled()))
          canvas.drawBitmap(bitmap, sOldBounds, sBounds, paint);
        return thumbBitmap;
      }
    }
    return bitmap;
  }

  /**
   * Builds the output file for a zip entry and throws IOException if its canonical path lies
   * outside the base directory, so entries such as "../x" cannot write elsewhere.
   */
  private static File entryFile(String destDir, String entryName) throws IOException
  {
    File file = new File(destDir + entryName);
    File baseDir;
    // destDir is joined to the entry name with no separator added. With a trailing separator
    // destDir is the base; otherwise its parent is, e.g. "/d/out/pre" plus "a.txt" gives
    // "/d/out/prea.txt" checked against "/d/out". An empty destDir is checked against the current
    // directory.
    if ((destDir.length() == 0) || destDir.endsWith("/") || destDir.endsWith(File.separator))
      baseDir = new File(destDir.length() == 0 ? "." : destDir);
    else
      baseDir = new File(destDir).getAbsoluteFile().getParentFile();
    String basePath = baseDir.getCanonicalPath();
    String filePath = file.getCanonicalPath();
    // Comparing against the base plus a separator stops "/d/outside" from matching base "/d/out".
    String basePrefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
    if (!filePath.equals(basePath) && !filePath.startsWith(basePrefix))
      throw new IOException("Zip entry outside of target directory: " + entryName);
    return file;
  }

  // Unpacks the zip file into destDir and returns the paths of the extracted files.
  public static ArrayList ectract(String zipPath, String destDir)
  {
    // Absolute paths of extracted regular files in archive order; directories are created but not
    // listed.
    ArrayList extractedFiles = new ArrayList();
    FileInputStream fileInput = null;
    FileOutputStream fileOutput = null;
    ZipInputStream zipInput = null;
    try
    {
      fileInput = new FileInputStream(zipPath);
      if (fileInput == null)
        return null;
      ZipInputStream newZipInput = new ZipInputStream(fileInput);
      if (newZipInput == null)
        return null;
      zipInput = newZipInput;
      byte[] buffer = new byte[256];
      while (true)
      {
        ZipEntry entry = zipInput.getNextEntry();
        if (entry == null)
          break;
        File file = entryFile(destDir, entry.getName());
        // The parent is taken from the checked entry file, so directories are created only inside
        // the base.
        File parentDir = new File(file.getParentFile().getPath());
        if (entry.isDirectory())
        {
          if (!file.exists())
            file.mkdirs();
          zipInput.closeEntry();
          continue;
        }
        if (!parentDir.exists())
          parentDir.mkdirs();
        fileOutput = new FileOutputStream(file);
        // The path is added before its data is copied, so a failure mid-copy still leaves that
        // partial file in the returned list.
        extractedFiles.add(file.getAbsolutePath());
        if (fileOutput != null)
        {
          while (true)
          {
            int count = zipInput.read(buffer);
            if (count == -1)
              break;
            fileOutput.write(buffer, 0, count);
          }
          zipInput.closeEntry();
          fileOutput.close();
          fileOutput = null;
        }
      }
      fileInput.close();
      fileInput = null;
      zipInput.close();
      sErrorMessage = "OK";
    }
    catch (Exception error)
    {
      try
      {
        if (zipInput != null)
          zipInput.close();
        if (fileInput != null)
          fileInput.close();
        if (fileOutput != null)
          fileOutput.close();
      }
      catch (Exception closeError)
      {
        // the original error is reported below
      }
      System.err.println("Extract error:" + error.getMessage());
      // On failure the files extracted so far are still returned, and the message goes to
      // sErrorMessage.
      sErrorMessage = error.getMessage();
    }
    catch (OutOfMemoryError error)
    {
      // return what has been extracted so far
    }
    return extractedFiles;
  }

  /**
   * Extracts a zip stored as an asset into destDir, returning true only if every entry was
   * written; any exception or OutOfMemoryError gives false and leaves sErrorMessage untouched.
   */
  public static boolean ectract(AssetManager assetManager, String assetName, String destDir)
  {
    InputStream assetInput = null;
    FileOutputStream fileOutput = null;
    ZipInputStream zipInput = null;
    try
    {
      // AssetManager.open throws IOException for a missing asset, which reaches the catch below.
      InputStream openedInput = assetManager.open(assetName);
      if (openedInput == null)
        return false;
      assetInput = openedInput;
      zipInput = new ZipInputStream(assetInput);
      if (zipInput == null)
        return false;
      byte[] buffer = new byte[256];
      while (true)
      {
        ZipEntry entry = zipInput.getNextEntry();
        if (entry == null)
          break;
        File file = entryFile(destDir, entry.getName());
        File parentDir = new File(file.getParentFile().getPath());
        if (entry.isDirectory())
        {
          if (!file.exists())
            file.mkdirs();
          zipInput.closeEntry();
          continue;
        }
        if (!parentDir.exists())
          parentDir.mkdirs();
        fileOutput = new FileOutputStream(file);
        if (fileOutput != null)
        {
          while (true)
          {
            int count = zipInput.read(buffer);
            if (count == -1)
              break;
            fileOutput.write(buffer, 0, count);
          }
          fileOutput.close();
          fileOutput = null;
        }
        // The entry is closed after the output file in both paths, before moving to the next
        // entry.
        zipInput.closeEntry();
      }
      assetInput.close();
      assetInput = null;
      zipInput.close();
      return true;
    }
    catch (Exception error)
    {
      try
      {
        if (zipInput != null)
          zipInput.close();
        if (assetInput != null)
          assetInput.close();
        if (fileOutput != null)
          fileOutput.close();
      }
      catch (Exception closeError)
      {
        // the original error is reported below
      }
      // Files written before the failure stay on disk; only the boolean signals the error.
      error.printStackTrace();
      return false;
    }
    catch (OutOfMemoryError error)
    {
      return false;
    }
  }

  /**
   * Same extraction as the AssetManager overload, taking the assets from the given context.
   */
  public static boolean ectract(Context context, String assetName, String destDir)
  {
    InputStream assetInput = null;
    FileOutputStream fileOutput = null;
    ZipInputStream zipInput = null;
    try
    {
      InputStream openedInput = context.getAssets().open(assetName);
      if (openedInput == null)
        return false;
      assetInput = openedInput;
      zipInput = new ZipInputStream(assetInput);
      if (zipInput == null)
        return false;
      byte[] buffer = new byte[256];
      while (true)
      {
        ZipEntry entry = zipInput.getNextEntry();
        if (entry == null)
          break;
        File file = entryFile(destDir, entry.getName());
        File parentDir = new File(file.getParentFile().getPath());
        if (entry.isDirectory())
        {
          if (!file.exists())
            file.mkdirs();
          zipInput.closeEntry();
          continue;
        }
        if (!parentDir.exists())
          parentDir.mkdirs();
        fileOutput = new FileOutputStream(file);
        if (fileOutput != null)
        {
          while (true)
          {
            int count = zipInput.read(buffer);
            if (count == -1)
              break;
            fileOutput.write(buffer, 0, count);
          }
          fileOutput.close();
          fileOutput = null;
        }
        zipInput.closeEntry();
      }
      assetInput.close();
      assetInput = null;
      zipInput.close();
      return true;
    }
    catch (Exception error)
    {
      try
      {
        if (zipInput != null)
          zipInput.close();
        if (assetInput != null)
          assetInput.close();
        if (fileOutput != null)
          fileOutput.close();
      }
      catch (Exception closeError)
      {
        // the original error is reported below
      }
      error.printStackTrace();
      return false;
    }
    catch (OutOfMemoryError error)
    {
      return false;
    }
  }
}
