// Stand-in for the PDF SDK's dialog helper (com.zaltero.uiextensions.controls.dialog.AppDialogManager):
// shows a dialog fragment when its fragment manager still allows it.
package com.zaltero.uiextensions.controls.dialog;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

public class AppDialogManager {
    private static final AppDialogManager instance = new AppDialogManager();

    private AppDialogManager() {
    }

    public static AppDialogManager getInstance() {
        return instance;
    }

    public void showAllowManager(DialogFragment fragment, FragmentManager manager, String tag, Runnable onShown) {
        if (manager == null || manager.isStateSaved() || manager.isDestroyed()) {
            return;
        }
        fragment.show(manager, tag);
        if (onShown != null) {
            onShown.run();
        }
    }
}
