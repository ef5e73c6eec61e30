/*
 * Computes where an image of a given size should be drawn inside a viewport, and the visible
 * rectangle of a view's padded content area. computeFitRect gets a scale from computeScale, may
 * override it for very tall images, and then positions the scaled rectangle. getViewRect builds
 * the padded rectangle and relies on isVisibleInParent to map it in place.
 */
package unnamed;

import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.activity.aio.photo.AIOImageData;
import com.tencent.widget.Gallery;

public class ImageRectUtils
{
  public static Rect computeFitRect(int paramInt1, int paramInt2, int paramInt3, int paramInt4, Object paramObject)
  {
    return computeFitRect(paramInt1, paramInt2, paramInt3, paramInt4, true, paramObject);
  }
  
  /**
   * The arguments are image width and height, then viewport width and height. With paramBoolean
   * false, a scale above 1 is not applied, so the image is never enlarged.
   */
  public static Rect computeFitRect(int paramInt1, int paramInt2, int paramInt3, int paramInt4, boolean paramBoolean, Object paramObject)
  {
    float f = computeScale(paramInt1, paramInt2, paramInt3, paramInt4);
    // 17 centers the image, 49 pins a long image to the top
    int i = 17;
    // An image counts as long when its height is at least three times its width. It must also
    // exceed the viewport in some dimension and reach the configured threshold on some side.
    int j = paramInt2 >= paramInt1 * 3 ? 1 : 0;
    if ((j != 0) && ((paramInt1 > paramInt3) || (paramInt2 > paramInt4)) && ((paramInt1 >= ImageSizeConfig.longImageThreshold) || (paramInt2 >= ImageSizeConfig.longImageThreshold)))
    {
      i = 49;
      f = Math.min((float)paramInt3 / paramInt1, Gallery.maxLongImageScale);
    }
    if ((paramBoolean) || (!(f > 1.0F)))
    {
      paramInt1 = (int)(paramInt1 * f);
      paramInt2 = (int)(paramInt2 * f);
    }
    Rect localRect = new Rect(0, 0, paramInt1, paramInt2);
    if (i == 49)
    {
      localRect.offset((paramInt3 - paramInt1) / 2, 0);
    }
    else if (i == 17)
    {
      localRect.offset((paramInt3 - paramInt1) / 2, (paramInt4 - paramInt2) / 2);
      if ((paramObject != null) && ((paramObject instanceof AIOImageData)))
      {
        AIOImageData localAIOImageData = (AIOImageData)paramObject;
        if ((localAIOImageData.caption != null) && (localAIOImageData.caption.length() != 0) && (!localAIOImageData.caption.equals("null"))) {
          // A centered AIOImageData with a real caption is lifted by 15 dp times the scale. This
          // applies only when the caption is non-empty and not the literal string "null".
          localRect.offset(0, (int)(-15.0F * BaseApplicationImpl.sApplication.getResources().getDisplayMetrics().density * f));
        }
      }
    }
    return localRect;
  }
  
  public static float computeScale(int paramInt1, int paramInt2, int paramInt3, int paramInt4)
  {
    float f = 1.0F;
    // Any non-positive dimension leaves the scale at 1.
    if ((paramInt1 > 0) && (paramInt2 > 0) && (paramInt3 > 0) && (paramInt4 > 0))
    {
      // Example: a 2160x1000 image in a 1080x1920 view fails this test (1000 < 3840) and reaches
      // the later width-fit branch, giving 0.5.
      if ((paramInt1 >= paramInt3) && (paramInt2 >= paramInt4 * paramInt1 / paramInt3))
      {
        f = (float)paramInt3 / paramInt1;
      }
      else if ((paramInt1 >= paramInt3) || (paramInt2 < paramInt4))
      {
        if ((paramInt1 >= paramInt3) && (paramInt2 < paramInt4 * paramInt1 / paramInt3))
        {
          f = (float)paramInt3 / paramInt1;
        }
        else if ((paramInt1 <= paramInt3) && (paramInt2 <= paramInt4))
        {
          // The integer division floors the ratio. For example, an 800x600 image in a 1080x1920
          // view gives 1080/800 = 1, and 1920 > 600, so the scale becomes 1.35. A 400x300 image
          // fails the half-width test and stays at 1.
          if ((paramInt1 < paramInt3) && (paramInt1 > paramInt3 / 2) && (paramInt4 > paramInt3 / paramInt1 * paramInt2)) {
            f = (float)paramInt3 / paramInt1;
          }
        }
        else
        {
          f = Math.min((float)paramInt4 / paramInt2, (float)paramInt3 / paramInt1);
        }
      }
    }
    return f;
  }
  
  public static Rect getViewRect(View paramView)
  {
    Rect localRect = new Rect(paramView.getPaddingLeft(), paramView.getPaddingTop(), paramView.getWidth() - paramView.getPaddingRight(), paramView.getHeight() - paramView.getPaddingBottom());
    // The rect is shifted back by half of the total padding. isVisibleInParent then shifts it
    // forward by the same amount before mapping it through the parent.
    localRect.offset(-(paramView.getWidth() - localRect.width()) / 2, -(paramView.getHeight() - localRect.height()) / 2);
    // The boolean result is ignored; only the in-place change to localRect matters here.
    isVisibleInParent(paramView, localRect);
    return localRect;
  }
  
  public static boolean isVisibleInParent(View paramView, Rect paramRect)
  {
    int i = paramView.getWidth();
    int j = paramView.getHeight();
    ViewGroup localViewGroup = (ViewGroup)paramView.getParent();
    Point localPoint = new Point();
    boolean bool;
    // A view with no size is reported as not visible, and the rect is left untouched.
    if ((i > 0) && (j > 0))
    {
      Rect localRect = paramRect;
      if (paramRect == null)
      {
        paramRect = new Rect();
        localRect = paramRect;
        paramRect.set(0, 0, i, j);
      }
      // The offset starts at the negated scroll so the parent's mapping accounts for the view's
      // scrolled content.
      localPoint.set(-paramView.getScrollX(), -paramView.getScrollY());
      localRect.offset((i - localRect.width()) / 2, (j - localRect.height()) / 2);
      bool = true;
      // Without a parent, the view counts as visible and the rect stays in the view's own
      // coordinates.
      if (localViewGroup != null) {
        bool = localViewGroup.getChildVisibleRect(paramView, localRect, localPoint);
      }
    }
    else
    {
      bool = false;
    }
    return bool;
  }
}
