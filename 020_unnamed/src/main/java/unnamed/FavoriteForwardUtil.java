/*
 * Starts forwarding of pictures, plain text or composite sections, and adds images to favorites,
 * from a BaseActivity. Every forward path launches its target with startActivityForResult and
 * request code 103. onForwardResult must be called from the activity's result callback to finish
 * the flow. On a successful result it copies all returned extras into a ChatActivity launch and
 * closes the calling activity.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.mobileqq.activity.ChatActivity;
import com.tencent.mobileqq.activity.ForwardRecentActivity;
import com.tencent.mobileqq.activity.aio.ForwardUtils;
import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.mobileqq.data.FavoriteData;
import com.tencent.mobileqq.favorites.util.FavoriteFactory;
import com.tencent.mobileqq.favorites.util.Util;
import com.tencent.mobileqq.utils.ImageUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FavoriteForwardUtil {
    FavoriteForwardUtil() { }

    public static void forwardPicture(BaseActivity activity, String path, String thumbPath) {
        FavoriteForwardUtil.forwardPictureWithIntent(activity, path, thumbPath, new Intent(activity, ForwardRecentActivity.class));
    }

    /**
     * Does nothing when path is null, the file is missing, or no thumbnail file exists, even after
     * generating one.
     */
    public static void forwardPictureWithIntent(BaseActivity activity, String path, String thumbPath, Intent intent) {
        Bundle bundle = new Bundle();
        bundle.putInt("forward_type", 1);
        if (path != null) {
            File file = new File(path);
            if (file.exists()) {
                // An empty thumbPath triggers generation of a thumbnail beside the image, and its
                // path is then read back. A thumbPath that is given but missing on disk is not
                // regenerated.
                if (TextUtils.isEmpty(thumbPath)) {
                    Context context = activity.getApplicationContext();
                    ImageUtil.compressAIOThumbImg(context, path, ImageUtil.getThumbPath(context, path), true);
                    thumbPath = ImageUtil.getThumbPath(activity, path);
                }

                File thumbnail = new File(thumbPath);
                if (thumbnail.exists()) {
                    bundle.putBoolean("isFromShare", true);
                    bundle.putString("forward_thumb", thumbPath);
                    bundle.putString("forward_filepath", path);
                    bundle.putString("forward_extra", path);
                    bundle.putBoolean("k_favorites", false);
                    intent.putExtras(bundle);
                    activity.startActivityForResult(intent, 103);
                }
            }
        }
    }

    /**
     * The whole text goes as the forward text, while the pieces from Util.splitString each become
     * one text section.
     */
    public static void forwardText(BaseActivity activity, String text) {
        List<ForwardUtils.Section_Text> list = new ArrayList<>();
        List<String> arg = new ArrayList<>();
        List<String> textList = Util.splitString(text);
        arg.add(text);
        for (String t : textList) {
            list.add(new ForwardUtils.Section_Text(t));
        }
        FavoriteForwardUtil.forwardComposite(activity, arg, list);
    }

    /**
     * Reads extra by position: index 0 is the text and index 1 the thumbnail, and an empty list
     * adds neither. Sections must really be an ArrayList, or the cast throws ClassCastException.
     */
    public static void forwardComposite(BaseActivity activity, List<String> extra, List sections) {
        Intent intent = new Intent(activity, ForwardRecentActivity.class);
        intent.putExtra("forward_type", 10);
        if (extra.size() > 0) {
            intent.putExtra("forward_text", extra.get(0));
        }
        if (extra.size() > 1) {
            intent.putExtra("forward_thumb", extra.get(1));
        }
        intent.putParcelableArrayListExtra("forward_composite", (ArrayList) sections);
        activity.startActivityForResult(intent, 103);
    }

    public static void forwardTextToRecent(BaseActivity activity, String text) {
        FavoriteForwardUtil.forwardTextWithIntent(activity, text, new Intent(activity, ForwardRecentActivity.class));
    }

    /**
     * Type -1 marks plain text, unlike 1 for pictures and 10 for composites; the given intent is
     * changed in place.
     */
    public static void forwardTextWithIntent(BaseActivity activity, String text, Intent intent) {
        intent.putExtra("forward_type", -1);
        intent.putExtra("forward_text", text);
        activity.startActivityForResult(intent, 103);
    }

    public static void onForwardResult(BaseActivity activity, int requestCode, int resultCode, Intent data) {
        // Only results from this class's request code 103 with RESULT_OK (-1) and non-null extras
        // continue to the chat; anything else is ignored.
        if (requestCode == 103 && resultCode == -1 && data != null && data.getExtras() != null) {
            Intent intent = new Intent(activity, ChatActivity.class);
            Bundle bundle = new Bundle(data.getExtras());
            intent.putExtras(bundle);
            bundle.getInt("forward_type");
            intent.putExtras(bundle);
            activity.startActivity(intent);
            activity.finish();
        }
    }

    public static void addImageToFavorites(BaseActivity activity, long id, String path) {
        // The account string must parse as a long, or NumberFormatException is thrown before
        // anything is saved.
        FavoriteData data = FavoriteFactory.createFavoriteData(activity.app, 2, Long.parseLong(activity.app.getAccount()));
        // The favorite is stored only if the gallery entry is built; either way the user sees a
        // toast.
        if (FavoriteFactory.newGallery(data, null, path, path, true, 0, 1)) {
            activity.app.getFavoriteManager().addFavorite(data);
            Util.showToastMsg(activity, 2131494324, 2);
        } else {
            Util.showToastMsg(activity, 2131494332, 1);
        }
    }
}
