/*
 * Hosts a caller-supplied content view in a full-screen, transparent-backed dialog that mimics a
 * PopupWindow, with gravity, offset and size kept in fields and pushed onto the dialog window
 * whenever they change. Callers obtain an instance through create(), then may set width and
 * height, and open it with showAtLocation, which finds the host FragmentActivity through the
 * UIExtensionsManager and shows it via AppDialogManager. The showing flag tracks visibility:
 * showAtLocation sets it, while dismiss, onDetach and onDestroy clear it. onDetach also fires the
 * popup-style dismiss listener.
 */
package com.zaltero.uiextensions.controls.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.zaltero.sdk.PDFViewCtrl;
import com.zaltero.uiextensions.R;
import com.zaltero.uiextensions.UIExtensionsManager;

public class UIDialogFragment extends DialogFragment {
    /**
     * Assumed to be a UIExtensionsManager instance, since showAtLocation and dismiss both cast it
     * to that type to reach the attached activity.
     */
    private PDFViewCtrl.UIExtensionsManager uiExtensionsManager;
    private View contentView;
    private Context context;
    private PopupWindow.OnDismissListener dismissListener;
    private int width;
    private int height;
    private int gravity;
    /**
     * Together with gravity, width and height, this is applied to the window by applyLayout. All
     * of them stay 0 until a setter or showAtLocation assigns them.
     */
    private Point offset = new Point();

    private static final String TAG = "UIDialogFragment";

    /**
     * Tracks visibility separately from the fragment's own state, so isShowing answers even before
     * the dialog has been created.
     */
    private boolean showing = false;

    /**
     * Factory used instead of a constructor with arguments, because the fragment framework needs
     * the no-argument constructor.
     */
    public static UIDialogFragment create(Context context, PDFViewCtrl.UIExtensionsManager uiExtensionsManager,
                                          View contentView) {
        UIDialogFragment dialogFragment = new UIDialogFragment();
        dialogFragment.init(context, uiExtensionsManager, contentView);
        return dialogFragment;
    }

    void init(Context context, PDFViewCtrl.UIExtensionsManager uiExtensionsManager, View contentView) {
        this.context = context;
        this.uiExtensionsManager = uiExtensionsManager;
        this.contentView = contentView;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The window is made full screen and given a fully transparent background, so only the
        // content view is visible. Touching outside the content cancels it.
        Dialog dialog = new Dialog(getActivity(), R.style.rv_dialog_style);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x00FFFFFF));
        dialog.getWindow().getAttributes().windowAnimations = R.style.View_Animation_LtoR;
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);

        if (contentView != null) {
            // A View can have only one parent, and setContentView would fail if the view were
            // still attached to an earlier dialog, so it is detached first.
            if (contentView.getParent() != null) {
                ViewGroup viewParent = (ViewGroup) contentView.getParent();
                for (int index = 0; index < viewParent.getChildCount(); index++) {
                    View view = viewParent.getChildAt(index);
                    if (view == contentView) {
                        viewParent.removeView(contentView);
                        break;
                    }
                }
            }
            dialog.setContentView(contentView);
        }

        // Applies the size and position recorded before the dialog existed, since setters called
        // earlier found no dialog to update.
        applyLayout(dialog);
        return dialog;
    }

    /**
     * Copies gravity, offset and size into the window's layout params. Before onCreateDialog has
     * run, getDialog() is null and this does nothing.
     */
    private void applyLayout(Dialog dialog) {
        if (dialog == null) {
            return;
        }
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(gravity);
            WindowManager.LayoutParams lp = window.getAttributes();
            if (lp != null) {
                lp.x = offset.x;
                lp.y = offset.y;
                lp.width = width;
                lp.height = height;
                window.setAttributes(lp);
            }
        }
    }

    /**
     * Takes effect at once if the dialog exists, otherwise when onCreateDialog calls applyLayout.
     */
    public void setWidth(int width) {
        this.width = width;
        applyLayout(getDialog());
    }

    public void setHeight(int height) {
        this.height = height;
        applyLayout(getDialog());
    }

    /**
     * The position is recorded on every call, so calling this again while showing only moves the
     * dialog. The parent view is not used.
     */
    public void showAtLocation(View parent, int gravity, int offsetX, int offsetY) {
        this.gravity = gravity;
        offset.x = offsetX;
        offset.y = offsetY;
        applyLayout(getDialog());
        // Quits silently if there is no manager or attached activity. Shows a toast if the
        // activity can't supply a support FragmentManager. In every one of these early exits,
        // showing stays false.
        if (!isShowing()) {
            if (uiExtensionsManager == null)
                return;
            Activity activity = ((UIExtensionsManager) uiExtensionsManager).getAttachedActivity();
            if (activity == null)
                return;
            if (!(activity instanceof FragmentActivity)) {
                Toast.makeText(context, "The attached activity is not a FragmentActivity", Toast.LENGTH_LONG).show();
                return;
            }
            FragmentManager manager = ((FragmentActivity) activity).getSupportFragmentManager();
            AppDialogManager.getInstance().showAllowManager(this, manager, TAG, null);
        }
        showing = true;
    }

    /**
     * Calls the framework dismiss only while an activity is attached. The showing flag is cleared
     * either way, so isShowing reports false afterwards.
     */
    @Override
    public void dismiss() {
        if (((UIExtensionsManager) uiExtensionsManager).getAttachedActivity() != null) {
            super.dismiss();
        }
        showing = false;
    }

    @Override
    public void onDetach() {
        // The dismiss listener is fired here and not in dismiss, so it also runs when the fragment
        // goes away with its activity.
        super.onDetach();
        showing = false;
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        showing = false;
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        this.dismissListener = listener;
    }

    public boolean isShowing() {
        return showing;
    }

    /**
     * Sets both dimensions and applies them in one layout pass instead of two.
     */
    public void update(int width, int height) {
        this.width = width;
        this.height = height;
        applyLayout(getDialog());
    }
}
