/*
 * Copies each sensor reading into the activity: the first two axis values go to startY and touchY,
 * and the third, shifted down by 10 and clamped, into scrollOffset.
 */
package unnamed;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import com.tencent.biz.coupon.MyCoupon;

// 传感器变化监听器，处理重力感应效果
public class SensorChangeListener implements SensorEventListener {
    final MyCoupon coupon;

    public SensorChangeListener(MyCoupon coupon) {
        this.coupon = coupon;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        // 传感器精度变化，不执行任何操作
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // 记录传感器三个轴向的数值，第三轴限制在 [-5, 0] 区间
        this.coupon.startY = event.values[0];
        this.coupon.touchY = event.values[1];
        // Shift then clamp; e.g. a reading of 9.8 gives -0.2, 3 gives -7 and is clamped to -5, and
        // 12 gives 2 and is clamped to 0.
        this.coupon.scrollOffset = Math.max(-5.0f, Math.min(0.0f, event.values[2] - 10.0f));

        if (!this.coupon.expanded && !this.coupon.spread) {
            if (this.coupon.loaded) {
            }
        }
    }
}
