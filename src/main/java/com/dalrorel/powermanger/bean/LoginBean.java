/*
 * Login reply whose public fields Gson fills by matching JSON keys.
 */
package com.dalrorel.powermanger.bean;

/**
 * 登陆 成功返回
 */
public class LoginBean {
    public String mu_id;
    public String nickname;
    public String parent_id;
    public String mobile;
    public String mu_type;
}
