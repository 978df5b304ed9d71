/*
 * Hosts a panel container inside a dialog fragment and sizes and places that dialog against an
 * anchor view. The constructor builds the container, whose close callback dismisses the dialog,
 * then creates the dialog around the container's content view and attaches the optional dismiss
 * listener. show picks the container's current panel type, or Outline when none is set, and
 * showPanel sizes the dialog, selects the panel, shows it and notifies the listener. update
 * resizes the dialog to the screen rather than the anchor and notifies the same listener, and
 * dismiss hides the dialog only while it is showing.
 */
package com.zaltero.uiextensions.modules.panel;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.zaltero.sdk.PDFViewCtrl;
import com.zaltero.uiextensions.controls.dialog.UIDialogFragment;
import com.zaltero.uiextensions.controls.panel.PanelContainer;
import com.zaltero.uiextensions.controls.panel.PanelSpec;
import com.zaltero.uiextensions.controls.panel.impl.PanelContainerImpl;
import com.zaltero.uiextensions.utils.AppDisplay;

public class PanelHostImpl implements PanelHost {

    /**
     * Created once in the constructor; its content view becomes the dialog's content, so the two
     * share a lifetime.
     */
    private PanelContainer panelView;

    private UIDialogFragment dialog;
    private Context context;
    private ViewGroup anchorView;

    /**
     * Optional; showPanel and update both call it after their work, and null means no callback.
     */
    private PanelListener listener = null;

    public PanelHostImpl(Context context, PDFViewCtrl.UIExtensionsManager uiExtensionsManager, ViewGroup anchorView, PopupWindow.OnDismissListener listener) {
        this.context = context;
        this.anchorView = anchorView;
        panelView = new PanelContainerImpl(this.context, new PanelContainer.OnCloseListener() {
            @Override
            public void onClose(View view) {
                // The dialog field is assigned only after this container exists, so the null check
                // covers a close that arrives before createDialog has run.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

        // Must follow the container's creation, because the dialog wraps the container's content
        // view.
        createDialog(panelView.getContentView(), uiExtensionsManager, listener);
    }

    private void createDialog(View panelView, PDFViewCtrl.UIExtensionsManager uiExtensionsManager, PopupWindow.OnDismissListener onDismissListener) {
        dialog = UIDialogFragment.create(
                context,
                uiExtensionsManager,
                panelView);
        // A null listener leaves the dialog's own dismiss handling unchanged.
        if (onDismissListener != null) {
            dialog.setOnDismissListener(onDismissListener);
        }
    }

    @Override
    public PanelContainer getPanelView() {
        return panelView;
    }

    @Override
    public UIDialogFragment getDialog() {
        return this.dialog;
    }

    @Override
    public void setListener(PanelListener listener) {
        this.listener = listener;
    }

    @Override
    public void show() {
        if (panelView.getCurrentPanelSpec() == null) {
            showPanel(PanelSpec.PanelType.Outline);
        } else {
            showPanel(panelView.getCurrentPanelSpec().getPanelType());
        }
    }

    /**
     * The dialog height is the anchor's height plus the anchor's top on screen, so a dialog placed
     * at the screen's top reaches the anchor's bottom edge: an anchor at y=80 and 1000 high gives
     * 1080. On a pad the width becomes 33.8% of the screen width when the anchor is wider than
     * tall and 53.5% otherwise, so a 2000-wide screen gives 676 or 1070.
     */
    public void showPanel(PanelSpec.PanelType panelType) {
        int location[] = new int[2];
        anchorView.getLocationOnScreen(location);
        int locationTop = location[1];
        int width = anchorView.getWidth();
        int height = anchorView.getHeight();

        if (AppDisplay.getInstance(context).isPad()) {
            width = (width > height) ? (int) (AppDisplay.getInstance(context).getScreenWidth() * 0.338f) : (int) (AppDisplay.getInstance(context).getScreenWidth() * 0.535f);
        }

        dialog.setWidth(width);
        dialog.setHeight(height + locationTop);

        // The panel is selected before the dialog appears, so the chosen panel shows at once; a
        // null type keeps the current panel.
        applyPanelType(panelType);

        dialog.showAtLocation(anchorView, Gravity.LEFT | Gravity.TOP, 0, 0);
        if (this.listener != null) {
            this.listener.onShown();
        }
    }

    @Override
    public void update() {
        // Unlike showPanel, this takes the full screen size, so on pads the width choice compares
        // screen width with screen height.
        int width = AppDisplay.getInstance(context).getScreenWidth();
        int height = AppDisplay.getInstance(context).getScreenHeight();
        if (AppDisplay.getInstance(context).isPad()) {
            width = (width > height) ? (int) (AppDisplay.getInstance(context).getScreenWidth() * 0.338f) : (int) (AppDisplay.getInstance(context).getScreenWidth() * 0.535f);
        }

        dialog.update(width, height);

        if (this.listener != null) {
            this.listener.onShown();
        }
    }

    private void applyPanelType(PanelSpec.PanelType panelType) {
        if (panelType != null) {
            panelView.setCurrentPanel(panelType);
        }
    }

    @Override
    public void dismiss() {
        // Guarded, so calling dismiss when nothing is shown does nothing.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
