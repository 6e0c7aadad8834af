/*
 * One payment record: course name, status, transaction id, date, the course price and the price
 * paid. Every value is a string, so comparing the two prices needs parsing first.
 */
package com.lorrator.thestudyias.model.TransactionModel;

public class TransactionDataModel {

    String course_name;
    String status;
    String trans_id;
    String date;
    String course_price;
    String paid_price;

    public String getCourse_name() {
        return course_name;
    }

    public String getStatus() {
        return status;
    }

    public String getTrans_id() {
        return trans_id;
    }

    public String getDate() {
        return date;
    }

    public String getCourse_price() {
        return course_price;
    }

    public String getPaid_price() {
        return paid_price;
    }
}
