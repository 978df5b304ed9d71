package com.allalin.pdflibrary;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.allalin.pdflibrary.list.TWXPageViewAdapter;
import com.allalin.pdflibrary.models.TWXPdfReaderOptions;

/**
 * This fragment shows the pages of the document as a grid of thumbnails
 */
public class TWXPageFragment extends Fragment {

    /**
     * Parameter to pass the Options
     */
    private static final String ARG_TWX_OPTIONS = "com.allalin.ARG_OPTIONS";

    /**
     * Options of the reader
     */
    private TWXPdfReaderOptions options;

    /**
     * Listener to pass the page events
     */
    private TWXPageViewAdapter.TWXPageViewListener mListener;

    public TWXPageFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        options = getArguments().getParcelable(ARG_TWX_OPTIONS);

        RecyclerView recyclerView = new RecyclerView(getActivity());
        recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        int columns = getColumnCount();
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), columns));
        recyclerView.setAdapter(new TWXPageViewAdapter(mListener, options));

        // In two-up mode position 0 is the empty slot, so page p sits at position p + 1.
        int position = options.isTwoUp() ? options.getPage() + 1 : options.getPage();
        recyclerView.scrollToPosition(position);

        return recyclerView;
    }

    /**
     * As many cells of page_image_max_size as fit the screen width. In two-up mode the count is
     * kept even, so that the pages of a spread share a row.
     */
    private int getColumnCount() {
        DisplayMetrics displaymetrics = getResources().getDisplayMetrics();
        int cellWidth = getResources().getDimensionPixelSize(R.dimen.page_image_max_size)
                + getResources().getDimensionPixelSize(R.dimen.text_margin);

        int columns = Math.max(1, displaymetrics.widthPixels / cellWidth);
        if (options.isTwoUp()) {
            columns = Math.max(2, columns - columns % 2);
        }
        return columns;
    }

    /**
     * This method creates a new instance of the page overview Fragment and passes the options as extra data
     */
    public static TWXPageFragment newInstance(TWXPdfReaderOptions options) {

        Bundle args = new Bundle();
        args.putParcelable(ARG_TWX_OPTIONS, options);

        TWXPageFragment fragment = new TWXPageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof TWXPageViewAdapter.TWXPageViewListener) {
            mListener = (TWXPageViewAdapter.TWXPageViewListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement TWXPageViewListener");
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        if (activity instanceof TWXPageViewAdapter.TWXPageViewListener) {
            mListener = (TWXPageViewAdapter.TWXPageViewListener) activity;
        } else {
            throw new RuntimeException(activity.toString()
                    + " must implement TWXPageViewListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }
}
