/*
 * Shows a light Material dialog with a fixed inflated layout. The dialog cannot be dismissed by
 * touching outside it, and it closes when the view tagged "cancel" inside that layout is clicked.
 */
package com.ixvelia.libraries.widgets;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

public class FabCustomDialog extends Dialog {

    String layoutName;

    public FabCustomDialog(Context context, String layoutName) {
        super (context, android.R.style.Theme_Material_Light_Dialog);
        this.layoutName = layoutName;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate (savedInstanceState);
        View v = LayoutInflater.from (getContext ()).inflate (2131230721, null);
        setContentView (v);
        setCanceledOnTouchOutside (false);
        // findViewWithTag searches the inflated layout tree, so the layout must contain a view
        // tagged "cancel".
        v.findViewWithTag ("cancel").setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick(View v) {
                dismiss ();
            }
        });
    }
}
