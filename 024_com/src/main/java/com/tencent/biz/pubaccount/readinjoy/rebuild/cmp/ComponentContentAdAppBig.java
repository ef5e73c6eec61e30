/*
 * A feed card view for app advertisements. Each constructor runs init, which creates the shared
 * cell context, inflates the layout into this view, finds the child views and gives the action
 * label a rounded border. bindData stores the model in that context and resizes the image and
 * spacer. For app ads it then sets the label text by whether the package named in the ad's
 * extension JSON is installed, and it loads a cover from the first UGC video or else the single
 * picture. setCellListener puts the listener into the same context.
 */
package com.tencent.biz.pubaccount.readinjoy.rebuild.cmp;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.biz.pubaccount.readinjoy.common.ApiCompatibilityUtils;
import com.tencent.biz.pubaccount.readinjoy.common.ReadInJoyDisplayUtils;
import com.tencent.biz.pubaccount.readinjoy.common.ReadInJoyUtils;
import com.tencent.biz.pubaccount.readinjoy.model.IReadInJoyModel;
import com.tencent.biz.pubaccount.readinjoy.rebuild.ComponentInheritView;
import com.tencent.biz.pubaccount.readinjoy.rebuild.FeedItemCell;
import com.tencent.biz.pubaccount.readinjoy.struct.AdvertisementInfo;
import com.tencent.biz.pubaccount.readinjoy.struct.ArticleInfo;
import com.tencent.biz.pubaccount.readinjoy.struct.SocializeFeedsInfo;
import com.tencent.biz.pubaccount.readinjoy.view.KandianUrlImageView;
import com.tencent.mobileqq.activity.aio.AIOUtils;
import com.tencent.mobileqq.utils.DeviceInfoUtil;
import com.tencent.mobileqq.utils.PackageUtil;

import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class ComponentContentAdAppBig extends RelativeLayout implements ComponentInheritView {

    KandianUrlImageView imageView;
    TextView titleView;
    TextView actionText;
    View spacerView;
    CmpCtxt cellContext;

    public ComponentContentAdAppBig(Context context) {
        super(context);
        init(context);
    }

    public ComponentContentAdAppBig(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ComponentContentAdAppBig(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * The context is created before setupView, and onInitialize, an empty hook, runs last, after
     * every child view has been looked up.
     */
    private void init(Context context) {
        cellContext = new CmpCtxt();
        setupView(context);
        onInitialize();
    }

    public void setupView(Context context) {
        View layout = inflateLayout(context);
        findViews(layout);
    }

    public View inflateLayout(Context context) {
        // Passing this view as parent with attachToRoot true makes the returned view this layout
        // itself, so findViews searches among this view's children.
        return LayoutInflater.from(context).inflate(2130969533, this, true);
    }

    public void findViews(View layout) {
        spacerView = layout.findViewById(2131362975);
        imageView = ((KandianUrlImageView) layout.findViewById(2131366703));
        titleView = ((TextView) layout.findViewById(2131366710));
        actionText = ((TextView) layout.findViewById(2131366711));
        // The border is built once here at inflation and is not rebuilt in bindData.
        ApiCompatibilityUtils.setBackground(actionText, createGradientDrawable(Color.parseColor("#CACACA")));
    }

    @Override
    public void bindData(Object object) {
        if (object instanceof IReadInJoyModel) {
            IReadInJoyModel model = (IReadInJoyModel) object;
            this.cellContext.setModel(model);
            // The layout is adjusted before the article null check, so it happens even when the
            // model carries no article.
            adjustLayout();
            ArticleInfo articleInfo = model.getArticleInfo();
            if (articleInfo != null) {
                // Only app ads change the label text; for other articles the label keeps whatever
                // text it already had.
                if (AdvertisementInfo.isAppAdvertisementInfo(articleInfo)) {
                    AdvertisementInfo data = (AdvertisementInfo) articleInfo;
                    try {
                        // If mAdExt does not parse, the label shows the not-installed text, and the
                        // cover still loads below.
                        JSONObject json = new JSONObject(data.mAdExt);
                        String pkgName = json.optString("pkg_name");
                        if (PackageUtil.isAppInstalled(getContext(), pkgName)) {
                            actionText.setText(getContext().getString(2131439197));
                        } else {
                            actionText.setText(getContext().getString(2131439196));
                        }
                    } catch (JSONException e) {
                        actionText.setText(getContext().getString(2131439196));
                    }
                }
                // The cover loads for every non-null article, whether or not it is an app ad.
                ReadInJoyDisplayUtils.loadImage(this.imageView, getCoverUrl(model), getContext());
            }
        }
    }

    @Override
    public void setCellListener(FeedItemCell.CellListener listener) {
        this.cellContext.setCellListener(listener);
    }

    public void onInitialize() {
    }

    public void adjustLayout() {
        UtilsForComponent.adjustImageSize(getContext(), imageView);
        // Only screens at least 1080 pixels wide get the 6 dp top margin, which is about 18 pixels
        // at a density of 3. Narrower screens keep the margin from the layout.
        if ((DeviceInfoUtil.getScreenWidth() >= 1080L) && (spacerView != null)) {
            // Only margin layout params have a topMargin field, so the spacer is left unchanged if
            // its params are of another type.
            if (spacerView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) spacerView.getLayoutParams();
                layoutParams.topMargin = AIOUtils.dp2px(6.0F, getResources());
                spacerView.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * The caller must pass a model with a non-null article; bindData checks for this before it
     * calls. A non-empty video list takes precedence over mSinglePicture.
     */
    private URL getCoverUrl(IReadInJoyModel model) {
        URL coverUrl;
        ArticleInfo articleInfo = model.getArticleInfo();
        if ((articleInfo.mSocialFeedInfo != null) && (articleInfo.mSocialFeedInfo.ugcFeedsInfo != null) && (articleInfo.mSocialFeedInfo.ugcFeedsInfo.videoInfoList.size() > 0)) {
            SocializeFeedsInfo.UGCVideoInfo ugcVideoInfo = (SocializeFeedsInfo.UGCVideoInfo) articleInfo.mSocialFeedInfo.ugcFeedsInfo.videoInfoList.get(0);
            coverUrl = ReadInJoyUtils.buildUrl(ugcVideoInfo.coverUrl, true, true);
        } else {
            coverUrl = articleInfo.mSinglePicture;
        }
        return coverUrl;
    }

    /**
     * The shape is a ring, not a filled block. The outer corners have radius 6, and the 1.5 inset
     * on every side cuts out an inner rounded rect with corners of radius 5, which leaves a border
     * 1.5 pixels wide.
     */
    private ShapeDrawable createGradientDrawable(int fillcolor) {
        // RoundRectShape reads eight values as x and y radius pairs for the four corners, so every
        // corner gets radius 6.
        float[] outerRadius = new float[8];
        for (int i = 0; i < outerRadius.length; i++) {
            outerRadius[i] = 6f;
        }
        RectF inset = new RectF(1.5F, 1.5F, 1.5F, 1.5F);
        float[] innerRadius = new float[8];
        for (int i = 0; i < innerRadius.length; i++) {
            innerRadius[i] = 5f;
        }
        ShapeDrawable drawable = new ShapeDrawable(new RoundRectShape(outerRadius, inset, innerRadius));
        // Both ends of the gradient use the same color, so the border paints as that one solid
        // color.
        Shader shader = new LinearGradient(50, 50, 50, 50, fillcolor, fillcolor, Shader.TileMode.REPEAT);
        drawable.getPaint().setShader(shader);
        return drawable;
    }
}
