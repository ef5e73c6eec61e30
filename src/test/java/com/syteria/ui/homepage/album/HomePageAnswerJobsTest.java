package com.syteria.ui.homepage.album;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.syteria.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The protected album's question screen, opened with the extras the album list passes. */
@RunWith(RobolectricTestRunner.class)
public class HomePageAnswerJobsTest {
    private static HomePageAnswerActivity open(int flag, String errorMsg) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomePageAnswerActivity.class)
                .putExtra("key_alubm_id", "a1").putExtra("key_alubm_name", "旅行").putExtra("key_uin", 10001L)
                .putExtra("key_album_qustion", "我的生日？").putExtra("key_flag", flag).putExtra("key_error_msg", errorMsg);
        return Robolectric.buildActivity(HomePageAnswerActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheQuestionAndSubmitFollowsTheAnswer() {
        HomePageAnswerActivity screen = open(HomePageAnswerActivity.FLAG_NORMAL, null);
        assertEquals("我的生日？", ((TextView) screen.findViewById(R.id.photo_answer_question_tv)).getText().toString());
        ((EditText) screen.findViewById(R.id.photo_answer_et)).setText("  ");
        assertEquals(View.VISIBLE, screen.rightView.getVisibility());
        ((EditText) screen.findViewById(R.id.photo_answer_et)).setText("0101");
        assertEquals(View.GONE, screen.rightView.getVisibility());
    }

    @Test
    public void errorFlagShowsOnlyTheMessage() {
        HomePageAnswerActivity screen = open(HomePageAnswerActivity.FLAG_EMPTY, "相册已删除");
        assertEquals("相册已删除", ((TextView) screen.findViewById(R.id.emptyText)).getText().toString());
    }
}
