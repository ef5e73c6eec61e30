/*
 * Builds and fills the small constellation card on the cover. createView inflates the layout once
 * and looks up the icon, the name, good and bad texts and five star images, then marks the widget
 * as created; bindData copies a WidgetConstellationData into those views. createView must run
 * before bindData, because bindData does nothing while viewCreated is false. The two static
 * helpers, the icon lookup by constellation id and the five-star filler, are also called by the
 * detail constellation view, so both screens share their id range and star rules.
 */
package com.syteria.ui.cover;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syteria.business.datamodel.WidgetConstellationData;
import com.syteria.component.util.QZLog;
import com.syteria.R;

public class QZoneCoverWidgetConstellation extends QZoneCoverWidget
{

    /**
     * Holds the five star ImageViews that setStarLevel fills; it is created empty in the
     * constructor and its fields are assigned only in createView.
     */
    private QZoneCoverWidgetConstellation$StarHolder starHolder;
    private ImageView iconImage;
    private TextView goodText;
    private TextView badText;
    private TextView nameText;
    
    public QZoneCoverWidgetConstellation(Context context, Handler handler)
    {
        super(context, handler);
        this.starHolder = new QZoneCoverWidgetConstellation$StarHolder();
        priority = 1;
    }

    @Override
    public View createView()
    {
        View view;
        // Without a Context no layout can be inflated, so the method returns null and leaves
        // viewCreated false.
        if (context == null)
        {
            view = null;
        }
        else
        {
            // The inflated view is cached in contentView, so later calls return the same instance
            // without repeating the lookups.
            if (contentView != null)
            {
                view = contentView;
            } else
            {
                // Inflated with a null parent, so the returned view is not attached anywhere and
                // the caller decides where it goes.
                contentView = LayoutInflater.from(context).inflate(R.layout.qz_widget_cover_constellation, null);
                clickView = contentView.findViewById(R.id.qz_widget_click);
                iconImage = (ImageView)contentView.findViewById(R.id.qz_widget_constellation_icon);
                goodText = (TextView)contentView.findViewById(R.id.qz_widget_constellation_good);
                badText = (TextView)contentView.findViewById(R.id.qz_widget_constellation_bad);
                nameText = (TextView)contentView.findViewById(R.id.qz_widget_constellation_name);
                starHolder.star1 = (ImageView)contentView.findViewById(R.id.qz_widget_constellation_star1);
                starHolder.star2 = (ImageView)contentView.findViewById(R.id.qz_widget_constellation_star2);
                starHolder.star3 = (ImageView)contentView.findViewById(R.id.qz_widget_constellation_star3);
                starHolder.star4 = (ImageView)contentView.findViewById(R.id.qz_widget_constellation_star4);
                starHolder.star5 = (ImageView)contentView.findViewById(R.id.qz_widget_constellation_star5);
                // initIconView and setClickListener run only after clickView and every other
                // lookup have been assigned.
                initIconView(contentView);
                setClickListener();
                // Set last, after all views are found, so bindData only proceeds once every field
                // it touches is assigned.
                viewCreated = true;
                view = contentView;
            }
        }
        return view;
    }

    @Override
    public void bindData(Object obj)
    {
        // Ignores null, data of any other type, and calls made before createView has succeeded.
        if (obj != null && viewCreated && (obj instanceof WidgetConstellationData))
        {
            WidgetConstellationData data = (WidgetConstellationData)obj;
            QZLog.i("QZLog", (new StringBuilder()).append("Watermark \t constellation id: ").append(data.id).append(", interval: ").append(data.interval).append(", name: ").append(data.name).append(", good: ").append(data.good).append(", bad: ").append(data.bad).append(", desc: ").append(data.desc).append(", iUpdateTime: ").append(data.iUpdateTime).toString());
            // Ids outside 0 to 11 give -1, so the icon is hidden with INVISIBLE, which keeps its
            // space in the layout.
            int iconId = getConstellationIconId(data.id);
            if (iconId > 0)
            {
                iconImage.setImageResource(iconId);
                iconImage.setVisibility(View.VISIBLE);
            } else
            {
                iconImage.setVisibility(View.INVISIBLE);
            }
            // An empty or null string clears the field, so text from an earlier bind on this
            // reused view does not stay behind.
            if (!TextUtils.isEmpty(data.name))
            {
                nameText.setText(data.name);
            } else
            {
                nameText.setText("");
            }
            if (!TextUtils.isEmpty(data.good))
            {
                goodText.setText(data.good);
            } else
            {
                goodText.setText("");
            }
            if (!TextUtils.isEmpty(data.bad))
            {
                badText.setText(data.bad);
            } else
            {
                badText.setText("");
            }
            // Only loveLevel is shown on this card; the detail view fills all five rating rows
            // from the same data type.
            setStarLevel(starHolder, data.loveLevel);
            hideAndDismiss();
        }
    }

    /**
     * Maps a constellation id from 0 to 11 to its drawable and returns -1 for any other id;
     * callers treat any result not above zero as no icon.
     */
    public static int getConstellationIconId(int constellation)
    {
        int iconId = -1;
        
        switch (constellation)
        {
        case 0:
            iconId = R.drawable.qz_widget_constellation_0;
            break;
        case 1:
            iconId = R.drawable.qz_widget_constellation_1;
            break;
        case 2:
            iconId = R.drawable.qz_widget_constellation_2;
            break;
        case 3:
            iconId = R.drawable.qz_widget_constellation_3;
            break;
        case 4:
            iconId = R.drawable.qz_widget_constellation_4;
            break;
        case 5:
            iconId = R.drawable.qz_widget_constellation_5;
            break;
        case 6:
            iconId = R.drawable.qz_widget_constellation_6;
            break;
        case 7:
            iconId = R.drawable.qz_widget_constellation_7;
            break;
        case 8:
            iconId = R.drawable.qz_widget_constellation_8;
            break;
        case 9:
            iconId = R.drawable.qz_widget_constellation_9;
            break;
        case 10:
            iconId = R.drawable.qz_widget_constellation_10;
            break;
        case 11:
            iconId = R.drawable.qz_widget_constellation_11;
            break;
        default:
            break;
        }
        
        return iconId;
    }

    /**
     * Lights the first level stars and dims the rest: level 3 turns star1 to star3 on and star4
     * and star5 off, zero or a negative level leaves all five off, and 5 or more turns all five
     * on. A null holder does nothing, but the holder's five ImageViews must already be assigned.
     */
    public static void setStarLevel(QZoneCoverWidgetConstellation$StarHolder holder, int level)
    {
        if (holder != null)
        {
            if (level > 0)
            {
                holder.star1.setImageResource(R.drawable.qz_widget_star_on);
            } else
            {
                holder.star1.setImageResource(R.drawable.qz_widget_star_off);
            }
            if (level > 1)
            {
                holder.star2.setImageResource(R.drawable.qz_widget_star_on);
            } else
            {
                holder.star2.setImageResource(R.drawable.qz_widget_star_off);
            }
            if (level > 2)
            {
                holder.star3.setImageResource(R.drawable.qz_widget_star_on);
            } else
            {
                holder.star3.setImageResource(R.drawable.qz_widget_star_off);
            }
            if (level > 3)
            {
                holder.star4.setImageResource(R.drawable.qz_widget_star_on);
            } else
            {
                holder.star4.setImageResource(R.drawable.qz_widget_star_off);
            }
            if (level > 4)
            {
                holder.star5.setImageResource(R.drawable.qz_widget_star_on);
            } else
            {
                holder.star5.setImageResource(R.drawable.qz_widget_star_off);
            }
        }
    }
}
