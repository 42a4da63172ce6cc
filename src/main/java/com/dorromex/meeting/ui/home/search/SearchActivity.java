/*
 * Takes the trimmed keyword and, when it is not empty, hides the keyboard and opens the provider
 * list for it. The search button and the keyboard's search action both call the same search
 * method. processLogic attaches listeners to views that loadViewLayout looks up, so it depends on
 * those fields being set first.
 */
package com.dorromex.meeting.ui.home.search;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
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
        setContentView(R.layout.activity_search);
        edtKeyword = findViewById(R.id.edt_keyword);
        tvSearch = findViewById(R.id.tv_search);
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
                // Only the search action is consumed here. Returning false for any other action,
                // such as done or next, leaves it to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });
    }

    private void search() {
        // Trimming first makes input of only spaces count as empty, so it shows the prompt instead
        // of running a blank search.
        String keyword = edtKeyword.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            ToastUtils.showShort("请输入搜索内容");
            return;
        }
        // The keyboard is hidden before the next screen starts, so it does not stay open over the
        // result list.
        hideSoftKeyboard(edtKeyword);
        Intent intent = new Intent(this, ServiceTypeListActivity.class);
        intent.putExtra("title", keyword);
        intent.putExtra("type", 0);
        startActivity(intent);
    }
}
