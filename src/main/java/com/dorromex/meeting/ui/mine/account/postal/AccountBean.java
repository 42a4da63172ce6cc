/*
 * Plain holder for three balance figures (balance, cash balance and total balance) kept as
 * strings. Each setter stores its value and each getter returns it unchanged, with no parsing or
 * arithmetic.
 */
package com.dorromex.meeting.ui.mine.account.postal;

public class AccountBean {
    private String balance;

    private String cash_balance;

    private String total_balance;

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getCash_balance() {
        return cash_balance;
    }

    public void setCash_balance(String cash_balance) {
        this.cash_balance = cash_balance;
    }

    public String getTotal_balance() {
        return total_balance;
    }

    public void setTotal_balance(String total_balance) {
        this.total_balance = total_balance;
    }
}
