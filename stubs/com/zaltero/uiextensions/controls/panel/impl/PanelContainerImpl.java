// Stand-in for the PDF SDK's panel container view
// (com.zaltero.uiextensions.controls.panel.impl.PanelContainerImpl): an empty frame that
// remembers which panel is current.
package com.zaltero.uiextensions.controls.panel.impl;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.zaltero.uiextensions.controls.panel.PanelContainer;
import com.zaltero.uiextensions.controls.panel.PanelSpec;

/**
 * getCurrentPanelSpec gives null until setCurrentPanel, which wraps the type in a new spec each
 * call.
 */
public class PanelContainerImpl implements PanelContainer {
    private final FrameLayout contentView;
    private final OnCloseListener closeListener;
    private PanelSpec currentPanelSpec;

    public PanelContainerImpl(Context context, OnCloseListener closeListener) {
        contentView = new FrameLayout(context);
        this.closeListener = closeListener;
    }

    @Override
    public View getContentView() {
        return contentView;
    }

    @Override
    public PanelSpec getCurrentPanelSpec() {
        return currentPanelSpec;
    }

    @Override
    public void setCurrentPanel(final PanelSpec.PanelType panelType) {
        currentPanelSpec = new PanelSpec() {
            @Override
            public PanelType getPanelType() {
                return panelType;
            }
        };
    }
}
