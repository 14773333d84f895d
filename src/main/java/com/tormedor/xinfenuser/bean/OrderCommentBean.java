/*
 * Holds one order review: the order and shop it belongs to, the reviewer, a float rating, the
 * text, image links, a creation time, and an optional shop reply with its own time. Several fields
 * have a setter but no getter here (commentId, shopName, userId, userAvatar, images, replyTime),
 * so this class can write them but not read them back.
 */
package com.tormedor.xinfenuser.bean;

import java.util.List;

/**
 * 订单评价，本地保存在 "order_comments"。
 */
public class OrderCommentBean {
    private String commentId;
    private String orderId;
    /**
     * The shop id is a long while userId is an int, so the two ids are not interchangeable.
     */
    private long shopId;
    private String shopName;
    private int userId;
    private String userName;
    private String userAvatar;
    private float rating;
    private String content;
    /**
     * The setter stores the caller's list reference itself, so later changes to that list show up
     * here.
     */
    private List<String> images;
    /**
     * Both times are longs that stay 0 until set; a review with no reply keeps reply null and
     * replyTime 0.
     */
    private long createTime;
    private String reply;
    private long replyTime;

    public OrderCommentBean() {
    }

    public void setCommentId(String commentId) { this.commentId = commentId; }
    public String getOrderId() { return orderId; }
    public void setOrderId(String orderId) { this.orderId = orderId; }
    public long getShopId() { return shopId; }
    public void setShopId(long shopId) { this.shopId = shopId; }
    public void setShopName(String shopName) { this.shopName = shopName; }
    public void setUserId(int userId) { this.userId = userId; }
    public String getUserName() { return userName; }
    public void setUserName(String userName) { this.userName = userName; }
    public void setUserAvatar(String userAvatar) { this.userAvatar = userAvatar; }
    public float getRating() { return rating; }
    public void setRating(float rating) { this.rating = rating; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public void setImages(List<String> images) { this.images = images; }
    public long getCreateTime() { return createTime; }
    public void setCreateTime(long createTime) { this.createTime = createTime; }
    public String getReply() { return reply; }
    public void setReply(String reply) { this.reply = reply; }
    public void setReplyTime(long replyTime) { this.replyTime = replyTime; }
}
