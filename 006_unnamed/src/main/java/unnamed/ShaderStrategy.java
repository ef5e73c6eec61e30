package unnamed;

import android.graphics.Paint;
import android.graphics.Rect;

/**
 * 封装 {@link Paint} 的 {@link Shader} 供 ImageDrawable 使用
 */
public abstract class ShaderStrategy
{
    /**
     * Package-private, so only classes in this package can subclass it.
     */
    ShaderStrategy()
    {
    }

    /** 是否已经使用 shader */
    public abstract boolean usesShader();

    /** 将 Shader 设置到 Paint */
    public abstract void applyToPaint(Paint paint);

    /** 调整到目标大小 */
    public abstract void applyBounds(Rect bounds);
}
