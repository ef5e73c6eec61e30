/*
 * Plain holder for the transfer screen's views: the navigation board, the round and FPS progress
 * bars, the root and bottom views, and the status, title, subtitle, speed, size and count texts.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.tencent.huanji.component.FPSProgressBar;
import com.tencent.huanji.component.NavigationBoardView;
import com.tencent.huanji.component.RoundProgressBar;

public class TransferViewHolder {
    public NavigationBoardView navigationBoard;
    public View rootView;
    public RoundProgressBar roundProgress;
    public TextView statusText;
    public TextView titleText;
    public TextView subtitleText;
    public TextView speedText;
    public TextView sizeText;
    public View bottomView;
    public TextView countText;
    public FPSProgressBar progressBar;

    private TransferViewHolder() {
    }

    /**
     * The TransferFinishTask argument is ignored. It only gives callers a public route to the
     * private no-argument constructor.
     */
    public TransferViewHolder(TransferFinishTask tag) {
        this();
    }
}
