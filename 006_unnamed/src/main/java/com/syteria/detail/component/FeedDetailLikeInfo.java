/*
 * Renders the "who liked this" line of a feed detail as clickable name cells. setLikeList turns up
 * to ten users into colored name cells separated by "、" and ends with a tail cell whose text
 * depends on whether more people liked it than are named. Cell clicks go to a
 * FeedLikeCellClickListener built around this view, which exposes the handler it was given. A null
 * list or a non-positive count hides the layout.
 */
package com.syteria.detail.component;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syteria.R;
import com.syteria.business.datamodel.User;
import com.syteria.component.textwidget.CellTextView;
import com.syteria.component.textwidget.CellTextView$OnCellClickListener;
import com.syteria.component.textwidget.ColorTextCell;
import com.syteria.component.textwidget.TextCell;

import java.util.ArrayList;
import java.util.List;

import unnamed.FeedLikeCellClickListener;

public class FeedDetailLikeInfo extends FrameLayout {

	public Handler handler;

	/** 点赞的layout */
	private LinearLayout likeLayout;

	/** 点赞的文本 */
	private CellTextView likeText;

	/** 点赞控件的方框 */
	private RelativeLayout likeBar;

	/**
	 * 点赞cell点击事件监听
	 */
	private CellTextView$OnCellClickListener cellClickListener = new FeedLikeCellClickListener(
			this);

	/**
	 * 构造函数
	 * 
	 * @param con
	 * @param handler
	 */
	public FeedDetailLikeInfo(Context con, Handler handler) {
		super(con);
		this.handler = handler;
		initView();
	}

	/**
	 * 设置点赞
	 * 
	 * @param list
	 *            点赞的用户列表
	 * @param likeCount
	 *            点赞总数
	 */
	public void setLikeList(List<User> list, int likeCount) {
		if (list == null) {
			likeLayout.setVisibility(View.GONE);
		} else {
			if (likeCount > 0) {
				if (list != null && list.size() > 0) {

					likeLayout.setVisibility(View.VISIBLE);

					ArrayList<TextCell> textCellList = new ArrayList<TextCell>();
					// Trims the caller's own list in place, removing from the end until ten users
					// remain; with 13 users it removes indices 12, 11 and 10, and the caller sees
					// the shorter list afterwards.
					if (list.size() > 10) {
						for (int i = list.size(); i > 10; i--) {
							list.remove(i - 1);
						}
					}

					for (int i = 0; i < list.size(); i++) {
						User info = list.get(i);
						ColorTextCell likeNameCell = new ColorTextCell(3);
						likeNameCell.color = getContext().getResources().getColor(
								R.color.text_dark_blue);
						if (TextUtils.isEmpty(info.nickname)) {
							// Falls back to the numeric uin when the nickname is null or empty.
							likeNameCell.text = info.uin + "";
						} else {
							likeNameCell.text = info.nickname;
						}
						// Only name cells carry the uin; separator and end cells do not.
						likeNameCell.uid = info.uin;
						textCellList.add(likeNameCell);

						ColorTextCell dunhaoTag = new ColorTextCell();
						// A separator goes only between names; after the last name the loop breaks
						// without adding one.
						if (i < list.size() - 1) {
							dunhaoTag.color = getContext().getResources().getColor(
									R.color.text_c2);
							dunhaoTag.text = "、";
							textCellList.add(dunhaoTag);
						} else {
							break;
						}
					}

					// 在最後添加一個結束tag
					ColorTextCell endtag = new ColorTextCell();
					endtag.color = getContext().getResources().getColor(
							R.color.text_c2);
					// Compared after trimming, so list.size() is at most 10 here. Example: 15
					// likes with 10 listed users gives the names then "等15人觉得很赞"; 3 likes with 3
					// users gives the names then "觉得很赞".
					if (likeCount > list.size()) {
						endtag.text = "等" + likeCount + "人觉得很赞";
					} else {
						endtag.text = "觉得很赞";
					}
					textCellList.add(endtag);

					likeText.setText(textCellList);
					likeText.setCellClickable(true);
					likeText.setOnCellClickListener(cellClickListener);
				} else if (likeCount != 0) {
					// Reached when the list is empty but the count is positive: shows only the
					// count as plain text, without name cells.
					likeText.setText(likeCount + "人觉得很赞");
				} else {
					likeLayout.setVisibility(View.GONE);
				}
			} else {
				likeLayout.setVisibility(View.GONE);
			}
		}

	}

	private void initView() {
		addView(LayoutInflater.from(getContext()).inflate(
				R.layout.item_mood_feeddetail_likes, null));
		likeLayout = (LinearLayout) findViewById(R.id.feeddetail_like_layout);
		likeText = (CellTextView) findViewById(R.id.feeddetail_like_text_cell);
		likeBar = (RelativeLayout) findViewById(R.id.feeddetail_likebar);
	}

}
