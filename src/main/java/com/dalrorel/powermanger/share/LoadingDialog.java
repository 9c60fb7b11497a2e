/*
 * A plain Dialog whose view is inflated from R.layout.loading when it is first created.
 * ShareDialog.Builder installs one of these as the Umeng SDK's Config.dialog each time a Builder
 * is made.
 */
package com.dalrorel.powermanger.share;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.ImageView;

import com.dalrorel.powermanger.R;

/**
 * 加载对话框
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
    }

    public LoadingDialog(Context context, int theme) {
        super(context, android.R.style.Theme_Panel);
    }

    private ImageView loadingImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated with no parent, so the layout_ parameters on its root are not
        // applied; the dialog window decides the view's size.
        setContentView(LayoutInflater.from(getContext()).inflate(R.layout.loading, null));
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

}
