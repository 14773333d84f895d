/*
 * Chat message model shared by the server JSON layer and the local UI. Fields without transient
 * are mapped by Gson, which also accepts the snake_case alternate names when reading, and they
 * form the Java-serialized state. Transient fields such as msgType, sendTime, targetId, orderId,
 * chatType and isRead are skipped by both and exist only in memory. The nested ChatListResponse
 * and UnreadResponse types describe the list and unread-count payloads.
 */
package com.tormedor.xinfenuser.bean;

import java.io.Serializable;
import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * 聊天消息实体类，支持用户-商家和用户-骑手聊天
 */
public class ChatMsgBean implements Serializable {
    
    // 消息发送者类型：用户
    public static final int TYPE_SELF = 0;
    // 消息发送者类型：商家/骑手
    public static final int TYPE_OTHER = 1;
    // 消息发送者类型：配送员（用于区分商家和骑手样式）
    public static final int TYPE_DELIVERY = 2;
    
    // 聊天对象类型：商家
    public static final int CHAT_TYPE_SHOP = 1;
    // 聊天对象类型：骑手
    public static final int CHAT_TYPE_RIDER = 2;

    // 消息ID（服务端）
    @SerializedName("id")
    private String serverId;
    // 消息ID
    private String msgId;
    // 发送者信息（服务端字段）
    @SerializedName(value = "senderId", alternate = {"sender_id"})
    private String senderId;
    /**
     * Like the other annotated fields, Gson accepts either key when reading and writes only the
     * first.
     */
    @SerializedName(value = "senderName", alternate = {"sender_name"})
    private String senderName;
    /**
     * The value "user" marks the message as the current user's own in isSelfMessage; any other
     * value, or null, does not.
     */
    @SerializedName(value = "senderType", alternate = {"sender_type"})
    private String senderType;
    // 消息内容
    private String content;
    // 消息类型（服务端字段）
    @SerializedName(value = "msgType", alternate = {"msg_type"})
    private String msgTypeServer;
    // 是否已读（服务端字段）
    @SerializedName(value = "isRead", alternate = {"is_read"})
    private int isReadServer;
    // 创建时间（服务端字段）
    @SerializedName(value = "createTime", alternate = {"create_time"})
    private String createTime;

    // 本地扩展字段
    private transient int msgType;
    // 发送时间戳
    private transient long sendTime;
    // 目标用户/骑手ID
    private transient String targetId;
    // 目标用户/骑手名称
    private transient String targetName;
    // 关联订单ID
    private transient String orderId;
    // 关联订单编号
    @SerializedName(value = "orderNo", alternate = {"order_no"})
    private String orderNo;

    /**
     * Local only: after JSON parsing or Java deserialization this is 0 until setChatType runs.
     */
    private transient int chatType;
    /**
     * Separate from the server's int isReadServer; setRead and isRead never touch it, so the two
     * can disagree.
     */
    private transient boolean isRead;

    /**
     * Builds a locally composed message by stamping sendTime with the current wall-clock
     * milliseconds and marking it read. senderType stays null, so isSelfMessage returns false for
     * it unless setSenderType is called.
     */
    public ChatMsgBean(String content, int msgType) {
        this.content = content;
        this.msgType = msgType;
        this.sendTime = System.currentTimeMillis();
        this.isRead = true;
    }

    public int getChatType() {
        return chatType;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getIsReadServer() {
        return isReadServer;
    }

    public String getMsgId() {
        return msgId;
    }

    public int getMsgType() {
        return msgType;
    }

    public String getMsgTypeServer() {
        return msgTypeServer;
    }

    /**
     * orderId is transient and is lost in JSON and serialization, whereas orderNo is not transient
     * and travels with the message.
     */
    public String getOrderId() {
        return orderId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public long getSendTime() {
        return sendTime;
    }

    public String getSenderId() {
        return senderId;
    }

    public String getSenderName() {
        return senderName;
    }

    public String getSenderType() {
        return senderType;
    }

    public String getServerId() {
        return serverId;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getTargetName() {
        return targetName;
    }

    public boolean isRead() {
        return isRead;
    }

    /**
     * Compares from the literal side, so a null senderType yields false instead of throwing.
     */
    public boolean isSelfMessage() {
        return "user".equals(senderType);
    }

    public void setChatType(int chatType) {
        this.chatType = chatType;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setIsReadServer(int isReadServer) {
        this.isReadServer = isReadServer;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public void setMsgTypeServer(String msgTypeServer) {
        this.msgTypeServer = msgTypeServer;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setRead(boolean read) {
        isRead = read;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public void setSenderType(String senderType) {
        this.senderType = senderType;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    /**
     * Unlike the content constructor, this leaves isRead false and sendTime 0, which is also what
     * messages parsed from JSON hold, since those fields are transient.
     */
    public ChatMsgBean() {
    }


    /**
     * 消息列表响应数据结构
     */
    public static class ChatListResponse {
        /**
         * No SerializedName here, so the JSON keys must be exactly messages, unreadCount, orderId
         * and orderNo.
         */
        private List<ChatMsgBean> messages;
        private int unreadCount;
        private String orderId;
        private String orderNo;

        public List<ChatMsgBean> getMessages() {
            return messages;
        }

        public String getOrderId() {
            return orderId;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public int getUnreadCount() {
            return unreadCount;
        }

        public void setMessages(List<ChatMsgBean> messages) {
            this.messages = messages;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public void setUnreadCount(int unreadCount) {
            this.unreadCount = unreadCount;
        }
    }

    /**
     * 未读消息数量响应
     */
    public static class UnreadResponse {
        /**
         * Maps a payload whose unreadCount key holds the count; a missing key leaves 0.
         */
        private int unreadCount;

        public int getUnreadCount() {
            return unreadCount;
        }

        public void setUnreadCount(int unreadCount) {
            this.unreadCount = unreadCount;
        }
    }
}
