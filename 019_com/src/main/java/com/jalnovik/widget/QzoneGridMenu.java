/*
 * A bottom grid menu that only accepts items from a fixed id-to-icon table. Callers pass a MENU_
 * id and a title, the icon is looked up in sIcons, and the item goes to the base GridMenu's
 * performAdd. The overridden hooks findContentView, findGridLayout and generateItem supply one
 * lazily inflated layout, holding the grid and a cancel button, and new item views. show()
 * displays the menu only when it has at least one item, and plays a slide-in animation on the
 * content.
 */
package com.jalnovik.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblarel.qzone.R;
import com.tencent.component.widget.CustomGridLayout;
import com.tencent.component.widget.GridMenu;

public class QzoneGridMenu extends GridMenu
{
    /**
     * Grid cell: a vertical linear layout inflated from its item layout, which exposes its icon
     * and title views to the menu through GridMenu.Item.
     */
    private static class QzoneItemView extends LinearLayout
        implements GridMenu.Item
    {

        private ImageView mIconView;
        private TextView mTitleView;

        private void init()
        {
            // 1 is LinearLayout.VERTICAL.
            setOrientation(1);
            // Inflates into this view itself, so the views found below are its own children.
            inflate(getContext(), R.layout.qz_grid_menu_item, this);
            mIconView = (ImageView)findViewById(R.id.icon);
            mTitleView = (TextView)findViewById(2131099876);
        }

        public ImageView getIconView()
        {
            return mIconView;
        }

        @Override
        public View getView()
        {
            // The item is its own view.
            return this;
        }

        @Override
        public void setIcon(Drawable drawable)
        {
            mIconView.setImageDrawable(drawable);
        }

        @Override
        public void setTitle(CharSequence title)
        {
            mTitleView.setText(title);
        }

        public QzoneItemView(Context context)
        {
            super(context);
            init();
        }
    }


    public static final int MENU_DEL = 1;
    public static final int MENU_DELETE_FEED = 19;
    public static final int MENU_EDIT = 4;
    public static final int MENU_FAVOR = 9;
    public static final int MENU_FOLLOW_OR_UNFOLLOW = 13;
    public static final int MENU_FORWARD = 5;
    public static final int MENU_FORWARD_OTHER_BROWSER = 15;
    public static final int MENU_FORWARD_PHOTO = 20;
    public static final int MENU_FORWARD_QQ = 6;
    public static final int MENU_FORWARD_QZONE = 14;
	public static final int MENU_FORWARD_WECHAT = 7;
	public static final int MENU_FORWARD_WECHAT_FRIENDS = 8;
    public static final int MENU_FORWARD_WEIBO = 21;
    public static final int MENU_HAS_QRCODE = 16;
    public static final int MENU_HIDE_ALL_FEEDS_ID = 18;
    public static final int MENU_HIDE_SINGLE_FEED_ID = 17;
    public static final int MENU_INVITE_FROM_QQ = 22;
    public static final int MENU_NONE = 30;
    public static final int MENU_SAVE = 2;
    public static final int MENU_SHARE = 3;
    public static final int MENU_UN_FAVOR = 10;
    public static final int MENU_USER_REPORT = 12;
    public static final int MENU_VIEW_ORIGINAL = 11;
    protected Button mCancelButton;
    protected ViewGroup mContentView;
    private Animation mEnterAnimation;
    protected CustomGridLayout mGridLayout;
    /**
     * Per-instance table from menu id to drawable resource, filled in init(). It is public, so
     * entries can be replaced, as setSpecialMenuLike does.
     */
    public SparseArray<Integer> sIcons;

    public QzoneGridMenu(Context context)
    {
        super(context);
        // The table must exist before init() fills it.
        sIcons = new SparseArray<>();
        init();
    }

    public QzoneGridMenu(Context context, int theme)
    {
        super(context, theme);
        sIcons = new SparseArray<>();
        init();
    }

    /**
     * Every MENU_ constant gets an entry. MENU_FORWARD and MENU_FORWARD_PHOTO share a drawable,
     * and MENU_NONE maps to a transparent color resource.
     */
    protected void init()
    {
        mEnterAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.qz_comm_alpha_slide_in_from_bottom_short);
        sIcons.put(1, Integer.valueOf(R.drawable.qz_selector_skin_more_delete));
        sIcons.put(2, Integer.valueOf(R.drawable.qz_selector_skin_more_download));
        sIcons.put(3, Integer.valueOf(R.drawable.qz_selector_skin_more_share));
        sIcons.put(4, Integer.valueOf(R.drawable.qz_selector_skin_more_edit));
        sIcons.put(5, Integer.valueOf(R.drawable.qz_selector_skin_more_forward));
        sIcons.put(6, Integer.valueOf(R.drawable.qz_selector_more_forword_qq));
        sIcons.put(7, Integer.valueOf(R.drawable.qz_selector_more_forword_wechat));
		sIcons.put(8, Integer.valueOf(R.drawable.qz_selector_more_forword_wechat_friends));
        sIcons.put(14, Integer.valueOf(R.drawable.qz_more_forword_qzone));
        sIcons.put(9, Integer.valueOf(R.drawable.qz_selector_skin_more_collection));
        sIcons.put(10, Integer.valueOf(R.drawable.qz_selector_skin_more_hascollection));
        sIcons.put(11, Integer.valueOf(R.drawable.qz_selector_skin_more_enlarge));
        sIcons.put(12, Integer.valueOf(R.drawable.btn_feed_report));
        sIcons.put(13, Integer.valueOf(R.drawable.qz_selector_skin_more_shield_user));
        sIcons.put(15, Integer.valueOf(R.drawable.qz_selector_skin_more_forward_browser));
        sIcons.put(16, Integer.valueOf(R.drawable.qz_selector_skin_more_has_qrcode));
        sIcons.put(20, Integer.valueOf(R.drawable.qz_selector_skin_more_forward));
        sIcons.put(17, Integer.valueOf(R.drawable.qz_btn_more_hide_feed));
        sIcons.put(18, Integer.valueOf(R.drawable.qz_btn_more_hide_all_feeds));
        sIcons.put(30, Integer.valueOf(com.fenvotec.R.color.transparent));
        sIcons.put(19, Integer.valueOf(R.drawable.qz_selector_skin_more_delete_feed));
        sIcons.put(21, Integer.valueOf(R.drawable.qz_more_forword_weibo));
        sIcons.put(22, Integer.valueOf(R.drawable.qz_more_invite_from_qq));
    }

    public void add(int id, int titleRes)
    {
        add(id, getContext().getResources().getString(titleRes));
    }

    public void add(int id, CharSequence title)
    {
        // An id missing from the table, for example 23, throws IllegalArgumentException rather
        // than adding an item without an icon.
        Integer iconRes = sIcons.get(id);
        if (iconRes == null)
            throw new IllegalArgumentException("pre-defined item not supported with id " + id);
        performAdd(id, title, iconRes.intValue());
    }

    @Override
    public void add(int id, int titleRes, int iconRes)
    {
        // Blocks the base class's free-form icon adds, so every item has to go through the table.
        throw new RuntimeException("operation not permitted");
    }

    @Override
    public void add(int id, CharSequence title, int iconRes)
    {
        throw new RuntimeException("operation not permitted");
    }

    @Override
    protected ViewGroup findContentView()
    {
        // Lazily inflated, so it works whichever of the two hooks is called first.
        initViewIfNeed();
        return mContentView;
    }

    @Override
    protected CustomGridLayout findGridLayout()
    {
        initViewIfNeed();
        return mGridLayout;
    }

    @Override
    protected GridMenu.Item generateItem()
    {
        return new QzoneItemView(getContext());
    }

    protected void initViewIfNeed()
    {
        // Only mContentView is checked, but the grid and the cancel button are set in the same
        // block, so they exist whenever the content does.
        if (mContentView == null)
        {
            mContentView = (ViewGroup)getLayoutInflater().inflate(R.layout.qz_grid_menu, null);
            mGridLayout = (CustomGridLayout)mContentView.findViewById(R.id.grid);
            mCancelButton = (Button)mContentView.findViewById(R.id.cancel_btn);
            mCancelButton.setOnClickListener(new View.OnClickListener() {

                public void onClick(View view)
                {
                    // Uses cancel() rather than dismiss(), so an installed cancel listener runs.
                    QzoneGridMenu.this.cancel();
                }
            });
        }
    }

    @Override
    public void show()
    {
        // An empty menu, where getCount() is 0, is never shown.
        if (!isShowing() && !isActivityFinishing() && getCount() > 0)
        {
            try
            {
                super.show();
            }
            catch (Throwable e) { }
            if (mEnterAnimation != null)
                mContentView.startAnimation(mEnterAnimation);
        }
    }

	/**
	 * Swaps the QQ and WeChat forward icons. Only items added after this call use the new
	 * drawables, because add reads the table at the time it is called.
	 */
	public void setSpecialMenuLike(){
		sIcons.put(7, Integer.valueOf(R.drawable.qz_selector_more_forword_wechat_float_picture));
		sIcons.put(6, Integer.valueOf(R.drawable.qz_selector_more_forword_qq_float_picture));
	}
}
