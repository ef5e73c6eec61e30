/*
 * Fills a feed item's like line and comment block, and shows the two dividers between them only
 * when both are on screen. The constructor looks up every view once. bindPraiseAndComments first
 * builds the like line as a list of text cells, then passes comments to the inherited
 * bindComments, and last sets the dividers from the visibility it just gave both sections. It
 * returns early, without setting active, when there are no likes, no comments and photoMode is 0.
 */
package com.syteria.view.myfeed;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.syteria.R;
import com.syteria.business.datamodel.Comment;
import com.syteria.component.textwidget.CellTextView;
import com.syteria.component.textwidget.ColorTextCell;
import com.syteria.component.textwidget.ImageCell;
import com.syteria.component.textwidget.TextCell;
import com.syteria.util.Pair;
import com.syteria.util.ViewPool;
import com.syteria.view.feed.FeedView;

import java.util.ArrayList;
import java.util.List;

public class MyFeedCommentHelper extends BaseCommentHelper implements View.OnClickListener {

	private float spacing;
	private LinearLayout headerLayout;
	private LinearLayout commentLayout2;
	private CellTextView likeText;
	private LinearLayout likeLayout;
	private View dividerTop;
	private View dividerBottom;
	
	public MyFeedCommentHelper(FeedView item, View view) {
		super(item, view);
		
		headerLayout = (LinearLayout) findView(R.id.comment_header);
		commentLayout2 = (LinearLayout) findView(R.id.comment_layout2);
		
		likeText = (CellTextView) findView(R.id.like_list_text);
		likeLayout = (LinearLayout) findView(R.id.like_layout);
		dividerTop = findView(R.id.comment_layout_divide_top);
		dividerBottom = findView(R.id.comment_layout_divide_bottom);
	}

	@Override
	public final void refresh() {

	}
	/**
	 * 设置赞的头像，用户名信息，以及赞的数量
	 */
	public final void bindPraiseAndComments(int likeList, ViewPool viewPool, List<Pair<Long, String>> likeInfo, List<Comment> commentList, int likeNum, int replyCount, int photoMode) {
		// Both lists null or empty and photoMode 0 means nothing is bound: active and every view
		// keep the state they had before.
		boolean empty = isEmptyList(likeInfo) && isEmptyList(commentList) && (photoMode == 0);
		if (empty) {
			return;
		}
		active = true;

		// The like line is a sequence of cells: a like icon, a space, each liker's name, then a
		// tail text. For likers A, B, C and likeNum 10 it reads: icon, space, A、B、C, 等10人也觉得赞.
		if (likeInfo != null && likeInfo.size() > 0) {
			likeLayout.setVisibility(View.VISIBLE);
			List<TextCell> cells = new ArrayList<TextCell>();
			ImageCell likeLogo = new ImageCell(getContext());
			TextCell likeSpace = new TextCell();
			likeSpace.text = " ";
			cells.add(likeLogo);
			cells.add(likeSpace);
			for (int i = 0; i < likeInfo.size(); i++) {
				Pair<Long, String> likeUser = likeInfo.get(i);
				ColorTextCell cellName = new ColorTextCell(3);
				cellName.textColor = getContext().getResources().getColor(R.color.comment_nick_color);
				// The name falls back to the numeric id when the nickname is empty, and uin always
				// carries the id so a tap on the name cell can identify that user.
				if (!TextUtils.isEmpty(likeUser.second))
					cellName.text = likeUser.second;
				else
					cellName.text = likeUser.first.toString();
				cellName.uin = likeUser.first;
				cells.add(cellName);
				ColorTextCell cell = new ColorTextCell();
				// The loop leaves at the last index before a "、" is added, so separators only go
				// between names.
				if (i >= likeInfo.size() - 1)
					break;
				cell.textColor = getContext().getResources().getColor(R.color.feed_moreaction);
				cell.text = "、";
				cells.add(cell);
			}
			ColorTextCell cellTail = new ColorTextCell();
			cellTail.textColor = getContext().getResources().getColor(R.color.feed_moreaction);
			// The "等N人" count is shown only when the total likes exceed the names listed, for
			// example 10 against 3.
			if (likeNum > likeInfo.size())
				cellTail.text = "等" + likeNum + "人也觉得赞";
			else
				cellTail.text = "也觉得赞";
			cells.add(cellTail);
			likeText.setText(cells);
			likeText.setCellClickable(true);
			likeText.setOnCellClickListener(this.cellClickListener);
		} else {
			likeLayout.setVisibility(View.GONE);
		}
		
		// A nonzero photoMode keeps the comment block visible even with no comments, so
		// bindComments also runs with a null or empty list.
		if ((photoMode == 0) && (commentList == null || commentList.size() <= 0))
		{
			commentLayout2.setVisibility(View.GONE);
		}
		else
		{
			commentLayout2.setVisibility(View.VISIBLE);
			bindComments(likeList, viewPool, commentList, replyCount, photoMode);
		}
		
		// This reads the visibility set just above, so it must come after both sections are bound.
		if (commentLayout2.getVisibility() == View.VISIBLE && likeLayout.getVisibility() == View.VISIBLE)
		{
			dividerTop.setVisibility(View.VISIBLE);
			dividerBottom.setVisibility(View.VISIBLE);
		}
		else
		{
			dividerTop.setVisibility(View.GONE);
			dividerBottom.setVisibility(View.GONE);
		}
	}

	@Override
	protected final void setCommentText(String html, CellTextView commentTextView) {
		commentTextView.setHtml(html);
		commentTextView.setTextColor(getContext().getResources().getColor(R.color.comment_fontcolor));
	}

	private static boolean isEmptyList(List<?> likeList) {
		return likeList == null || likeList.size() == 0;
	}

	@Override
	public void onClick(View view) {
		
	}

	@Override
	protected final int getLeftPadding() {
		return 0;
	}

	@Override
	protected final int getRightPadding() {
		return 0;
	}

	@Override
	protected final int getCommentLayoutId() {
		return R.id.comment_header;
	}
}
