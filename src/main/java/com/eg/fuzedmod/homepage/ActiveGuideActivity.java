package com.eg.fuzedmod.homepage;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.eg.fuzedmod.R;

/** How to activate the key mapper from a computer: a page of steps. Both the back image and the title close it. */
public class ActiveGuideActivity extends AppCompatActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_active_guide);
        findViewById(R.id.image_back).setOnClickListener(view -> finish());
        findViewById(R.id.text_title).setOnClickListener(view -> finish());
    }
}
