/*
 * Selection counter tied to one SimilarImgAdapter and an index. The count starts at 0 and is read
 * and written only through the two static accessors.
 */
package unnamed;

import com.tencent.huanji.switchphone.SimilarImgAdapter;

public class SimilarImgSelection {
    final SimilarImgAdapter adapter;
    private int index;
    private int selectedCount;

    public static int getSelectedCount(SimilarImgSelection selection) {
        return selection.selectedCount;
    }

    /**
     * Returns the value it just stored, so a caller can set the count and use it in one
     * expression.
     */
    public static int setSelectedCount(SimilarImgSelection selection, int count) {
        selection.selectedCount = count;
        return count;
    }

    public SimilarImgSelection(SimilarImgAdapter adapter, int index) {
        this.adapter = adapter;
        this.index = index;
        this.selectedCount = 0;
    }
}
