/*
 * Drives a GIF text editor. It shows a spinner and asks the view model's repository for suggested
 * texts. Once SmartTextCallback delivers them, it builds a SmartTextAdapter over a two-span grid.
 * Choosing a text or style writes straight into the outline text view, and clearSmartText restores
 * a default caption, colours and shadow. The callback, scroll and clear listeners reach back into
 * the package-visible fields, so smartTexts, dataLoaded, adapter and statusText are state shared
 * with them. setupViews must run first, because it creates the view model that startLoading
 * fetches through.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import dov.com.qq.im.BaseVMPeakActivity;
import dov.com.qq.im.ae.gif.giftext.AEGIFOutlineTextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class GifTextPresenter
{
    private AEGIFOutlineTextView outlineTextView;
    private int selectedIndex;
    private String currentText;
    /**
     * Replaced by a new empty list on each startLoading, then filled once by the callback.
     */
    ArrayList<String> smartTexts;
    boolean dataLoaded;
    SmartTextViewModel viewModel;
    /**
     * Maps the fetch result's key to the label shown in the status line.
     */
    HashMap<String, String> emotionLabels;
    /**
     * Null until onLoadCompleted; selectText and clearSmartText check it before use.
     */
    SmartTextAdapter adapter;
    BaseVMPeakActivity activity;
    private RelativeLayout rootView;
    private RecyclerView recyclerView;
    private StaggeredGridLayoutManager gridLayoutManager;
    private ProgressBar progressBar;
    private ImageView clearButton;
    TextView statusText;
    /**
     * Sixteen fallback texts that the callback appends when the fetch yields no key.
     */
    public static final List<String> PRESET_TEXTS = Arrays.asList(ALanguageManager.get(2131700349), ALanguageManager.get(2131700360), ALanguageManager.get(2131700358), ALanguageManager.get(2131700365), ALanguageManager.get(2131700369), ALanguageManager.get(2131700366), "dbq", "886", ALanguageManager.get(2131700363), ALanguageManager.get(2131700362), ALanguageManager.get(2131700353), "ok", "666", ALanguageManager.get(2131700355), ALanguageManager.get(2131700372), ALanguageManager.get(2131700364));

    /**
     * Child views are looked up only when a root layout is given; otherwise those fields stay
     * null.
     */
    public GifTextPresenter(final BaseVMPeakActivity activity, final RelativeLayout relativeLayout, final AEGIFOutlineTextView aegifOutlineTextView) {
        this.activity = activity;
        this.rootView = relativeLayout;
        if (this.rootView != null) {
            this.statusText = (TextView)this.rootView.findViewById(2131373288);
            this.progressBar = (ProgressBar)this.rootView.findViewById(2131376803);
            this.recyclerView = (RecyclerView)this.rootView.findViewById(2131373289);
            this.clearButton = (ImageView)this.rootView.findViewById(2131373285);
        }
        this.outlineTextView = aegifOutlineTextView;
        this.emotionLabels = new HashMap<String, String>();
        this.emotionLabels.put("happy", ALanguageManager.get(2131700374));
        this.emotionLabels.put("neutral", ALanguageManager.get(2131700350));
        this.emotionLabels.put("sad", ALanguageManager.get(2131700356));
        this.emotionLabels.put("anger", ALanguageManager.get(2131700367));
        this.emotionLabels.put("disgust", ALanguageManager.get(2131700359));
        this.emotionLabels.put("fear", ALanguageManager.get(2131700354));
    }

    /**
     * Order matters: createViewModel must run before startLoading, which uses viewModel. The list
     * and clear button keep the visibility set here until onLoadCompleted changes it.
     */
    public void setupViews() {
        this.currentText = "";
        // Two spans; with the item animator removed below, the scroll listener's
        // notifyDataSetChanged rebinds without change animations.
        this.gridLayoutManager = new StaggeredGridLayoutManager(2, 0);
        this.gridLayoutManager.setGapStrategy(0);
        this.recyclerView.setLayoutManager(this.gridLayoutManager);
        this.recyclerView.setItemAnimator(null);
        this.recyclerView.setVisibility(4);
        this.clearButton.setVisibility(4);
        this.createViewModel();
        this.startLoading();
    }

    private void createViewModel() {
        final ViewModelLoader instance = ViewModelLoader.get(this.activity, ViewModelFactory.getDefault());
        this.viewModel = instance.get(SmartTextViewModel.class);
    }

    /**
     * Called by SmartTextCallback only on its first fill. It builds the adapter with stable IDs,
     * shows the list and clear button, and attaches the scroll and clear listeners.
     */
    public void onLoadCompleted() {
        Log.d("AEGIFTextMvp", "On loading completed...");
        this.progressBar.setVisibility(4);
        this.adapter = new SmartTextAdapter(this.activity, this);
        this.adapter.setHasStableIds(true);
        this.recyclerView.setAdapter(this.adapter);
        this.recyclerView.setClipToPadding(false);
        this.recyclerView.setClipChildren(false);
        this.recyclerView.setVisibility(0);
        this.recyclerView.addOnScrollListener(new AdapterScrollListener(this));
        this.clearButton.setVisibility(0);
        this.clearButton.setOnClickListener(new ClearClickListener(this));
    }

    /**
     * smartTexts is reset to empty before fetching so the callback's size check sees zero.
     * clearSmartText puts the default caption in the preview while loading.
     */
    public void startLoading() {
        Log.d("AEGIFTextMvp", "On loading...");
        this.progressBar.setVisibility(0);
        this.smartTexts = new ArrayList<String>();
        this.clearSmartText();
        this.viewModel.getRepository().fetch(this.activity, new SmartTextCallback(this));
    }

    /**
     * If the text is not one of the suggestions and the adapter exists, the grid selection is
     * cleared so no item appears chosen. The clear button image then changes away from the one
     * clearSmartText sets.
     */
    public void selectText(final String text) {
        this.currentText = text;
        if (!this.smartTexts.contains(text) && this.adapter != null) {
            this.adapter.clearSelection();
        }
        this.updateText(text);
        this.clearButton.setImageResource(2130840055);
    }

    public void setOutlineStyle(final boolean strokeEnabled, final boolean shadowEnabled) {
        this.outlineTextView.setStroke(strokeEnabled);
        this.outlineTextView.setShadow(shadowEnabled);
    }

    /**
     * Colours are set before selectText so the new text is shown with them.
     */
    public void setTextStyle(final String text, final String textColor, final String strokeColor) {
        this.outlineTextView.setTextColor(textColor);
        this.outlineTextView.setOutlineColor(strokeColor);
        this.selectText(text);
    }

    /**
     * Clears the grid selection, empties currentText and sets selectedIndex to 0. It turns the
     * stroke off and the shadow on with fixed parameters, then shows a localized caption in
     * translucent white with a black outline.
     */
    public void clearSmartText() {
        Log.d("AEGIFTextMvp", "Clearing smart text");
        this.clearButton.setImageResource(2130840056);
        if (this.adapter != null) {
            this.adapter.clearSelection();
        }
        this.currentText = "";
        this.selectedIndex = 0;
        this.setOutlineStyle(false, true);
        this.outlineTextView.setShadowParam(3.0f, 0.0f, 1.0f, "#73000000");
        this.applyTextStyle(ALanguageManager.get(2131700370), "#ccffffff", "#000000");
    }

    /**
     * Chooses the sizes by whether a line feed (char 10) sits after index 0. For example, "ab\ncd"
     * gives index 2, so the text is 26 dp in a 73.2 dp tall view. "abc" gives -1, so the text is
     * 30 dp in a 41 dp view. Colours are left unchanged.
     */
    public void updateText(final String text) {
        this.outlineTextView.setText(text);
        this.outlineTextView.setOutlineWidth(DensityUtil.dpToPx(this.activity, 4.0f));
        final ViewGroup.LayoutParams layoutParams = this.outlineTextView.getLayoutParams();
        final AEGIFOutlineTextView textView = this.outlineTextView;
        float n;
        if (text.indexOf(10) > 0) {
            n = (float)DensityUtil.dpToPx(this.activity, 26.0f);
        }
        else {
            n = (float)DensityUtil.dpToPx(this.activity, 30.0f);
        }
        textView.setTextSize(n);
        int dpToPx;
        if (text.indexOf(10) > 0) {
            dpToPx = DensityUtil.dpToPx(this.activity, 73.2f);
        }
        else {
            dpToPx = DensityUtil.dpToPx(this.activity, 41.0f);
        }
        layoutParams.height = dpToPx;
        this.outlineTextView.setLayoutParams(layoutParams);
    }

    /**
     * Uses the same size and height rules as updateText, but also sets both colours and ends with
     * invalidate. Only clearSmartText calls it.
     */
    private void applyTextStyle(final String text, final String textColor, final String strokeColor) {
        this.outlineTextView.setText(text);
        final ViewGroup.LayoutParams layoutParams = this.outlineTextView.getLayoutParams();
        int dpToPx;
        if (text.indexOf(10) > 0) {
            dpToPx = DensityUtil.dpToPx(this.activity, 73.2f);
        }
        else {
            dpToPx = DensityUtil.dpToPx(this.activity, 41.0f);
        }
        layoutParams.height = dpToPx;
        this.outlineTextView.setLayoutParams(layoutParams);
        this.outlineTextView.setTextColor(textColor);
        this.outlineTextView.setOutlineColor(strokeColor);
        this.outlineTextView.setOutlineWidth(DensityUtil.dpToPx(this.activity, 4.0f));
        float n2;
        if (text.indexOf(10) > 0) {
            n2 = (float)DensityUtil.dpToPx(this.activity, 26.0f);
        }
        else {
            n2 = (float)DensityUtil.dpToPx(this.activity, 30.0f);
        }
        outlineTextView.setTextSize(n2);
        this.outlineTextView.invalidate();
    }

    public RecyclerView getRecyclerView() {
        return this.recyclerView;
    }

    /**
     * Builds fresh, unchecked SelectableText wrappers on each call, so check state is not kept
     * between calls.
     */
    public ArrayList<SelectableText> getSelectableItems() {
        final ArrayList<SelectableText> list = new ArrayList<SelectableText>();
        for (final String text : this.smartTexts) {
            list.add(new SelectableText(text));
        }
        return list;
    }

    public String getCurrentText() {
        return this.currentText;
    }

    public int getSelectedIndex() {
        return this.selectedIndex;
    }

    public void setSelectedIndex(final int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }
}
