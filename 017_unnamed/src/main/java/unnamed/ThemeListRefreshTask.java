/*
 * Runnable that swaps the theme adapter's list for the one captured at construction and then
 * notifies, so the list view redraws from the new data.
 */
package unnamed;

import com.tencent.mobileqq.activity.ThemeDownloadAndSetActivity;

import java.util.List;

public class ThemeListRefreshTask implements Runnable {
    final ThemeDownloadAndSetActivity activity;
    final List themeList;

    public ThemeListRefreshTask(ThemeDownloadAndSetActivity paramThemeDownloadAndSetActivity, List paramList){
        this.activity = paramThemeDownloadAndSetActivity;
        this.themeList = paramList;
    }

    @Override
    public void run(){
        this.activity.themeAdapter.setThemeInfoList(themeList);
        this.activity.themeAdapter.notifyDataSetChanged();
    }
}
