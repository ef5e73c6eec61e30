/*
 * Holder shared by text and load-more cells. The label is looked up only for text cells, so it
 * stays null for load-more cells.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

public class TextItemHolder extends RecyclerView.ViewHolder {

    TextView label;
    int type;

    public TextItemHolder(View itemView, int type) {
        super(itemView);

        this.type = type;
        if (type == GridItem.TYPE_TEXT) {
            label = (TextView) itemView.findViewById(R.id.troop_title);
        }
    }
}
