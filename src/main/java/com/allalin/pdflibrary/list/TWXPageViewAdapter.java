/*
 * Binds one thumbnail cell per PDF page for a RecyclerView, reading the page count, view mode,
 * focused page, path and password from a shared TWXPdfReaderOptions. In two-up mode a blank item
 * sits at position 0, so positions run one ahead of zero-based page indexes. onBindViewHolder
 * highlights the focused page or spread, sets the one-based label and the click handler, starts a
 * Picasso thumbnail load, then calls scaleImage to size the image from the page's dimensions.
 * options.getDoc() must have run before the adapter is queried, because isTwoUp() throws until the
 * document is loaded.
 */
package com.allalin.pdflibrary.list;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltero.sdk.common.PDFException;
import com.zaltero.sdk.pdf.PDFPage;
import com.squareup.picasso.Picasso;
import com.allalin.pdflibrary.R;
import com.allalin.pdflibrary.models.TWXPdfReaderOptions;

public class TWXPageViewAdapter extends RecyclerView.Adapter<TWXPageViewAdapter.ViewHolder> {

    /**
     * Only read here; getPage() is read on every bind, so the highlight moves only when items are
     * rebound.
     */
    private final TWXPdfReaderOptions options;
    private final TWXPageViewListener listener;
    private int viewwidth;
    private int viewheight;

    public TWXPageViewAdapter(TWXPageViewListener listener, TWXPdfReaderOptions options) {
        this.listener = listener;
        this.options = options;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_page_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // Blank leading item of two-up mode: it is highlighted together with page 0 when page 0 is
        // focused, and its label, listener and image are cleared so a recycled holder keeps
        // nothing from an earlier page.
        if (position == 0 && options.isTwoUp()) {
            if(position == options.getPage()) {
                holder.view.setBackground(new ColorDrawable(options.getFocusBackground()));
            } else {
                holder.view.setBackground(new ColorDrawable(Color.TRANSPARENT));
            }
            holder.numberText.setText("");
            holder.numberText.setBackground(null);
            holder.view.setOnClickListener(null);
            // Without this, a load still pending for the holder's previous page could fill the
            // blank item later.
            Picasso.get().cancelRequest(holder.imageView);
            holder.imageView.setImageBitmap(null);
            return;
        }

        int page = options.getPage();
        // For example, two-up position 3 maps to page index 2, while single-page position 3 is
        // page index 3.
        int pagenumber = options.isTwoUp() ? position - 1 : position;

        if(pagenumber == page ){
            holder.view.setBackground(new ColorDrawable(options.getFocusBackground()));
        } else if (pagenumber == page + 1 && pagenumber % 2 == 0 && options.isTwoUp()) {
            holder.view.setBackground(new ColorDrawable(options.getFocusBackground()));
        } else if (pagenumber == page - 1 && pagenumber % 2 == 1 && options.isTwoUp()) {
            holder.view.setBackground(new ColorDrawable(options.getFocusBackground()));
        } else {
            holder.view.setBackground(new ColorDrawable(Color.TRANSPARENT));
        }

        // The label is always one-based: two-up position 3 shows "3" (index 2), single-page
        // position 3 shows "4"; position 0 reaches here only in single-page mode.
        holder.numberText.setText(Integer.toString(position == 0 ? 1 : (options.isTwoUp() ? position : position + 1)));

        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the zero-based page index, not the adapter position.
                listener.onPagePressed(pagenumber);
            }
        });

        // The thumbnail is requested by a URI of the document path with page index and password as
        // query parameters; RGB_565 uses two bytes per pixel instead of four, and a failed load
        // shows the close icon.
        Uri.Builder builder = new Uri.Builder();
        builder.path(options.getPath());
        builder.appendQueryParameter("page", Integer.toString(pagenumber));
        builder.appendQueryParameter("password", options.getPassword());

        Uri uri = builder.build();
        Picasso.get().load(uri)
                .error(R.drawable.ic_close)
                .config(Bitmap.Config.RGB_565)
                .fit()
                .centerInside()
                .into(holder.imageView);

        try {
            // The page is fetched again only to read its size; on PDFException the holder keeps
            // its previous layout.
            scaleImage(holder, position, options.getDoc().getPage(pagenumber));
        } catch (PDFException e) {
            e.printStackTrace();
        }

    }

    /**
     * Fits the page into a page_image_max_size square while keeping its aspect ratio: with 300 px
     * and a 600x800 page the scales are 0.5 and 0.375, the smaller wins, and the image becomes
     * 225x300.
     */
    private void scaleImage(ViewHolder holder, int position, PDFPage page) {
        if(page == null) return;
        // Layout of the page number label
        RelativeLayout.LayoutParams numberRel = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        int maxpx = holder.view.getResources().getDimensionPixelSize(R.dimen.page_image_max_size);

        double pagewidth = maxpx;
        double pageheight = maxpx;

        // If getWidth fails, both sides stay at maxpx and the image becomes a maxpx square.
        try {
            pagewidth = page.getWidth();
            pageheight = page.getHeight();
        } catch (PDFException e) {
            e.printStackTrace();
        }

        double scaleWidth = ((double) maxpx) / pagewidth;
        double scaleHeight = ((double) maxpx) / pageheight;

        double scale = scaleWidth < scaleHeight ? scaleWidth : scaleHeight;

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                (int) (scale * pagewidth), (int) (scale * pageheight));
        layoutParams.setMargins(
                0, 0, 0, 0);
        holder.imageView.setPadding(0, 0, 0, 0);
        holder.imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

        // Even positions push the image to the right edge with the label at its left, odd
        // positions the reverse, so a side-by-side pair meets in the middle; single-page mode
        // centres the image with the label at bottom left.
        if (options.isTwoUp()) {
            if (position % 2 == 0) {
                numberRel.addRule(RelativeLayout.ALIGN_LEFT, holder.imageView.getId());
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            } else {
                numberRel.addRule(RelativeLayout.ALIGN_RIGHT, holder.imageView.getId());
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            }
            numberRel.addRule(RelativeLayout.ALIGN_BOTTOM, holder.imageView.getId());
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        } else {
            numberRel.addRule(RelativeLayout.ALIGN_LEFT, holder.imageView.getId());
            numberRel.addRule(RelativeLayout.ALIGN_BOTTOM, holder.imageView.getId());
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        }
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);

        holder.imageView.setLayoutParams(layoutParams);
        holder.numberText.setLayoutParams(numberRel);
    }

    @Override
    public int getItemCount() {
        // Two-up adds one for the blank item; on PDFException the listener is told and the list is
        // empty.
        try {
          return options.isTwoUp() ? options.getDoc().getPageCount() + 1 : options.getDoc().getPageCount();
        } catch (PDFException e) {
            listener.onPDFError(e);
        }
        return 0;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        final View view;
        final ImageView imageView;
        final TextView numberText;
        final ProgressBar progressBar;

        ViewHolder(View view) {
            super(view);
            this.view = view;

            imageView = view.findViewById(R.id.imageView);
            numberText = view.findViewById(R.id.page_number);
            progressBar = view.findViewById(R.id.progressBar);
        }


    }

    /**
     * Callbacks to the host: a tapped zero-based page index, and a PDFException raised while
     * counting pages.
     */
    public interface TWXPageViewListener {
        void onPagePressed(int pagenumber);

        void onPDFError(PDFException e);
    }
}
