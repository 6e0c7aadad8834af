/*
 * Describes one withdrawal record of the referral scheme: amount, a Mode flag, date, a Paytm phone
 * number, email, bank holder name, bank name, account number, IFSC, payment status, remark and
 * user. The constructor takes all twelve values in order and stores each one unchanged. The
 * accessors read or replace single fields.
 */
package com.lorrator.thestudyias.model.ReferEarn;

public class ReferEarnWithdrawlModelDataHistory {

    /**
     * The amount and date are Strings, so sorting or summing records requires the caller to parse
     * them. Plain string order puts "100" before "20".
     */
    String withdrawl_amount;
    /**
     * Nothing here links Mode to which payment details are filled, and the phone and bank fields
     * are all stored whatever its value.
     */
    boolean Mode;
    String date,paytm_phone_no,email;
    /**
     * IFSC keeps its upper-case name, so its accessors are getIFSC and setIFSC. account_no is a
     * String, which keeps any leading zeros that a number would drop.
     */
    String name_of_bank_user,bank_name,account_no,IFSC,payment_status,remark,user;

    public ReferEarnWithdrawlModelDataHistory(String withdrawl_amount, boolean mode, String date, String paytm_phone_no, String email, String name_of_bank_user, String bank_name, String account_no, String IFSC, String payment_status, String remark, String user) {
        this.withdrawl_amount = withdrawl_amount;
        Mode = mode;
        this.date = date;
        this.paytm_phone_no = paytm_phone_no;
        this.email = email;
        this.name_of_bank_user = name_of_bank_user;
        this.bank_name = bank_name;
        this.account_no = account_no;
        this.IFSC = IFSC;
        this.payment_status = payment_status;
        this.remark = remark;
        this.user = user;
    }

    public String getWithdrawl_amount() {
        return withdrawl_amount;
    }

    public void setWithdrawl_amount(String withdrawl_amount) {
        this.withdrawl_amount = withdrawl_amount;
    }

    public boolean isMode() {
        return Mode;
    }

    public void setMode(boolean mode) {
        Mode = mode;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getPaytm_phone_no() {
        return paytm_phone_no;
    }

    public void setPaytm_phone_no(String paytm_phone_no) {
        this.paytm_phone_no = paytm_phone_no;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getName_of_bank_user() {
        return name_of_bank_user;
    }

    public void setName_of_bank_user(String name_of_bank_user) {
        this.name_of_bank_user = name_of_bank_user;
    }

    public String getBank_name() {
        return bank_name;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }

    public String getAccount_no() {
        return account_no;
    }

    public void setAccount_no(String account_no) {
        this.account_no = account_no;
    }

    public String getIFSC() {
        return IFSC;
    }

    public void setIFSC(String IFSC) {
        this.IFSC = IFSC;
    }

    /**
     * payment_status is free text, and no set of allowed values is enforced.
     */
    public String getPayment_status() {
        return payment_status;
    }

    public void setPayment_status(String payment_status) {
        this.payment_status = payment_status;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }
}
