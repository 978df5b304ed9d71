/*
 * Serializable model of one action attached to an interactive element. It holds the action kind in
 * actionWidget, its target as article, page, URL or page number, and geometry and flags for a
 * popup. It also holds media and slideshow parameters. getUrl falls back to actionWidget when no
 * URL was set. isValid needs both a usable frame and a non-empty actionWidget.
 * copyDimensionsFromButton gives the action the same frame as its button.
 */
package com.allalin.twixlreader.views.detail.article.model;

import java.io.Serializable;

public class TWXAction extends TWXTwixlElement implements Serializable
{

    /**
     * String names of action kinds for callers; this class itself compares no field against them.
     */
    public static final String PAGELINK = "pagelink";
    public static final String WEBLINK = "weblink";
    public static final String WEBOVERLAY = "weboverlay";
    public static final String SOUND = "sound";
    public static final String MOVIE = "movie";
    public static final String SLIDESHOW = "slideshow";

    /**
     * Serves both as the action kind and as the fallback value of getUrl, and must be non-empty
     * for isValid.
     */
    private String actionWidget;

    private String article;
    /**
     * Kept as text alongside the separate int pageNumber; this class keeps the two independent.
     */
    private String page;

    private String url;

    private String backgroundColor;
    private double backgroundOpacity;
    /**
     * Popup frame values are stored as given, with no range or sign check.
     */
    private double popupX;
    private double popupY;
    private double popupW;
    private double popupH;
    private boolean userInteractionAllowed;
    private boolean scaleToFit;
    private boolean showScrollbars;
    private boolean showLoadingIndicator;

    private String analyticsName;

    /**
     * Defaults to 0 until set.
     */
    private int pageNumber;

    private boolean loop;

    private String option;
    private String slideshow;
    private String slide;

    /**
     * Movie and sound are held as doubles and passed through unchanged.
     */
    private double movie;

    private double sound;

    public String getActionWidget()
    {
        return this.actionWidget;
    }

    public void setActionWidget(String actionWidget)
    {
        this.actionWidget = actionWidget;
    }

    public String getOption()
    {
        return this.option;
    }

    public void setOption(String option)
    {
        this.option = option;
    }

    public String getSlideshow()
    {
        return this.slideshow;
    }

    public void setSlideshow(String slideshow)
    {
        this.slideshow = slideshow;
    }

    public String getSlide()
    {
        return this.slide;
    }

    public void setSlide(String slide)
    {
        this.slide = slide;
    }

    public double getMovie()
    {
        return this.movie;
    }

    public void setMovie(double movie)
    {
        this.movie = movie;
    }

    public boolean isLoop()
    {
        return this.loop;
    }

    public void setLoop(boolean loop)
    {
        this.loop = loop;
    }

    public double getSound()
    {
        return this.sound;
    }

    public void setSound(double sound)
    {
        this.sound = sound;
    }

    /**
     * Only a null url triggers the fallback. An empty url is returned as is, and with url null and
     * actionWidget "weblink" the result is "weblink".
     */
    public String getUrl()
    {
        if(url != null)
        {
            return url;
        }
        else
        {
            return actionWidget;
        }
    }

    public void setUrl(String url)
    {
        this.url = url;
    }

    public String getArticle()
    {
        return this.article;
    }

    public void setArticle(String article)
    {
        this.article = article;
    }

    public String getPage()
    {
        return this.page;
    }

    public void setPage(String page)
    {
        this.page = page;
    }

    public String getBackgroundColor()
    {
        return backgroundColor;
    }

    public void setBackgroundColor(String backgroundColor)
    {
        this.backgroundColor = backgroundColor;
    }

    public double getBackgroundOpacity()
    {
        return backgroundOpacity;
    }

    public void setBackgroundOpacity(double backgroundOpacity)
    {
        this.backgroundOpacity = backgroundOpacity;
    }

    public double getPopupX()
    {
        return popupX;
    }

    public void setPopupX(double popupX)
    {
        this.popupX = popupX;
    }

    public double getPopupY()
    {
        return popupY;
    }

    public void setPopupY(double popupY)
    {
        this.popupY = popupY;
    }

    public double getPopupW()
    {
        return popupW;
    }

    public void setPopupW(double popupW)
    {
        this.popupW = popupW;
    }

    public double getPopupH()
    {
        return popupH;
    }

    public void setPopupH(double popupH)
    {
        this.popupH = popupH;
    }

    public boolean isUserInteractionAllowed()
    {
        return userInteractionAllowed;
    }

    public void setUserInteractionAllowed(boolean userInteractionAllowed)
    {
        this.userInteractionAllowed = userInteractionAllowed;
    }

    public boolean isScaleToFit()
    {
        return scaleToFit;
    }

    public void setScaleToFit(boolean scaleToFit)
    {
        this.scaleToFit = scaleToFit;
    }

    public boolean isShowScrollbars()
    {
        return showScrollbars;
    }

    public void setShowScrollbars(boolean showScrollbars)
    {
        this.showScrollbars = showScrollbars;
    }

    public boolean isShowLoadingIndicator()
    {
        return showLoadingIndicator;
    }

    public void setShowLoadingIndicator(boolean showLoadingIndicator)
    {
        this.showLoadingIndicator = showLoadingIndicator;
    }

    public String getAnalyticsName()
    {
        return analyticsName;
    }

    public void setAnalyticsName(String analyticsName)
    {
        this.analyticsName = analyticsName;
    }

    public int getPageNumber()
    {
        return pageNumber;
    }

    public void setPageNumber(int pageNumber)
    {
        this.pageNumber = pageNumber;
    }

    /**
     * Requires valid geometry and a non-empty actionWidget. A null actionWidget counts as
     * invalid.
     */
    public boolean isValid()
    {
        return isValidWidthHeight() && actionWidget != null && !actionWidget.equals("");
    }

    /**
     * Overwrites this action's frame with the button's X, Y, W and H, so the action covers the
     * same area as the button it belongs to.
     */
    public void copyDimensionsFromButton(TWXButton button)
    {
        setX(button.getX());
        setY(button.getY());
        setW(button.getW());
        setH(button.getH());
    }
}
