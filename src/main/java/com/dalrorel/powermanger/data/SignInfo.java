/*
 * Extends DataSupport, so save() inserts this row or updates the one it was loaded as, and
 * DataSupport.findFirst reads the user back. The same class doubles as the Gson target for the
 * registration reply. Every field is a String with a plain getter and setter, including
 * numeric-looking ones such as score and balance, so any arithmetic must parse them first.
 */
package com.dalrorel.powermanger.data;

import org.litepal.crud.DataSupport;

/**
 * The signed-in user (LitePal row; no row = logged out). Also the Data of /member/regist,
 * so the field names are the JSON keys.
 */
public class SignInfo extends DataSupport {

    private String mu_id;
    private String mobile;
    private String password; // md5 hex of the password
    private String nickname;
    private String type; // "1" = agency
    private String score;
    private String headpic;
    private String balance;
    private String parent_id;

    public String getMu_id() {
        return mu_id;
    }

    public void setMu_id(String mu_id) {
        this.mu_id = mu_id;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getHeadpic() {
        return headpic;
    }

    public void setHeadpic(String headpic) {
        this.headpic = headpic;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getParent_id() {
        return parent_id;
    }

    public void setParent_id(String parent_id) {
        this.parent_id = parent_id;
    }

    /**
     * "1".equals treats a null type as not an agency.
     */
    public boolean isAgency() {
        return "1".equals(type);
    }
}
