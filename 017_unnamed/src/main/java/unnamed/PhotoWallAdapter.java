/*
 * Feeds a photo-wall grid. Each cell is either a stored photo, addressed by a hex key, or, at
 * position 0, the image currently being uploaded, addressed by its file path. Bitmaps live in a
 * map keyed by those same strings and guarded by cacheLock. The key list is guarded separately by
 * the adapter's own monitor. loadItemBitmap fills a cache miss from disk, or asks the transfer
 * controller to download the portrait and returns null. applyBitmap places that result, and
 * bindImageView shows only what is already cached. The cell count comes from the activity's
 * photoCount, capped by maxShowCount, not from the size of the key list.
 */
package unnamed;

import com.tencent.mobileqq.R;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.tencent.mobileqq.activity.PhotoWallActivity;
import com.tencent.mobileqq.adapter.SmoothAdapterWithThreadPool;
import com.tencent.mobileqq.app.CardHandler;
import com.tencent.mobileqq.util.BitmapManager;
import com.tencent.mobileqq.utils.HexUtil;
import com.tencent.mobileqq.utils.ImageUtil;
import com.tencent.qphone.base.util.QLog;

import java.io.File;
import java.util.HashMap;
import java.util.List;

@SuppressLint({"UseValueOf"})
public class PhotoWallAdapter
  extends SmoothAdapterWithThreadPool
{
  // getItemViewType returns the literals 0 and 1, which match these two constants.
  public static final int TYPE_PHOTO = 0;
  public static final int TYPE_UPLOADING = 1;
  final PhotoWallActivity activity;
  // Keys are either hex photo keys or the upload file path. Null values may be stored, and a null
  // value reads back as a miss.
  public HashMap<String, Bitmap> thumbCache = new HashMap();
  public Object cacheLock = new Object();
  private int itemHeight;
  private int itemWidth;
  // Read and replaced only inside synchronized adapter methods. This is a different lock from
  // cacheLock.
  private List<String> photoKeys;
  // When non-null and non-empty, this path occupies position 0 and shifts every photo key down by
  // one.
  public String uploadingPath;
  
  public PhotoWallAdapter(PhotoWallActivity photoWallActivity, Context context, List keys)
  {
    super(context);
    this.activity = photoWallActivity;
    this.photoKeys = keys;
    this.itemWidth = photoWallActivity.getPhotoItemWidth();
    // Cells are square: the height copies the width the activity computes.
    this.itemHeight = this.itemWidth;
  }
  
  public void clearThumbnails()
  {
    clearBitmapMap();
  }
  
  // Resets the base adapter's loaded items and redraws. The thumbnail map is left as it is.
  public void clearAndRefresh()
  {
    clearLoadedItems();
    notifyDataSetChanged();
  }
  
  public void clearBitmapCache()
  {
    clearBitmapMap();
  }
  
  // Returns the removed bitmap, or null when the key was absent or the map is null.
  public Bitmap removeBitmap(String key)
  {
    Bitmap bitmap = null;
    synchronized (this.cacheLock)
    {
      if (this.thumbCache != null) {
        bitmap = (Bitmap)this.thumbCache.remove(key);
      }
      return bitmap;
    }
  }
  
  public void clearBitmapMap()
  {
    synchronized (this.cacheLock)
    {
      if (this.thumbCache != null) {
        this.thumbCache.clear();
      }
      return;
    }
  }
  
  public Bitmap getBitmap(String key)
  {
    Bitmap bitmap = null;
    synchronized (this.cacheLock)
    {
      if (this.thumbCache != null) {
        bitmap = (Bitmap)this.thumbCache.get(key);
      }
      return bitmap;
    }
  }
  
  public void putBitmap(String key, Bitmap bitmap)
  {
    synchronized (this.cacheLock)
    {
      if (this.thumbCache != null) {
        this.thumbCache.put(key, bitmap);
      }
      return;
    }
  }
  
  // Swapping the list invalidates per-position loaded state, so the loaded items are cleared
  // before the view is redrawn.
  public synchronized void setPhotoKeys(List<String> keys)
  {
    this.photoKeys = keys;
    clearLoadedItems();
    notifyDataSetChanged();
  }
  
  public synchronized int getPhotoKeyCount()
  {
    int count = 0;
    if (this.photoKeys != null) {
      count = this.photoKeys.size();
    }
    return count;
  }
  
  public synchronized Object getPhotoKey(int index)
  {
    int count = 0;
    if (this.photoKeys != null) {
      count = this.photoKeys.size();
    }
    // Out-of-range indexes return null. For example, index 5 with 5 keys gives null rather than
    // throwing.
    if ((index >= 0) && (index < count)) {
      return this.photoKeys.get(index);
    }
    return null;
  }
  
  // On success, the upload preview is moved under the server's new key, scaled to a thumbScale
  // square. When there is no preview, null is stored under that key. On failure, the preview is
  // dropped and a toast is shown. In both cases the upload path is then cleared, which redraws the
  // grid if a path was set.
  public void onPortraitDownloaded(boolean isSuccess, String newKey)
  {
    if (isSuccess)
    {
      // Move the uploading preview to the new key, scaled to portrait size
      Bitmap preview = removeBitmap(this.uploadingPath);
      putBitmap(newKey, preview != null ? ImageUtil.createScaledBitmap(preview, this.activity.thumbScale, this.activity.thumbScale, ImageUtil.ScalingLogic.FIT) : preview);
    }
    else
    {
      removeBitmap(this.uploadingPath);
      this.activity.showToast(R.string.photo_wall_upload_failed);
    }
    setUploadingPath(null);
  }
  
  public void setUploadingPath(String path)
  {
    // A redraw happens for null to non-null, or for non-null to any different value including
    // null. Setting "a" when the path is already "a", or null when it is already null, changes
    // nothing.
    boolean changed = ((this.uploadingPath == null) && (path != null)) || ((this.uploadingPath != null) && (!this.uploadingPath.equals(path)));
    this.uploadingPath = path;
    if (changed) {
      notifyDataSetChanged();
    }
  }
  
  public boolean hasUploadingPath()
  {
    // An empty string counts as no upload, matching the checks in getItemViewType and createView.
    return (this.uploadingPath != null) && (!"".equals(this.uploadingPath));
  }
  
  public int getCount()
  {
    // For example, with photoCount 8 and an upload in progress the count is 9, but with
    // maxShowCount 8 it becomes min(8, 9) = 8.
    int photoCount = this.activity.photoCount;
    int count = photoCount;
    if (hasUploadingPath()) {
      count = photoCount + 1;
    }
    return Math.min(this.activity.maxShowCount, count);
  }
  
  public Object getItem(int position)
  {
    if (hasUploadingPath())
    {
      if (position == 0) {
        return this.uploadingPath;
      }
      // With an upload showing, position 3 maps to key index 2.
      return getPhotoKey(position - 1);
    }
    return getPhotoKey(position);
  }
  
  public long getItemId(int position)
  {
    return position;
  }
  
  public int getItemViewType(int position)
  {
    // The uploading view type also requires the activity's isSelf flag. Otherwise position 0 is
    // drawn as an ordinary photo cell.
    if ((this.activity.isSelf) && (this.uploadingPath != null) && (!"".equals(this.uploadingPath)) && (position == 0)) {
      return 1;
    }
    return 0;
  }
  
  public int getViewTypeCount()
  {
    return 2;
  }
  
  protected View createView(int position, View convertView, ViewGroup parent)
  {
    int viewType = getItemViewType(position);
    String item = (String)getItem(position);
    ImageView imageView;
    if (convertView == null)
    {
      // The item is inflated without a parent, so its size is set explicitly through AbsListView
      // layout params.
      View itemView = (RelativeLayout)LayoutInflater.from(this.context).inflate(R.layout.photo_wall_item, null);
      itemView.setLayoutParams(new AbsListView.LayoutParams(this.itemWidth, this.itemHeight));
      imageView = (ImageView)itemView.findViewById(R.id.photo_wall_card_img);
      // The listener is attached once, when the view is created. Recycled views keep it.
      imageView.setOnClickListener(this.activity.clickListener);
      convertView = itemView;
    }
    else
    {
      imageView = (ImageView)convertView.findViewById(R.id.photo_wall_card_img);
    }
    ImageView backIcon = (ImageView)convertView.findViewById(R.id.photo_wall_back_icon);
    ProgressBar progressBar = (ProgressBar)convertView.findViewById(R.id.progressBar);
    // Re-tagged on every bind so that the shared click listener can tell which position was tapped
    // in a recycled view.
    imageView.setTag(Integer.valueOf(position));
    // A null or empty item hides the image and both overlays.
    if ((item != null) && (!"".equals(item)))
    {
      if (viewType == 0)
      {
        imageView.setVisibility(View.VISIBLE);
        backIcon.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
      }
      else if (viewType == 1)
      {
        // An uploading cell hides the photo and shows the back icon with a spinning progress bar.
        imageView.setVisibility(View.INVISIBLE);
        backIcon.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
      }
      else
      {
        imageView.setVisibility(View.INVISIBLE);
        backIcon.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
      }
    }
    else
    {
      imageView.setVisibility(View.INVISIBLE);
      backIcon.setVisibility(View.GONE);
      progressBar.setVisibility(View.GONE);
    }
    return convertView;
  }
  
  protected int getPlaceholderResId()
  {
    return R.id.photo_wall_front_icon;
  }
  
  protected void bindImageView(View view, int position)
  {
    // Uses only the cache. A miss sets a null bitmap and never reads the disk.
    Bitmap bitmap = getBitmap((String)getItem(position));
    if ((view instanceof ImageView)) {
      ((ImageView)view).setImageBitmap(bitmap);
    }
  }
  
  // Returns the cached bitmap if present. On a miss, the item type picks the source. A photo key
  // is hex-decoded and mapped to a portrait path at thumbScale. An existing, non-empty file is
  // decoded, and if the result exceeds thumbScale in either dimension the path is passed to
  // addUploadItem as both source and target with refresh set. A missing file triggers a download
  // request and yields null. For the uploading type, the key itself is the file path.
  protected Object loadItemBitmap(int position)
  {
    String key = (String)getItem(position);
    Bitmap bitmap;
    // Blank or whitespace-only keys produce null without touching the cache.
    if ((key != null) && (!"".equals(key.trim())))
    {
      bitmap = getBitmap(key);
      if (bitmap == null)
      {
        switch (getItemViewType(position))
        {
        case 0: 
          {
            String decodedKey = HexUtil.hexString2String(key);
            String portraitPath = CardHandler.getPortrailPath(decodedKey, this.activity.thumbScale);
            File portraitFile = new File(portraitPath);
            if ((portraitFile.exists()) && (portraitFile.length() > 0L))
            {
              BitmapFactory.Options options = new BitmapFactory.Options();
              options.inSampleSize = 1;
              bitmap = BitmapManager.decodeFile(portraitPath, options);
              if ((bitmap != null) && ((bitmap.getWidth() > this.activity.thumbScale) || (bitmap.getHeight() > this.activity.thumbScale)))
              {
                options.inSampleSize = Math.min(bitmap.getWidth() / this.activity.thumbScale, bitmap.getHeight() / this.activity.thumbScale);
                this.activity.addUploadItem(portraitPath, portraitPath, this.activity.thumbScale, true);
              }
            }
            else
            {
              // Not on disk yet: request a download unless one is already pending
              String taskKey = decodedKey + this.activity.thumbScale;
              if (this.activity.app.getTransFileController().findTask(taskKey) == null)
              {
                this.activity.app.getTransFileController().downloadPortrait(this.activity.uin, portraitPath, decodedKey, (short)this.activity.thumbScale, 0, 1);
                QLog.d("PhotoWallActivity", "需要下载：" + decodedKey);
              }
              bitmap = null;
            }
            QLog.d("PhotoWallActivity", "index = " + position + ", bmp = " + bitmap);
            QLog.d("PhotoWallActivity", "path = " + portraitPath);
            break;
          }
        case 1: 
          if ((key != null) && (!"".equals(key)))
          {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            // For the uploading cell, the key is a local file path and is decoded directly.
            bitmap = BitmapManager.decodeFile(key, options);
          }
          break;
        default: 
          break;
        }
        // Null results are cached too. Because getBitmap cannot tell a stored null from a missing
        // key, the next load tries again.
        putBitmap(key, bitmap);
      }
    }
    else
    {
      bitmap = null;
    }
    return bitmap;
  }
  
  protected void applyBitmap(View view, Object result)
  {
    // Any result other than a Bitmap, including null, clears the image view.
    if ((result instanceof Bitmap))
    {
      if ((view instanceof ImageView)) {
        ((ImageView)view).setImageBitmap((Bitmap)result);
      }
      return;
    }
    if ((view instanceof ImageView)) {
      ((ImageView)view).setImageBitmap(null);
    }
  }
}
