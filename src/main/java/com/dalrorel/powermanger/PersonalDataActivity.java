/*
 * Shows and edits the locally stored SignInfo profile, an avatar and a nickname. The title-bar
 * button switches between edit and save, and its displayed text is the only record of that mode.
 * In save mode, tapping the avatar opens a popup for the camera or a photo picker; both paths end
 * in CropImgActivity, whose result becomes imageUri. Saving first uploads imageUri when headPicUrl
 * is empty, then submitProfile sends mu_id, headpic and nickname to the presenter. showData writes
 * accepted values back to the local SignInfo.
 */
package com.dalrorel.powermanger;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalrorel.commonlib.util.LogUtil;
import com.dalrorel.powermanger.base.TranSlucentActivity;
import com.dalrorel.powermanger.bean.ObjModeBean;
import com.dalrorel.powermanger.data.SignInfo;
import com.dalrorel.powermanger.presenter.PersonalDataPresenter;
import com.dalrorel.powermanger.util.CommonUtils;
import com.dalrorel.powermanger.util.DensityUtil;
import com.dalrorel.powermanger.util.FrescoHelper;
import com.dalrorel.powermanger.util.ImageUploader;
import com.dalrorel.powermanger.util.LoadingManager;
import com.dalrorel.powermanger.util.NetworkUtils;
import com.dalrorel.powermanger.util.UrlUtils;
import com.dalrorel.powermanger.view.DataView;
import com.dalrorel.powermanger.widget.EditTextWithDel;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.litepal.crud.DataSupport;

/**
 * description：个人资料页
 */

public class PersonalDataActivity extends TranSlucentActivity implements ImageUploader.UploadCallback, DataView {
    /**
     * Built with this activity as its DataView; submitProfile is its only caller here.
     */
    private PersonalDataPresenter profilePresenter;
    //pop
    private View popupView;
    /**
     * Created on the first showPhotoPopup call and reused; each of the three popup buttons
     * dismisses it.
     */
    private PopupWindow popupWindow;
    TextView cameraText;
    TextView albumText;
    TextView cancelText;
    RelativeLayout popupLayout;

    /**
     * Request code for the CropImgActivity result; the photo picker and the camera use the literal
     * codes 1001 and 1002.
     */
    private final int REQUEST_CROP = 104; //裁剪图片结果
    public final int REQUEST_WRITE_EXTERNAL_STORAGE = 1;
    public final int REQUEST_CAMERA = 2;
    @BindView(R.id.common_title_text)
    TextView commonTitleText;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.title_head)
    RelativeLayout titleHead;
    @BindView(R.id.sdv_pic)
    SimpleDraweeView sdvPic;
    @BindView(R.id.edt_name)
    EditTextWithDel edtName;
    /**
     * Avatar path sent as headpic. It is emptied when a new photo is chosen, which tells saving to
     * upload imageUri first, and uploadSuccess fills it again.
     */
    private String headPicUrl;
    /**
     * Local image awaiting upload: first the camera file or picked photo, then the cropped result;
     * uploadSuccess clears it.
     */
    private Uri imageUri;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_data);
        // Binding must run before the view fields below are touched; it also sends the four
        // clickable views to onClick.
        ButterKnife.bind(this);
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText(R.string.edit);
        profilePresenter = new PersonalDataPresenter(this);
        // findFirst yields the first stored SignInfo row or null, and showInfo does nothing on
        // null.
        SignInfo info = DataSupport.findFirst(SignInfo.class);
        showInfo(info);
    }

    @OnClick({R.id.back_img, R.id.sdv_pic, R.id.tv_right, R.id.ll_update_portrait})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                CommonUtils.hideKeyboard(this);
                onBackPressed();
                break;
            case R.id.sdv_pic:
            case R.id.ll_update_portrait:
                // The avatar can only be changed in save mode, detected by the button currently
                // showing the save string.
                if (tvRight.getText().toString().equals(getString(R.string.save))) {
                    showPhotoPopup();
                }
                break;
            case R.id.tv_right:
                if (tvRight.getText().toString().equals(getString(R.string.edit))) {
                    tvRight.setText(R.string.save);
                    edtName.setEnabled(true);
                    edtName.requestFocus();
                    // The name field is enabled only while editing; the cursor is placed after the
                    // existing nickname.
                    edtName.setSelection(edtName.getText().toString().length());
                } else {
                    CommonUtils.hideKeyboard(this);
                    boolean networkOpen = NetworkUtils.isNetworkAvailable(this);
                    if (networkOpen) {
                        // Upload only when a new image exists and choosing it emptied headPicUrl.
                        // For example, picking a photo sets headPicUrl to "" so the upload runs,
                        // while editing only the nickname keeps the stored URL and submits
                        // directly. Without network nothing happens and save mode stays on.
                        if (null != imageUri && TextUtils.isEmpty(headPicUrl)) {
                            startUpload();
                        } else {
                            // The dialog is shown here because submitProfile shows none; on the
                            // upload path, startUpload's dialog is still open when submitProfile
                            // runs.
                            LoadingManager.getInstance().showLoading(this);
                            submitProfile();
                        }
                    }
                }
                break;
        }
    }

    private void showInfo(SignInfo info) {
        if (null != info) {
            if (!TextUtils.isEmpty(info.getHeadpic())) {
                headPicUrl = info.getHeadpic();
                // The stored value goes through UrlUtils.withDomain, and a 100 by 100 resized URL
                // is built from the result for display.
                FrescoHelper.loadImage(sdvPic, CommonUtils.buildResizedImageUrl(UrlUtils.withDomain(info.getHeadpic()), 100, 100));
            }
            edtName.setText(CommonUtils.trimToEmpty(info.getNickname()));
        }
    }

    private void submitProfile() {
        SignInfo info = DataSupport.findFirst(SignInfo.class);
        // Without a stored SignInfo there is no mu_id to send, so the caller's loading dialog is
        // dismissed and nothing is submitted.
        if (null == info) {
            LoadingManager.getInstance().dismissLoading();
        } else {
            Map<String, String> map = new HashMap<>();
            map.put("mu_id", info.getMu_id());
            // headPicUrl holds either the previously stored path or the URL just returned by
            // uploadSuccess.
            map.put("headpic", headPicUrl);
            map.put("nickname", edtName.getText().toString().trim());
            profilePresenter.loadPersonalData(map);
        }

    }

    private void startUpload() {
        LoadingManager.getInstance().showLoading(this);
        // ImageUploader reports back to this activity through setUploadProgress, uploadSuccess or
        // uploadFail, all of which update or close this dialog.
        LoadingManager.getInstance().setMessage("正在上传图片0%");
        ImageUploader.getInstance(this).setCallback(this);
        ImageUploader.getInstance(this).uploadImage(imageUri);
    }

    /**
     * 百分比
     */
    @Override
    public void setUploadProgress(long bytesWritten, long totalSize) {
        // 100L makes the product a long before the division. For example, 512 of 2048 bytes gives
        // 51200 / 2048 = 25, shown as 25%, whereas dividing first would truncate to 0.
        LoadingManager.getInstance().setMessage("正在上传图片" + (int) (100L * bytesWritten / totalSize) + "%");
    }

    @Override
    public void uploadSuccess(String url) {
        headPicUrl = url;
        // Clearing imageUri keeps a later save with the avatar unchanged from uploading the same
        // image again.
        imageUri = null;
        LoadingManager.getInstance().setMessage("正在提交信息");
        submitProfile();
    }

    @Override
    public void uploadFail() {
        LoadingManager.getInstance().dismissLoading();
        CommonUtils.showShortToast(this, "上传失败，请重试");
    }

    @Override
    public void loadDataOKWithCode(int requestCode, ObjModeBean result) {

    }

    @Override
    public void showData(ObjModeBean result) {
        LoadingManager.getInstance().dismissLoading();
        // Only code "0" counts as success; anything else, including a null result, shows the
        // failure toast and leaves save mode on so the user can retry.
        if (null != result && result.getCode().equals("0")) {
            tvRight.setText(R.string.edit);
            edtName.setEnabled(false);
            CommonUtils.showShortToast(PersonalDataActivity.this, result.getMsg());
            SignInfo info = DataSupport.findFirst(SignInfo.class);
            if (null != info) {
                // The local record changes only after the server accepts, so the database holds
                // only the values that were submitted successfully.
                info.setHeadpic(headPicUrl);
                info.setNickname(edtName.getText().toString().trim());
                info.save();
                showInfo(info);
            }
        }else{
            CommonUtils.showShortToast(this, "修改资料失败");
        }

    }

    @Override
    public void loadDataFailureWithCode(int requestCode, String message) {
        // Closes the dialog left open by submitProfile and shows the presenter's message; save
        // mode stays on.
        LoadingManager.getInstance().dismissLoading();
        CommonUtils.showShortToast(this, message);
    }

    private void showPhotoPopup() {
        CommonUtils.hideKeyboard(this);
        // The popup view is inflated once and reused, but the listeners below are set again on
        // every show and replace the earlier ones.
        if (null == popupView) {
            popupView = View.inflate(this, R.layout.pop_select_img, null);
            cameraText = (TextView) popupView.findViewById(R.id.tv_camera);
            albumText = (TextView) popupView.findViewById(R.id.tv_album);
            cancelText = (TextView) popupView.findViewById(R.id.tv_cancel);
            popupLayout = (RelativeLayout) popupView.findViewById(R.id.rl_img);
        }
        cameraText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                camera();
            }
        });
        albumText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                pickFromAlbum();
            }
        });
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        popupView.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.fade_in));
        popupLayout.startAnimation(AnimationUtils.loadAnimation(
                getApplicationContext(), R.anim.push_bottom_in));

        // The window is created once, sized to fill the screen, and reused with the same view on
        // later shows.
        if (null == popupWindow) {
            popupWindow = new PopupWindow(this);
            popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setBackgroundDrawable(new ColorDrawable(0x66000000));
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(false);
        }
        popupWindow.setContentView(popupView);
        // commonTitleText only supplies the window to attach to; the placement comes from
        // Gravity.BOTTOM.
        popupWindow.showAtLocation(commonTitleText, Gravity.BOTTOM, 0, 0);
        popupWindow.update();
    }


    private void pickFromAlbum() {
        if (ContextCompat.checkSelfPermission(PersonalDataActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            // The permission is always requested. When the system reports that no rationale is
            // needed (first request, or asked not to ask again) a tip dialog is shown as well.
            ActivityCompat.requestPermissions(PersonalDataActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_WRITE_EXTERNAL_STORAGE);
            if (!ActivityCompat.shouldShowRequestPermissionRationale(PersonalDataActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                LoadingManager.getInstance().showTipDialog(this, getString(R.string.warning), getString(R.string.storage_permission), getString(R.string.sure), null);
            }
        } else {
            Intent selectPhoto = new Intent(this, SelectPhotoActivity.class);
            selectPhoto.putExtra("type", 0);
            // Code 1001 is matched in onActivityResult, where the picker's "drr" extra is read.
            startActivityForResult(selectPhoto, 1001);
            CommonUtils.slideInFromRight(this);
        }
    }

    private boolean checkCameraPermissions() {
        List<String> permissionsList = new ArrayList<>();
        if (ContextCompat.checkSelfPermission(PersonalDataActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED)
            permissionsList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (ContextCompat.checkSelfPermission(PersonalDataActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)
            permissionsList.add(Manifest.permission.CAMERA);
        // Any missing permission stops the capture for now: camera() returns, and
        // onRequestPermissionsResult opens the camera once every requested permission is granted.
        if (permissionsList.size() > 0) {
            String[] requestPermissions = new String[permissionsList.size()];
            ActivityCompat.requestPermissions(PersonalDataActivity.this, permissionsList.toArray(requestPermissions), REQUEST_CAMERA);
            if (!ActivityCompat.shouldShowRequestPermissionRationale(PersonalDataActivity.this, Manifest.permission.CAMERA)) {
                LoadingManager.getInstance().showTipDialog(this, getString(R.string.warning), getString(R.string.camera_permission), getString(R.string.sure), null);
            } else {
                ActivityCompat.requestPermissions(PersonalDataActivity.this, permissionsList.toArray(requestPermissions), REQUEST_CAMERA);
            }
            return false;
        }
        return true;
    }

    public void camera() {
        if (!checkCameraPermissions()) {
            return;
        }
        // A random UUID name gives each capture a new file, and the folder is created on first
        // use.
        File captureFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/cater/powermanger/" + UUID.randomUUID() + ".jpg");
        if (!captureFile.getParentFile().exists())
            captureFile.getParentFile().mkdirs();
        imageUri = Uri.fromFile(captureFile);
        //调用系统的拍照功能
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        //ComponentName用来描述一个组件，有class名和包名两部分组成
        //封装了“显式Intent”信息
        ComponentName componentName = intent.resolveActivity(getPackageManager());
        // resolveActivity returns null when no installed app handles image capture, and then no
        // activity is started.
        if (null != componentName && null != imageUri) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            startActivityForResult(intent, 1002);
        }

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The crop result replaces imageUri with the cropped image and previews it at 80dp square.
        // headPicUrl is still empty from the earlier pick or capture, so the next save uploads
        // this image.
        if (requestCode == REQUEST_CROP && resultCode == RESULT_OK && null != data) {
            imageUri = data.getParcelableExtra("data");
            FrescoHelper.loadResizedImage(sdvPic, imageUri.toString(),
                    DensityUtil.getInstance().dip2px(this , 80), DensityUtil.getInstance().dip2px(this, 80));
        } else if (requestCode == 1001 && resultCode == RESULT_OK && null != data) {
            // Picking a photo empties both values, so the old avatar path cannot be submitted with
            // it; imageUri is set again only when "drr" is non-empty.
            imageUri = null;
            headPicUrl = "";
            if (!TextUtils.isEmpty(data.getStringExtra("drr"))) {
                imageUri = Uri.parse(data.getStringExtra("drr"));
                //图片裁剪
                Intent intent = new Intent(PersonalDataActivity.this, CropImgActivity.class);
                // The picked image goes to the cropper, whose result comes back under
                // REQUEST_CROP.
                intent.putExtra("data", imageUri);
                startActivityForResult(intent, REQUEST_CROP);
            }
        } else if (requestCode == 1002 && resultCode == RESULT_OK) {
            headPicUrl = "";
            Intent intent = new Intent(PersonalDataActivity.this, CropImgActivity.class);
            intent.putExtra("data", imageUri);
            startActivityForResult(intent, REQUEST_CROP);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Every permission asked for must be granted; for REQUEST_CAMERA that is storage, camera
        // or both, depending on which were missing.
        boolean granted = grantResults.length > 0;
        // granted starts true only for a non-empty result, so a cancelled request with empty
        // arrays counts as denied; for example, [GRANTED, DENIED] ends false.
        for (int result : grantResults) granted &= result == PackageManager.PERMISSION_GRANTED;
        if (granted) {
            switch (requestCode) {
                case REQUEST_WRITE_EXTERNAL_STORAGE:
                    Intent selectPhoto = new Intent(this, SelectPhotoActivity.class);
                    selectPhoto.putExtra("type", 0);
                    startActivityForResult(selectPhoto, 1001);
                    CommonUtils.slideInFromRight(this);
                    break;
                case REQUEST_CAMERA:
                    // The capture file here goes under /cater/dish/ with a random UUID name, and
                    // imageUri is set before launch so that the 1002 result can crop it.
                    File captureFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/cater/dish/" + UUID.randomUUID() + ".jpg");
                    if (!captureFile.getParentFile().exists())
                        captureFile.getParentFile().mkdirs();
                    imageUri = Uri.fromFile(captureFile);
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                    startActivityForResult(intent, 1002);
            }
        }
        // Granted entries are only logged here; the picker was opened in the switch above.
        if (requestCode == REQUEST_WRITE_EXTERNAL_STORAGE) {
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    LogUtil.getInstance().d("onRequestPermissionsResult", "PERMISSION_GRANTED");
                }
            }
        }
    }
}
