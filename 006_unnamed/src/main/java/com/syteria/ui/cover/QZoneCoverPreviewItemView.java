/*
 * A single preview page that shows one asynchronously loaded image, a progress bar and an optional
 * description. initView inflates the item layout and adds it as this frame's only child. It also
 * attaches a CoverPreviewImageListener, which receives this view, to the image view. setData
 * stores the URL, the description and the load listener, and then calls refreshView, which starts
 * the image load and fills in the text.
 */
package com.syteria.ui.cover;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.syteria.R;
import com.syteria.widget.AsyncImageView;

import unnamed.CoverPreviewImageListener;

public class QZoneCoverPreviewItemView extends FrameLayout {
    private AsyncImageView imageView;
    private String imageUrl;
    private String description;
    private TextView descriptionView;
    public ProgressBar progressBar;
    public QZoneCoverPreviewItemView$ImageLoadLenstener imageLoadListener;
    public boolean imageLoaded = false;
    public boolean pendingRelease = false;

    public QZoneCoverPreviewItemView(Context context) {
        super(context);
        initView();
    }

    public QZoneCoverPreviewItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // The layout is inflated with no parent and added explicitly with addView, so its root
        // layout params come from this frame.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.cover_preview_item, null);
        progressBar = (ProgressBar) view.findViewById(R.id.cover_preview_item_progress);
        // The spinner is visible from construction onward, before any URL has been set.
        progressBar.setVisibility(View.VISIBLE);

        imageView = (AsyncImageView) view.findViewById(R.id.cover_preview_item_image);
        CoverPreviewImageListener asyncImageListener = new CoverPreviewImageListener(this);
        // The listener is given this view, and its public fields (progressBar, imageLoadListener,
        // imageLoaded, pendingRelease) are reachable from it.
        imageView.setAsyncImageListener(asyncImageListener);

        descriptionView = (TextView) view.findViewById(R.id.cover_preview_item_description);

        addView(view);
    }

    public void setData(String imgUrl, String desc, QZoneCoverPreviewItemView$ImageLoadLenstener listener) {
        imageUrl = imgUrl;
        description = desc;
        // The listener is stored before refreshView runs, so it is already in place when the image
        // load starts.
        imageLoadListener = listener;

        refreshView();
    }

    public void refreshView() {
        // An empty URL starts no load, so any image already shown stays until clearImage is
        // called.
        if (!TextUtils.isEmpty(imageUrl)) {
            imageView.setAsyncImage(imageUrl);
        }

        // An empty description clears the old text, so a reused view does not keep the previous
        // page's caption.
        if (!TextUtils.isEmpty(description))
            descriptionView.setText(description);
        else
            descriptionView.setText("");
    }

    public void clearImage() {
        // Removes only the drawable; the stored URL stays, so a later refreshView loads the same
        // image again.
        imageView.setImageDrawable(null);
    }
}
