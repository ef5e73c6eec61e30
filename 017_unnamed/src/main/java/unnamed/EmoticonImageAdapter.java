/*
 * Binds one emoticon cell: it sizes the image view by emoticon type, sets the emoticon's drawable,
 * and attaches a click listener to the cell's parent view.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tencent.image.URLDrawable;
import com.tencent.mobileqq.emoticonview.EmoticonInfo;
import com.tencent.mobileqq.emoticonview.EmoticonLinearLayout;
import com.tencent.mobileqq.emoticonview.EmoticonPagerAdapter;

public class EmoticonImageAdapter extends EmoticonLinearLayout.EmoticonAdapter
{
 final EmoticonPagerAdapter pagerAdapter;

 public EmoticonImageAdapter(EmoticonPagerAdapter emoticonpageradapter)
 {
  pagerAdapter = emoticonpageradapter;
 }

 @Override
 public void bindImageView(int i, ImageView imageview, ViewGroup viewgroup)
 {
   EmoticonInfo emoticoninfo = getEmoticonInfo(i);
   FrameLayout.LayoutParams layoutparams = (FrameLayout.LayoutParams)imageview.getLayoutParams();
   if (emoticoninfo != null)
   {
    // PIC_EMO and fav cells become picIconSize square, and emoji and system cells emojiIconSize
    // square. Any other type keeps its current size. The params must be FrameLayout.LayoutParams.
    if ((emoticoninfo.type == "PIC_EMO") || (emoticoninfo.type == "fav"))
    {
     layoutparams.width = pagerAdapter.picIconSize;
     layoutparams.height = pagerAdapter.picIconSize;
    }
    else if ((emoticoninfo.type == "emoji") || (emoticoninfo.type == "system"))
    {
     layoutparams.width = pagerAdapter.emojiIconSize;
     layoutparams.height = pagerAdapter.emojiIconSize;
    }
    if (emoticoninfo.type != null)
    {
     Drawable drawable = emoticoninfo.getDrawable(EmoticonPagerAdapter._access$000(pagerAdapter), pagerAdapter.density);
     // A URLDrawable may still be loading, so it gets a listener that sets it on the view again
     // when it finishes.
     if ((drawable instanceof URLDrawable))
     {
      ((URLDrawable)drawable).setURLDrawableListener(new EmoticonDrawableListener(this, imageview));
     }
     imageview.setImageDrawable(drawable);
    }
    else
    {
     // An info with no type only shows an image when its action is delete. Otherwise the view is
     // left as it was.
     if ("delete".equals(emoticoninfo.action)) {
      imageview.setImageResource(2130838220);
     }
    }
   }
   else
   {
    // A missing info clears the image. The cell still gets a listener, which ignores clicks while
    // its info is null.
    imageview.setImageDrawable(null);
   }
   ((View)imageview.getParent()).setOnClickListener(new EmoticonClickListener(this, emoticoninfo));
 }
}
