/*
 * Builds menu pages: createPage wraps one view per MenuItem in a CellLayout, choosing an
 * icon-with-caption cell for type 1 and a text button cell for any other type. Each cell gets
 * touch feedback and a click listener carrying the item, the menu tag and its 1-based position on
 * the page. Images load through URLDrawable, and downloads start automatically only when
 * AbsDownloader reports the file present or the device is not on a mobile network. Colour strings
 * are parsed inside try blocks, so a value Color.parseColor rejects just leaves that background
 * unset.
 */
package com.tencent.biz.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.image.URLDrawable;
import com.tencent.image.URLImageView;
import com.tencent.mobileqq.activity.aio.AIOUtils;
import com.tencent.mobileqq.transfile.AbsDownloader;
import com.tencent.mobileqq.transfile.URLDrawableHelper;

import java.util.List;

import unnamed.FallbackImageDownloadListener;
import unnamed.ImageClickListener;
import unnamed.ImageDownloadListener;
import unnamed.ImageTouchListener;
import unnamed.MenuItemClickListener;
import unnamed.TouchHighlightListener;

public class MenuViewFactory {
    private static final int TYPE_LIST = 1;

    private static final int TYPE_GRID = 2;

    /**
     * Converts through AIOUtils.dp2px with this context's resources; it is used here for the 6dp
     * corner radius and the 9dp icon margin.
     */
    static int dpToPx(final Context context, final float dp) {
        return AIOUtils.dp2px(dp, context.getResources());
    }

    public static CellLayout createPage(final Context context, final List items, final boolean centerInLayout,
            final int type, final CustomMenuBar.OnMenuItemClickListener listener, final String tag) {
        CellLayout cellLayout;
        final int count = items.size();

        cellLayout = new CellLayout(context);
        cellLayout.setType(type);
        cellLayout.setCenterInLayout(centerInLayout);

        for (int i = 0; i < count; i++) {
            // Positions start at 1 and restart on every page, so the second item of any page is
            // reported as position 2.
            final View child = createItemView(context, (MenuItem) items.get(i), type, listener, tag, i + 1);

            cellLayout.addView(child);
        }

        // Centering runs after every child is added, so it works on the full set.
        if (centerInLayout) {
            cellLayout.centerChildren();
        }

        // Clipping is turned off so child views can draw outside their cell's bounds.
        cellLayout.setClipChildren(false);

        return cellLayout;
    }

    private static View createItemView(final Context context, final MenuItem item, final int type,
            final CustomMenuBar.OnMenuItemClickListener listener, final String tag, final int position) {
        View view = null;

        // Only type 1 gets the icon cell; type 2 and any other value fall through to the text
        // cell.
        if (type == TYPE_LIST) {
            view = createImageItem(context, item, listener, tag, position);
        } else {
            view = createTextItem(context, item, listener, tag, position);
        }

        return view;
    }

    private static View createTextItem(final Context context, final MenuItem item,
            final CustomMenuBar.OnMenuItemClickListener listener, final String menuTag, final int position) {
        // Container
        final RelativeLayout container = new RelativeLayout(context);
        final RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
                RelativeLayout.LayoutParams.FILL_PARENT);

        // TextView
        final TextView text = new TextView(context);
        text.setTextColor(Color.WHITE);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        text.setSingleLine();
        text.setEllipsize(TextUtils.TruncateAt.END);
        text.setText(item.getTitle());
        text.setGravity(Gravity.CENTER);

        // A gradient is applied only when both the start and end colours are present; if either
        // fails to parse, the exception is swallowed and the text keeps no background.
        if (!TextUtils.isEmpty(item.backgroundColor) && !TextUtils.isEmpty(item.backgroundEndColor)) {
            try {
                final int[] colorsArray = new int[] { Color.parseColor(item.backgroundColor),
                        Color.parseColor(item.backgroundEndColor) };

                if (colorsArray != null) {
                    final GradientDrawable background = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                            colorsArray);
                    background.setShape(GradientDrawable.RECTANGLE);
                    background.setGradientType(GradientDrawable.LINEAR_GRADIENT);
                    // The 6dp radius is converted to pixels for the current display.
                    background.setCornerRadius(dpToPx(context, 6));
                    text.setBackgroundDrawable(background);
                }
            } catch (final Exception e) {

            }
        }

        text.setOnTouchListener(new TouchHighlightListener(context, text));

        text.setOnClickListener(new MenuItemClickListener(listener, item, menuTag, position));

        // The text fills the container, so the whole cell is its touch and click area.
        container.addView(text, containerParams);

        // Image
        final URLImageView image = new URLImageView(context);

        // When an image URL is set, the image is added after the text with the same fill-parent
        // params, so it is drawn over the text.
        if (!TextUtils.isEmpty(item.imageUrl)) {
            final int screenWidth = context.getResources().getDisplayMetrics().widthPixels;

            // The image is requested at full screen width in both dimensions.
            final URLDrawable drawable = URLDrawable.getDrawable(item.imageUrl, screenWidth, screenWidth);

            drawable.setAutoDownload(AbsDownloader.hasFile(item.imageUrl) || !URLDrawableHelper.isMobileNetwork(context));

            // Status 1: already loaded
            if ((drawable != null) && (drawable.getStatus() == 1)) {
                // A loaded drawable needs no listener; otherwise ImageDownloadListener is attached
                // to handle the download result.
                image.setBackgroundDrawable(null);
            } else {
                image.setURLDrawableDownListener(new ImageDownloadListener());
            }

            image.setImageDrawable(drawable);
            image.setScaleType(ImageView.ScaleType.CENTER);

            container.addView(image, containerParams);
        }

        return container;
    }

    private static View createImageItem(final Context context, final MenuItem item,
            final CustomMenuBar.OnMenuItemClickListener itemClickListener, final String tag, final int position) {
        // Container
        final RelativeLayout container = new RelativeLayout(context);
        final ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT);
        container.setLayoutParams(layoutParams);

        // TextView
        final TextView text = new TextView(context);
        // Id 1 is the anchor that the plate and icon params use to sit above the caption.
        text.setId(1);
        text.setText(item.getTitle());
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        text.setTextColor(Color.parseColor("#787374"));
        text.setSingleLine();
        text.setEllipsize(TextUtils.TruncateAt.END);
        text.setGravity(Gravity.CENTER);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The caption is pinned to the bottom of the cell, and the plate and icon fill the space
        // above it.
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        container.addView(text, params);

        // Image
        final URLImageView image = new URLImageView(context);

        Drawable defaultDrawable = null;

        // An OutOfMemoryError here is swallowed, leaving defaultDrawable null, and that null
        // becomes the fallback for the icon below.
        try {
            // Default menu icon resource
            defaultDrawable = context.getResources().getDrawable(2130838760);
        } catch (final OutOfMemoryError ofme) {

        }

        if (TextUtils.isEmpty(item.iconUrl)) {
            image.setImageDrawable(defaultDrawable);
        } else {
            final int screenWidth = context.getResources().getDisplayMetrics().widthPixels;

            // The default icon is passed as both fallback drawables while the icon URL loads.
            final URLDrawable drawable = URLDrawable.getDrawable(item.iconUrl, defaultDrawable, defaultDrawable);
            drawable.setAutoDownload(AbsDownloader.hasFile(item.iconUrl) || !URLDrawableHelper.isMobileNetwork(context));

            // Status 1: already loaded
            if ((drawable != null) && (drawable.getStatus() == 1)) {
                image.setBackgroundDrawable(null);
            } else {
                // Icon cells use FallbackImageDownloadListener rather than the listener used by
                // text cells.
                image.setURLDrawableDownListener(new FallbackImageDownloadListener());
            }

            image.setImageDrawable(drawable);
        }

        image.setId(2);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        image.setOnTouchListener(new ImageTouchListener(context, image));
        // The click goes to the icon, not the caption, and carries the same position numbering as
        // createPage.
        image.setOnClickListener(new ImageClickListener(itemClickListener, item, tag, position));

        // Circular background behind the icon
        final ImageView unionImageView = new ImageView(context);

        try {
            // If backgroundColor is empty or fails to parse, the plate is skipped and the circle
            // view stays empty but still takes its place in the layout.
            final int bgColor = Color.parseColor(item.backgroundColor);

            final OvalShape plateShape = new OvalShape();
            final ShapeDrawable plate = new ShapeDrawable(plateShape);
            // The equal 100-by-100 intrinsic size gives the oval a square aspect, so FIT_CENTER
            // scales it as a circle.
            plate.setIntrinsicWidth(100);
            plate.setIntrinsicHeight(100);
            plate.getPaint().setColor(bgColor);
            unionImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            unionImageView.setImageDrawable(plate);
        } catch (final Exception e) {

        }

        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
                RelativeLayout.LayoutParams.FILL_PARENT);
        // The plate and icon share these params: they fill the area above the caption, with a 9dp
        // gap.
        params.addRule(RelativeLayout.ABOVE, 1);
        params.bottomMargin = MenuViewFactory.dpToPx(context, 9);
        container.addView(unionImageView, params);

        // The icon is added after the plate, so it draws on top of the circle.
        container.addView(image, params);

        // Clipping is turned off so the plate and icon can draw past the container's bounds.
        container.setClipChildren(false);

        return container;
    }
}
