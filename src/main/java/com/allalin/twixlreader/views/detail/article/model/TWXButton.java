/*
 * Serializable model of a tappable button. It stores image references for its normal and clicked
 * looks, its actions in order, and which of the two looks is shown. toggle and reset drive that
 * visibility flag. isValid checks only the element's width and height.
 */
package com.allalin.twixlreader.views.detail.article.model;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;

public class TWXButton extends TWXTwixlElement implements Serializable
{
    String normal = "";
    String click = "";
    /**
     * Starts false; reset sets it true and toggle flips it, so after reset a single toggle shows
     * the click look.
     */
    private boolean normalIsVisible;
    /**
     * getActions returns this live list, so changes made by callers affect the button directly.
     */
    final ArrayList<TWXAction> actions = new ArrayList<>();

    public TWXButton()
    {

    }

    public String getClick()
    {
        return click;
    }

    public void setClick(String click)
    {
        this.click = click;
    }

    public String getNormal()
    {
        return normal;
    }

    public void setNormal(String normal)
    {
        this.normal = normal;
    }

    public ArrayList<TWXAction> getActions()
    {
        return actions;
    }

    public boolean isValid(String base, File articleDirectory)
    {
        return isValidWidthHeight();
    }

    public void addAction(TWXAction action)
    {
        actions.add(action);
    }

    public boolean normalIsVisible()
    {
        return normalIsVisible;
    }

    public void toggle()
    {
        normalIsVisible = !normalIsVisible;
    }

    public void reset()
    {
        normalIsVisible = true;
    }
}
