/*
 * Declares the app's remote calls as a Retrofit service interface; Retrofit builds an
 * implementation, and each method call yields one Observable per request. The OBD group uses GET
 * and turns its map into query parameters, while every other method uses POST and sends its map as
 * the request body through whatever converter the Retrofit instance carries. Each method hands
 * back the raw ResponseBody, so parsing the reply is left to the subscriber. Six OBD methods share
 * the path GetDateServices.asmx/GetDate and differ only by name, so which data comes back rests
 * entirely on the query map the caller builds.
 */
package com.dradetra.caruser.utils;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface HttpService {

    //    *****************************--------OBD---------***************************************
    //报警数据
    @GET("GetDateServices.asmx/GetDate")
    Observable<ResponseBody> obd_GetBaoJing(@QueryMap Map<String, Object> data);

    //故障数据
    @GET("GetDateServices.asmx/GetDate")
    Observable<ResponseBody> obd_GetGuZhang(@QueryMap Map<String, Object> data);

    //轨迹数据
    @GET("GetDateServices.asmx/GetDate")
    Observable<ResponseBody> obd_GetGuiJi(@QueryMap Map<String, Object> data);

    //定位数据
    @GET("GetDateServices.asmx/GetDate")
    Observable<ResponseBody> obd_GetPositionDate(@QueryMap Map<String, Object> data);

    //实况数据
    @GET("GetDateServices.asmx/GetDate")
    Observable<ResponseBody> obd_GetShiKuangDate(@QueryMap Map<String, Object> data);

    //行程数据
    @GET("GetDateServices.asmx/GetDate")
    Observable<ResponseBody> obd_GetXingCheng(@QueryMap Map<String, Object> data);

    //登录系统
    @GET("GetDateServices.asmx/loginSystem")
    Observable<ResponseBody> obd_LoginSystem(@QueryMap Map<String, Object> data);

    //注册
    @POST("UserRegister")
    Observable<ResponseBody> qtyc_UserRegister(@Body Map<String, Object> data);

    /**
     * Takes a String-to-String map, whereas qtyc_UserRegister above takes Map<String, Object>.
     * Among the body maps, only registration's may therefore carry non-String values, and how
     * those are written depends on the converter. Like every path in this interface,
     * UserVerificationCode has no leading slash, so Retrofit appends it to the base URL's path
     * instead of replacing that path.
     */
    @POST("UserVerificationCode")
    Observable<ResponseBody> qtyc_UserVerificationCode(@Body Map<String, String> data);

    //获取短信验证码
    @POST("UserAcquirePhoneCode")
    Observable<ResponseBody> qtyc_UserAcquirePhoneCode(@Body Map<String, String> data);

    //登录-密码
    @POST("UserPasswordLogin")
    Observable<ResponseBody> qtyc_UserPasswordLogin(@Body Map<String, String> data);

    //登录-验证码
    @POST("UserCodeLogin")
    Observable<ResponseBody> qtyc_UserCodeLogin(@Body Map<String, String> data);

    //登录-微信登录
    @POST("UserWechatLogin")
    Observable<ResponseBody> qtyc_UserWechatLogin(@Body Map<String, String> data);

    //登录-微信登录绑定手机号
    @POST("WechatLoginBindPhone")
    Observable<ResponseBody> qtyc_WechatLoginBindPhone(@Body Map<String, String> data);

    //设置-修改密码
    @POST("UserModPassword")
    Observable<ResponseBody> qtyc_UserModPassword(@Body Map<String, String> data);

    //设置-修改手机号
    @POST("UserModPhone")
    Observable<ResponseBody> qtyc_UserModPhone(@Body Map<String, String> data);

    //设置-忘记密码
    @POST("UserForgetPassword")
    Observable<ResponseBody> qtyc_UserForgetPassword(@Body Map<String, String> data);

    //设置-用户反馈/投诉
    @POST("AddUserNick")
    Observable<ResponseBody> qtyc_AddUserNick(@Body Map<String, String> data);

    //设置-Android版本
    @POST("AndroidVersion")
    Observable<ResponseBody> qtyc_AndroidVersion(@Body Map<String, String> data);

    //  常用车辆          增加车辆
    @POST("AddUserCar")
    Observable<ResponseBody> qtyc_AddUserCar(@Body Map<String, String> data);

    //删除指定车辆
    @POST("DeleteUserCar")
    Observable<ResponseBody> qtyc_DeleteUserCar(@Body Map<String, String> data);

    //  常用车辆
    @POST("QryUserCarList")
    Observable<ResponseBody> qtyc_QryUserCarList(@Body Map<String, String> data);

    //查询车辆信息
    @POST("QryUserCarInfo")
    Observable<ResponseBody> qtyc_QryUserCarInfo(@Body Map<String, String> data);

    //修改车辆
    @POST("ModUserCarInfo")
    Observable<ResponseBody> qtyc_ModUserCarInfo(@Body Map<String, String> data);

    //修改默认状态
    @POST("ModDefaultStatus")
    Observable<ResponseBody> qtyc_ModDefaultStatus(@Body Map<String, String> data);

    //车辆视讯
    //查询车系-取三级
    @POST("QryJsCarListOne")
    Observable<ResponseBody> qtyc_QryJsCarListOne(@Body Map<String, String> data);

    //查询车型-取三级
    @POST("QryJsCarListTwo")
    Observable<ResponseBody> qtyc_QryJsCarListTwo(@Body Map<String, String> data);

    //查询车-取三级
    @POST("QryJsCarListThree")
    Observable<ResponseBody> qtyc_QryJsCarListThree(@Body Map<String, String> data);

    //查询车系
    @POST("GetCarSeries")
    Observable<ResponseBody> qtyc_GetCarSeries(@Body Map<String, String> data);

    //根据车系查询车辆列表
    @POST("GetCarListBySeries")
    Observable<ResponseBody> qtyc_GetCarListBySeries(@Body Map<String, String> data);

    //根据id查询车辆
    @POST("GetCarById")
    Observable<ResponseBody> qtyc_GetCarById(@Body Map<String, String> data);

    //保养查询
    @POST("QryUpkeepList")
    Observable<ResponseBody> qtyc_QryUpkeepList(@Body Map<String, String> data);

    //  用户定位上传
    @POST("UserLocationUpdate")
    Observable<ResponseBody> qtyc_UserLocationUpdate(@Body Map<String, String> data);

    //  获取创建群组的用户定位-------1号接口
    @POST("UserLocationRead")
    Observable<ResponseBody> qtyc_UserLocationRead(@Body Map<String, String> data);

    //  获取创建群组的用户定位------2号接口
    @POST("UserLocationNotOnline")
    Observable<ResponseBody> qtyc_UserLocationNotOnline(@Body Map<String, String> data);

    //  查询群组
    @POST("MyTeamList")
    Observable<ResponseBody> qtyc_MyTeamList(@Body Map<String, String> data);

    //集合查询群组的成员
    @POST("UserListFromTeam")
    Observable<ResponseBody> qtyc_UserListFromTeam(@Body Map<String, String> data);

    //返回集合单个成员定位信息
    @POST("UserLastActive")
    Observable<ResponseBody> qtyc_UserLastActive(@Body Map<String, String> data);

    //查询创建的群信息  获取群聊历史记录表
    @POST("TeamChatRecord")
    Observable<ResponseBody> qtyc_TeamChatRecord(@Body Map<String, String> data);

    //创建群
    @POST("CreateTeam")
    Observable<ResponseBody> qtyc_CreateTeam(@Body Map<String, String> data);

    //删除群组
    @POST("DeleteTeam")
    Observable<ResponseBody> qtyc_DeleteTeam(@Body Map<String, String> data);

    //加入群
    @POST("JoinTeam")
    Observable<ResponseBody> qtyc_JoinTeam(@Body Map<String, String> data);

    //用户离开群聊
    @POST("LogOutTeam")
    Observable<ResponseBody> qtyc_LogOutTeam(@Body Map<String, String> data);
    //    *****************************--------4S App--------***************************************

    //4S店列表
    @POST("FoursStoreList")
    Observable<ResponseBody> qtyc_FoursStoreList(@Body Map<String, String> data);

    //4S店详情
    @POST("FoursStoreInfo")
    Observable<ResponseBody> qtyc_FoursStoreInfo(@Body Map<String, String> data);

    //查询区域
    @POST("QryArea")
    Observable<ResponseBody> qtyc_QryArea(@Body Map<String, String> data);

    //查询区域列表
    @POST("QryAreaList")
    Observable<ResponseBody> qtyc_QryAreaList(@Body Map<String, String> data);

    //查询区域商家列表
    @POST("QryAreaShopList")
    Observable<ResponseBody> qtyc_QryAreaShopList(@Body Map<String, String> data);

    //车主app与商家服务
    //汽车保养明细项
    @POST("QryBusinessItemList")
    Observable<ResponseBody> qtyc_QryBusinessItemList(@Body Map<String, String> data);

    //商家信息（商家首页）
    @POST("QryShopMs")
    Observable<ResponseBody>  qtyc_QryShopMs(@Body Map<String, String> data);

    //商家评论列表
    @POST("QryBusinessCommentList")
    Observable<ResponseBody> qtyc_QryBusinessCommentList(@Body Map<String, String> data);

    //商家消息（消息列表）
    @POST("QryPushList")
    Observable<ResponseBody>  qtyc_QryPushList(@Body Map<String, String> data);

    //售后服务列表
    @POST("SelectAfterserviceList")
    Observable<ResponseBody>  qtyc_SelectAfterserviceList(@Body Map<String, String> data);

    //活动中心
    @POST("SelectActivityList")
    Observable<ResponseBody> qtyc_SelectActivityList(@Body Map<String, String> data);

    //商家名片(商家)
    @POST("QryBusinessCardListBs")
    Observable<ResponseBody> qtyc_QryBusinessCardListBs(@Body Map<String, String> data);

    //查询业务项目配件列表
    @POST("QryBusinessItemPartsList")
    Observable<ResponseBody> qtyc_QryBusinessItemPartsList(@Body Map<String, String> data);

    //车辆估值
    @POST("CarValuation")
    Observable<ResponseBody> qtyc_CarValuation(@Body Map<String, String> data);

    //车辆违章
    //查询违章查询
    @POST("QryViolationList")
    Observable<ResponseBody> qtyc_QryViolationList(@Body Map<String, String> data);

    //核销信息汇总
    @POST("CashTicketListBw")
    Observable<ResponseBody> qtyc_CashTicketListBw(@Body Map<String, String> data);

    //提交工单
    @POST("ReserveWorkOrder")
    Observable<ResponseBody> qtyc_ReserveWorkOrder(@Body Map<String, String> data);

    //未完成工单
    @POST("UnfinishedWorkOrderList")
    Observable<ResponseBody> qtyc_UnfinishedWorkOrderList(@Body Map<String, String> data);

    //等待评价工单
    @POST("WaitEvaluateWorkOrderList")
    Observable<ResponseBody> qtyc_WaitEvaluateWorkOrderList(@Body Map<String, String> data);

    //全部工单
    @POST("QryAllWorkOrderList")
    Observable<ResponseBody> qtyc_QryAllWorkOrderList(@Body Map<String, String> data);

    //查看工单
    @POST("QryWorkOrder")
    Observable<ResponseBody> qtyc_QryWorkOrder(@Body Map<String, String> data);

    //取消工单
    @POST("CancelWorkOrder")
    Observable<ResponseBody> qtyc_CancelWorkOrder(@Body Map<String, String> data);

    //    *****************************--------支付宝 wxPay  发起订单---------***************************************
    @POST("carOwner/scenicorder/wxPayCreateOrder")
    Observable<ResponseBody> qtyc_wxPayCreateOrder(@Body Map<String, String> data);

    /**
     * Shares the carOwner/scenicorder prefix and the body type with qtyc_wxPayCreateOrder just
     * above. The server can tell the two apart only by path, so choosing between them means
     * choosing the method; any other difference lies in the map the caller builds. The pair
     * qtyc_orderWxPay and qtyc_orderAliPay further down splits the same way under different paths.
     */
    @POST("carOwner/scenicorder/aliPayCreateOrder")
    Observable<ResponseBody> qtyc_aliPayCreateOrder(@Body Map<String, String> data);


    //展厅
    @POST("carOwner/showhall/all")
    Observable<ResponseBody> qtyc_showhall(@Body Map<String, String> data);

    //查询景区列表
    @POST("carOwner/scenic/list")
    Observable<ResponseBody> qtyc_carOwner_scenic_list(@Body Map<String, String> data);

    //景区详情
    @POST("carOwner/scenic/scenicInfo")
    Observable<ResponseBody> qtyc_carOwner_scenic_scenicInfo(@Body Map<String, String> data);

    //查询景区分区列表
    @POST("carOwner/scenicspot/list")
    Observable<ResponseBody> qtyc_carOwner_scenicspot_list(@Body Map<String, String> data);

    //景区分区详情
    @POST("carOwner/scenic/scenicDetailInfo")
    Observable<ResponseBody> qtyc_carOwner_scenic_scenicDetailInfo(@Body Map<String, String> data);

    //查询景区分区评论列表
    @POST("carOwner/sceniccomment/list")
    Observable<ResponseBody> qtyc_carOwner_sceniccomment_list(@Body Map<String, String> data);

    //提交景区分区评论
    @POST("carOwner/sceniccomment/save")
    Observable<ResponseBody> qtyc_carOwner_sceniccomment_save(@Body Map<String, String> data);

    //首页
    @POST("carOwner/home/info")
    Observable<ResponseBody> qtyc_home_info(@Body Map<String, String> data);

    //查询车系
    @POST("carOwner/car/bySeriesId")
    Observable<ResponseBody> qtyc_bySeriesId(@Body Map<String, String> data);

    //查询车款
    @POST("carOwner/car/list")
    Observable<ResponseBody> qtyc_car_list(@Body Map<String, String> data);

    //根据车型id查询车辆
    @POST("carOwner/car/info")
    Observable<ResponseBody> qtyc_carInfo(@Body Map<String, String> data);

    //新增收藏
    @POST("carOwner/usercollection/save")
    Observable<ResponseBody> qtyc_usercollection(@Body Map<String, String> data);





    /********票务订单***********/

    /**
     * 商品点击次数
     */
    @POST("carOwner/home/goodsClick")
    Observable<ResponseBody> qtyc_goodsClick(@Body Map<String, String> data);

    /**
     * 门票购买信息
     */
    @POST("carOwner/scenicticketdetail/buyTicketinfo")
    Observable<ResponseBody> qtyc_buyTicketinfo(@Body Map<String, String> data);

    /**
     * 票务订单-微信支付
     */
    @POST("carOwner/scenicorder/orderWxPay")
    Observable<ResponseBody> qtyc_orderWxPay(@Body Map<String, String> data);

    /**
     * 票务订单-支付宝支付
     */
    @POST("carOwner/scenicorder/orderAliPay")
    Observable<ResponseBody> qtyc_orderAliPay(@Body Map<String, String> data);

    //删除门票联系人 usercontacts/deleteById
    @POST("carOwner/usercontacts/deleteById")
    Observable<ResponseBody> qtyc_usercontacts_deleteById(@Body Map<String, String> data);

    //保存常用联系人
    @POST("carOwner/usercontacts/save")
    Observable<ResponseBody> qtyc_carOwner_usercontacts_save(@Body Map<String, String> data);

    //修改常用联系人
    @POST("carOwner/usercontacts/update")
    Observable<ResponseBody> qtyc_carOwner_usercontacts_update(@Body Map<String, String> data);

    /**
     * 门票订单列表
     */
    @POST("carOwner/scenicorder/list")
    Observable<ResponseBody> qtyc_carOwner_scenicorder_list(@Body Map<String, String> data);

    /**
     * 申请退款
     */
    @POST("carOwner/scenicorder/applyRefund")
    Observable<ResponseBody> qtyc_applyRefund(@Body Map<String, String> data);

    /**
     * 取消订单
     */
    @POST("carOwner/scenicorder/cancel")
    Observable<ResponseBody> qtyc_cancel(@Body Map<String, String> data);

    /**
     * 删除订单
     */
    @POST("carOwner/scenicorder/del")
    Observable<ResponseBody> qtyc_del(@Body Map<String, String> data);

    /**
     * 订单详情
     */
    @POST("carOwner/scenicorder/detail")
    Observable<ResponseBody> qtyc_carOwner_scenicorder_detail(@Body Map<String, String> data);

    /**
     * 票务相关信息列表
     */
    @POST("carOwner/scenicticketdetail/ticketAboutInfoList")
    Observable<ResponseBody> qtyc_ticketAboutInfoList(@Body Map<String, String> data);

    /**
     * 收藏景区列表
     */
    @POST("carOwner/usercollection/list")
    Observable<ResponseBody> qtyc_carOwner_usercollection_list(@Body Map<String, String> data);


    /**
     * 新增设备
     */
    @POST("AddEquipment")
    Observable<ResponseBody> qtyc_AddEquipment(@Body Map<String, String> data);

    /**
     * 删除设备
     */
    @POST("DeleteEquipment")
    Observable<ResponseBody> qtyc_DeleteEquipment(@Body Map<String, String> data);

    /**
     * 获取设备列表
     */
    @POST("GetEquipmentList")
    Observable<ResponseBody> qtyc_GetEquipmentList(@Body Map<String, String> data);

    /**
     * 修改设备
     */
    @POST("ModEquipment")
    Observable<ResponseBody> qtyc_ModEquipment(@Body Map<String, String> data);

    /**
     * 卡券-我的卡包列表
     */
    @POST("MyCardList")
    Observable<ResponseBody> qtyc_MyCardList(@Body Map<String, String> data);

    /**
     * 卡券-我的卡包--卡券详情-取消暂留
     */
    @POST("CancelCard")
    Observable<ResponseBody> qtyc_CancelCard(@Body Map<String, String> data);

    /**
     * 卡券-我的卡包--卡券详情-暂留
     */
    @POST("ReserveCard")
    Observable<ResponseBody> qtyc_ReserveCard(@Body Map<String, String> data);

    /**
     * 卡券-我的卡包--卡券详情-查看维修单列表
     */
    @POST("MyCardWorkOrderList")
    Observable<ResponseBody> qtyc_MyCardWorkOrderList(@Body Map<String, String> data);




    //**********************************************************发现 --start   ***************************

    //查询阿里云OSS token
    @POST("ailiyunOssToken")
    Observable<ResponseBody> qtyc_ailiyunOssToken(@Body Map<String, String> data);

    //七牛上传token
    @POST("qiniuToken")
    Observable<ResponseBody> qtyc_qiniuToken(@Body Map<String, String> data);

    // 新增用户视频
    @POST("AddUserVideo")
    Observable<ResponseBody> qtyc_AddUserVideo(@Body Map<String, String> data);

    //删除我的视频
    @POST("deleteMyVideo")
    Observable<ResponseBody> qtyc_deleteMyVideo(@Body Map<String, String> data);

    //我关注的用户视频列表
    @POST("selectFocusList")
    Observable<ResponseBody> qtyc_selectFocusList(@Body Map<String, String> data);

    //查询视频列表
    @POST("QryVideoList")
    Observable<ResponseBody> qtyc_QryVideoList(@Body Map<String, String> data);

    //新增视频点赞
    @POST("AddLike")
    Observable<ResponseBody> qtyc_AddLike(@Body Map<String, String> data);

    //新增视频关注
    @POST("AddFocus")
    Observable<ResponseBody> qtyc_AddFocus(@Body Map<String, String> data);

    //取消视频收藏
    @POST("CancelCollect")
    Observable<ResponseBody> qtyc_CancelCollect(@Body Map<String, String> data);

    //新增视频收藏
    @POST("AddCollect")
    Observable<ResponseBody> qtyc_AddCollect(@Body Map<String, String> data);

    //新增评论
    @POST("AddComment")
    Observable<ResponseBody> qtyc_AddComment(@Body Map<String, String> data);

    //新增评论回复
    @POST("AddCommentReply")
    Observable<ResponseBody> qtyc_AddCommentReply(@Body Map<String, String> data);

    //查询评论回复
    @POST("QryCommentReply")
    Observable<ResponseBody> qtyc_QryCommentReply(@Body Map<String, String> data);

    //查询评论列表
    @POST("QryCommentList")
    Observable<ResponseBody> qtyc_QryCommentList(@Body Map<String, String> data);

    //查询收藏列表
    @POST("QryCollectList")
    Observable<ResponseBody> qtyc_QryCollectList(@Body Map<String, String> data);

    //新增视频评论
    @POST("AddVideoComment")
    Observable<ResponseBody> qtyc_AddVideoComment(@Body Map<String, String> data);

    //我的视频列表
    @POST("MyVideoList")
    Observable<ResponseBody> qtyc_MyVideoList(@Body Map<String, String> data);

    //我的收藏列表
    @POST("MyFavorite")
    Observable<ResponseBody> qtyc_MyFavorite(@Body Map<String, String> data);

    //我点赞的视频列表
    @POST("MyLikeVideo")
    Observable<ResponseBody> qtyc_MyLikeVideo(@Body Map<String, String> data);

    //**********************************************************发现 --end   ***************************

}
