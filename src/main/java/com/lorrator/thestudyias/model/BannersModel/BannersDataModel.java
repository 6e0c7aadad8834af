/*
 * Holds one banner entry, whose text Gson reads from the JSON key "Banner" into image_res; the
 * getter and setter pass that string through unchanged.
 */
package com.lorrator.thestudyias.model.BannersModel;

import com.google.gson.annotations.SerializedName;

public class BannersDataModel {

    @SerializedName("Banner")
    private String image_res;

    public BannersDataModel( String image_res) {
        this.image_res = image_res;
    }

    public String getImage_res() {
        return image_res;
    }

    public void setImage_res(String image_res) {
        this.image_res = image_res;
    }
}
