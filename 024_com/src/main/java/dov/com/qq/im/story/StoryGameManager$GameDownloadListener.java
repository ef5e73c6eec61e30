/*
 * Callbacks through which a game download reports its start, each progress value and its
 * completion.
 */
package dov.com.qq.im.story;

public abstract interface StoryGameManager$GameDownloadListener
{
    public abstract void onDownloadStart(StoryGameInfo paramStoryGameInfo);

    public abstract void onDownloadProgress(StoryGameInfo paramStoryGameInfo, int paramInt);

    public abstract void onDownloadComplete(StoryGameInfo paramStoryGameInfo);
}
