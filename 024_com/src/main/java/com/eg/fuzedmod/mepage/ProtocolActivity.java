/*
 * Shows the static protocol layout; tapping the back image or the title closes the screen. The
 * base context is wrapped with Calligraphy so its fonts apply here too.
 */
package com.eg.fuzedmod.mepage;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.eg.fuzedmod.R;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ProtocolActivity extends AppCompatActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    private void initViews() {
        setContentView(R.layout.activity_protocol);
        findViewById(R.id.image_back).setOnClickListener(view -> {
            finish();
        });
        findViewById(R.id.text_title).setOnClickListener(view -> {
            finish();
        });
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
