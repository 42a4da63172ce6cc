/*
 * Holds the server addresses the app calls, each a public string constant built by appending a
 * fixed path to one base address. The base is read once, during class initialisation, from the
 * meeting.api system property, with a default host when the property is absent. Changing the
 * property later does not change any constant. Paths fall under the /Api, /User and /Home
 * prefixes.
 */
package com.dorromex.meeting.net;

/**
 * 请求地址接口
 */
public class UrlUtils {

    /**
     * Every constant below is built from this value when the class initialises, so they all share
     * whatever base was present at that moment.
     */
    public static final String APIHTTP = System.getProperty("meeting.api", "https://appserver.example");

    //提交举报
    public static final String complianUrl = APIHTTP + "/Api/Report/submit_report";

    /**
     * Resolves to the /Api/Report/appraise path.
     */
    public static final String elauateUrl = APIHTTP + "/Api/Report/appraise";
    //立即约
    public static final String appointment = APIHTTP + "/Api/Appointment/appointment";

    /**
     * Builds the same full path as immediately below, so both constants hold identical addresses.
     */
    public static final String getLimitInfoUrl = APIHTTP + "/Api/Task/immediately";
    //支付宝支付
    public static final String doalipay = APIHTTP + "/Api/Alipay/doalipay";

    /**
     * Sits beside doalipay but resolves under /Api/Wxpay.
     */
    public static final String dopay = APIHTTP + "/Api/Wxpay/dopay";
    //提现
    public static final String withdrawCash = APIHTTP + "/User/User/withdrawCash";
    /**
     * Differs from withdrawCash only in its last path segment; both are under /User/User.
     */
    public static final String Withdrawal = APIHTTP + "/User/User/Withdrawal";

    /**
     * Resolves to /Api/Goods/getRechargeAmount.
     */
    public static final String getRechargeAmount = APIHTTP + "/Api/Goods/getRechargeAmount";

    public static final String edit = APIHTTP + "/User/User/edit";
    public static final String personalInformation = APIHTTP + "/User/User/personalInformation";

    public static final String getWithdrawCashList = APIHTTP + "/User/User/getWithdrawCashList";
    //新增修改服务技能
    public static final String addSpecial = APIHTTP + "/Api/ServiceItem/addSpecial";

    //修改服务项目信息回显
    public static final String getSkillDetails = APIHTTP + "/Api/ServiceItem/getSkillDetails";

    /**
     * getAccountDetails and getAccountMoney below differ only in their last path segment.
     */
    public static final String getAccountDetails = APIHTTP + "/User/User/getAccountDetails";

    public static final String getAccountMoney = APIHTTP + "/User/User/getAccountMoney";
    //获取服务项目状态
    public static final String getSkillState = APIHTTP + "/Api/ServiceItem/getSkillState";
    //修改技能状态
    public static final String editSkillState = APIHTTP + "/Api/ServiceItem/editSkillState";
    /**
     * getUserExpand and updateUserExpand share the /User/User prefix and differ only in their last
     * segment.
     */
    public static final String getUserExpand = APIHTTP + "/User/User/getUserExpand";
    public static final String updateUserExpand = APIHTTP + "/User/User/updateUserExpand";
    /**
     * Resolves to /Api/Task/screening.
     */
    public static final String screening = APIHTTP + "/Api/Task/screening";
    //意见反馈
    public static final String post_feedback_update = APIHTTP + "/User/User/post_feedback_update";

    //用户协议
    public static final String user_agreement = APIHTTP + "/Home/Index/user_agreement";
    /**
     * post_delete and post_update both sit under /Api/Community.
     */
    public static final String post_delete = APIHTTP + "/Api/Community/post_delete";

    public static final String post_update = APIHTTP + "/Api/Community/post_update";

    /**
     * Resolves to the /Home/Index/help path.
     */
    public static final String useGideUrl = APIHTTP + "/Home/Index/help";
    //关于我们
    public static final String about = APIHTTP + "/Home/Index/about";
    //服务项目列表
    public static final String serviceProject = APIHTTP + "/Api/ServiceItem/serviceProject";
    //删除服务技能
    public static final String delSkill = APIHTTP + "/Api/ServiceItem/delSkill";
    //邀请奖励
    public static final String inviteAwards = APIHTTP + "/User/User/inviteAwards";
    public static final String editUserBank = APIHTTP + "/User/User/editUserBank";
    public static final String getSkillList = APIHTTP + "/Api/ServiceItem/getSkillList";
    //获取用户银行卡信息
    public static final String getUserBank = APIHTTP + "/User/User/getUserBank";
    /**
     * The constant name differs from the path it builds, which ends in /Api/Task/payMoney.
     */
    public static final String payReleaseMoney = APIHTTP + "/Api/Task/payMoney";
    //立即约
    public static final String immediately = APIHTTP + "/Api/Task/immediately";
    /**
     * Resolves to /Api/User/fire.
     */
    public static final String fire = APIHTTP + "/Api/User/fire";
    //任务指南
    public static final String guide = APIHTTP + "/Api/Task/guide";
    public static final String homePage = APIHTTP + "/Api/Task/homePage";
    //加关注 取消关注
    public static final String addDelFollow = APIHTTP + "/User/Friend/addDelFollow";
    /**
     * Resolves to /User/Friend/follow, next to addDelFollow under the same prefix.
     */
    public static final String follow = APIHTTP + "/User/Friend/follow";
    //我的服务订单
    public static final String myServeOrder = APIHTTP + "/Api/Task/myServeOrder";
    //搜索
    public static final String theSearch = APIHTTP + "/Api/ServiceItem/theSearch";
    /**
     * Resolves to /Api/Task/requirement.
     */
    public static final String getrequireList = APIHTTP + "/Api/Task/requirement";
    /**
     * Resolves to /Api/Task/someServe.
     */
    public static final String getRequireDetailUserInfo = APIHTTP + "/Api/Task/someServe";
    public static final String serviceHall = APIHTTP + "/Api/Task/serviceHall";

    //获取推送列表
    public static final String get_push_list = APIHTTP + "/Api/Push/get_push_list";
    /**
     * Ends with the push_history_id= query key, so callers append the id; for example, an id of 42
     * gives the base followed by /Home/Index/pushDetail?push_history_id=42.
     */
    public static final String pushDetail = APIHTTP + "/Home/Index/pushDetail?push_history_id=";
    public static final String details = APIHTTP + "/Api/Community/details";
    // app登入
    public static final String post_login = APIHTTP + "/User/Public/post_login";
    //    重置密码
    public static final String post_reset_password = APIHTTP + "/User/Public/post_reset_password";
    //    找回密码
    public static final String post_sent_message_forgot_password = APIHTTP + "/User/Public/post_register_message";
    //    注册
    public static final String post_register = APIHTTP + "/User/Public/post_register";
    public static final String trends = APIHTTP + "/Api/Community/trends";

    /**
     * getUserInfoOne and getUserInfoTwo differ only in their last path segment.
     */
    public static final String getUserInfoOne = APIHTTP + "/Api/User/getUserInfoOne";
    public static final String getUserInfoTwo = APIHTTP + "/Api/User/getUserInfoTwo";
    /**
     * getBlacklist and setFriendBlack both sit under /User/Friend.
     */
    public static final String getBlacklist = APIHTTP + "/User/Friend/getBlacklist";
    public static final String setFriendBlack = APIHTTP + "/User/Friend/setFriendBlack";

    /**
     * noviceGuidance and makeMoneyStrategy both sit under /Home/Index.
     */
    public static final String noviceGuidance = APIHTTP + "/Home/Index/noviceGuidance";
    public static final String makeMoneyStrategy = APIHTTP + "/Home/Index/makeMoneyStrategy";

    public static final String editPhone = APIHTTP + "/User/User/editPhone";

    public static final String affirm = APIHTTP + "/Api/Task/affirm";
    //取消订单
    public static final String deleteOutTime = APIHTTP + "/Api/User/orderDel";
    /**
     * Resolves to /Api/Task/thePerson.
     */
    public static final String selectPerson = APIHTTP + "/Api/Task/thePerson";
    public static final String serve_name = APIHTTP + "/Api/User/serve_name";
    public static final String personalSkills = APIHTTP + "/Api/Task/personalSkills";
    /**
     * Resolves to /Api/Report/moreAlbums.
     */
    public static final String moreAlbums = APIHTTP + "/Api/Report/moreAlbums";
    //更多评价
    public static final String moreAppraise = APIHTTP + "/Api/Report/moreAppraise";
    public static final String addRequirement = APIHTTP + "/Api/Task/addRequirement";
    public static final String service_agreement = APIHTTP + "/Home/Index/service_agreement";
    //    计费标准
    public static final String charging_protocol = APIHTTP + "/Home/Index/charging_protocol";

}
