package com.eg.fuzedmod.homepage;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.eg.fuzedmod.R;

/** How to pair a controller over Bluetooth and use it with the key mapper: a page of steps. Both the back image and the title close it. */
public class HowToConnectActivity extends AppCompatActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_how_to_connect);
        findViewById(R.id.image_back).setOnClickListener(view -> finish());
        findViewById(R.id.text_title).setOnClickListener(view -> finish());
    }
}
