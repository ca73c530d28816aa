/*
 * Wraps each remote call in one static method that takes a raw Map of parameters and a
 * DisposableObserver for the raw ResponseBody, and every method follows the same three steps.
 * First it writes a label and a Gson JSON rendering of its input to LogUtils.print_e. Next it asks
 * an HttpMethods accessor for its service and calls the service method of the same name with the
 * map, which yields an Observable. Last it hands that Observable and the caller's observer to
 * toSubscribe on the same accessor. The first seven methods use getInstance_obd and all the rest
 * use getInstance_qtyc; six of them log only the map's key set. The class keeps no state of its
 * own and never reads the ResponseBody.
 */
package com.dradetra.caruser.utils;

import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;

import java.util.Map;

import okhttp3.ResponseBody;

/**
 * Description：接口功能
 */
public class NetApi {


    /**
     * obd登录 obd_LoginSystem
     *
     * @param map
     * @param subscriber
     */
    public static void obd_LoginSystem(Map map, DisposableObserver<ResponseBody> subscriber) {
        // The JSON string is built eagerly, as Java evaluates arguments before the call, so the
        // Gson work happens whether or not LogUtils prints it; for a map with "a"→1 and "b"→"x" it
        // is {"a":1,"b":"x"}.
        LogUtils.print_e("obd登录 obd_LoginSystem 入参", new Gson().toJson(map));
        // The same map object passed in is what the service method receives; nothing here copies,
        // validates or adds to it, so any required keys must already be present.
        Observable<ResponseBody> observable = HttpMethods.getInstance_obd().getHttpService().obd_LoginSystem(map);
        // getInstance_obd is called again rather than kept from the previous line; both steps of
        // an obd wrapper go through this accessor, and a new obd wrapper should keep the pairing.
        HttpMethods.getInstance_obd().toSubscribe(observable, subscriber);
    }


    /**
     * 获取最新位置 obd_GetPositionDate
     *
     * @param map
     * @param subscriber
     */
    public static void obd_GetPositionDate(Map map, DisposableObserver<ResponseBody> subscriber) {
        // Gson renders a null map as the text null without throwing, so logging does not stop a
        // null argument from reaching the service call below.
        LogUtils.print_e("获取最新位置 obd_GetPositionDate 入参", new Gson().toJson(map));
        // If building the Observable throws, toSubscribe is never reached and the caller's
        // observer gets no callback at all, not even onError.
        Observable<ResponseBody> observable = HttpMethods.getInstance_obd().getHttpService().obd_GetPositionDate(map);
        // The observer passed in is the only channel for the result; this method returns void and
        // gives no handle of its own to cancel the call.
        HttpMethods.getInstance_obd().toSubscribe(observable, subscriber);
    }

    /**
     * 获取最新车况数据 obd_GetShiKuangDate
     *
     * @param map
     * @param subscriber
     */
    public static void obd_GetShiKuangDate(Map map, DisposableObserver<ResponseBody> subscriber) {
        // With Gson's default settings, entries whose value is null are dropped from the logged
        // JSON, so {"id":null,"t":2} logs as {"t":2} while the map itself still holds both keys.
        LogUtils.print_e("获取最新车况数据 obd_GetShiKuangDate 入参", new Gson().toJson(map));
        // Only the service method name changes between wrappers; the parameter map and the
        // ResponseBody type are the same for every obd call.
        Observable<ResponseBody> observable = HttpMethods.getInstance_obd().getHttpService().obd_GetShiKuangDate(map);
        // A DisposableObserver in RxJava 2 accepts a single subscription, so callers need a fresh
        // observer for each call instead of reusing one.
        HttpMethods.getInstance_obd().toSubscribe(observable, subscriber);
    }


    /**
     * 获取故障码数据 obd_GetGuZhang
     *
     * @param map
     * @param subscriber
     */
    public static void obd_GetGuZhang(Map map, DisposableObserver<ResponseBody> subscriber) {
        // The label text, including the method name, is what shows up in the log, which makes it
        // the string to search for when tracing this call.
        LogUtils.print_e("获取故障码数据 obd_GetGuZhang 入参", new Gson().toJson(map));
        // The raw Map type lets any key and value types compile here, so mismatched parameter
        // types only surface at run time.
        Observable<ResponseBody> observable = HttpMethods.getInstance_obd().getHttpService().obd_GetGuZhang(map);
        HttpMethods.getInstance_obd().toSubscribe(observable, subscriber);
    }


    /**
     * 获取行程 obd_GetXingCheng
     *
     * @param map
     * @param subscriber
     */
    public static void obd_GetXingCheng(Map map, DisposableObserver<ResponseBody> subscriber) {
        // Key order in the logged JSON follows the map's own iteration order, so a HashMap may log
        // keys in a different order than they were put.
        LogUtils.print_e("获取行程 obd_GetXingCheng 入参", new Gson().toJson(map));
        // The Observable is built on the obd accessor's service, keeping this call on the same
        // HttpMethods instance as the login wrapper above.
        Observable<ResponseBody> observable = HttpMethods.getInstance_obd().getHttpService().obd_GetXingCheng(map);
        HttpMethods.getInstance_obd().toSubscribe(observable, subscriber);
    }

    /**
     * 获取轨迹 obd_GetGuiJi
     *
     * @param map
     * @param subscriber
     */
    public static void obd_GetGuiJi(Map map, DisposableObserver<ResponseBody> subscriber) {
        // An empty map logs as {} and is still passed on to the service unchanged.
        LogUtils.print_e("获取轨迹 obd_GetGuiJi 入参", new Gson().toJson(map));
        // This call mirrors the other obd wrappers step for step; only the service method differs.
        Observable<ResponseBody> observable = HttpMethods.getInstance_obd().getHttpService().obd_GetGuiJi(map);
        HttpMethods.getInstance_obd().toSubscribe(observable, subscriber);
    }


    /**
     * 获取报警 obd_GetBaoJing
     *
     * @param map
     * @param subscriber
     */
    public static void obd_GetBaoJing(Map map, DisposableObserver<ResponseBody> subscriber) {
        // Any exception thrown while building the log string stops the method before the service
        // is called.
        LogUtils.print_e("获取报警 obd_GetBaoJing 入参", new Gson().toJson(map));
        Observable<ResponseBody> observable = HttpMethods.getInstance_obd().getHttpService().obd_GetBaoJing(map);
        // This is the last wrapper on the obd accessor; every method below switches to
        // getInstance_qtyc for both steps.
        HttpMethods.getInstance_obd().toSubscribe(observable, subscriber);
    }


    /**
     * 用户获取验证码 qtyc_UserAcquirePhoneCode
     *
     * @param map
     * @param subscriber
     */
    public static void qtyc_UserAcquirePhoneCode(Map map, DisposableObserver<ResponseBody> subscriber) {
        // From here on both the service and toSubscribe come from getInstance_qtyc; the logging
        // step is unchanged.
        LogUtils.print_e("用户获取验证码 qtyc_UserAcquirePhoneCode 入参", new Gson().toJson(map));
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_UserAcquirePhoneCode(map);
        // Results and errors reach the caller only through the observer given here; disposing that
        // observer is how a caller stops listening.
        HttpMethods.getInstance_qtyc().toSubscribe(observable, subscriber);
    }


    /**
     * 用户验证验证码 qtyc_UserVerificationCode
     *
     * @param map
     * @param subscriber
     */
    public static void qtyc_UserVerificationCode(Map map, DisposableObserver<ResponseBody> subscriber) {
        // The whole map, values included, is rendered into the log line here.
        LogUtils.print_e("用户验证验证码 qtyc_UserVerificationCode 入参", new Gson().toJson(map));
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_UserVerificationCode(map);
        // The accessor is fetched a second time for the subscription step, as in every wrapper.
        HttpMethods.getInstance_qtyc().toSubscribe(observable, subscriber);
    }


    /**
     * 用户注册 qtyc_UserRegister
     *
     * @param map
     * @param subscriber
     */
    public static void qtyc_UserRegister(Map map, DisposableObserver<ResponseBody> subscriber) {
        // Only the key set is rendered, so a map with "account" and "pwd" logs ["account","pwd"]
        // and no values; calling keySet on a null map throws NullPointerException before any
        // request.
        LogUtils.print_e("用户注册 qtyc_UserRegister 入参", new Gson().toJson(map.keySet()));
        // The full map, values included, still goes to the service; only the log line is limited
        // to keys.
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_UserRegister(map);
        // Since the keys-only log shows no values, debugging a rejected request means checking the
        // values in the caller or in the response.
        HttpMethods.getInstance_qtyc().toSubscribe(observable, subscriber);
    }


    /**
     * 忘记密码 qtyc_UserForgetPassword
     *
     * @param map
     * @param subscriber
     */
    public static void qtyc_UserForgetPassword(Map map, DisposableObserver<ResponseBody> subscriber) {
        // Logs keys only, so an empty map logs [] and keys whose value is null still appear,
        // unlike the whole-map rendering used elsewhere where null-valued entries vanish.
        LogUtils.print_e("忘记密码 qtyc_UserForgetPassword 入参", new Gson().toJson(map.keySet()));
        // The map reaches the service unchanged; the key-set view taken for logging is not
        // modified.
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_UserForgetPassword(map);
        HttpMethods.getInstance_qtyc().toSubscribe(observable, subscriber);
    }


    /**
     * 用户密码登录 qtyc_UserPasswordLogin
     *
     * @param map
     * @param subscriber
     */
    public static void qtyc_UserPasswordLogin(Map map, DisposableObserver<ResponseBody> subscriber) {
        // Only the keys of the map are written to the log as JSON before the request, never the
        // values.
        LogUtils.print_e("用户密码登录 qtyc_UserPasswordLogin 入参", new Gson().toJson(map.keySet()));
        // A null map fails at keySet above, so this line is only reached with a non-null map,
        // unlike the whole-map wrappers.
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_UserPasswordLogin(map);
        // Same subscription step as the other qtyc wrappers; the observer's callbacks carry the
        // raw ResponseBody.
        HttpMethods.getInstance_qtyc().toSubscribe(observable, subscriber);
    }

    /**
     * 用户验证码登录 qtyc_UserCodeLogin
     *
     * @param map
     * @param subscriber
     */
    public static void qtyc_UserCodeLogin(Map map, DisposableObserver<ResponseBody> subscriber) {
        // This login wrapper renders the whole map, not just its keys, unlike the password login
        // above.
        LogUtils.print_e("用户验证码登录 qtyc_UserCodeLogin 入参", new Gson().toJson(map));
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_UserCodeLogin(map);
        // The subscription step is unchanged from the other login wrappers.
        HttpMethods.getInstance_qtyc().toSubscribe(observable, subscriber);
    }


    /**
     * 修改密码 qtyc_UserModPassword
     *
     * @param map
     * @param subscriber
     */
    public static void qtyc_UserModPassword(Map map, DisposableObserver<ResponseBody> subscriber) {
        // Keys-only logging again: a map with three keys logs a three-element JSON array of their
        // names.
        LogUtils.print_e("修改密码 qtyc_UserModPassword 入参", new Gson().toJson(map.keySet()));
        // The service receives the complete map even though the log line above holds only its
        // keys.
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_UserModPassword(map);
        HttpMethods.getInstance_qtyc().toSubscribe(observable, subscriber);
    }


    /**
     * 修改手机号 qtyc_UserModPhone
     *
     * @param map
     * @param subscriber
     */
    public static void qtyc_UserModPhone(Map map, DisposableObserver<ResponseBody> subscriber) {
        // Keys-only logging as in the other account wrappers; a null map throws here rather than
        // reaching the service.
        LogUtils.print_e("修改手机号 qtyc_UserModPhone 入参", new Gson().toJson(map.keySet()));
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_UserModPhone(map);
        // The observer is handed over unchanged after the Observable is built.
        HttpMethods.getInstance_qtyc().toSubscribe(observable, subscriber);
    }


    /**
     * 爱车档案列表 qtyc_QryUserCarList
     *
     * @param map
     * @param subscriber
     */
    public static void qtyc_QryUserCarList(Map map, DisposableObserver<ResponseBody> subscriber) {
        // Whole-map logging resumes here and holds for every later wrapper except the
        // phone-binding one.
        LogUtils.print_e("爱车档案列表 qtyc_QryUserCarList 入参", new Gson().toJson(map));
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_QryUserCarList(map);
        // No result is stored in this class; whatever the list holds is read by the observer from
        // the ResponseBody.
        HttpMethods.getInstance_qtyc().toSubscribe(observable, subscriber);
    }


    /**
     * 车辆一级列表 qtyc_QryJsCarListOne
     *
     * @param map
     * @param subscriber
     */
    public static void qtyc_QryJsCarListOne(Map map, DisposableObserver<ResponseBody> subscriber) {
        // The JSON text includes value types as Gson sees them: an Integer 3 logs as 3, the String
        // "3" logs as "3".
        LogUtils.print_e("车辆一级列表 qtyc_QryJsCarListOne 入参", new Gson().toJson(map));
        // The three list wrappers that follow differ only in the service method they call.
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_QryJsCarListOne(map);
        HttpMethods.getInstance_qtyc().toSubscribe(observable, subscriber);
    }


    /**
     * 车辆二级列表 qtyc_QryJsCarListTwo
     *
     * @param map
     * @param subscriber
     */
    public static void qtyc_QryJsCarListTwo(Map map, DisposableObserver<ResponseBody> subscriber) {
        // Same logging step as the first-level list; the label's method name tells the two apart
        // in the log.
        LogUtils.print_e("车辆二级列表 qtyc_QryJsCarListTwo 入参", new Gson().toJson(map));
        // Nothing here carries a value from the previous list call into this one; any parent
        // identifier must already be in the map.
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_QryJsCarListTwo(map);
        HttpMethods.getInstance_qtyc().toSubscribe(observable, subscriber);
    }


    /**
     * 车辆三级列表 qtyc_QryJsCarListThree
     *
     * @param map
     * @param subscriber
     */
    public static void qtyc_QryJsCarListThree(Map map, DisposableObserver<ResponseBody> subscriber) {
        // Each level's call is independent; this wrapper sends whatever map the caller built.
        LogUtils.print_e("车辆三级列表 qtyc_QryJsCarListThree 入参", new Gson().toJson(map));
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_QryJsCarListThree(map);
        // The result reaches the caller only through the observer.
        HttpMethods.getInstance_qtyc().toSubscribe(observable, subscriber);
    }


    /**
     * 添加爱车档案 qtyc_AddUserCar
     *
     * @param map
     * @param subscriber
     */
    public static void qtyc_AddUserCar(Map map, DisposableObserver<ResponseBody> subscriber) {
        // The map is logged in full before the request is built, so the log shows exactly what was
        // passed in.
        LogUtils.print_e("添加爱车档案 qtyc_AddUserCar 入参", new Gson().toJson(map));
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_AddUserCar(map);
        // This method returns before any response arrives, since it only sets up the subscription;
        // whether the call itself runs off the calling thread depends on toSubscribe.
        HttpMethods.getInstance_qtyc().toSubscribe(observable, subscriber);
    }


    /**
     * 门店列表 qtyc_QryAreaShopList
     *
     * @param map
     * @param subscriber
     */
    public static void qtyc_QryAreaShopList(Map map, DisposableObserver<ResponseBody> subscriber) {
        // A map of Double values logs them as decimals, so 1.0 appears as 1.0 in the JSON.
        LogUtils.print_e("门店列表 qtyc_QryAreaShopList 入参", new Gson().toJson(map));
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_QryAreaShopList(map);
        // Same subscription step as every qtyc wrapper.
        HttpMethods.getInstance_qtyc().toSubscribe(observable, subscriber);
    }


    /**
     * 查看市下面的区县 qtyc_QryAreaList
     *
     * @param map
     * @param subscriber
     */
    public static void qtyc_QryAreaList(Map map, DisposableObserver<ResponseBody> subscriber) {
        // The label here is searchable by the method name qtyc_QryAreaList.
        LogUtils.print_e("查看市下面的区县 qtyc_QryAreaList 入参", new Gson().toJson(map));
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_QryAreaList(map);
        // The observer is subscribed through the qtyc accessor, matching the accessor used for the
        // service one line above.
        HttpMethods.getInstance_qtyc().toSubscribe(observable, subscriber);
    }


    /**
     * 门店详情 qtyc_QryShopMs
     *
     * @param map
     * @param subscriber
     */
    public static void qtyc_QryShopMs(Map map, DisposableObserver<ResponseBody> subscriber) {
        // Logging happens once per call; calling the wrapper twice writes two log lines and starts
        // two subscriptions.
        LogUtils.print_e("门店详情 qtyc_QryShopMs 入参", new Gson().toJson(map));
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_QryShopMs(map);
        // The caller's observer receives this call's result.
        HttpMethods.getInstance_qtyc().toSubscribe(observable, subscriber);
    }


    /**
     * 收藏商家 qtyc_AddCollect
     *
     * @param map
     * @param subscriber
     */
    public static void qtyc_AddCollect(Map map, DisposableObserver<ResponseBody> subscriber) {
        // The same map passed to the add call could be passed to the cancel call below; neither
        // wrapper changes it.
        LogUtils.print_e("收藏商家 qtyc_AddCollect 入参", new Gson().toJson(map));
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_AddCollect(map);
        // A second call for the same item is sent again; this wrapper does no duplicate checking.
        HttpMethods.getInstance_qtyc().toSubscribe(observable, subscriber);
    }


    /**
     * 取消收藏商家 qtyc_CancelCollect
     *
     * @param map
     * @param subscriber
     */
    public static void qtyc_CancelCollect(Map map, DisposableObserver<ResponseBody> subscriber) {
        // Mirrors the add wrapper above; only the label and the service method differ.
        LogUtils.print_e("取消收藏商家 qtyc_CancelCollect 入参", new Gson().toJson(map));
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_CancelCollect(map);
        // Same subscription step as the add wrapper.
        HttpMethods.getInstance_qtyc().toSubscribe(observable, subscriber);
    }


    /**
     * 查看商家服务列表 qtyc_QryBusinessItemList
     *
     * @param map
     * @param subscriber
     */
    public static void qtyc_QryBusinessItemList(Map map, DisposableObserver<ResponseBody> subscriber) {
        // Logged in full; the map is not filtered before the request.
        LogUtils.print_e("查看商家服务列表 qtyc_QryBusinessItemList 入参", new Gson().toJson(map));
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_QryBusinessItemList(map);
        // The raw ResponseBody is passed along untouched.
        HttpMethods.getInstance_qtyc().toSubscribe(observable, subscriber);
    }


    /**
     * 店铺 套餐卡列表 qtyc_QryBusinessCardListBs
     *
     * @param map
     * @param subscriber
     */
    public static void qtyc_QryBusinessCardListBs(Map map, DisposableObserver<ResponseBody> subscriber) {
        // The log label drops the space that appears in the Javadoc text, so search the log for
        // the label as written here.
        LogUtils.print_e("店铺套餐卡列表 qtyc_QryBusinessCardListBs 入参", new Gson().toJson(map));
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_QryBusinessCardListBs(map);
        // Same subscription step as the other shop wrappers.
        HttpMethods.getInstance_qtyc().toSubscribe(observable, subscriber);
    }


    /**
     * 店铺评论列表 qtyc_QryBusinessCommentList
     *
     * @param map
     * @param subscriber
     */
    public static void qtyc_QryBusinessCommentList(Map map, DisposableObserver<ResponseBody> subscriber) {
        // Whole-map logging, as for the other shop lists.
        LogUtils.print_e("店铺评论列表 qtyc_QryBusinessCommentList 入参", new Gson().toJson(map));
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_QryBusinessCommentList(map);
        // Paging or filtering parameters, if any, travel only inside the map.
        HttpMethods.getInstance_qtyc().toSubscribe(observable, subscriber);
    }


    /**
     * 查看商家服务配件列表 qtyc_QryBusinessItemPartsList
     *
     * @param map
     * @param subscriber
     */
    public static void qtyc_QryBusinessItemPartsList(Map map, DisposableObserver<ResponseBody> subscriber) {
        // Every entry of the map is rendered, apart from those with null values.
        LogUtils.print_e("查看商家服务配件列表 qtyc_QryBusinessItemPartsList 入参", new Gson().toJson(map));
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_QryBusinessItemPartsList(map);
        // The observer is subscribed through the qtyc accessor.
        HttpMethods.getInstance_qtyc().toSubscribe(observable, subscriber);
    }


    /**
     * 预约订单 qtyc_ReserveWorkOrder
     *
     * @param map
     * @param subscriber
     */
    public static void qtyc_ReserveWorkOrder(Map map, DisposableObserver<ResponseBody> subscriber) {
        // The full request map is logged before the order call is built.
        LogUtils.print_e("预约订单 qtyc_ReserveWorkOrder 入参", new Gson().toJson(map));
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_ReserveWorkOrder(map);
        // Each call starts its own subscription; nothing here prevents two reservations from being
        // sent if the caller calls twice.
        HttpMethods.getInstance_qtyc().toSubscribe(observable, subscriber);
    }


    /**
     * 预约套餐卡 qtyc_ReserveCard
     * @param map
     * @param subscriber
     */
    public static void qtyc_ReserveCard(Map map, DisposableObserver<ResponseBody> subscriber) {
        // Logged the same way as the work-order reservation above, but under its own label.
        LogUtils.print_e("预约套餐卡 qtyc_ReserveCard 入参", new Gson().toJson(map));
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_ReserveCard(map);
        // Same subscription step.
        HttpMethods.getInstance_qtyc().toSubscribe(observable, subscriber);
    }


    /**
     * 未完成工单列表 qtyc_UnfinishedWorkOrderList
     * @param map
     * @param subscriber
     */
    public static void qtyc_UnfinishedWorkOrderList(Map map, DisposableObserver<ResponseBody> subscriber) {
        // The three work-order list wrappers below share this exact shape and differ only in label
        // and service method.
        LogUtils.print_e("未完成工单列表 qtyc_UnfinishedWorkOrderList 入参", new Gson().toJson(map));
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_UnfinishedWorkOrderList(map);
        // Results arrive only through the observer.
        HttpMethods.getInstance_qtyc().toSubscribe(observable, subscriber);
    }


    /**
     * 待评价工单列表 qtyc_WaitEvaluateWorkOrderList
     * @param map
     * @param subscriber
     */
    public static void qtyc_WaitEvaluateWorkOrderList(Map map, DisposableObserver<ResponseBody> subscriber) {
        // Whole-map logging with its own label.
        LogUtils.print_e("待评价工单列表 qtyc_WaitEvaluateWorkOrderList 入参", new Gson().toJson(map));
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_WaitEvaluateWorkOrderList(map);
        // Same subscription step as the other list wrappers.
        HttpMethods.getInstance_qtyc().toSubscribe(observable, subscriber);
    }


    /**
     * 全部工单列表 qtyc_QryAllWorkOrderList
     * @param map
     * @param subscriber
     */
    public static void qtyc_QryAllWorkOrderList(Map map, DisposableObserver<ResponseBody> subscriber) {
        // The label distinguishes this list from the unfinished and pending ones in the log.
        LogUtils.print_e("全部工单列表 qtyc_QryAllWorkOrderList 入参", new Gson().toJson(map));
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_QryAllWorkOrderList(map);
        // Same subscription step.
        HttpMethods.getInstance_qtyc().toSubscribe(observable, subscriber);
    }


    /**
     * 工单详情 qtyc_QryWorkOrder
     * @param map
     * @param subscriber
     */
    public static void qtyc_QryWorkOrder(Map map, DisposableObserver<ResponseBody> subscriber) {
        // The map is logged in full and passed unchanged to the detail call.
        LogUtils.print_e("工单详情 qtyc_QryWorkOrder 入参", new Gson().toJson(map));
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_QryWorkOrder(map);
        // The observer gets the raw detail response.
        HttpMethods.getInstance_qtyc().toSubscribe(observable, subscriber);
    }


    /**
     * 添加评论 qtyc_AddComment
     * @param map
     * @param subscriber
     */
    public static void qtyc_AddComment(Map map, DisposableObserver<ResponseBody> subscriber) {
        // This Javadoc text matches the one on qtyc_AddVideoComment; the log label carries the
        // method name, which is what separates the two calls in the log.
        LogUtils.print_e("添加评论 qtyc_AddComment 入参", new Gson().toJson(map));
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_AddComment(map);
        // Same subscription step.
        HttpMethods.getInstance_qtyc().toSubscribe(observable, subscriber);
    }


    /**
     * 取消预约 qtyc_CancelWorkOrder
     * @param map
     * @param subscriber
     */
    public static void qtyc_CancelWorkOrder(Map map, DisposableObserver<ResponseBody> subscriber) {
        // Whole-map logging before the cancel call is built.
        LogUtils.print_e("取消预约 qtyc_CancelWorkOrder 入参", new Gson().toJson(map));
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_CancelWorkOrder(map);
        // The caller learns the outcome only from the observer's callbacks.
        HttpMethods.getInstance_qtyc().toSubscribe(observable, subscriber);
    }


    /**
     * 我的套餐卡列表 qtyc_MyCardList
     * @param map
     * @param subscriber
     */
    public static void qtyc_MyCardList(Map map, DisposableObserver<ResponseBody> subscriber) {
        // Logged in full like the other card wrappers.
        LogUtils.print_e("我的套餐卡列表 qtyc_MyCardList 入参", new Gson().toJson(map));
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_MyCardList(map);
        // Same subscription step.
        HttpMethods.getInstance_qtyc().toSubscribe(observable, subscriber);
    }


    /**
     * 套餐卡取消预约 qtyc_CancelCard
     * @param map
     * @param subscriber
     */
    public static void qtyc_CancelCard(Map map, DisposableObserver<ResponseBody> subscriber) {
        // Cancelling a card uses its own service method, separate from qtyc_CancelWorkOrder.
        LogUtils.print_e("套餐卡取消预约 qtyc_CancelCard 入参", new Gson().toJson(map));
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_CancelCard(map);
        // Same subscription step.
        HttpMethods.getInstance_qtyc().toSubscribe(observable, subscriber);
    }


    /**
     * 查询使用套餐卡的工单列表 qtyc_MyCardWorkOrderList
     * @param map
     * @param subscriber
     */
    public static void qtyc_MyCardWorkOrderList(Map map, DisposableObserver<ResponseBody> subscriber) {
        // Whole-map logging with a label naming the method.
        LogUtils.print_e("查询使用套餐卡的工单列表 qtyc_MyCardWorkOrderList 入参", new Gson().toJson(map));
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_MyCardWorkOrderList(map);
        // Same subscription step.
        HttpMethods.getInstance_qtyc().toSubscribe(observable, subscriber);
    }


    /**
     * 收藏列表 qtyc_QryCollectList
     * @param map
     * @param subscriber
     */
    public static void qtyc_QryCollectList(Map map, DisposableObserver<ResponseBody> subscriber) {
        // The log line shows exactly the map the caller passed.
        LogUtils.print_e("收藏列表 qtyc_QryCollectList 入参", new Gson().toJson(map));
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_QryCollectList(map);
        // Same subscription step.
        HttpMethods.getInstance_qtyc().toSubscribe(observable, subscriber);
    }


    /**
     * 查看违章 qtyc_QryViolationList
     * @param map
     * @param subscriber
     */
    public static void qtyc_QryViolationList(Map map, DisposableObserver<ResponseBody> subscriber) {
        // Whole-map logging; an empty map logs as {} and is still sent.
        LogUtils.print_e("查看违章 qtyc_QryViolationList 入参", new Gson().toJson(map));
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_QryViolationList(map);
        // Same subscription step.
        HttpMethods.getInstance_qtyc().toSubscribe(observable, subscriber);
    }


    /**
     * 保养记录 qtyc_QryUpkeepList
     * @param map
     * @param subscriber
     */
    public static void qtyc_QryUpkeepList(Map map, DisposableObserver<ResponseBody> subscriber) {
        // Logged in full before the request is built.
        LogUtils.print_e("保养记录 qtyc_QryUpkeepList 入参", new Gson().toJson(map));
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_QryUpkeepList(map);
        // Same subscription step.
        HttpMethods.getInstance_qtyc().toSubscribe(observable, subscriber);
    }


    /**
     * 添加小视频 qtyc_AddUserVideo
     * @param map
     * @param subscriber
     */
    public static void qtyc_AddUserVideo(Map map, DisposableObserver<ResponseBody> subscriber) {
        // Only the map is logged and sent; this wrapper carries no file or stream, so any upload
        // must happen elsewhere.
        LogUtils.print_e("添加小视频 qtyc_AddUserVideo 入参", new Gson().toJson(map));
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_AddUserVideo(map);
        // Same subscription step.
        HttpMethods.getInstance_qtyc().toSubscribe(observable, subscriber);
    }


    /**
     * 查看小视频列表 qtyc_QryVideoList
     * @param map
     * @param subscriber
     */
    public static void qtyc_QryVideoList(Map map, DisposableObserver<ResponseBody> subscriber) {
        // Whole-map logging with its own label.
        LogUtils.print_e("查看小视频列表 qtyc_QryVideoList 入参", new Gson().toJson(map));
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_QryVideoList(map);
        // Same subscription step.
        HttpMethods.getInstance_qtyc().toSubscribe(observable, subscriber);
    }


    /**
     * 视频点赞 qtyc_AddLike
     * @param map
     * @param subscriber
     */
    public static void qtyc_AddLike(Map map, DisposableObserver<ResponseBody> subscriber) {
        // Each call logs and sends again; repeated calls are not merged here.
        LogUtils.print_e("视频点赞 qtyc_AddLike 入参", new Gson().toJson(map));
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_AddLike(map);
        // Same subscription step.
        HttpMethods.getInstance_qtyc().toSubscribe(observable, subscriber);
    }


    /**
     * 我的视频列表 qtyc_MyVideoList
     * @param map
     * @param subscriber
     */
    public static void qtyc_MyVideoList(Map map, DisposableObserver<ResponseBody> subscriber) {
        // Whole-map logging, as with the public video list.
        LogUtils.print_e("我的视频列表 qtyc_MyVideoList 入参", new Gson().toJson(map));
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_MyVideoList(map);
        // Same subscription step.
        HttpMethods.getInstance_qtyc().toSubscribe(observable, subscriber);
    }


    /**
     * 添加OBD设备 qtyc_AddEquipment
     * @param map
     * @param subscriber
     */
    public static void qtyc_AddEquipment(Map map, DisposableObserver<ResponseBody> subscriber) {
        // This device wrapper runs on the qtyc accessor, not getInstance_obd, even though the
        // device data calls above use the obd accessor.
        LogUtils.print_e("添加OBD设备 qtyc_AddEquipment 入参", new Gson().toJson(map));
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_AddEquipment(map);
        // Same subscription step on the qtyc accessor.
        HttpMethods.getInstance_qtyc().toSubscribe(observable, subscriber);
    }


    /**
     * 获取obd设备列表 qtyc_GetEquipmentList
     * @param map
     * @param subscriber
     */
    public static void qtyc_GetEquipmentList(Map map, DisposableObserver<ResponseBody> subscriber) {
        // Logged in full; goes through the qtyc accessor like the other device management
        // wrappers.
        LogUtils.print_e("获取obd设备列表 qtyc_GetEquipmentList 入参", new Gson().toJson(map));
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_GetEquipmentList(map);
        // Same subscription step.
        HttpMethods.getInstance_qtyc().toSubscribe(observable, subscriber);
    }


    /**
     * 修改OBD默认状态 qtyc_ModDefaultStatus
     * @param map
     * @param subscriber
     */
    public static void qtyc_ModDefaultStatus(Map map, DisposableObserver<ResponseBody> subscriber) {
        // Whole-map logging before the call is built.
        LogUtils.print_e("修改OBD默认状态 qtyc_ModDefaultStatus 入参", new Gson().toJson(map));
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_ModDefaultStatus(map);
        // Same subscription step.
        HttpMethods.getInstance_qtyc().toSubscribe(observable, subscriber);
    }


    /**
     * 创建队伍 qtyc_CreateTeam
     * @param map
     * @param subscriber
     */
    public static void qtyc_CreateTeam(Map map, DisposableObserver<ResponseBody> subscriber) {
        // The map is logged and sent unchanged.
        LogUtils.print_e("创建队伍 qtyc_CreateTeam 入参", new Gson().toJson(map));
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_CreateTeam(map);
        // Same subscription step.
        HttpMethods.getInstance_qtyc().toSubscribe(observable, subscriber);
    }


    /**
     * 加入队伍 qtyc_JoinTeam
     * @param map
     * @param subscriber
     */
    public static void qtyc_JoinTeam(Map map, DisposableObserver<ResponseBody> subscriber) {
        // Whole-map logging with its own label.
        LogUtils.print_e("加入队伍 qtyc_JoinTeam 入参", new Gson().toJson(map));
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_JoinTeam(map);
        // Same subscription step.
        HttpMethods.getInstance_qtyc().toSubscribe(observable, subscriber);
    }


    /**
     * 我的队伍 qtyc_MyTeamList
     * @param map
     * @param subscriber
     */
    public static void qtyc_MyTeamList(Map map, DisposableObserver<ResponseBody> subscriber) {
        // Logged in full before the request is built.
        LogUtils.print_e("我的队伍 qtyc_MyTeamList 入参", new Gson().toJson(map));
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_MyTeamList(map);
        // Same subscription step.
        HttpMethods.getInstance_qtyc().toSubscribe(observable, subscriber);
    }


    /**
     * 队伍成员 qtyc_UserListFromTeam
     * @param map
     * @param subscriber
     */
    public static void qtyc_UserListFromTeam(Map map, DisposableObserver<ResponseBody> subscriber) {
        // Whole-map logging; the label names the method for searching.
        LogUtils.print_e("队伍成员 qtyc_UserListFromTeam 入参", new Gson().toJson(map));
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_UserListFromTeam(map);
        // Same subscription step.
        HttpMethods.getInstance_qtyc().toSubscribe(observable, subscriber);
    }


    /**
     * 解散队伍 qtyc_DeleteTeam
     * @param map
     * @param subscriber
     */
    public static void qtyc_DeleteTeam(Map map, DisposableObserver<ResponseBody> subscriber) {
        // Logged in full before the call.
        LogUtils.print_e("解散队伍 qtyc_DeleteTeam 入参", new Gson().toJson(map));
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_DeleteTeam(map);
        // Same subscription step.
        HttpMethods.getInstance_qtyc().toSubscribe(observable, subscriber);
    }


    /**
     * 添加评论 qtyc_AddVideoComment
     * @param map
     * @param subscriber
     */
    public static void qtyc_AddVideoComment(Map map, DisposableObserver<ResponseBody> subscriber) {
        // The label repeats the one on qtyc_AddComment apart from the method name, so search the
        // log by method name.
        LogUtils.print_e("添加评论 qtyc_AddVideoComment 入参", new Gson().toJson(map));
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_AddVideoComment(map);
        // Same subscription step.
        HttpMethods.getInstance_qtyc().toSubscribe(observable, subscriber);
    }


    /**
     * 查看视频评论 qtyc_QryCommentList
     * @param map
     * @param subscriber
     */
    public static void qtyc_QryCommentList(Map map, DisposableObserver<ResponseBody> subscriber) {
        // Whole-map logging for the comment list.
        LogUtils.print_e("查看视频评论 qtyc_QryCommentList 入参", new Gson().toJson(map));
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_QryCommentList(map);
        // Same subscription step.
        HttpMethods.getInstance_qtyc().toSubscribe(observable, subscriber);
    }


    /**
     * 添加评论回复 qtyc_AddCommentReply
     * @param map
     * @param subscriber
     */
    public static void qtyc_AddCommentReply(Map map, DisposableObserver<ResponseBody> subscriber) {
        // Logged in full before the reply call is built.
        LogUtils.print_e("添加评论回复 qtyc_AddCommentReply 入参", new Gson().toJson(map));
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_AddCommentReply(map);
        // Same subscription step.
        HttpMethods.getInstance_qtyc().toSubscribe(observable, subscriber);
    }


    /**
     * 查看评论回复 qtyc_QryCommentReply
     * @param map
     * @param subscriber
     */
    public static void qtyc_QryCommentReply(Map map, DisposableObserver<ResponseBody> subscriber) {
        // Whole-map logging with its own label.
        LogUtils.print_e("查看评论回复 qtyc_QryCommentReply 入参", new Gson().toJson(map));
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_QryCommentReply(map);
        // Same subscription step.
        HttpMethods.getInstance_qtyc().toSubscribe(observable, subscriber);
    }


    /**
     * 队伍聊天记录 qtyc_TeamChatRecord
     * @param map
     * @param subscriber
     */
    public static void qtyc_TeamChatRecord(Map map, DisposableObserver<ResponseBody> subscriber) {
        // Logged in full before the request.
        LogUtils.print_e("队伍聊天记录 qtyc_TeamChatRecord 入参", new Gson().toJson(map));
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_TeamChatRecord(map);
        // Same subscription step.
        HttpMethods.getInstance_qtyc().toSubscribe(observable, subscriber);
    }


    /**
     * 添加头像与昵称 qtyc_AddUserNick
     * @param map
     * @param subscriber
     */
    public static void qtyc_AddUserNick(Map map, DisposableObserver<ResponseBody> subscriber) {
        // The log label omits a character from the Javadoc text, so search by the label as written
        // here.
        LogUtils.print_e("添加头像昵称 qtyc_AddUserNick 入参", new Gson().toJson(map));
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_AddUserNick(map);
        // Same subscription step.
        HttpMethods.getInstance_qtyc().toSubscribe(observable, subscriber);
    }


    /**
     * 我的收藏数量统计 qtyc_MyFavorite
     * @param map
     * @param subscriber
     */
    public static void qtyc_MyFavorite(Map map, DisposableObserver<ResponseBody> subscriber) {
        // Whole-map logging before the count call is built.
        LogUtils.print_e("我的收藏数量统计 qtyc_MyFavorite 入参", new Gson().toJson(map));
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_MyFavorite(map);
        // Same subscription step.
        HttpMethods.getInstance_qtyc().toSubscribe(observable, subscriber);
    }


    /**
     * 城市列表 qtyc_QryArea
     * @param map
     * @param subscriber
     */
    public static void qtyc_QryArea(Map map, DisposableObserver<ResponseBody> subscriber) {
        // Logged in full; an empty map logs as {}.
        LogUtils.print_e("城市列表 qtyc_QryArea 入参", new Gson().toJson(map));
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_QryArea(map);
        // Same subscription step.
        HttpMethods.getInstance_qtyc().toSubscribe(observable, subscriber);
    }


    /**
     * 添加/取消车辆估值 qtyc_CarValuation
     * @param map
     * @param subscriber
     */
    public static void qtyc_CarValuation(Map map, DisposableObserver<ResponseBody> subscriber) {
        // One service method covers both adding and cancelling here, so whatever tells them apart
        // must be inside the map.
        LogUtils.print_e("添加/取消车辆估值 qtyc_CarValuation 入参", new Gson().toJson(map));
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_CarValuation(map);
        // Same subscription step.
        HttpMethods.getInstance_qtyc().toSubscribe(observable, subscriber);
    }


    /**
     * 推送消息列表 qtyc_QryPushList
     * @param map
     * @param subscriber
     */
    public static void qtyc_QryPushList(Map map, DisposableObserver<ResponseBody> subscriber) {
        // Whole-map logging with its own label.
        LogUtils.print_e("推送消息列表 qtyc_QryPushList 入参", new Gson().toJson(map));
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_QryPushList(map);
        // Same subscription step.
        HttpMethods.getInstance_qtyc().toSubscribe(observable, subscriber);
    }


    /**
     * 查看车辆信息 qtyc_QryUserCarInfo
     * @param map
     * @param subscriber
     */
    public static void qtyc_QryUserCarInfo(Map map, DisposableObserver<ResponseBody> subscriber) {
        // Logged in full before the detail call.
        LogUtils.print_e("查看车辆信息 qtyc_QryUserCarInfo 入参", new Gson().toJson(map));
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_QryUserCarInfo(map);
        // Same subscription step.
        HttpMethods.getInstance_qtyc().toSubscribe(observable, subscriber);
    }


    /**
     * 更改车辆信息 qtyc_ModUserCarInfo
     * @param map
     * @param subscriber
     */
    public static void qtyc_ModUserCarInfo(Map map, DisposableObserver<ResponseBody> subscriber) {
        // The map passed for the update is logged and sent as is; nothing merges it with earlier
        // car data.
        LogUtils.print_e("更改车辆信息 qtyc_ModUserCarInfo 入参", new Gson().toJson(map));
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_ModUserCarInfo(map);
        // Same subscription step.
        HttpMethods.getInstance_qtyc().toSubscribe(observable, subscriber);
    }


    /**
     * 删除车辆 qtyc_DeleteUserCar
     * @param map
     * @param subscriber
     */
    public static void qtyc_DeleteUserCar(Map map, DisposableObserver<ResponseBody> subscriber) {
        // Whole-map logging before the delete call is built.
        LogUtils.print_e("删除车辆 qtyc_DeleteUserCar 入参", new Gson().toJson(map));
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_DeleteUserCar(map);
        // Same subscription step.
        HttpMethods.getInstance_qtyc().toSubscribe(observable, subscriber);
    }


    /**
     * 删除OBD设备 qtyc_DeleteEquipment
     * @param map
     * @param subscriber
     */
    public static void qtyc_DeleteEquipment(Map map, DisposableObserver<ResponseBody> subscriber) {
        // This device delete also uses the qtyc accessor.
        LogUtils.print_e("删除OBD设备 qtyc_DeleteEquipment 入参", new Gson().toJson(map));
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_DeleteEquipment(map);
        // Same subscription step.
        HttpMethods.getInstance_qtyc().toSubscribe(observable, subscriber);
    }


    /**
     * 修改obd设备信息 qtyc_ModEquipment
     * @param map
     * @param subscriber
     */
    public static void qtyc_ModEquipment(Map map, DisposableObserver<ResponseBody> subscriber) {
        // Logged in full before the update call.
        LogUtils.print_e("修改obd设备信息 qtyc_ModEquipment 入参", new Gson().toJson(map));
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_ModEquipment(map);
        // Same subscription step.
        HttpMethods.getInstance_qtyc().toSubscribe(observable, subscriber);
    }


    /**
     * 我的点赞列表 qtyc_MyLikeVideo
     * @param map
     * @param subscriber
     */
    public static void qtyc_MyLikeVideo(Map map, DisposableObserver<ResponseBody> subscriber) {
        // Whole-map logging with its own label.
        LogUtils.print_e("我的点赞列表 qtyc_MyLikeVideo 入参", new Gson().toJson(map));
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_MyLikeVideo(map);
        // Same subscription step.
        HttpMethods.getInstance_qtyc().toSubscribe(observable, subscriber);
    }


    /**
     * 退出队伍 qtyc_LogOutTeam
     * @param map
     * @param subscriber
     */
    public static void qtyc_LogOutTeam(Map map, DisposableObserver<ResponseBody> subscriber) {
        // Logged in full before the request.
        LogUtils.print_e("退出队伍 qtyc_LogOutTeam 入参", new Gson().toJson(map));
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_LogOutTeam(map);
        // Same subscription step.
        HttpMethods.getInstance_qtyc().toSubscribe(observable, subscriber);
    }


    /**
     * 安卓版本升级 qtyc_AndroidVersion
     * @param map
     * @param subscriber
     */
    public static void qtyc_AndroidVersion(Map map, DisposableObserver<ResponseBody> subscriber) {
        // Whole-map logging; any version data the caller includes is in the map.
        LogUtils.print_e("安卓版本升级 qtyc_AndroidVersion 入参", new Gson().toJson(map));
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_AndroidVersion(map);
        // The observer reads whatever the response holds; this method does no comparison of its
        // own.
        HttpMethods.getInstance_qtyc().toSubscribe(observable, subscriber);
    }


    /**
     * 代金券、优惠券列表(我的抵用券列表) qtyc_CashTicketListBw
     * @param map
     * @param subscriber
     */
    public static void qtyc_CashTicketListBw(Map map, DisposableObserver<ResponseBody> subscriber) {
        // The log label is shorter than the Javadoc text, so search the log by the label as
        // written here.
        LogUtils.print_e("我的抵用券列表 qtyc_CashTicketListBw 入参", new Gson().toJson(map));
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_CashTicketListBw(map);
        // Same subscription step.
        HttpMethods.getInstance_qtyc().toSubscribe(observable, subscriber);
    }


    /**
     * 删除视频 qtyc_deleteMyVideo
     * @param map
     * @param subscriber
     */
    public static void qtyc_deleteMyVideo(Map map, DisposableObserver<ResponseBody> subscriber) {
        // Whole-map logging before the delete call.
        LogUtils.print_e("删除视频 qtyc_deleteMyVideo 入参", new Gson().toJson(map));
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_deleteMyVideo(map);
        // Same subscription step.
        HttpMethods.getInstance_qtyc().toSubscribe(observable, subscriber);
    }


    /**
     * 每1秒钟更新用户实时位置 qtyc_UserLocationUpdate
     * @param map
     * @param subscriber
     */
    public static void qtyc_UserLocationUpdate(Map map, DisposableObserver<ResponseBody> subscriber) {
        // Nothing here schedules repeats; a caller polling once a second writes one log line and
        // starts one subscription per second.
        LogUtils.print_e("每1秒钟更新用户实时位置 qtyc_UserLocationUpdate 入参", new Gson().toJson(map));
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_UserLocationUpdate(map);
        // Each poll hands over its own observer, and a DisposableObserver cannot be reused across
        // polls.
        HttpMethods.getInstance_qtyc().toSubscribe(observable, subscriber);
    }


    /**
     * 每1秒钟读取队伍中所有用户的位置 qtyc_UserLocationRead
     * @param map
     * @param subscriber
     */
    public static void qtyc_UserLocationRead(Map map, DisposableObserver<ResponseBody> subscriber) {
        // Same polling note as the update wrapper above: one log line and one subscription per
        // call.
        LogUtils.print_e("每1秒钟读取队伍中所有用户的位置 qtyc_UserLocationRead 入参", new Gson().toJson(map));
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_UserLocationRead(map);
        // Same subscription step.
        HttpMethods.getInstance_qtyc().toSubscribe(observable, subscriber);
    }


    /**
     * 离开队伍地图页面更新状态下线 qtyc_UserLocationNotOnline
     * @param map
     * @param subscriber
     */
    public static void qtyc_UserLocationNotOnline(Map map, DisposableObserver<ResponseBody> subscriber) {
        // Whole-map logging before the status call is built.
        LogUtils.print_e("离开队伍地图页面更新状态下线 qtyc_UserLocationNotOnline 入参", new Gson().toJson(map));
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_UserLocationNotOnline(map);
        // Same subscription step.
        HttpMethods.getInstance_qtyc().toSubscribe(observable, subscriber);
    }


    /**
     * 微信登录回调 qtyc_UserWechatLogin
     * @param map
     * @param subscriber
     */
    public static void qtyc_UserWechatLogin(Map map, DisposableObserver<ResponseBody> subscriber) {
        // Logged in full, unlike the keys-only phone binding wrapper below.
        LogUtils.print_e("微信登录回调 qtyc_UserWechatLogin 入参", new Gson().toJson(map));
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_UserWechatLogin(map);
        // Same subscription step.
        HttpMethods.getInstance_qtyc().toSubscribe(observable, subscriber);
    }


    /**
     * 微信登录用户绑定手机号 qtyc_WechatLoginBindPhone
     * @param map
     * @param subscriber
     */
    public static void qtyc_WechatLoginBindPhone(Map map, DisposableObserver<ResponseBody> subscriber) {
        // The last keys-only wrapper; a null map throws at keySet before the service is reached.
        LogUtils.print_e("微信登录用户绑定手机号 qtyc_WechatLoginBindPhone 入参", new Gson().toJson(map.keySet()));
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_WechatLoginBindPhone(map);
        // The service still receives the whole map, values included.
        HttpMethods.getInstance_qtyc().toSubscribe(observable, subscriber);
    }


    /**
     * 首页4s店俱乐部列表 qtyc_FoursStoreList
     * @param map
     * @param subscriber
     */
    public static void qtyc_FoursStoreList(Map map, DisposableObserver<ResponseBody> subscriber) {
        // Whole-map logging resumes for every wrapper from here to the end of the class.
        LogUtils.print_e("首页4s店俱乐部列表 qtyc_FoursStoreList 入参", new Gson().toJson(map));
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_FoursStoreList(map);
        // Same subscription step.
        HttpMethods.getInstance_qtyc().toSubscribe(observable, subscriber);
    }


    /**
     * 4s店俱乐部详情 qtyc_FoursStoreInfo
     * @param map
     * @param subscriber
     */
    public static void qtyc_FoursStoreInfo(Map map, DisposableObserver<ResponseBody> subscriber) {
        // Logged in full before the detail call.
        LogUtils.print_e("4s店俱乐部详情 qtyc_FoursStoreInfo 入参", new Gson().toJson(map));
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_FoursStoreInfo(map);
        // Same subscription step.
        HttpMethods.getInstance_qtyc().toSubscribe(observable, subscriber);
    }


    /**
     * 点击关注4S店铺 qtyc_AddFocus
     * @param map
     * @param subscriber
     */
    public static void qtyc_AddFocus(Map map, DisposableObserver<ResponseBody> subscriber) {
        // Each call logs and sends again; nothing here tracks whether the store is already
        // followed.
        LogUtils.print_e("点击关注4S店铺 qtyc_AddFocus 入参", new Gson().toJson(map));
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_AddFocus(map);
        // Same subscription step.
        HttpMethods.getInstance_qtyc().toSubscribe(observable, subscriber);
    }


    /**
     * 新车选购返回车系 qtyc_GetCarSeries
     * @param map
     * @param subscriber
     */
    public static void qtyc_GetCarSeries(Map map, DisposableObserver<ResponseBody> subscriber) {
        // Whole-map logging with its own label.
        LogUtils.print_e("新车选购返回车系 qtyc_GetCarSeries 入参", new Gson().toJson(map));
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_GetCarSeries(map);
        // Same subscription step.
        HttpMethods.getInstance_qtyc().toSubscribe(observable, subscriber);
    }


    /**
     * 根据车系查询车辆列表 qtyc_GetCarListBySeries
     * @param map
     * @param subscriber
     */
    public static void qtyc_GetCarListBySeries(Map map, DisposableObserver<ResponseBody> subscriber) {
        // The series identifier, if needed, must be inside the map; nothing here adds it.
        LogUtils.print_e("根据车系查询车辆列表 qtyc_GetCarListBySeries 入参", new Gson().toJson(map));
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_GetCarListBySeries(map);
        // Same subscription step.
        HttpMethods.getInstance_qtyc().toSubscribe(observable, subscriber);
    }


    /**
     * 根据id查询car详情 qtyc_GetCarById
     * @param map
     * @param subscriber
     */
    public static void qtyc_GetCarById(Map map, DisposableObserver<ResponseBody> subscriber) {
        // Logged in full before the detail call.
        LogUtils.print_e("根据id查询car详情 qtyc_GetCarById 入参", new Gson().toJson(map));
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_GetCarById(map);
        // Same subscription step.
        HttpMethods.getInstance_qtyc().toSubscribe(observable, subscriber);
    }


    /**
     * 查询活动策划列表 qtyc_SelectActivityList
     * @param map
     * @param subscriber
     */
    public static void qtyc_SelectActivityList(Map map, DisposableObserver<ResponseBody> subscriber) {
        // Whole-map logging with its own label.
        LogUtils.print_e("查询活动策划列表 qtyc_SelectActivityList 入参", new Gson().toJson(map));
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_SelectActivityList(map);
        // Same subscription step.
        HttpMethods.getInstance_qtyc().toSubscribe(observable, subscriber);
    }


    /**
     * 查看我关注的4S店 qtyc_selectFocusList
     * @param map
     * @param subscriber
     */
    public static void qtyc_selectFocusList(Map map, DisposableObserver<ResponseBody> subscriber) {
        // The method name starts with a lowercase s, unlike qtyc_SelectActivityList, and the log
        // label shows it that way.
        LogUtils.print_e("查看我关注的4S店 qtyc_selectFocusList 入参", new Gson().toJson(map));
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_selectFocusList(map);
        // Same subscription step.
        HttpMethods.getInstance_qtyc().toSubscribe(observable, subscriber);
    }


    /**
     * 维修保养项目列表 qtyc_SelectAfterserviceList
     * @param map
     * @param subscriber
     */
    public static void qtyc_SelectAfterserviceList(Map map, DisposableObserver<ResponseBody> subscriber) {
        // Whole-map logging before the list call.
        LogUtils.print_e("维修保养项目列表 qtyc_SelectAfterserviceList 入参", new Gson().toJson(map));
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_SelectAfterserviceList(map);
        // Same subscription step.
        HttpMethods.getInstance_qtyc().toSubscribe(observable, subscriber);
    }


    /**
     * 记录用户最后一次活跃时间 qtyc_UserLastActive
     * @param map
     * @param subscriber
     */
    public static void qtyc_UserLastActive(Map map, DisposableObserver<ResponseBody> subscriber) {
        // Each call logs one line, so a caller reporting activity often adds a log line each time.
        LogUtils.print_e("记录用户最后一次活跃时间 qtyc_UserLastActive 入参", new Gson().toJson(map));
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_UserLastActive(map);
        // Same subscription step.
        HttpMethods.getInstance_qtyc().toSubscribe(observable, subscriber);
    }


    /**
     * 查询景区列表 qtyc_carOwner_scenic_list
     * @param map
     * @param subscriber
     */
    public static void qtyc_carOwner_scenic_list(Map map, DisposableObserver<ResponseBody> subscriber) {
        // The scenic wrappers below share this shape; only label and service method differ.
        LogUtils.print_e("查询景区列表 qtyc_carOwner_scenic_list 入参", new Gson().toJson(map));
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_carOwner_scenic_list(map);
        // Same subscription step.
        HttpMethods.getInstance_qtyc().toSubscribe(observable, subscriber);
    }


    /**
     * 我的收藏景区列表 qtyc_carOwner_usercollection_list
     * @param map
     * @param subscriber
     */
    public static void qtyc_carOwner_usercollection_list(Map map, DisposableObserver<ResponseBody> subscriber) {
        // Whole-map logging with its own label.
        LogUtils.print_e("我的收藏景区列表 qtyc_carOwner_usercollection_list 入参", new Gson().toJson(map));
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_carOwner_usercollection_list(map);
        // Same subscription step.
        HttpMethods.getInstance_qtyc().toSubscribe(observable, subscriber);
    }


    /**
     * 景区介绍 qtyc_carOwner_scenic_scenicInfo
     * @param map
     * @param subscriber
     */
    public static void qtyc_carOwner_scenic_scenicInfo(Map map, DisposableObserver<ResponseBody> subscriber) {
        // Logged in full before the info call.
        LogUtils.print_e("景区介绍 qtyc_carOwner_scenic_scenicInfo 入参", new Gson().toJson(map));
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_carOwner_scenic_scenicInfo(map);
        // Same subscription step.
        HttpMethods.getInstance_qtyc().toSubscribe(observable, subscriber);
    }


    /**
     * 景区景点列表,景区详情-售票景点列表 qtyc_carOwner_scenicspot_list
     * @param map
     * @param subscriber
     */
    public static void qtyc_carOwner_scenicspot_list(Map map, DisposableObserver<ResponseBody> subscriber) {
        // The log label keeps only the first half of the Javadoc text.
        LogUtils.print_e("景区景点列表 qtyc_carOwner_scenicspot_list 入参", new Gson().toJson(map));
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_carOwner_scenicspot_list(map);
        // Same subscription step.
        HttpMethods.getInstance_qtyc().toSubscribe(observable, subscriber);
    }


    /**
     * 景区评论列表 qtyc_carOwner_sceniccomment_list
     * @param map
     * @param subscriber
     */
    public static void qtyc_carOwner_sceniccomment_list(Map map, DisposableObserver<ResponseBody> subscriber) {
        // Whole-map logging for the comment list.
        LogUtils.print_e("景区评论列表 qtyc_carOwner_sceniccomment_list 入参", new Gson().toJson(map));
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_carOwner_sceniccomment_list(map);
        // Same subscription step.
        HttpMethods.getInstance_qtyc().toSubscribe(observable, subscriber);
    }


    /**
     * 写评论 qtyc_carOwner_sceniccomment_save
     * @param map
     * @param subscriber
     */
    public static void qtyc_carOwner_sceniccomment_save(Map map, DisposableObserver<ResponseBody> subscriber) {
        // The comment content is logged in full along with the other map entries.
        LogUtils.print_e("写评论 qtyc_carOwner_sceniccomment_save 入参", new Gson().toJson(map));
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_carOwner_sceniccomment_save(map);
        // Same subscription step.
        HttpMethods.getInstance_qtyc().toSubscribe(observable, subscriber);
    }


    /**
     * 保存用户常用联系人 qtyc_carOwner_usercontacts_save
     * @param map
     * @param subscriber
     */
    public static void qtyc_carOwner_usercontacts_save(Map map, DisposableObserver<ResponseBody> subscriber) {
        // Whole-map logging; the saved fields are all in the map.
        LogUtils.print_e("保存用户常用联系人 qtyc_carOwner_usercontacts_save 入参", new Gson().toJson(map));
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_carOwner_usercontacts_save(map);
        // Same subscription step.
        HttpMethods.getInstance_qtyc().toSubscribe(observable, subscriber);
    }


    /**
     * 修改常用联系人 qtyc_carOwner_usercontacts_update
     * @param map
     * @param subscriber
     */
    public static void qtyc_carOwner_usercontacts_update(Map map, DisposableObserver<ResponseBody> subscriber) {
        // Logged in full before the update call.
        LogUtils.print_e("修改常用联系人 qtyc_carOwner_usercontacts_update 入参", new Gson().toJson(map));
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_carOwner_usercontacts_update(map);
        // Same subscription step.
        HttpMethods.getInstance_qtyc().toSubscribe(observable, subscriber);
    }


    /**
     * 查询订单 qtyc_carOwner_scenicorder_list
     * @param map
     * @param subscriber
     */
    public static void qtyc_carOwner_scenicorder_list(Map map, DisposableObserver<ResponseBody> subscriber) {
        // Whole-map logging with its own label.
        LogUtils.print_e("查询订单 qtyc_carOwner_scenicorder_list 入参", new Gson().toJson(map));
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_carOwner_scenicorder_list(map);
        // Same subscription step.
        HttpMethods.getInstance_qtyc().toSubscribe(observable, subscriber);
    }


    /**
     * 订单详情 qtyc_carOwner_scenicorder_detail
     * @param map
     * @param subscriber
     */
    public static void qtyc_carOwner_scenicorder_detail(Map map, DisposableObserver<ResponseBody> subscriber) {
        // Logged in full before the detail call.
        LogUtils.print_e("订单详情 qtyc_carOwner_scenicorder_detail 入参", new Gson().toJson(map));
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_carOwner_scenicorder_detail(map);
        // Same subscription step.
        HttpMethods.getInstance_qtyc().toSubscribe(observable, subscriber);
    }


    /**
     * 景区详情 qtyc_carOwner_scenic_scenicDetailInfo
     * @param map
     * @param subscriber
     */
    public static void qtyc_carOwner_scenic_scenicDetailInfo(Map map, DisposableObserver<ResponseBody> subscriber) {
        // This detail call is separate from qtyc_carOwner_scenic_scenicInfo above; each has its
        // own service method.
        LogUtils.print_e("景区详情 qtyc_carOwner_scenic_scenicDetailInfo 入参", new Gson().toJson(map));
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_carOwner_scenic_scenicDetailInfo(map);
        // Same subscription step.
        HttpMethods.getInstance_qtyc().toSubscribe(observable, subscriber);
    }


    /**
     * 预订须知 qtyc_ticketAboutInfoList
     * @param map
     * @param subscriber
     */
    public static void qtyc_ticketAboutInfoList(Map map, DisposableObserver<ResponseBody> subscriber) {
        // Whole-map logging with its own label.
        LogUtils.print_e("预订须知 qtyc_ticketAboutInfoList 入参", new Gson().toJson(map));
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_ticketAboutInfoList(map);
        // Same subscription step.
        HttpMethods.getInstance_qtyc().toSubscribe(observable, subscriber);
    }


    /**
     * 门票预订页面信息 qtyc_buyTicketinfo
     * @param map
     * @param subscriber
     */
    public static void qtyc_buyTicketinfo(Map map, DisposableObserver<ResponseBody> subscriber) {
        // Logged in full before the request.
        LogUtils.print_e("门票预订页面信息 qtyc_buyTicketinfo 入参", new Gson().toJson(map));
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_buyTicketinfo(map);
        // Same subscription step.
        HttpMethods.getInstance_qtyc().toSubscribe(observable, subscriber);
    }


    /**
     * 取消订单 qtyc_cancel
     * @param map
     * @param subscriber
     */
    public static void qtyc_cancel(Map map, DisposableObserver<ResponseBody> subscriber) {
        // The method name is just qtyc_cancel, so the log label is the clearest way to find this
        // call.
        LogUtils.print_e("取消订单 qtyc_cancel 入参", new Gson().toJson(map));
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_cancel(map);
        // Same subscription step.
        HttpMethods.getInstance_qtyc().toSubscribe(observable, subscriber);
    }


    /**
     * 删除订单 qtyc_del
     * @param map
     * @param subscriber
     */
    public static void qtyc_del(Map map, DisposableObserver<ResponseBody> subscriber) {
        // Whole-map logging before the delete call.
        LogUtils.print_e("删除订单 qtyc_del 入参", new Gson().toJson(map));
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_del(map);
        // Same subscription step.
        HttpMethods.getInstance_qtyc().toSubscribe(observable, subscriber);
    }


    /**
     * 申请退款 qtyc_applyRefund
     * @param map
     * @param subscriber
     */
    public static void qtyc_applyRefund(Map map, DisposableObserver<ResponseBody> subscriber) {
        // Logged in full before the refund call is built.
        LogUtils.print_e("申请退款 qtyc_applyRefund 入参", new Gson().toJson(map));
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_applyRefund(map);
        // Same subscription step.
        HttpMethods.getInstance_qtyc().toSubscribe(observable, subscriber);
    }


    /**
     * 从订单页面发起微信支付 qtyc_orderWxPay
     * @param map
     * @param subscriber
     */
    public static void qtyc_orderWxPay(Map map, DisposableObserver<ResponseBody> subscriber) {
        // Whole-map logging; any payment-side handling of the response is left to the observer.
        LogUtils.print_e("从订单页面发起微信支付 qtyc_orderWxPay 入参", new Gson().toJson(map));
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_orderWxPay(map);
        // Same subscription step.
        HttpMethods.getInstance_qtyc().toSubscribe(observable, subscriber);
    }


    /**
     * 从订单页面发起支付宝支付 qtyc_orderAliPay
     * @param map
     * @param subscriber
     */
    public static void qtyc_orderAliPay(Map map, DisposableObserver<ResponseBody> subscriber) {
        // Same shape as the order payment wrapper above, with its own service method.
        LogUtils.print_e("从订单页面发起支付宝支付 qtyc_orderAliPay 入参", new Gson().toJson(map));
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_orderAliPay(map);
        // Same subscription step.
        HttpMethods.getInstance_qtyc().toSubscribe(observable, subscriber);
    }


    /**
     * 收藏景区 qtyc_usercollection
     * @param map
     * @param subscriber
     */
    public static void qtyc_usercollection(Map map, DisposableObserver<ResponseBody> subscriber) {
        // Whole-map logging with its own label.
        LogUtils.print_e("收藏景区 qtyc_usercollection 入参", new Gson().toJson(map));
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_usercollection(map);
        // Same subscription step.
        HttpMethods.getInstance_qtyc().toSubscribe(observable, subscriber);
    }


    /**
     * 微信支付 qtyc_wxPayCreateOrder
     * @param map
     * @param subscriber
     */
    public static void qtyc_wxPayCreateOrder(Map map, DisposableObserver<ResponseBody> subscriber) {
        // Logged in full before the order call is built.
        LogUtils.print_e("微信支付 qtyc_wxPayCreateOrder 入参", new Gson().toJson(map));
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_wxPayCreateOrder(map);
        // The raw ResponseBody goes to the observer; this class does not read it.
        HttpMethods.getInstance_qtyc().toSubscribe(observable, subscriber);
    }


    /**
     * 支付宝支付 qtyc_aliPayCreateOrder
     * @param map
     * @param subscriber
     */
    public static void qtyc_aliPayCreateOrder(Map map, DisposableObserver<ResponseBody> subscriber) {
        // Same shape as the wrapper above, with its own service method.
        LogUtils.print_e("支付宝支付 qtyc_aliPayCreateOrder 入参", new Gson().toJson(map));
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_aliPayCreateOrder(map);
        // Same subscription step.
        HttpMethods.getInstance_qtyc().toSubscribe(observable, subscriber);
    }

    /**
     * 首页数据 qtyc_home_info
     * @param map
     * @param subscriber
     */
    public static void qtyc_home_info(Map map, DisposableObserver<ResponseBody> subscriber) {
        // Whole-map logging; an empty map logs as {} and is still sent.
        LogUtils.print_e("首页数据 qtyc_home_info 入参", new Gson().toJson(map));
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_home_info(map);
        // Same subscription step.
        HttpMethods.getInstance_qtyc().toSubscribe(observable, subscriber);
    }

    /**
     * 阿里云 qtyc_ailiyunOssToken
     * @param map
     * @param subscriber
     */
    public static void qtyc_ailiyunOssToken(Map map, DisposableObserver<ResponseBody> subscriber) {
        // Logged in full before the token call is built.
        LogUtils.print_e("阿里云 qtyc_ailiyunOssToken 入参", new Gson().toJson(map));
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_ailiyunOssToken(map);
        // The token comes back only inside the ResponseBody given to the observer.
        HttpMethods.getInstance_qtyc().toSubscribe(observable, subscriber);
    }

    /**
     * 七牛云 qtyc_qiniuToken
     * @param map
     * @param subscriber
     */
    public static void qtyc_qiniuToken(Map map, DisposableObserver<ResponseBody> subscriber) {
        // Same shape as the wrapper above, with its own service method.
        LogUtils.print_e("七牛云 qtyc_qiniuToken 入参", new Gson().toJson(map));
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_qiniuToken(map);
        // Same subscription step.
        HttpMethods.getInstance_qtyc().toSubscribe(observable, subscriber);
    }

    /**
     * 根据id删除保存的联系人 qtyc_usercontacts_deleteById
     * @param map
     * @param subscriber
     */
    public static void qtyc_usercontacts_deleteById(Map map, DisposableObserver<ResponseBody> subscriber) {
        // The log label drops a word from the Javadoc text; search by the label as written here.
        LogUtils.print_e("根据id删除联系人 qtyc_usercontacts_deleteById 入参", new Gson().toJson(map));
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_usercontacts_deleteById(map);
        // Same subscription step.
        HttpMethods.getInstance_qtyc().toSubscribe(observable, subscriber);
    }

    /**
     * 汽车商城列表 qtyc_car_list
     * @param map
     * @param subscriber
     */
    public static void qtyc_car_list(Map map, DisposableObserver<ResponseBody> subscriber) {
        // Whole-map logging with its own label.
        LogUtils.print_e("汽车商城列表 qtyc_car_list 入参", new Gson().toJson(map));
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_car_list(map);
        // Same subscription step.
        HttpMethods.getInstance_qtyc().toSubscribe(observable, subscriber);
    }

    /**
     * 全部门店展厅 qtyc_showhall
     * @param map
     * @param subscriber
     */
    public static void qtyc_showhall(Map map, DisposableObserver<ResponseBody> subscriber) {
        // Logged in full before the list call.
        LogUtils.print_e("全部门店展厅 qtyc_showhall 入参", new Gson().toJson(map));
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_showhall(map);
        // Same subscription step.
        HttpMethods.getInstance_qtyc().toSubscribe(observable, subscriber);
    }

    /**
     * 特卖详情 qtyc_carInfo
     * @param map
     * @param subscriber
     */
    public static void qtyc_carInfo(Map map, DisposableObserver<ResponseBody> subscriber) {
        // Whole-map logging before the detail call.
        LogUtils.print_e("特卖详情 qtyc_carInfo 入参", new Gson().toJson(map));
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_carInfo(map);
        // Same subscription step.
        HttpMethods.getInstance_qtyc().toSubscribe(observable, subscriber);
    }

    /**
     * 根据车系id查询列表 qtyc_bySeriesId
     * @param map
     * @param subscriber
     */
    public static void qtyc_bySeriesId(Map map, DisposableObserver<ResponseBody> subscriber) {
        // Separate from qtyc_GetCarListBySeries above; each uses its own service method.
        LogUtils.print_e("根据车系id查询列表 qtyc_bySeriesId 入参", new Gson().toJson(map));
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_bySeriesId(map);
        // Same subscription step.
        HttpMethods.getInstance_qtyc().toSubscribe(observable, subscriber);
    }

    /**
     * 点击量 qtyc_goodsClick
     * @param map
     * @param subscriber
     */
    public static void qtyc_goodsClick(Map map, DisposableObserver<ResponseBody> subscriber) {
        // Each call logs and sends once; repeated calls are sent as separate requests.
        LogUtils.print_e("点击量 qtyc_goodsClick 入参", new Gson().toJson(map));
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_goodsClick(map);
        // Same subscription step as every qtyc wrapper.
        HttpMethods.getInstance_qtyc().toSubscribe(observable, subscriber);
    }

}
