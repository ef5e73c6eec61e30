/*
 * Handles the two files of a video item, where type 0 means thumbPath and type 1 means videoPath.
 * It builds "file:" URLs, returns Files that exist, records new paths or load failures, and builds
 * a thumbnail Drawable. The "I:N" marker and the URL prefixing follow the same rules as the
 * picture models in this package.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.image.URLDrawable;
import com.tencent.mobileqq.richmediabrowser.model.AIOVideoData;
import com.tencent.richmediabrowser.model.BrowserBaseModel;

import java.io.File;

public class AIOVideoModel extends BrowserBaseModel
{
  public String getFileUrl(AIOVideoData data, int type)
  {
    String url = null;
    if (data != null)
    {
      String path;
      switch (type)
      {
      case 0: 
        path = data.thumbPath;
        break;
      case 1: 
        path = data.videoPath;
        break;
      default: 
        path = null;
        break;
      }
      // "I:N" marks a path that is not available
      if ((path != null) && (!path.equals("I:N"))) {
        // "v/t.jpg" becomes "file:/v/t.jpg", and "/v/t.jpg" becomes "file:/v/t.jpg".
        url = !path.startsWith("/") ? "file:/" + path : path.startsWith("//") ? "file:" + path : "file:" + path;
      }
    }
    return url;
  }
  
  public File getFile(AIOVideoData data, int type)
  {
    File file = null;
    if (data != null)
    {
      String path;
      switch (type)
      {
      case 0: 
        path = data.thumbPath;
        break;
      case 1: 
        path = data.videoPath;
        break;
      default: 
        path = null;
        break;
      }
      if ((path != null) && (!path.equals("I:N")))
      {
        File localFile = new File(path);
        if (localFile.exists()) {
          file = localFile;
        }
      }
    }
    return file;
  }
  
  public Drawable getDrawable(AIOVideoData data)
  {
    URLDrawable drawable = null;
    // Only the thumbnail (type 0) is ever shown as the Drawable; the video file is not consulted.
    File file = getFile(data, 0);
    URLDrawable.URLDrawableOptions options = URLDrawable.URLDrawableOptions.obtain();
    options.mLoadingDrawable = ImageUtils.defaultDrawable;
    options.mFailedDrawable = ImageUtils.defaultDrawable;
    // Both branches build the same drawable, but a thumbnail missing from the image cache is also
    // told to load at once; no file gives null.
    if ((file != null) && (BaseApplicationImpl.sImageCache.get(getFileUrl(data, 0)) != null))
    {
      drawable = URLDrawable.getDrawable(getFileUrl(data, 0), options);
    }
    else if (file != null)
    {
      drawable = URLDrawable.getDrawable(getFileUrl(data, 0), options);
      drawable.downloadImediatly();
    }
    return drawable;
  }
  
  public void updatePath(AIOVideoData data, int type, String path)
  {
    // "I:E" reports a failed load instead of a path
    if ("I:E".equals(path))
    {
      switch (type)
      {
      case 0: 
        data.thumbLoadFailed = true;
        break;
      case 1: 
        data.videoLoadFailed = true;
        break;
      default: 
        break;
      }
    }
    else
    {
      switch (type)
      {
      case 0: 
        data.thumbPath = path;
        break;
      case 1: 
        data.videoPath = path;
        break;
      default: 
        break;
      }
    }
  }
}
