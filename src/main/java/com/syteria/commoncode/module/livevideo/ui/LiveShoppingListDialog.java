package com.syteria.commoncode.module.livevideo.ui;

import android.app.Dialog;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.syteria.commoncode.module.livevideo.controller.LiveVideoViewController;
import com.syteria.commoncode.module.livevideo.model.AdCommodityItem;

import java.util.ArrayList;

/**
 * The room's commodity list: one line per item that LiveShoppingManager holds.
 */
public class LiveShoppingListDialog extends Dialog {

    public LiveShoppingListDialog(LiveVideoViewController controller) {
        super(controller.getShellActivity());
        ArrayList<String> titles = new ArrayList<String>();
        for (AdCommodityItem item : LiveShoppingManager.getInstance().mItems) {
            titles.add(item.title + "  ¥" + item.price);
        }
        ListView list = new ListView(getContext());
        list.setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, titles));
        setContentView(list);
    }

    /** Whether the room's shopping entrance is open, and the items it offers. */
    public static class LiveShoppingManager {

        private static final LiveShoppingManager sInstance = new LiveShoppingManager();

        boolean mEntranceOpen;

        final ArrayList<AdCommodityItem> mItems = new ArrayList<AdCommodityItem>();

        public static LiveShoppingManager getInstance() {
            return sInstance;
        }

        public boolean isShowShoppingEntry() {
            return mEntranceOpen && !mItems.isEmpty();
        }
    }
}
