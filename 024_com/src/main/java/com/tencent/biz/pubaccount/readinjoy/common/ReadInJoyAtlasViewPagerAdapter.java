/*
 * Feeds a pager with atlas pages: each AtlasModel in the models list becomes one page. A type-3
 * model is shown in a single reused Gallery backed by a ReadInJoyAtlasAdapter, and a type-2 model
 * is built into a vertical two-column grid of recommended galleries. Models arrive through
 * updateData or addModel, and appendMoreImages pushes extra images into both the adapter and the
 * stored image-list model. Gallery selection, click, long-click and load-more events pass through
 * this class to the adapter and then to an optional child listener. While binding recommend cells
 * it records report keys, positions and gallery infos in three parallel lists for callers to read.
 */
package com.tencent.biz.pubaccount.readinjoy.common;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.biz.pubaccount.readinjoy.logic.ReadInJoyAtlasManager;
import com.tencent.biz.pubaccount.readinjoy.logic.ReadinjoyAtlasPageLoader$Result;
import com.tencent.biz.pubaccount.readinjoy.model.AtlasModel;
import com.tencent.biz.pubaccount.readinjoy.model.AtlasModelImage;
import com.tencent.biz.pubaccount.readinjoy.model.AtlasModelImageList;
import com.tencent.biz.pubaccount.readinjoy.model.AtlasModelRecommend;
import com.tencent.biz.pubaccount.readinjoy.view.ReadInJoyGallery;
import com.tencent.image.URLDrawable;
import com.tencent.image.URLImageView;
import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.shortvideo.util.ScreenUtil;
import com.tencent.mobileqq.transfile.URLDrawableHelper;
import com.tencent.mobileqq.util.DisplayUtil;
import com.tencent.qphone.base.util.QLog;
import com.tencent.widget.AdapterView;
import com.tencent.widget.AdapterView$OnItemClickListener;
import com.tencent.widget.AdapterView$OnItemLongClickListener;
import com.tencent.widget.AdapterView$OnItemSelectedListener;
import com.tencent.widget.Gallery;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import tencent.im.oidb.gallery.gallery$GalleryInfo;
import tencent.im.oidb.gallery.gallery$PictureInfo;

import unnamed.ReadInJoyRecommendClickListener;

public class ReadInJoyAtlasViewPagerAdapter extends PagerAdapter implements ReadInJoyAtlasAdapter$OnLoadMoreClickListener, AdapterView$OnItemClickListener, AdapterView$OnItemLongClickListener, AdapterView$OnItemSelectedListener {
    public static final String TAG = "Q.readinjoy.atlas.." + ReadInJoyAtlasViewPagerAdapter.class.getSimpleName();
    /**
     * Optional receiver of forwarded gallery events; when it is null, events still reach the
     * adapter but go no further.
     */
    private ReadInJoyAtlasViewPagerAdapter$OnChildGalleryEventListener childGalleryListener;
    /**
     * Created once, on the first type-3 page, and reused for every later type-3 page, so it stays
     * null until such a page is instantiated.
     */
    public ReadInJoyAtlasAdapter adapter;
    /**
     * Single gallery view shared by all type-3 pages; instantiateItem moves it into the requesting
     * container.
     */
    public Gallery gallery;
    private Context context;
    /**
     * One entry per pager page, in page order; created lazily by updateData, so getCount reports 0
     * before the first model.
     */
    private List models;
    private View.OnClickListener recommendClickListener;
    /**
     * Parallel to positions and galleryInfos: index k of each list describes the same bound
     * recommend cell. This class only appends to them, so rebuilding a recommend page adds a
     * further set of entries.
     */
    private List reportKeys;
    private List positions;
    private List galleryInfos;
    private View headerView;

    public ReadInJoyAtlasViewPagerAdapter(Context context, View headerView) {
        this.reportKeys = new ArrayList();
        this.positions = new ArrayList();
        this.galleryInfos = new ArrayList();
        // The listener gets this adapter so it can reach the context through the static getContext
        // below.
        this.recommendClickListener = new ReadInJoyRecommendClickListener(this);
        this.context = context;
        this.headerView = headerView;
    }

    // Exposes the adapter's context to the recommend click listener.
    public static Context getContext(ReadInJoyAtlasViewPagerAdapter adapter) {
        return adapter.context;
    }

    public void setChildGalleryEventListener(ReadInJoyAtlasViewPagerAdapter$OnChildGalleryEventListener listener) {
        this.childGalleryListener = listener;
    }

    /**
     * Reads the gallery's selected index and asks the adapter for its model; gives null when no
     * gallery or adapter exists yet, or when nothing is selected (index -1).
     */
    public AtlasModel getCurrentModel() {
        int index;
        AtlasModel result;
        if (this.gallery != null && this.adapter != null && (index = this.gallery.getSelectedItemPosition()) >= 0) {
            result = this.adapter.getItemModel(index);

            return result;
        }

        return null;
    }

    public int getImageCount() {
        return this.adapter.getImageCount();
    }

    /**
     * Out-of-range requests are ignored: with 10 images, pos 10 or -1 leaves the selection
     * unchanged.
     */
    public void selectItem(int pos) {
        if (pos < this.getImageCount() && pos >= 0) {
            this.gallery.setSelection(pos);
        }

    }

    public void applyLoadResult(ReadinjoyAtlasPageLoader$Result result) {
        if (this.adapter != null) {
            this.adapter.applyLoadResult(result);
        }

    }

    /**
     * Keeps two copies in step. The adapter gets the images for the live gallery, and the first
     * AtlasModelImageList in models gets them too, so a page instantiated again later starts with
     * the full list. Returns true only when such a model was found and updated; returns false
     * before any model or gallery exists.
     */
    public boolean appendMoreImages(List moreImageList, boolean hasMoreData) {
        if (this.models != null && this.gallery != null) {
            if (this.adapter != null) {
                this.adapter.appendImageList(moreImageList, hasMoreData);
            }

            Iterator iterator = this.models.iterator();

            while (true) {
                while (iterator.hasNext()) {
                    AtlasModel element = (AtlasModel) iterator.next();
                    if (element instanceof AtlasModelImageList) {
                        AtlasModelImageList model = (AtlasModelImageList) element;
                        model.imageList.addAll(moreImageList);
                        model.hasMoreData = hasMoreData;

                        return true;
                    }
                }

                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Appends without clearing, so pages accumulate in call order.
     */
    public void addModel(AtlasModel atlasModel) {
        this.updateData(atlasModel, false);
    }

    /**
     * A null model is logged and not added. A clear with a null model empties the list and still
     * calls notifyDataSetChanged.
     */
    public void updateData(AtlasModel atlasModel, boolean clearData) {
        if (this.models == null) {
            this.models = new ArrayList();
        }

        if (clearData) {
            this.models.clear();
        }

        if (atlasModel == null) {
            QLog.e(TAG, 1, "updateData atlasModel is null.");
            if (clearData) {
                this.notifyDataSetChanged();
            }
        } else {
            this.models.add(atlasModel);
            this.notifyDataSetChanged();
        }

    }

    @Override
    public int getCount() {
        return this.models == null ? 0 : this.models.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Page kinds are chosen by model.type. Type 3 is cast to AtlasModelImageList and type 2 to
        // AtlasModelRecommend; any other type adds nothing and returns null.
        AtlasModel model = (AtlasModel) this.models.get(position);
        View target;
        if (model.type == 3) {
            AtlasModelImageList imageList = (AtlasModelImageList) model;
            if (this.gallery == null) {
                this.gallery = new ReadInJoyGallery(this.context);
                this.gallery.setSpacing(DisplayUtil.dpToPx(this.context, 5.0F));
                this.gallery.setOnItemSelectedListener(this);
                this.gallery.setOnItemClickListener(this);
                this.gallery.setOnItemLongClickListener(this);
            }

            if (this.adapter == null) {
                this.adapter = new ReadInJoyAtlasAdapter(this.context);
                this.adapter.setOnLoadMoreClickListener(this);
            }

            // Rebinding on every instantiation reloads the adapter from the model's current image
            // list, including images added by appendMoreImages.
            this.gallery.setAdapter(this.adapter);
            this.adapter.setImageList(imageList.imageList, imageList.hasMoreData);
            // The shared gallery may still sit in the container of an earlier page. Android
            // refuses to add a view that already has a parent, so it is detached first.
            ViewGroup galleryParent = (ViewGroup) this.gallery.getParent();
            if (galleryParent != null) {
                galleryParent.removeView(this.gallery);
            }

            container.addView(this.gallery);
            target = this.gallery;

            return target;
        } else if (model.type == 2) {
            AtlasModelRecommend recommend = (AtlasModelRecommend) model;
            LinearLayout recommendRoot = new LinearLayout(this.context);
            // 1 is LinearLayout.VERTICAL, so the two-cell rows stack top to bottom.
            recommendRoot.setOrientation(1);
            this.buildRecommendView(this.context, recommendRoot, recommend);
            container.addView(recommendRoot);

            return recommendRoot;
        } else {
            return null;
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Also detaches the shared gallery; instantiateItem re-adds it when its page comes back.
        container.removeView((View) object);
    }

    /**
     * Rebuilds the recommend grid from scratch with two items per row, stepping i by 2. With 5
     * items, rows start at i = 0, 2 and 4, and the last row's right cell is hidden. Each cell gets
     * a PictureInfo whose description is the gallery subject and whose URL is the resized cover
     * when one exists. Afterwards it pads or centres the content depending on the header height.
     */
    public View buildRecommendView(Context context, ViewGroup parent, AtlasModelRecommend model) {
        parent.removeAllViews();
        int count = model.recommendGalleryList.size();
        // Cell height for two columns with a 3dp gap at a 1.537 width-to-height ratio. For
        // example, a screen 1080 px wide with a 3dp gap of 9 px gives (1080 - 9) / 2 = 535
        // (integer division), and 535 / 1.537 gives 348.
        int itemHeight = (int) ((float) ((ScreenUtil.SCREEN_WIDTH - DisplayUtil.dpToPx(context, 3.0F)) / 2) * 1.0F / 1.537F);
        int recommendHeight = 0;
        int i = 0;
        int size = count;

        AtlasModelImage image;
        while (i < size) {
            gallery$GalleryInfo item = (gallery$GalleryInfo) model.recommendGalleryList.get(i);
            gallery$PictureInfo picInfo = new gallery$PictureInfo();
            // Only the first summary picture of each gallery is used, so every recommended gallery
            // must carry at least one.
            picInfo.set((gallery$PictureInfo) item.rpt_msg_summary_pic.get(0));
            picInfo.bytes_pic_desc.set(item.bytes_subject.get());

            ReadInJoyAtlasManager.getInstance();

            String leftCoverUrl = ReadInJoyAtlasManager.getCoverUrl(item);
            if (!TextUtils.isEmpty(leftCoverUrl)) {
                leftCoverUrl = ReadInJoyUtils.buildImageUrl(leftCoverUrl, 750, 415);
                picInfo.bytes_pic_url.set(ByteStringMicro.copyFromUtf8(leftCoverUrl));
            }

            String leftRowKey = item.bytes_row_key.get().toStringUtf8();
            image = new AtlasModelImage(leftRowKey, picInfo);
            View rowItem = LayoutInflater.from(context).inflate(2130969581, parent, false);
            // Rows after the first get 12dp of top padding to space them out; the first row keeps
            // its layout padding.
            if (i != 0) {
                rowItem.setPadding(rowItem.getPaddingLeft(), DisplayUtil.dpToPx(context, 12.0F), rowItem.getPaddingRight(), rowItem.getPaddingBottom());
            }

            LinearLayout leftItem = (LinearLayout) rowItem.findViewById(2131498178);
            this.bindRecommendItem(parent, leftItem, image, item, i);
            // The clicked cell carries its gallery info and list index as tags for the shared
            // recommend click listener.
            leftItem.setTag(2131493532, item);
            leftItem.setTag(2131493533, i);
            leftItem.setOnClickListener(this.recommendClickListener);
            LinearLayout rightItem = (LinearLayout) rowItem.findViewById(2131498179);
            if (i + 1 < size) {
                gallery$GalleryInfo rightItemInfo = (gallery$GalleryInfo) model.recommendGalleryList.get(i + 1);
                gallery$PictureInfo rightPic = (gallery$PictureInfo) rightItemInfo.rpt_msg_summary_pic.get(0);
                String rightRowKey = rightItemInfo.bytes_row_key.get().toStringUtf8();
                rightPic.bytes_pic_desc.set(rightItemInfo.bytes_subject.get());

                ReadInJoyAtlasManager.getInstance();

                String rightCoverUrl = ReadInJoyAtlasManager.getCoverUrl(rightItemInfo);
                if (!TextUtils.isEmpty(rightCoverUrl)) {
                    rightCoverUrl = ReadInJoyUtils.buildImageUrl(rightCoverUrl, 750, 415);
                    rightPic.bytes_pic_url.set(ByteStringMicro.copyFromUtf8(rightCoverUrl));
                }

                image = new AtlasModelImage(rightRowKey, rightPic);
                this.bindRecommendItem(parent, rightItem, image, rightItemInfo, i + 1);
                rightItem.setTag(2131493532, rightItemInfo);
                rightItem.setTag(2131493533, i + 1);
                rightItem.setOnClickListener(this.recommendClickListener);
            } else {
                // 4 is View.INVISIBLE, so the lone left cell keeps half the row width instead of
                // stretching across it.
                rightItem.setVisibility(4);
            }

            // The row's tag ends up as the last image built for that row, which is the right
            // cell's image when one exists.
            rowItem.setTag(image);
            parent.addView(rowItem, -1, -2);
            i += 2;
            recommendHeight += itemHeight;
        }

        parent.setTag(model);

        // Both specs are UNSPECIFIED, so the measure passes below report the natural size of the
        // grid and of the header.
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        if (this.headerView == null) {
            ((LinearLayout) parent).setGravity(Gravity.CENTER_VERTICAL);
        } else {
            parent.measure(widthMeasureSpec, heightMeasureSpec);
            this.headerView.measure(widthMeasureSpec, heightMeasureSpec);
            // The measured height already includes the rows. If it nearly fills the screen minus
            // twice the header height, content is pushed below the header. Otherwise it is centred
            // vertically.
            int wholeRecommendHeight = parent.getMeasuredHeight();
            int headerHeight = this.headerView.getMeasuredHeight();
            // Example: with a 1920 px screen and a 150 px header, the threshold is 1920 - 300 =
            // 1620. A grid measured at 1700 px gets 150 px of top padding, and a grid measured at
            // 1000 px is centred instead.
            if (wholeRecommendHeight >= ScreenUtil.SCREEN_HEIGHT - headerHeight * 2) {
                parent.setPadding(0, headerHeight, 0, 0);
            } else {
                ((LinearLayout) parent).setGravity(Gravity.CENTER_VERTICAL);
            }
        }

        return parent;
    }

    /**
     * Shows the cell, loads its picture at the grid cell size and sets its title from the picture
     * description. It then builds a report string from the article id, row key, report exdata, the
     * current time and the cell position. That string, the position and the gallery info are
     * appended together, which keeps the three lists index-aligned.
     */
    public void bindRecommendItem(ViewGroup parent, LinearLayout viewHolder, AtlasModelImage model, gallery$GalleryInfo item, int position) {
        viewHolder.setVisibility(0);
        URLImageView picture = (URLImageView) viewHolder.findViewById(2131492918);
        TextView title = (TextView) viewHolder.findViewById(2131496897);
        this.loadImage(parent, picture, model.pictureInfo.bytes_pic_url.get().toStringUtf8());
        title.setText(model.pictureInfo.bytes_pic_desc.get().toStringUtf8());
        long articleId = item.uint64_article_id.get();
        String rowKey = item.bytes_row_key.get().toStringUtf8();
        String strategyId = item.bytes_report_exdata.get().toStringUtf8();
        item.int32_reason.get();
        String recommendKey = GalleryReportedUtils.buildReportString(this.context, ReadInJoyUtils.getCurrentAccount(), 2, articleId, System.currentTimeMillis(), position, rowKey, strategyId, 4);
        this.reportKeys.add(recommendKey);
        this.positions.add(position);
        this.galleryInfos.add(item);
    }

    /**
     * When a parent is given, the requested decode size matches the cell size from
     * buildRecommendView, for example 535 by 348 on a 1080 px wide screen. Without a parent, no
     * request size is set.
     */
    public void loadImage(ViewGroup parent, URLImageView imageView, String url) {
        URLDrawable.URLDrawableOptions options = URLDrawable.URLDrawableOptions.obtain();
        if (parent != null) {
            options.mRequestWidth = (ScreenUtil.SCREEN_WIDTH - DisplayUtil.dpToPx(parent.getContext(), 3.0F)) / 2;
            options.mRequestHeight = (int) (1.0F * (float) options.mRequestWidth / 1.537F);
        }

        options.mLoadingDrawable = URLDrawableHelper.loadingDrawable;
        options.mPlayGifImage = true;
        URLDrawable drawable = URLDrawable.getDrawable(url, options);
        // Only a drawable whose status is not 1 starts a download; the drawable is attached either
        // way and shows the loading drawable until its image arrives.
        if (drawable.getStatus() != 1) {
            drawable.startDownload();
        }

        imageView.setImageDrawable(drawable);
        // The URL is kept as the view's tag, so later code can tell which image the view was bound
        // to.
        imageView.setTag(url);
    }

    public AtlasModel getAdapterModel() {
        return this.adapter == null ? null : this.adapter.getLastSelectedModel();
    }

    public List getReportKeys() {
        return this.reportKeys;
    }

    public List getPositions() {
        return this.positions;
    }

    public List getGalleryInfos() {
        return this.galleryInfos;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // Order matters: the adapter hears first, then the listener receives the new model
        // together with the previous last-selected model, and only then is the last-selected model
        // overwritten. Without a listener or a current model, the last-selected model is not
        // updated.
        this.adapter.onItemSelected(position, this.getCurrentModel());
        if (this.childGalleryListener != null && this.getCurrentModel() != null) {
            this.childGalleryListener.onItemSelected(position, this.getCurrentModel(), this.adapter.getLastSelectedModel());
            AtlasModel thisAtlasModel = this.getCurrentModel();
            this.adapter.setLastSelectedModel(thisAtlasModel);
        }

    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The adapter always gets the click, even when there is no child listener.
        this.adapter.onItemClick(view, position, this.getCurrentModel());
        if (this.childGalleryListener != null && this.getCurrentModel() != null) {
            this.childGalleryListener.onItemClick(position, this.getCurrentModel());
        }

    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int pos, long id) {
        if (this.childGalleryListener != null && this.getCurrentModel() != null) {
            this.childGalleryListener.onItemLongClick(pos, this.getCurrentModel());
        }

        // Returning true consumes the long press, so no click follows it, whether or not a
        // listener exists.
        return true;
    }

    @Override
    public void onLoadMoreClicked() {
        // Load-more clicks are forwarded only while the gallery has a selected model.
        if (this.childGalleryListener != null && this.getCurrentModel() != null) {
            this.childGalleryListener.onLoadMoreClick();
        }

    }

}
