package unnamed;

import android.graphics.Paint;

/**
 * 线程内复用的 {@link Paint} 对象<br/>
 * 可以用来复用，提高绘画中共用 {@link Paint} 对象的效率
 */
public final class AntiAliasPaintLocal extends ThreadLocal<Paint> {
    /**
     * Each thread gets its own paint; settings one caller changes remain for the next caller.
     */
    @Override
    protected Paint initialValue() {
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
        //抗锯齿 
        paint.setAntiAlias(true);
        return paint;
    }
}
