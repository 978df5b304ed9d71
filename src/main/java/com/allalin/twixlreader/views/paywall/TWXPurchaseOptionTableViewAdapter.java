/*
 * List adapter that turns purchase options into rows, each with a bold title and an info line.
 * reload replaces the contents, keeping every option in reviewer apps but only available ones in
 * other apps. It also keeps its own filtered list, and getView reads from that list by position.
 * Each row is inflated from a layout and filled with text views created in code.
 */
package com.allalin.twixlreader.views.paywall;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allalin.twixlreader.R;
import com.allalin.twixlreader.shared.kits.TWXFontKit;
import com.allalin.twixlreader.shared.kits.TWXPixelKit;
import com.allalin.twixlreader.shared.model.TWXReaderSettings;

import java.util.ArrayList;

public class TWXPurchaseOptionTableViewAdapter extends ArrayAdapter<TWXPurchaseOption> {

    /**
     * getView reads from this list, so it must hold the same entries in the same order as the base
     * adapter's items.
     */
    private ArrayList<TWXPurchaseOption> options;
    private final Context context;

    public TWXPurchaseOptionTableViewAdapter(Context context, ArrayList<TWXPurchaseOption> options) {
        super(context,0,options);
        this.context = context;
        this.options = options;
    }

    /**
     * Clears the base items, then adds each kept option, in input order, to both the base adapter
     * and a fresh list. For example, three options whose middle one is unavailable give two rows
     * in a normal app and three in a reviewer app. An empty input leaves both lists empty.
     */
    public void reload(ArrayList<TWXPurchaseOption> purchaseOptions) {
        this.clear();
        int purchaseOptionCount = purchaseOptions.size();
        ArrayList<TWXPurchaseOption> newOptions = new ArrayList<>();
        if (purchaseOptionCount > 0) {
            for (int i = 0; i < purchaseOptionCount; i++) {
                TWXPurchaseOption option = purchaseOptions.get(i);
                if (TWXReaderSettings.appType(getContext()) == TWXReaderSettings.TWXAppType.TWXAppTypeReviewer) {
                    newOptions.add(option);
                    this.add(option);
                } else {
                    if (option.available) {
                        newOptions.add(option);
                        this.add(option);
                    }
                }
            }
        }
        this.options = newOptions;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return configureWithPurchaseOption(options.get(position), parent);
    }

    private View configureWithPurchaseOption(TWXPurchaseOption option, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        RelativeLayout row = (RelativeLayout) inflater.inflate(R.layout.purchase_rowlayout, parent, false);
        // Blocking focus on the child views lets the row itself receive taps.
        row.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        RelativeLayout.LayoutParams titleLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        TWXPixelKit.setScaledMargins(titleLayoutParams, 10,5,0,0, context);

        TextView cellTitle = new TextView(context);
        cellTitle.setText(option.purchaseTitle);
        cellTitle.setTypeface(null, TWXFontKit.boldBaseFontTypeFace());
        cellTitle.setTextColor(Color.BLACK);
        row.addView(cellTitle, titleLayoutParams);


        TextView cellInfo = new TextView(context);
        RelativeLayout.LayoutParams subtitleLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Both text views are placed only by these scaled margins, with no relative rules. The
        // larger margin values are therefore what keep the info line apart from the title.
        TWXPixelKit.setScaledMargins(subtitleLayoutParams, 10,40,100,0, context);
        cellInfo.setText(option.purchaseInfo);
        row.addView(cellInfo, subtitleLayoutParams);

        return row;
    }
}
