/*
 * Holds an image's translation, rotation, scale and pivot values next to a Matrix and two flags.
 * The static helpers return that matrix and set the dirty flag.
 */
package unnamed;

import android.graphics.Matrix;
import android.view.ViewDebug;

public class ImageTransform
{
    /**结果矩阵*/
    private final Matrix matrix = new Matrix();
    
    /**矩阵标识*/
    public boolean changed = false;
    
    /**矩阵是否需要重新计算*/
    private boolean matrixDirty = true;

    @ViewDebug.ExportedProperty
    public float translateX = 0.0F;

    @ViewDebug.ExportedProperty
    public float translateY = 0.0F;

    @ViewDebug.ExportedProperty
    public float rotation = 0.0F;

    /**
     * Both scale values start at 1, so a new transform does not scale.
     */
    @ViewDebug.ExportedProperty
    public float scaleX = 1.0F;

    @ViewDebug.ExportedProperty
    public float scaleY = 1.0F;

    @ViewDebug.ExportedProperty
    public float pivotX = 0.0F;

    @ViewDebug.ExportedProperty
    public float pivotY = 0.0F;

    public static Matrix getMatrix(ImageTransform transform)
    {
        return transform.matrix;
    }

    /**
     * Returns the value it was given, so the call can be used inside an expression.
     */
    public static boolean setMatrixDirty(ImageTransform transform, boolean dirty)
    {
        transform.matrixDirty = dirty;
        return dirty;
    }
}
