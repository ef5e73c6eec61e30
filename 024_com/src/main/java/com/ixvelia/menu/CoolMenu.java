/*
 * Image view that opens the HomeMenu activity when clicked, passing a boolean extra set to false.
 * Every constructor chains into the four-argument one, which installs the click listener.
 */
package com.ixvelia.menu;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.ImageView;

import want_fuck_u.crypto.StringDecoder;

public class CoolMenu extends ImageView {
    public CoolMenu(Context context) {
        this(context, null);
    }

    public CoolMenu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CoolMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public CoolMenu(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // The four-argument ImageView constructor exists only from API 21.
        super(context, attrs, defStyleAttr, defStyleRes);
        setOnClickListener(view -> {
            Intent intent = new Intent(context, HomeMenu.class);
            // The extra's key is decoded on each click.
            intent.putExtra(StringDecoder.decode("BBYtGBsFKldFXQ=="), false);
            // The activity is launched with the context given to the constructor, captured by the
            // lambda.
            context.startActivity(intent);
        });
    }
}
