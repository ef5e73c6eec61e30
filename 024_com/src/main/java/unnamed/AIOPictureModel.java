/*
 * Resolves an AIOPictureData to one of its four paths by numeric type (1 originalPath, 2 hdPath, 4
 * thumbPath, 8 extraPath). It turns that path into availability, a URL, an existing File or a
 * Drawable. getPicType runs the mapping in reverse by matching a URL against the stored paths, and
 * updatePath records new paths or load failures into the same object. sourceType 3 changes two
 * rules: its thumbnail always counts as available, and its URL comes from File.toURI instead of
 * string prefixing. getDrawable prefers a cached HD copy, then a cached thumbnail, then the
 * original file.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.image.URLDrawable;
import com.tencent.mobileqq.richmediabrowser.model.AIOPictureData;
import com.tencent.richmediabrowser.model.BrowserBaseModel;

import java.io.File;
import java.net.MalformedURLException;

public class AIOPictureModel extends BrowserBaseModel {
    public AIOPictureModel() {
        super();
    }

    public boolean isPathAvailable(AIOPictureData aioPictureData, int pictureType) {
        // Type 8 has a path but is never reported available here; only 1, 4 and 2 can return true.
        if (aioPictureData == null) {
            return false;
        }
        switch (pictureType) {
            case 1: {
                if (aioPictureData.originalPath.equals("I:N")) {
                    return false;
                }
                return true;
            }
            case 4: {
                // For sourceType 3 the thumbnail counts as available even when thumbPath is "I:N".
                if (aioPictureData.sourceType != 3 && aioPictureData.thumbPath.equals("I:N")) {
                    return false;
                }
                return true;
            }
            case 2: {
                if (aioPictureData.hdPath.equals("I:N")) {
                    return false;
                }
                return true;
            }
            default: {
                return false;
            }
        }
    }

    public String getFileUrl(AIOPictureData aioPictureData, int pictureType) {
        String filePath = null;
        if (aioPictureData == null) {
            // Null data gives "" while a missing or "I:N" path gives null, so callers see two
            // different empty results.
            return "";
        }
        switch (pictureType) {
            case 1: {
                filePath = aioPictureData.originalPath;
                break;
            }
            case 4: {
                filePath = aioPictureData.thumbPath;
                break;
            }
            case 2: {
                filePath = aioPictureData.hdPath;
                break;
            }
            case 8: {
                filePath = aioPictureData.extraPath;
                break;
            }
        }
        // "I:N" marks a path that is not available
        if (filePath == null || filePath.equals("I:N")) {
            return null;
        }
        // File.toURI resolves a relative path against the working directory and yields a "file:"
        // URL with an absolute path; a MalformedURLException is printed and turned into null.
        if (aioPictureData.sourceType == 3) {
            File file = new File(filePath);
            try {
                return file.toURI().toURL().toString();
            }
            catch (MalformedURLException e) {
                e.printStackTrace();
                return null;
            }
        }
        else if (!filePath.startsWith("/")) {
            return "file:/" + filePath;
        }
        else {
            if (!filePath.startsWith("//")) {
                return "file:" + filePath;
            }
            else {
                return "file:" + filePath;
            }
        }
    }

    public File getFile(AIOPictureData aioPictureData, int pictureType) {
        String filePath = null;
        if (aioPictureData != null) {
            switch (pictureType) {
                case 1: {
                    filePath = aioPictureData.originalPath;
                    break;
                }
                case 4: {
                    filePath = aioPictureData.thumbPath;
                    break;
                }
                case 2: {
                    filePath = aioPictureData.hdPath;
                    break;
                }
                case 8: {
                    filePath = aioPictureData.extraPath;
                    break;
                }
            }
            if (filePath == null || filePath.equals("I:N")) {
                return null;
            }
            File f = new File(filePath);
            // A path whose file does not exist yet gives null, so callers can test for a
            // downloaded copy.
            if (f.exists()) {
                return f;
            }
        }
        return null;
    }

    public int getPicType(AIOPictureData aioPictureData, String oldUrl) {
        // Matching uses contains in the order original, HD, thumbnail, so the first stored path
        // found inside oldUrl wins: "file:/x/p.jpg" with originalPath "/x/p.jpg" gives 1. No match
        // or null input gives 0.
        if (oldUrl != null && aioPictureData != null) {
            if (aioPictureData.originalPath != null && oldUrl.contains(aioPictureData.originalPath)) {
                return 1;
            }
            else if (aioPictureData.hdPath != null && oldUrl.contains(aioPictureData.hdPath)) {
                return 2;
            }
            else if (aioPictureData.thumbPath != null && oldUrl.contains(aioPictureData.thumbPath)) {
                return 4;
            }
        }
        return 0;
    }

    public Drawable getDrawable(AIOPictureData aioPictureData) {
        URLDrawable newDrawable = null;
        File f_hd = this.getFile(aioPictureData, 2);
        File f_thumb = this.getFile(aioPictureData, 4);
        URLDrawable.URLDrawableOptions options = URLDrawable.URLDrawableOptions.obtain();
        options.mLoadingDrawable = ImageUtils.defaultDrawable;
        options.mFailedDrawable = ImageUtils.defaultDrawable;
        // HD and thumbnail are used only if on disk and already in the image cache; the original
        // only needs to exist and is then loaded at once with downloadImediatly. With none of
        // these, null is returned.
        if ((f_hd != null) && (BaseApplicationImpl.sImageCache.get(this.getFileUrl(aioPictureData, 2)) != null)) {
            newDrawable = URLDrawable.getDrawable(this.getFileUrl(aioPictureData, 2), options);
        } else if ((f_thumb != null) && (BaseApplicationImpl.sImageCache.get(this.getFileUrl(aioPictureData, 4)) != null)) {
            newDrawable = URLDrawable.getDrawable(this.getFileUrl(aioPictureData, 4), options);
        } else if (this.getFile(aioPictureData, 1) != null) {
            newDrawable = URLDrawable.getDrawable(this.getFileUrl(aioPictureData, 1), options);
            newDrawable.downloadImediatly();
        }
        return newDrawable;
    }

    public void updatePath(AIOPictureData aioPictureData, int pictureType, String filePath) {
        // "I:E" reports a failed load instead of a path
        if ("I:E".equals(filePath)) {
            switch (pictureType) {
                case 1: {
                    aioPictureData.originalLoadFailed = true;
                    break;
                }
                case 4: {
                    aioPictureData.thumbLoadFailed = true;
                    break;
                }
                case 2: {
                    aioPictureData.hdLoadFailed = true;
                    break;
                }
            }
        }
        else {
            switch (pictureType) {
                case 1: {
                    aioPictureData.originalPath = filePath;
                    break;
                }
                case 4: {
                    aioPictureData.thumbPath = filePath;
                    break;
                }
                case 2: {
                    aioPictureData.hdPath = filePath;
                    // After an HD path arrives, originalPath is switched to its "_hd" sibling when
                    // that file exists and skipHdSuffix is false: "/x/p.jpg" becomes "/x/p.jpg_hd"
                    // if that file is present.
                    if ((!aioPictureData.skipHdSuffix) && (new File(aioPictureData.originalPath + "_hd").exists()))
                        aioPictureData.originalPath = aioPictureData.originalPath + "_hd";
                    break;
                }
                case 8: {
                    aioPictureData.extraPath = filePath;
                    break;
                }
            }
        }
    }
}
