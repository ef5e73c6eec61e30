/*
 * Puts CountryActivity back in place after its search dialog closes: the content view moves up by
 * the given offset, the title bar and search bar become visible again, and the slide animation
 * plays. Unlike the contact list's listener, it has no dialog reference to clear.
 */
package unnamed;

import android.view.View;
import android.content.DialogInterface;
import android.view.animation.TranslateAnimation;

import com.tencent.mobileqq.activity.phone.CountryActivity;

// 关闭对话框的监听器
public class CountryDismissListener implements DialogInterface.OnDismissListener
{
    final CountryActivity activity;
    final TranslateAnimation slideAnimation;
    final int offset;

    public CountryDismissListener(CountryActivity paramCountryActivity, int paramInt, TranslateAnimation paramTranslateAnimation)
    {
        this.activity = paramCountryActivity;
        this.offset = paramInt;
        this.slideAnimation = paramTranslateAnimation;
    }

    public void onDismiss(DialogInterface paramDialogInterface)
    {
        activity.contentView.offsetTopAndBottom(-this.offset);
        activity.titleBar.setVisibility(View.VISIBLE);
        activity.searchBar.setVisibility(View.VISIBLE);
        activity.contentView.startAnimation(this.slideAnimation);
    }
}
