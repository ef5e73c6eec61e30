package com.syteria.preview.view;

import com.syteria.preview.view.MultiTransformImageView;
import com.syteria.preview.view.MultiTransformImgPositionController;

public class FlingRunnable implements Runnable
{
    final MultiTransformImgPositionController controller;
    MultiTransformImageView imageView;

    public FlingRunnable(MultiTransformImgPositionController controller, MultiTransformImageView imageView)
    {
        this.controller = controller;
        this.imageView = imageView;
    }

    public void run()
    {
        if (controller.scroller.computeScrollOffset())
        {
            int currX = controller.scroller.getCurrX();
            int currY = controller.scroller.getCurrY();
            float dx = currX - controller.lastX;
            float dy = currY - controller.lastY;
            controller.lastX = currX;
            controller.lastY = currY;
            this.imageView.translateAndConstrain(dx, dy);
            this.imageView.post(this);
            return;
        }
        if (controller.flingListener != null)
            controller.flingListener.onFlingEnd();
    }
}
