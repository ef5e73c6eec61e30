/*
 * Shows album images as horizontally paged screens, one AlbumImageProxy child per file key, with
 * fileKeyList kept index-aligned with the children. Each move to a screen, through
 * setCurrentScreen or snapToScreen, calls loadNearbyImages. That method caches bitmaps only for
 * the current screen and its neighbours and starts downloads for their missing files.
 * loadNearbyImages dereferences app, so setApp has to be called before the list is set or a screen
 * is chosen; a null or empty uin falls back to the app's current one.
 */
package com.tencent.mobileqq.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.mobileqq.app.CardHandler;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.utils.HexUtil;

import java.io.File;
import java.util.LinkedList;

public class AlbumWorkSpace extends Workspace
{
  private QQAppInterface app;
  private Context context;
  /**
   * Index i holds the hex-encoded key of child view i; every add and remove touches both at the
   * same index.
   */
  private LinkedList<String> fileKeyList = new LinkedList<>();
  private String uin;

  public AlbumWorkSpace(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
    this.context = paramContext;
    setDrawingCacheEnabled(false);
  }

  public AlbumWorkSpace(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
    this.context = paramContext;
    setDrawingCacheEnabled(false);
  }

  public void setApp(QQAppInterface paramQQAppInterface)
  {
    this.app = paramQQAppInterface;
  }

  public void setUin(String paramString)
  {
    this.uin = paramString;
  }

  /**
   * Only entries past the old list's length get new views, so the new list is expected to start
   * with the old keys; children below the old size are kept as they are. With an old size of 3, a
   * new size of 5 and paramInt 4, proxies are built for indices 3 and 4, and both get true as the
   * last argument because each is within one of screen 4.
   */
  public void setFileKeyList(LinkedList<String> paramLinkedList, int paramInt)
  {
    if (paramLinkedList.size() - this.fileKeyList.size() > 0)
      for (int i = this.fileKeyList.size(); i < paramLinkedList.size(); i++)
      {
        String str = paramLinkedList.get(i);
        AlbumImageProxy localAlbumImageProxy = new AlbumImageProxy(this.app, this.context, str, 2130838112, Math.abs(i - paramInt) < 2);
        localAlbumImageProxy.SetMinZoom(0.5F);
        addView(localAlbumImageProxy, new FrameLayout.LayoutParams(-1, -1));
      }
    // The caller's list object itself is kept, so removeImageAt later changes that same list.
    this.fileKeyList = paramLinkedList;
    // Runs after the views exist because loading images goes through getChildAt.
    setCurrentScreen(paramInt);
  }

  /**
   * Removing index 2 of 3 images leaves size 2, equal to the index, so the screen moves to 1;
   * removing index 0 of 3 keeps screen 0, which now shows the former second image.
   */
  public void removeImageAt(int paramInt)
  {
    if ((paramInt < 0) || (paramInt >= this.fileKeyList.size()))
      return;
    this.fileKeyList.remove(paramInt);
    removeViewAt(paramInt);
    // after removing the last image, step back to the new last one
    setCurrentScreen((this.fileKeyList.size() == paramInt) && (paramInt > 0) ? paramInt - 1 : paramInt);
    postInvalidate();
  }

  /**
   * Only the first entry equal to the key is removed; an unknown key changes nothing.
   */
  public void removeImage(String paramString)
  {
    for (int i = 0; i < this.fileKeyList.size(); i++)
    {
      if (this.fileKeyList.get(i).equals(paramString))
      {
        removeImageAt(i);
        break;
      }
    }
  }

  /**
   * Throws when the list is empty, since LinkedList.get rejects an index outside its range.
   */
  public String getCurrentFileKey()
  {
    return this.fileKeyList.get(this.currentScreen);
  }

  @Override
  public void snapToScreen(int paramInt)
  {
    clearScrollState();
    // The target is clamped to the children, so 7 with 5 children becomes 4 and a negative value
    // becomes 0.
    int i = Math.max(0, Math.min(paramInt, getChildCount() - 1));
    // The old screenIndex is kept so that images are reloaded only when the screen really changes.
    int j = this.screenIndex;
    int k = i != this.currentScreen ? 1 : 0;
    if (this.screenIndex != i)
    {
      Workspace.OnScreenChangeListener localOnScreenChangeListener = getOnScreenChangeListener();
      if (localOnScreenChangeListener != null)
        localOnScreenChangeListener.onScreenChanged(i);
      this.screenIndex = i;
    }
    this.nextScreen = i;
    View localView = getFocusedChild();
    // Focus is dropped only when it sits in the screen being left.
    if ((localView != null) && (k != 0) && (localView == getChildAt(this.currentScreen)))
      localView.clearFocus();
    // The distance in pixels doubles as the duration in milliseconds: width 720, target 2 and
    // scrollX 720 give a 720-pixel scroll over 720 ms.
    int m = getWidth() * i - getScrollX();
    this.scroller.startScroll(getScrollX(), 0, m, 0, Math.abs(m));
    invalidate();
    if (j != i)
      loadNearbyImages(i);
  }

  private void loadNearbyImages(int paramInt)
  {
    // Every child up to the list size is cast to AlbumImageProxy, so the children must match the
    // list one to one.
    int i = this.fileKeyList.size();
    for (int j = 0; j < i; j++)
    {
      AlbumImageProxy localAlbumImageProxy = (AlbumImageProxy)getChildAt(j);
      // only the current screen and its direct neighbours keep a cached bitmap
      if (Math.abs(j - paramInt) <= 1)
      {
        String str2 = this.fileKeyList.get(j);
        int m = CardHandler.getAlbumBigImgScale(this.context);
        // The local path comes from the decoded key and the scale from CardHandler; the same key
        // plus scale forms the download task key checked below.
        String str3 = CardHandler.getPortrailPath(HexUtil.hexString2String(str2), m);
        File localFile = new File(str3);
        // A download starts when the file is missing, or when it is empty and no task is
        // registered under the key plus scale.
        if ((!localFile.exists()) || ((0L == localFile.length()) && (this.app.getImageDownloader().getDownloadTask(str2 + m) == null)))
        {
          try
          {
            // The resolved uin is stored, so later downloads reuse it.
            this.uin = (this.uin != null) && (!"".equals(this.uin)) ? this.uin : this.app.getCurrentUin();
            String str4 = HexUtil.hexString2String(str2);
            this.app.getImageDownloader().downloadImage(this.uin, str3, str4, (short)m, 0, 1);
          }
          catch (Exception localException)
          {
            localException.printStackTrace();
            // A file left behind by a failed start is deleted, so the next visit finds it missing
            // and downloads again.
            if (localFile.exists())
              localFile.delete();
          }
        }
        localAlbumImageProxy.setCacheImageBmp(true);
        // Neighbours are zoomed back to 1.0 so they show unzoomed when swiped in; the current
        // screen keeps its zoom.
        if ((j != paramInt) && (localAlbumImageProxy.getScale() != 1.0F))
          localAlbumImageProxy.zoomTo(1.0F);
      }
      else
      {
        // Screens two or more away release their cached bitmap.
        localAlbumImageProxy.setCacheImageBmp(false);
      }
    }
  }

  @Override
  public void setCurrentScreen(int paramInt)
  {
    super.setCurrentScreen(paramInt);
    // Images follow the new screen: with screen 3, children 2 to 4 keep bitmaps.
    loadNearbyImages(paramInt);
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent paramMotionEvent)
  {
    boolean bool1 = true;
    // Action 0 is ACTION_DOWN: the touch point is recorded in the shared touch fields, and the
    // workspace intercepts the gesture from its start unless a handleTouch call on the current
    // child returns true.
    if (paramMotionEvent.getAction() == 0)
    {
      this.touchX = paramMotionEvent.getX();
      this.touchY = paramMotionEvent.getY();
      this.isTouching = bool1;
      this.touchMode = 1;
      View localView = getChildAt(this.screenIndex);
      // The second handleTouch call runs only when the first returns false; either returning true
      // leaves the event to the child.
      if ((this.touchMode == 0) || (handleTouch(localView, true, paramMotionEvent)) || (handleTouch(localView, false, paramMotionEvent)))
        bool1 = false;
    }
    else
    {
      // Moves and ups are decided by Workspace.
      bool1 = super.onInterceptTouchEvent(paramMotionEvent);
    }
    return bool1;
  }

  /**
   * paramString is compared with the decoded key, not the hex form. Only screens within one of the
   * current one are checked, since only they keep cached bitmaps; each match gets its bitmap cache
   * re-enabled and a redraw posted.
   */
  public void refreshImageCache(String paramString)
  {
    for (int i = this.currentScreen - 1; i <= this.currentScreen + 1; i++)
    {
      if ((i >= 0) && (i < this.fileKeyList.size()) && (paramString.equals(HexUtil.hexString2String(this.fileKeyList.get(i)))))
      {
        AlbumImageProxy localAlbumImageProxy = (AlbumImageProxy)getChildAt(i);
        localAlbumImageProxy.setCacheImageBmp(true);
        localAlbumImageProxy.postInvalidate();
      }
    }
  }
}
