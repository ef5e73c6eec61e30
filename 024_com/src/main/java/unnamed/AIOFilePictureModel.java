/*
 * Maps an AIOFilePictureData to one of its three image paths by a numeric type: 16 picks
 * originPath, 18 thumbPath and 20 largeThumbPath, while any other type yields nothing. getFileUrl
 * and getFile turn the chosen path into a file URL or an existing File, skipping paths equal to
 * "I:N". getDrawable uses them to choose which copy to show. updatePath and updateErrorCode write
 * load results back into the same data object, which is the state all methods share.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.image.URLDrawable;
import com.tencent.mobileqq.richmediabrowser.model.AIOFilePictureData;
import com.tencent.richmediabrowser.model.BrowserBaseModel;

import java.io.File;

import org.json.JSONObject;

public class AIOFilePictureModel extends BrowserBaseModel
{
  public boolean isPathAvailable(AIOFilePictureData data, int type)
  {
    boolean available = true;
    if (data == null)
    {
      available = false;
    }
    else
    {
      switch (type)
      {
      case 16: 
        // Type 20 passes with no path check, while unknown types and null data fail.
        if (data.originPath.equals("I:N")) {
          available = false;
        }
        break;
      case 18: 
        if (data.thumbPath.equals("I:N")) {
          available = false;
        }
        break;
      case 20: 
        break;
      default: 
        available = false;
        break;
      }
    }
    return available;
  }
  
  public String getFileUrl(AIOFilePictureData data, int type)
  {
    String url = null;
    if (data != null)
    {
      String path;
      switch (type)
      {
      case 16: 
        path = data.originPath;
        break;
      case 18: 
        path = data.thumbPath;
        break;
      case 20: 
        path = data.largeThumbPath;
        break;
      default: 
        path = null;
        break;
      }
      // "I:N" marks a path that is not available
      if ((path != null) && (!path.equals("I:N"))) {
        // A relative path gets "file:/" prepended, so "sdcard/p.jpg" becomes "file:/sdcard/p.jpg";
        // a path starting with "/" or "//" gets only "file:", so "/sdcard/p.jpg" also becomes
        // "file:/sdcard/p.jpg".
        url = !path.startsWith("/") ? "file:/" + path : path.startsWith("//") ? "file:" + path : "file:" + path;
      }
    }
    return url;
  }
  
  public File getFile(AIOFilePictureData data, int type)
  {
    File file = null;
    if (data != null)
    {
      String path;
      switch (type)
      {
      case 16: 
        path = data.originPath;
        break;
      case 18: 
        path = data.thumbPath;
        break;
      case 20: 
        path = data.largeThumbPath;
        break;
      default: 
        path = null;
        break;
      }
      if ((path != null) && (!path.equals("I:N")))
      {
        File localFile = new File(path);
        // Unlike getFileUrl, a path is accepted only if the file exists on disk at call time;
        // otherwise null.
        if (localFile.exists()) {
          file = localFile;
        }
      }
    }
    return file;
  }
  
  public Drawable getDrawable(AIOFilePictureData data)
  {
    URLDrawable drawable = null;
    File thumbFile = getFile(data, 18);
    File largeThumbFile = getFile(data, 20);
    URLDrawable.URLDrawableOptions options = URLDrawable.URLDrawableOptions.obtain();
    options.mLoadingDrawable = ImageUtils.defaultDrawable;
    options.mFailedDrawable = ImageUtils.defaultDrawable;
    // Preference runs thumbnail, then large thumbnail, then original. A thumbnail wins only when
    // its file exists and its URL is already in the shared image cache; if it passes that test but
    // getImageType is not 0, null is returned without trying the later sources.
    if ((thumbFile != null) && (BaseApplicationImpl.sImageCache.get(getFileUrl(data, 18)) != null))
    {
      if (ImageUtils.getImageType(thumbFile.getAbsolutePath()) == 0) {
        drawable = URLDrawable.getDrawable(getFileUrl(data, 18), options);
      }
    }
    else if ((largeThumbFile != null) && (BaseApplicationImpl.sImageCache.get(getFileUrl(data, 20)) != null))
    {
      if (ImageUtils.getImageType(largeThumbFile.getAbsolutePath()) == 0) {
        drawable = URLDrawable.getDrawable(getFileUrl(data, 20), options);
      }
    }
    else if (getFile(data, 16) != null)
    {
      drawable = URLDrawable.getDrawable(getFileUrl(data, 16), options);
    }
    return drawable;
  }
  
  public void updatePath(AIOFilePictureData data, int type, String path)
  {
    // Null data or a null path leaves the data untouched.
    if ((data == null) || (path == null)) {
      return;
    }
    // "I:E" reports a failed load instead of a path
    if ("I:E".equals(path))
    {
      // Sets the matching LoadFailed flag but keeps the stored path; unknown types change nothing.
      switch (type)
      {
      case 16: 
        data.originLoadFailed = true;
        break;
      case 18: 
        data.thumbLoadFailed = true;
        break;
      case 20: 
        data.largeThumbLoadFailed = true;
        break;
      default: 
        break;
      }
    }
    else
    {
      switch (type)
      {
      case 16: 
        data.originPath = path;
        break;
      case 18: 
        data.thumbPath = path;
        break;
      case 20: 
        data.largeThumbPath = path;
        break;
      default: 
        break;
      }
    }
  }
  
  public void updateErrorCode(AIOFilePictureData data, int type, String errorJson)
  {
    String errorType = "";
    int errorCode = 0;
    // The defaults "" and 0 survive when the JSON is empty, malformed or lacks a key.
    if (!TextUtils.isEmpty(errorJson)) {
      try
      {
        JSONObject json = new JSONObject(errorJson);
        if (json.has("errorType")) {
          errorType = json.getString("errorType");
        }
        if (json.has("errorCode")) {
          errorCode = json.getInt("errorCode");
        }
      }
      catch (Exception e) {
        // malformed JSON keeps the defaults
      }
    }
    // Only errorType "thumb_download" is recorded, and for both type 18 and type 16 it lands in
    // thumbErrorCode: '{"errorType":"thumb_download","errorCode":5}' with type 16 sets
    // thumbErrorCode to 5, while type 20 ignores it.
    if (type == 18)
    {
      if ((errorType != null) && (errorType.equals("thumb_download"))) {
        data.thumbErrorCode = errorCode;
      }
    }
    else if ((type == 16) && (errorType != null) && (errorType.equals("thumb_download")))
    {
      data.thumbErrorCode = errorCode;
    }
  }
}
