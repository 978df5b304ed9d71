/*
 * Serializable model of an animated image sequence: file name pattern, frame count, playback flags
 * and timing. getFirstImageUrl builds the name of the frame to start with from the base path, a
 * three-digit frame number and the format. Playing in reverse starts from the last frame. Validity
 * is decided by geometry alone.
 */
package com.allalin.twixlreader.views.detail.article.model;

import java.io.File;
import java.io.Serializable;

public class TWXImageSequence extends TWXTwixlElement implements Serializable
{
    private String basepath;
    private String format;
    private int count;
    private boolean loop;
    private boolean reverse;
    private String analyticsName = "";
    /**
     * Defaults: swiping on, tap to play or pause off, autoplay off, interval 3.0 and no delay;
     * units are not converted here.
     */
    private boolean allowSwiping = true;
    private boolean tapPlayPause = false;
    private boolean autoPlay = false;
    private float interval = 3.0f;
    private float delay = 0f;

    public String getBasepath()
    {
        return basepath;
    }

    public void setBasepath(String basepath)
    {
        this.basepath = basepath;
    }

    public String getFormat()
    {
        return format;
    }

    public void setFormat(String format)
    {
        this.format = format;
    }

    public int getCount()
    {
        return count;
    }

    public void setCount(int count)
    {
        this.count = count;
    }

    public boolean isLoop()
    {
        return loop;
    }

    public void setLoop(boolean loop)
    {
        this.loop = loop;
    }

    public boolean isReverse()
    {
        return reverse;
    }

    public void setReverse(boolean reverse)
    {
        this.reverse = reverse;
    }

    public String getFirstImageUrl()
    {
        // Forward playback always starts at frame "000".
        String sequenceNumber = "000";

        if(isReverse())
        {
            // Frames are numbered from 0, so the last one is count - 1, e.g. count 12 gives n =
            // 11.
            int n = getCount() - 1;

            // Pads to three digits: n = 5 gives "005" and n = 11 gives "011". Values of 1000 and
            // up keep all their digits. A count of 0 gives n = -1, which is below 10 and yields
            // "00-1".
            if(n < 10)
            {
                sequenceNumber = "00" + n;
            }
            else if(n < 100)
            {
                sequenceNumber = "0" + n;
            }
            else
            {
                sequenceNumber = "" + n;
            }
        }

        // For example, basepath "anim/walk", reverse with count 12 and format "png" give
        // "anim/walk_011.png".
        return basepath + "_" + sequenceNumber + "." + format;
    }

    /**
     * Only the frame's size is checked; the base and directory arguments do not affect the result.
     */
    public boolean isValid(String base, File articleDirectory)
    {
        return isValidWidthHeight();
    }

    public String getAnalyticsName()
    {
        return analyticsName;
    }

    public void setAnalyticsName(String analyticsName)
    {
        this.analyticsName = analyticsName;
    }

    public boolean isAllowSwiping()
    {
        return allowSwiping;
    }

    public void setAllowSwiping(boolean allowSwiping)
    {
        this.allowSwiping = allowSwiping;
    }

    public boolean isTapPlayPause()
    {
        return tapPlayPause;
    }

    public void setTapPlayPause(boolean tapPlayPause)
    {
        this.tapPlayPause = tapPlayPause;
    }

    public boolean isAutoPlay()
    {
        return autoPlay;
    }

    public void setAutoPlay(boolean autoPlay)
    {
        this.autoPlay = autoPlay;
    }

    public float getInterval()
    {
        return interval;
    }

    public void setInterval(float interval)
    {
        this.interval = interval;
    }

    public float getDelay()
    {
        return delay;
    }

    public void setDelay(float delay)
    {
        this.delay = delay;
    }
}
