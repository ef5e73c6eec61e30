/*
 * Holds a view's translation, rotation, scale and pivot values beside a Matrix and two dirty
 * flags. Scale starts at 1 and the rest at 0. The static methods let other classes read the matrix
 * and set the inverse flag; nothing here rebuilds the matrix from the values.
 */
package unnamed;

import android.graphics.Matrix;
import android.view.ViewDebug;

public class ViewTransform
{
    private final Matrix matrix = new Matrix();
    public boolean matrixDirty = false;
    private boolean inverseMatrixDirty = true;
    @ViewDebug.ExportedProperty
    public float translationX = 0.0F;
    @ViewDebug.ExportedProperty
    public float translationY = 0.0F;
    @ViewDebug.ExportedProperty
    public float rotation = 0.0F;
    @ViewDebug.ExportedProperty
    public float scaleX = 1.0F;
    @ViewDebug.ExportedProperty
    public float scaleY = 1.0F;
    @ViewDebug.ExportedProperty
    public float pivotX = 0.0F;
    @ViewDebug.ExportedProperty
    public float pivotY = 0.0F;

    public static Matrix getMatrix(ViewTransform transform)
    {
        return transform.matrix;
    }

    /**
     * Returns the value it stored, so it can be used within an expression.
     */
    public static boolean setInverseMatrixDirty(ViewTransform transform, boolean dirty)
    {
        transform.inverseMatrixDirty = dirty;
        return dirty;
    }
}
