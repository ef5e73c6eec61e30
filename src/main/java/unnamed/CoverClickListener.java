package unnamed;

import android.view.View;

import com.syteria.ui.cover.QZoneCoverListMoreAdapter;

/** A tap on a cover cell goes to the adapter's cover listener (the cell's tag is its cover). */
public class CoverClickListener implements View.OnClickListener {
    final QZoneCoverListMoreAdapter adapter;

    public CoverClickListener(QZoneCoverListMoreAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (adapter.itemClickListener != null) {
            adapter.itemClickListener.onCoverClick(v);
        }
    }
}
