/*
 * Holds one recommend-contact row's child views. RecommendContactAdapter fills them once when it
 * inflates the row and keeps the holder in the row's tag, so recycled rows skip findViewById.
 */
package unnamed;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mobileqq.widget.ShaderAnimLayout;

class RecommendContactViewHolder {

    ImageView avatar;
    TextView nicknameText;
    TextView sourceText;
    TextView addButtonText;
    TextView statusText;
    ShaderAnimLayout animLayout;
    Button actionButton;
    final RecommendContactAdapter adapter;
    
    RecommendContactViewHolder(RecommendContactAdapter recommendcontactadapter) {
        adapter = recommendcontactadapter;
    }

}
