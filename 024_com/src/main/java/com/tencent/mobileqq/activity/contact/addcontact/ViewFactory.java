/*
 * A single shared factory builds the add-contact guide view and the empty-result view. It also
 * provides per-type row orders and title resources. getSortOrder and getTitleRes are static
 * lookups keyed by the 8000000x type codes. getView builds a view for 80000005 (guide) or 80000006
 * (empty) and can keep it in a per-type cache of weak references. reset drops both the instance
 * and the cache.
 */
package com.tencent.mobileqq.activity.contact.addcontact;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.mobileqq.search.activity.UniteSearchActivity;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import unnamed.StringResources;

public class ViewFactory {
    /**
     * Each order holds five types with the chosen one first; the rest keep the relative order
     * 80000000, 80000001, 80000002, then 80000004, 80000003.
     */
    private static final int[] defaultOrder;
    private static ViewFactory instance;
    private static Object lock = new Object();
    private static final int[] secondOrder;
    private static final int[] thirdOrder;
    /**
     * Keyed by view type; weak values let cached views be garbage-collected, after which getView
     * builds them again.
     */
    private HashMap<Integer, WeakReference<View>> viewCache = new HashMap(5);

    static {
        int[] iArr = new int[5];
        iArr[0] = 80000000;
        iArr[1] = 80000001;
        iArr[2] = 80000002;
        iArr[3] = 80000004;
        iArr[4] = 80000003;
        defaultOrder = iArr;
        iArr = new int[5];
        iArr[0] = 80000001;
        iArr[1] = 80000000;
        iArr[2] = 80000002;
        iArr[3] = 80000004;
        iArr[4] = 80000003;
        secondOrder = iArr;
        iArr = new int[5];
        iArr[0] = 80000002;
        iArr[1] = 80000000;
        iArr[2] = 80000001;
        iArr[3] = 80000004;
        iArr[4] = 80000003;
        thirdOrder = iArr;
    }

    private ViewFactory() {
    }

    public static ViewFactory getInstance() {
        // Checked again inside the lock so that threads racing past the first check still create
        // only one instance.
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new ViewFactory();
                }
            }
        }
        return instance;
    }

    public static int[] getSortOrder(int type) {
        int[] iArr;
        switch (type) {
            case 80000000:
                iArr = defaultOrder;
                break;
            case 80000001:
                iArr = secondOrder;
                break;
            case 80000002:
                iArr = thirdOrder;
                break;
            // 80000003 and any unlisted type share defaultOrder with 80000000.
            case 80000003:
                iArr = defaultOrder;
                break;
            default:
                iArr = defaultOrder;
                break;
        }
        return iArr;
    }

    public static int getTitleRes(int type) {
        switch (type) {
            case 80000000:
                return 2131689715;
            case 80000001:
                return 2131689771;
            case 80000002:
                // The title for 80000002 depends on the search source that UniteSearchActivity
                // currently records: one string when it is 12, another otherwise.
                return UniteSearchActivity.searchSource == 12 ? 2131689767 : 2131689765;
            case 80000003:
                return 2131689722;
            case 80000004:
                return 2131720567;
            default:
                return 2131689740;
        }
    }

    /**
     * With isSingleton, a cached view is reused until the weak reference is cleared; after that a
     * new view is built and cached in its place.
     */
    public View getView(int type, Context ctx, boolean isSingleton) {
        View v;
        // Stays true only when a live cached view is reused, which skips the re-put below.
        boolean isEmplyType = true;
        if (!isSingleton || this.viewCache.get(Integer.valueOf(type)) == null) {
            isEmplyType = false;
            v = null;
        } else {
            v = (View) ((WeakReference) this.viewCache.get(Integer.valueOf(type))).get();
        }
        // Reached when caching was not requested, no entry exists, or the cached view was
        // collected; types other than 80000005 and 80000006 leave v null, so null is returned.
        if (v == null) {
            isEmplyType = false;
            switch (type) {
                case 80000005:
                    v = createGuideView(ctx);
                    break;
                case 80000006:
                    v = createEmptyView(ctx);
                    break;
            }
        }
        // Example: getView(80000005, ctx, true) with an empty cache builds a GuideView and stores
        // it. A second call returns the same view while something else still holds it strongly.
        if (isSingleton && !isEmplyType) {
            this.viewCache.put(Integer.valueOf(type), new WeakReference(v));
        }
        return v;
    }

    private View createEmptyView(Context ctx) {
        LinearLayout root = new LinearLayout(ctx);
        // -1 is MATCH_PARENT, so the root fills its parent; the text below is wrap-content and
        // centred horizontally (gravity 1).
        root.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
        root.setOrientation(1);
        TextView text = new TextView(ctx);
        text.setText(StringResources.getString(2131716842));
        // Unit 0 is pixels, so the dimension is applied as already converted from the resource.
        text.setTextSize(0, ctx.getResources().getDimension(2131298848));
        text.setPadding(0, ctx.getResources().getDimensionPixelSize(2131298207), 0, 0);
        text.setTextColor(ctx.getResources().getColor(2131166976));
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-2, -2);
        lp.gravity = 1;
        root.addView(text, lp);
        // The description is set on the root, so accessibility reads one phrase for the whole
        // empty view.
        root.setContentDescription(StringResources.getString(2131716843));
        return root;
    }

    private View createGuideView(Context ctx) {
        return new ViewFactory$GuideView(ctx);
    }

    public void reset() {
        // The next getInstance builds a fresh factory with a new cache.
        instance = null;
        this.viewCache.clear();
        this.viewCache = null;
    }
}
