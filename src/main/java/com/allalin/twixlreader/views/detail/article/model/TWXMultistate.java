/*
 * Serializable model of a multistate object: an ordered list of states plus settings for autoplay,
 * looping, transitions, scroll indicators and fullscreen display. The constructor sets playback
 * defaults. Timing getters convert to milliseconds: interval and delay are stored in seconds and
 * converted when read, while transitionDuration is converted when set. isValid checks only width
 * and height.
 */
package com.allalin.twixlreader.views.detail.article.model;

import java.io.Serializable;
import java.util.ArrayList;

public class TWXMultistate extends TWXTwixlElement implements Serializable
{
    /**
     * Names of state navigation commands for callers; this class compares nothing against them.
     */
    public static final String GO_TO_STATE = "go_to_state";
    public static final String GO_TO_NEXT_STATE = "go_to_next_state";
    public static final String GO_TO_PREVIOUS_STATE = "go_to_previous_state";
    private boolean showScrollBars;
    private boolean showScrollViewIndicator = false;
    private boolean userInteractionAllowed;
    private boolean showFullscreen;
    private String stopAtState;
    private double scrollViewIndicatorOpacity;
    /**
     * Defaults to 0 until set.
     */
    private int id;
    private boolean autoPlay;
    private boolean loop;
    private boolean tapPlayPause;
    private double interval;
    private double delay;
    private String scrollViewIndicatorActiveColor;
    private String scrollViewIndicatorInactiveColor;
    private String scrollViewIndicatorBackgroundColor;
    private String initialSlide;
    private String transitionStyle;
    private String analyticsName;
    private double transitionDuration;
    /**
     * getStates hands out this live list, so states added by callers belong to this object.
     */
    private ArrayList<TWXState> states;
    private String fullScreenBackgroundColor;

    public TWXMultistate()
    {
        states = new ArrayList<>();
        loop = false;
        transitionStyle = "none";
        autoPlay = false;
        tapPlayPause = false;

        setAnalyticsName("");

        // Set directly in milliseconds, bypassing the setter's conversion; this equals a
        // setTransitionDuration(1) call.
        transitionDuration = 1000;

        delay = 0;
        // Interval and delay are held in seconds, so the defaults read back as 1000 ms and 0 ms.
        interval = 1;

        fullScreenBackgroundColor = "000000";
    }

    public int getId()
    {
        return id;
    }

    public void setId(int id)
    {
        this.id = id;
    }

    public double getScrollViewIndicatorOpacity()
    {
        return scrollViewIndicatorOpacity;
    }

    public void setScrollViewIndicatorOpacity(double scrollViewIndicatorOpacity)
    {
        this.scrollViewIndicatorOpacity = scrollViewIndicatorOpacity;
    }

    public long getInterval()
    {
        // Converts seconds to whole milliseconds by truncation, e.g. 2.5 gives 2500 and 0.0015
        // gives 1.
        return (long) (interval * 1000);
    }

    public void setInterval(double interval)
    {
        this.interval = interval;
    }

    public long getDelay()
    {
        // Uses the same conversion as getInterval: a delay of 0.25 seconds reads as 250.
        return (long) (delay * 1000);
    }

    public void setDelay(double delay)
    {
        this.delay = delay;
    }

    public boolean isShowScrollViewIndicator()
    {
        return showScrollViewIndicator;
    }

    public void setShowScrollViewIndicator(boolean showScrollViewIndicator)
    {
        this.showScrollViewIndicator = showScrollViewIndicator;
    }

    public boolean isUserInteractionAllowed()
    {
        return userInteractionAllowed;
    }

    public void setUserInteractionAllowed(boolean userInteractionAllowed)
    {
        this.userInteractionAllowed = userInteractionAllowed;
    }

    public boolean isShowScrollBars()
    {
        return showScrollBars;
    }

    public void setShowScrollBars(boolean showScrollBars)
    {
        this.showScrollBars = showScrollBars;
    }

    public boolean isAutoPlay()
    {
        return autoPlay;
    }

    public void setAutoPlay(boolean autoPlay)
    {
        this.autoPlay = autoPlay;
    }
    public boolean isTapPlayPause()
    {
        return tapPlayPause;
    }

    public void setTapPlayPause(boolean tapPlayPause)
    {
        this.tapPlayPause = tapPlayPause;
    }

    public boolean isLoop()
    {
        return loop;
    }

    public void setLoop(boolean loop)
    {
        this.loop = loop;
    }

    public String getScrollViewIndicatorActiveColor()
    {
        return this.scrollViewIndicatorActiveColor;
    }

    public void setScrollViewIndicatorActiveColor(String scrollViewIndicatorActiveColor)
    {
        this.scrollViewIndicatorActiveColor = scrollViewIndicatorActiveColor;
    }

    public String getScrollViewIndicatorInactiveColor()
    {
        return this.scrollViewIndicatorInactiveColor;
    }

    public void setScrollViewIndicatorInactiveColor(String scrollViewIndicatorInactiveColor)
    {
        this.scrollViewIndicatorInactiveColor = scrollViewIndicatorInactiveColor;
    }

    public String getScrollViewIndicatorBackgroundColor()
    {
        return this.scrollViewIndicatorBackgroundColor;
    }

    public void setScrollViewIndicatorBackgroundColor(String scrollViewIndicatorBackgroundColor)
    {
        this.scrollViewIndicatorBackgroundColor = scrollViewIndicatorBackgroundColor;
    }

    public String getFullScreenBackgroundColor()
    {
        return fullScreenBackgroundColor;
    }

    public void setFullScreenBackgroundColor(String fullScreenBackgroundColor)
    {
        this.fullScreenBackgroundColor = fullScreenBackgroundColor;
    }

    public String getInitialSlide()
    {
        return this.initialSlide;
    }

    public void setInitialSlide(String initialSlide)
    {
        this.initialSlide = initialSlide;
    }

    public String getTransitionStyle()
    {
        return transitionStyle;
    }
    public void setTransitionStyle(String transitionStyle)
    {
        this.transitionStyle = transitionStyle;
    }
    public String getStopAtState()
    {
        return stopAtState;
    }

    public void setStopAtState(String stopAtState)
    {
        this.stopAtState = stopAtState;
    }

    public ArrayList<TWXState> getStates()
    {
        return states;
    }

    public void setStates(ArrayList<TWXState> states)
    {
        this.states = states;
    }

    public boolean isShowFullscreen()
    {
        return showFullscreen;
    }

    public void setShowFullscreen(boolean showFullscreen)
    {
        this.showFullscreen = showFullscreen;
    }

    public String getAnalyticsName()
    {
        return analyticsName;
    }

    public void setAnalyticsName(String analyticsName)
    {
        this.analyticsName = analyticsName;
    }

    public double getTransitionDuration()
    {
        return transitionDuration;
    }

    /**
     * Takes seconds and stores milliseconds, e.g. 0.3 is stored and returned as 300.0; the getter
     * applies no further conversion.
     */
    public void setTransitionDuration(double duration)
    {
        this.transitionDuration = duration * 1000;
    }

    public boolean isValid()
    {
        // The states list is not checked, so a multistate with no states still passes.
        return this.isValidWidthHeight();
    }
}
