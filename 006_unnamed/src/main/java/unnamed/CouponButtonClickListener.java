/*
 * Click handler for a coupon screen button. When the activity's fromType is 3 it returns RESULT_OK
 * with isNeedFinish set and closes. Otherwise it opens MyCoupon for a result with request code
 * 100.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.tencent.biz.coupon.CouponActivity;
import com.tencent.biz.coupon.MyCoupon;

public class CouponButtonClickListener implements View.OnClickListener {

    final CouponActivity activity;

    public CouponButtonClickListener(CouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.fromType == 3) {
            // already added: hand the result back and close
            Intent intent = new Intent();
            intent.putExtra("isNeedFinish", true);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        } else {
            Intent iMyCoupon = new Intent(CouponActivity._access$000(activity), MyCoupon.class);
            // fromType 0 maps to a "from" extra of 1, and every other value except 3 maps to 2.
            if(activity.fromType == 0)
            {
                iMyCoupon.putExtra("from", 1);
            }
            else
            {
                iMyCoupon.putExtra("from", 2);
            }

            // source is passed as the string "2", not as an integer.
            iMyCoupon.putExtra("source", "2");

            activity.startActivityForResult(iMyCoupon, 100);
        }
    }
}
