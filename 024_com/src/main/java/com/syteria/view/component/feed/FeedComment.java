/*
 * Renders the social block under a feed item: a line of liker names, then a list of comment and
 * reply rows with expand, collapse, loading and load-failure rows. setData is the entry point; it
 * fills the like line directly and hands comments to renderItems. renderItems asks buildItems to
 * turn the comments and a load state into typed CommentItem entries, then maps each entry to a
 * view. Row text views come from a ViewPool when setData has supplied one, otherwise they are
 * inflated. Row clicks are forwarded to the feed listener, which tells rows apart by their tags.
 */
package com.syteria.view.component.feed;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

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
import com.tencent.mobileqq.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.CommentItem;

public class FeedComment extends BaseFeedContent implements View.OnClickListener
{
	/**
	 * Row kinds for CommentItem.type; renderItems and the builders use the same numbers as
	 * literals, so changing a value here alone does not change behaviour.
	 */
	public static final int COMMENT_ITEM_TYPE_COMMENT = 1;
	public static final int COMMENT_ITEM_TYPE_REPLY = 2;
	public static final int COMMENT_ITEM_TYPE_COMMENT_MORE = 3;
	public static final int COMMENT_ITEM_TYPE_REPLY_MORE = 4;
	public static final int COMMENT_ITEM_TYPE_COLLAPSE = 5;
	public static final int COMMENT_ITEM_TYPE_LOADING = 6;
	public static final int COMMENT_ITEM_TYPE_LOAD_FAIL = 7;

	/**
	 * Pool and pool key used by obtainTextView; both are set at the start of setData, before any
	 * row is built.
	 */
	private ViewPool viewPool;
	private int poolType;
	/**
	 * Holds the generated rows and is emptied on each render, while replyListLayout is the outer
	 * section whose visibility setData toggles.
	 */
	private LinearLayout replyContainer;
	private LinearLayout replyListLayout;
	private CellTextView commentText;
	private LinearLayout likeListLayout;
	private View topDivider;
	private View bottomDivider;
	private float density;
	private Context context;

	public FeedComment(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.feeditem_comment, this);

		replyContainer = ((LinearLayout) findViewById(R.id.feed_comment_reply_container));
		replyListLayout = ((LinearLayout) findViewById(R.id.feed_comment_replylist_layout));
		commentText = ((CellTextView) findViewById(R.id.feed_comment_text));
		likeListLayout = ((LinearLayout) findViewById(R.id.feed_comment_like_layout));
		topDivider = findViewById(R.id.divider_top);
		bottomDivider = findViewById(R.id.divider_middle);
		getContext().getResources().getDisplayMetrics();

		// Density is read from the display metrics once, only while the field is still zero.
		if (density == 0.0F)
			density = context.getResources().getDisplayMetrics().density;
	}

	private static boolean isEmptyList(List paramList)
	{
		return (paramList == null) || (paramList.size() == 0);
	}

	/**
	 * Arguments in order: view pool, pool type, liker pairs (uid, name), comments, total like
	 * count, total comment count, an unread flag, and a load state (0 normal, 1 loading, 2
	 * collapsed, 3 load failed). The comment count and load state go on to buildItems.
	 */
	public void setData(ViewPool paramViewPool, int paramInt1, List paramList1, List paramList2, int paramInt2, int paramInt3, boolean hasMore, int paramInt5)
	{
		this.viewPool = paramViewPool;
		this.poolType = paramInt1;

		boolean bool1 = isEmptyList(paramList1);
		boolean bool2 = isEmptyList(paramList2);

		// Nothing to show without likes, comments or a pending load state
		if (bool1 && bool2 && (paramInt5 == 0))
			return;

		this.hasContent = true;
		if ((paramList1 == null) || (paramList1.size() <= 0))
		{
			likeListLayout.setVisibility(View.GONE);
		}
		else
		{
			likeListLayout.setVisibility(View.VISIBLE);
			// The like line is built as cells: an image cell, a space, then one name cell per
			// liker with a separator cell between names.
			List localObject = new ArrayList();
			ImageCell imageCell = new ImageCell(getContext());
			TextCell textCell = new TextCell();
			textCell.text = " ";

			localObject.add(imageCell);
			localObject.add(textCell);

			for (int i = 0; i < paramList1.size(); i++)
			{
				Pair localPair = (Pair) paramList1.get(i);
				ColorTextCell localColorTextCell1 = new ColorTextCell(3);
				localColorTextCell1.color = this.context.getResources().getColor(R.color.namecolor);
				// A liker with an empty name is shown by the decimal form of their uid, and the
				// uid stays on the cell for click handling.
				if (!TextUtils.isEmpty((CharSequence) localPair.second))
					localColorTextCell1.text = ((String) localPair.second);
				else
					localColorTextCell1.text = ((Long) localPair.first).toString();
				localColorTextCell1.uid = ((Long) localPair.first).longValue();
				localObject.add(localColorTextCell1);
				ColorTextCell localColorTextCell2 = new ColorTextCell();
				// Stops before adding a separator after the last name, so three likers give name,
				// separator, name, separator, name.
				if (i >= paramList1.size() - 1)
					break;
				localColorTextCell2.color = this.context.getResources().getColor(R.color.feed_head_date_color);
				localColorTextCell2.text = "、";
				localObject.add(localColorTextCell2);
			}
			ColorTextCell localColorTextCell3 = new ColorTextCell();
			localColorTextCell3.color = this.context.getResources().getColor(R.color.feed_head_date_color);
			// The summary cell is added only when the total count exceeds the names shown. For
			// example, with 3 names and a total of 10, it carries 10; with 3 of 3 it is left out.
			if (paramInt2 > paramList1.size())
			{
				localColorTextCell3.text = ("等" + paramInt2 + "人觉得很赞");
				localObject.add(localColorTextCell3);
			}
			commentText.setText(localObject);
			commentText.setCellClickable(true);
			commentText.setOnCellClickListener(this.cellClickListener);
		}
		// A non-zero load state shows the section even with no comments, so loading, failure or
		// collapse rows can still appear.
		if ((paramInt5 == 0) && ((paramList2 == null) || (paramList2.size() <= 0)))
			replyListLayout.setVisibility(View.GONE);
		else
		{
			replyListLayout.setVisibility(View.VISIBLE);
			renderItems(paramList2, paramInt3, paramInt5);
		}

		// Dividers appear only when both the like line and the comment section are visible.
		if ((replyListLayout.getVisibility() == View.VISIBLE) && (likeListLayout.getVisibility() == View.VISIBLE))
		{
			topDivider.setVisibility(View.VISIBLE);
			bottomDivider.setVisibility(View.VISIBLE);
		}
		else
		{
			topDivider.setVisibility(View.GONE);
			bottomDivider.setVisibility(View.GONE);
		}
	}

	private static String buildCommentString(User paramUser, String paramString)
	{
		StringBuilder localStringBuilder = new StringBuilder();
		// Without a nickname the result starts with the separator; with one, NickUtil.substring
		// limits the name to 20 before the separator and text.
		if ((paramUser != null) && (!TextUtils.isEmpty(paramUser.getNickname())))
			localStringBuilder.append(NickUtil.substring(paramUser.getNickname(), 20));
		localStringBuilder.append("：").append(paramString);
		return localStringBuilder.toString();
	}

	/**
	 * When parse is true, the name cell, its separator and the parsed text cells go into one cell
	 * list. When it is false, the plain string replaces the text and the name cells are dropped;
	 * the buttons rely on this by passing a null user.
	 */
	private CellTextView createNameText(String paramString, boolean paramBoolean, User paramUser)
	{
		ArrayList localArrayList = new ArrayList();
		CellTextView localCellTextView = obtainTextView();
		ColorTextCell localColorTextCell = new ColorTextCell(3);
		if ((paramUser != null) && (!TextUtils.isEmpty(paramUser.getNickname())))
		{
			localColorTextCell.text = NickUtil.substring(paramUser.getNickname(), 20);
			localColorTextCell.color = this.context.getResources().getColor(R.color.namecolor);
			localColorTextCell.uid = paramUser.getUid();
			localArrayList.add(localColorTextCell);
			TextCell localTextCell = new TextCell(0);
			localTextCell.text = "：";
			localArrayList.add(localTextCell);
		}
		if (paramBoolean)
		{
			localArrayList.addAll(localCellTextView.parseText(paramString));
			localCellTextView.setText(localArrayList);
		}
		else
		{
			localCellTextView.setText(paramString);
		}
		applyPaddingMargins(localCellTextView);
		return localCellTextView;
	}

	private CellTextView createExpandButton(boolean paramBoolean)
	{
		// Type 3 rows call this with true and get the feed_comment_hide string; type 4 rows call
		// it with false and get feed_comment_more.
		int i;
		if (!paramBoolean)
			i = R.string.feed_comment_more;
		else
			i = R.string.feed_comment_hide;
		CellTextView localCellTextView = createNameText(getContext().getString(i), false, null);
		localCellTextView.setTextColor(getContext().getResources().getColor(R.color.namecolor));
		return localCellTextView;
	}

	private CellTextView createCollapseButton()
	{
		CellTextView localCellTextView = (CellTextView) LayoutInflater.from(getContext()).inflate(R.layout.feeditem_comment_show, null);
		// The collapse row keeps a 12 dp top padding, scaled by BaseConfig density; renderItems
		// skips its 2-pixel padding for type 5 so this value survives.
		localCellTextView.setPadding(localCellTextView.getPaddingLeft(), (int) (12.0F * BaseConfig.getDensity()), localCellTextView.getPaddingRight(), localCellTextView.getPaddingBottom());
		localCellTextView.setText("收起");
		localCellTextView.setTextColor(getContext().getResources().getColor(R.color.namecolor));
		return localCellTextView;
	}

	private View createLoadingView()
	{
		// The rotation animation starts as soon as the view is built, before it is attached.
		LinearLayout localLinearLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.qz_feed_comment_loading, null);
		((ImageView) localLinearLayout.findViewById(R.id.qz_feed_comment_loading_icon)).startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.rotate));
		return localLinearLayout;
	}

	private View createLoadFailView()
	{
		return LayoutInflater.from(getContext()).inflate(R.layout.feeditem_comment_loadfail, null);
	}

	private void renderItems(List paramList, int paramInt1, int paramInt2)
	{
		// Every render rebuilds the rows from scratch, so repeated setData calls do not stack old
		// rows.
		replyContainer.removeAllViews();
		LinearLayout.LayoutParams localLayoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

		List localList = buildItems(paramList, paramInt1, paramInt2);
		// Works as a flag: it rises only once, so only the first added view gets the 4-pixel top
		// padding and later ones get 2.
		int shown = 0;
		if (localList != null)
			for (int j = 0; j < localList.size(); j++)
			{
				CommentItem localItem = (CommentItem) localList.get(j);

				View localView = null;
				CellTextView localCellTextView = null;
				switch (localItem.type)
				{
					case 1:
						localCellTextView = localItem.commentView;
						localCellTextView.setTextColor(getContext().getResources().getColor(R.color.feed_head_date_color));
						localCellTextView.setBackgroundResource(R.drawable.ic_reply);
						break;
					case 2:
						localCellTextView = localItem.replyView;
						localCellTextView.setTextColor(getContext().getResources().getColor(R.color.feed_head_date_color));
						localCellTextView.setBackgroundResource(R.drawable.ic_reply);
						break;
					case 3:
						localCellTextView = createExpandButton(true);
						break;
					case 4:
						localCellTextView = createExpandButton(false);
						break;
					case 5:
						localCellTextView = createCollapseButton();
						break;
					case 6:
						localView = createLoadingView();
						break;
					case 7:
						localView = createLoadFailView();
						break;
				}

				if (localCellTextView != null)
					localView = localCellTextView;
				if (localView != null)
				{
					if (shown == 0)
					{
						localView.setPadding(localView.getPaddingLeft(), 4, localView.getPaddingRight(), 0);
						shown++;
					}
					else if (localItem.type != 5)
					{
						localView.setPadding(localView.getPaddingLeft(), 2, localView.getPaddingRight(), 0);
					}
					localView.setOnClickListener(this);
					// Control rows (collapse, type 3, loading, failure) are tagged with their
					// Integer type, while comment, reply and type 4 rows carry their item data.
					// onClick passes the view itself on, so the listener reads the tag to tell
					// them apart.
					if ((localItem.type == 5) || (localItem.type == 3) || (localItem.type == 7) || (localItem.type == 6))
						localView.setTag(Integer.valueOf(localItem.type));
					else
						localView.setTag(localItem.data);
					this.replyContainer.addView(localView, localLayoutParams1);
				}
				if (localCellTextView == null)
					continue;
				localCellTextView.setCellClickable(true);
				localCellTextView.setOnCellClickListener(this.cellClickListener);
			}
	}

	private List buildItems(List paramList, int paramInt1, int paramInt2)
	{
		// A null result, seen when the state is 0 and there are no comments, leaves the container
		// empty. An unknown state also returns null.
		if ((paramInt2 != 0) || ((paramList != null) && (paramList.size() > 0)))
			switch (paramInt2)
			{
				case 0:
					return buildCommentItems(paramList, paramInt1, false);
				case 3:
					return buildItemsWithLoadFail(paramList, paramInt1);
				case 1:
					return buildItemsWithLoading(paramList, paramInt1);
				case 2:
					return onStateCollapse(paramInt1);
			}
		return null;
	}

	/**
	 * Collapsed state shows a single type 3 control row and none of the comments.
	 */
	private static List onStateCollapse(int paramInt)
	{
		ArrayList localArrayList = new ArrayList();
		localArrayList.add(new CommentItem(3, paramInt));
		return localArrayList;
	}

	private List buildItemsWithLoading(List paramList, int paramInt)
	{
		// Passing true skips the type 3 row at the top. The loading row is added only when the
		// comments shown are fewer than the count, for example 2 shown of 5. A collapse row always
		// ends the list, so 2 of 5 gives [comments, loading, collapse].
		List localList = buildCommentItems(paramList, paramInt, true);
		if ((paramList == null) || (paramList.size() <= 0) || (paramInt > paramList.size()))
			localList.add(new CommentItem(6, paramInt));
		localList.add(new CommentItem(5, paramInt));
		return localList;
	}

	private List buildItemsWithLoadFail(List paramList, int paramInt)
	{
		// Same layout as the loading case, with a failure row in place of the loading row.
		List localList = buildCommentItems(paramList, paramInt, true);
		if ((paramList == null) || (paramList.size() <= 0) || (paramInt > paramList.size()))
			localList.add(new CommentItem(7, paramInt));
		localList.add(new CommentItem(5, paramInt));
		return localList;
	}

	private List buildCollapsedItems(List paramList, int paramInt)
	{
		return buildCommentItems(paramList, paramInt, false);
	}

	private List buildCommentItems(List paramList, int paramInt, boolean paramBoolean)
	{
		ArrayList localArrayList = new ArrayList();
		if ((paramList != null) && (paramList.size() > 0))
		{
			int i = 0;
			// In normal mode a type 3 row goes at the top when the total count exceeds the
			// comments given. For example, 3 comments with a count of 8 gives [more, c1, c2, c3].
			if ((!paramBoolean) && (paramInt > paramList.size()))
				i = 1;
			Iterator localIterator1 = paramList.iterator();

			while (localIterator1.hasNext())
			{
				Comment localComment = (Comment) localIterator1.next();
				ReplyData localReplyData = new ReplyData();
				localReplyData.content = localComment.content;
				localReplyData.commentId = localComment.commentKey;
				localReplyData.targetUser = localComment.user;
				// Every comment needs a non-null user, because its uid is read here and again for
				// each reply.
				localReplyData.userId = localComment.user.getUid();
				CellTextView localCellTextView = createNameText(localComment.time, true, localComment.user);
				localArrayList.add(new CommentItem(1, localReplyData, localCellTextView, null, localComment.selected, localComment.user));
				List localList = localComment.replies;
				if ((localList == null) || (localList.isEmpty()))
					continue;
				// A comment whose type field is larger than its reply list size also sets the
				// top-row flag, but only one type 3 row is ever inserted.
				if ((!paramBoolean) && (localComment.type > localComment.replies.size()))
					i = 1;
				Iterator localIterator2 = localList.iterator();
				while (true)
				{
					if (!localIterator2.hasNext())
						break;
					Reply localReply = (Reply) localIterator2.next();
					ReplyData localReplyData1 = new ReplyData();
					// Reply data keeps the parent comment's content, id and author uid, plus its
					// own reply id and text, with the replier as target user.
					localReplyData1.content = localComment.content;
					localReplyData1.commentId = localComment.commentKey;
					localReplyData1.replyId = localReply.replyId;
					localReplyData1.targetUser = localReply.replyUser;
					localReplyData1.replyContent = localReply.content;
					localReplyData1.userId = localComment.user.getUid();
					if ((localReply.targetUser != null) && (localReply.replyUser != null))
					{
						// A reply whose target has the replier's own uid is drawn with no target
						// name, so someone answering themselves shows just "name：text".
						if ((localReply.targetUser == null) || (localReply.targetUser.getUid() != localReply.replyUser.getUid()))
						{
							CellTextView localCellTextView1 = createReplyText(localReply.replyUser, localReply.createTime, localReply.targetUser);
							localArrayList.add(new CommentItem(2, localReplyData1, null, localCellTextView1, localReply.isPrivate, localReply.replyUser));
						}
						else
						{
							CellTextView localCellTextView2 = createReplyText(localReply.replyUser, localReply.createTime, null);
							localArrayList.add(new CommentItem(2, localReplyData1, null, localCellTextView2, localReply.isPrivate, localReply.replyUser));
						}
					}
					else
					{
						CellTextView localCellTextView3 = createReplyText(localReply.replyUser, localReply.createTime, localReply.targetUser);
						localArrayList.add(new CommentItem(2, localReplyData1, null, localCellTextView3, localReply.isPrivate, localReply.replyUser));
					}
				}
			}
			if (i != 0)
			{
				CommentItem localItem = new CommentItem(3, paramInt);
				localArrayList.add(0, localItem);
			}
		}
		return localArrayList;
	}

	/**
	 * Removes from the front of the given list until at most ten remain, changing that list in
	 * place. For example, 13 entries lose their first 3.
	 */
	private static List getLast10Element(List paramList)
	{
		if (paramList != null)
			for (int i = paramList.size(); i > 10; i--)
				paramList.remove(0);
		return paramList;
	}

	private CellTextView createReplyText(User paramUser1, String paramString, User paramUser2)
	{
		ArrayList localArrayList = new ArrayList();
		CellTextView localCellTextView = obtainTextView();
		localCellTextView.setTextSize(this.context.getResources().getDimension(R.dimen.attachment_detail_size));
		ColorTextCell localColorTextCell1 = new ColorTextCell(3);
		ColorTextCell localColorTextCell2 = new ColorTextCell(3);
		TextCell localTextCell = new TextCell();
		if ((paramUser1 != null) && (!TextUtils.isEmpty(paramUser1.getNickname())))
		{
			localColorTextCell1.text = NickUtil.substring(paramUser1.getNickname(), 20);
			localColorTextCell1.color = this.context.getResources().getColor(R.color.namecolor);
			localColorTextCell1.uid = paramUser1.getUid();
			localArrayList.add(localColorTextCell1);
		}
		// The reply word and target name are added only for a target with a non-empty nickname;
		// otherwise the row is just the replier and the text.
		if ((paramUser2 != null) && (!TextUtils.isEmpty(paramUser2.getNickname())))
		{
			localTextCell.text = "回复";
			localArrayList.add(localTextCell);
			localColorTextCell2.text = NickUtil.substring(paramUser2.getNickname(), 20);
			localColorTextCell2.uid = paramUser2.getUid();
			localColorTextCell2.color = this.context.getResources().getColor(R.color.namecolor);
			localArrayList.add(localColorTextCell2);
		}
		// The separator is prepended before parsing, so it becomes part of the parsed text cells.
		localArrayList.addAll(localCellTextView.parseText("：" + paramString));
		localCellTextView.setText(localArrayList);
		return localCellTextView;
	}

	private CellTextView obtainTextView()
	{
		CellTextView localCellTextView;
		// Falls back to inflation both when no pool is set and when the pool yields null for this
		// pool type.
		if (this.viewPool == null)
			localCellTextView = (CellTextView) LayoutInflater.from(getContext()).inflate(R.layout.feeditem_comment_show, null);
		else if ((localCellTextView = (CellTextView) this.viewPool.obtain(this.poolType)) == null)
			localCellTextView = (CellTextView) LayoutInflater.from(getContext()).inflate(R.layout.feeditem_comment_show, null);
		return localCellTextView;
	}

	private static void reset()
	{
	}

	/** A row gets the content margins as its side margins. */
	private void applyPaddingMargins(View view)
	{
		ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		params.leftMargin = getLeftMargin();
		params.rightMargin = getRightMargin();
		view.setLayoutParams(params);
	}

	/**
	 * Both margins are final and zero, so applyPaddingMargins gives the rows no side margins.
	 */
	@Override
	protected final int getLeftMargin()
	{
		return 0;
	}

	@Override
	protected final int getRightMargin()
	{
		return 0;
	}

	@Override
	public void onClick(View paramView)
	{
		// Clicks are dropped while no feed listener is set.
		if (this.feedListener != null)
			this.feedListener.onElementClick(FeedElement.COMMENT_BUTTON, this.position, paramView);
	}
}
