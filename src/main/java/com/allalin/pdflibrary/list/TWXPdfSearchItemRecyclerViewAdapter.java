/*
 * Search matches flow in through the constructor or setData and are bound one per row, inflated
 * from search_item. Each row shows the match sentence and a page label, and a tap hands that row's
 * match to the listener. The list field is never null, because both entry points put an empty list
 * in place of a null one.
 */
package com.allalin.pdflibrary.list;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.allalin.pdflibrary.R;
import com.allalin.pdflibrary.models.TWXPdfSearchItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the matches of a text search: the sentence of each match and the page it is on.
 */
public class TWXPdfSearchItemRecyclerViewAdapter extends RecyclerView.Adapter<TWXPdfSearchItemRecyclerViewAdapter.ViewHolder> {

    /**
     * Not final because setData replaces it. Since null is always swapped for an empty list,
     * getItemCount and onBindViewHolder need no null check.
     */
    private List<TWXPdfSearchItem> mValues;
    /**
     * May be null; taps on rows are then ignored by the check in the click handler.
     */
    private final onSearchItemListener listener;

    public TWXPdfSearchItemRecyclerViewAdapter(List<TWXPdfSearchItem> items, onSearchItemListener listener) {
        this.mValues = items != null ? items : new ArrayList<TWXPdfSearchItem>();
        this.listener = listener;
    }

    /**
     * A null list means the search is still loading, so the list is shown empty meanwhile.
     */
    public void setData(List<TWXPdfSearchItem> items) {
        this.mValues = items != null ? items : new ArrayList<TWXPdfSearchItem>();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.search_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The same item is also kept on the holder, so a holder can tell which match it shows.
        holder.mItem = mValues.get(position);

        final TWXPdfSearchItem searchItem = mValues.get(position);

        holder.mSentence.setText(searchItem.getMatchSentence());
        // The label is one-based, while the item keeps the zero-based page index.
        holder.mPage.setText(holder.itemView.getResources().getString(R.string.txt_page) + Integer.toString(searchItem.getPageNumber() + 1));

        // A new listener is set on every bind because holders are recycled. It captures this
        // position's item, so a reused row reports the match it shows now and not an older one.
        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onSearchItemClicked(searchItem);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        final View mView;
        TWXPdfSearchItem mItem;
        final TextView mSentence;
        final TextView mPage;

        ViewHolder(View view) {
            super(view);
            mView = view;
            // Both views are looked up once per holder, not on every bind.
            mSentence = view.findViewById(R.id.txt_sentence);
            mPage = view.findViewById(R.id.txt_page);
        }

    }

    /**
     * The name is lowercase as it stands; any implementation receives the exact item bound to the
     * tapped row.
     */
    public interface onSearchItemListener {
        void onSearchItemClicked(TWXPdfSearchItem item);
    }

}
