/*
 * Bottom action bar of a feed item, holding a comment button and a praise button. The constructor
 * inflates the layout, widens each button's touch area through a TouchDelegate on its parent, and
 * routes both clicks to onClick. onClick reports COMMENT_BUTTON or PRAISE_BUTTON with this item's
 * position to feedListener. setData shows, hides and restyles the buttons from the item's like and
 * comment state.
 */
package com.syteria.view.component.feed;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.TouchDelegate;
import android.view.View;
import android.widget.TextView;

import com.syteria.R;
import com.syteria.view.feed.FeedElement;

public class FeedOperation extends BaseFeedView implements View.OnClickListener {

	/**
	 * 评论按钮
	 */
	private TextView commentButton;

	private TextView praiseButton;

	/**
	 * Display density, used to turn dp sizes into pixels, e.g. 10 dp is 20 px at density 2.
	 */
	private float density;

	public FeedOperation(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.feed_operation_layout,
				this);
		density = context.getResources().getDisplayMetrics().density;
		commentButton = (TextView) findViewById(R.id.bt_comment_v5);
		praiseButton = (TextView) findViewById(R.id.bt_praise_v5);
		
		View parent = (View) commentButton.getParent();
		// Touch rectangle in parent coordinates, starting at the parent's top-left corner: 100×150
		// dp for comment and 100×120 dp for praise, e.g. 300×450 px for comment at density 3.
		Rect rect = new Rect(0, 0,(int) (100 * density), (int) (150 * density));
		parent.setTouchDelegate(new TouchDelegate(rect, commentButton));

		parent = (View) praiseButton.getParent();
		rect = new Rect(0, 0, (int) (100 * density), (int) (120 * density));
		parent.setTouchDelegate(new TouchDelegate(rect, praiseButton));

		commentButton.setOnClickListener(this);
		this.praiseButton.setOnClickListener(this);

	}

	public void setData(int commentCount, int likeCount, boolean hasLiked,
			boolean hasLikeOrCommentHeaderVisible, boolean hasComment,
			boolean hasAbstractPraise, boolean hasReminder) {
		// Nothing to show: return without marking hasContent or touching the buttons.
		if (!hasComment && !hasLikeOrCommentHeaderVisible){
			return;
		}
		this.hasContent = true;

		if (hasLikeOrCommentHeaderVisible) {
			this.setVisibility(VISIBLE, this.praiseButton);
			// Abstract praise gives an enabled button with the all-praise icon, orange background
			// and orange text.
			if(hasAbstractPraise){
				
				this.praiseButton.setCompoundDrawablesWithIntrinsicBounds(
						this.getResources().getDrawable(
								R.drawable.praise_icon_all_v5), null, null, null);
				this.praiseButton.setBackgroundResource(R.drawable.orange_button_bg_v5);
				this.praiseButton.setPadding((int) (density * 10), 0, (int) (density * 10), 0);
				this.praiseButton.setTextColor(this.getResources().getColor(
						R.color.orange_text_color_selector_v5));
				this.praiseButton.setText("已赞");
				this.praiseButton.setEnabled(true);
			} else {
				this.praiseButton
						.setBackgroundResource(R.drawable.comment_selector_v5);
				// Padding is 16.67 dp on the left and 14 dp on the right, truncated to int, e.g.
				// 50 and 42 px at density 3.
				this.praiseButton.setPadding((int) (density * 16.67), 0,
						(int) (density * 14), 0);
				// A liked item disables the button and turns its icon and text orange; otherwise
				// the button stays enabled in the ribbon colour.
				if (hasLiked) {
					this.praiseButton.setEnabled(!hasLiked);
					this.praiseButton.setCompoundDrawablesWithIntrinsicBounds(
							this.getResources().getDrawable(
									R.drawable.comment_praise_liked_icon_v5),
							null, null, null);
					this.praiseButton.setTextColor(this.getResources()
							.getColor(
									R.color.vTextColorOrange_v5));
				} else {
					this.praiseButton.setEnabled(!hasLiked);
					this.praiseButton.setCompoundDrawablesWithIntrinsicBounds(
							this.getResources().getDrawable(
									R.drawable.praise_comment_icon_v5), null,
							null, null);
					this.praiseButton.setTextColor(this.getResources()
							.getColor(
									R.color.vRibbonTextColor_v5));
				}

				this.praiseButton.setText("赞");
			}	
		} else {
			this.setVisibility(GONE, this.praiseButton);
		}
		if (hasComment) {
			this.setVisibility(View.VISIBLE, this.commentButton);
			// The comment button also follows hasLiked: liked turns it orange and disabled, while
			// not liked shows the add icon and keeps it enabled.
			if (hasLiked) {

				this.commentButton.setCompoundDrawablesWithIntrinsicBounds(this
						.getResources().getDrawable(
								R.drawable.comment_comment_liked_icon_v5), null, null, null);
				this.commentButton.setTextColor(this
						.getResources().getColor(
								R.color.vTextColorOrange_v5));
				this.commentButton.setEnabled(!hasLiked);
			} else {

				this.commentButton.setCompoundDrawablesWithIntrinsicBounds(this
						.getResources()
						.getDrawable(R.drawable.add_comment_icon_v5), null, null, null);
				this.commentButton
						.setTextColor(this
								.getResources()
								.getColor(R.color.vRibbonTextColor_v5));
				this.commentButton.setEnabled(!hasLiked);
			}

		} else {

			this.setVisibility(GONE, this.commentButton);
		}
	
	}
    @Override
	public void onClick(View v) {
		if (this.feedListener != null) {

			// Buttons are told apart by id; clicks from any other view are ignored.
			switch (v.getId()) {
			case R.id.bt_comment_v5:
				this.feedListener.onElementClick(FeedElement.COMMENT_BUTTON,
						position, v);
				break;
			case R.id.bt_praise_v5:
				this.feedListener.onElementClick(FeedElement.PRAISE_BUTTON,
						position, v);
				break;
			}
		}
	}

}
