/*
 * ViewModel holding three observable LiveData slots: state, visibility and the chosen Ratio, each
 * empty until something sets a value.
 */
package dov.com.qq.im.ae.camera.ui.topbar;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import unnamed.AEVideoStoryTopBarState;

public class AEVideoStoryTopBarViewModel extends ViewModel {

    private MutableLiveData<AEVideoStoryTopBarState> state = new MutableLiveData<>();

    private MutableLiveData<Boolean> visible = new MutableLiveData<>();

    /**
     * Unlike state and visible, which are private behind getters, ratio is exposed as a public
     * final field.
     */
    public final MutableLiveData<AEVideoStoryTopBarViewModel$Ratio> ratio = new MutableLiveData<>();

    public MutableLiveData<AEVideoStoryTopBarState> getState() {
        return state;
    }

    public MutableLiveData<Boolean> getVisible() {
        return visible;
    }
}
