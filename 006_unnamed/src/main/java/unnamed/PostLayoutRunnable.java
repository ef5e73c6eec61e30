/*
 * Places the two spacer views below an anchor view. Both share a y 6dp above the anchor's bottom
 * edge; the left one sits at margin plus 1dp and the right one at screen width minus margin minus
 * 3.5dp. Their height is zero while cards are expanded, otherwise the space from y down to
 * maxHeight plus 7dp.
 */
package unnamed;

import android.view.View;
import android.widget.AbsoluteLayout;

import com.tencent.biz.coupon.MyCoupon;

// 布局更新可运行任务
public class PostLayoutRunnable implements Runnable {
    final MyCoupon coupon;
    final int maxHeight;
    final View anchor;
    final int top;

    public PostLayoutRunnable(MyCoupon coupon, int top, View anchor, int maxHeight) {
        this.coupon = coupon;
        this.top = top;
        this.anchor = anchor;
        this.maxHeight = maxHeight;
    }

    @Override
    public void run() {
        AbsoluteLayout.LayoutParams lp1 = (AbsoluteLayout.LayoutParams) this.coupon.spacerLeft.getLayoutParams();
        AbsoluteLayout.LayoutParams lp2 = (AbsoluteLayout.LayoutParams) this.coupon.spacerRight.getLayoutParams();
        // 计算卡片位置
        lp1.x = (int) (this.coupon.margin + 1.0f * this.coupon.density);
        // y sits 6dp above the anchor's bottom. E.g. top 100, height 50, density 2 gives 138. It
        // is also kept in lastIndex.
        this.coupon.lastIndex = (int) (this.top - 6.0f * this.coupon.density + this.anchor.getHeight());
        lp1.y = this.coupon.lastIndex;
        lp2.y = lp1.y;
        // 根据展开状态设置卡片容器高度
        if (this.coupon.expanded) {
            lp1.height = 0;
            lp2.height = 0;
        } else {
            // Clamped at zero; e.g. maxHeight 400, y 138, density 2 gives 400 - 138 + 14 = 276,
            // while a y beyond maxHeight plus 7dp gives 0.
            lp1.height = Math.max((int) (this.maxHeight - lp1.y + 7.0f * this.coupon.density), 0);
            lp2.height = lp1.height;
        }
        this.coupon.spacerLeft.setLayoutParams(lp1);
        // 更新右侧视图的水平位置
        lp2.x = (int) (this.coupon.screenWidth - this.coupon.margin - 3.5 * this.coupon.density);
        this.coupon.spacerRight.setLayoutParams(lp2);
    }
}
