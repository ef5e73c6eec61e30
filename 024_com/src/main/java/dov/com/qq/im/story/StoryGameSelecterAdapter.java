/*
 * Backs a RecyclerView game picker that shows each game's icon with a badge, and keeps a copy of
 * the game list plus a selected position. Taps go to the OnGameListener with the adapter position.
 * setSelectedPosition reports the newly selected game. refreshGame and refreshItem rebind only the
 * visible rows of one game instead of notifying the whole list.
 */
package dov.com.qq.im.story;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.biz.qqstory.utils.UIUtils;
import com.tencent.qphone.base.util.QLog;

import dov.com.qq.im.capture.view.CustomLinearSnapHelper;
import dov.com.qq.im.capture.view.SpeedFlexibleRecyclerView;

import java.util.ArrayList;
import java.util.List;

import unnamed.GameViewHolder;

public class StoryGameSelecterAdapter extends RecyclerView.Adapter
    implements View.OnClickListener
{
    private List<StoryGameInfo> gameList = new ArrayList<>();
    /**
     * -1 means nothing is selected; getSelectedGame returns null for it and for any index past the
     * end of the list.
     */
    private int selectedPos = -1;
    StoryGameSelecterAdapter$OnGameListener gameListener = null;
    Context context;
    SpeedFlexibleRecyclerView recyclerView;
    /**
     * Icon width and height in pixels, converted from 60dp once in the constructor.
     */
    private final int iconSize;
    CustomLinearSnapHelper snapHelper;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder paramViewHolder, int paramInt)
    {
        bindItem((GameViewHolder)paramViewHolder, paramInt);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup paramViewGroup, int paramInt)
    {
        return createItemViewHolder(paramViewGroup, paramInt);
    }

    public StoryGameSelecterAdapter(Context paramContext, SpeedFlexibleRecyclerView paramSpeedFlexibleRecyclerView, CustomLinearSnapHelper paramCustomLinearSnapHelper)
    {
        this.context = paramContext;
        this.recyclerView = paramSpeedFlexibleRecyclerView;
        this.iconSize = UIUtils.dip2px(paramContext, 60.0F);
        this.snapHelper = paramCustomLinearSnapHelper;
    }

    public GameViewHolder createItemViewHolder(ViewGroup paramViewGroup, int paramInt)
    {
        // Each item view gets this adapter as its click listener, so onClick receives every tap.
        View localView = LayoutInflater.from(paramViewGroup.getContext()).inflate(2130904894, paramViewGroup, false);
        localView.setOnClickListener(this);
        return new GameViewHolder(this, localView);
    }

    @Override
    public int getItemCount()
    {
        return this.gameList.size();
    }

    public void bindItem(GameViewHolder paramGameViewHolder, int paramInt)
    {
        // The position is stored on the holder so refreshItem can match visible rows to list
        // indexes later.
        paramGameViewHolder.position = paramInt;
        StoryGameInfo localStoryGameInfo = this.gameList.get(paramInt);
        UIUtils.loadImage(paramGameViewHolder.icon, localStoryGameInfo.iconUrl, this.iconSize, this.iconSize, this.context.getResources().getDrawable(2130844520), null);
        // The badge is shown only for unselected games whose checkReady returns false; the
        // selected row never shows it.
        if ((paramInt != this.selectedPos) && (!localStoryGameInfo.checkReady()))
            paramGameViewHolder.badge.setVisibility(0);
        else
            paramGameViewHolder.badge.setVisibility(8);
    }

    public void setGames(List<StoryGameInfo> paramList)
    {
        this.gameList.clear();
        // The given list's elements are copied into the adapter's own list; a null or empty list
        // leaves the picker empty.
        if ((paramList != null) && (!paramList.isEmpty()))
            this.gameList.addAll(paramList);
        notifyDataSetChanged();
    }

    public void clearGames()
    {
        this.gameList.clear();
        notifyDataSetChanged();
    }

    /**
     * Out-of-range positions are ignored. The listener is notified even when the same position is
     * set again, and no row is rebound here.
     */
    public void setSelectedPosition(RecyclerView paramRecyclerView, int paramInt)
    {
        if ((paramInt >= 0) && (paramInt < getItemCount()))
        {
            int i = this.selectedPos;
            this.selectedPos = paramInt;
            if (QLog.isColorLevel())
                QLog.d("StoryGameSelecterAdapter", 2, "setSelectPos " + paramInt + " oldPos:" + i);
            if (this.gameListener != null)
                this.gameListener.onGameSelected(paramInt, getSelectedGame());
        }
    }

    public int getSelectedPosition()
    {
        return this.selectedPos;
    }

    public StoryGameInfo getSelectedGame()
    {
        StoryGameInfo localStoryGameInfo;
        if ((this.selectedPos >= 0) && (this.selectedPos < this.gameList.size()))
            localStoryGameInfo = this.gameList.get(this.selectedPos);
        else
            localStoryGameInfo = null;
        return localStoryGameInfo;
    }

    /**
     * Walks only the currently attached child views and rebinds those whose stored position
     * matches; off-screen items are bound normally when they scroll in.
     */
    public void refreshItem(int paramInt)
    {
        RecyclerView.LayoutManager localLayoutManager = this.recyclerView.getLayoutManager();
        for (int i = 0; i < localLayoutManager.getChildCount(); i++)
        {
            View localView = localLayoutManager.getChildAt(i);
            GameViewHolder localGameViewHolder = (GameViewHolder)this.recyclerView.getChildViewHolder(localView);
            if ((localGameViewHolder != null) && (localGameViewHolder.position == paramInt))
                bindItem(localGameViewHolder, paramInt);
        }
    }

    /**
     * Finds the game by id, and when ids repeat the last match wins. A game that is not in the
     * list changes nothing.
     */
    public void refreshGame(StoryGameInfo paramStoryGameInfo)
    {
        int i = -1;
        for (int j = 0; j < this.gameList.size(); j++)
        {
            if (this.gameList.get(j).id.equals(paramStoryGameInfo.id))
                i = j;
        }
        if (i >= 0)
            refreshItem(i);
    }

    public void setOnGameListener(StoryGameSelecterAdapter$OnGameListener paramOnGameListener)
    {
        this.gameListener = paramOnGameListener;
    }

    @Override
    public void onClick(View paramView)
    {
        if (this.gameListener != null)
        {
            // The position comes from RecyclerView and can be NO_POSITION (-1) when the view no
            // longer maps to an adapter item.
            int i = this.recyclerView.getChildAdapterPosition(paramView);
            this.gameListener.onGameClick(i, paramView);
        }
    }
}
