/*
 * Handles a tap on a book item. It stores the matching book in selectedBook, plays an animation on
 * the tapped item's root view and then refreshes both adapters. The adapter item at the tapped
 * position is an Integer index into bookList, not the book itself. The shared animationListener is
 * given target message 36 before it is attached to the animation.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;
import android.widget.AdapterView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.UserguideActivity;
import com.tencent.mobileqq.activity.UserguideActivity$GuideAdapter;
import com.tencent.mobileqq.activity.UserguideActivity$GuideBook;

public class UserguideBookPageClickListener implements
        AdapterView.OnItemClickListener {

    final UserguideActivity activity;

    final UserguideActivity$GuideAdapter adapter;
    final UserguideActivity$GuideAdapter secondAdapter;

    public UserguideBookPageClickListener(final UserguideActivity userguideActivity,
            final UserguideActivity$GuideAdapter guideAdapter,
            final UserguideActivity$GuideAdapter guideAdapter2) {
        activity = userguideActivity;
        adapter = guideAdapter;
        secondAdapter = guideAdapter2;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent,
            final View view, final int position, final long id) {
        // A null entry at that index in bookList leaves selectedBook null, and the branch below is
        // then skipped, so nothing animates or refreshes.
        activity.selectedBook = (UserguideActivity$GuideBook) activity.bookList.get((Integer) parent
                .getAdapter().getItem(position));
        if (activity.selectedBook != null) {
            final View v = view.findViewById(R.id.root);
            final Animation mAnimationTrans = activity.createAnimation(23);
            activity.animationListener.setTargetMessage(36);
            mAnimationTrans.setAnimationListener(activity.animationListener);
            v.startAnimation(mAnimationTrans);
            adapter.notifyDataSetChanged();
            secondAdapter.notifyDataSetChanged();
        }
    }
}
