/*
 * Holds the parameters of one queued photo upload (source and target paths, size and a
 * refresh-after flag) for the photo wall activity that owns it.
 */
package unnamed;

import com.tencent.mobileqq.activity.PhotoWallActivity;

public class PhotoTask
{
  final PhotoWallActivity activity;
  public int size;
  public String sourcePath;
  public boolean refreshAfter;
  public String targetPath;
  
  public PhotoTask(PhotoWallActivity paramPhotoWallActivity)
  {
    this.activity = paramPhotoWallActivity;
  }
  
  /**
   * The observer argument is accepted but not stored; only the activity is kept.
   */
  public PhotoTask(PhotoWallActivity paramPhotoWallActivity, PhotoWallCardObserver paramPhotoWallCardObserver)
  {
    this(paramPhotoWallActivity);
  }
}
