/*
 * Wraps a transaction history response: success and message strings, plus the records Gson reads
 * from the JSON key data into TransactionDataModel objects.
 */
package com.lorrator.thestudyias.model.TransactionModel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TransactionModel {

    String success;
    String message;
    @SerializedName("data")
    List<TransactionDataModel> transactionDataModels;

    public String getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public List<TransactionDataModel> getTransactionDataModels() {
        return transactionDataModels;
    }
}
