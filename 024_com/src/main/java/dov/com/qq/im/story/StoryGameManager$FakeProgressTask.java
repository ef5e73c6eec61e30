/*
 * Raises a game's download progress by one on each advance call and reports the new value to a
 * weakly held listener. It runs only while the game is downloading and the listener is still
 * reachable, and it never goes past 98. Once any of these fails, advance returns false.
 */
package dov.com.qq.im.story;

import java.lang.ref.WeakReference;

public class StoryGameManager$FakeProgressTask
    implements FakeProgressRunner$FakeTask
{
    /**
     * Held weakly so a pending task does not keep the listener alive. Once the listener has been
     * collected, advance returns false.
     */
    private final WeakReference<StoryGameManager$GameDownloadListener> listenerRef;
    private final StoryGameInfo gameInfo;

    public StoryGameManager$FakeProgressTask(StoryGameManager$GameDownloadListener paramGameDownloadListener, StoryGameInfo paramStoryGameInfo)
    {
        this.listenerRef = new WeakReference<>(paramGameDownloadListener);
        this.gameInfo = paramStoryGameInfo;
    }

    @Override
    public boolean advance()
    {
        boolean bool;
        if (!this.gameInfo.isDownloading())
        {
            bool = false;
        }
        else
        {
            StoryGameManager$GameDownloadListener localGameDownloadListener = this.listenerRef.get();
            // The cap means this task alone never reports above 98. For example, at 97 one more
            // step reports 98, and every later call returns false.
            if ((localGameDownloadListener != null) && (this.gameInfo.progress < 98))
            {
                StoryGameInfo localStoryGameInfo = this.gameInfo;
                localStoryGameInfo.progress = (1 + localStoryGameInfo.progress);
                localGameDownloadListener.onDownloadProgress(this.gameInfo, this.gameInfo.progress);
                bool = true;
            }
            else
            {
                bool = false;
            }
        }
        return bool;
    }
}
