package com.allalin.pdflibrary;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zaltero.sdk.PDFViewCtrl;
import com.zaltero.sdk.common.PDFException;
import com.allalin.pdflibrary.list.TWXPdfSearchItemRecyclerViewAdapter;
import com.allalin.pdflibrary.list.TWXTocRecyclerViewAdapter;
import com.allalin.pdflibrary.models.TWXPdfReaderOptions;
import com.allalin.pdflibrary.models.TWXPdfSearchItem;
import com.allalin.pdflibrary.view.TWXPdfViewer;

import java.util.ArrayList;
import java.util.List;

/**
 * This fragment contains a TWXPdfViewer
 */
public class TWXViewFragment extends Fragment {

    /**
     * Argument key for the document
     */
    public static String ARG_TWX_DOCUMENT = "com.allalin.ARG_TWX_DOCUMENT";

    /**
     * Parameter to pass the Options
     */
    private static final String ARG_TWX_OPTIONS = "com.allalin.ARG_OPTIONS";

    /**
     * Options of the reader
     */
    private TWXPdfReaderOptions options;

    /**
     * This is the pdf viewer display the file
     */
    private TWXPdfViewer pdfViewCtrl;

    /**
     * This is the slide out side panel
     */
    private LinearLayout sidePanel;

    /**
     * This is the textview at the bottom of the viewer
     */
    private TextView txtPageNumbering;

    /**
     * TextView in the side panel if there are no search items or a toc file
     */
    private TextView sidePanelNotFoundText;

    /**
     * ProgressBar in the side panel while the search is processing
     */
    private ProgressBar sidePanelProgressbar;

    /**
     * Recyclerview where the items are displayed in
     */
    private RecyclerView sidePanelRecyclerView;

    /**
     * Adapter with the toc items
     */
    private TWXTocRecyclerViewAdapter tocRecyclerViewAdapter = null;

    /**
     * Adapter with the search items
     */
    private TWXPdfSearchItemRecyclerViewAdapter searchItemRecyclerViewAdapter = null;

    /**
     * Is the toc visible
     */
    private boolean isTocVisible = false;

    /**
     * Is the search visible
     */
    private boolean isSearchVisible = false;

    /**
     * Set the width of recyclerview
     */
    private int recyclerviewWidth = 0;

    /**
     * Last state parameter from showSidePanel()
     */
    private int laststate = -2;

    /**
     * Running fade-out of the page numbering, if any
     */
    private ObjectAnimator pageNumberingHideAnimator;

    /**
     * Listener to pass the events
     */
    private ViewFragmentListener mListener;

    public TWXViewFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        options = getArguments().getParcelable(ARG_TWX_OPTIONS);

        View view = inflater.inflate(R.layout.fragment_pdfreader, container, false);
        pdfViewCtrl = (TWXPdfViewer) view.findViewById(R.id.pdfviewer);

        sidePanel = (LinearLayout) view.findViewById(R.id.tocView);
        txtPageNumbering = (TextView) view.findViewById(R.id.page_numbering);

        sidePanelRecyclerView = (RecyclerView) view.findViewById(R.id.list);
        sidePanelNotFoundText = (TextView) view.findViewById(R.id.nothing_found_text);
        sidePanelProgressbar = (ProgressBar) view.findViewById(R.id.progressBar);

        // Must run before the panel is positioned, because the hidden offset is read from
        // recyclerviewWidth, which this call fills in.
        setWidthOfRecyclerView();

        // Hide the slide panel by setting the position just at the out of the view
        sidePanel.setX(recyclerviewWidth);

        // The adapter takes mListener here; onAttach runs before onCreateView, so the host
        // listener is already set.
        searchItemRecyclerViewAdapter = new TWXPdfSearchItemRecyclerViewAdapter(new ArrayList<TWXPdfSearchItem>(), mListener);

        view.setBackground(new ColorDrawable(getResources().getColor(android.R.color.transparent)));

        // Without a document, the viewer is not initialised, no listeners are registered and
        // tocRecyclerViewAdapter stays null.
        if (options.getDoc() != null) {
            try {
                // The page index is shown one based. Index 0 of a 12 page document reads "1 of
                // 12".
                txtPageNumbering.setText(Integer.toString(pdfViewCtrl.getCurrentPage() + 1) + " of " + Integer.toString(options.getDoc().getPageCount()));
            } catch (PDFException e) {
                e.printStackTrace();
            }

            pdfViewCtrl.registerPageEventListener(new PDFViewCtrl.IPageEventListener() {

                @Override
                public void onPageVisible(int page) {
                    // The old index is ignored by onPageChanged, so only the visible page reaches
                    // the listener and the label.
                    onPageChanged(0, page);
                }

                @Override
                public void onPageInvisible(int page) {

                }

                @Override
                public void onPageChanged(int oldPageIndex, int newPageIndex) {
                    if (mListener != null)
                        mListener.onPageChanged(newPageIndex);

                    try {
                        txtPageNumbering.setText(Integer.toString(pdfViewCtrl.getCurrentPage() + 1) + " of " + Integer.toString(options.getDoc().getPageCount()));
                    } catch (PDFException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onPagesWillRemove(int[] pageIndexes) {

                }

                @Override
                public void onPageJumped() {

                }

                @Override
                public void onPagesWillRotate(int[] pageIndexes, int rotation) {

                }

                @Override
                public void onPagesRemoved(boolean b, int[] pageIndexes) {

                }

                @Override
                public void onPagesRotated(boolean b, int[] pageIndexes, int rotation) {

                }

                @Override
                public void onPagesWillInsert(int dstIndex, int[] pageRanges) {

                }

                @Override
                public void onPagesInserted(boolean success, int dstIndex, int[] pageRanges) {

                }

                @Override
                public void onPageMoved(boolean success, int index, int dstIndex) {

                }

                @Override
                public void onPageWillMove(int index, int dstIndex) {

                }

            });

            pdfViewCtrl.registerGestureEventListener(new PDFViewCtrl.IGestureEventListener() {

                @Override
                public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent2, float v, float v2) {
                    return false;
                }

                @Override
                public boolean onSingleTapUp(MotionEvent motionEvent) {
                    // A tap while a panel is open only closes the panels; the click is not
                    // reported to the listener.
                    if (isSearchVisible() || isTocVisible()) {
                        closeSearch(true);
                        setVisibilityToc(false);
                    } else {
                        pdfViewCtrl.getCurrentPage();

                        if (mListener != null)
                            mListener.onDocumentClicked();
                    }

                    // Returning false leaves the tap unconsumed for the viewer.
                    return false;
                }

                @Override
                public boolean onDown(MotionEvent motionEvent) {

                    return false;
                }

                @Override
                public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent2, float v, float v2) {
                    return false;
                }

                @Override
                public void onShowPress(MotionEvent motionEvent) {

                }

                @Override
                public void onLongPress(MotionEvent motionEvent) {

                }

            });

            try {
                // Init runs after the listeners are registered. A PDFException goes to the handler
                // from the options; other failures are only printed, and the view is still
                // returned.
                pdfViewCtrl.init((ViewGroup) view, options.getHandler(), options.getPath(), options.getPassword());
            } catch (Exception e) {
                if (e instanceof PDFException)
                    options.getHandler().onPDFException((PDFException) e, getActivity());
                else
                    e.printStackTrace();
            }

            sidePanelRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            tocRecyclerViewAdapter = new TWXTocRecyclerViewAdapter(getActivity(), mListener, options);
            sidePanelRecyclerView.setAdapter(tocRecyclerViewAdapter);
        } else {
            Log.e("EMPTY DOCUMENT", "You fool there was no document given to me");
        }

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after init in onCreateView, so the start page is applied to an initialised viewer.
        pdfViewCtrl.gotoPage(options.getPage());
    }

    /**
     * Set the width of the recycler view which views the table of contents/search results
     * to two thirds of the screen width, capped at max_width_toc_item
     */
    private void setWidthOfRecyclerView() {
        float minWidth = sidePanel.getResources().getDimension(R.dimen.max_width_toc_item);

        DisplayMetrics displaymetrics = new DisplayMetrics();
        ((Activity) sidePanel.getContext()).getWindow().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int width = displaymetrics.widthPixels;

        // Integer arithmetic happens before the float conversion. A 1080 px wide display gives
        // 720, and 1081 also gives 720.
        float onethird = width * 2 / 3;

        // Keeps the smaller of two thirds of the screen and the dimen. With 720 and a 400 px dimen
        // the panel is 400 px; with 300 and 400 it is 300.
        if (!(onethird > minWidth)) {
            minWidth = onethird;
        }

        // This width is also the translationX that hides the panel, so moving it by its own width
        // puts it just off the view.
        sidePanel.getLayoutParams().width = (int) minWidth;

        recyclerviewWidth = (int) minWidth;
        sidePanel.requestLayout();
    }

    /**
     * With this method you can say when there is for example a result or not
     * @param state is the status of the current search driven by onSearchUpdated
     *               -1 = search still loading
     *               0 = no results found
     *               any integer > 0 = number of search results
     */
    private void showSidePanel(int state) {
        // The same state twice skips the visibility change and the slide-in. The -2 set by
        // hideSidePanel is never passed in, so after a hide any state shows the panel again.
        // setVisibilityToc passes 2, the same value as two search results; both only show the
        // list, so skipping between them changes nothing visible.
        if (laststate == state)
            return;

        if (state < 0) {
            this.sidePanelProgressbar.setVisibility(View.VISIBLE);
            this.sidePanelNotFoundText.setVisibility(View.GONE);
            this.sidePanelRecyclerView.setVisibility(View.GONE);
        } else if (state == 0) {
            this.sidePanelProgressbar.setVisibility(View.GONE);
            this.sidePanelNotFoundText.setVisibility(View.VISIBLE);
            this.sidePanelRecyclerView.setVisibility(View.GONE);
        } else {
            this.sidePanelProgressbar.setVisibility(View.GONE);
            this.sidePanelNotFoundText.setVisibility(View.GONE);
            this.sidePanelRecyclerView.setVisibility(View.VISIBLE);
        }

        sidePanel.animate()
                .translationX(0)
                .setInterpolator(new DecelerateInterpolator())
                .start();

        laststate = state;
    }

    /**
     * Hide the side panel
     */
    private void hideSidePanel() {
        // Reset so the next showSidePanel call is never skipped as a repeat of the last shown
        // state.
        laststate = -2;

        sidePanel.animate()
                .translationX(recyclerviewWidth)
                .setInterpolator(new AccelerateInterpolator())
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        // Children are hidden only after the slide-out ends, so they stay visible
                        // while the panel moves.
                        sidePanelRecyclerView.setVisibility(View.GONE);
                        sidePanelNotFoundText.setVisibility(View.GONE);
                        sidePanelProgressbar.setVisibility(View.GONE);
                    }
                })
                .start();
    }

    /**
     * Request to update the search list.
     * @param searchResults is the current list of search items. If this value equal is to null that means we are still loading
     */
    public void onSearchUpdated(List<TWXPdfSearchItem> searchResults) {
        // Calls before onCreateView has built the view are ignored.
        if (sidePanelRecyclerView == null)
            return;

        isSearchVisible = true;

        // A null list means loading and shows the progress bar; an empty list shows the not-found
        // text.
        if (searchResults == null)
            showSidePanel(-1);
        else
            showSidePanel(searchResults.size());

        if (mListener != null)
            mListener.onOpenSearchView();

        searchItemRecyclerViewAdapter.setData(searchResults);
        searchItemRecyclerViewAdapter.notifyDataSetChanged();
        // Search and table of contents share one RecyclerView. The adapter set here tells
        // closeSearch and setVisibilityToc which of them owns the panel.
        sidePanelRecyclerView.setAdapter(searchItemRecyclerViewAdapter);
    }

    /**
     * Close the search recycler view
     */
    public void closeSearch(boolean notifyListener) {
        // Closes only while search results occupy the shared list. If the table of contents has
        // replaced them, nothing is hidden here.
        if (isSearchVisible && sidePanelRecyclerView.getAdapter() instanceof TWXPdfSearchItemRecyclerViewAdapter) {
            isSearchVisible = false;

            if (notifyListener && mListener != null)
                mListener.onCloseSearchView();

            hideSidePanel();
        }
    }

    /**
     * Is set to true when the search recyclerview populated
     */
    private boolean isSearchVisible() {
        return isSearchVisible;
    }

    /**
     * Set visibility of the recycler view which views the table of contents
     * @param visible if is set to true then the table of contents will be opened
     */
    public void setVisibilityToc(boolean visible) {
        isTocVisible = visible;

        if (visible) {
            sidePanelRecyclerView.setAdapter(tocRecyclerViewAdapter);
            // Any positive state shows the list; 2 is used only for that.
            showSidePanel(2);

            if (mListener != null)
                mListener.onOpenTocView();
        } else if (sidePanelRecyclerView.getAdapter() instanceof TWXTocRecyclerViewAdapter) {
            hideSidePanel();

            if (mListener != null)
                mListener.onCloseTocView();
        }
    }

    /**
     * Is true when the toc recyclerview is visible
     *
     * @return status of the table of contents if it is visible
     */
    public boolean isTocVisible() {
        return isTocVisible;
    }

    /**
     * Show the page numbering at the bottom
     */
    public void showPageNumbering() {
        if (txtPageNumbering != null) {
            if (pageNumberingHideAnimator != null) {
                pageNumberingHideAnimator.cancel();
                pageNumberingHideAnimator = null;
            }
            txtPageNumbering.setVisibility(View.VISIBLE);
            // With a single value the fade starts from the current alpha, so an interrupted fade
            // continues from where it is.
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(txtPageNumbering, "alpha", 1f);
            objectAnimator.setDuration(500);
            objectAnimator.start();
        }
    }

    /**
     * Hides the page numbering at the bottom
     */
    public void hidePageNumnering() {
        if (txtPageNumbering != null) {
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(txtPageNumbering, "alpha", 0f);
            pageNumberingHideAnimator = objectAnimator;
            objectAnimator.setDuration(500);
            objectAnimator.start();
            // The listener is added after start, but the end comes 500 ms later on a later frame,
            // so it is still called.
            objectAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // GONE once faded; showPageNumbering sets VISIBLE again before fading in.
                    if (animation == pageNumberingHideAnimator)
                        txtPageNumbering.setVisibility(View.GONE);
                    super.onAnimationEnd(animation);
                }
            });
        }
    }

    /**
     * This method creates a new instance of the PDFViewer Fragment and passes the options as extra data
     */
    public static TWXViewFragment newInstance(TWXPdfReaderOptions options) {

        Bundle args = new Bundle();
        args.putParcelable(ARG_TWX_OPTIONS, options);

        TWXViewFragment fragment = new TWXViewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The Context overload covers newer platform levels. The Activity overload below covers
        // older levels that call only that version.
        if (context instanceof ViewFragmentListener) {
            mListener = (ViewFragmentListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnListFragmentInteractionListener");
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        if (activity instanceof ViewFragmentListener) {
            mListener = (ViewFragmentListener) activity;
        } else {
            throw new RuntimeException(activity.toString()
                    + " must implement OnListFragmentInteractionListener");
        }
    }


    /**
     * This makes it possible to go to any page in your file
     * @param index of the page you want to see
     */
    public void goToPage(int index) {
        if (pdfViewCtrl != null)
            pdfViewCtrl.gotoPage(index);
    }

    @Override
    public void onDestroy() {
        // The check covers a fragment whose view was never created.
        if (pdfViewCtrl != null)
            pdfViewCtrl.clear();

        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so callbacks arriving after detach skip the listener; every use checks for null.
        mListener = null;
    }

    /**
     * The host Activity must implement this, or onAttach throws. It also serves as the item
     * listener for both side panel adapters.
     */
    interface ViewFragmentListener extends TWXTocRecyclerViewAdapter.TocItemListener, TWXPdfSearchItemRecyclerViewAdapter.onSearchItemListener {

        void onPageChanged(int pageIndex);

        void onDocumentClicked();

        void onOpenTocView();

        void onCloseTocView();

        void onOpenSearchView();

        void onCloseSearchView();

    }
}
