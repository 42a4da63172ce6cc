/*
 * Shows the make-money screen by setting its layout, binding views with Butter Knife and setting
 * the title; it has no logic, and its click handler lists no view ids.
 */
package com.dorromex.meeting.ui.push;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorromex.meeting.R;
import com.dorromex.meeting.base.BaseActivity;

public class MakeMoneyActivity extends BaseActivity {

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_makemoney);
        ButterKnife.bind(this);
        setTitleAndClick("我要赚钱");
    }

    @Override
    protected void processLogic() {

    }

    @OnClick({})
    public void onClick(View view) {
    }

}
