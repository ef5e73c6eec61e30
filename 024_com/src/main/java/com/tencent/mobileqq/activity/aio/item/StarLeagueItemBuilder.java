/*
 * Builds a full-width card row for star-league messages. It hides the head icon, extra info and
 * indicator of the surrounding item layout. Child views are looked up once per inflated layout and
 * cached in the holder. Each bind fills in the name and subtitle, loads a round 64dp avatar from a
 * URL, and switches between two visual styles by levelStatus. Clicks on the card background go to
 * one shared listener. setupItemLayout stretches the content to fill its parent, the menu holds
 * only common items, and no summary is produced.
 */
package com.tencent.mobileqq.activity.aio.item;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.biz.qqstory.storyHome.discover.RoundCornerImageView;
import com.tencent.image.URLDrawable;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.ChatActivityFacade;
import com.tencent.mobileqq.activity.aio.BaseBubbleBuilder;
import com.tencent.mobileqq.activity.aio.BaseBubbleBuilder$ViewHolder;
import com.tencent.mobileqq.activity.aio.BaseChatItemLayout;
import com.tencent.mobileqq.activity.aio.OnLongClickAndTouchListener;
import com.tencent.mobileqq.activity.aio.SessionInfo;
import com.tencent.mobileqq.activity.aio.anim.AIOAnimationConatiner;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.ChatMessage;
import com.tencent.mobileqq.data.MessageForStarLeague;
import com.tencent.mobileqq.util.DisplayUtil;
import com.tencent.mobileqq.utils.dialogutils.QQCustomMenu;
import com.tencent.mobileqq.utils.dialogutils.QQCustomMenuItem;

import unnamed.StarLeagueClickListener;
import unnamed.StarLeagueHolder;

public class StarLeagueItemBuilder extends BaseBubbleBuilder {

    /**
     * One listener instance serves every card this builder binds.
     */
    View.OnClickListener clickListener = new StarLeagueClickListener(this);

    public StarLeagueItemBuilder(QQAppInterface app, BaseAdapter adapter, Context context, SessionInfo sessionInfo, AIOAnimationConatiner container) {
        super(app, adapter, context, sessionInfo, container);
    }

    @Override
    public QQCustomMenuItem[] getMenuItems(View view) {
        QQCustomMenu menu =new QQCustomMenu();
        ChatActivityFacade.addCommonMenuItems(menu, context,sessionInfo.sessionType);
        // Only the common items for the session type are added; no base menu items.
        return menu.toItemArray();
    }

    @Override
    public int getViewType(ChatMessage msgObj) {
        // Every star-league message reports view type 0.
        return 0;
    }

    @Override
    protected BaseBubbleBuilder$ViewHolder createViewHolder() {
        return new StarLeagueHolder(this);
    }

    @Override
    protected View buildView(ChatMessage msgObj, BaseBubbleBuilder$ViewHolder holder, View convertView, BaseChatItemLayout parent, OnLongClickAndTouchListener listener) {
        Context context = parent.getContext();
        StarLeagueHolder leagueHolder ;
        // A missing or wrong-type holder is replaced by a fresh one tagged on the parent.
        // convertView is then dropped, so a new layout is inflated and the holder's view fields
        // get filled.
        if (holder != null && holder instanceof StarLeagueHolder) {
            leagueHolder =(StarLeagueHolder)holder;
        }else {
            leagueHolder = (StarLeagueHolder)createViewHolder();
            leagueHolder.layout = parent;
            parent.setTag(leagueHolder);
            convertView = null;
        }
        if (convertView == null) {
            // The layout is inflated with no parent, so layout params on its root are not applied
            // from a container.
            convertView = LayoutInflater.from(context).inflate(2130904697, null);
            leagueHolder.avatar = (RoundCornerImageView) convertView.findViewById(R.id.star_avatar);
            leagueHolder.icon = (ImageView)convertView.findViewById(R.id.leaguer_icon);
            leagueHolder.subTitle = (TextView)convertView.findViewById(R.id.sub_title);
            leagueHolder.starName = (TextView)convertView.findViewById(R.id.star_name);
            leagueHolder.badge = (ImageView)convertView.findViewById(R.id.badge);
            leagueHolder.badgeView = convertView.findViewById(R.id.badge_parent);
            leagueHolder.background = convertView.findViewById(R.id.screen_padding1);
            leagueHolder.rankIcon = (ImageView)convertView.findViewById(R.id.rank_icon);
            // The background is widened to the shared content maximum so the card spans the
            // content area.
            leagueHolder.background.getLayoutParams().width = BaseChatItemLayout.contentMaxWidth;
        }
        parent.setHeadIconVisible(false);
        if (parent.extraInfoView != null) {
            parent.extraInfoView.setVisibility(View.GONE);
        }
        // INVISIBLE rather than GONE keeps the indicator's space in the layout while hiding it.
        parent.getIndicatorView().setVisibility(View.INVISIBLE);
        // Other message types skip all filling. Their views keep whatever an earlier bind set,
        // while the click listener and holder.message are still updated below.
        if (msgObj instanceof MessageForStarLeague) {
            MessageForStarLeague mFSL = (MessageForStarLeague) msgObj;
            leagueHolder.starName.setText(mFSL.starName);
            leagueHolder.subTitle.setText(mFSL.subTitle);
            URLDrawable d;
            // levelStatus 1 shows the badge, hides the rank icon and uses white text. Any other
            // value, including 0, shows the rank icon with dark text. Each branch sets the same
            // six properties, so a recycled card never mixes the two styles.
            if (mFSL.levelStatus == 1) {
                leagueHolder.background.setBackgroundResource(2130842316);
                leagueHolder.icon.setImageResource(2130842312);
                leagueHolder.badge.setVisibility(View.VISIBLE);
                leagueHolder.rankIcon.setVisibility(View.GONE);
                leagueHolder.starName.setTextColor(Color.WHITE);
                leagueHolder.subTitle.setTextColor(Color.WHITE);
            } else {
                leagueHolder.background.setBackgroundResource(2130842313);
                leagueHolder.icon.setImageResource(2130842311);
                leagueHolder.badge.setVisibility(View.GONE);
                leagueHolder.rankIcon.setVisibility(View.VISIBLE);
                leagueHolder.starName.setTextColor(Color.BLACK);
                leagueHolder.subTitle.setTextColor(Color.parseColor("#777777"));
            }
            URLDrawable.URLDrawableOptions urlDrawableOptions = URLDrawable.URLDrawableOptions.obtain();
            // The avatar is requested at 64dp square. A corner radius of 32dp, half that size,
            // turns it into a circle.
            urlDrawableOptions.mRequestWidth = DisplayUtil.dip2px(context, 64);
            urlDrawableOptions.mRequestHeight = DisplayUtil.dip2px(context, 64);
            // No loading or failure placeholder is shown, so the avatar stays empty until the
            // image arrives.
            urlDrawableOptions.mFailedDrawable = null;
            urlDrawableOptions.mLoadingDrawable = null;
            d = URLDrawable.getDrawable(mFSL.starAvatar, urlDrawableOptions);
            leagueHolder.avatar.setImageDrawable(d);
            leagueHolder.avatar.setCorner(DisplayUtil.dip2px(context, 32));
            // The message's brief becomes the card's accessibility description.
            leagueHolder.background.setContentDescription(mFSL.brief);
        }
        leagueHolder.background.setOnClickListener(clickListener);
        // The holder records the bound message on every bind, including for non-star-league
        // messages.
        leagueHolder.message = msgObj;
        return convertView;
    }

    @Override
    protected void setupItemLayout(ChatMessage msgObj, Context context, BaseChatItemLayout parent, BaseBubbleBuilder$ViewHolder holder, int viewType, int position) {
        // The base layout runs first, then the content view is forced to fill its parent in both
        // directions. This is skipped when the holder has no content view.
        super.setupItemLayout(msgObj, context, parent, holder, viewType, position);
        StarLeagueHolder starLeagueHolder = (StarLeagueHolder)holder;
        if (starLeagueHolder.content != null) {
            ViewGroup.LayoutParams lp = starLeagueHolder.content.getLayoutParams();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            starLeagueHolder.content.setLayoutParams(lp);
        }
    }

    @Override
    protected String getSummary(ChatMessage msgObj) {
        // Star-league rows supply no summary text.
        return null;
    }
}
