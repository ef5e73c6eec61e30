/*
 * A footer view under a comment list that shows one tip state at a time: loading, loading more, no
 * comments, everything loaded, a manual "view more" prompt, or hidden. The constructor inflates
 * the layout, caches its progress bar, text and divider, and sends clicks on the layout to a
 * listener that is given this view. Callers drive it through setState, which stores the state and
 * updates the bar and text together. isLoading and isLoadMoreManual read that stored value.
 */
package com.syteria.view.feeddetail.component;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.mobileqq.R;

import unnamed.FeedDetailCommentTipsClickListener;

public class FeedDetailCommentTips extends FrameLayout {
    public static final int BEFORE_COMMENT = 2;
    public static final int BEFORE_LIKE = 0;
    public static final int BEFORE_SHARE = 1;
    public static final int EVENT_LOAD_MORE_MANUAL = -10000;
    public static final int HIDE = 3;
    public static final int LOADING_DATA = 0;
    public static final int LOADING_MORE_DATA = 1;
    public static final int LOAD_MORE_MANUAL = 5;
    public static final int NO_DATA = 2;
    public static final int NO_MORE_DATA = 4;
    private Context context;
    private View dividerView;
    public Handler handler;
    /**
     * Starts at 0, the loading state, but the child views only reflect a state once setState has
     * been called.
     */
    public int state = 0;
    private String noDataText = "快来添加第一条评论吧!";
    private String noMoreDataText = "已加载全部";
    private String loadingDataText = "正在加载评论...";
    private String loadingMoreDataText = "加载更多评论...";
    private String viewMoreText = "查看更多";
    private LinearLayout layout;
    private ProgressBar progressBar;
    private TextView tipText;

    public FeedDetailCommentTips(Context context, Handler handler) {
        super(context);
        this.context = context;
        this.handler = handler;
        // Inflating with a null parent means the layout attributes on the layout's root are not
        // applied; addView then attaches it with this frame's default params.
        this.layout = (LinearLayout) LayoutInflater.from(this.context).inflate(R.layout.qzone_feed_detail_comment_tips, null);
        addView(this.layout);
        this.progressBar = (ProgressBar) this.layout.findViewById(R.id.qzone_comment_tips_progress);
        this.tipText = (TextView) this.layout.findViewById(R.id.qzone_comment_tips_text);
        this.dividerView = this.layout.findViewById(R.id.qzone_comment_tips_divider);
        this.layout.setOnClickListener(new FeedDetailCommentTipsClickListener(this));
    }

    /**
     * Text setters only replace the stored string; the shown text changes at the next setState
     * call for that state.
     */
    public void setLoadingDataText(String loadingDataText) {
        this.loadingDataText = loadingDataText;
    }

    public void setLoadingMoreDataText(String loadingMoreDataText) {
        this.loadingMoreDataText = loadingMoreDataText;
    }

    public void setNoDataText(String noDataText) {
        this.noDataText = noDataText;
    }

    public void setNoMoreDataText(String noMoreDataText) {
        this.noMoreDataText = noMoreDataText;
    }

    public final int getState() {
        return this.state;
    }

    public void setState(int state) {
        // LOADING_DATA is 0, the same value as View.VISIBLE, so every call first shows the whole
        // view; this is why a view hidden by HIDE reappears on any later state.
        setVisibility(LOADING_DATA);
        this.state = state;
        switch (state) {
            case LOADING_DATA /*0*/:
                this.progressBar.setVisibility(LOADING_DATA);
                this.tipText.setText(this.loadingDataText);
                break;
            case LOADING_MORE_DATA /*1*/:
                this.progressBar.setVisibility(LOADING_DATA);
                this.tipText.setText(this.loadingMoreDataText);
                break;
            case NO_DATA /*2*/:
                this.progressBar.setVisibility(View.GONE);
                this.tipText.setText(this.noDataText);
                break;
            case HIDE /*3*/:
                // Only the frame is hidden; the bar and text keep whatever the previous state set.
                setVisibility(View.GONE);
                break;
            case NO_MORE_DATA /*4*/:
                this.progressBar.setVisibility(View.GONE);
                this.tipText.setText(this.noMoreDataText);
                break;
            case LOAD_MORE_MANUAL /*5*/:
                this.progressBar.setVisibility(View.GONE);
                this.tipText.setText(this.viewMoreText);
                break;
            // An unknown value is still stored and leaves the view visible with its previous text.
            default:
                break;
        }
    }

    public void setDividerVisible(boolean visible) {
        // 0 and 8 match View.VISIBLE and View.GONE, so a hidden divider takes no space.
        this.dividerView.setVisibility(visible ? LOADING_DATA : 8);
    }

    public final boolean isLoading() {
        // States 0 and 1 are the two loading states, the only ones that show the progress bar.
        return this.state == 0 || this.state == 1;
    }

    public final boolean isLoadMoreManual() {
        return this.state == 5;
    }

    public final View getTipsView() {
        return this.layout;
    }

    private void initViews() {
        // Each call inflates a fresh layout and adds it as another child, repointing the cached
        // views to the new copy.
        this.layout = (LinearLayout) LayoutInflater.from(this.context).inflate(R.layout.qzone_feed_detail_comment_tips, null);
        addView(this.layout);
        this.progressBar = (ProgressBar) this.layout.findViewById(R.id.qzone_comment_tips_progress);
        this.tipText = (TextView) this.layout.findViewById(R.id.qzone_comment_tips_text);
        this.dividerView = this.layout.findViewById(R.id.qzone_comment_tips_divider);
    }

    private void bindClickListener() {
        this.layout.setOnClickListener(new FeedDetailCommentTipsClickListener(this));
    }
}
