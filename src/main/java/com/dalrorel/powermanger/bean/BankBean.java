package com.dalrorel.powermanger.bean;

import java.io.Serializable;

/**
 * 银行卡提现银行资料
 */
public class BankBean implements Serializable {
    /**
     * bank_name
     */
    public String bank_name;
    /**
     * account_no
     */
    public String account_no;
    /**
     * account_name
     */
    public String account_name;
}
