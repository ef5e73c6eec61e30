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

/**
 * Photo wall grid. During an upload, its path takes position 0 and every photo key shifts down by
 * one. All thumbnail cache access goes through cacheLock.
 */
@SuppressLint({"UseValueOf"})
public class PhotoWallAdapter
  extends SmoothAdapterWithThreadPool
{
  public static final int TYPE_PHOTO = 0;
  public static final int TYPE_UPLOADING = 1;
  final PhotoWallActivity activity;
  public HashMap<String, Bitmap> thumbCache = new HashMap();
  public Object cacheLock = new Object();
  private int itemHeight;
  private int itemWidth;
  private List<String> photoKeys;
  public String uploadingPath;
  
  // Cells are square, with the side taken from getItemSize.
  public PhotoWallAdapter(PhotoWallActivity paramPhotoWallActivity, Context paramContext, List paramList)
  {
    super(paramContext);
    this.activity = paramPhotoWallActivity;
    this.photoKeys = paramList;
    this.itemWidth = paramPhotoWallActivity.getPhotoItemWidth();
    this.itemHeight = this.itemWidth;
  }
  
  public void clearThumbnails()
  {
    clearBitmapMap();
  }
  
  public void clearAndRefresh()
  {
    clearLoadedItems();
    notifyDataSetChanged();
  }
  
  public void clearBitmapCache()
  {
    clearBitmapMap();
  }
  
  public Bitmap removeBitmap(String paramString)
  {
    Bitmap localBitmap = null;
    synchronized (this.cacheLock)
    {
      if (this.thumbCache != null) {
        localBitmap = (Bitmap)this.thumbCache.remove(paramString);
      }
      return localBitmap;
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
  
  public Bitmap getBitmap(String paramString)
  {
    Bitmap localBitmap = null;
    synchronized (this.cacheLock)
    {
      if (this.thumbCache != null) {
        localBitmap = (Bitmap)this.thumbCache.get(paramString);
      }
      return localBitmap;
    }
  }
  
  public void putBitmap(String paramString, Bitmap paramBitmap)
  {
    synchronized (this.cacheLock)
    {
      if (this.thumbCache != null) {
        this.thumbCache.put(paramString, paramBitmap);
      }
      return;
    }
  }
  
  // Replacing the keys discards loaded items, so bitmaps are not bound to positions that have
  // shifted.
  public synchronized void setPhotoKeys(List<String> paramList)
  {
    this.photoKeys = paramList;
    clearLoadedItems();
    notifyDataSetChanged();
  }
  
  public synchronized int getPhotoKeyCount()
  {
    int i = 0;
    if (this.photoKeys != null) {
      i = this.photoKeys.size();
    }
    return i;
  }
  
  // A missing list or an out-of-range index returns null instead of throwing.
  public synchronized Object getPhotoKey(int paramInt)
  {
    int i = 0;
    if (this.photoKeys != null) {
      i = this.photoKeys.size();
    }
    if ((paramInt >= 0) && (paramInt < i)) {
      return this.photoKeys.get(paramInt);
    }
    return null;
  }
  
  // On failure the preview is dropped and a toast is shown. In both branches the uploading slot is
  // cleared afterwards.
  public void onPortraitDownloaded(boolean paramBoolean, String paramString)
  {
    if (paramBoolean)
    {
      // Move the uploading preview to the new key, scaled to portrait size
      Bitmap localBitmap = removeBitmap(this.uploadingPath);
      putBitmap(paramString, localBitmap != null ? ImageUtil.createScaledBitmap(localBitmap, this.activity.thumbScale, this.activity.thumbScale, ImageUtil.ScalingLogic.FIT) : localBitmap);
    }
    else
    {
      removeBitmap(this.uploadingPath);
      this.activity.showToast(R.string.photo_wall_upload_failed);
    }
    setUploadingPath(null);
  }
  
  public void setUploadingPath(String paramString)
  {
    // Notifies only when the path really changes. Setting the same path twice does not refresh the
    // grid.
    boolean bool = ((this.uploadingPath == null) && (paramString != null)) || ((this.uploadingPath != null) && (!this.uploadingPath.equals(paramString)));
    this.uploadingPath = paramString;
    if (bool) {
      notifyDataSetChanged();
    }
  }
  
  public boolean hasUploadingPath()
  {
    // An empty string counts as no upload.
    return (this.uploadingPath != null) && (!"".equals(this.uploadingPath));
  }
  
  // The count is album photos plus an uploading slot, capped at maxPhotoCount. For example, 9
  // photos while uploading with a cap of 9 gives 9, so the last photo drops out.
  public int getCount()
  {
    int j = this.activity.photoCount;
    int i = j;
    if (hasUploadingPath()) {
      i = j + 1;
    }
    return Math.min(this.activity.maxShowCount, i);
  }
  
  public Object getItem(int paramInt)
  {
    if (hasUploadingPath())
    {
      if (paramInt == 0) {
        return this.uploadingPath;
      }
      return getPhotoKey(paramInt - 1);
    }
    return getPhotoKey(paramInt);
  }
  
  public long getItemId(int paramInt)
  {
    return paramInt;
  }
  
  // The uploading type also requires activity.showUploading. Otherwise position 0 is drawn as a
  // photo cell.
  public int getItemViewType(int paramInt)
  {
    if ((this.activity.isSelf) && (this.uploadingPath != null) && (!"".equals(this.uploadingPath)) && (paramInt == 0)) {
      return 1;
    }
    return 0;
  }
  
  // Must stay 2 to cover TYPE_PHOTO and TYPE_UPLOADING, or recycled views could be handed to the
  // wrong type.
  public int getViewTypeCount()
  {
    return 2;
  }
  
  protected View createView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    int i = getItemViewType(paramInt);
    String localObject = (String)getItem(paramInt);
    ImageView localImageView1;
    if (paramView == null)
    {
      View localView = (RelativeLayout)LayoutInflater.from(this.context).inflate(R.layout.photo_wall_item, null);
      localView.setLayoutParams(new AbsListView.LayoutParams(this.itemWidth, this.itemHeight));
      localImageView1 = (ImageView)localView.findViewById(R.id.photo_wall_card_img);
      // The listener is set only on inflation. The position tag below is refreshed on every bind.
      localImageView1.setOnClickListener(this.activity.clickListener);
      paramView = localView;
    }
    else
    {
      localImageView1 = (ImageView)paramView.findViewById(R.id.photo_wall_card_img);
    }
    ImageView localImageView2 = (ImageView)paramView.findViewById(R.id.photo_wall_back_icon);
    ProgressBar localProgressBar = (ProgressBar)paramView.findViewById(R.id.progressBar);
    localImageView1.setTag(Integer.valueOf(paramInt));
    // A null or empty item hides the image with INVISIBLE, which keeps its space, and hides the
    // overlay and progress bar with GONE.
    if ((localObject != null) && (!"".equals(localObject)))
    {
      if (i == 0)
      {
        localImageView1.setVisibility(View.VISIBLE);
        localImageView2.setVisibility(View.GONE);
        localProgressBar.setVisibility(View.GONE);
      }
      else if (i == 1)
      {
        // The uploading cell keeps the thumbnail's space but shows the overlay and progress bar.
        localImageView1.setVisibility(View.INVISIBLE);
        localImageView2.setVisibility(View.VISIBLE);
        localProgressBar.setVisibility(View.VISIBLE);
      }
      else
      {
        localImageView1.setVisibility(View.INVISIBLE);
        localImageView2.setVisibility(View.GONE);
        localProgressBar.setVisibility(View.GONE);
      }
    }
    else
    {
      localImageView1.setVisibility(View.INVISIBLE);
      localImageView2.setVisibility(View.GONE);
      localProgressBar.setVisibility(View.GONE);
    }
    return paramView;
  }
  
  protected int getPlaceholderResId()
  {
    return R.id.photo_wall_front_icon;
  }
  
  protected void bindImageView(View paramView, int paramInt)
  {
    Bitmap localBitmap = getBitmap((String)getItem(paramInt));
    if ((paramView instanceof ImageView)) {
      ((ImageView)paramView).setImageBitmap(localBitmap);
    }
  }
  
  protected Object loadItemBitmap(int paramInt)
  {
    String str = (String)getItem(paramInt);
    Bitmap localBitmap;
    // Blank keys load nothing. A cached bitmap is returned without touching the disk.
    if ((str != null) && (!"".equals(str.trim())))
    {
      localBitmap = getBitmap(str);
      if (localBitmap == null)
      {
        switch (getItemViewType(paramInt))
        {
        case 0: 
          {
            // Keys are hex strings. The decoded form names the portrait file at portraitSize.
            String str1 = HexUtil.hexString2String(str);
            String localObject2 = CardHandler.getPortrailPath(str1, this.activity.thumbScale);
            File localFile = new File(localObject2);
            if ((localFile.exists()) && (localFile.length() > 0L))
            {
              BitmapFactory.Options localOptions = new BitmapFactory.Options();
              localOptions.inSampleSize = 1;
              localBitmap = BitmapManager.decodeFile(localObject2, localOptions);
              // An oversized file is recompressed in place to portraitSize. The bitmap decoded now
              // is still returned at full size.
              if ((localBitmap != null) && ((localBitmap.getWidth() > this.activity.thumbScale) || (localBitmap.getHeight() > this.activity.thumbScale)))
              {
                localOptions.inSampleSize = Math.min(localBitmap.getWidth() / this.activity.thumbScale, localBitmap.getHeight() / this.activity.thumbScale);
                this.activity.addUploadItem(localObject2, localObject2, this.activity.thumbScale, true);
              }
            }
            else
            {
              // Not on disk yet: request a download unless one is already pending
              String str2 = str1 + this.activity.thumbScale;
              if (this.activity.app.getTransFileController().findTask(str2) == null)
              {
                this.activity.app.getTransFileController().downloadPortrait(this.activity.uin, localObject2, str1, (short)this.activity.thumbScale, 0, 1);
                QLog.d("PhotoWallActivity", "需要下载：" + str1);
              }
              localBitmap = null;
            }
            QLog.d("PhotoWallActivity", "index = " + paramInt + ", bmp = " + localBitmap);
            QLog.d("PhotoWallActivity", "path = " + localObject2);
            break;
          }
        case 1: 
          // The uploading item is a local file path, decoded at full resolution.
          if ((str != null) && (!"".equals(str)))
          {
            BitmapFactory.Options localOptions = new BitmapFactory.Options();
            localOptions.inSampleSize = 1;
            localBitmap = BitmapManager.decodeFile(str, localOptions);
          }
          break;
        default: 
          break;
        }
        // Null results are stored too. getBitmap cannot tell them from a miss, so the next load
        // tries again.
        putBitmap(str, localBitmap);
      }
    }
    else
    {
      localBitmap = null;
    }
    return localBitmap;
  }
  
  // Any non-Bitmap result clears the image, so a recycled cell does not keep showing an earlier
  // photo.
  protected void applyBitmap(View paramView, Object paramObject)
  {
    if ((paramObject instanceof Bitmap))
    {
      if ((paramView instanceof ImageView)) {
        ((ImageView)paramView).setImageBitmap((Bitmap)paramObject);
      }
      return;
    }
    if ((paramView instanceof ImageView)) {
      ((ImageView)paramView).setImageBitmap(null);
    }
  }
}
