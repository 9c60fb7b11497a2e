/*
 * Loads every image path from MediaStore once, in onCreate, and shows the images in a three-column
 * grid of square cells decoded at cell size. Tapping an image copies its bytes with Okio into a
 * new cache file. The result is returned only after the copy succeeds; a read error shows a toast
 * and keeps the picker open.
 */
package com.dalrorel.powermanger;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.Toast;

import com.dalrorel.powermanger.base.TranSlucentActivity;
import com.dalrorel.powermanger.util.FrescoHelper;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okio.BufferedSink;
import okio.Okio;
import okio.Source;

/**
 * Gallery picker: shows the device's images; the tapped one is copied into the app's cache and
 * returned as a {@code file://} Uri string in the "drr" extra (the copy may be overwritten by the
 * cropper). Back returns RESULT_CANCELED.
 */
public class SelectPhotoActivity extends TranSlucentActivity {
    private final List<String> paths = new ArrayList<>();
    private int cellSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_photo);
        findViewById(R.id.back_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // For example, a 1080 px wide screen gives 360 px cells, and the images are also decoded
        // at that size.
        cellSize = getResources().getDisplayMetrics().widthPixels / 3;
        loadPaths();
        GridView grid = (GridView) findViewById(R.id.gv_photo);
        // Resource id 0 is fine here because getView is overridden and never inflates a layout.
        grid.setAdapter(new ArrayAdapter<String>(this, 0, paths) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Recycled views can be cast safely because this adapter only ever creates
                // SimpleDraweeView cells.
                SimpleDraweeView v = (SimpleDraweeView) convertView;
                if (v == null) {
                    v = new SimpleDraweeView(getContext());
                    v.setLayoutParams(new GridView.LayoutParams(cellSize, cellSize));
                }
                FrescoHelper.loadResizedImage(v, Uri.fromFile(new File(paths.get(position))).toString(), cellSize, cellSize);
                return v;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                select(paths.get(position));
            }
        });
    }

    /** Image file paths from MediaStore, newest first. */
    private void loadPaths() {
        // Only the DATA column is read. Rows with a null path, or whose file no longer exists, are
        // skipped below.
        Cursor c = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        // A null cursor leaves paths empty, so the grid is shown with no cells.
        if (c == null) {
            return;
        }
        while (c.moveToNext()) {
            String path = c.getString(0);
            if (path != null && new File(path).isFile()) {
                paths.add(path);
            }
        }
        c.close();
    }

    private void select(String path) {
        // The external cache is preferred; the internal cache is used when external storage is
        // unavailable.
        File dir = getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir();
        // A timestamp name gives each pick its own file, so an earlier copy is never reused.
        File copy = new File(dir, "select_" + System.currentTimeMillis() + ".jpg");
        try {
            Source in = Okio.source(new File(path));
            BufferedSink out = Okio.buffer(Okio.sink(copy));
            // Both streams are closed even when the copy throws.
            try {
                out.writeAll(in);
            } finally {
                in.close();
                out.close();
            }
        } catch (IOException e) {
            Toast.makeText(this, "图片读取失败", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent data = new Intent();
        data.putExtra("drr", Uri.fromFile(copy).toString());
        setResult(RESULT_OK, data);
        finish();
    }
}
