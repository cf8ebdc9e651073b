package com.norvarel.open.biz.account;

/**
 * Stand-in for the sign-in SDK's user model: the account fields the app reads and writes.
 * EMPTY is the signed-out user.
 */
public class UserModel {

    public static final UserModel EMPTY = new UserModel();

    private String userId;
    private String memberId;
    private String token;
    private String nickname;
    private String avatar;
    private String telephone;
    private String wxNickname;
    private int bindTel;
    private int bindWx;
    private boolean tourist;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getWxNickname() {
        return wxNickname;
    }

    public void setWxNickname(String wxNickname) {
        this.wxNickname = wxNickname;
    }

    public boolean isBindTel() {
        return bindTel == 1;
    }

    public void setBindTel(int bindTel) {
        this.bindTel = bindTel;
    }

    public boolean isBindWx() {
        return bindWx == 1;
    }

    public void setBindWx(int bindWx) {
        this.bindWx = bindWx;
    }

    public boolean isTourist() {
        return tourist;
    }

    public void setTourist(boolean tourist) {
        this.tourist = tourist;
    }
}
