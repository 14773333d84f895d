/*
 * Declares the app's HTTP endpoints as a Retrofit interface: each method binds a path, relative to
 * the Retrofit base URL, to an HTTP verb and an argument encoding, and Retrofit generates the
 * implementation. @FormUrlEncoded methods send their @Field arguments as a form body, @Query
 * arguments go into the URL, @Body maps and RequestBody objects become the request body, and
 * @Multipart methods upload one file part. Nearly every method returns Call<BaseResponse<X>>, the
 * type that NetCallback<X> accepts in enqueue; uploadChatImageRaw instead returns the raw
 * ResponseBody. No request goes out until a returned Call is executed or enqueued.
 */
package com.tormedor.xinfenuser.net;

import com.tormedor.xinfenuser.bean.AddressBean;
import com.tormedor.xinfenuser.bean.CategoryBean;
import com.tormedor.xinfenuser.bean.ChatMsgBean;
import com.tormedor.xinfenuser.bean.DishBean;
import com.tormedor.xinfenuser.bean.HelpShopBean;
import com.tormedor.xinfenuser.bean.HelpTaskBean;
import com.tormedor.xinfenuser.bean.HomeIndexBean;
import com.tormedor.xinfenuser.bean.HotFoodBean;
import com.tormedor.xinfenuser.bean.MessageBean;
import com.tormedor.xinfenuser.bean.OrderBean;
import com.tormedor.xinfenuser.bean.PlatformConfigBean;
import com.tormedor.xinfenuser.bean.ShopBean;
import com.tormedor.xinfenuser.bean.UserBean;
import com.tormedor.xinfenuser.bean.WxQrCodeBean;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

import com.google.gson.JsonObject;

/**
 * Retrofit API 接口定义
 */
public interface ApiService {

    // ==================== 认证 ====================

    /** 手机号 + 验证码登录 */
    @FormUrlEncoded
    @POST("api/user/loginByCode")
    Call<BaseResponse<UserBean>> loginByCode(
            @Field("phone") String phone,
            @Field("code") String code
    );

    /** 手机号 + 密码登录 */
    @FormUrlEncoded
    @POST("api/user/login")
    Call<BaseResponse<UserBean>> login(
            @Field("phone") String phone,
            @Field("password") String password
    );

    /** 注册 */
    @FormUrlEncoded
    @POST("api/user/register")
    Call<BaseResponse<UserBean>> register(
            @Field("phone") String phone,
            @Field("password") String password,
            @Field("code") String code
    );

    /** 微信登录 */
    @FormUrlEncoded
    @POST("api/user/wxLogin")
    Call<BaseResponse<UserBean>> wxLogin(
            @Field("code") String wxCode
    );

    /** 退出登录 */
    @POST("api/user/logout")
    Call<BaseResponse<String>> logout();

    /** 发送短信验证码 */
    @FormUrlEncoded
    @POST("api/user/sendSms")
    Call<BaseResponse<String>> sendSms(
            @Field("phone") String phone,
            @Field("type") String type
    );

    /**
     * 忘记密码 —— 用验证码重置密码
     */
    @FormUrlEncoded
    @POST("api/user/resetPassword")
    Call<BaseResponse<String>> resetPassword(
            @Field("phone") String phone,
            @Field("code") String code,
            @Field("newPassword") String newPassword
    );

    // ==================== 用户 ====================

    @GET("api/user/info")
    Call<BaseResponse<UserBean>> getUserInfo();

    @FormUrlEncoded
    @POST("api/user/update")
    Call<BaseResponse<UserBean>> updateUserInfo(
            @Field("nickname") String nickname,
            @Field("avatar") String avatar
    );

    @FormUrlEncoded
    @POST("api/user/password")
    Call<BaseResponse<String>> changePassword(
            @Field("oldPassword") String oldPwd,
            @Field("newPassword") String newPwd
    );

    /** 实名认证状态：data.verified, data.verifyStatusText */
    @GET("api/user/certify/status")
    Call<BaseResponse<JsonObject>> certifyStatus();

    /** 发起实名认证：data.verified 或 data.url（人脸识别页面） */
    @FormUrlEncoded
    @POST("api/user/certify/start")
    Call<BaseResponse<JsonObject>> startCertify(
            @Field("realName") String realName,
            @Field("idCard") String idCard
    );

    /**
     * 换绑手机号
     */
    @FormUrlEncoded
    @POST("api/user/phone")
    Call<BaseResponse<String>> changePhone(
            @Field("phone") String newPhone,
            @Field("code") String code
    );

    // ==================== 首页 ====================

    /** 首页聚合数据 */
    @GET("api/home/index")
    Call<BaseResponse<HomeIndexBean>> getHomeIndex();

    /** 平台配置 */
    @GET("api/home/config")
    Call<BaseResponse<PlatformConfigBean>> getPlatformConfig();

    /** 首页热门商品 */
    @GET("api/home/hot_goods")
    Call<BaseResponse<List<HotFoodBean>>> getHotGoods();

    /** 首页轮播图 */
    @GET("api/home/banner")
    Call<BaseResponse<List<String>>> getBannerList();

    /**
     * 首页按模块获取对应 banner
     * @param section 模块值
     */
    @GET("api/home/banner")
    Call<BaseResponse<java.util.List<HomeIndexBean.BannerItem>>> getSectionBanner(
            @retrofit2.http.Query("section") String section);

    /** 首页分类列表 */
    @GET("api/home/category")
    Call<BaseResponse<List<String>>> getCategoryList();

    /** 搜索商品（关键词） */
    @GET("api/home/search_goods")
    Call<BaseResponse<List<DishBean>>> searchGoods(
            @Query("keyword") String keyword,
            @Query("page") int page,
            @Query("pageSize") int pageSize
    );

    /** 搜索店铺（关键词） */
    @GET("api/home/search_shop")
    Call<BaseResponse<List<ShopBean>>> searchShop(
            @Query("keyword") String keyword,
            @Query("page") int page,
            @Query("pageSize") int pageSize
    );

    // ==================== 店铺 ====================

    /** 店铺列表（按分类筛选 + 分页） */
    @GET("api/merchant/list")
    Call<BaseResponse<List<ShopBean>>> getShopList(
            @Query("category") String category,
            @Query("page") int page,
            @Query("pageSize") int pageSize
    );

    /** 店铺详情 */
    @GET("api/merchant/detail")
    Call<BaseResponse<ShopBean>> getShopDetail(@Query("shopId") long shopId);

    /** 首页推荐店铺列表 */
    @GET("api/home/recommend")
    Call<BaseResponse<List<ShopBean>>> getRecommendShop(
            @Query("page") int page,
            @Query("pageSize") int pageSize
    );

    /** 收藏店铺 */
    @FormUrlEncoded
    @POST("api/collect/shop")
    Call<BaseResponse<String>> collectShop(@Field("shopId") long shopId);

    /** 取消收藏店铺 */
    @FormUrlEncoded
    @POST("api/collect/cancelShop")
    Call<BaseResponse<String>> cancelCollectShop(@Field("shopId") long shopId);

    /** 查询店铺是否已收藏 */
    @GET("api/collect/isCollect")
    Call<BaseResponse<Boolean>> isCollectShop(@Query("shopId") long shopId);

    /** 收藏店铺列表 */
    @GET("api/collect/shopList")
    Call<BaseResponse<List<ShopBean>>> getCollectShopList(
            @Query("page") int page,
            @Query("pageSize") int pageSize);

    /** 商家微信二维码 */
    @GET("api/merchant/shop/{shopId}/wx_qrcode")
    Call<BaseResponse<WxQrCodeBean>> getShopWxQrCode(@Path("shopId") long shopId);

    // ==================== 店铺商品（商品分类） ====================

    /** 店铺商品分类列表 */
    @GET("api/merchant/category/list")
    Call<BaseResponse<List<CategoryBean>>> getShopCategoryList(@Query("shopId") long shopId);

    /** 店铺商品列表（按分类） */
    @GET("api/merchant/goods/list")
    Call<BaseResponse<List<DishBean>>> getGoodsList(
            @Query("shopId") long shopId,
            @Query("categoryId") int categoryId,
            @Query("_t") long ts
    );

    /**
     * 商品详情
     */
    @GET("api/goods/detail")
    Call<BaseResponse<DishBean>> getGoodsDetail(@Query("goodsId") long goodsId);

    // ==================== 购物车 ====================

    /** 购物车列表 */
    @GET("api/cart/list")
    Call<BaseResponse<List<DishBean>>> getCartList();

    /** 加入购物车 */
    @FormUrlEncoded
    @POST("api/cart/add")
    Call<BaseResponse<String>> addCart(
            @Field("shopId") long shopId,
            @Field("goodsId") long goodsId,
            @Field("count") int count
    );

    /** 更新购物车数量 */
    @FormUrlEncoded
    @POST("api/cart/update")
    Call<BaseResponse<String>> updateCart(
            @Field("goodsId") long goodsId,
            @Field("count") int count
    );

    /** 删除购物车商品 */
    @FormUrlEncoded
    @POST("api/cart/delete")
    Call<BaseResponse<String>> deleteCart(@Field("goodsId") long goodsId);

    /** 清空购物车 */
    @FormUrlEncoded
    @POST("api/cart/clear")
    Call<BaseResponse<String>> clearCart(@Field("shopId") long shopId);

    // ==================== 地址 ====================

    @GET("api/address/list")
    Call<BaseResponse<List<AddressBean>>> getAddressList();

    /**
     * Creates an address with a form POST and returns the stored AddressBean. The primitive lat,
     * lng and isDefault parameters cannot be null, so they are always sent; Retrofit turns them
     * into text with String.valueOf, so lat 30.25 becomes lat=30.25 and isDefault 1 becomes
     * isDefault=1. The String fields are dropped from the body when null. The nine positional
     * arguments include neighbouring pairs of the same type, so a swapped lat and lng or city and
     * district still compiles.
     */
    @FormUrlEncoded
    @POST("api/address/add")
    Call<BaseResponse<AddressBean>> addAddress(
            @Field("name") String name,
            @Field("phone") String phone,
            @Field("province") String province,
            @Field("city") String city,
            @Field("district") String district,
            @Field("detail") String detail,
            @Field("lat") double lat,
            @Field("lng") double lng,
            @Field("isDefault") int isDefault
    );

    /**
     * Uses the same field set and encoding as addAddress, with the int id added in front so the
     * record to overwrite is picked by id; keep the field names of both methods in step when the
     * address form changes. Every primitive is always sent, so a caller that edits only the name
     * still passes the current coordinates and isDefault flag, or whatever values it passes, such
     * as 0.0, go out instead.
     */
    @FormUrlEncoded
    @POST("api/address/update")
    Call<BaseResponse<AddressBean>> updateAddress(
            @Field("id") int id,
            @Field("name") String name,
            @Field("phone") String phone,
            @Field("province") String province,
            @Field("city") String city,
            @Field("district") String district,
            @Field("detail") String detail,
            @Field("lat") double lat,
            @Field("lng") double lng,
            @Field("isDefault") int isDefault
    );

    /**
     * Deletes by the same int id that updateAddress takes, sent as the form field id, so id 7
     * gives id=7; data carries only a string.
     */
    @FormUrlEncoded
    @POST("api/address/delete")
    Call<BaseResponse<String>> deleteAddress(@Field("id") int id);

    // ==================== 订单 ====================

    /**
     * 创建订单
     */
    @FormUrlEncoded
    @POST("api/order/create")
    Call<BaseResponse<OrderBean>> createOrder(
            @Field("shopId") long shopId,
            @Field("goods") String goodsJson,
            @Field("addressId") int addressId,
            @Field("remark") String remark,
            @Field("receiverName") String receiverName,
            @Field("receiverPhone") String receiverPhone,
            @Field("receiverAddress") String receiverAddress,
            @Field("receiverLat") double receiverLat,
            @Field("receiverLng") double receiverLng,
            @Field("distance") double distance
    );

    /** 订单详情 */
    @GET("api/order/detail")
    Call<BaseResponse<OrderBean>> getOrderDetail(@Query("orderId") String orderId);

    /** 订单列表 */
    @GET("api/order/list")
    Call<BaseResponse<List<OrderBean>>> getOrderList(
            @Query("status") String status,
            @Query("page") int page,
            @Query("pageSize") int pageSize
    );

    /** 取消订单 */
    @FormUrlEncoded
    @POST("api/order/cancel")
    Call<BaseResponse<String>> cancelOrder(
            @Field("orderId") String orderId,
            @Field("reason") String reason
    );

    /** 确认收货 */
    @FormUrlEncoded
    @POST("api/order/confirm")
    Call<BaseResponse<String>> confirmOrder(@Field("orderId") String orderId);

    /** 删除订单 */
    @FormUrlEncoded
    @POST("api/order/delete")
    Call<BaseResponse<String>> deleteOrder(@Field("orderId") String orderId);

    /** 再来一单 */
    @FormUrlEncoded
    @POST("api/order/reorder")
    Call<BaseResponse<OrderBean>> reorder(@Field("orderId") String orderId);

    // ==================== 支付 ====================

    /**
     * 支付订单
     */
    @FormUrlEncoded
    @POST("api/order/pay")
    Call<BaseResponse<String>> payOrder(@Field("orderId") String orderId);

    /** 微信支付 */
    @FormUrlEncoded
    @POST("api/pay/wxPay")
    Call<BaseResponse<String>> wxPay(@Field("orderId") String orderId);

    /** 支付宝支付 */
    @FormUrlEncoded
    @POST("api/pay/alipay")
    Call<BaseResponse<String>> alipay(@Field("orderId") String orderId);

    /** 取支付结果 */
    @GET("api/pay/result")
    Call<BaseResponse<String>> getPayResult(@Query("orderId") String orderId);

    /** 按商户订单号查询支付状态 */
    @GET("api/pay/status")
    Call<BaseResponse<JsonObject>> getPayStatus(@Query("outTradeNo") String outTradeNo);

    /**
     * 支付环境配置
     */
    @GET("api/pay/config")
    Call<BaseResponse<JsonObject>> getPayConfig();

    // ==================== 跑腿真实支付 ====================

    /**
     * 微信支付预下单
     */
    @POST("api/user/help/pay/wxpay/prepare")
    Call<BaseResponse<JsonObject>> realWxPayPrepare(@Body java.util.Map<String, Object> body);

    /**
     * 支付宝预下单
     */
    @POST("api/user/help/pay/alipay/prepare")
    Call<BaseResponse<JsonObject>> realAlipayPrepare(@Body java.util.Map<String, Object> body);

    // ==================== 跑腿（拼车/代拿/代买/求购/家政） ====================

    /**
     * 跑腿模拟支付
     */
    @POST("api/user/help/pay")
    Call<BaseResponse<JsonObject>> mockPay(@Body java.util.Map<String, Object> body);

    @GET("api/user/help/list")
    Call<BaseResponse<List<HelpTaskBean>>> getHelpList(@Query("kind") String kind,
                                                        @Query("date") String date);

    /**
     * Fetches one errand task by its int id as ?id=n. The cancel and finish calls below return the
     * same HelpTaskBean type, so one model covers the list, the detail and state changes.
     */
    @GET("api/user/help/detail")
    Call<BaseResponse<HelpTaskBean>> getHelpDetail(@Query("id") int id);

    /**
     * Takes a ready-made okhttp3 RequestBody, which Retrofit sends unchanged without its
     * converter, so the caller alone chooses the payload format and media type. The reply holds
     * the task as a HelpTaskBean, which lets the caller refresh its view from the returned state
     * without fetching the detail again.
     */
    @POST("api/user/help/cancel")
    Call<BaseResponse<HelpTaskBean>> cancelHelpTask(@Body okhttp3.RequestBody body);

    /**
     * Marks an errand task finished using the same raw-body convention as cancelHelpTask: the
     * caller builds the body, and the updated HelpTaskBean comes back in data.
     */
    @POST("api/user/help/finish")
    Call<BaseResponse<HelpTaskBean>> finishHelpTask(@Body okhttp3.RequestBody body);

    /** 我的跑腿单各状态数量（open/picked/delivering/done/cancelled） */
    @GET("api/user/help/my_counts")
    Call<BaseResponse<java.util.Map<String, Integer>>> getHelpMyCounts();

    /** 待我确认货款的跑腿单（没有时 data 为空） */
    @GET("api/user/help/goods/pending")
    Call<BaseResponse<JsonObject>> pendingHelpGoods();

    /** 同意骑手提交的货款 */
    @POST("api/user/help/goods/confirm")
    Call<BaseResponse<JsonObject>> confirmHelpGoods(@Body java.util.Map<String, Object> body);

    /** 拒绝骑手提交的货款 */
    @POST("api/user/help/goods/reject")
    Call<BaseResponse<JsonObject>> rejectHelpGoods(@Body java.util.Map<String, Object> body);

    // ============ 跑腿发布单 · 选店 + 地址 ============

    @GET("api/user/help/shops")
    Call<BaseResponse<List<HelpShopBean>>> getHelpShops(@Query("cat") String cat,
                                                         @Query("keyword") String keyword,
                                                         @Query("lat") double lat,
                                                         @Query("lng") double lng);

    /**
     * Fetches one errand shop by int id along with the caller's coordinates. lat and lng are
     * primitives, so they always appear in the query, as in ?id=5&lat=30.1&lng=120.2; passing 0.0
     * when no location is known still sends those zeros rather than leaving the keys out.
     */
    @GET("api/user/help/shop")
    Call<BaseResponse<HelpShopBean>> getHelpShopDetail(@Query("id") int id,
                                                        @Query("lat") double lat,
                                                        @Query("lng") double lng);

    /** 发布跑腿单 */
    @POST("api/user/help/publish")
    Call<BaseResponse<JsonObject>> publishHelp(@Body java.util.Map<String, Object> payload);

    /** 发布家政单 */
    @POST("api/user/housekeeping/publish")
    Call<BaseResponse<JsonObject>> publishHousekeeping(@Body java.util.Map<String, Object> payload);

    /** 跑腿费用预估 */
    @POST("api/user/help/fee")
    Call<BaseResponse<JsonObject>> estimateHelpFee(@Body java.util.Map<String, Object> payload);

    /** 地址解析 */
    @POST("api/user/help/geocode")
    Call<BaseResponse<JsonObject>> helpGeocode(@Body java.util.Map<String, Object> payload);

    /**
     * Housekeeping counterpart of getHelpList that filters only by kind. A null kind drops the
     * query parameter, and the results use the same HelpTaskBean model as errand tasks.
     */
    @GET("api/user/housekeeping/list")
    Call<BaseResponse<List<HelpTaskBean>>> getHousekeepingList(@Query("kind") String kind);

    /**
     * Returns the detail of one housekeeping order by int id as a HelpTaskBean, like the errand
     * detail call.
     */
    @GET("api/user/housekeeping/detail")
    Call<BaseResponse<HelpTaskBean>> getHousekeepingDetail(@Query("id") int id);

    /**
     * Posts a raw RequestBody to api/user/housekeeping/cancel. RequestBody here is the imported
     * okhttp3 type, so this method has the same signature and target as cancelHousekeepingTask,
     * and both send an identical request for the same body.
     */
    @POST("api/user/housekeeping/cancel")
    Call<BaseResponse<HelpTaskBean>> cancelHousekeeping(@Body RequestBody body);

    /**
     * Declares the same cancel endpoint a second time, spelled with the fully qualified
     * okhttp3.RequestBody. Retrofit builds each method separately, so callers may use either name
     * and get the same HTTP request.
     */
    @POST("api/user/housekeeping/cancel")
    Call<BaseResponse<HelpTaskBean>> cancelHousekeepingTask(@Body okhttp3.RequestBody body);

    /**
     * Finishes a housekeeping order with a caller-built raw body, mirroring finishHelpTask under
     * the housekeeping path; the updated order comes back as a HelpTaskBean.
     */
    @POST("api/user/housekeeping/finish")
    Call<BaseResponse<HelpTaskBean>> finishHousekeeping(@Body RequestBody body);

    // ==================== 消息 ====================

    @GET("api/message/list")
    Call<BaseResponse<List<MessageBean>>> getMessageList(
            @Query("page") int page,
            @Query("pageSize") int pageSize
    );

    /** 未读消息数 */
    @GET("api/message/unreadCount")
    Call<BaseResponse<Integer>> getUnreadCount();

    @POST("api/message/readAll")
    Call<BaseResponse<String>> readAllMessage();

    /**
     * Marks one message read by sending its int id as the form field id.
     */
    @FormUrlEncoded
    @POST("api/message/read")
    Call<BaseResponse<String>> readMessage(@Field("id") int id);

    /**
     * Pages through the chat with one shop, identified by a long shopId, using page and pageSize
     * in the query. The messages reuse MessageBean, the type of the system message list, and both
     * paging values are primitives that are always sent.
     */
    @GET("api/chat/shopList")
    Call<BaseResponse<List<MessageBean>>> getShopChatList(
            @Query("shopId") long shopId,
            @Query("page") int page,
            @Query("pageSize") int pageSize
    );

    /**
     * Sends one chat message to a shop as a form POST and returns the stored message as a
     * MessageBean. msgType goes out under the wire name type. orderId is a String and is left out
     * of the body when null, while shopId and type are primitives and always present.
     */
    @FormUrlEncoded
    @POST("api/chat/sendToShop")
    Call<BaseResponse<MessageBean>> sendToShop(
            @Field("shopId") long shopId,
            @Field("orderId") String orderId,
            @Field("content") String content,
            @Field("type") int msgType
    );

    // ==================== 骑手 ====================

    /** 骑手信息 */
    @GET("api/rider/info")
    Call<BaseResponse<String>> getRiderInfo(
            @Query("riderId") String riderId
    );

    // ==================== 系统 ====================

    @GET("api/setting/checkUpdate")
    Call<BaseResponse<String>> checkUpdate();

    /**
     * Reads the notification settings with a GET on api/setting/notify. updateNotifySetting sends
     * a POST to the same path, so only the HTTP method tells the two apart. The settings arrive as
     * a String in data for the caller to parse.
     */
    @GET("api/setting/notify")
    Call<BaseResponse<String>> getNotifySetting();

    /**
     * Saves the three notification switches as int form fields, as in
     * orderNotify=1&voiceNotify=0&vibrateNotify=1. All three are primitives and always sent, so a
     * caller changing one switch must pass the current values of the other two.
     */
    @FormUrlEncoded
    @POST("api/setting/notify")
    Call<BaseResponse<String>> updateNotifySetting(
            @Field("orderNotify") int orderNotify,
            @Field("voiceNotify") int voiceNotify,
            @Field("vibrateNotify") int vibrateNotify
    );

    /**
     * Submits feedback as a form POST. images is a single String, so the caller has to combine
     * several image references into one value. A null images or contact is left out of the body.
     */
    @FormUrlEncoded
    @POST("api/setting/feedback")
    Call<BaseResponse<String>> submitFeedback(
            @Field("content") String content,
            @Field("images") String images,
            @Field("contact") String contact
    );

    // ==================== 上传 ====================

    /** Base64 图片上传 */
    @FormUrlEncoded
    @POST("api/upload/image")
    Call<BaseResponse<String>> uploadImage(
            @Field("image") String imageBase64
    );

    // ==================== 宴请 ====================

    /** 包厢列表（按商家） */
    @GET("api/banquet/hall/list")
    Call<BaseResponse<List<JsonObject>>> getBanquetHallList(@Query("merchantId") int merchantId);

    /** 某日包厢状态 */
    @GET("api/banquet/table/status")
    Call<BaseResponse<List<JsonObject>>> getBanquetTableStatus(
            @Query("hallId") int hallId,
            @Query("date") String date);

    /** 某包厢未来若干天预订日期列表 */
    @GET("api/banquet/date/list")
    Call<BaseResponse<List<JsonObject>>> getBanquetDateList(
            @Query("hallId") int hallId,
            @Query("days") int days);

    /** 我的包厢预订单 */
    @GET("api/banquet/my/bookings")
    Call<BaseResponse<List<JsonObject>>> getMyBanquetBookings(
            @Query("userId") Integer userId,
            @Query("phone") String phone);

    /** 创建预订单 */
    @POST("api/banquet/book")
    Call<BaseResponse<JsonObject>> bookBanquetTable(@Body java.util.Map<String, Object> params);

    /** 现场占用 */
    @POST("api/banquet/occupy")
    Call<BaseResponse<JsonObject>> occupyBanquetTable(@Body java.util.Map<String, Object> params);

    /** 宴请店铺列表 */
    @GET("api/banquet/merchant/list")
    Call<BaseResponse<java.util.Map<String, Object>>> getBanquetMerchantList(
            @Query("page") int page,
            @Query("pageSize") int pageSize);

    /** 获取商家宴席菜品菜单 */
    @GET("api/banquet/dish/list")
    Call<BaseResponse<List<JsonObject>>> getBanquetDishes(@Query("merchantId") int merchantId);

    /** 获取商家宴席效果图列表 */
    @GET("api/banquet/photo/list")
    Call<BaseResponse<List<JsonObject>>> getBanquetPhotos(@Query("merchantId") int merchantId);

    /** 按码查询宴请商家 */
    @GET("api/banquet/by_code")
    Call<BaseResponse<java.util.Map<String, Object>>> queryBanquetByCode(@Query("code") String code);

    /** 订单聊天图片上传（multipart） */
    @Multipart
    @POST("api/order/chat/upload_image")
    Call<ResponseBody> uploadChatImageRaw(@Part MultipartBody.Part file);

    // ==================== 家政合作商家 ====================

    /** 家政合作商家列表 */
    @GET("api/banquet/housekeeping/merchant/list")
    Call<BaseResponse<java.util.Map<String, Object>>> getHousekeepingMerchantList(
            @Query("page") int page,
            @Query("pageSize") int pageSize);

    // ==================== 骑手聊天 ====================

    /** 骑手聊天列表 */
    @GET("api/chat/riderList")
    Call<BaseResponse<List<MessageBean>>> getRiderChatList(
            @Query("riderId") String riderId,
            @Query("page") int page,
            @Query("pageSize") int pageSize
    );

    /** 发送消息给骑手 */
    @FormUrlEncoded
    @POST("api/chat/sendToRider")
    Call<BaseResponse<MessageBean>> sendToRider(
            @Field("riderId") String riderId,
            @Field("orderId") String orderId,
            @Field("content") String content,
            @Field("type") int msgType
    );

    /** 骑手位置 */
    @GET("api/rider/location")
    Call<BaseResponse<String>> getRiderLocation(@Query("orderId") String orderId);

    // ==================== 订单评价 ====================

    /** 订单是否已评价 */
    @GET("api/comment/status")
    Call<BaseResponse<Boolean>> getCommentStatus(@Query("orderId") String orderId);

    /** 提交评价 */
    @FormUrlEncoded
    @POST("api/comment/submit")
    Call<BaseResponse<String>> submitComment(
            @Field("orderId") String orderId,
            @Field("shopId") long shopId,
            @Field("rating") float rating,
            @Field("content") String content,
            @Field("images") String images);

    /** 评价列表 */
    @GET("api/comment/list")
    Call<BaseResponse<List<String>>> getCommentList(
            @Query("shopId") long shopId,
            @Query("page") int page,
            @Query("pageSize") int pageSize);

    // ==================== 跑腿 / 家政 聊天 ====================

    /** 跑腿聊天消息列表 */
    @GET("api/user/help/chat/list")
    Call<BaseResponse<com.tormedor.xinfenuser.bean.ChatMsgBean.ChatListResponse>> getHelpChatList(
            @Query("task_id") int taskId);

    /** 发送跑腿聊天消息 */
    @POST("api/user/help/chat/send")
    Call<BaseResponse<com.tormedor.xinfenuser.bean.ChatMsgBean>> sendHelpChatMessage(@Body okhttp3.RequestBody body);

    /** 跑腿图片上传（multipart） */
    @Multipart
    @POST("api/user/help/upload_image")
    Call<BaseResponse<JsonObject>> uploadHelpPhoto(@Part okhttp3.MultipartBody.Part file);

    /** 跑腿聊天全部未读 */
    @GET("api/user/help/chat/unread_all")
    Call<BaseResponse<java.util.Map<String, Object>>> getHelpChatUnreadAll();

    // ==================== 订单聊天 ====================

    /**
     * 订单聊天消息列表
     */
    @GET("api/order/chat/list")
    Call<BaseResponse<com.tormedor.xinfenuser.bean.ChatMsgBean.ChatListResponse>> getOrderChatList(
            @Query("order_id") String orderId);

    /**
     * 发送订单聊天消息
     */
    @POST("api/order/chat/send")
    Call<BaseResponse<com.tormedor.xinfenuser.bean.ChatMsgBean>> sendOrderChatMessage(
            @Body RequestBody body);

    /**
     * 订单聊天未读数
     */
    @GET("api/order/chat/unread")
    Call<BaseResponse<com.tormedor.xinfenuser.bean.ChatMsgBean.UnreadResponse>> getOrderChatUnread(
            @Query("order_id") String orderId);

    /**
     * 全部未读
     */
    @GET("api/order/chat/unread_all")
    Call<BaseResponse<java.util.Map<String, Object>>> getAllUnread();

}
