// Stand-in for the PDF SDK's panel container (com.zaltero.uiextensions.controls.panel.PanelContainer).
package com.zaltero.uiextensions.controls.panel;

import android.view.View;

public interface PanelContainer {
    interface OnCloseListener {
        void onClose(View view);
    }

    View getContentView();

    PanelSpec getCurrentPanelSpec();

    void setCurrentPanel(PanelSpec.PanelType panelType);
}
