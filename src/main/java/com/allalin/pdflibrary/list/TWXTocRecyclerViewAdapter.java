/*
 * Lists a PDF's table of contents as rows of title, one-based page number and page thumbnail. The
 * constructor snapshots the root bookmark's direct children once, so deeper levels are not listed
 * and later changes are not seen. Binding reads each bookmark's title and destination, builds the
 * same path, page and password thumbnail URI as the page adapter, and hands taps to the listener.
 */
package com.allalin.pdflibrary.list;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltero.sdk.common.PDFException;
import com.zaltero.sdk.pdf.Bookmark;
import com.zaltero.sdk.pdf.action.Destination;
import com.squareup.picasso.Picasso;
import com.allalin.pdflibrary.R;
import com.allalin.pdflibrary.models.TWXPdfReaderOptions;

import java.util.ArrayList;
import java.util.List;

public class TWXTocRecyclerViewAdapter extends RecyclerView.Adapter<TWXTocRecyclerViewAdapter.ViewHolder> {

    /**
     * Filled only in the constructor, in the order of the bookmarks' sibling chain.
     */
    private final List<Bookmark> mValues;
    private final TocItemListener listener;
    private final TWXPdfReaderOptions options;

    public TWXTocRecyclerViewAdapter(Context context, TocItemListener listener, TWXPdfReaderOptions options) {
        this.listener = listener;
        this.options = options;
        this.mValues = new ArrayList<>();

        // If a PDFException interrupts the walk, the handler receives it with the constructor's
        // context and the list keeps the bookmarks collected so far.
        try {
            Bookmark bookmark = options.getDoc().getFirstBookmark();
            if (bookmark != null) {
                Bookmark child = bookmark.getFirstChild();
                while (child != null) {
                    mValues.add(child);
                    child = child.getNextSibling();
                }
            }
        } catch (PDFException e) {
            options.getHandler().onPDFException(e, context);
        }
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.toc_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.mItem = mValues.get(position);

        final Bookmark pdfBookmark = mValues.get(position);

        // The recycled row is cleared and its pending image load cancelled first, so a bookmark
        // that throws or has no destination shows empty fields instead of an earlier row's data.
        holder.mTitle.setText(null);
        holder.mPage.setText(null);
        Picasso.get().cancelRequest(holder.mImage);
        holder.mImage.setImageDrawable(null);

        try {
            holder.mTitle.setText(pdfBookmark.getTitle());

            Destination destination = pdfBookmark.getDestination();
            if (destination != null) {
                // Destination indexes are zero-based: index 4 is labelled with the txt_page string
                // followed by 5, while the thumbnail URI keeps 4.
                holder.mPage.setText(holder.itemView.getResources().getString(R.string.txt_page) + Integer.toString(destination.getPageIndex() + 1));

                Uri.Builder builder = new Uri.Builder();
                builder.path(options.getPath());
                builder.appendQueryParameter("page", Integer.toString(destination.getPageIndex()));
                builder.appendQueryParameter("password", options.getPassword());

                Uri uri = builder.build();
                Picasso.get().load(uri)
                        .config(Bitmap.Config.RGB_565)
                        .error(R.drawable.ic_close)
                        .fit()
                        .centerInside()
                        .into(holder.mImage);
            }
        } catch (PDFException e) {
            e.printStackTrace();
        }

        // Set outside the try, so rows with no destination or a failed read are still clickable
        // and pass their bookmark.
        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onTocItemListenerClicked(pdfBookmark);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        final View mView;
        Bookmark mItem;
        final TextView mTitle;
        final TextView mPage;
        final ImageView mImage;

        ViewHolder(View view) {
            super(view);
            mView = view;
            mTitle = view.findViewById(R.id.txt_title);
            mPage = view.findViewById(R.id.txt_page);
            mImage = view.findViewById(R.id.img_page);
        }

    }

    /**
     * Receives the tapped bookmark itself, leaving its destination for the host to resolve.
     */
    public interface TocItemListener {
        void onTocItemListenerClicked(Bookmark item);
    }

}
