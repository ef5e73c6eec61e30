/*
 * Supplies the starting transform for the crop view. It fixes the zoom range, then builds a
 * scale-then-translate matrix by reusing the matrix passed in.
 */
package com.syteria.ui.cover;

import android.graphics.Matrix;

import com.syteria.view.util.crop.TransformImageView;
import com.syteria.view.util.crop.TransformImageView$InitialImageShowStrategy;

public class QZonePhotoCropActivity$CropShowStrategy
        implements TransformImageView$InitialImageShowStrategy {
    // Scales the shorter image side to the view width and centres the image
    @Override
    public Matrix getInitialMatrix(TransformImageView view, int imageWidth, int imageHeight, int viewWidth, int viewHeight, Matrix matrix) {
        float scale;
        // The zoom range is 1x to 4x, and it is set on the view before the matrix is built.
        view.setZoomLimit(1.0F, 4.0F);
        if (imageHeight > imageWidth) {
            scale = viewWidth / (float) imageWidth;
        } else {
            // When the image is landscape or square, the scaled width can overflow the view. For
            // example, a 2000x1000 image in a 500-wide view gets scale 0.5, width 1000 and x
            // offset (500-1000)/2 = -250, which centres the overflow.
            scale = viewWidth / (float) imageHeight;
        }
        matrix.reset();
        matrix.postScale(scale, scale);
        // For a 1000x2000 image in a 500x800 view, the scale is 0.5 and the scaled height of 1000
        // exceeds 800. The image is then pinned to the top and centred only horizontally.
        if (imageHeight * scale > viewHeight) {
            matrix.postTranslate((viewWidth - imageWidth * scale) / 2.0F, 0.0F);
        } else {
            matrix.postTranslate((viewWidth - imageWidth * scale) / 2.0F, (viewHeight - imageHeight * scale) / 2.0F);
        }
        return matrix;
    }
}
