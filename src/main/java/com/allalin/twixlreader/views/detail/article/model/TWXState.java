/*
 * One state of a multistate object: a name, two file references, a scale, and lists of the
 * buttons, movies, sounds and web viewers it carries. The constructor makes every list non-null
 * and empty and sets scale to 0. A state read before any setter therefore yields empty collections
 * and empty strings. Buttons are added with addButtons, while the other lists are swapped
 * wholesale by their setters.
 */
package com.allalin.twixlreader.views.detail.article.model;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;

public class TWXState implements Serializable{

    private ArrayList<TWXButton> buttons; // TWXButton
    private ArrayList<TWXMovie> movies; // TWXMovie
    private ArrayList<TWXSound> sounds; // TWXSound
    private ArrayList<TWXWebviewer> webviewers; // TWXWebviewer
    /**
     * Default to empty strings, so the getters return null only if a setter was given null.
     */
    private String name = "", file = "", full = "";
    private double scale;

    public TWXState() {
        super();
        this.buttons = new ArrayList<TWXButton>();
        this.movies = new ArrayList<TWXMovie>();
        this.sounds = new ArrayList<TWXSound>();
        this.webviewers = new ArrayList<TWXWebviewer>();
        this.scale = 0;
    }

    // Getters & Setters
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public String getFull() {
        return full;
    }

    public void setFull(String full) {
        this.full = full;
    }

    public ArrayList<TWXButton> getButtons() {
        return buttons;
    }

    /**
     * Appends to the existing list, so calling it twice keeps both batches; a null argument makes
     * addAll throw a NullPointerException.
     */
    public void addButtons(ArrayList<TWXButton> buttons) {
        this.buttons.addAll(buttons);
    }

    public ArrayList<TWXMovie> getMovies() {
        return movies;
    }

    /**
     * Stores the caller's list reference, so any later change the caller makes to that list shows
     * up here too.
     */
    public void setMovies(ArrayList<TWXMovie> movies) {
        this.movies = movies;
    }

    public ArrayList<TWXSound> getSounds() {
        return sounds;
    }

    public void setSounds(ArrayList<TWXSound> sounds) {
        this.sounds = sounds;
    }

    public ArrayList<TWXWebviewer> getWebviewers() {
        return webviewers;
    }

    public void setWebviewers(ArrayList<TWXWebviewer> webviewers) {
        this.webviewers = webviewers;
    }

    public double getScale() {
        return scale;
    }

    public void setScale(double scale) {
        this.scale = scale;
    }

    // Validator
    public boolean isValid(boolean isLongPage, String propertyName, File basePath) {
        return true;
    }
}
