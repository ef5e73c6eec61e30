/*
 * Callbacks from the game picker: one when a position becomes selected, with its game, and one
 * when an item view is tapped.
 */
package dov.com.qq.im.story;

import android.view.View;

public abstract interface StoryGameSelecterAdapter$OnGameListener
{
    public abstract void onGameSelected(int paramInt, StoryGameInfo paramStoryGameInfo);

    public abstract void onGameClick(int paramInt, View paramView);
}
