/*
 * Downloads a JSON config of two URLs and two session flags into a scratch file under the emoticon
 * save directory, reads the file and then deletes it. It parses the four fields and stores them in
 * the private "emojimall_urlconfig" preferences. Any failure is caught and printed, leaving the
 * stored values unchanged.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tencent.mobileqq.activity.EmojiMallHomePageActivity;
import com.tencent.mobileqq.app.AppConstants;
import com.tencent.mobileqq.utils.FileUtils;
import com.tencent.mobileqq.utils.HttpDownloadUtil;
import com.tencent.qphone.base.util.QLog;

import java.io.File;

import org.json.JSONObject;

public class UrlConfigDownloader implements Runnable {
    final EmojiMallHomePageActivity activity;

    public UrlConfigDownloader(EmojiMallHomePageActivity emojiMallHomePageActivity) {
        this.activity = emojiMallHomePageActivity;
    }

    @Override // java.lang.Runnable
    public void run() {
        File file = new File(AppConstants.SDCARD_EMOTICON_SAVE + "urlconfig");
        try {
            HttpDownloadUtil.download(EmojiMallHomePageActivity.getAppContext(this.activity), "http://imgcache.example/club/item/parcel/config/url_android.json", file);
            String contentString = FileUtils.readFileContent(file);
            // The file is deleted right after reading, before parsing, so it is removed even when
            // the JSON is malformed.
            file.delete();
            if (contentString != null) {
                JSONObject json = new JSONObject(contentString);
                // getString and getBoolean throw if a key is missing, which skips the whole write
                // rather than saving part of it.
                String index = json.getString("index");
                String detail = json.getString("detail");
                boolean indexSession = json.getBoolean("indexSession");
                boolean detailSession = json.getBoolean("detailSession");
                SharedPreferences prefs = this.activity.getSharedPreferences("emojimall_urlconfig", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                // An empty URL keeps the previously stored value, while both flags are always
                // overwritten.
                if (!TextUtils.isEmpty(index)) {
                    editor.putString("index", index);
                }
                if (!TextUtils.isEmpty(detail)) {
                    editor.putString("detail", detail);
                }
                editor.putBoolean("indexSession", indexSession);
                editor.putBoolean("detailSession", detailSession);
                // commit writes synchronously, blocking whatever thread runs this task.
                editor.commit();
                QLog.i("EmojiMallBaseActivity", "urlconfig json download:index:" + index + "detail:" + detail + "indexsession:" + indexSession + "detailSession:" + detailSession);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
