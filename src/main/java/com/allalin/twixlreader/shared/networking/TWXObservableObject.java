/*
 * Process-wide singleton through which TWXDownloadManager broadcasts download notifications;
 * updateValue marks a change and notifies observers synchronously on the posting thread while
 * holding the instance lock.
 */
package com.allalin.twixlreader.shared.networking;

import java.util.Observable;

public class TWXObservableObject extends Observable {
    private static final TWXObservableObject instance = new TWXObservableObject();

    public static TWXObservableObject getInstance() {
        return instance;
    }

    private TWXObservableObject() {}

    public void updateValue(Object info) {
        synchronized (this) {
            setChanged();
            notifyObservers(info);
        }
    }
}
