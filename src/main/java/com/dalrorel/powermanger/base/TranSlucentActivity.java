package com.dalrorel.powermanger.base;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.WindowManager;

/**
 * Base of the app's screens: translucent status bar, {@link #context} and {@link #openActivity}.
 */
public class TranSlucentActivity extends FragmentActivity {

    /** This activity, set in onCreate. */
    protected Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /** Starts the given activity without extras. */
    public void openActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }
}
