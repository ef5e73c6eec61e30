/*
 * Shows a percentage as a translucent dark fill rising inside a circle whose diameter is the
 * view's width, with the number drawn in the centre. On each pass, onDraw advances a small wave
 * offset and rebuilds the filled path at the height given by mPercent. It then clips the path to
 * the circle inside a saved layer and schedules another draw about 16 ms later. Because the view
 * redraws itself continuously, setPercent only has to store the value.
 */
package com.syteria.commoncode.module.livevideo.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Region;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.mobileqq.utils.ViewUtils;

public class WaveLoadingProgressBar extends View{
    private Path mPath;
    private Paint mPaint;
    private Paint mTextPaint;
    // 波动x
    private int x;
    // 波动y
    private int y;
    // 控件的宽
    private int mWidth;
    // 控件的高
    private int mHeight;
    // 当前上升的百分比
    private int mPercent;
    //当前波浪的状态
    private boolean isLeft;

    public WaveLoadingProgressBar(Context context) {
        this(context, null);
    }

    public WaveLoadingProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public WaveLoadingProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        //关闭硬件加速，使用软件绘制
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        mPaint = new Paint();
        mPaint.setStrokeWidth(10);
        mPath = new Path();
        //抗锯齿
        mPaint.setAntiAlias(true);
        mPaint.setColor(Color.parseColor("#b2000000"));

        mTextPaint = new Paint();
        mTextPaint.setAntiAlias(true);
    }



    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int width = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // Only EXACTLY sizes are taken; otherwise the previous value (0 at first) is kept and
        // reported.
        if (widthMode == MeasureSpec.EXACTLY)
            mWidth = width;
        if (heightMode == MeasureSpec.EXACTLY)
            mHeight = height;
        y = mHeight;
        setMeasuredDimension(mWidth, mHeight);
    }


    private static final int LAYER_FLAGS= Canvas.MATRIX_SAVE_FLAG |
            Canvas.CLIP_SAVE_FLAG
            | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG
            | Canvas.FULL_COLOR_LAYER_SAVE_FLAG
            | Canvas.CLIP_TO_LAYER_SAVE_FLAG;

    @Override
    protected void onDraw(Canvas canvas) {
        // x在0到10之间来回摆动
        if(x>10){
            isLeft = true;
        } else if(x<0){
            isLeft = false;
        }
        if(isLeft){
            x--;
        } else {
            x++;
        }
        //清楚上次绘制的path
        mPath.reset();
        //根据百分比计算y
        y = (int) ((1 - mPercent / 100f) * mHeight);
        //将path的画笔移动到波浪的左上角
        mPath.moveTo(0, y);
        //贝塞尔曲线
        mPath.cubicTo(20 + 2*x , y + 10, 20 + 2*x, y - 10, mWidth, y);
        mPath.lineTo(mWidth, mHeight);
        mPath.lineTo(0, mHeight);
        mPath.close();

        // The clip is made inside a saved layer so that restore() removes it and the text below is
        // drawn without it.
        canvas.saveLayer(0, 0, mWidth, mHeight, null, LAYER_FLAGS);

        //画布裁剪,设置成圆形
        Path clipPath = new Path();
        clipPath.addCircle(mWidth / 2, mHeight / 2, mWidth / 2, Path.Direction.CW);
        clipPath.close();
        canvas.clipPath(clipPath, Region.Op.INTERSECT);

        canvas.drawPath(mPath, mPaint);

        canvas.restore();

        //此时的百分比值
        String msg = mPercent + "%";
        mTextPaint.setColor(Color.parseColor("#FFFFFF"));
        mTextPaint.setTextSize(ViewUtils.dpToPx(12));
        float textWidth = mTextPaint.measureText(msg);
        float textStartX = mWidth / 2 - (textWidth / 2.0f);
        // The baseline sits a fixed 12 px below the centre regardless of density, while the text
        // size is scaled from dp.
        int textStartY = mHeight / 2 + 12;
        canvas.drawText(msg, textStartX, textStartY, mTextPaint);

        // Requesting the next frame here keeps the wave moving and picks up new setPercent values
        // without any invalidate call.
        postInvalidateDelayed(16);

    }

    /**
     * Stored only; the self-scheduled redraw shows it within about one frame.
     */
    public void setPercent(int percent){
        mPercent = percent;
    }
}
