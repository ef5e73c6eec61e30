/*
 * Writes the page title into the view from _access$900 when _access$800 returns non-null;
 * otherwise the title is dropped.
 */
package unnamed;

import com.tencent.gamecenter.activities.GameCenterActivity;

class SetTitleTask implements Runnable
{
    final TitleWebChromeClient owner;
    final String title;

    SetTitleTask(TitleWebChromeClient owner, String title)
    {
        this.owner = owner;
        this.title = title;
    }

    public void run()
    {
        if (GameCenterActivity._access$800(owner.activity) != null)
            GameCenterActivity._access$900(owner.activity).setText(title);
    }
}
