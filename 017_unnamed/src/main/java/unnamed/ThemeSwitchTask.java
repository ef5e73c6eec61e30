/*
 * Switches to a chosen theme, doing file work off the main thread and applying the result on it.
 * doInBackground takes one array holding {ThemeInfo, current theme path}. It clears leftover files
 * from the internal theme directory, then unzips the theme's package into that theme's internal
 * path. It returns {success flag, error text, theme path}. onPostExecute reads that array and
 * either points the skin engine at the path and refreshes the activity's views, or dismisses the
 * progress dialog and shows a failure toast.
 */
package unnamed;

import android.os.AsyncTask;
import android.widget.Toast;

import com.tencent.mobileqq.activity.ThemeDownloadAndSetActivity;
import com.tencent.mobileqq.utils.FileUtils;
import com.tencent.mobileqq.widget.QQToast;
import com.tencent.qphone.base.util.QLog;
import com.tencent.theme.SkinEngine;

import java.io.IOException;

/**
 * 切换用户选择的主题
 */
class ThemeSwitchTask extends AsyncTask<Object[], Object, Object[]> {
    final ThemeItemClickListener host;
    final ThemeListAdapter adapter;

    ThemeSwitchTask(ThemeItemClickListener paramThemeItemClickListener, ThemeListAdapter paramThemeListAdapter){
        this.host = paramThemeItemClickListener;
        this.adapter = paramThemeListAdapter;
    }


    @Override
    protected Object[] doInBackground(Object[]... paramVarArgs) {
        Object[] arrayOfObject;
        try
        {
            ThemeDownloadAndSetActivity.ThemeInfo localThemeInfo1 = (ThemeDownloadAndSetActivity.ThemeInfo)paramVarArgs[0][0];
            String str = (String)paramVarArgs[0][1];
            // With no current path (null or only whitespace), the whole internal theme directory
            // is deleted. Otherwise deleteDirtyThemeFiles receives that directory together with
            // the current path.
            if ((str == null) || (str.trim().length() == 0))
            {
                QLog.d("ThemeDownloadTrace", "currThemePath is empty,start delete dirty file");
                FileUtils.deleteDirectory(ThemeDownloadAndSetActivity.internalSpecialVerThemePath);
            }
            else
            {
                QLog.d("ThemeDownloadTrace", "currThemePath is:" + str + ",start delete dirty file");
                host.activity.deleteDirtyThemeFiles(ThemeDownloadAndSetActivity.internalSpecialVerThemePath, str);
            }
            String swithThemePath = ThemeDownloadAndSetActivity.getInternalThemePath(localThemeInfo1.themeId);
            QLog.d("ThemeDownloadTrace", "switchThemePath is:" + swithThemePath);
            String extractZipPath = ThemeDownloadAndSetActivity.getCompressPkgPath(localThemeInfo1.themeId, localThemeInfo1.version);
            // The zip is read from getCompressPkgPath(themeId, version), the same path the
            // download listeners pass to the controller. It is extracted into the theme's internal
            // path, which becomes element 2 of the result.
            FileUtils.uncompressZipAndPopToast(extractZipPath, swithThemePath);
            arrayOfObject = new Object[] { Boolean.valueOf(true),"",swithThemePath };
            return arrayOfObject;

        }
        catch (Exception localException)
        {
            QLog.d("ThemeDownloadTrace", "when uncompress zip,exception occurs", localException);
            String str = "";
            // Only an IOException whose message is exactly "No space left on device" produces a
            // text for the user. Any other exception yields an empty text and a null path.
            if ((localException instanceof IOException))
            {
                IOException localIOException = (IOException)localException;
                String localObject = localIOException.getMessage();
                QLog.d("ThemeDownloadTrace", "errMsg is:" + (String)localObject);
                if ("No space left on device".equals(localObject)) {
                    str = "空间不足";
                }
            }
            arrayOfObject = new Object[] { Boolean.valueOf(false),str,null};
            return arrayOfObject ;
        }
    }


    @Override
    protected void onPostExecute(Object[] result){
        // Success needs a non-null array of at least two elements whose first element is true;
        // element 2 then holds the extracted path. Download state and selection are cleared before
        // the skin engine switch is attempted, so they stay cleared even if the switch fails.
        if ((result != null) && (result.length > 1) && ((Boolean)result[0]).booleanValue()) {
            host.activity.clearDownloadState();
            adapter.setSelectedId(null);
            adapter.notifyDataSetChanged();
            boolean bool=SkinEngine.getInstances().setSkinRootPath(host.activity,(String) result[2]);
            if(bool){
                host.activity.applySkinWidgets();
                host.activity.refreshThemeViews();
                host.activity.updateThemeDisplay(); //刷新主题显示界面
            }else{
                //切换主题失败
                if ((host.activity.progressDialog != null) && (host.activity.progressDialog.isShowing())) {
                    host.activity.progressDialog.dismiss();
                }
                QQToast.makeText(host.activity,"切换主题失败",Toast.LENGTH_SHORT).show();
            }
        }
        else {
            adapter.setSelectedId(null);
            adapter.notifyDataSetChanged();
            if ((host.activity.progressDialog != null) && (host.activity.progressDialog.isShowing())) {
                host.activity.progressDialog.dismiss();
            }
            String phoneStorageExtMsg = (String) result[1];
            // A non-blank error text is joined to the failure message with a full-width comma. A
            // null or blank text adds nothing, so the toast shows only the failure message.
            if ((phoneStorageExtMsg != null) && (phoneStorageExtMsg.trim().length() > 0)) {
                phoneStorageExtMsg =  phoneStorageExtMsg+ "，";
            } else {
                phoneStorageExtMsg = "";
            }
            QQToast.makeText(host.activity, phoneStorageExtMsg + "切换主题失败", Toast.LENGTH_SHORT).show();
        }
    }

}
