package com.tencent.mobileqq.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.mobileqq.R;

/**
 * Toast container with an icon, a text and a configurable duration.
 */
public class QQToast{

    public static final int ICON_NONE = -1;

    public static final int ICON_DEFAULT = 0;

    public static final int ICON_ERROR = 1;

    public static final int ICON_SUCCESS = 2;

    
    private Context context;
    
    public Resources resources;
    
    private LayoutInflater inflater;
    
    public Drawable icon = null;

    public CharSequence text = null;

    public int duration = 0;

    
    public QQToast(Context context) {
        this.context = context;
        this.resources = context.getResources();
        this.inflater = LayoutInflater.from(context);
    }
    
    public void setIcon(Drawable icon) {
        this.icon = icon;
    }
    
    public void setIconRes(int resId) {
        setIcon(resources.getDrawable(resId));
    }

    public void setText2(CharSequence text) {
        this.text = text;
    }
    
    public void setTextRes(int resId) {
        setText2(resources.getString(resId));
    }

    /** The text by its string resource, as setTextRes sets it. */
    public void setText(int resId) {
        setTextRes(resId);
    }

    /** The icon by its ICON_* type, as getIconRes maps it. */
    public void setType(int type) {
        setIconRes(getIconRes(type));
    }
    
    public void setDuration(int duration) {
        this.duration = duration;
    }

    /**
     * Maps an ICON_* constant to a drawable resource id. Only ICON_SUCCESS gets its own id.
     * ICON_DEFAULT, ICON_ERROR, ICON_NONE and any unknown value all return the first id.
     */
    public static int getIconRes(int iconType){
        int icon = R.drawable.qq_toast_icon_info;
        switch (iconType) {
        case ICON_DEFAULT:
            break;
        case ICON_ERROR:
            break;
        case ICON_SUCCESS:
            icon = R.drawable.qq_toast_icon_success;
            break;
        default:
            break;
        }
        return icon;
    }
    
    /**
     * Inflates a fresh view and Toast on every call, so each returned Toast is independent. The
     * application context is used so the toast does not keep the caller's context alive.
     */
    public Toast buildToast(final int yOffset){
        Toast toast = new Toast(context.getApplicationContext());
        View view = inflater.inflate(R.layout.qq_toast_icon_widget, null);

        // A null icon leaves the layout's own image in place.
        if (this.icon != null) {
            ((ImageView) view.findViewById(R.id.toast_icon)).setImageDrawable(this.icon);
        } else {
            ImageView iconImage = (ImageView) view.findViewById(R.id.toast_icon);
        }
        
        // A null text leaves the layout's own text unchanged.
        if (text != null) {
            ((TextView) view.findViewById(R.id.toast_text)).setText(text);
        }
        // yOffset is measured down from the top of the screen. show2 passes 0.
        toast.setGravity(Gravity.FILL_HORIZONTAL | Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, yOffset);
        toast.setView(view);
        // The duration defaults to 0, which matches Toast.LENGTH_SHORT unless setDuration was
        // called.
        toast.setDuration(duration);
        return toast;
    }

    /** The toast of what the fields hold, yOffset pixels from the top (as buildToast). */
    public Toast create(int yOffset){
        return buildToast(yOffset);
    }

    public void show(){
        show2();
    }

    public void show2(){
        buildToast(0).show();
    }
    
    /**
     * Returns the shown Toast so the caller can cancel it later.
     */
    public Toast showWithOffset(int yOffset){
        Toast toast = buildToast(yOffset);
        toast.show();
        return toast;
    }
    
    /** Shows the toast yOffset down from the top (below the title bar) and gives it back. */
    public Toast show(int yOffset){
        return showWithOffset(yOffset);
    }

    /** Shows the toast yOffset down from the top (below the title bar) and gives it back. */
    public Toast showAtOffset(int yOffset){
        return showWithOffset(yOffset);
    }

    /** The toast placed yOffset down from the top (below the title bar), for the caller to show. */
    public Toast setTopOffset(int yOffset){
        return buildToast(yOffset);
    }

    /** The toast placed titleBarHeight down from the top (below the title bar), not shown yet. */
    public Toast withTitleBarOffset(int titleBarHeight){
        return buildToast(titleBarHeight);
    }

    /** Shows the toast yOffset down from the top and gives it back. */
    public Toast setYOffset(int yOffset){
        return showWithOffset(yOffset);
    }

    /**
     * iconRes is an ICON_* type, not a drawable id. It is converted through getIconRes before
     * loading.
     */
    public static QQToast makeText(Context context, int iconRes, CharSequence text, int duration) {
        QQToast result = new QQToast(context);
        result.setIconRes(getIconRes(iconRes));
        result.setText2(text);
        result.setDuration(duration);
        return result;
    }

    public static QQToast makeText(Context context, int iconRes, int textId, int duration) {
        QQToast result = new QQToast(context);
        result.setIconRes(getIconRes(iconRes));
        result.setTextRes(textId);
        result.setDuration(duration);
        return result;
    }
    
    /**
     * Text-only overloads still show the default icon, because they pass ICON_DEFAULT, not
     * ICON_NONE.
     */
    public static QQToast makeText(Context context, CharSequence text, int duration) {
        return makeText(context, ICON_DEFAULT, text, duration);
    }

    public static QQToast makeText(Context context, int textId, int duration) {
        return makeText(context, ICON_DEFAULT, textId, duration);
    }

}
