package com.dorromex.meeting.ui.home.search;

import android.content.Intent;
import android.text.InputType;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorromex.meeting.R;
import com.dorromex.meeting.base.BaseActivity;
import com.dorromex.meeting.ui.home.service.ServiceTypeListActivity;
import com.dorromex.meeting.util.utilcode.ToastUtils;

/**
 * Search from the home tab: a keyword box and a search button. A search opens the provider list
 * for that keyword (ServiceTypeListActivity with "title" = keyword and "type" = 0, which sends the
 * keyword as the guide call's "serve").
 */
public class SearchActivity extends BaseActivity {

    EditText edtKeyword;
    TextView tvSearch;

    @Override
    protected void loadViewLayout() {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LayoutInflater.from(this).inflate(R.layout.include_title, root, true);

        LinearLayout bar = new LinearLayout(this);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        int pad = dp(12);
        bar.setPadding(pad, pad, pad, pad);
        edtKeyword = new EditText(this);
        edtKeyword.setHint("搜索服务项目");
        edtKeyword.setSingleLine(true);
        edtKeyword.setInputType(InputType.TYPE_CLASS_TEXT);
        edtKeyword.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        bar.addView(edtKeyword, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        tvSearch = new TextView(this);
        tvSearch.setText("搜索");
        tvSearch.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tvSearch.setPadding(pad, pad, 0, pad);
        bar.addView(tvSearch, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        root.addView(bar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(root);
        setTitleAndClick("搜索");
    }

    @Override
    protected void processLogic() {
        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
        edtKeyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });
    }

    private void search() {
        String keyword = edtKeyword.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            ToastUtils.showShort("请输入搜索内容");
            return;
        }
        hideSoftKeyboard(edtKeyword);
        Intent intent = new Intent(this, ServiceTypeListActivity.class);
        intent.putExtra("title", keyword);
        intent.putExtra("type", 0);
        startActivity(intent);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
