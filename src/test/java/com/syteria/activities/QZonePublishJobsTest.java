package com.syteria.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.syteria.R;
import com.syteria.business.datamodel.LbsData;
import com.syteria.util.Pair;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * The space's publish helpers as the app opens them: the new album screen and its question
 * editor, the album picker, the friend picker and the place picker.
 */
@RunWith(RobolectricTestRunner.class)
public class QZonePublishJobsTest {
    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), type);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void newAlbumQuestionRowOpensEditorThatReturnsQuestionAndAnswer() {
        QZoneNewAlbumActivity album = open(QZoneNewAlbumActivity.class, new Intent());
        album.findViewById(R.id.privacy_row_password).performClick();
        assertEquals(5, album.privacy);
        assertEquals(QZoneQuestionActivity.class.getName(),
                shadowOf(album).getNextStartedActivity().getComponent().getClassName());

        QZoneQuestionActivity editor = open(QZoneQuestionActivity.class, new Intent().putExtra("key_question", "Q"));
        ((EditText) editor.findViewById(R.id.question_answer)).setText("A");
        ViewGroup title = (ViewGroup) editor.findViewById(R.id.forward_tab_layout);
        title.getChildAt(title.getChildCount() - 1).performClick();
        ShadowActivity shadow = shadowOf(editor);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals("Q", shadow.getResultIntent().getStringExtra("key_question"));
        assertEquals("A", shadow.getResultIntent().getStringExtra("key_answer"));
    }

    @Test
    public void albumPickerFooterOpensNewAlbumScreen() {
        QZoneNetAlbumListActivity picker = open(QZoneNetAlbumListActivity.class, new Intent());
        picker.findViewById(R.id.footerTextView).performClick();
        assertEquals(QZoneNewAlbumActivity.class.getName(),
                shadowOf(picker).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void friendPickerKeepsItsLimitAndReturnsPickedFriends() {
        QZoneSelectFriendActivity picker = open(QZoneSelectFriendActivity.class,
                new Intent().putExtra(QZoneSelectFriendActivity.KEY_MAX_SELECT_COUNT, 1));
        picker.setSelected(10001L, true);
        picker.setSelected(10002L, true);
        picker.rightView.performClick();

        ArrayList<?> picked = (ArrayList<?>) shadowOf(picker).getResultIntent()
                .getSerializableExtra(QZoneSelectFriendActivity.KEY_AT_LIST);
        assertEquals(1, picked.size());
        assertEquals(Long.valueOf(10001L), ((Pair<?, ?>) picked.get(0)).first);
    }

    @Test
    public void placePickerReturnsTappedPlace() {
        ArrayList<LbsData.QzonePoiInfo> places = new ArrayList<LbsData.QzonePoiInfo>();
        for (String name : new String[] {"Here", "There"}) {
            LbsData.QzonePoiInfo poi = new LbsData.QzonePoiInfo();
            poi.poiName = name;
            places.add(poi);
        }
        QZoneMoodSelectLocation picker = open(QZoneMoodSelectLocation.class,
                new Intent().putParcelableArrayListExtra(QZoneMoodSelectLocation.KEY_CURRENT_POI_INFO, places));
        ListView list = picker.pullToRefreshListView.getRefreshableView();
        list.performItemClick(null, list.getHeaderViewsCount() + 1, 0);

        LbsData.QzonePoiInfo chosen = shadowOf(picker).getResultIntent()
                .getParcelableExtra(QZoneMoodSelectLocation.ITEM_SELECT_POI);
        assertEquals("There", chosen.poiName);
    }
}
