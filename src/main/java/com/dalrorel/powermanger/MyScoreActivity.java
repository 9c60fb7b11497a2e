/*
 * Shows a points total passed in the "data" intent extra under a fixed title, with a back button
 * that acts like the system back key.
 */
package com.dalrorel.powermanger;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalrorel.powermanger.base.TranSlucentActivity;

public class MyScoreActivity extends TranSlucentActivity {

    @BindView(R.id.common_title_text)
    TextView mCommonTitleText;
    @BindView(R.id.tv_score)
    TextView tvScore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_score);
        ButterKnife.bind(this);
        mCommonTitleText.setText(R.string.my_product);
        String data = getIntent().getStringExtra("data");
        // The extra is shown as passed, with the 积分 suffix appended, and is not parsed or
        // formatted.
        tvScore.setText(data+"积分");
    }


    @OnClick(R.id.back_img)
    public void onClick() {
        onBackPressed();
    }
}
