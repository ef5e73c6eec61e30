/*
 * Shows one cover image in an overlapping container, with a small spinner while it loads, and
 * scrolls the content to place the image inside a visible band. setCoverImage must come first, or
 * setCover returns early. setCover then either shows the bundled default drawable or starts an
 * async load with the spinner shown. setGravity and setVisiblePadding both feed updateScroll,
 * which turns the gravity and the band's margins into a vertical scroll offset.
 */
package com.syteria.ui.cover;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.syteria.R;
import com.syteria.app.BaseConfig;
import com.syteria.component.widget.OverlapLayout;

import unnamed.CoverContainerImageListener;

public class CoverContainer extends OverlapLayout {
    /**
     * setCover treats this URL value as a request for the bundled default drawable instead of a
     * load.
     */
    public static final String DEFAULT_COVER = "QzoneDefaultCover";
    public static final String[] EMPTY_URLS = new String[0];
    //封面图片
    private CoverImageView coverImage;
    //正在加载的图片
    protected ProgressBar progressBar;
    private RelativeLayout progressHolder;
    //当前封面图片地址
    public String coverUrl = "";
    public int currentGravity = Gravity.CENTER;
    //封面可见区域的边距
    private int visiblePaddingTop = -1;
    private int visiblePaddingBottom = -1;
    /**
     * While true, showProgress adds no spinner.
     */
    public boolean defaultCoverShown = false;
    private int gravity = Gravity.CENTER;

    public CoverContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CoverContainer(Context context) {
        super(context);
        init(context);
    }

    public CoverContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public void setCoverImage(CoverImageView coverImage) {
        if (coverImage != null) {
            this.coverImage = coverImage;
            this.coverImage.setAsyncPreferQuality(true);
            this.coverImage.setAsyncImageListener(new CoverContainerImageListener(this));
        }
    }

    /**
     * 初始化容器
     */
    private void init(Context context) {
        createViews(context);
    }

    /**
     * 初始化加载图
     */
    private void createViews(Context context) {
        // The holder and spinner are built here but attached only in showProgress, so no spinner
        // sits in the layout until a load starts.
        progressHolder = new RelativeLayout(context);
        progressHolder.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The spinner is 19 dp square, e.g. 38 px at density 2, and is centred in a holder that
        // fills the container.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) (19 * BaseConfig.getDensity()),
                (int) (19 * BaseConfig.getDensity()));
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        progressBar = (ProgressBar) LayoutInflater.from(context).inflate(R.layout.qz_cover_progress, null);
        progressBar.setLayoutParams(params);
    }

    public void setCover(String coverUrl) {
        // Encodes the current gravity as the code the other overload expects: TOP becomes 1,
        // BOTTOM becomes 2 and anything else becomes 0, which that overload maps back to CENTER.
        setCover(coverUrl, gravity == Gravity.TOP ? 1 : gravity == Gravity.BOTTOM ? 2 : 0, EMPTY_URLS);
    }

    public void setCover(String coverUrl, int gravity, String... cellCoversUrl) {
        // An empty URL, or the one already recorded, is ignored, so repeated calls don't restart a
        // load.
        if (TextUtils.isEmpty(coverUrl) || this.coverUrl.equals(coverUrl)) {
            return;
        }
        // The URL is recorded only once an image view is set, so passing the same URL again
        // later still loads it.
        if (coverImage == null) {
            return;
        }
        this.coverUrl = coverUrl;
        // The default cover needs no loading, so any spinner left from an earlier load is removed.
        if (DEFAULT_COVER.equals(coverUrl)) {
            hideProgress();
        }
        switch (gravity) {
            case 1:
                currentGravity = Gravity.TOP;
                break;
            case 2:
                currentGravity = Gravity.BOTTOM;
                break;
            default:
                currentGravity = Gravity.CENTER;
                break;
        }
        if (DEFAULT_COVER.equals(coverUrl)) {
            // Only the default cover applies its gravity here; for an async load currentGravity is
            // just stored.
            setGravity(currentGravity);
            coverImage.setImageResource(R.drawable.qz_cover_default);
            defaultCoverShown = true;
        } else {
            showProgress();
            coverImage.setAsyncImage(coverUrl, cellCoversUrl);
        }
    }

    public void showProgress() {
        if (!defaultCoverShown) {
            // addView throws for a view that already has a parent, so the parent checks let
            // showProgress be called repeatedly.
            if (progressBar.getParent() != progressHolder) {
                progressHolder.addView(progressBar);
            }
            if (progressHolder.getParent() != this) {
                addView(progressHolder);
            }
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    public void hideProgress() {
        progressBar.setVisibility(View.GONE);
        if (progressBar.getParent() == progressHolder) {
            progressHolder.removeView(progressBar);
        }
        if (progressHolder.getParent() == this) {
            removeView(progressHolder);
        }
    }

    public void setGravity(int gravity) {
        if (this.gravity != gravity) {
            this.gravity = gravity;
            updateScroll();
        }
    }

    public void setVisiblePadding(int top, int bottom) {
        if (this.visiblePaddingTop != top || this.visiblePaddingBottom != bottom) {
            this.visiblePaddingTop = top;
            this.visiblePaddingBottom = bottom;
            updateScroll();
        }
    }

    private void updateScroll() {
        int scrollY;
        switch (gravity) {
            case Gravity.CENTER:
            case Gravity.CENTER_VERTICAL:
                // Centre splits the difference between the margins, rounding by adding 0.5 before
                // truncation: top 40 and bottom 10 give (40 - 10) / 2 + 0.5 = 15.5, so scrollY is
                // 15.
                scrollY = (int) ((visiblePaddingTop - visiblePaddingBottom) / 2f + 0.5f);
                break;
            case Gravity.TOP:
                // Top uses the top margin as the offset and bottom uses the negated bottom margin;
                // any other gravity resets the scroll to 0.
                scrollY = visiblePaddingTop;
                break;
            case Gravity.BOTTOM:
                scrollY = -visiblePaddingBottom;
                break;
            default:
                scrollY = 0;
                break;
        }
        scrollTo(0, scrollY);
    }
}
