/*
 * Builds a one-line praise text from a list of praise entries and shows it as HTML. The
 * constructor is private, so only code inside this class can make an instance. bindPraise joins
 * each nickname, or the uin when the nickname is empty, with "、" and adds a fixed suffix. For
 * example, entries A and 123 with an empty nickname give "A、123也觉得很赞".
 */
package com.syteria.view.myfeed;

import android.text.TextUtils;
import android.view.View;

import com.syteria.R;
import com.syteria.business.data.BusinessFeedData.PraiseData;
import com.syteria.business.datamodel.Comment;
import com.syteria.component.textwidget.CellTextView;
import com.syteria.view.feed.BaseFeedHelper;
import com.syteria.view.feed.FeedView;

import java.util.List;

public class MyFeedPraisetHelper extends BaseFeedHelper implements View.OnClickListener {

	private CellTextView praiseText;
	
	private MyFeedPraisetHelper(FeedView feedView, View commentLayout) {
		super(feedView, commentLayout);
		
		praiseText = (CellTextView) findView(2131625234);
	}

	private static boolean isEmptyList(List<?> likeList) {
		return likeList == null || likeList.size() == 0;
	}
	
	/**
	 * Returns the last comment, or null when the list is null or empty.
	 */
	private static Comment getLastComment(List<Comment> commentList) {
		return commentList != null && commentList.size() > 0 ? commentList.get(commentList.size() - 1) : null;
	}

	private void bindPraise(List<PraiseData> data) {
		// An empty or null list leaves the text untouched and active unchanged.
		if (isEmptyList(data)) {
			return;
		}
		active = true;
		
		int amount = data.size();
		StringBuffer names = new StringBuffer();
		for (int i = 0 ; i < amount ; i++ ) {
			PraiseData praise = data.get(i);
			names.append(TextUtils.isEmpty(praise.nickname) ? (praise.uin + "") : praise.nickname);
			// A separator goes after every name except the last.
			if (i < amount - 1) {
				names.append("、");
			}
		}
		names.append("也觉得很赞");
		praiseText.setHtml(names.toString());
	}

	/**
	 * Sets the HTML with zero line spacing and the comment font colour.
	 */
	private void applyText(String html, CellTextView textView) {
		textView.setHtml(html);
		textView.setLineSpace(0);
		textView.setTextColor(getContext().getResources().getColor(R.color.comment_fontcolor));
	}

	@Override
	public final void refresh() {
	}

	@Override
	public void onClick(View v) {
	}
}
