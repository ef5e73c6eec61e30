package com.syteria.ui.homepage.album;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.syteria.R;
import com.syteria.business.result.QZoneResult;
import com.syteria.homepage.album.manager.RightsAlbumOpManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** An answer the server accepts is kept where the album list looks for it before asking again. */
@RunWith(RobolectricTestRunner.class)
public class HomePageAnswerSavedAnswerJobsTest {
    @Test
    public void acceptedAnswerIsFoundByTheAlbumList() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomePageAnswerActivity.class)
                .putExtra("key_alubm_id", "a7").putExtra("key_alubm_name", "旅行").putExtra("key_uin", 10001L)
                .putExtra("key_album_qustion", "我的生日？").putExtra("key_flag", HomePageAnswerActivity.FLAG_NORMAL);
        HomePageAnswerActivity screen = Robolectric.buildActivity(HomePageAnswerActivity.class, intent).setup().get();
        ((EditText) screen.findViewById(R.id.photo_answer_et)).setText(" 0101 ");

        QZoneResult accepted = new QZoneResult(999964);
        accepted.setSuccess(true);
        accepted.sendToHandler(screen.getHandler());
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("0101", RightsAlbumOpManager.get().getAnswer("a7", "旅行"));
    }
}
