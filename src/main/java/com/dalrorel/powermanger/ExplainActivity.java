/*
 * Sets the title on create, then waits for the first global layout of the explanation text. Only
 * then does the view have a real width. At that point TextWrapLayoutListener removes itself and
 * replaces the text with the result of wrapText, which measures each paragraph with the view's
 * Paint and inserts breaks character by character.
 */
package com.dalrorel.powermanger;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalrorel.powermanger.base.TranSlucentActivity;

/**
 * Withdrawal explanation screen. It rewraps the explanation text by character so lines break exactly at the view's
 * width.
 */
public class ExplainActivity extends TranSlucentActivity {

    @BindView(R.id.common_title_text)
    TextView mCommonTitleText;
    @BindView(R.id.back_img)
    ImageView backImg;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.img_right)
    ImageView imgRight;
    @BindView(R.id.title_head)
    RelativeLayout titleHead;
    @BindView(R.id.tv_explain)
    TextView tvExplain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.explain_activity_layout);
        ButterKnife.bind(this);

        mCommonTitleText.setText(R.string.my_wallet3);
        tvExplain.getViewTreeObserver().addOnGlobalLayoutListener(
                new TextWrapLayoutListener());
    }

    @OnClick(R.id.back_img)
    public void onClick() {
        this.onBackPressed();
    }

    private class TextWrapLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        @Override
        public void onGlobalLayout() {
            // The listener removes itself first. The setText below causes another layout pass, and
            // without this the text would be wrapped again on every layout.
            tvExplain.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            String textAfterWrap = wrapText(tvExplain);
            if (!TextUtils.isEmpty(textAfterWrap)) {
                tvExplain.setText(textAfterWrap);
            }
        }
    }

    private String wrapText(TextView textView) {
        String text = textView.getText().toString();
        Paint paint = textView.getPaint();
        // The usable width is the view width minus the horizontal padding, the same space the text
        // is drawn in.
        float initWidth = textView.getWidth() - textView.getPaddingLeft()
                - textView.getPaddingRight();

        // Carriage returns are dropped so that "\r\n" and "\n" split the same way into paragraphs.
        String[] textArr = text.replaceAll("\r", "").split("\n");

        StringBuilder builder = new StringBuilder();
        String character = null;
        float lineWidth = 0;
        for (String paragraph : textArr) {
            // A paragraph that fits is copied whole. Only longer ones are broken per character.
            if (paint.measureText(paragraph) <= initWidth) {
                builder.append(paragraph);
            } else {
                lineWidth = 0;
                // For example, with an available width of 100 and each character 30 wide, "abcd"
                // adds a, b and c (90). d pushes the width to 120, so "\n" is added and the width
                // resets. i-- then re-measures d on the new line, giving "abc\nd".
                for (int i = 0; i != paragraph.length(); i++) {
                    character = String.valueOf(paragraph.charAt(i));
                    lineWidth += paint.measureText(character);
                    if (lineWidth <= initWidth) {
                        builder.append(character);
                        continue;
                    }
                    builder.append("\n");
                    lineWidth = 0;
                    // Stepping back puts the character that overflowed at the start of the next
                    // line instead of dropping it.
                    i--;
                }
            }
            builder.append("\n");
        }
        // Each paragraph gets a trailing "\n". The last one is removed unless the source text
        // itself ended with a newline.
        if (!text.endsWith("\n")) {
            builder.deleteCharAt(builder.length() - 1);
        }
        return builder.toString();
    }
}
