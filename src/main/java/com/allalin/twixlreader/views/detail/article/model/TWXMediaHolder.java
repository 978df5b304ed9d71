/*
 * Holds the media children of an element, one list per kind: buttons, movies, sounds, web viewers
 * and image sequences. Every list starts empty. Buttons are appended through addButtons, while the
 * other kinds are replaced as whole lists. All getters return the live lists.
 */
package com.allalin.twixlreader.views.detail.article.model;

import java.util.ArrayList;

public class TWXMediaHolder extends TWXTwixlElement
{
    protected ArrayList<TWXButton> buttons = new ArrayList<>();

    protected ArrayList<TWXMovie> movies = new ArrayList<>();
    protected ArrayList<TWXSound> sounds = new ArrayList<>();

    protected ArrayList<TWXWebviewer> webviewers = new ArrayList<>();

    private ArrayList<TWXImageSequence> imagessequences = new ArrayList<>();

    public TWXMediaHolder()
    {

    }

    public ArrayList<TWXButton> getButtons()
    {
        return buttons;
    }

    /**
     * Appends to the current list, so earlier buttons stay and repeated calls can add the same
     * button twice; the argument must be non-null.
     */
    public void addButtons(ArrayList<TWXButton> buttons)
    {
        this.buttons.addAll(buttons);
    }

    public ArrayList<TWXMovie> getMovies()
    {
        return movies;
    }

    /**
     * Replaces the list reference, so the holder and the caller share the same list afterwards.
     */
    public void setMovies(ArrayList<TWXMovie> movies)
    {
        this.movies = movies;
    }

    public ArrayList<TWXSound> getSounds()
    {
        return sounds;
    }

    public void setSounds(ArrayList<TWXSound> sounds)
    {
        this.sounds = sounds;
    }

    public ArrayList<TWXWebviewer> getWebviewers()
    {
        return webviewers;
    }

    public void setWebviewers(ArrayList<TWXWebviewer> webviewers)
    {
        this.webviewers = webviewers;
    }

    public ArrayList<TWXImageSequence> getImagessequences()
    {
        return imagessequences;
    }

    public void setImagessequences(ArrayList<TWXImageSequence> imagessequences)
    {
        this.imagessequences = imagessequences;
    }
}
