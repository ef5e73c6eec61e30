package com.eg.fuzedmod.mepage;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.eg.fuzedmod.R;

/** What advance mode is and how the game box is switched into it: a page of steps. Both the back image and the title close it. */
public class AdvanceModeActivity extends AppCompatActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advance_mode);
        findViewById(R.id.image_back).setOnClickListener(view -> finish());
        findViewById(R.id.text_title).setOnClickListener(view -> finish());
    }
}
