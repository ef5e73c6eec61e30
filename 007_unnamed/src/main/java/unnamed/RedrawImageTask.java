/*
 * Passes the view's current drawable back to setImageDrawable, so whatever that method does on a
 * set is repeated with the same drawable.
 */
package unnamed;

import com.tencent.mobileqq.troop.ablum.preview.MultiTransformImageView;

/**
 * 重绘图片
 */
public class RedrawImageTask implements Runnable
{

    final MultiTransformImageView view;
    
    public RedrawImageTask(MultiTransformImageView multitransformimageview)
    {
    	view = multitransformimageview;
    }

    /**
     * 设置Drawable
     */
    public void run()
    {
    	view.setImageDrawable(view.getDrawable());
    }
}
