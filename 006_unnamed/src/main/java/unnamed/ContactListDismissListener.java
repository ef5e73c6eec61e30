/*
 * Restores a ContactListView after its search dialog closes: drops the view's searchDialog
 * reference, moves the content back up by the given offset, shows the title bar again and plays
 * the supplied slide animation.
 */
package unnamed;

import android.view.View;
import android.content.DialogInterface;
import android.view.animation.TranslateAnimation;

import com.tencent.mobileqq.activity.phone.ContactListView;

// 搜索框关闭时恢复列表位置并显示标题栏
public class ContactListDismissListener implements DialogInterface.OnDismissListener
{
    final ContactListView listView;
    final TranslateAnimation slideAnimation;
    final int offset;

    public ContactListDismissListener(ContactListView paramContactListView, int paramInt, TranslateAnimation paramTranslateAnimation)
    {
        this.listView = paramContactListView;
        this.offset = paramInt;
        this.slideAnimation = paramTranslateAnimation;
    }

    public void onDismiss(DialogInterface paramDialogInterface)
    {
        // Clearing this reference keeps other code, such as the remark observer, from refreshing a
        // closed dialog.
        listView.searchDialog = null;
        listView.contentView.offsetTopAndBottom(-this.offset);
        listView.titleBar.setVisibility(View.VISIBLE);
        listView.contentView.startAnimation(this.slideAnimation);
    }
}
