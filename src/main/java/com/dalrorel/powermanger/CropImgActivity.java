/*
 * Lets the user crop an image given as a Uri in the "data" extra and writes the crop back to that
 * image's file. The crop view loads the Uri asynchronously, and its callback turns the confirm
 * button on or off. On confirm, onClick crops, saves and renames. On success it returns the same
 * Uri with RESULT_OK.
 */
package com.dalrorel.powermanger;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.isseiaoki.simplecropview.CropImageView;
import com.isseiaoki.simplecropview.callback.LoadCallback;
import com.dalrorel.powermanger.base.TranSlucentActivity;
import com.dalrorel.powermanger.util.BitmapFileSaver;
import com.dalrorel.powermanger.util.CommonUtils;
import com.dalrorel.powermanger.util.UriFileResolver;

import java.io.File;

public class CropImgActivity extends TranSlucentActivity {

    @BindView(R.id.common_title_text)
    TextView commonTitleText;
    @BindView(R.id.cropImageView)
    CropImageView cropImageView;
    @BindView(R.id.tv_sure)
    TextView tvSure;

    private Uri imageUri = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crop_img_activity);
        ButterKnife.bind(this);

        commonTitleText.setText("图片裁切");

        // If no Uri is passed, nothing is loaded and confirm stays disabled for the life of the
        // screen.
        imageUri = getIntent().getParcelableExtra("data");

        // Confirm stays disabled until the crop view reports a loaded image through onSuccess().
        tvSure.setEnabled(false);

        if (imageUri != null) {
            cropImageView.startLoad(imageUri, new LoadCallback() {

                @Override
                public void onSuccess() {
                    tvSure.setEnabled(true);
                }

                @Override
                public void onError() {
                    CommonUtils.showShortToast(CropImgActivity.this.context, "图片载入失败，请更换图片");
                    // After a load error the button is disabled again, which blocks cropping an
                    // image that never loaded.
                    tvSure.setEnabled(false);
                }

            });

            // The scale type is set right after the asynchronous load is started, not inside the
            // callback.
            cropImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
    }

    @OnClick({R.id.tv_sure, R.id.back_img})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_sure:
                Bitmap bitmap = cropImageView.getCroppedBitmap();

                // The cropped bitmap is written beside the file resolved from the Uri and only then
                // moved over it, so a failed save keeps the original.
                File file = UriFileResolver.getInstance().resolve(this, imageUri);
                // For example, a resolved file /x/a.jpg gets its crop saved to /x/a.jpg.crop.
                File cropped = file == null ? null : new File(file.getPath() + ".crop");

                // The && means renameTo runs only after saveBitmap returned true. The result is
                // set only when the temporary file was also moved over the original.
                if (BitmapFileSaver.getInstance().saveBitmap(bitmap, cropped) && cropped.renameTo(file)) {
                    Intent intent = new Intent();
                    // The returned Uri is unchanged, because the file behind it now holds the
                    // cropped image.
                    intent.putExtra("data", imageUri);
                    setResult(Activity.RESULT_OK, intent);
                    CommonUtils.slideInFromLeft(this);
                    finish();
                } else {
                    // On a failed save the screen stays open and the original file is untouched.
                    CommonUtils.showShortToast(this, "裁减图片保存失败");
                }
                break;
            case R.id.back_img:
                // Back leaves through onBackPressed, so no result is set here.
                onBackPressed();
                break;
        }
    }

}
