/*
 * Shows a detail screen whose content is built in code: three padded copies of one bundled image
 * placed in the bound LinearLayout. processLogic relies on loadViewLayout having run first,
 * because llGroup stays null until ButterKnife.bind.
 */
package com.dorromex.meeting.ui.home.dynamicdeatil;

import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorromex.meeting.R;
import com.dorromex.meeting.base.BaseActivity;

public class DynamicDetailActivity extends BaseActivity {
    @BindView(R.id.ll_group)
    LinearLayout llGroup;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_dynamic);
        ButterKnife.bind(this);
        setTitleAndClick("");
    }

    @Override
    protected void processLogic() {
        // Clearing first means a repeated call still leaves exactly three images rather than
        // adding more.
        llGroup.removeAllViews();
        for (int i = 0; i <3; i++) {
            ImageView imageView = new ImageView(this);
            imageView.setPadding(20, 20, 20, 20);
            imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT));
            imageView.setImageResource(R.mipmap.album_img1);
            llGroup.addView(imageView);
        }
    }
}
