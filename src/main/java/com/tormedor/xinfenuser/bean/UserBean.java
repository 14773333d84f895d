/*
 * Holds the logged-in user's profile and session token. userId and phone have no setters, so they
 * are only read. Nickname, avatar, gender and token can be changed on the device after the reply
 * is read.
 */
package com.tormedor.xinfenuser.bean;

/**
 * 登录用户信息，是登录、注册、微信登录及用户信息接口的 data。gender: 1 男, 2 女。
 */
public class UserBean {
    private int userId;
    private String phone;
    private String nickname;
    private String avatar;
    private int gender;
    /**
     * Kept alongside the profile, so replacing this object also replaces the token.
     */
    private String token;

    public int getUserId() { return userId; }
    public String getPhone() { return phone; }
    public String getNickname() { return nickname; }
    public String getAvatar() { return avatar; }
    public int getGender() { return gender; }
    public String getToken() { return token; }

    public void setNickname(String nickname) { this.nickname = nickname; }
    public void setAvatar(String avatar) { this.avatar = avatar; }
    public void setGender(int gender) { this.gender = gender; }
    public void setToken(String token) { this.token = token; }
}
