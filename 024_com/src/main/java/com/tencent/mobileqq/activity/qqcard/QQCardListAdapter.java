/*
 * Shows a list of card rows of three kinds (section titles, cards and footers), chosen per row by
 * the item's type field. On each getView call a recycled row is reused through the holder stored
 * in its tag; otherwise the matching layout is inflated and a new holder is attached to it. The
 * holder's views are then filled from the QQCardItem at that position. Card rows also get an icon,
 * loaded from a URL when one is set, and a background picked from the card's status and back-color
 * type.
 */
package com.tencent.mobileqq.activity.qqcard;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.image.URLDrawable;
import com.tencent.mobileqq.transfile.URLDrawableHelper;
import com.tencent.mobileqq.urldrawable.URLDrawableDecodeHandler;

import java.util.HashMap;
import java.util.List;

import unnamed.CardViewHolder;
import unnamed.FooterViewHolder;
import unnamed.TitleViewHolder;

public class QQCardListAdapter extends BaseAdapter {
    /**
     * These values must match the type field of every QQCardItem, because Android's adapter
     * contract needs each view type to lie between 0 and getViewTypeCount() minus 1.
     */
    public static int TYPE_CARD = 0;

    public static int TYPE_TITLE = 1;

    public static int TYPE_FOOTER = 2;

    public static int TYPE_COUNT = 3;

    private Context context;

    private List cards;

    private LayoutInflater inflater;

    /**
     * Keys are compared with cardBackColorType as strings; "1" and "4" map to the same background
     * resource.
     */
    HashMap backColorMap;

    /**
     * Taken from the first inflated card layout that has a background, and kept as constant state
     * so that each row can get its own drawable.
     */
    private Drawable.ConstantState defaultCardBackground;

    public QQCardListAdapter(Context context, List cards) {
        this.cards = cards;
        this.context = context;
        // "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE.
        this.inflater = ((LayoutInflater) context.getSystemService("layout_inflater"));
        this.backColorMap = new HashMap();
        this.backColorMap.put("1", Integer.valueOf(2130840936));
        this.backColorMap.put("2", Integer.valueOf(2130840939));
        this.backColorMap.put("3", Integer.valueOf(2130840934));
        this.backColorMap.put("4", Integer.valueOf(2130840936));
        this.backColorMap.put("5", Integer.valueOf(2130840937));
    }

    @Override
    public int getCount() {
        // The list is held by reference, not copied, so the count always follows the caller's
        // list.
        return this.cards.size();
    }

    @Override
    public Object getItem(int whichItem) {
        return this.cards.get(whichItem);
    }

    @Override
    public long getItemId(int whichItem) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0L;
    }

    @Override
    public int getItemViewType(int position) {
        // Every element must be a QQCardItem, or this cast throws.
        return ((QQCardItem) this.cards.get(position)).type;
    }

    @Override
    public int getViewTypeCount() {
        return TYPE_COUNT;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        TitleViewHolder titleViewHolder = null;
        CardViewHolder cardViewHolder = null;
        FooterViewHolder footerViewHolder = null;

        QQCardItem listItem = (QQCardItem) this.cards.get(position);
        // The list only passes back a view made for the same view type, so in the else branch the
        // tag cast matches the type of the row.
        if (convertView == null) {
            if (type == TYPE_TITLE) {
                convertView = this.inflater.inflate(2130904301, parent, false);
                titleViewHolder = new TitleViewHolder(this);
                titleViewHolder.titleView = ((TextView) convertView.findViewById(2131301723));
                convertView.setTag(titleViewHolder);
            }
            else if (type == TYPE_CARD) {
                convertView = this.inflater.inflate(2130904298, parent, false);
                cardViewHolder = new CardViewHolder(this);
                cardViewHolder.rootView = convertView;
                // The default is recorded only once, from the first card row inflated; later rows
                // reuse it.
                if ((this.defaultCardBackground == null) && (convertView.getBackground() != null)) {
                    this.defaultCardBackground = convertView.getBackground().getConstantState();
                }
                cardViewHolder.iconView = ((ImageView) convertView.findViewById(2131297416));
                cardViewHolder.titleView = ((TextView) convertView.findViewById(2131296342));
                cardViewHolder.useTipsView = ((TextView) convertView.findViewById(2131301716));
                cardViewHolder.tagIconView = ((ImageView) convertView.findViewById(2131301717));
                cardViewHolder.validTipsView = ((TextView) convertView.findViewById(2131301718));
                cardViewHolder.fromView = ((TextView) convertView.findViewById(2131301719));
                convertView.setTag(cardViewHolder);
            }
            else if (type == TYPE_FOOTER) {
                convertView = this.inflater.inflate(2130904299, parent, false);
                footerViewHolder = new FooterViewHolder(this);
                footerViewHolder.titleView = ((TextView) convertView.findViewById(2131301720));
                convertView.setTag(footerViewHolder);
            }
        }
        else
        {
            if (type == TYPE_TITLE) {
                titleViewHolder = (TitleViewHolder) convertView.getTag();
            }
            else if (type == TYPE_CARD) {
                cardViewHolder = (CardViewHolder) convertView.getTag();
            }
            else if (type == TYPE_FOOTER) {
                footerViewHolder = (FooterViewHolder) convertView.getTag();
            }

        }

        // The binding step runs on new and recycled rows alike, so every field is set again here
        // to overwrite stale content from a reused row.
        if ((type == TYPE_TITLE) && (titleViewHolder != null)) {
            titleViewHolder.titleView.setText(listItem.cardTitle);
        }
        else if ((type == TYPE_FOOTER) && (footerViewHolder != null)) {
            footerViewHolder.titleView.setText(listItem.cardTitle);
        }
        else if ((type == TYPE_CARD) && (cardViewHolder != null)) {
            Drawable defaultDrawable = QQCardManager.getDefaultCardIcon(this.context, listItem.cardType, false);

            // A null or empty URL skips loading and shows the card type's default icon.
            if (!TextUtils.isEmpty(listItem.cardIconUrl)) {
                try {
                    // The default icon serves both while loading and on failure; if building the
                    // drawable throws, the catch below shows the default instead.
                    URLDrawable icon = URLDrawableHelper.getDrawable(listItem.cardIconUrl,
                            QQCardConstant.ICON_SIZE, QQCardConstant.ICON_SIZE, defaultDrawable, defaultDrawable);

                    icon.setDecodeHandler(URLDrawableDecodeHandler.DECODE_HANDLER);
                    cardViewHolder.iconView.setImageDrawable(icon);
                }
                catch (Exception e) {
                    cardViewHolder.iconView.setImageDrawable(defaultDrawable);
                }
            }
            else {
                cardViewHolder.iconView.setImageDrawable(defaultDrawable);
            }

            cardViewHolder.titleView.setText(listItem.cardTitle);
            cardViewHolder.useTipsView.setText(listItem.cardUseTips);
            cardViewHolder.validTipsView.setText(listItem.cardValidTips);
            cardViewHolder.fromView.setText(listItem.cardFrom);

            // Status wins over color type: a card with status 2 and color type "2" still gets the
            // status background. With status 1, color type "4" gets the same resource as "1".
            if ((listItem.cardStatu == 3) || (listItem.cardStatu == 2))
                cardViewHolder.rootView.setBackgroundResource(2130840935);
            else if (this.backColorMap.containsKey(listItem.cardBackColorType)) {
                cardViewHolder.rootView.setBackgroundResource(((Integer) this.backColorMap
                        .get(listItem.cardBackColorType)).intValue());
            }
            else {
                // newDrawable() gives each row its own Drawable, so rows do not share one
                // instance. If no default was captured, the background is cleared.
                cardViewHolder.rootView.setBackgroundDrawable(this.defaultCardBackground != null
                        ? this.defaultCardBackground.newDrawable() : null);
            }

        }

        return convertView;
    }

}
