/*
 * Holds a member's profile fields as public strings; isAgency is true only when type equals "1".
 */
package com.dalrorel.powermanger.bean;

public class PersonalBean {

    public String mobile;
    public String nickname;
    public String headpic;
    public String balance;
    public String score;
    public String type;

    public boolean isAgency(){
        return type.equals("1");
    }
}
