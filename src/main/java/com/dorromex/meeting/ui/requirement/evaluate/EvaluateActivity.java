/*
 * Collects a star rating and a written review for one order, then sends them through the
 * presenter. processLogic binds the views, reads the order id from the intent, creates and
 * attaches the presenter, and wires the text counter and the rating listener. A publish click
 * shows the progress dialog and calls submitEvaluate. Each view callback closes the dialog, and
 * only success also closes the screen. onDestroy detaches the presenter.
 */
package com.dorromex.meeting.ui.requirement.evaluate;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.xlhratingbar_lib.XLHRatingBar;
import com.dorromex.meeting.R;
import com.dorromex.meeting.base.BaseActivity;

public class EvaluateActivity extends BaseActivity implements EvaluateContract.View {

    @BindView(R.id.evaluate_ratingbar)
    XLHRatingBar evaluateRatingbar;
    @BindView(R.id.ed_input_evaluate)
    EditText edInputEvaluate;
    @BindView(R.id.tv_input_count)
    TextView tvInputCount;
    @BindView(R.id.btn_publish_evaluate)
    TextView btnPublishEvaluate;
    @BindView(R.id.tv_star_count)
    TextView tvStarCount;

    private String orderId;
    /**
     * Starts at 1, so a publish without touching the rating bar still sends grade 1.
     */
    private int countStar = 1;
    private EvaluateContract.Presenter mPresenter;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_evaluate);
    }

    @Override
    protected void processLogic() {
        setTitleAndClick("评价");
        // Fills the @BindView fields, so it has to run before the listener setup below uses
        // edInputEvaluate and evaluateRatingbar.
        ButterKnife.bind(this);
        orderId = getIntent().getStringExtra("inviteOrderId");
        mPresenter = new EvaluatePresenter(this);
        mPresenter.attachView(this);
        //设置评价输入字数监听
        edInputEvaluate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Counts the raw text, spaces included, so "ab " shows 3/200 even though the text
                // is trimmed on submit. The 200 limit is only displayed, not enforced here.
                tvInputCount.setText(charSequence.toString().length()+"/200");
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        //设置星星监听
        evaluateRatingbar.setOnRatingChangeListener(new XLHRatingBar.OnRatingChangeListener() {
            @Override
            public void onChange(int count) {
                countStar = count;
                tvStarCount.setText(count + "星");
            }
        });


    }

    @Override
    public void onsucess() {
        progressDialog.dismiss();
        finish();
    }

    @Override
    public void onEmpty() {
        progressDialog.dismiss();
    }

    @Override
    public void onError() {
        progressDialog.dismiss();
    }


    @OnClick(R.id.btn_publish_evaluate)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_publish_evaluate:
                // Shown before the request. onsucess, onEmpty and onError each dismiss it,
                // including the empty-text path that never reaches the network.
                progressDialog.show();
                mPresenter.submitEvaluate(orderId, edInputEvaluate.getText().toString().trim(), countStar);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter cancels requests tagged with this activity and drops its view reference.
        mPresenter.detachView();
    }
}
