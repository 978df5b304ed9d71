package com.allalin.twixlreader.shared.kits;

import com.allalin.twixlreader.shared.model.TWXLine;
import com.allalin.twixlreader.shared.model.pojo.TWXCellStylePojo;
import com.allalin.twixlreader.shared.model.pojo.TWXCollectionStylePojo;
import com.allalin.twixlreader.shared.model.pojo.TWXContentItemPojo;

import java.util.ArrayList;
import java.util.List;

//this kit groups the cells into lines
public class TWXLinesKit {

    //items:        all the cells to place
    //colstyle:     the collection style, most important is the number of columns
    //cellstyle:    optional; when set it is used for every item instead of the item's own cell style
    //return lines: a list of lines, each holding the items placed on it
    public static List<TWXLine> renderLines(ArrayList<TWXContentItemPojo> items, TWXCollectionStylePojo colstyle, TWXCellStylePojo cellstyle) {
        int i = 0; //Index
        List<TWXLine> lines = new ArrayList<>(); //The lines

        //Loop through all items in the Array, only stop when there are no more items
        int cls = colstyle.getNumberOfColumns();
        while (i < items.size()) {
            TWXLine line = new TWXLine();
            ArrayList<TWXContentItemPojo> itemsFromStart = new ArrayList<>();
            float cursize = 0f; //Current width used by this line

            //Loop through all items on a line, untill the max is reached
            //Example gridSize = 4 ==> [2 2]
            //Example gridSize = 3 ==> [2 1]
            //Example gridSize = 3 ==> [1 2]
            while (i < items.size()) {
                //Check if we can place another item on a line
                if (cursize < cls) {
                    TWXContentItemPojo item = items.get(i++);

                    //Fetch the next item if any
                    TWXContentItemPojo nextItem = null;
                    TWXCellStylePojo nextStyle = null;

                    if (i < items.size()) {
                        nextItem = items.get(i);
                        nextStyle = cellstyle == null ? nextItem.getCellStyle() : cellstyle;
                    }

                    //Fetch the width of the current item
                    TWXCellStylePojo style = cellstyle == null ? item.getCellStyle() : cellstyle;
                    cursize += style.getColSpan();

                    //Check if the next item will fit on the line
                    if (nextItem != null && nextStyle != null
                            && cursize + nextStyle.getColSpan() > cls) {

                        //The next item doesn't fit, so this line is full
                        cursize = cls;
                    }

                    itemsFromStart.add(item);
                } else {
                    break;
                }
            }

            //Add the row to the lines
            line.setItems(itemsFromStart);
            lines.add(line);
        }

        return lines;
    }
}
