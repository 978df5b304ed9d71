// Stand-in for the PDF SDK's snapshot contract
// (com.zaltero.uiextensions.modules.snapshot.SnapshotContract): the view and presenter of the
// snapshot dialog.
package com.zaltero.uiextensions.modules.snapshot;

import android.graphics.Bitmap;

public interface SnapshotContract {
    interface SnapshotView {
        void setPresenter(SnapshotPresenter presenter);

        void showMessage(String message);

        Bitmap getCroppedImage();
    }

    interface SnapshotPresenter {
        void save();
    }
}
