/*
 * A bottom grid menu dialog that accepts only a fixed set of share items, each with its icon
 * looked up in sIcons. init loads the enter animation and fills that id-to-icon table. add
 * resolves the icon for an id and hands it to performAdd, while the overloads that take an
 * explicit icon always throw. The content layout is inflated once by initViewIfNeed, items are
 * built as QzoneItemView entries, and show starts the slide-in animation on the content view after
 * the dialog appears.
 */
package com.syteria.commoncode.module.verticalvideo.view;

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

public class VerticalGridMenu extends GridMenu {
   /**
    * Item ids for add. Only MENU_FORWARD_QQ, MENU_FORWARD_WECHAT, MENU_FORWARD_WECHAT_FRIENDS and
    * MENU_FORWARD_QZONE have icons in this class, so adding any other id throws.
    */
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
   /**
    * Per-instance table from item id to drawable resource, filled in init; despite the s prefix it
    * is not static.
    */
   public SparseArray<Integer> sIcons = new SparseArray<Integer>();
   protected Button mCancelButton;
   protected ViewGroup mContentView;
   protected CustomGridLayout mGridLayout;
   private Animation mEnterAnimation;

   public VerticalGridMenu(Context context) {
      super(context);
      this.init();
   }

   public VerticalGridMenu(Context context, int theme) {
      super(context, theme);
      this.init();
   }

   /**
    * Both constructors call this after the base constructor returns, so the icon table is ready
    * before any add.
    */
   protected void init() {
      this.mEnterAnimation = AnimationUtils.loadAnimation(this.getContext(), R.anim.qzone_comm_alpha_slide_in_from_bottom_short);
      this.sIcons.put(6, Integer.valueOf(R.drawable.qzone_video_vertical_layer_selector_forword_qq));
      this.sIcons.put(7, Integer.valueOf(R.drawable.qzone_video_vertical_layer_forword_wechat));
      this.sIcons.put(8, Integer.valueOf(R.drawable.qzone_video_vertical_layer_selector_forward_wechat_friends));
      this.sIcons.put(14, Integer.valueOf(R.drawable.qzone_video_vertical_layer_selector_forword_qzone));
   }

   public void show() {
      // Does nothing when the menu is already showing, when the activity is finishing, or when no
      // item has been added. A Throwable from the base show is swallowed, and the animation still
      // starts afterwards.
      if(!this.isShowing() && !this.isActivityFinishing() && this.getCount() > 0) {
         try {
            super.show();
         } catch (Throwable ignored) {
         }

         if(this.mEnterAnimation != null) {
            this.mContentView.startAnimation(this.mEnterAnimation);
         }

      }
   }

   /**
    * Resolves the string resource and goes through the CharSequence overload, so the same id check
    * applies.
    */
   public void add(int itemId, int titleResource) {
      this.add(itemId, this.getContext().getResources().getString(titleResource));
   }

   public void add(int itemId, CharSequence title) {
      // An id with no entry, for example MENU_SAVE (2), raises IllegalArgumentException instead of
      // adding an item without an icon.
      Integer drawRes = (Integer)this.sIcons.get(itemId);
      if(drawRes == null) {
         throw new IllegalArgumentException("pre-defined item not supported with id " + itemId);
      } else {
         this.performAdd(itemId, title, drawRes.intValue());
      }
   }

   /**
    * Callers cannot choose icons: both explicit-icon overloads always throw RuntimeException.
    */
   public void add(int itemId, int titleResource, int iconResource) {
      throw new RuntimeException("operation not permitted");
   }

   public void add(int itemId, CharSequence title, int iconResource) {
      throw new RuntimeException("operation not permitted");
   }

   protected ViewGroup findContentView() {
      this.initViewIfNeed();
      return this.mContentView;
   }

   protected CustomGridLayout findGridLayout() {
      this.initViewIfNeed();
      return this.mGridLayout;
   }

   /**
    * Inflates the layout only on first use, so repeated findContentView and findGridLayout calls
    * share one view tree; the cancel button closes the menu through cancel.
    */
   protected void initViewIfNeed() {
      if(this.mContentView == null) {
         this.mContentView = (ViewGroup)this.getLayoutInflater().inflate(R.layout.qzone_video_vertical_grid_menu, (ViewGroup)null);
         this.mGridLayout = (CustomGridLayout)this.mContentView.findViewById(R.id.grid);
         this.mCancelButton = (Button)this.mContentView.findViewById(R.id.cancel_btn);
         this.mCancelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
               VerticalGridMenu.this.cancel();
            }
         });
      }

   }

   protected Item generateItem() {
      return new VerticalGridMenu.QzoneItemView(this.getContext());
   }

   /**
    * A vertical item with the icon above the title; getView returns the item itself.
    */
   private static class QzoneItemView extends LinearLayout implements Item {
      private ImageView mIconView;
      private TextView mTitleView;

      public QzoneItemView(Context context) {
         super(context);
         this.init();
      }

      private void init() {
         this.setOrientation(VERTICAL);
         // The item layout is inflated into this LinearLayout, which is why the icon and title ids
         // can be found on it.
         this.inflate(this.getContext(), R.layout.qzone_video_vertical_grid_menu_item, this);
         this.mIconView = (ImageView)this.findViewById(R.id.icon);
         this.mTitleView = (TextView)this.findViewById(R.id.title);
      }

      public View getView() {
         return this;
      }

      public void setIcon(Drawable icon) {
         this.mIconView.setImageDrawable(icon);
      }

      public void setTitle(CharSequence title) {
         this.mTitleView.setText(title);
      }

      public ImageView getIconView() {
         return this.mIconView;
      }
   }
}
