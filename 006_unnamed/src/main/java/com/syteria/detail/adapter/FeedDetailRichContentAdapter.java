/*
 * Supplies a list view with one row per item of a mixed list, building a text, picture, video or
 * music cell for each item according to its runtime type. setItems stores the list and gathers its
 * pictures into a separate list, which getView checks to decide whether image cells show a loading
 * indicator. getView builds a new row on every call: an outer horizontal layout wraps a margined
 * container, the cell is added to that container, and then the container gets a card background
 * chosen from the row's position when indented mode is on. The indented and grouped flags change
 * margins and backgrounds only for rows built after they are set.
 */
package com.syteria.detail.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.syteria.R;
import com.tencent.open.util.QZoneContant;
import com.syteria.business.datamodel.MusicInfo;
import com.syteria.business.datamodel.PictureCutInfo;
import com.syteria.business.datamodel.PictureItem;
import com.syteria.business.datamodel.PictureUrl;
import com.syteria.business.datamodel.TextInfo;
import com.syteria.business.datamodel.VideoInfo;
import com.syteria.component.compound.image.processor.SpecifiedSizeProcessor;
import com.syteria.component.textwidget.CellTextView;
import com.syteria.component.textwidget.CellTextView$OnCellClickListener;
import com.syteria.detail.component.FeedDetailContent;
import com.syteria.ui.feed.detail.utils.ImageCalculateUtil;
import com.syteria.util.Pair;
import com.syteria.view.FeedImageView;
import com.syteria.view.FeedImageView$IconPosition;
import com.syteria.view.FeedImageView$ImageType;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.AsyncImageCallback;
import unnamed.CellClickListener;
import unnamed.MusicClickListener;
import unnamed.PictureClickListener2;
import unnamed.ViewPostAction;
import unnamed.VideoClickListener;

public class FeedDetailRichContentAdapter extends BaseAdapter {

    /**
     * Mixed list of TextInfo, PictureItem, VideoInfo and MusicInfo objects; an object of any other
     * type yields an empty row.
     */
    private List<Object> items;
    public Context context;
    public Handler handler;
    /**
     * The PictureItem entries of items, in the same order, rebuilt by each setItems call.
     */
    private ArrayList<PictureItem> pictures;
    private boolean grouped = false;
    public boolean indented = false;
    /**
     * Cleared on every setItems call so that entries keyed for a previous list do not carry over
     * to the new one.
     */
    public HashMap<Integer, PictureCutInfo> pictureCutInfos = new HashMap();
    public float density;
    /**
     * These three listeners are created once and shared by every row this adapter builds.
     */
    private CellTextView$OnCellClickListener cellClickListener = new CellClickListener(this);
    private View.OnClickListener videoClickListener = new VideoClickListener(this);
    private View.OnClickListener musicClickListener = new MusicClickListener(this);


    /**
     * Only views built after this call see the new value; this method does not refresh the list.
     */
    public void setIndented(boolean indented) {
        this.indented = indented;
    }

    public void setGrouped(boolean grouped) {
        this.grouped = grouped;
    }

    public FeedDetailRichContentAdapter(Context context, int Index, long lUin, Handler handler, String curCacheDataKey, String opuin, ViewGroup father) {
        this.context = context;
        this.handler = handler;
        // Read once here; every dp-to-pixel conversion in getView uses this value.
        density = this.context.getResources().getDisplayMetrics().density;
        context.getResources().getColor(R.color.m_pvc_link_color);
    }

    /**
     * The picture list is rebuilt before items is replaced, so both describe the same list; a null
     * argument fails in collectPictures because it calls size on it.
     */
    public void setItems(List<Object> objs) {
        pictureCutInfos.clear();
        collectPictures(objs);
        items = objs;
    }

    private void collectPictures(List<Object> objs) {
        pictures = new ArrayList<PictureItem>();
        for (int i = 0; i < objs.size(); i++) {
            if (objs.get(i) instanceof PictureItem) {
                pictures.add((PictureItem) objs.get(i));
            }
        }
    }

    @Override
    public int getCount() {
        // Reports zero rows until setItems has been called.
        return (items == null ? 0 : items.size());
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return items == null ? null : items.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LinearLayout ret = new LinearLayout(context);
        ret.setOrientation(LinearLayout.HORIZONTAL);
        ret.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));

        int margin = context.getResources().getDimensionPixelSize(R.dimen.m_pvc_module_margin);

        LinearLayout contentPadding = new LinearLayout(context);
        LinearLayout.LayoutParams rlp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rlp.setMargins(margin, 0, margin, 0);
        contentPadding.setLayoutParams(rlp);
        ret.addView(contentPadding);

        int padding = 0;
        Object item = getItem(position);
        if (item instanceof TextInfo) {
            TextInfo textItem = (TextInfo) item;
            CellTextView builtInTextView = new CellTextView(context);
            contentPadding.addView(builtInTextView);
            LinearLayout.LayoutParams rlp2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Converts 8 dp to pixels rounded to nearest: at density 2.0 this is 16 + 0.5 = 16.5,
            // truncated to 16.
            int m = (int) (8 * density + 0.5);
            rlp2.bottomMargin = m;
            rlp2.rightMargin = indented ? margin : padding;
            rlp2.leftMargin = indented ? margin : padding;
            builtInTextView.setLayoutParams(rlp2);
            builtInTextView.setFocusable(true);
            int clickTextColor = context.getResources().getColor(R.color.m_pvc_link_color);
            // Opaque dark gray used for text that is not highlighted.
            int color = 0xff222222;
            builtInTextView.setTextColor(textItem.highlighted ? clickTextColor : color);
            builtInTextView.setTextSize(context.getResources().getDimension(R.dimen.m_pvc_font_size_big));

            builtInTextView.setClickable(true);
            builtInTextView.setCellClickable(true);
            builtInTextView.setLongclickable(true);
            builtInTextView.setLineBreakInContent(true);
            builtInTextView.setOnCellClickListener(cellClickListener);
            // Plain text shows only the subtitle; highlighted text is wrapped in the brace markup
            // that setRichText parses, with each field URL-encoded so commas and braces inside the
            // values cannot break the markup.
            CharSequence content = textItem.subtitle;
            if (textItem.highlighted) {
                if (!TextUtils.isEmpty(textItem.link)) {
                    // The post field is added only when a link is present.
                    content = "{url:" + URLEncoder.encode(textItem.title) + ",text:" + URLEncoder.encode(textItem.subtitle)+",post:" +URLEncoder.encode(textItem.link)+"}";
                }else {
                    content = "{url:" + URLEncoder.encode(textItem.title) + ",text:" + URLEncoder.encode(textItem.subtitle) + "}";
                }
            }
            builtInTextView.setRichText(content);

        } else if (item instanceof PictureItem) {
            FeedImageView imageView = new FeedImageView(context);
            contentPadding.addView(imageView);
            imageView.setScaleType(ImageView.ScaleType.CENTER);
            imageView.setDefaultImage(R.drawable.default_square);
            imageView.setFailImage(R.drawable.failed_square);
            // The loading indicator is shown only when the list holds exactly one picture.
            if (pictures != null && pictures.size() == 1) {
                imageView.setShowLoading(true);
            }

            PictureUrl url = null;
            // The same setting that picks the big or small URL here also picks the video cover
            // further down.
            boolean isShowBig = ImageCalculateUtil.isShowBigPicturlUrl(context);
            if (isShowBig) {
                url = ((PictureItem) item).bigUrl;
            } else {
                url = ((PictureItem) item).smallUrl;
            }
            // picture type 2 is a GIF
            if (((PictureItem) item).type == 2) {
                imageView.setImageType(FeedImageView$ImageType.IMAGE_GIF);
            } else {
                imageView.setImageType(FeedImageView$ImageType.NORMAL);
            }
            imageView.setIconPosition(FeedImageView$IconPosition.BOTTOM_RIGHT);
            // All five URL objects must be non-null here, since each one's url field is read
            // without a check; the array order is thumb, big, small, middle, origin.
            String[] urls = {((PictureItem) item).thumbUrl.url, ((PictureItem) item).bigUrl.url,
                    ((PictureItem) item).smallUrl.url, ((PictureItem) item).middleUrl.url, ((PictureItem) item).originUrl.url};
            int screenWidth = QZoneContant.SCREEN_WIDTH;
            int maxWidth;
            if (indented) {
                // With a margin of 30 px, indented mode gives 30 * 11 / 15 + 30 = 22 + 30 = 52 px,
                // while plain mode gives 30 px.
                maxWidth = margin * 11 / 15 + margin;
            } else {
                maxWidth = margin;
            }

            int maxHeight = margin;
            Pair size = ImageCalculateUtil.calculateImageWidthHeight(url, false, maxWidth, maxHeight, screenWidth);
            // A zero width or height means no size could be calculated from the URL's data, so a
            // default size is computed from the small-image margins instead.
            if (((Integer) size.first).intValue() == 0 || ((Integer) size.second).intValue() == 0) {
                int pixelSmallImageMargin = FeedDetailContent.smallImageLeftMargin;
                if (indented) {
                    pixelSmallImageMargin += margin * 11 / 15;
                }
                size = ImageCalculateUtil.calculateDefaultImageWidthHeight(pixelSmallImageMargin, FeedDetailContent.smallImageRightMargin, screenWidth);
            }
            LinearLayout.LayoutParams prams;
            // If the default calculation also yields a zero dimension, the image fills the row
            // width and wraps its height.
            if (((Integer) size.first).intValue() != 0 && ((Integer) size.second).intValue() != 0) {
                prams = new LinearLayout.LayoutParams(((Integer) size.first).intValue(), ((Integer) size.second).intValue());
            } else {
                prams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            }

            prams.bottomMargin = (int) (8 * density + 0.5);
            prams.leftMargin = indented ? margin : padding;
            prams.rightMargin = FeedDetailContent.smallImageRightMargin;
            imageView.setLayoutParams(prams);
            // The row position is stored as the tag of the picture view.
            imageView.setTag(position);
            if (indented) {
                imageView.setPadding((int) (8 * density), (int) (0 * density), (int) (4 * density), (int) (0 * density));
            }
            imageView.setBackgroundResource(R.drawable.bartable_bg);
            imageView.setAsyncPriority(true);
            AsyncImageCallback imageCallback = new AsyncImageCallback(this);
            // The callback is given the same size that the layout params use.
            AsyncImageCallback.setImageSize(imageCallback, size);
            imageView.setAsyncImageListener(imageCallback);
            // The clip width is the smaller of the live screen width minus one margin and the
            // picture's own width, so at 1080 px and a margin of 30 px a 2000 px wide picture is
            // clipped to 1050.
            imageView.setAsyncClipSize(Math.min(getScreenWidth() - margin, url.width), url.height);
            imageView.setAsyncImage(url.url, urls);
            // The action is posted so that it runs after the view has been attached and laid out.
            imageView.post(new ViewPostAction(this, position, imageView));
            imageView.setOnClickListener(new PictureClickListener2(this));

        } else if (item instanceof VideoInfo) {
            VideoInfo videoInfo = (VideoInfo) item;
            PictureUrl coverPic = null;
            boolean isShowBig = false;
            if (videoInfo != null) {
                isShowBig = ImageCalculateUtil.isShowBigPicturlUrl(context);
                if (isShowBig) {
                    coverPic = videoInfo.bigCoverUrl;
                } else {
                    coverPic = videoInfo.smallCoverUrl;
                }
            }
            if (coverPic != null && coverPic.url != null) {
                FeedImageView imageView = new FeedImageView(context, null);
                contentPadding.addView(imageView);
                imageView.setImageType(FeedImageView$ImageType.VIDEO, isShowBig);
                imageView.setDefaultImage(R.drawable.default_square);
                imageView.setFailImage(R.drawable.failed_square);
                // The loading indicator is shown only when the list contains no pictures at all.
                if (pictures != null && pictures.size() == 0) {
                    imageView.setShowLoading(true);
                }
                // The cast holds because adding a view to a LinearLayout gives it
                // LinearLayout.LayoutParams.
                LinearLayout.LayoutParams rlp2 = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                rlp2.bottomMargin = (int) (8 * density + 0.5);
                rlp2.topMargin = (int) (8 * density + 0.5);
                rlp2.leftMargin = indented ? margin : padding;
                rlp2.rightMargin = margin;
                int videoWidth, videoHeight;
                int pictureWidth = coverPic.width;
                int pictureHeight = coverPic.height;
                // The cover's own dimensions are used when both are known; otherwise fixed default
                // sizes for big or small mode are used.
                if (pictureWidth != 0 && pictureHeight != 0) {
                    videoWidth = pictureWidth;
                    videoHeight = pictureHeight;
                } else {
                    videoWidth = isShowBig ? QZoneContant.FEED_VIDEO_BIG_WIDTH
                            : QZoneContant.FEED_VIDEO_SMALL_WIDTH;
                    videoHeight = isShowBig ? QZoneContant.FEED_VIDEO_BIG_HEIGHT
                            : QZoneContant.FEED_VIDEO_SMALL_HEIGHT;
                    // For example, a 1080 px screen against a default width of 720 gives a ratio
                    // of 1.5, so a default width of 200 becomes 300.
                    float ratio = ((float) QZoneContant.SCREEN_WIDTH / QZoneContant.DEFAULT_SCREEN_WIDTH);
                    if (ratio != 1) {
                        // scale the default size to the actual screen width
                        videoWidth *= ratio;
                        videoHeight *= ratio;
                    }
                }
                // Only the height is fixed in the layout; the width given to the processor is not
                // copied into the layout params.
                rlp2.height = videoHeight;
                imageView.setLayoutParams(rlp2);
                imageView.setAsyncImageProcessor(new SpecifiedSizeProcessor(videoWidth, videoHeight));

                // The click listener receives the video item through this tag rather than through
                // the row position.
                imageView.setTag(videoInfo);
                imageView.setOnClickListener(videoClickListener);
                imageView.setIconPosition(FeedImageView$IconPosition.CENTER);
                imageView.setAsyncImage(coverPic.url);
            }

        } else if (item instanceof MusicInfo) {

            MusicInfo musicInfo = (MusicInfo) item;
            // A music item without a cover object produces an empty row.
            if (musicInfo != null && musicInfo.coverUrl != null) {

                FeedImageView imageView = new FeedImageView(context, null);
                contentPadding.addView(imageView);
                imageView.setImageType(FeedImageView$ImageType.VIDEO);
                imageView.setDefaultImage(R.drawable.default_square);
                imageView.setFailImage(R.drawable.failed_square);
                if (pictures != null && pictures.size() == 0) {
                    imageView.setShowLoading(true);
                }
                LinearLayout.LayoutParams rlp2 = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                rlp2.bottomMargin = (int) (8 * density + 0.5);
                rlp2.leftMargin = indented ? margin : padding;
                rlp2.rightMargin = margin;
                // Music cells always use the fixed constant size, whatever the cover's own
                // dimensions are.
                int pictureWidth = QZoneContant.FEED_MUSIC_WIDTH;
                int pictureHeight = QZoneContant.FEED_MUSIC_HEIGHT;
                rlp2.height = pictureHeight;
                imageView.setLayoutParams(rlp2);
                imageView.setAsyncImageProcessor(new SpecifiedSizeProcessor(pictureWidth, pictureHeight));

                // As with videos, the music item travels to the shared click listener as the
                // view's tag.
                imageView.setTag(musicInfo);
                imageView.setOnClickListener(musicClickListener);
                imageView.setIconPosition(FeedImageView$IconPosition.CENTER);
                imageView.setAsyncImage(musicInfo.coverUrl.url);
            }

        }
        // Backgrounds are set only in indented mode; grouped mode on its own leaves the container
        // without a background.
        if (indented && grouped) {
            // Every row except the last gets the open-ended card; with three rows, positions 0 and
            // 1 get it and position 2 gets the closing card.
            if (getCount() > position + 1) {
                contentPadding.setBackgroundResource(R.drawable.common_inner_card_nocap);
            } else {
                contentPadding.setBackgroundResource(R.drawable.common_inner_card_nocap_b);
                rlp.setMargins(margin, 0, margin, 0);
                contentPadding.setLayoutParams(rlp);
            }
        } else if (indented) {
            // In indented mode a list of a single row gets the complete card rather than the open
            // and closing pieces.
            if (getCount() == 1) {
                contentPadding.setBackgroundResource(R.drawable.common_inner_card);
            } else if (getCount() > position + 1) {
                contentPadding.setBackgroundResource(R.drawable.common_inner_card_nocap);
            } else {
                contentPadding.setBackgroundResource(R.drawable.common_inner_card_nocap_b);
                rlp.setMargins(margin, 0, margin, 0);
                contentPadding.setLayoutParams(rlp);
            }
        }
        return ret;
    }

    /**
     * Queries the live display width through WindowManager, unlike the static screen width
     * constant that the size calculations in getView use.
     */
    public final int getScreenWidth() {
        return ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
    }
}
