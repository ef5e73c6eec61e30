package com.tencent.qqreadinjoy.Feeds;

import android.content.Context;
import android.util.Base64;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tencent.qqreadinjoy.R;
import com.tencent.qqreadinjoy.struct.Feed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

public class FeedsUtils {

    /**
     * @param context   the context used to read the image dimensions.
     * @param imageView the view to modify params.
     * @param isBigSize whether the image is big size.
     */
    public static void setFeedImageSize(Context context, ImageView imageView, boolean isBigSize) {
        final int bigSize = (int) context.getResources().getDimension(R.dimen.feed_big_image_height);
        final int smallSize = (int) context.getResources().getDimension(R.dimen.feed_small_image_height);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) imageView.getLayoutParams();
        lp.width = isBigSize ? ViewGroup.LayoutParams.FILL_PARENT : smallSize;
        lp.height = isBigSize ? bigSize : smallSize;
        imageView.setLayoutParams(lp);
    }

    /**
     * How a feed's article picture shows: 1 (vertical) for a big picture above the title, else 0
     * (horizontal), a small one beside it.
     */
    public static int getImageStyle(Feed feed) {
        return feed != null && feed.mBigPic ? 1 : 0;
    }

    /**
     * Maps a feed's type to the list view type used to show it.
     */
    public static int getFeedViewType(Feed feed) {
        int targetViewType = 1;
        if (feed != null) {
            switch (feed.mFeedType) {
                case 1:
                    targetViewType = 2;
                    break;
                case 2:
                    targetViewType = 3;
                    break;
                default:
                    break;
            }
        }

        return targetViewType;
    }

    // 将对象process至字符串类型
    public static String serializeList(List feeds) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream output = new ObjectOutputStream(bytes);
        output.writeObject(feeds);
        String str = new String(Base64.encode(bytes.toByteArray(), Base64.DEFAULT));
        output.close();
        return str;
    }

    // 从String还原Feeds
    public static List deserializeList(String str) throws IOException, ClassNotFoundException {
        byte[] rc = Base64.decode(str.getBytes(), Base64.DEFAULT);
        ByteArrayInputStream bytes = new ByteArrayInputStream(rc);
        ObjectInputStream input = new ObjectInputStream(bytes);
        List feeds = (List) input.readObject();
        input.close();
        return feeds;
    }
}
