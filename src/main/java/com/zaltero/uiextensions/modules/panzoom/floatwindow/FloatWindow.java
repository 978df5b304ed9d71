/*
 * Shows a view as a floating window added straight to the WindowManager. The constructor prepares
 * one set of layout params: a window type chosen by SDK level and overlay permission, a format
 * with alpha, and flags that keep the window unfocusable and non-modal so touches outside it reach
 * the windows beneath. It also sets top-start gravity and a starting offset based on screen size
 * and orientation. show adds a view with those params and records that it is shown, and dismiss
 * removes it only when it is shown and still attached.
 */
package com.zaltero.uiextensions.modules.panzoom.floatwindow;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.zaltero.uiextensions.utils.AppDisplay;

public class FloatWindow {
    private Context context;

    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    private View contentView;
    private boolean shown = false;

    /**
     * 构造函数
     *
     * @param context 上下文
     */
    public FloatWindow(Context context) {
        this.context = context;
        // The "window" service key yields the WindowManager used by show and dismiss.
        windowManager = (WindowManager) context.getSystemService("window");
        layoutParams = new WindowManager.LayoutParams();
        // From API 24 the type is TYPE_PHONE without a permission check; below that, TYPE_TOAST is
        // used when SYSTEM_ALERT_WINDOW is not granted to this package.
        if (Build.VERSION.SDK_INT >= 24) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        } else {
            boolean mHasPermission;
            String packageName = context.getPackageName();
            mHasPermission = (context.getPackageManager().checkPermission("android.permission.SYSTEM_ALERT_WINDOW", packageName) == PackageManager.PERMISSION_GRANTED);
            //判断是否有 浮窗权限
            if (mHasPermission) {
                layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
            } else {
                layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
            }
        }
        // RGBA_8888 keeps per-pixel alpha, so clear areas of the content let the windows beneath
        // show through.
        layoutParams.format = PixelFormat.RGBA_8888;
        // 设置可以响应系统事件
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR
                | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
        // 浮窗的重心
        layoutParams.gravity = Gravity.START | Gravity.TOP;
        // 设置浮窗坐标
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        int screenW = metrics.widthPixels;
        int screenH = metrics.heightPixels;
        // Offsets are measured from the top-start corner because of the gravity above: in portrait
        // at 1080x1920 the window starts at x=270, y=960, and in landscape at 1920x1080 at x=960,
        // y=270.
        if (AppDisplay.getInstance(context).isLandscape()) {
            layoutParams.x = screenW / 2;
            layoutParams.y = screenH / 4;
        } else {
            layoutParams.x = screenW / 4;
            layoutParams.y = screenH / 2;
        }
        // With wrap-content the window takes the content view's measured size.
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    /**
     * 将视图作为浮窗添加到窗口
     *
     * @param view 浮窗内容
     */
    public void show(View view) {
        // A null view is ignored and leaves the current state as it was.
        if (view == null) {
            return;
        }
        contentView = view;
        contentView.setLayoutParams(layoutParams);
        windowManager.addView(contentView, layoutParams);
        shown = true;
    }

    public void dismiss() {
        boolean attachedToWindow = true;
        // Above SDK 19 the view must also still be attached; at 19 and below it is assumed to be
        // attached.
        if (Build.VERSION.SDK_INT > 19 && contentView != null) {
            attachedToWindow = contentView.isAttachedToWindow();
        }
        if (shown && attachedToWindow) {
            // If there is no WindowManager, shown stays true and nothing is removed.
            if (windowManager != null) {
                windowManager.removeView(contentView);
                shown = false;
            }
        }
    }

}
