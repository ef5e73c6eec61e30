/*
 * Sets how many grid spans each cell covers by reading its type code through the adapter. Text,
 * horizontal-list and load-more cells take 3 spans, while images and any other code take 1.
 */
package unnamed;

import android.support.v7.widget.GridLayoutManager;

class GridSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    final GridItemAdapter adapter;

    GridSpanSizeLookup(GridItemAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getSpanSize(int position) {
        int spanSize = 1;

        switch (adapter.getItemViewType(position)) {
            case GridItem.TYPE_TEXT:
            case GridItem.TYPE_HORIZONTAL_LIST:
            case GridItem.TYPE_LOAD_MORE:
                spanSize = 3;
                break;
            case GridItem.TYPE_IMAGE:
                break;
        }

        return spanSize;
    }
}
