package com.syteria.view.util.crop;

import android.graphics.Matrix;

/** Places a newly shown picture: returns the matrix (filled into matrix) that maps it into the view. */
public interface TransformImageView$InitialImageShowStrategy {
    Matrix getInitialMatrix(TransformImageView view, int imageWidth, int imageHeight, int viewWidth, int viewHeight, Matrix matrix);
}
