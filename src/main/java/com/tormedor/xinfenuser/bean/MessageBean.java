package com.tormedor.xinfenuser.bean;

/**
 * One message of the message centre or of a shop/rider chat list. type: 0 system notice, 1 order,
 * 2 shop chat, 3 rider chat.
 */
public class MessageBean {
    private int id;
    private int type;
    private String title;
    private String content;
    private String time;
    private boolean isRead;
    private String orderId;
    private String shopName;
    private String riderName;

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setRead(boolean read) {
        this.isRead = read;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getShopName() {
        return shopName;
    }

    public String getRiderName() {
        return riderName;
    }
}
