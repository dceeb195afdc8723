/*
 * Maps a JSON list envelope. Jackson fills private String fields for action, object, count, offset
 * and total, plus list, whose elements become RefreshWalletListModel. Only getters exist, count,
 * offset and total need parsing before any arithmetic, and list is null when its key is absent.
 */
package com.elnozo.cars.model.payment;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

public class RefreshWalletModel {
    @JsonProperty("action")
    private String action;

    @JsonProperty("count")
    private String count;

    @JsonProperty("list")
    private ArrayList<RefreshWalletListModel> list;

    @JsonProperty("object")
    private String object;

    @JsonProperty("offset")
    private String offset;

    @JsonProperty("total")
    private String total;

    public String getAction() {
        return action;
    }

    public String getCount() {
        return count;
    }

    public ArrayList<RefreshWalletListModel> getList() {
        return list;
    }

    public String getObject() {
        return object;
    }

    public String getOffset() {
        return offset;
    }

    public String getTotal() {
        return total;
    }
}
