/*
 * Wraps a withdrawal-history response: success and message strings, plus the records Gson maps
 * from the JSON key data into a list of ReferEarnWithdrawlModelDataHistory.
 */
package com.lorrator.thestudyias.model.ReferEarn;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ReferEarnWithdrawlModelHistory {

    String success;
    String message;
    @SerializedName("data")
    List<ReferEarnWithdrawlModelDataHistory> referEarnWithdrawlModelDataHistories;

    public String getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public List<ReferEarnWithdrawlModelDataHistory> getReferEarnWithdrawlModelDataHistories() {
        return referEarnWithdrawlModelDataHistories;
    }
}
