package com.allalin.twixlreader.shared.model;

import com.allalin.twixlreader.shared.model.pojo.TWXContentItemPojo;

import java.util.ArrayList;

/**
 * One row of a collection grid: the items TWXLinesKit placed next to each other.
 */
public class TWXLine {

    private ArrayList<TWXContentItemPojo> items = new ArrayList<>();

    public void setItems(ArrayList<TWXContentItemPojo> items) {
        this.items = items;
    }

    public ArrayList<TWXContentItemPojo> getItems() {
        return items;
    }
}
