/*
 * Write-only request body with name, email and address keys; under Gson's default settings, any
 * field that is never set stays null and is left out of the JSON.
 */
package com.syrefen.shootinghelper.requestParser;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EditCoach {
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("address")
    @Expose
    private String address;

    public void setName(String name) {
        this.name = name;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
