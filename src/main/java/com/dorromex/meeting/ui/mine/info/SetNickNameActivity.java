/*
 * Edits a nickname and hands it back to the calling screen as an activity result. processLogic
 * pre-fills the field from the "name" extra and shows the title, the "完成" label and the back
 * button, using views that exist only after the bind in loadViewLayout. onViewClicked handles
 * back, clearing the field, and confirming.
 */
package com.dorromex.meeting.ui.mine.info;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorromex.meeting.R;
import com.dorromex.meeting.base.BaseActivity;
import com.dorromex.meeting.util.utilcode.ToastUtils;

public class SetNickNameActivity extends BaseActivity {


    @BindView(R.id.tv_right)
    TextView tv_right;
    @BindView(R.id.edit_nick_name)
    EditText edit_nick_name;
    String name;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_set_nickname);
        ButterKnife.bind(this);
    }

    @Override
    protected void processLogic() {
        name = getIntent().getStringExtra("name");
        if (name!=null&&!name.isEmpty()){
            edit_nick_name.setText(name);
        }
        setTitleAndClick("设置昵称");
        tv_right.setText("完成");
        tv_right.setVisibility(View.VISIBLE);
        btnLeft.setVisibility(View.VISIBLE);

    }

    @OnClick({R.id.btnLeft, R.id.imgV_delete_all,R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnLeft:
                onBackPressed();
                break;
            case R.id.tv_right:
                // Trimming only decides blankness: "   " is rejected with a toast, while " abc "
                // passes and is returned untrimmed on the next lines, so the caller receives the
                // spaces.
                if (edit_nick_name.getText().toString().trim().isEmpty()) {
                    ToastUtils.showShort("请填写昵称");
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("name", edit_nick_name.getText().toString());
                    // The caller reads the "name" extra only when the result is RESULT_OK, so back
                    // or a blank entry leaves its nickname unchanged.
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
            case R.id.imgV_delete_all:
                edit_nick_name.setText("");
                break;
        }
    }
}
