/*
 * Shows the about screen. After the first layout pass, the info text is rewrapped to the width of
 * its view with explicit line breaks. The back image leaves the screen through the normal back
 * handling.
 */
package com.dalrorel.powermanger;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalrorel.powermanger.base.TranSlucentActivity;

/**
 * 关于界面
 */

public class AboutActivity extends TranSlucentActivity {


    @BindView(R.id.tv_info)
    TextView tvInfo;
    @BindView(R.id.common_title_text)
    TextView mCommonTitleText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_activity_layout);
        ButterKnife.bind(this);
        mCommonTitleText.setText(R.string.about);
        // The view's width is known only after layout, so wrapping waits for a global layout
        // listener.
        tvInfo.getViewTreeObserver().addOnGlobalLayoutListener(new TextWrapLayoutListener());
    }

    @OnClick(R.id.back_img)
    public void onClick() {
        onBackPressed();
    }

    /***
     * 布局完成后按控件宽度重新排版文本
     */
    private class TextWrapLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        @Override
        public void onGlobalLayout() {
            // The listener is removed first so that the setText below, which triggers another
            // layout, does not wrap the text again.
            tvInfo.getViewTreeObserver().removeOnGlobalLayoutListener(this);

            String txt = wrapLines(tvInfo);
            if (!TextUtils.isEmpty(txt)) {
                tvInfo.setText(txt);
            }
        }
    }

    /***
     * 按控件可用宽度逐字符手动换行
     */
    private String wrapLines(TextView tv) {
        // Lines are broken character by character against the content width, not at word
        // boundaries. For example, with 100 px available and 30 px per character, "abcd" becomes
        // "abc\nd", because d pushes the running width to 120.
        String txt = tv.getText().toString();
        Paint paint = tv.getPaint();
        StringBuilder newLinesBuilder = new StringBuilder();

        float viewW = tv.getWidth() - tv.getPaddingLeft() - tv.getPaddingRight();

        String[] lineArr = txt.replaceAll("\r", "").split("\n");
        for (String line :
                lineArr) {
            float w = paint.measureText(line);
            if (w <= viewW) {
                newLinesBuilder.append(line);
            } else {
                float tempW = 0;
                for (int i = 0; i != line.length(); i++) {
                    char c = line.charAt(i);
                    tempW += paint.measureText(String.valueOf(c));
                    if (tempW <= viewW) {
                        newLinesBuilder.append(c);
                    } else {
                        newLinesBuilder.append("\n");
                        tempW = 0;
                        // The overflowing character is not appended; i-- makes the loop measure it
                        // again as the first character of the new line.
                        i--;
                    }
                }
            }
            newLinesBuilder.append("\n");
        }

        // Every line got a trailing newline above, and split drops trailing empty parts. So the
        // last newline is removed unless the original text ended with one; empty text comes out as
        // "".
        if (!txt.endsWith("\n")) {
            newLinesBuilder.deleteCharAt(newLinesBuilder.length() - 1);
        }

        return newLinesBuilder.toString();
    }

}
