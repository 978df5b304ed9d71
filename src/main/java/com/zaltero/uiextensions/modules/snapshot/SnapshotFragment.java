/*
 * Shows a full-screen dialog in which the user crops a picture of the current PDF view and hands
 * the result to a presenter. The caller must set the view control before the view is created, the
 * context before any message is shown, and the presenter before Save is tapped. onCreate picks a
 * fullscreen theme, records the activity's requested orientation and locks it to portrait;
 * onDetach restores that orientation and frees the view control's drawing cache. onCreateView
 * captures that cache into the crop view and wires the Cancel and Save buttons. As the view side
 * of the contract, the fragment exposes getCroppedImage and showMessage to the presenter.
 */
package com.zaltero.uiextensions.modules.snapshot;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.edmodo.cropper.CropImageView;
import com.zaltero.sdk.PDFViewCtrl;
import com.zaltero.uiextensions.R;
import com.zaltero.uiextensions.utils.AppUtil;

public class SnapshotFragment extends DialogFragment implements View.OnClickListener, SnapshotContract.SnapshotView {
    public static final String TAG = "b";

    private SnapshotContract.SnapshotPresenter mPresenter;
    private PDFViewCtrl mPdfViewCtrl;
    private Context mContext;
    /**
     * Recorded in onCreate before the lock to portrait, and written back in onDetach.
     */
    private int mOriginalOrientation;

    private ImageView mCancel;
    private ImageView mSave;
    private CropImageView mCropImageView;
    /**
     * The view control's own drawing cache rather than a separate bitmap; it stays valid until
     * onDetach destroys the cache.
     */
    private Bitmap mBitmap;

    public void setPdfViewCtrl(@NonNull PDFViewCtrl pdfViewCtrl) {
        this.mPdfViewCtrl = AppUtil.requireNonNull(pdfViewCtrl);
    }

    public void setContext(Context context) {
        this.mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int themeResId;
        // Every branch picks a light fullscreen theme without a title: Holo from SDK 21,
        // DeviceDefault from 14 to 20, Holo at 13, and the older Light theme before that.
        if (Build.VERSION.SDK_INT >= 21) {
            themeResId = android.R.style.Theme_Holo_Light_NoActionBar_Fullscreen;
        } else {
            if (Build.VERSION.SDK_INT >= 14) {
                themeResId = android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen;
            } else if (Build.VERSION.SDK_INT >= 13) {
                themeResId = android.R.style.Theme_Holo_Light_NoActionBar_Fullscreen;
            } else {
                themeResId = android.R.style.Theme_Light_NoTitleBar_Fullscreen;
            }
        }
        setStyle(STYLE_NO_TITLE, themeResId);
        mOriginalOrientation = getActivity().getRequestedOrientation();
        // SDK 8 and below get plain portrait; later versions use sensor portrait, which also
        // allows upside-down portrait.
        if (Build.VERSION.SDK_INT <= 8) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_snapshot, container, false);

        mCropImageView = (CropImageView) view.findViewById(R.id.snapshot_cropimage);
        mCropImageView.setGuidelines(1);

        // Enabling and building the cache makes getDrawingCache return the view's current
        // rendering, and this runs on every view creation, including the rebuild after a
        // configuration change.
        mPdfViewCtrl.setDrawingCacheEnabled(true);
        mPdfViewCtrl.buildDrawingCache();
        mBitmap = mPdfViewCtrl.getDrawingCache();
        // A free aspect ratio lets the user crop any rectangle.
        mCropImageView.setFixedAspectRatio(false);
        mCropImageView.setImageBitmap(mBitmap);

        mCancel = (ImageView) view.findViewById(R.id.snapshot_cancel);
        mSave = (ImageView) view.findViewById(R.id.snapshot_save);
        mCancel.setOnClickListener(this);
        mSave.setOnClickListener(this);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle arguments) {
        super.onActivityCreated(arguments);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The cache is released only here, after the crop view no longer shows it, and the saved
        // orientation is then put back on the activity.
        mPdfViewCtrl.destroyDrawingCache();
        getActivity().setRequestedOrientation(mOriginalOrientation);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Rather than being recreated, the fragment rebuilds its own layout: it clears the root
        // view, then calls onCreateView again, which captures the bitmap afresh and rewires both
        // buttons. This expects the root view to be a ViewGroup.
        ViewGroup parent = (ViewGroup) getView();
        parent.removeAllViewsInLayout();
        parent.addView(onCreateView(getActivity().getLayoutInflater(), parent, null));
    }

    @Override
    public void onClick(View view) {
        final int id = view.getId();
        // Cancel closes the dialog without calling the presenter.
        if (id == R.id.snapshot_cancel) {
            dismiss();
        }

        if (id == R.id.snapshot_save) {
            // A RuntimeException from the presenter is printed, and the dialog stays open.
            try {
                mPresenter.save();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void setPresenter(SnapshotContract.SnapshotPresenter presenter) {
        this.mPresenter = AppUtil.requireNonNull(presenter);
    }

    @Override
    public void showMessage(String message) {
        // Uses the context from setContext, not the fragment's host activity.
        Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public Bitmap getCroppedImage() {
        // Returns the part of the captured bitmap inside the current crop frame.
        return mCropImageView.getCroppedImage();
    }
}
