/*
 * Looks up each view of the personal-detail layout and stores it in the matching field of the
 * activity, then nulls those fields again in unbind. A constructor searches a root view for every
 * id and assigns the result, failing at once if an id is missing or has another type. The binding
 * keeps the activity in target between those two steps, so unbind can run only once per binding.
 */
package com.dorromex.meeting.ui.home.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorromex.meeting.R;
import com.dorromex.meeting.widget.CircleImageView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * Implements Unbinder so that the owner releases every bound view through one unbind call.
 */
public class PersonalDeatilActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in. It is non-null from construction until unbind, and
   * unbind uses null here to detect a second call.
   */
  private PersonalDeatilActivity target;

  /**
   * Uses the activity's window decor view as the root, so each id is searched in the whole window
   * content. It has to run after the layout is set, or the lookups find nothing and throw.
   */
  @UiThread
  public PersonalDeatilActivity_ViewBinding(PersonalDeatilActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Takes an explicit root, and every id below must be a descendant of source.
   */
  @UiThread
  public PersonalDeatilActivity_ViewBinding(PersonalDeatilActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType finds the view by id and casts it to the given class. If the view is
    // absent or of another type, it throws IllegalStateException with the quoted field
    // description.
    target.btnLeft = Utils.findRequiredViewAsType(source, R.id.btnLeft, "field 'btnLeft'", ImageView.class);
    // Field names and ids are spelled differently here and on the next line (idFlowlayout from
    // id_flowlayout, recyclerView from recyclerview). Renaming either side means editing this
    // line.
    target.idFlowlayout = Utils.findRequiredViewAsType(source, R.id.id_flowlayout, "field 'idFlowlayout'", TagFlowLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.layout_morecomment = Utils.findRequiredViewAsType(source, R.id.layout_morecomment, "field 'layout_morecomment'", LinearLayout.class);
    target.layout_morephoto = Utils.findRequiredViewAsType(source, R.id.layout_morephoto, "field 'layout_morephoto'", LinearLayout.class);
    target.layout_moredynamic = Utils.findRequiredViewAsType(source, R.id.layout_moredynamic, "field 'layout_moredynamic'", LinearLayout.class);
    target.ll_sex = Utils.findRequiredViewAsType(source, R.id.ll_sex, "field 'll_sex'", LinearLayout.class);
    target.tv_appointment = Utils.findRequiredViewAsType(source, R.id.tv_appointment, "field 'tv_appointment'", TextView.class);
    target.tv_username = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tv_username'", TextView.class);
    target.tv_service_intro = Utils.findRequiredViewAsType(source, R.id.tv_service_intro, "field 'tv_service_intro'", TextView.class);
    target.tv_tipservice_intro = Utils.findRequiredViewAsType(source, R.id.tv_tipservice_intro, "field 'tv_tipservice_intro'", TextView.class);
    target.tv_age = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tv_age'", TextView.class);
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
    // The view for iv_header has to be a CircleImageView in the layout. Changing its class there
    // alone makes this cast fail when the screen opens.
    target.iv_header = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'iv_header'", CircleImageView.class);
    // The dynamic thumbnails and their containers are bound one by one for indexes 1 to 3. A
    // fourth slot would need a layout id plus a new line here and in unbind.
    target.iv_dynamic1 = Utils.findRequiredViewAsType(source, R.id.iv_dynamic1, "field 'iv_dynamic1'", ImageView.class);
    target.iv_dynamic2 = Utils.findRequiredViewAsType(source, R.id.iv_dynamic2, "field 'iv_dynamic2'", ImageView.class);
    target.iv_dynamic3 = Utils.findRequiredViewAsType(source, R.id.iv_dynamic3, "field 'iv_dynamic3'", ImageView.class);
    target.layout_dynamic = Utils.findRequiredViewAsType(source, R.id.layout_dynamic, "field 'layout_dynamic'", LinearLayout.class);
    target.layout_dynamic1 = Utils.findRequiredViewAsType(source, R.id.layout_dynamic1, "field 'layout_dynamic1'", LinearLayout.class);
    target.layout_dynamic2 = Utils.findRequiredViewAsType(source, R.id.layout_dynamic2, "field 'layout_dynamic2'", LinearLayout.class);
    target.layout_dynamic3 = Utils.findRequiredViewAsType(source, R.id.layout_dynamic3, "field 'layout_dynamic3'", LinearLayout.class);
    // The service album views use the same 1 to 3 numbering, with the containers bound before
    // their image views.
    target.layout_service = Utils.findRequiredViewAsType(source, R.id.layout_service, "field 'layout_service'", LinearLayout.class);
    target.layout_service_album = Utils.findRequiredViewAsType(source, R.id.layout_service_album, "field 'layout_service_album'", LinearLayout.class);
    target.layout_service_album1 = Utils.findRequiredViewAsType(source, R.id.layout_service_album1, "field 'layout_service_album1'", LinearLayout.class);
    target.layout_service_album2 = Utils.findRequiredViewAsType(source, R.id.layout_service_album2, "field 'layout_service_album2'", LinearLayout.class);
    target.layout_service_album3 = Utils.findRequiredViewAsType(source, R.id.layout_service_album3, "field 'layout_service_album3'", LinearLayout.class);
    target.iv_service_album1 = Utils.findRequiredViewAsType(source, R.id.iv_service_album1, "field 'iv_service_album1'", ImageView.class);
    target.iv_service_album2 = Utils.findRequiredViewAsType(source, R.id.iv_service_album2, "field 'iv_service_album2'", ImageView.class);
    target.iv_service_album3 = Utils.findRequiredViewAsType(source, R.id.iv_service_album3, "field 'iv_service_album3'", ImageView.class);
    target.iv_follow = Utils.findRequiredViewAsType(source, R.id.iv_follow, "field 'iv_follow'", ImageView.class);
    target.iv_zfb = Utils.findRequiredViewAsType(source, R.id.iv_zfb, "field 'iv_zfb'", ImageView.class);
    target.iv_wx = Utils.findRequiredViewAsType(source, R.id.iv_wx, "field 'iv_wx'", ImageView.class);
    target.iv_phone = Utils.findRequiredViewAsType(source, R.id.iv_phone, "field 'iv_phone'", ImageView.class);
    // iv_banner2 requires a RoundedImageView, unlike the plain ImageView fields around it.
    target.iv_banner2 = Utils.findRequiredViewAsType(source, R.id.iv_banner2, "field 'iv_banner2'", RoundedImageView.class);
    target.layout_banner2 = Utils.findRequiredViewAsType(source, R.id.layout_banner2, "field 'layout_banner2'", RelativeLayout.class);
    target.iv_personinfo = Utils.findRequiredViewAsType(source, R.id.iv_personinfo, "field 'iv_personinfo'", ImageView.class);
    target.iv_share = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'iv_share'", ImageView.class);
    target.iv_more = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'iv_more'", ImageView.class);
    target.ll_voiceList = Utils.findRequiredViewAsType(source, R.id.ll_voiceList, "field 'll_voiceList'", LinearLayout.class);
    // TabLayout is the design support class, so the layout must declare that class for the cast to
    // succeed.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalDeatilActivity target = this.target;
    // A repeated call finds target already null and throws, rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so the guard above trips on any later call. The local
    // copy still lets the lines below reach the activity.
    this.target = null;

    // Nulls the same fields the constructor assigned, in the same order. A field added there must
    // also be added here, or it keeps its view after unbind.
    target.btnLeft = null;
    target.idFlowlayout = null;
    target.recyclerView = null;
    target.layout_morecomment = null;
    target.layout_morephoto = null;
    target.layout_moredynamic = null;
    target.ll_sex = null;
    target.tv_appointment = null;
    target.tv_username = null;
    target.tv_service_intro = null;
    target.tv_tipservice_intro = null;
    target.tv_age = null;
    target.tv_num = null;
    target.iv_header = null;
    target.iv_dynamic1 = null;
    target.iv_dynamic2 = null;
    target.iv_dynamic3 = null;
    target.layout_dynamic = null;
    target.layout_dynamic1 = null;
    target.layout_dynamic2 = null;
    target.layout_dynamic3 = null;
    target.layout_service = null;
    target.layout_service_album = null;
    target.layout_service_album1 = null;
    target.layout_service_album2 = null;
    target.layout_service_album3 = null;
    target.iv_service_album1 = null;
    target.iv_service_album2 = null;
    target.iv_service_album3 = null;
    target.iv_follow = null;
    target.iv_zfb = null;
    target.iv_wx = null;
    target.iv_phone = null;
    target.iv_banner2 = null;
    target.layout_banner2 = null;
    target.iv_personinfo = null;
    target.iv_share = null;
    target.iv_more = null;
    target.ll_voiceList = null;
    target.tabLayout = null;
  }
}
