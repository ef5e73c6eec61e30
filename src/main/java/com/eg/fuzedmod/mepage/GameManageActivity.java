package com.eg.fuzedmod.mepage;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eg.fuzedmod.R;
import com.eg.fuzedmod.homepage.data.AppRepository;
import com.eg.fuzedmod.homepage.model.AppInfo;

/**
 * Lists the games the key mapper has been added to; removing one takes it off the list and tells
 * the main screen (its ACTION_REFRESH_APP_LIST) to refresh its grid.
 */
public class GameManageActivity extends AppCompatActivity {

    private LinearLayout listLayout;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_manage);
        findViewById(R.id.image_back).setOnClickListener(view -> finish());
        findViewById(R.id.text_title).setOnClickListener(view -> finish());
        listLayout = (LinearLayout) findViewById(R.id.layout_games);
        showGames();
    }

    private void showGames() {
        listLayout.removeAllViews();
        for (final AppInfo app : AppRepository.getInstance().getAppInfos()) {
            View row = View.inflate(this, R.layout.item_manage_game, null);
            ((ImageView) row.findViewById(R.id.image_icon)).setImageDrawable(app.icon);
            ((TextView) row.findViewById(R.id.text_app_name)).setText(app.appName);
            row.findViewById(R.id.text_remove).setOnClickListener(v -> {
                AppRepository.getInstance().removePackage(app.packageName);
                LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("ACTION_REFRESH_APP_LIST"));
                showGames();
            });
            listLayout.addView(row);
        }
    }
}
