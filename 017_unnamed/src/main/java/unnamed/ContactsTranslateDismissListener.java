package unnamed;

import android.content.DialogInterface;
import android.view.View;
import android.view.animation.TranslateAnimation;

import com.tencent.mobileqq.activity.Contacts;

public class ContactsTranslateDismissListener implements DialogInterface.OnDismissListener {

    final Contacts contacts;
    int offset;
    TranslateAnimation animation;

    public ContactsTranslateDismissListener(Contacts contacts, int offset, TranslateAnimation animation) {
        this.contacts = contacts;
        this.offset = offset;
        this.animation = animation;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Shifts the search bar by -offset, the opposite of ContactsOffsetAnimationListener for the same
        // value. It then shows the title bar and starts the animation.
        contacts.searchBarLayout.offsetTopAndBottom(-offset);
        contacts.topBarLayout.setVisibility(View.VISIBLE);
        contacts.searchBarLayout.startAnimation(animation);
    }
}
