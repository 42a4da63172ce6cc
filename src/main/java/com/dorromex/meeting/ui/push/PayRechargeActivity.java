/*
 * Payment-method screen where two radio buttons pick the method, btnLeft goes back and tv_pay acts
 * on the checked option. Its views and click routing come from PayRechargeActivity_ViewBinding
 * when ButterKnife.bind runs.
 */
package com.dorromex.meeting.ui.push;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorromex.meeting.R;
import com.dorromex.meeting.base.BaseActivity;

public class PayRechargeActivity extends BaseActivity {


    @BindView(R.id.btnLeft)
    TextView btnLeft;
    @BindView(R.id.tv_num)
    TextView tv_num;
    @BindView(R.id.rb1)
    RadioButton rb1;
    @BindView(R.id.rb2)
    RadioButton rb2;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_payrecharge);
        ButterKnife.bind(this);
        setTitleAndClick("选择支付方式");
    }

    @Override
    protected void processLogic() {

    }


    /**
     * Reached through the debounced listeners that the binding class attaches; rb1 is tested
     * before rb2, so if both report checked, the rb1 branch runs.
     */
    @OnClick({R.id.btnLeft, R.id.tv_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnLeft:
                onBackPressed();
                break;
            case R.id.tv_pay:
                if (rb1.isChecked()) {

                } else if (rb2.isChecked()) {

                }
                break;
        }
    }

}
