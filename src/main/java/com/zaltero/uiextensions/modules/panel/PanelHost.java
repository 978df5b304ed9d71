package com.zaltero.uiextensions.modules.panel;

import com.zaltero.uiextensions.controls.dialog.UIDialogFragment;
import com.zaltero.uiextensions.controls.panel.PanelContainer;

/**
 * The container of panels. This class is responsible for showing/hiding a panel view.
 */
public interface PanelHost {

    /**
     * Gets the panel container shown by this host.
     *
     * @return The panel container.
     */
    PanelContainer getPanelView();

    /**
     * Gets the Dialog object.
     *
     * @return The DialogFragment object.
     */
    UIDialogFragment getDialog();

    /**
     * Sets the PanelListener object.
     *
     * @param listener A PanelListener object.
     */
    void setListener(PanelListener listener);

    /**
     * Shows PanelHost.
     */
    void show();

    /**
     * Update PanelHost.
     */
    void update();

    /**
     * Dismiss PanelHost.
     */
    void dismiss();

    /**
     * This listener provides the ability to listen panel events.
     */
    interface PanelListener {
        /**
         * Called after the panel is shown or updated.
         */
        void onShown();
    }
}
