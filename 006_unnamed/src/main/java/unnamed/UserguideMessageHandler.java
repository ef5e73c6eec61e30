/*
 * Runs the user guide's screens as a message-driven sequence on this handler's thread, keeping its
 * state on the owning activity: pages, panels, the chosen book and friend, the friend list and
 * mViewIndex. A step with a follow-up stores the next message code in activity.animationListener
 * before starting its animation. The main path is 16 for the figure, then 17 → 18 → 33 through the
 * book list, 36 → 37 → 49 → 50 → 51 once a book is chosen, 52 → 53 → 65 once a friend is chosen,
 * and 1025 → 85 → 80 → 86 → 87 for the closing animation that finishes the activity. Messages 768
 * and 0x200 refresh book and friend rows, 83 and 84 step back one page, and 0x201 opens the input
 * page when no friend can be picked. mViewIndex is 1 on the book page, 2 on the friend page and 3
 * on the input page, and 0x200 reads it.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.UserguideActivity;
import com.tencent.mobileqq.activity.UserguideActivity$GuideAdapter;
import com.tencent.mobileqq.activity.UserguideActivity$GuideBook;
import com.tencent.mobileqq.widget.GuideEndChars;
import com.tencent.mobileqq.widget.Rotate3dAnimation;
import com.tencent.qphone.base.util.QLog;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * Drives the user guide as a chain of steps keyed by msg.what. Most steps first call
 * setNextMessage with the step to run once the animation ends, then set activity.animationListener as the
 * listener, then start the animation. Steps that set no next message leave the chain waiting for a
 * message sent from elsewhere.
 */
public class UserguideMessageHandler extends Handler {

    /**
     * Every view, flag and list this handler reads or changes lives on this activity; the handler
     * keeps no state of its own.
     */
    final UserguideActivity activity;
    
    /**
     * No Looper is passed, so the implicit Handler() super constructor binds this handler to the
     * Looper of the thread that creates it.
     */
    public UserguideMessageHandler(final UserguideActivity activity) {
        this.activity = activity;
    }
    
	@Override
	public void handleMessage(Message msg) {
		// All locals are declared once because every case shares the switch's scope; a4, a5 and a6
		// are reused by unrelated steps.
		AnimationDrawable frameAnimation ;
		
		// Starts at 0 so that case 80 can add up frame times; case 17 reuses it to hold a pixel
		// offset.
		int duration = 0;
        View tmpView1;
        Bitmap bitmap1 = null,bitmap2 = null;
        
        Animation a4;
        Animation a5;
        // 平移动画
        TranslateAnimation a6;
		 
        // Any message that arrives once the activity is finishing is dropped, including delayed
        // ones such as 0x201, so no step touches views of a closing screen.
        if (activity.isFinishing()) {
			return;
		}
		
		switch (msg.what) {  
        
            // Slides the figure block up from below the screen and shows the two cloth shadow
            // images.
            case 16:
                if (QLog.isDevelopLevel()) {
                    QLog.i(activity.logTag, 4, "handleMessage|0x10");
                }
                tmpView1 = activity.textPage.findViewById(R.id.guide_man_block);
                tmpView1.setVisibility(View.VISIBLE);
            	
                // Picks a bottom margin in dp for each density bucket and scales it to pixels,
                // e.g. 240 dpi at density 1.5 gives 50 × 1.5 = 75 px; 320 and 480 share one value,
                // and any other dpi uses 10 dp.
                switch (activity.mScreenDensityDpi) {
				case 120:
					activity.manBottomMargin = (int) (5 * activity.mScreenDensity);
					break;
				case 160:
					activity.manBottomMargin = (int) (20 * activity.mScreenDensity);
					break;
				case 240:
					activity.manBottomMargin = (int) (50 * activity.mScreenDensity);
					break;
				case 320:
				case 480:
					activity.manBottomMargin = (int) (101 * activity.mScreenDensity);
					break;
				default:
					activity.manBottomMargin = (int) (10 * activity.mScreenDensity);
					break;
				}
                
                // 小人立高angle
                activity.manBlockHeight = (int) activity.guideContext.getResources()
                        .getDimensionPixelSize(R.dimen.talk_bubble_height)
                        + (int) (144 * activity.mScreenDensity)
                        + (int) activity.guideContext.getResources()
                        .getDimensionPixelSize(R.dimen.talk_edit_text) ;
                // 小人底部初始top
                final int offset =  (int) (98 * activity.mScreenDensity) ;
               	
            	// Top of the figure block if it were centred vertically, e.g. screen height 800
            	// and block height 400 give 800/2 − 400/2 = 200.
            	final int sheetTop = activity.mScreenHeight/2 - activity.manBlockHeight/2;
            	final int top0 = tmpView1.getTop();
            	QLog.d(activity.logTag, 4, "fight....animat ..sheetTop0 "+sheetTop+" top0 = "+top0);
            	// Y offsets measured from the centred top: with height 800, sheetTop 200 and
            	// density 1.5, start0 = 800 − 200 = 600 and end0 = 800 − 147 − 75 − 200 = 378.
            	final int start0 = activity.mScreenHeight - sheetTop;
            	final int end0 = activity.mScreenHeight - offset - activity.manBottomMargin - sheetTop;
        		// Case 17 reads this end offset as the start of its own slide, so 16 must run
        		// before 17.
        		activity.manStartY = end0 ; // 记录数值
    	
        		QLog.d(activity.logTag, 4, "fight...marginBottom = " + activity.manBottomMargin+
            			" mDensity = " + activity.mScreenDensity+
            			"start0 = " + start0 + " end0 = " + end0 + "sheetTop = " + top0);
        		
            	// Moves only on Y, in absolute pixels, from start0 to end0 relative to the view's
            	// layout position.
            	a6 = new TranslateAnimation(Animation.ABSOLUTE, 0,
            			Animation.ABSOLUTE, 0, Animation.ABSOLUTE,  start0,
            			Animation.ABSOLUTE, end0);
				a6.setDuration(1000);		
				// Fill-after keeps the figure drawn at end0 once the slide ends, so case 17 can
				// start from the same spot.
				a6.setFillAfter(true);       
				// Code 0 matches no case in this switch, so if it is posted it only reaches the
				// default branch and the chain does not continue from here.
				activity.animationListener.setTargetMessage(0);
				a6.setAnimationListener(activity.animationListener);							
				tmpView1.startAnimation(a6);        
				
				// If decoding runs out of memory, the bitmap stays null and the ImageView below
				// gets null.
				try {
					bitmap1 = BitmapFactory.decodeResource(activity.getResources(),R.drawable.new_userguide_cloth1);
					bitmap2 = BitmapFactory.decodeResource(activity.getResources(),R.drawable.new_userguide_cloth2);
				} catch (OutOfMemoryError err) {
					err.printStackTrace();
				}
				
				((ImageView)activity.textPage.findViewById(R.id.guide_clothes_shadow_left)).setImageBitmap(bitmap1);
				((ImageView)activity.textPage.findViewById(R.id.guide_clothes_shadow_right)).setImageBitmap(bitmap2);
				
		 
				break;
            // Shows the upper cloth images, animates both shadows and slides the figure from
            // manStartY back to its layout position.
            case 17:
                QLog.i(activity.logTag, 4, "handleMessage|0x11");

                try {
                    bitmap1 = BitmapFactory.decodeResource(activity.getResources(),
                            R.drawable.new_userguide_cloth_up);
                } catch (OutOfMemoryError err) {
                    err.printStackTrace();
                }

                tmpView1 = ((ImageView)activity.textPage
                        .findViewById(R.id.guide_clothes_up_left));
                tmpView1.setVisibility(View.VISIBLE);
                ((ImageView)tmpView1).setImageBitmap(bitmap1);

                tmpView1 = ((ImageView)activity.textPage
                        .findViewById(R.id.guide_clothes_up_right));
                tmpView1.setVisibility(View.VISIBLE);
                ((ImageView)tmpView1).setImageBitmap(bitmap1);

                tmpView1 = activity.textPage.findViewById(R.id.guide_man_block);
                
                // Holds a Y offset here, not a time: the manStartY value that case 16 stored.
                duration = activity.manStartY;
                // Runs from manStartY, where case 16 left the figure, to 0, the figure's own
                // layout position, over 1000 ms.
                a6 = new TranslateAnimation(Animation.ABSOLUTE, 0,
                        Animation.ABSOLUTE, 0, Animation.ABSOLUTE, duration,
                        Animation.ABSOLUTE, 0);
                a6.setDuration(1000);
                a4 = activity.createAnimation(120);
                a5 = activity.createAnimation(120);
                 
                a5.setFillAfter(true);
                // Only a6 gets the listener, so message 18 follows the figure's slide; the shadow
                // animations a4 and a5 trigger nothing.
                activity.animationListener.setTargetMessage(18);
                a6.setAnimationListener(activity.animationListener);
                a6.setFillAfter(true);

                activity.textPage.findViewById(R.id.guide_clothes_shadow_left)
                        .startAnimation(a4);

                activity.textPage.findViewById(R.id.guide_clothes_shadow_right)
                        .startAnimation(a5);
                tmpView1.startAnimation(a6);
 
                break;
            // Hides the shadows, shows the title and book page, and animates the first book row;
            // sets mViewIndex to 1.
            case 18:
            	
            	activity.mViewIndex = 1;
                activity.textPage.findViewById(R.id.guide_clothes_shadow_left)
                        .setVisibility(View.INVISIBLE);
                activity.textPage.findViewById(R.id.guide_clothes_shadow_right)
                        .setVisibility(View.INVISIBLE);
                
                // 判断为低分辨率状态
                int[] location = new int[2];
                View tmpView = activity.textPage.findViewById(R.id.guide_talk_bubble);
                tmpView.getLocationOnScreen(location);
                // If the talk bubble sits above title height plus 40 dp on screen, e.g. 48 px + 60
                // px = 108 px at density 1.5, both panels get a 5 dp top margin to gain room.
                if (location[1] < activity.guideContext.getResources()
                        .getDimensionPixelSize(R.dimen.new_userguide_title_height) + (int) (40 * activity.mScreenDensity)) {
                    RelativeLayout.LayoutParams lP = (RelativeLayout.LayoutParams)
                            activity.upperPanel.getLayoutParams();
                    lP.topMargin = (int) (5 * activity.mScreenDensity);
                    activity.upperPanel.setLayoutParams(lP);
                    lP = (RelativeLayout.LayoutParams)activity.lowerPanel.getLayoutParams();
                    lP.topMargin = (int) (5 * activity.mScreenDensity);
                    activity.lowerPanel.setLayoutParams(lP);
                }
                // The panels become visible after their margins change, so they are first drawn
                // with the final layout.
                activity.upperPanel.setVisibility(View.VISIBLE);
                activity.mTitleText.setVisibility(View.VISIBLE);

                a5 = activity.createAnimation(210);
                activity.mTitleText.startAnimation(a5);
                activity.mTitleText.setText(R.string.userguide_book_list_text);

                activity.bookPage.setVisibility(View.VISIBLE);
                
                tmpView1 = activity.bookPage.findViewById(R.id.book_line_1);
                tmpView1.setVisibility(View.VISIBLE);

                // The first row's animation carries the listener, so message 33 follows it and
                // starts the second row.
                a5 = activity.createAnimation(21);
                activity.animationListener.setTargetMessage(33);
                a5.setAnimationListener(activity.animationListener);

                tmpView1.startAnimation(a5);
                break;
                
            // Shows and animates the second book row; no listener is set, so the chain waits here
            // for the user's choice.
            case 33:

                tmpView1 = activity.bookPage.findViewById(R.id.book_line_2);
                tmpView1.setVisibility(View.VISIBLE);

                tmpView1.startAnimation(activity.createAnimation(22));

                break;

            // Reacts to a book choice: with no choice yet it only redraws both rows, otherwise it
            // animates every book except the chosen one.
            case 36:
            	// A null selection means nothing is picked, so the adapters are told to redraw,
            	// e.g. to show new state, and no animation starts.
            	if (activity.selectedBook == null) {
                    GridView bookLine1View = (GridView)activity.bookPage.
                            findViewById(R.id.book_line_1);
                    GridView bookLine2View = (GridView)activity.bookPage.
                            findViewById(R.id.book_line_2);
                    
                    UserguideActivity$GuideAdapter adapter = (UserguideActivity$GuideAdapter)bookLine1View.getAdapter();
                    adapter.notifyDataSetChanged();
                    adapter = (UserguideActivity$GuideAdapter)bookLine2View.getAdapter();
                    adapter.notifyDataSetChanged();

                } else { // 点击后的动画
                	
                    // One animation object is shared by all non-chosen books and keeps its end
                    // state; its listener then posts 37.
                    a4 = activity.createAnimation(55);
                    a4.setAnimationListener(activity.animationListener);
                    a4.setFillAfter(true);
                    
                    activity.animationListener.setTargetMessage(37);

                    GridView bookLine1View = (GridView)activity.bookPage.
                            findViewById(R.id.book_line_1);
                    GridView bookLine2View = (GridView)activity.bookPage.
                            findViewById(R.id.book_line_2);

                    // Uses i both as child index and as adapter position, so each visible child is
                    // matched with the item at the same position.
                    for (int i = 0; i < bookLine1View.getChildCount(); i++) {
                        // The adapter item is an Integer index into bookList, and the book found
                        // there is compared with selectedBook by identity, not equals.
                        UserguideActivity$GuideBook book = (UserguideActivity$GuideBook) activity.bookList.get((Integer)bookLine1View.getAdapter().getItem(i));
                        if (activity.selectedBook != book) {
                            tmpView1 = bookLine1View.getChildAt(i);
                            tmpView1.startAnimation(a4);
                        }
                    }

                    for (int i = 0; i < bookLine2View.getChildCount(); i++) {
                        UserguideActivity$GuideBook book = (UserguideActivity$GuideBook) activity.bookList.get((Integer)bookLine2View.getAdapter().getItem(i));
                        if (activity.selectedBook != book) {
                            tmpView1 = bookLine2View.getChildAt(i);
                            tmpView1.startAnimation(a4);
                        }
                    }

                }

                break;

            // Animates only the chosen book, in both rows, plus the two upper cloth images, using
            // the same animation; its end posts 49.
            case 37:
                a4 = activity.createAnimation(55);
                a4.setAnimationListener(activity.animationListener);
                a4.setFillAfter(true);
                
                activity.animationListener.setTargetMessage(49);

                GridView line1View = (GridView)activity.bookPage.findViewById(R.id.book_line_1);
                GridView line2View = (GridView)activity.bookPage.findViewById(R.id.book_line_2);

                for (int i = 0; i < line1View.getChildCount(); i++) {
                    UserguideActivity$GuideBook book = (UserguideActivity$GuideBook) activity.bookList.get((Integer)line1View.getAdapter().getItem(i));
                    if (activity.selectedBook == book) {
                        tmpView1 = line1View.getChildAt(i);
                        tmpView1.startAnimation(a4);
                    }
                }

                for (int i = 0; i < line2View.getChildCount(); i++) {
                    UserguideActivity$GuideBook book = (UserguideActivity$GuideBook) activity.bookList.get((Integer)line2View.getAdapter().getItem(i));
                    if (activity.selectedBook == book) {
                        tmpView1 = line2View.getChildAt(i);
                        tmpView1.startAnimation(a4);
                    }
                }

                // The cloth images share a4 with the chosen book, so they start together with it.
                tmpView1 = activity.textPage.findViewById(R.id.guide_clothes_up_left);
                tmpView1.startAnimation(a4);

                tmpView1 = activity.textPage.findViewById(R.id.guide_clothes_up_right);
                tmpView1.startAnimation(a4);

                break;

            // Leaves the book page for the friend page, sets mViewIndex to 2 and hides the book
            // rows and clothes.
            case 49:
            	
            	activity.mViewIndex = 2;
                activity.lowerPanel.setVisibility(View.VISIBLE);
                activity.bookPage.setVisibility(View.GONE);

                line1View = (GridView) activity.bookPage.findViewById(R.id.book_line_1);
                line1View.setVisibility(View.INVISIBLE);
                line2View = (GridView) activity.bookPage.findViewById(R.id.book_line_2);
                line2View.setVisibility(View.INVISIBLE);

                activity.textPage.findViewById(R.id.guide_clothes_up_left).setVisibility(View.INVISIBLE);
                activity.textPage.findViewById(R.id.guide_clothes_up_right).setVisibility(View.INVISIBLE);

                                
                // selectedBook must be non-null here, since its bookName fills the title.
                String talkText = activity.guideContext.getString(R.string.userguide_select_send_friend,
                        activity.selectedBook.bookName);
                activity.mTitleText.setText(talkText);

                a5 = activity.createAnimation(210);
                activity.mTitleText.startAnimation(a5);
                
                activity.groupPage.setVisibility(View.VISIBLE);

                // Until ready is true, the first empty view covers the friend page, the lower
                // panel is hidden, and the step stops without animating any row.
                if (!activity.ready) {
                    if (activity.emptyViewA == null) {
                        // Inflated once and added with -1, -1, i.e. MATCH_PARENT in both
                        // directions; later visits only toggle its visibility.
                        activity.emptyViewA = View.inflate(activity.guideContext,
                                R.layout.userguide_lastpage_no_friends, null);
                        ((ViewGroup)activity.groupPage).addView(activity.emptyViewA, -1, -1);
                    } else {
                        activity.emptyViewA.setVisibility(View.VISIBLE);
                    }
                    activity.lowerPanel.setVisibility(View.INVISIBLE);
                    break;
                } else {
                    if (activity.emptyViewA != null) {
                        activity.emptyViewA.setVisibility(View.GONE);
                    }
                }

                // An empty list shows the tip. After 1500 ms it moves on to the input page through
                // message 0x201, sent via activity.uiHandler.
                if (activity.friendUins.size() == 0) {
                    if (activity.emptyViewB == null) {
                        activity.emptyViewB = View.inflate(activity.guideContext,
                                R.layout.userguide_lastpage_no_friends_tip, null);
                        ((ViewGroup)activity.groupPage).addView(activity.emptyViewB, -1, -1);
                    }

                    activity.lowerPanel.setVisibility(View.INVISIBLE);

                    activity.emptyViewB.setVisibility(View.VISIBLE);

                    activity.uiHandler.sendEmptyMessageDelayed(0x201, 1500);
                    break;
                } else {
                    if (activity.emptyViewB != null) {
                        activity.emptyViewB.setVisibility(View.GONE);
                    }
                }

                // Reached only with ready set and at least one friend, so the lower panel with
                // friend rows is shown.
                activity.lowerPanel.setVisibility(View.VISIBLE);
                
                
                // Animates the first friend row; its end posts 50 for the second row.
                a4 = activity.createAnimation(31);
                activity.animationListener.setTargetMessage(50);
                a4.setAnimationListener(activity.animationListener);
                tmpView1 = activity.groupPage.findViewById(R.id.book_line_1_lastpage);
                tmpView1.startAnimation(a4);
                break;
            // Shows the second and third friend rows, animating them only when there are enough
            // friends.
            case 50:
            	
                // With fewer than 4 friends, e.g. 2, rows 2 and 3 are only made visible, with no
                // animation, and the chain stops.
                if (activity.friendUins.size() < 4) {
                    tmpView1 = activity.groupPage.
                            findViewById(R.id.book_line_2_lastpage);
                    tmpView1.setVisibility(View.VISIBLE);
                    
                    tmpView1 = activity.groupPage.
                            findViewById(R.id.book_line_3_lastpage);
                    tmpView1.setVisibility(View.VISIBLE);

                    break; 
                }
                
                // With 4 or more friends, row 2 is animated and its end posts 51.
                a4 = activity.createAnimation(31);
                activity.animationListener.setTargetMessage(51);
                a4.setAnimationListener(activity.animationListener);
                // book line 2

                tmpView1 = activity.groupPage.findViewById(R.id.book_line_2_lastpage);
                tmpView1.setVisibility(View.VISIBLE);
               
                tmpView1.startAnimation(a4);
                break;

            // Shows and animates the third friend row; no listener is set, so the chain waits for
            // the user's choice of friend.
            case 51:
            	// Below 320 dpi the third row is not shown by this step.
            	if (activity.mScreenDensityDpi < 320) {
					break;
				}
                a4 = activity.createAnimation(31);

                // book line 3
                tmpView1 = activity.groupPage
                .findViewById(R.id.book_line_3_lastpage);
                tmpView1.setVisibility(View.VISIBLE);
       
                tmpView1.startAnimation(a4);
                
                break;
            // Animates every friend tile except the chosen one in all three rows; the shared
            // animation's end posts 53.
            case 52:
                a4 = activity.createAnimation(55);
                a4.setAnimationListener(activity.animationListener);
                a4.setFillAfter(true);
                
                activity.animationListener.setTargetMessage(53);

                GridView bookLine1View = (GridView)activity.groupPage.
                        findViewById(R.id.book_line_1_lastpage);
                GridView bookLine2View = (GridView)activity.groupPage.
                        findViewById(R.id.book_line_2_lastpage);
                GridView bookLine3View = (GridView)activity.groupPage.
                        findViewById(R.id.book_line_3_lastpage);

                for (int i = 0; i < bookLine1View.getChildCount(); i++) {
                    // The adapter item's string form is compared with selectedBookName, which must
                    // be non-null since equals is called on it.
                    String uin = bookLine1View.getAdapter().getItem(i).toString();
                    if (!activity.selectedBookName.equals(uin)) {
                        tmpView = bookLine1View.getChildAt(i);
                        tmpView.startAnimation(a4);
                    }
                }
                for (int i = 0; i < bookLine2View.getChildCount(); i++) {
                    String uin = bookLine2View.getAdapter().getItem(i).toString();
                    if (!activity.selectedBookName.equals(uin)) {
                        tmpView = bookLine2View.getChildAt(i);
                        tmpView.startAnimation(a4);
                    }
                }
                for (int i = 0; i < bookLine3View.getChildCount(); i++) {
                    String uin = bookLine3View.getAdapter().getItem(i).toString();
                    if (!activity.selectedBookName.equals(uin)) {
                        tmpView = bookLine3View.getChildAt(i);
                        tmpView.startAnimation(a4);
                    }
                }
                break;

            // Animates only the chosen friend's tile in the three rows; its end posts 65.
            case 53:
                a4 = activity.createAnimation(55);
                a4.setAnimationListener(activity.animationListener);
                a4.setFillAfter(true);

                activity.animationListener.setTargetMessage(65);

                bookLine1View = (GridView)activity.groupPage.
                        findViewById(R.id.book_line_1_lastpage);
                bookLine2View = (GridView)activity.groupPage.
                        findViewById(R.id.book_line_2_lastpage);
                bookLine3View = (GridView)activity.groupPage.
                        findViewById(R.id.book_line_3_lastpage);

                for (int i = 0; i < bookLine1View.getChildCount(); i++) {
                    String uin = bookLine1View.getAdapter().getItem(i).toString();
                    if (activity.selectedBookName.equals(uin)) {
                        tmpView = bookLine1View.getChildAt(i);
                        tmpView.startAnimation(a4);
                    }
                }
                for (int i = 0; i < bookLine2View.getChildCount(); i++) {
                    String uin = bookLine2View.getAdapter().getItem(i).toString();
                    if (activity.selectedBookName.equals(uin)) {
                        tmpView = bookLine2View.getChildAt(i);
                        tmpView.startAnimation(a4);
                    }
                }
                for (int i = 0; i < bookLine3View.getChildCount(); i++) {
                    String uin = bookLine3View.getAdapter().getItem(i).toString();
                    if (activity.selectedBookName.equals(uin)) {
                        tmpView = bookLine3View.getChildAt(i);
                        tmpView.startAnimation(a4);
                    }
                }
                break;

            // Opens the input page with sender, recipient and default text filled in, sets
            // mViewIndex to 3 and hides the other three pages.
            case 65:
            	
            	activity.mViewIndex = 3;
                a5 = activity.createAnimation(41);
                activity.inputPage.setVisibility(View.VISIBLE);

                activity.groupPage.setVisibility(View.GONE);
                activity.bookPage.setVisibility(View.GONE);
                activity.textPage.setVisibility(View.GONE);
                               
                // An empty nickname falls back to the raw selectedBookName, so some name is always
                // shown; the same fallback applies to the current account below.
                String userName = activity.app.getFriendNickName(activity.selectedBookName, false);
                if(TextUtils.isEmpty(userName)){
                    userName = activity.selectedBookName;
                }
                userName = activity.ellipsizeName(userName) ;
                // With no book chosen, the default text is built from an empty book name.
                String select_book_name= activity.selectedBook != null ?activity.selectedBook.bookName : "";
                String account = activity.app.getFriendNickName(activity.app.getCurrentAccountUin(), false);
                if(TextUtils.isEmpty(account)){
                    account = activity.app.getCurrentAccountUin();
                }
                account = activity.ellipsizeName(account);
                ((TextView)activity.inputPage.
                		findViewById(R.id.send_content_text)).setText(
                        activity.guideContext.getString(R.string.userguide_send_friend, userName));
                ((TextView)activity.inputPage.
                		findViewById(R.id.address_text)).setText(
                        activity.guideContext.getString(R.string.userguide_send_to, account));
                
                String defaultText = activity.guideContext.getString(R.string.userguide_send_select_book, select_book_name);
                
                // The cursor goes to the end of the default text so typing appends to it.
                activity.bookEditText.setText(defaultText);
                activity.bookEditText.setSelection(defaultText.length());
                
                // 剩余可输入字数
                activity.remainCount = ((120 -
                		 activity.bookEditText.getTextLength(defaultText) + 2) / 3);
                // remainCount is (120 − length + 2) / 3 in integer division, i.e. the ceiling of
                // (120 − length) / 3: length 30 gives 92 / 3 = 30, and length 31 gives 91 / 3 =
                // 30.
                activity.hintText
                        .setText("" + activity.remainCount);
                // The input page slides in only after all its texts are set.
                activity.inputPage.startAnimation(a5);
                break;
            // Shows the quote image and plays its frame animation; the target 86 is stored first
            // so it is ready when the posted runnable runs.
            case 80:
            	
            	activity.mViewIndex = 1;
                ImageView guideGuide = (ImageView)activity.rootView.findViewById(R.id.quote);
                guideGuide.setVisibility(View.VISIBLE);

                activity.animationListener.setTargetMessage(86);

                // The view's background must be an AnimationDrawable, or this cast fails.
                frameAnimation = (AnimationDrawable)guideGuide.getBackground();
                frameAnimation.start();
                
                // Total run time is the sum of all frame times, e.g. 10 frames of 100 ms give 1000
                // ms, which is the delay before AnimationEndRunnable runs.
                for (int i = 0, n = frameAnimation.getNumberOfFrames(); i < n; i++) {
                    duration += frameAnimation.getDuration(i);
                }

                (new Handler()).postDelayed(
                		new AnimationEndRunnable(this, frameAnimation, guideGuide), duration);
                break;
            // Steps back from the friend page to the book page; rows 2 and 3 are hidden so case 50
            // and 51 can show them again.
            case 83:
            	activity.mViewIndex = 1;
                activity.groupPage.findViewById(R.id.book_line_2_lastpage).setVisibility(View.INVISIBLE);
                activity.groupPage.findViewById(R.id.book_line_3_lastpage).setVisibility(View.INVISIBLE);
                activity.groupPage.setVisibility(View.GONE);
                activity.bookPage.setVisibility(View.VISIBLE);
                break;
            // Steps back from the input page to the friend page; textPage is shown again because
            // case 65 hid it.
            case 84:
            	activity.mViewIndex = 2;
                activity.inputPage.setVisibility(View.GONE);
                activity.textPage.setVisibility(View.VISIBLE);
                activity.groupPage.setVisibility(View.VISIBLE);
                break;
            // Starts the closing slide: the whole root view moves right by one parent width over
            // 2000 ms, speeding up, and its end posts 87.
            case 86:
            	
            	activity.mViewIndex = 1;
                a6 = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0,
                        Animation.RELATIVE_TO_PARENT, (float)1.0, Animation.RELATIVE_TO_PARENT, 0.0f,
                        Animation.RELATIVE_TO_PARENT, 0.0f);
                activity.animationListener.setTargetMessage(87);
                a6.setAnimationListener(activity.animationListener);
                a6.setFillAfter(true);
                a6.setDuration(2000);
                a6.setInterpolator(new AccelerateInterpolator(1.5f));

                guideGuide = (ImageView)activity.rootView.findViewById(R.id.quote);
                // The background is swapped to a new frame animation; it is stopped, then started
                // after the closing characters begin.
                guideGuide.setBackgroundResource(R.drawable.new_userguide_book_paging_bg);
                frameAnimation = (AnimationDrawable)guideGuide.getBackground();
                frameAnimation.stop();
                activity.rootView.findViewById(R.id.mail_anim)
                        .setVisibility(View.VISIBLE);
                
                // 结束引导.
                View container = activity.rootView.findViewById(R.id.delivery_text_container);
                    
                // Receives this handler, so it can post messages back into the same chain.
                GuideEndChars endChars = new GuideEndChars(container,this);
                endChars.start();

                frameAnimation.start();

                activity.rootView.startAnimation(a6);

                break;
            // Last step of the closing chain, reached when case 86's slide ends.
            case 87:
            	// 改变引导状态并退出
            	UserguideActivity.access$1300(activity, false);
                activity.finish();
            	break;

            // Sizes the book image to a share of the screen, fills it from an asset and turns it
            // into view; the end posts 80.
            case 85:
            	
            	activity.mViewIndex = 1;

                tmpView = activity.rootView.findViewById(R.id.book);
                ViewGroup.LayoutParams rlp = tmpView.getLayoutParams();
                // Width and height follow the screen, e.g. 480 × 800 gives (int)(106.56) = 106 by
                // (int)(167.2) = 167 pixels.
                rlp.width = (int) (activity.mScreenWidth * 0.222F);
                rlp.height = (int) (activity.mScreenHeight * 0.209F);
                tmpView.setLayoutParams(rlp);                

                InputStream bookStream = null;
                try {
                    // The asset name is the chosen book's category plus ".p", so selectedBook must
                    // be non-null; on IOException the bitmap stays null.
                    bookStream = activity.guideContext.getAssets().open(activity.selectedBook.category + ".p");
                    bitmap1 = BitmapFactory.decodeStream(bookStream);
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // The stream is closed in finally whether decoding worked or not, and a close
                    // failure is only printed.
                    if (bookStream != null) {
                        try {
                            bookStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

                ((ImageView)tmpView).setImageBitmap(bitmap1);
                tmpView.setVisibility(View.VISIBLE);

                // Fill-after keeps the book at its final angle while case 80 plays the frame
                // animation on top.
                a4 = new Rotate3dAnimation(-90, 0, 0.0f, 60.0f, 80.0f, false);

                a4.setDuration(1000);

                activity.animationListener.setTargetMessage(80);

                a4.setAnimationListener(activity.animationListener);
                a4.setFillAfter(true);

                tmpView.startAnimation(a4);
            	break;
             
            // Receives the book icon list from msg.obj and redraws both book rows if the book page
            // exists.
            case 768:
            	
            	// The list is stored even if bookPage is null, so adapters created later can read
            	// it.
            	activity.bookIcons = (List)msg.obj;
            	if (activity.bookPage != null) {
                    bookLine1View = (GridView)activity.bookPage.
                            findViewById(R.id.book_line_1);
                    bookLine2View = (GridView)activity.bookPage.
                            findViewById(R.id.book_line_2);

                    UserguideActivity$GuideAdapter adapter = (UserguideActivity$GuideAdapter)bookLine1View.getAdapter();
                    adapter.notifyDataSetChanged();
                    adapter = (UserguideActivity$GuideAdapter)bookLine2View.getAdapter();
                    adapter.notifyDataSetChanged();
            		
            	}

            	break;
            // Opens the input page on the path with no friend to pick, reached after the
            // empty-list tip; sets mViewIndex to 3.
            case 0x201: 
            	
            	activity.mViewIndex = 3;
            	activity.lowerPanel.setVisibility(View.INVISIBLE);
            	
                a4 = activity.createAnimation(41);
                activity.inputPage.setVisibility(View.VISIBLE);

                activity.groupPage.setVisibility(View.GONE);
                activity.bookPage.setVisibility(View.GONE);
                activity.textPage.setVisibility(View.GONE);
                                
                // Unlike case 65, this uses getAccount() and has no fallback when the nickname is
                // empty.
                String who = activity.app.getFriendNickName(activity.app.getAccount(), false);
                who = activity.ellipsizeName(who);
                                
                String selectBookName= activity.selectedBook != null?activity.selectedBook.bookName : "";
                // The book name falls back to an empty string when no book is chosen.
                defaultText = activity.guideContext.getString(R.string.userguide_send_select_book, selectBookName); 

                activity.bookEditText.setText(defaultText);
                
                ((TextView)activity.inputPage.
                		findViewById(R.id.send_content_text)).setText(
                        activity.guideContext.getString(R.string.userguide_send_friend, who));

                ((TextView)activity.inputPage.
                		findViewById(R.id.address_text)).setText(R.string.userguide_send_interests_book);
                activity.inputPage.startAnimation(a4);
                
            break;
            // Splits friendUins into rows of three and gives each row's adapter its sublist.
            case 0x200: // 刷新好友列表
                // Friends have arrived, so the not-ready cover is hidden, and the lower panel
                // returns if the friend page is showing.
                if (activity.emptyViewA != null) {
                    activity.emptyViewA.setVisibility(View.GONE);
                }
                if (activity.mViewIndex == 2) {
                    activity.lowerPanel.setVisibility(View.VISIBLE);
                }
            	int size = activity.friendUins.size();
            	
                // Row count is the ceiling of size / 3, e.g. 7 friends give 3 rows: [0,3), [3,6)
                // and [6,7); 1–3 friends give one row and 4–6 give two.
                switch ((int) Math.ceil(size/3.0f)) {
				case 3: 
	                ((UserguideActivity$GuideAdapter)((GridView)activity.groupPage.
	                        findViewById(R.id.book_line_1_lastpage)).getAdapter()).
	                        setItems(activity.friendUins.subList(0, 3));
	                ((UserguideActivity$GuideAdapter)((GridView)activity.groupPage.
	                        findViewById(R.id.book_line_2_lastpage)).getAdapter()).
	                        setItems(activity.friendUins.subList(3, 6));
	                ((UserguideActivity$GuideAdapter)((GridView)activity.groupPage.
	                        findViewById(R.id.book_line_3_lastpage)).getAdapter()).
	                        setItems(activity.friendUins.subList(6, size));
	                break;
				case 2:
		            ((UserguideActivity$GuideAdapter)((GridView)activity.groupPage.
		                        findViewById(R.id.book_line_1_lastpage)).getAdapter()).
		                        setItems(activity.friendUins.subList(0, 3));
		            ((UserguideActivity$GuideAdapter)((GridView)activity.groupPage.
		                        findViewById(R.id.book_line_2_lastpage)).getAdapter()).
		                        setItems(activity.friendUins.subList(3, size));
				// With no break, case 2 falls into default, which only breaks.
				default:
					break;
				case 1:
		            ((UserguideActivity$GuideAdapter)((GridView)activity.groupPage.
		                        findViewById(R.id.book_line_1_lastpage)).getAdapter()).
		                        setItems(activity.friendUins.subList(0, size));
					break;
				// An empty list shows the tip only while the friend page is on screen (mViewIndex
				// 2), and then moves on to the input page.
				case 0:
					if (activity.mViewIndex == 2) {
						
						if (activity.emptyViewB == null) {
				            activity.emptyViewB = View.inflate(activity.guideContext,
				                    R.layout.userguide_lastpage_no_friends_tip, null);
				            ((ViewGroup)activity.groupPage).addView(activity.emptyViewB, -1, -1);
				        }
						
                        activity.emptyViewB.setVisibility(View.VISIBLE);

                        activity.lowerPanel.setVisibility(View.INVISIBLE);
                        // Waits 3000 ms before opening the input page, while case 49 waits 1500 ms
                        // for the same tip.
                        activity.uiHandler.sendEmptyMessageDelayed(0x201, 3000);
					}
					break;
				}

            	break;
            // Clears mIsClicked, so a later tap is handled again.
            case 1024:
                activity.mIsClicked = false;
                break;
            // Begins the closing chain: hides the close and back buttons and shrinks mViewFlipper
            // around its centre.
            case 1025:
                activity.rootView.findViewById(R.id.new_userguide_close).setVisibility(View.INVISIBLE);
                activity.rootView.findViewById(R.id.new_userguide_back).setVisibility(View.INVISIBLE);

                // Scales to 22.2 % of the width and 18.2875 % of the height over 1000 ms, e.g. 480
                // × 800 ends near 106 × 146 pixels, and keeps that size.
                a4 = new ScaleAnimation(1.0f, 0.222f, 1.0f, 0.182875f,
                        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                a4.setDuration(1000);
                a4.setFillAfter(true);
                // The shrink's end posts 85, which shows the book image in place of the flipper.
                activity.animationListener.setTargetMessage(85);
                a4.setAnimationListener(activity.animationListener);
                activity.mViewFlipper.startAnimation(a4);
                break;
			default:
				break;
        }
    
	}
}
