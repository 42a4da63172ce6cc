/*
 * Shows one square image tile for each path or URL string in a BaseQuickAdapter grid, each with a
 * visible delete icon. The tile size comes from the screen width so that three tiles fit across a
 * row. Taps on the delete icon are handed to the adapter's child-click listener.
 */
package com.dorromex.meeting.ui.mine.skill;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorromex.meeting.MyApplication;
import com.dorromex.meeting.R;

import java.io.File;
import java.util.List;

public class AddSkillAdapter  extends BaseQuickAdapter<String, BaseViewHolder> {

    Context mContext;
    /**
     * The context is used only to reach the window service for the display width; Glide loads
     * against the application instance.
     */
    public AddSkillAdapter(@Nullable List<String> data, Context context) {
        super(R.layout.item_image_pick, data);
        mContext=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {


        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        int windowWidth = outMetrics.widthPixels;
        ImageView imageView=helper.getView(R.id.imgView);
        ImageView imgV_delete=helper.getView(R.id.imgV_delete);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        // Tile side is (screen width − 210) / 3 with integer division, and the height is set to
        // match. For example, a 1080 px wide screen gives 870 / 3 = 290 px, and each side gets a
        // 14 px margin.
        layoutParams.width = (windowWidth-210)/3;
        layoutParams.height = layoutParams.width;
        layoutParams.setMargins(14,14,14,14);
        imageView.setLayoutParams(layoutParams);

        Glide.with(MyApplication.getInstance())
                .load(item.startsWith("http") ? (Object) item : new File(item))
                .asBitmap() //强制Glide返回一个Bitmap对象
                .error(R.mipmap.default_image)//错误图片
                .placeholder(R.mipmap.default_image)//加载中
                .centerCrop()
                .dontAnimate()
                .into(imageView);

        imgV_delete.setVisibility(View.VISIBLE);
        // Registers the delete icon for the adapter's child-click callback, so the owner of the
        // adapter decides which item to remove.
        helper.addOnClickListener(R.id.imgV_delete);

    }
}
