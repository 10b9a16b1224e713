/*
 * Balance text paired with a checked flag that stays false until setIscheck is called.
 */
package com.lanvavik.citycomm.jilin.bean;

public class AccountPrepaidsCheck {

    private String balance;
    private boolean ischeck = false;

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public boolean ischeck() {
        return ischeck;
    }

    public void setIscheck(boolean ischeck) {
        this.ischeck = ischeck;
    }
}
