/*
 * Plain data holder for one page: setters store its number, title, raw file name, dimensions,
 * long-page flag and the lists of TWXScrollable and TWXMultistate children, and getters hand them
 * back, in a few cases reshaped. The file name is qualified for a requested XML type only when
 * read. Width and height are rounded on read while the exact values stay stored. Buttons live in
 * the field inherited from TWXMediaHolder, so this class and its parent share that storage.
 */
package com.allalin.twixlreader.views.detail.article.model;

import com.allalin.twixlreader.views.detail.article.util.TWXPublicationUtil;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;

public class TWXPage extends TWXMediaHolder implements Serializable{

    private String number;
    private String full;
    private String title;
    /**
     * Boxed values, so reading the size through getWidth or getHeight before its setter has run
     * fails with a NullPointerException during unboxing.
     */
    private Double width;
    private Double height;

    /**
     * Start as empty lists, so a page without children can be iterated at once; the setters
     * replace the list reference rather than its contents.
     */
    private ArrayList<TWXScrollable> scrollables = new ArrayList<TWXScrollable>(); // TWXScrollable
    private ArrayList<TWXMultistate> multistates = new ArrayList<TWXMultistate>(); // TWXMultistate

    private boolean longPage;

    public TWXPage() {
        super();
    }

    // Getters & Setters
    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getFull(TWXPublicationUtil.XmlTypes xmlType) {
        // The stored name stays raw and is resolved on every call against the XML type passed in.
        return TWXPublicationUtil.getQualifiedFilename(this.full, xmlType);
    }

    public void setFull(String full) {
        this.full = full;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public double getWidth() {
        // Math.round gives the nearest whole number as a long, which is widened back to double:
        // 767.5 reads as 768.0 and 767.4 as 767.0.
        return Math.round(width);
    }

    public void setWidth(double width) {
        this.width = width;
    }

    public double getHeight() {
        return Math.round(height);
    }

    public void setHeight(double height) {
        this.height = height;
    }

    public ArrayList<TWXScrollable> getScrollables() {
        return scrollables;
    }

    public void setScrollables(ArrayList<TWXScrollable> scrollables) {
        this.scrollables = scrollables;
    }

    public ArrayList<TWXMultistate> getMultistates() {
        return multistates;
    }

    public void setMultistates(ArrayList<TWXMultistate> multistates) {
        this.multistates = multistates;
    }

    @Override
    public ArrayList<TWXButton> getButtons() {
        return buttons;
    }

    public void setButtons(ArrayList<TWXButton> buttons) {
        this.buttons = buttons;
    }

    public boolean isLongPage() {
        return longPage;
    }

    public void setLongPage(boolean longPage) {
        this.longPage = longPage;
    }

    /**
     * Accepts every page: the arguments are not inspected and the result is always true.
     */
    public boolean isValid(String value, File basePath, TWXPublicationUtil.XmlTypes xmlType) {
        return true;
    }


}
