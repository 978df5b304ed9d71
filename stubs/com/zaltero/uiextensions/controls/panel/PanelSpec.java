// Stand-in for the PDF SDK's panel description (com.zaltero.uiextensions.controls.panel.PanelSpec).
package com.zaltero.uiextensions.controls.panel;

public interface PanelSpec {
    enum PanelType {
        Outline
    }

    PanelType getPanelType();
}
