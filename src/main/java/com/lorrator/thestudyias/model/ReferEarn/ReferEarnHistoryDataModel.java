/*
 * One referral earning record: its date, the email it came through, the amount, and the balance
 * before and after. Every value is kept as a string, so any arithmetic needs parsing first.
 */
package com.lorrator.thestudyias.model.ReferEarn;

public class ReferEarnHistoryDataModel {

    String date;
    String through_email;
    String amount;
    String previous_balance;
    String new_balance;

    public String getDate() {
        return date;
    }

    public String getThrough_email() {
        return through_email;
    }

    public String getAmount() {
        return amount;
    }

    public String getPrevious_balance() {
        return previous_balance;
    }

    public String getNew_balance() {
        return new_balance;
    }
}
