/*
 * Holds one payment option: a drawable resource id for its icon, its name, its description and a
 * selection flag.
 */
package com.lanvavik.citycomm.jilin.bean;

/**
 * 充值页面的支付方式：图标、名称、说明和是否选中
 */
public class AccountBankBean {
    private int bank_image;
    private String bank_name;
    private String bank_describe;
    /**
     * Defaults to false, so a new option is shown unselected until setIscheck(true) is called.
     */
    private boolean ischeck = false;

    public int getBank_image() {
        return bank_image;
    }

    public void setBank_image(int bank_image) {
        this.bank_image = bank_image;
    }

    public String getBank_name() {
        return bank_name;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }

    public String getBank_describe() {
        return bank_describe;
    }

    public void setBank_describe(String bank_describe) {
        this.bank_describe = bank_describe;
    }

    public boolean getIscheck() {
        return ischeck;
    }

    public void setIscheck(boolean ischeck) {
        this.ischeck = ischeck;
    }
}
