/*
 * Builds the like summary and comment list of one feed item. setData fills a row of linked liker
 * names with an optional total, then, unless there is nothing to show, calls layoutItems.
 * layoutItems asks selectItems for an ordered list of CommentItem entries for the status code,
 * turns each entry into a view and adds it to the container. Comment and reply text views come
 * from the shared ViewPool slot set in setData, so setData must run before any builder that calls
 * obtainTextView. Every generated row and the more button send clicks to onClick, which reports
 * them to the inherited listener as a comment-button event.
 */
package com.syteria.view.component.feed;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syteria.R;
import com.syteria.activities.QZoneFriendFeedActivity;
import com.syteria.app.BaseConfig;
import com.syteria.business.datamodel.Comment;
import com.syteria.business.datamodel.Reply;
import com.syteria.business.datamodel.User;
import com.syteria.component.textwidget.CellTextView;
import com.syteria.component.textwidget.ColorTextCell;
import com.syteria.component.textwidget.ImageCell;
import com.syteria.component.textwidget.TextCell;
import com.syteria.util.NickUtil;
import com.syteria.util.Pair;
import com.syteria.util.ViewPool;
import com.syteria.view.feed.FeedElement;
import com.syteria.view.model.ReplyData;

import java.util.ArrayList;
import java.util.List;

import unnamed.CommentItem;

public class FeedComment extends BaseFeedContent implements View.OnClickListener {
	private LinearLayout likeLayout;
	private LinearLayout commentLayout;
	private LinearLayout commentContainer;
	private CellTextView likeSummaryText;
	/**
	 * Item type codes run from 1 to 7 in steps of one; layoutItems switches on them to pick a
	 * builder for each CommentItem.
	 */
	public static final int COMMENT_ITEM_TYPE_COMMENT = 1;
	public static final int COMMENT_ITEM_TYPE_REPLY = COMMENT_ITEM_TYPE_COMMENT + 1;
	public static final int COMMENT_ITEM_TYPE_COMMENT_MORE = COMMENT_ITEM_TYPE_COMMENT + 2;
	public static final int COMMENT_ITEM_TYPE_REPLY_MORE = COMMENT_ITEM_TYPE_COMMENT + 3;
	public static final int COMMENT_ITEM_TYPE_COLLAPSE = COMMENT_ITEM_TYPE_COMMENT + 4;
	public static final int COMMENT_ITEM_TYPE_LOADING = COMMENT_ITEM_TYPE_COMMENT + 5;
	public static final int COMMENT_ITEM_TYPE_LOAD_FAIL = COMMENT_ITEM_TYPE_COMMENT + 6;
	public TextView moreButton;
	private ViewPool viewPool;
	private int poolPosition;
	private Context context;
	private float density;
	private View topDivider;
	private View bottomDivider;


	public FeedComment(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		LayoutInflater.from(context).inflate(2130903575, this);
		commentContainer = (LinearLayout) findViewById(R.id.RowCommentContainer);
		moreButton = (TextView) findViewById(R.id.RowCommentMore);
		moreButton.setOnClickListener(this);
		commentLayout = (LinearLayout) findViewById(R.id.RowCommentLayout);
		likeSummaryText = (CellTextView) findViewById(R.id.RowCommentLikeSummary);
		likeLayout = (LinearLayout) findViewById(R.id.RowLikeSummaryLayout);
		topDivider = findViewById(R.id.TopDivider);
		bottomDivider = findViewById(R.id.BottomDivider);
		getContext().getResources().getDisplayMetrics();
		// density is still zero at this point in the constructor, so it is always read from the
		// display metrics here.
		if (density == 0) {
			density = context.getResources().getDisplayMetrics().density;
		}
	}
	
	/**
	 * Treats null and zero-size lists alike, so callers never need a separate null check.
	 */
	private boolean isListEmpty(List list)
	{
		return list == null || list.size() == 0;
	}

	/**
	 * Does nothing, not even a visibility change, when there are no likers, no comments and no
	 * refresh count, whatever the status is. Otherwise it marks the view as having content and
	 * sets each section's visibility in turn.
	 */
	@SuppressWarnings("unchecked")
	public void setData(Context context, ViewPool viewPool, int poolPosition, List<Pair<Long, String>> userList,
			List<Comment> comments, int commentCount, int commentRefreshCount, boolean detailMode,int status) {
		this.viewPool = viewPool;
		this.poolPosition = poolPosition;
		if (isListEmpty(userList) && isListEmpty(comments) && commentRefreshCount <= 0) {
			return;
		}
		hasContent = true;

		if (userList != null && userList.size() > 0) {
			likeLayout.setVisibility(VISIBLE);
			ArrayList<TextCell> cells = new ArrayList<TextCell>();
			ImageCell likeIcon = new ImageCell(2130840036, getContext());
			TextCell blank = new TextCell();
			blank.text = " ";
			cells.add(likeIcon);
			cells.add(blank);
			// Names are joined with the Chinese enumeration comma. The loop breaks on the last
			// user before the separator is added, so nothing trails the final name.
			for (int i=0; i<userList.size(); i++) {
				Pair<Long, String> user = userList.get(i);
				ColorTextCell friendCell = new ColorTextCell(3);
				friendCell.setColor(this.context.getResources().getColor(2131361939));

				// 显示好友昵称，若昵称为空则显示Uin
				if (!TextUtils.isEmpty(user.second)) {
					friendCell.text = user.second;
				} else {
					friendCell.text = user.first.toString();
				}
				friendCell.setUin(user.first);
				cells.add(friendCell);
				ColorTextCell spliter = new ColorTextCell();
				if (i >= userList.size()-1)
					break;
				spliter.setColor(this.context.getResources().getColor(2131361835));
				spliter.text = "、";	// 顿号
				cells.add(spliter);
			}
			ColorTextCell spliter = new ColorTextCell();
			spliter.setColor(this.context.getResources().getColor(2131361835));
			// The total suffix appears only when commentCount exceeds the names listed. For
			// example, 3 names with commentCount 10 gives the names followed by "等10人觉得很赞", while
			// 3 names with a count of 3 adds nothing.
			if (commentCount > userList.size()) {
				spliter.text = "等" + commentCount + "人觉得很赞";
				cells.add(spliter);
			}

			likeSummaryText.setText(cells);
			likeSummaryText.setCellClickable(true);
			likeSummaryText.setOnCellClickListener(cellClickListener);
		} else {
			likeLayout.setVisibility(GONE);
		}
		
		// The comment section is shown whenever status is not 0, even with no comments, so the
		// loading, failed and expand-only rows can appear.
		if (status == 0 && isListEmpty(comments) && commentRefreshCount <= 0) {
			moreButton.setVisibility(GONE);
			commentLayout.setVisibility(GONE);
		} else {
			commentLayout.setVisibility(VISIBLE);
			layoutItems(comments, commentRefreshCount, status);
			// The more button is shown only when the Context passed to setData, not the one from
			// the constructor, is a QZoneFriendFeedActivity.
			if (context instanceof QZoneFriendFeedActivity) {
				moreButton.setVisibility(VISIBLE);
			} else {
				moreButton.setVisibility(GONE);
			}
		}
		// The dividers appear only when both the like row and the comment section are visible.
		if(commentLayout.getVisibility() == VISIBLE && likeLayout.getVisibility() == VISIBLE){
			topDivider.setVisibility(VISIBLE);
			bottomDivider.setVisibility(VISIBLE);
		}else{
			topDivider.setVisibility(GONE);
			bottomDivider.setVisibility(GONE);
		}
	}

	/**
	 * Starts from a pooled or new text view. A nickname, cut by NickUtil.substring at a limit of
	 * 20, becomes a clickable link cell carrying the user's uin, followed by a full-width colon.
	 * In detail mode these cells come before the text split into cells by toCells. Otherwise the
	 * view gets originText alone through setText(String).
	 */
	private CellTextView buildUserText(String originText, boolean detailMode, User user) {
		ArrayList<TextCell> cells = new ArrayList<TextCell>();
		CellTextView text = obtainTextView();
		ColorTextCell friendCell = new ColorTextCell(3); // 链接类型
		if (user != null && !TextUtils.isEmpty(user.nickname)) {
			friendCell.text = NickUtil.substring(user.nickname, 20);
			friendCell.setColor(context.getResources().getColor(2131361939));
			friendCell.setUin(Long.valueOf(user.uin));
			cells.add(friendCell);
			TextCell colon = new TextCell(0); // 普通文字类型
			colon.text = "：";	// 中文冒号
			cells.add(colon);
		}
		if (detailMode) {
			cells.addAll(text.toCells(originText));
			text.setText(cells);
		} else {
			text.setText(originText);
		}
		applyTextStyle(text);
		return text;
	}

	/**
	 * Picks one of two string resources by isComment and renders it as plain text with no user
	 * prefix, in the link colour.
	 */
	private CellTextView buildToggleText(boolean isComment, int num) {
		int resid = isComment ? 2131493511 : 2131493512;
		String text = getContext().getString(resid);
		CellTextView cellText = buildUserText(text, false, null);
		cellText.setTextColor(getContext().getResources().getColor(2131361939));
		return cellText;
	}

	private CellTextView buildCollapseText() {
		// Inflated fresh each time rather than taken from the pool. Its 12 dp top padding is kept
		// because layoutItems does not overwrite padding on collapse rows after the first
		// position.
		CellTextView cellText = (CellTextView) LayoutInflater.from(getContext()).inflate(
				2130903576, null);
		cellText.setPadding(cellText.getPaddingLeft(), (int) (12 * BaseConfig.getDensity()),
				cellText.getPaddingRight(), cellText.getPaddingBottom());
		cellText.setText("收起");
		cellText.setTextColor(getContext().getResources().getColor(2131361939));
		return cellText;
	}

	private View buildLoadingView() {
		LinearLayout layout = (LinearLayout) LayoutInflater.from(getContext())
				.inflate(2130903578, null);
		ImageView loadingImage = (ImageView) layout.findViewById(R.id.CommentLoading);
		// The spinner animation starts as soon as the view is built, before it is attached.
		Animation cycleAnimation = AnimationUtils.loadAnimation(getContext(), 2130968642);
		loadingImage.startAnimation(cycleAnimation);
		return layout;
	}

	private View buildLoadFailView() {
		return LayoutInflater.from(getContext()).inflate(2130903577, null);
	}

	/**
	 * Clears the container first, so every call rebuilds the list from scratch. If selectItems
	 * returns null, for example with an unknown status, the container stays empty.
	 */
	protected void layoutItems(List<Comment> comments, int commentRefreshCount, int status) {
		commentContainer.removeAllViews();
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		List<CommentItem> items = selectItems(comments, commentRefreshCount, status);
		if (items == null) {
			return;
		}
		int itemIndex = 0;
		for (CommentItem item : items) {
			CellTextView cvCell = null;
			View customView = null;
			switch (CommentItem.getType(item)) {
			case COMMENT_ITEM_TYPE_COMMENT:
				cvCell = CommentItem.getCommentView(item);
				cvCell.setTextColor(getContext().getResources().getColor(2131361835));
				cvCell.setBackgroundResource(2130839781);
				break;
			case COMMENT_ITEM_TYPE_REPLY:
				cvCell = CommentItem.getReplyView(item);
				cvCell.setTextColor(getContext().getResources().getColor(2131361835));
				cvCell.setBackgroundResource(2130839781);
				break;
			case COMMENT_ITEM_TYPE_COMMENT_MORE:
				cvCell = buildToggleText(true, CommentItem.getCount(item));
				break;
			case COMMENT_ITEM_TYPE_REPLY_MORE:
				cvCell = buildToggleText(false, CommentItem.getCount(item));
				break;
			case COMMENT_ITEM_TYPE_COLLAPSE:
				cvCell = buildCollapseText();
				break;
			case COMMENT_ITEM_TYPE_LOADING:
				customView = buildLoadingView();
				break;
			case COMMENT_ITEM_TYPE_LOAD_FAIL:
				customView = buildLoadFailView();
				break;
			}
			// Text rows and custom views both go through the padding, tag and click steps below as
			// a single view.
			if (customView == null && cvCell != null) {
				customView = cvCell;
			}
			if (customView != null) {
				// itemIndex only marks whether a view has been added yet. The first view gets a
				// 4-pixel top padding and later ones get 2 pixels, except collapse rows.
				if (itemIndex == 0) {
					customView.setPadding(customView.getPaddingLeft(), 4, customView.getPaddingRight(), 0);
					itemIndex++;
				} else {
					if (CommentItem.getType(item) != COMMENT_ITEM_TYPE_COLLAPSE) {
						customView.setPadding(customView.getPaddingLeft(), 2, customView.getPaddingRight(), 0);
					}
				}
				customView.setOnClickListener(this);
				// Comment, reply and reply-more rows are tagged with their data object. Collapse,
				// comment-more, loading and load-fail rows are tagged with their type code, so a
				// click handler can tell them apart by the tag's class.
				if (CommentItem.getType(item) != COMMENT_ITEM_TYPE_COLLAPSE
						&& CommentItem.getType(item) != COMMENT_ITEM_TYPE_COMMENT_MORE
						&& CommentItem.getType(item) != COMMENT_ITEM_TYPE_LOAD_FAIL
						&& CommentItem.getType(item) != COMMENT_ITEM_TYPE_LOADING) {
					customView.setTag(CommentItem.getData(item));
				} else {
					customView.setTag(CommentItem.getType(item));
				}
				commentContainer.addView(customView, lp);
			}
			// Cell clicks inside text rows, such as a tapped nickname, go to cellClickListener
			// rather than to onClick.
			if (cvCell != null) {
				cvCell.setCellClickable(true);
				cvCell.setOnCellClickListener(cellClickListener);
			}
		}
	}

	// status: 0 正常, 1 加载中, 2 仅显示展开, 3 加载失败
	private List<CommentItem> selectItems(List<Comment> comments, int commentRefreshCount, int status) {
		// Matches the early exit in setData. Status codes are 0 normal, 1 loading, 2 expand-only
		// and 3 load failed; any other value leaves items null.
		if (status == 0 && (comments == null || comments.size() <= 0)
				&& commentRefreshCount <= 0) {
			return null;
		}
		List<CommentItem> items = null;
		switch (status) {
		case 0:
			items = buildCommentItems(comments, commentRefreshCount);
			break;
		case 1:
			items = buildLoadingItems(comments, commentRefreshCount);
			break;
		case 2:
			items = buildExpandItems(commentRefreshCount);
			break;
		case 3:
			items = buildLoadFailItems(comments, commentRefreshCount);
			break;
		}
		return items;
	}

	private List<CommentItem> buildExpandItems(int commentRefreshCount) {
		List<CommentItem> items = new ArrayList<CommentItem>();
		items.add(new CommentItem(COMMENT_ITEM_TYPE_COMMENT_MORE, commentRefreshCount));
		return items;
	}

	/**
	 * Built in detail mode, so no expand row is added. The loading row goes first when nothing is
	 * loaded or more exist than were loaded, and a collapse row always closes the list. For
	 * example, 3 comments with a count of 10 gives loading, the 3 comments with their replies,
	 * then collapse.
	 */
	private List<CommentItem> buildLoadingItems(List<Comment> comments, int commentRefreshCount) {
		List<CommentItem> items = buildItemList(comments, commentRefreshCount, true);
		if (comments == null || comments.size() <= 0 || commentRefreshCount > comments.size()) {
			items.add(0, new CommentItem(COMMENT_ITEM_TYPE_LOADING, commentRefreshCount));
		}
		items.add(new CommentItem(COMMENT_ITEM_TYPE_COLLAPSE, commentRefreshCount));
		return items;
	}

	/**
	 * Same layout as the loading list, with a load-fail row in place of the spinner.
	 */
	private List<CommentItem> buildLoadFailItems(List<Comment> comments, int commentRefreshCount) {
		List<CommentItem> items = buildItemList(comments, commentRefreshCount, true);
		if (comments == null || comments.size() <= 0 || commentRefreshCount > comments.size()) {
			items.add(0, new CommentItem(COMMENT_ITEM_TYPE_LOAD_FAIL, commentRefreshCount));
		}
		items.add(new CommentItem(COMMENT_ITEM_TYPE_COLLAPSE, commentRefreshCount));
		return items;
	}

	private List<CommentItem> buildCommentItems(List<Comment> comments, int commentRefreshCount) {
		List<CommentItem> items = buildItemList(comments, commentRefreshCount, false);
		return items;
	}

	/**
	 * Lists each comment and then its replies in order. Outside detail mode it sets showExpand
	 * when the comment count exceeds the loaded comments, when any comment's replyCount exceeds
	 * its loaded replies, or when no comments are loaded but the count is positive. A single
	 * comment-more row is then put at the top.
	 */
	private List<CommentItem> buildItemList(List<Comment> comments, int commentRefreshCount, boolean detailMode) {
		List<CommentItem> items = new ArrayList<CommentItem>();
		boolean showExpand = false;
		if (comments != null && comments.size() > 0) {
			if (!detailMode && commentRefreshCount > comments.size()) { // 评论不是详情模式，并且数量不足全部，加上全部评论显示展开
				showExpand = true;
			}
			for (Comment comment : comments) {
				ReplyData data = new ReplyData();
				// The stored data holds anonymousName for anonymous comments, but the displayed
				// text is built from comment.content.
				data.content = (comment.anonymous? comment.anonymousName : comment.text);
				data.author = comment.author;
				data.target = comment.author;
				// Each comment needs a non-null author, since its uin is read here without a
				// check.
				data.ownerId = comment.author.uin;
				data.anonymous = comment.anonymous;
				items.add(new CommentItem(COMMENT_ITEM_TYPE_COMMENT, data, buildUserText(comment.content,
						true, comment.author), null, comment.anonymous, comment.author));
				List<Reply> replies = comment.replies;
				if (replies != null && !replies.isEmpty()) {
					if (!detailMode && comment.replyCount > comment.replies.size()) { // 评论不是详情模式，回复相对于数量不足全部，加上全部回复显示展开
						showExpand = true;
					}
					for (Reply reply : replies) {
						ReplyData commentData = new ReplyData();
						commentData.content = comment.text;
						commentData.author = comment.author;
						commentData.target = reply.author;
						commentData.replyContent = reply.isPrivate ? reply.extra : reply.text;
						commentData.ownerId = comment.author.uin;
						commentData.anonymous = reply.isPrivate;
						// This branch runs first so that a null author or target never reaches the
						// uin comparison below, which would throw.
						if (reply.target == null || reply.author == null) {
							items.add(new CommentItem(COMMENT_ITEM_TYPE_REPLY, commentData, null, buildReplyText(
									reply.author, reply.ownerId, reply.target), reply.isPrivate, reply.author));
						} else if (reply.target != null && reply.target.uin == reply.author.uin) {
							items.add(new CommentItem(COMMENT_ITEM_TYPE_REPLY, commentData, null, buildReplyText(
									reply.author, reply.ownerId, null), reply.isPrivate, reply.author));
						} else {
							items.add(new CommentItem(COMMENT_ITEM_TYPE_REPLY, commentData, null, buildReplyText(
									reply.author, reply.ownerId, reply.target), reply.isPrivate, reply.author));
						}						
					}
				}
			}
		} else if (!detailMode && commentRefreshCount > 0) { // 评论不是详情模式，且评论为空
			showExpand = true;
		}
		if (showExpand) {
			items.add(0, new CommentItem(COMMENT_ITEM_TYPE_COMMENT_MORE, commentRefreshCount));
		}
		return items;
	}

	/**
	 * Builds "author 回复 target：content" from cells, each name as a link with its uin. A missing or
	 * empty author nickname drops the author cell, and a missing target drops the "回复" cell and
	 * target cell. With both nicknames missing only "：" and the content remain.
	 */
	private CellTextView buildReplyText(User author, String content, User target) {
		ArrayList<TextCell> cells = new ArrayList<TextCell>();
		CellTextView text = obtainTextView();
		text.setTextSize(context.getResources().getDimension(2131427538));

		ColorTextCell authorCell = new ColorTextCell(3); // 链接类型:评论人
		ColorTextCell targetCell = new ColorTextCell(3); // 链接类型:被回复人
		TextCell replyCell = new TextCell(); // 回复
		if (author != null && !TextUtils.isEmpty(author.nickname)) {
			authorCell.text = NickUtil.substring(author.nickname, 20);
			authorCell.setColor(context.getResources().getColor(2131361939));
			authorCell.setUin(Long.valueOf(author.uin));
			cells.add(authorCell);
		}
		if (target != null && !TextUtils.isEmpty(target.nickname)) { // 回复类型
			replyCell.text = "回复";	
			cells.add(replyCell);
			targetCell.text = NickUtil.substring(target.nickname, 20);
			targetCell.setUin(Long.valueOf(target.uin));
			targetCell.setColor(context.getResources().getColor(2131361939));
			cells.add(targetCell);
		}
		
		cells.addAll(text.toCells("：" + content));
		text.setText(cells);
		return text;
	}

	/**
	 * Takes a text view from the pool slot for this item. It inflates a new one when no pool was
	 * set or the slot returns null, so the result is never null.
	 */
	private CellTextView obtainTextView() {
		CellTextView cellTV;
		if (viewPool == null) {
			cellTV = (CellTextView) LayoutInflater.from(getContext()).inflate(2130903576, null);
		} else {
			cellTV = (CellTextView) viewPool.acquire(poolPosition);
			if (cellTV == null) {
				cellTV = (CellTextView) LayoutInflater.from(getContext()).inflate(2130903576, null);
			}
		}
		return cellTV;
	}

	/**
	 * Every row and the more button report the same element type. Receivers tell rows apart by the
	 * tag set in layoutItems.
	 */
	@Override
	public void onClick(View view) {
		if (listener != null)
			listener.onElementClick(FeedElement.COMMENT_BUTTON, feedPosition, view);
	}

	/**
	 * No extra horizontal margins beyond those in the inflated layout.
	 */
	@Override
	protected int getLeftMargin() {
		return 0;
	}

	@Override
	protected int getRightMargin() {
		return 0;
	}
}
