/*
 * Adapts a list of table-of-contents entries to a RecyclerView, one row per entry with bold title,
 * grey subtitle and a thumbnail loaded by Picasso. setMenuItems supplies both the entries and the
 * click listener and then redraws the whole list. Each row's view holder reports taps to that
 * listener with the row's title and content item id, read back from tags stored on the title view
 * during binding.
 */
package com.allalin.twixlreader.views.TOC;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.allalin.twixlreader.R;
import com.allalin.twixlreader.shared.core.TWXLogger;
import com.allalin.twixlreader.views.base.TWXTopCropImageView;

import java.util.ArrayList;
import java.util.List;

public final class TWXTOCMenuAdapter extends RecyclerView.Adapter<TWXTOCMenuAdapter.MenuViewHolder> {

    private final Context context;
    /**
     * Starts empty so getItemCount returns 0 before setMenuItems is called.
     */
    private List<TWXTOCMenuItem> menuItems = new ArrayList<>();
    private MenuItemSelectedListener menuItemSelectedListener;

    public TWXTOCMenuAdapter(final Context context) {
        this.context = context;
    }

    public void setMenuItems(List<TWXTOCMenuItem> menuItems, MenuItemSelectedListener menuItemSelectedListener) {
        // The given list itself is stored, not a copy, so later changes to it show up only after
        // another notifyDataSetChanged.
        this.menuItems = menuItems;
        this.menuItemSelectedListener = menuItemSelectedListener;
        notifyDataSetChanged();
    }

    @Override
    public MenuViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int i) {
        // The listener is captured when the holder is built; holders created before a later
        // setMenuItems call keep the earlier listener. The view type is ignored because every row
        // uses one layout.
        return new MenuViewHolder(
            menuItemSelectedListener,
            LayoutInflater.from(context).inflate(R.layout.menu_toc_item_cell, viewGroup, false)
        );
    }

    @Override
    public void onBindViewHolder(final MenuViewHolder viewHolder, final int i) {
        TWXTOCMenuItem currentItem = menuItems.get(i);

        viewHolder.textView.setText(currentItem.getTitle());
        viewHolder.textView.setTag(R.integer.TAG_POSITION_ID, i );
        // Stored on the view so the click handler can read it at tap time; because holders are
        // recycled, it must be reset on every bind. Each item's content item id must be non-null,
        // since the click handler calls toString on this tag.
        viewHolder.textView.setTag(R.integer.TAG_CONTENTITEM_ID, currentItem.getContentItemId());
        viewHolder.subtitleView.setText(currentItem.getSubTitle());

        TWXLogger.info("Loading TOC thumbnail: " + currentItem.getImageUrl());

        // Picasso loads asynchronously, and for a recycled image view it replaces any earlier
        // request aimed at that view.
        Picasso.get()
            .load(currentItem.getImageUrl())
            .into(viewHolder.imageView);
    }

    @Override
    public int getItemCount() {
        return menuItems.size();
    }

    public static class MenuViewHolder extends RecyclerView.ViewHolder {

        public final RelativeLayout relLayout;
        public final View divider;
        public final TWXTopCropImageView imageView;
        public final TextView subtitleView;
        public TextView textView;

        public MenuViewHolder(MenuItemSelectedListener menuItemSelectedListener, View itemView) {
            super(itemView);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The first argument receives the displayed title and the second the content
                    // item id, both read from whatever item was bound last.
                    menuItemSelectedListener.menuItemSelected(MenuViewHolder.this.textView.getText().toString(), MenuViewHolder.this.textView.getTag(R.integer.TAG_CONTENTITEM_ID).toString());
                }
            });

            relLayout = itemView.findViewById(R.id.menuRelativeLayout);
            textView = itemView.findViewById(R.id.menuTextview);
            // Colours and typefaces are fixed once per holder, since binding only changes text,
            // tags and image.
            textView.setTextColor(Color.BLACK);
            textView.setTypeface(null, Typeface.BOLD);
            subtitleView = itemView.findViewById(R.id.menuSubtitleview);
            subtitleView.setTextColor(Color.rgb(127,127,127));
            subtitleView.setTypeface(null, Typeface.NORMAL);
            imageView = itemView.findViewById(R.id.menuImage);
            imageView.setBackgroundColor(Color.WHITE);
            divider = itemView.findViewById(R.id.menuDivider);
            divider.setBackgroundColor(Color.rgb(227,227,229));
            divider.setAlpha(0.25f);
        }
    }

    public interface MenuItemSelectedListener {
        void menuItemSelected(String menuItemId, String tag);
    }

}
