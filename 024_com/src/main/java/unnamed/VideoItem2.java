/*
 * Selectable list entry for video editing. It can carry an EditVideoParams and an extra info
 * string, and builds an EditVideoViewHolder given itself.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.ViewGroup;

import com.tencent.biz.qqstory.takevideo.EditVideoParams;

public class VideoItem2 extends ListItem {
    protected EditVideoParams params;
    public String extraInfo;

    /**
     * This constructor leaves params null.
     */
    public VideoItem2(int type, String id, int flags) {
        super(type, id, flags);
    }

    public VideoItem2(int type, String id, int flags, EditVideoParams params) {
        super(type, id, flags);

        this.params = params;
    }

    @Override
    public boolean isSelectable() {
        return true;
    }

    @Override
    @NonNull
    public Class<? extends ViewHolder2> getViewHolderClass() {
        return EditVideoViewHolder.class;
    }

    @Override
    @NonNull
    public ViewHolder2 createViewHolder(@NonNull Context context, ViewGroup parent) {
        return new EditVideoViewHolder(this, context, parent);
    }
}
