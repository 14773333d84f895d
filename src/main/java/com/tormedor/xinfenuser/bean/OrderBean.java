/*
 * Represents one order as Gson reads it from backend JSON and as it is passed between Android
 * components as a Parcelable. SerializedName annotations map backend JSON keys onto fields,
 * several of them under different names. writeToParcel and the Parcel constructor copy every field
 * in one shared, fixed order. Status comes from two sources: the raw backend status, which
 * mapBackendStatus turns into Chinese labels, and a locally set orderStatus; getDisplayStatus and
 * getOrderStatus pick between them with opposite priorities. setCreateTimeStr also derives
 * createTimeStamp from a formatted string, and getOrderNo falls back to orderId.
 */
package com.tormedor.xinfenuser.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class OrderBean implements Parcelable {
    /**
     * Filled from the JSON key orderNo; orders built locally may leave it null, and then
     * getOrderNo returns orderId instead.
     */
    @SerializedName("orderNo")private String orderNo;              //订单号
    private String orderId;
    /**
     * Holds epoch milliseconds when derived by setCreateTimeStr; otherwise 0 until set.
     */
    private long createTimeStamp;//下单时间点

    private ShopBean shopInfo;

    /**
     * Read from the JSON key goodsList, not dishList.
     */
    @SerializedName("goodsList")private List<DishBean> dishList;       //商品列表

    /**
     * Filled from the JSON key realPay.
     */
    @SerializedName("realPay")private float totalMoney;                  //总价格

    /**
     * Has no SerializedName, so Gson matches it by its field name. getDisplayStatus checks it
     * second, but getOrderStatus checks it first.
     */
    private String orderStatus;                     //订单状态

    /**
     * JSON key createTime. Gson writes this field directly, so createTimeStamp is derived from it
     * only when setCreateTimeStr is called.
     */
    @SerializedName("createTime") private String createTimeStr;

    private String riderPhone;

    private int deliveryType;

    private String remark;

    /**
     * Filled from the JSON key receiverAddress.
     */
    @SerializedName("receiverAddress") private String address;

    private String receiverName;

    private String receiverPhone;

    /** 各阶段时间 */
    private long payTime;
    /**
     * Like payTime, these stage times stay 0 when the JSON lacks them or nothing sets them.
     */
    private long shopAcceptTime;
    private long riderAcceptTime;
    private long deliveryTime;
    private long finishTime;
    private long cancelTime;
    /** 后端原始状态 */
    @SerializedName("status") private String serverStatus;
    @SerializedName("deliveryFee") private float deliveryFee;
    @SerializedName("shopName") private String shopName;
    /** 取消相关信息 */
    private String cancelReason;
    private long cancelApplyTime;
    @SerializedName("cancelDecision") private String cancelDecision;
    @SerializedName("cancelFee") private double cancelFee;
    @SerializedName("refundAmount") private double refundAmount;
    @SerializedName("merchantReady") private boolean merchantReady;
    /**
     * Filled from the JSON key canCancel; cancelBlockReason below holds any accompanying text.
     */
    @SerializedName("canCancel") private boolean serverCanCancel;
    @SerializedName("cancelBlockReason") private String cancelBlockReason;
    @SerializedName("shopAvatar") private String shopAvatar;
    @SerializedName("shopPhone") private String shopPhone;

    /** 把后端订单状态码映射为前端展示文案 */
    public static String mapBackendStatus(String serverStatus) {
        // Null or empty input counts as waiting for the merchant, and any code not listed is
        // returned unchanged, so a new backend status shows up as its raw code. For example,
        // "picked" gives 待配送, "abnormal" gives 取消中, and "unknown_x" gives "unknown_x".
        if (serverStatus == null || serverStatus.isEmpty()) return STATUS_WAIT_MERCHANT;
        switch (serverStatus) {
            case "waiting_payment":
                return STATUS_PAY_WAIT;
            case "wait_merchant":
                return STATUS_WAIT_MERCHANT;
            // Four backend stages collapse into the single label 待配送.
            case "accepted":
            case "preparing":
            case "waiting_rider":
            case "picked":
                return STATUS_DELIVER_WAIT;
            case "delivering":
                return STATUS_DELIVERING;
            case "completed":
                return STATUS_FINISH;
            case "cancelled":
                return STATUS_CANCEL;
            // Refund and abnormal orders get the same label as an order whose cancellation is in
            // progress.
            case "refund":
            case "canceling":
            case "abnormal":
                return STATUS_CANCELING;
            default:
                return serverStatus;
        }
    }

    /**
     * These are the labels returned by mapBackendStatus and used as the default in
     * getDisplayStatus.
     */
    public static final String STATUS_PAY_WAIT = "待支付";
    public static final String STATUS_WAIT_MERCHANT = "待商家接单";
    public static final String STATUS_DELIVER_WAIT = "待配送";
    public static final String STATUS_DELIVERING = "配送中";
    public static final String STATUS_FINISH = "已完成";
    public static final String STATUS_CANCEL = "已取消";
    public static final String STATUS_CANCELING = "取消中";

    /**
     * Rebuilds orders through the Parcel constructor; newArray returns an array of nulls of the
     * requested size.
     */
    public static final Parcelable.Creator<OrderBean> CREATOR = new Parcelable.Creator<OrderBean>() {
        @Override
        public OrderBean createFromParcel(Parcel in) {
            return new OrderBean(in);
        }

        @Override
        public OrderBean[] newArray(int size) {
            return new OrderBean[size];
        }
    };

    /**
     * Reads fields in exactly the order writeToParcel writes them. Adding, removing or reordering
     * a field on one side without the other shifts every later read and corrupts the object.
     * Booleans arrive as ints, and only 1 means true.
     */
    public OrderBean(Parcel in) {
        orderId = in.readString();
        orderNo = in.readString();
        // ShopBean's class loader is passed so the nested Parcelable can be found when it is
        // unmarshalled.
        shopInfo = in.readParcelable(ShopBean.class.getClassLoader());
        // DishBean.CREATOR rebuilds each dish; a list that was written as null comes back null.
        dishList = in.createTypedArrayList(DishBean.CREATOR);
        totalMoney = in.readFloat();
        orderStatus = in.readString();
        createTimeStamp = in.readLong();
        createTimeStr = in.readString();
        riderPhone = in.readString();
        deliveryType = in.readInt();
        remark = in.readString();
        address = in.readString();
        receiverName = in.readString();
        receiverPhone = in.readString();
        payTime = in.readLong();
        shopAcceptTime = in.readLong();
        riderAcceptTime = in.readLong();
        deliveryTime = in.readLong();
        finishTime = in.readLong();
        cancelTime = in.readLong();
        cancelReason = in.readString();
        cancelApplyTime = in.readLong();
        cancelDecision = in.readString();
        cancelFee = in.readDouble();
        refundAmount = in.readDouble();
        merchantReady = in.readInt() == 1;
        serverCanCancel = in.readInt() == 1;
        cancelBlockReason = in.readString();
        shopName = in.readString();
        shopAvatar = in.readString();
        shopPhone = in.readString();
        deliveryFee = in.readFloat();
        serverStatus = in.readString();
    }

    /**
     * Leaves every field at its Java default, so a new instance reports 待商家接单 from
     * getDisplayStatus and null from getOrderNo.
     */
    public OrderBean() {
    }

    public String getAddress() {
        return address;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public String getReceiverPhone() {
        return receiverPhone;
    }

    public long getPayTime() {
        return payTime;
    }
    public long getShopAcceptTime() {
        return shopAcceptTime;
    }

    public long getRiderAcceptTime() {
        return riderAcceptTime;
    }

    public long getDeliveryTime() {
        return deliveryTime;
    }

    public long getFinishTime() {
        return finishTime;
    }

    public void setPayTime(long payTime) {
        this.payTime = payTime;
    }

    public void setShopAcceptTime(long shopAcceptTime) {
        this.shopAcceptTime = shopAcceptTime;
    }

    public void setRiderAcceptTime(long riderAcceptTime) {
        this.riderAcceptTime = riderAcceptTime;
    }

    public void setDeliveryTime(long deliveryTime) {
        this.deliveryTime = deliveryTime;
    }

    public void setFinishTime(long finishTime) {
        this.finishTime = finishTime;
    }

    public long getCancelTime() {
        return cancelTime;
    }

    public void setCancelTime(long cancelTime) {
        this.cancelTime = cancelTime;
    }

    public String getCancelReason() {
        return cancelReason;
    }

    public void setCancelReason(String cancelReason) {
        this.cancelReason = cancelReason;
    }

    public long getCancelApplyTime() { return cancelApplyTime; }
    public void setCancelApplyTime(long cancelApplyTime) { this.cancelApplyTime = cancelApplyTime; }
    public String getCancelDecision() { return cancelDecision; }
    public void setCancelDecision(String cancelDecision) { this.cancelDecision = cancelDecision; }
    public double getCancelFee() { return cancelFee; }
    public double getRefundAmount() { return refundAmount; }
    public boolean isMerchantReady() { return merchantReady; }
    public boolean isServerCanCancel() { return serverCanCancel; }
    public String getCancelBlockReason() { return cancelBlockReason; }
    public void setMerchantReady(boolean merchantReady) { this.merchantReady = merchantReady; }
    public void setServerCanCancel(boolean serverCanCancel) { this.serverCanCancel = serverCanCancel; }
    public void setCancelBlockReason(String cancelBlockReason) { this.cancelBlockReason = cancelBlockReason; }

    public String getServerStatus() {
        return serverStatus;
    }

    public void setServerStatus(String serverStatus) {
        this.serverStatus = serverStatus;
    }

    /** 用于界面展示的状态文案：优先按服务端原始状态映射 */
    public String getDisplayStatus() {
        // The backend status wins whenever it is non-empty. Otherwise the local orderStatus is
        // returned as it is, and when both are missing the default 待商家接单 is used. An empty
        // orderStatus with no serverStatus returns the empty string, not the default.
        if (serverStatus != null && !serverStatus.isEmpty()) {
            return mapBackendStatus(serverStatus);
        }
        return orderStatus != null ? orderStatus : STATUS_WAIT_MERCHANT;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor field for field; each write here pairs with
        // the read at the same position there.
        dest.writeString(orderId);
        dest.writeString(orderNo);
        dest.writeParcelable(shopInfo, flags);
        dest.writeTypedList(dishList);
        dest.writeFloat(totalMoney);
        dest.writeString(orderStatus);
        dest.writeLong(createTimeStamp);
        dest.writeString(createTimeStr);
        dest.writeString(riderPhone);
        dest.writeInt(deliveryType);
        dest.writeString(remark);
        dest.writeString(address);
        dest.writeString(receiverName);
        dest.writeString(receiverPhone);
        dest.writeLong(payTime);
        dest.writeLong(shopAcceptTime);
        dest.writeLong(riderAcceptTime);
        dest.writeLong(deliveryTime);
        dest.writeLong(finishTime);
        dest.writeLong(cancelTime);
        dest.writeString(cancelReason);
        dest.writeLong(cancelApplyTime);
        dest.writeString(cancelDecision);
        dest.writeDouble(cancelFee);
        dest.writeDouble(refundAmount);
        // Booleans are written as 1 or 0 because the reading side uses readInt and compares with
        // 1.
        dest.writeInt(merchantReady ? 1 : 0);
        dest.writeInt(serverCanCancel ? 1 : 0);
        dest.writeString(cancelBlockReason);
        dest.writeString(shopName);
        dest.writeString(shopAvatar);
        dest.writeString(shopPhone);
        dest.writeFloat(deliveryFee);
        dest.writeString(serverStatus);
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public void setReceiverPhone(String receiverPhone) {
        this.receiverPhone = receiverPhone;
    }

    public String getOrderNo() {
        // Backend orders carry orderNo, while locally built ones may have only orderId. For
        // example, an order made with the eight-argument constructor and orderId "A1" reports
        // "A1".
        return orderNo != null ? orderNo : orderId;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setRiderPhone(String riderPhone) {
        this.riderPhone = riderPhone;
    }

    public String getRiderPhone() {
        return riderPhone;
    }

    public void setDeliveryType(int deliveryType) {
        this.deliveryType = deliveryType;
    }

    public int getDeliveryType() {
        return deliveryType;
    }

    public String getRemark() {
        return remark;
    }

    /**
     * Leaves orderNo, createTimeStr, serverStatus and every stage time unset. getDisplayStatus
     * therefore returns the given orderStatus, or 待商家接单 if that is null, and getOrderNo returns
     * orderId.
     */
    public OrderBean(String orderId, ShopBean shopInfo, List<DishBean> dishList, float totalMoney, String orderStatus, long createTimestamp,String riderPhone,int deliveryType) {
        this.orderId = orderId;
        this.shopInfo = shopInfo;
        this.dishList = dishList;
        this.totalMoney = totalMoney;
        this.orderStatus = orderStatus;
        this.createTimeStamp = createTimestamp;
        this.riderPhone = riderPhone;
        this.deliveryType = deliveryType;
    }

    public ShopBean getShopInfo() {
        return shopInfo;
    }

    public void setShopInfo(ShopBean shopInfo) {
        this.shopInfo = shopInfo;
    }

    public String getOrderId() {
        return orderId;
    }

    public float getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(float totalMoney) {
        this.totalMoney = totalMoney;
    }

    public void setDishList(List<DishBean> dishList) {
        this.dishList = dishList;
    }

    public List<DishBean> getDishList() {
        return dishList;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    /**
     * Uses the opposite priority to getDisplayStatus: the local status comes first, and the
     * fallback is the raw backend code, not its mapped label. For example, a null orderStatus with
     * serverStatus "delivering" returns "delivering", not 配送中.
     */
    public String getOrderStatus() {
        // 本地状态为空时回退到服务端原始状态
        if ((orderStatus == null || orderStatus.isEmpty()) && serverStatus != null && !serverStatus.isEmpty()) {
            return serverStatus;
        }
        return orderStatus;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setCreateTimeStamp(long createTimeStamp) {
        this.createTimeStamp = createTimeStamp;
    }

    public long getCreateTimeStamp() {
        return createTimeStamp;
    }

    public void setCreateTimeStr(String createTimeStr) {
        this.createTimeStr = createTimeStr;
        // 解析时间字符串为时间戳
        if (createTimeStr != null && !createTimeStr.isEmpty()) {
            // A new SimpleDateFormat is made on each call and parses in the device's default time
            // zone. A string that does not match the pattern, such as one without seconds, throws;
            // the exception is caught and createTimeStamp keeps its previous value.
            try {
                java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.CHINA);
                java.util.Date date = sdf.parse(createTimeStr);
                if (date != null) {
                    // Date.getTime() gives epoch milliseconds.
                    this.createTimeStamp = date.getTime();
                }
            } catch (Exception e) {
                // A failure only prints the stack trace; the string itself has already been stored
                // above.
                e.printStackTrace();
            }
        }
    }

    public String getCreateTimeStr() {
        return createTimeStr;
    }

    public float getDeliveryFee() {
        return deliveryFee;
    }

    public void setDeliveryFee(float deliveryFee) {
        this.deliveryFee = deliveryFee;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getShopAvatar() {
        return shopAvatar;
    }

    public void setShopAvatar(String shopAvatar) {
        this.shopAvatar = shopAvatar;
    }

    public String getShopPhone() {
        return shopPhone;
    }

    public void setShopPhone(String shopPhone) {
        this.shopPhone = shopPhone;
    }
}
