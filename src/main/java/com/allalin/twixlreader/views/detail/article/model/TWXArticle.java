/*
 * Serializable description of an article: its name, page count, title, background music playlist,
 * and separate page lists for landscape and portrait. The getters for the page lists and title
 * return empty values instead of null. The name is normalised on the way in. isValid and the
 * hasXPages checks build on those getters.
 */
package com.allalin.twixlreader.views.detail.article.model;

import java.io.Serializable;
import java.util.ArrayList;

public class TWXArticle implements Serializable
{
    private String name;
    private int pagescount;
    private ArrayList<TWXPage> landscapePages;
    private ArrayList<TWXPage> portraitPages;
    private String title;
    private String backgroundMusicPlaylist;

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        // Every single space becomes a hyphen, e.g. "Spring Issue 2" becomes "Spring-Issue-2". The
        // argument must be non-null because replaceAll is called on it.
        this.name = name.replaceAll(" ", "-");
    }

    public int getPagescount()
    {
        return pagescount;
    }

    public void setPagescount(int pagescount)
    {
        this.pagescount = pagescount;
    }

    public ArrayList<TWXPage> getLandscapePages()
    {
        // When unset, a fresh empty list is returned each call, so items added to it are not kept
        // by the article.
        if(landscapePages == null)
        {
            return new ArrayList<>();
        }
        else
            return landscapePages;
    }

    public void setLandscapePages(ArrayList<TWXPage> landscapePages)
    {
        this.landscapePages = landscapePages;
    }

    public ArrayList<TWXPage> getPortraitPages()
    {
        if(portraitPages == null)
            return new ArrayList<>();
        else
            return portraitPages;
    }

    public void setPortraitPages(ArrayList<TWXPage> portraitPages)
    {
        this.portraitPages = portraitPages;
    }


    public String getTitle()
    {
        // An unset title is reported as "".
        if(title == null)
            return "";
        else
            return title;
    }


    public void setTitle(String title)
    {
        this.title = title;
    }

    @Override
    public String toString()
    {
        return name;
    }

    public String getBackgroundMusicPlaylist()
    {
        return backgroundMusicPlaylist;
    }

    public void setBackgroundMusicPlaylist(String backgroundMusicPlaylist)
    {
        this.backgroundMusicPlaylist = backgroundMusicPlaylist;
    }

    public boolean isValid()
    {
        // A name must have been set first, because equals is called on getName's result; any
        // non-empty name counts as valid.
        return !getName().equals("");
    }

    public boolean hasLandscapePages()
    {
        // Goes through the getter, so an unset list counts the same as an empty one.
        ArrayList<TWXPage> pages = this.getLandscapePages();
        return pages != null && !pages.isEmpty();
    }

    public boolean hasPortraitPages()
    {
        ArrayList<TWXPage> pages = this.getPortraitPages();
        return pages != null && !pages.isEmpty();
    }
}
