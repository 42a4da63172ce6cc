package com.dorromex.meeting.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.dorromex.meeting.R;
import com.dorromex.meeting.util.EventBusUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Every screen's base: onCreate makes context and progressDialog, then runs loadViewLayout (set
 * the content view, bind) and processLogic (use the views). The title bar is tvTitle + btnLeft.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Public: MyServiceItemFragment borrows MainActivity's dialog.
     */
    public ProgressDialog progressDialog;
    protected Context context;
    /**
     * The title bar's back view (R.id.btnLeft), set by setTitleAndClick. Some screens declare their
     * own btnLeft of another view type.
     */
    protected View btnLeft;

    protected abstract void loadViewLayout();

    protected abstract void processLogic();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setPro();
        loadViewLayout();
        processLogic();
    }

    //加载窗口
    private void setPro() {
        progressDialog = new ProgressDialog(this);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setCanceledOnTouchOutside(false);//禁止点击取消
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("请求网络中...");
    }

    /**
     * Writes the title into tvTitle and shows btnLeft. btnLeft goes back unless the screen has
     * already given it a click listener of its own (ButterKnife @OnClick).
     */
    public void setTitleAndClick(String title) {
        View titleView = findViewById(R.id.tvTitle);
        if (titleView instanceof TextView) {
            ((TextView) titleView).setText(title);
        }
        btnLeft = findViewById(R.id.btnLeft);
        if (btnLeft != null) {
            btnLeft.setVisibility(View.VISIBLE);
            if (!btnLeft.hasOnClickListeners()) {
                btnLeft.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                });
            }
        }
    }

    public void hideSoftKeyboard(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Starts cls; with finish true this screen closes behind it.
     */
    public void gotoActivity(Class<?> cls, boolean finish) {
        startActivity(new Intent(this, cls));
        if (finish) {
            finish();
        }
    }

    /**
     * Events then arrive in onReceiveEvent; onDestroy unregisters.
     */
    public void registerEventBus() {
        EventBusUtils.register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusMessage(EventBusUtils.EventMessage message) {
        onReceiveEvent(message);
    }

    /**
     * Screens that registered override this to handle the codes they care about.
     */
    public <T> void onReceiveEvent(EventBusUtils.EventMessage<T> message) {
    }

    @Override
    protected void onDestroy() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        EventBusUtils.unregister(this);
        super.onDestroy();
    }
}
