// Stand-in for the PDF SDK's document view (com.zaltero.sdk.PDFViewCtrl): a View that shows the
// current page (or, in layout mode 5, the spread of two facing pages) drawn by the Renderer, turns
// pages on a fling or gotoPage, and passes taps to the UI extensions (links) and to the gesture
// listeners.
package com.zaltero.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.zaltero.sdk.common.PDFException;
import com.zaltero.sdk.common.Progressive;
import com.zaltero.sdk.pdf.PDFDoc;
import com.zaltero.sdk.pdf.PDFPage;
import com.zaltero.sdk.pdf.Renderer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PDFViewCtrl extends View {
    private static final int LAYOUT_MODE_FACING = 5;

    /**
     * The UI extensions of a view; a single tap on a page is offered to them first.
     */
    public interface UIExtensionsManager {
        boolean onTap(PDFViewCtrl viewCtrl, int pageIndex, PointF pagePoint);
    }

    public interface IPageEventListener {
        void onPageVisible(int index);

        void onPageInvisible(int index);

        void onPageChanged(int oldPageIndex, int curPageIndex);

        void onPageJumped();

        void onPagesWillRemove(int[] pageIndexes);

        void onPagesRemoved(boolean success, int[] pageIndexes);

        void onPagesWillRotate(int[] pageIndexes, int rotation);

        void onPagesRotated(boolean success, int[] pageIndexes, int rotation);

        void onPagesWillInsert(int dstIndex, int[] pageRanges);

        void onPagesInserted(boolean success, int dstIndex, int[] pageRanges);

        void onPageWillMove(int index, int dstIndex);

        void onPageMoved(boolean success, int index, int dstIndex);
    }

    public interface IGestureEventListener {
        boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY);

        boolean onSingleTapUp(MotionEvent motionEvent);

        boolean onDown(MotionEvent motionEvent);

        boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);

        void onShowPress(MotionEvent motionEvent);

        void onLongPress(MotionEvent motionEvent);
    }

    private final List<IPageEventListener> pageEventListeners = new ArrayList<>();
    private final List<IGestureEventListener> gestureEventListeners = new ArrayList<>();
    private final Map<Integer, Bitmap> pageBitmaps = new HashMap<>();
    private final GestureDetector gestureDetector;
    private UIExtensionsManager uiExtensionsManager;
    private PDFDoc doc;
    private int currentPage;
    private int pageLayoutMode = 1;

    public PDFViewCtrl(Context context) {
        super(context);
        gestureDetector = new GestureDetector(context, new GestureListener());
    }

    public void setDoc(PDFDoc doc) {
        this.doc = doc;
        currentPage = 0;
        clearPageBitmaps();
        invalidate();
    }

    public PDFDoc getDoc() {
        return doc;
    }

    public void closeDoc() {
        doc = null;
        currentPage = 0;
        clearPageBitmaps();
        invalidate();
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public int getPageCount() {
        if (doc == null) {
            return 0;
        }
        try {
            return doc.getPageCount();
        } catch (PDFException e) {
            return 0;
        }
    }

    public boolean gotoPage(int pageIndex) {
        if (pageIndex < 0 || pageIndex >= getPageCount()) {
            return false;
        }
        if (pageIndex != currentPage) {
            int oldPage = currentPage;
            currentPage = pageIndex;
            invalidate();
            for (IPageEventListener listener : new ArrayList<>(pageEventListeners)) {
                listener.onPageChanged(oldPage, pageIndex);
                listener.onPageJumped();
            }
        }
        return true;
    }

    public void setPageLayoutMode(int mode) {
        pageLayoutMode = mode;
        clearPageBitmaps();
        invalidate();
    }

    public void setUIExtensionsManager(UIExtensionsManager uiExtensionsManager) {
        this.uiExtensionsManager = uiExtensionsManager;
    }

    public void registerPageEventListener(IPageEventListener listener) {
        pageEventListeners.add(listener);
    }

    public void registerGestureEventListener(IGestureEventListener listener) {
        gestureEventListeners.add(listener);
    }

    /**
     * The pages on screen: the current one, or in facing mode its spread (page 0 alone, then
     * 1-2, 3-4, ...).
     */
    private int[] shownPages() {
        int count = getPageCount();
        if (count == 0) {
            return new int[0];
        }
        if (pageLayoutMode != LAYOUT_MODE_FACING || currentPage == 0) {
            return new int[] { currentPage };
        }
        int left = currentPage % 2 == 1 ? currentPage : currentPage - 1;
        return left + 1 < count ? new int[] { left, left + 1 } : new int[] { left };
    }

    /**
     * Where each shown page lies in the view: fitted into its share of the view and centred, the
     * pages of a spread side by side.
     */
    private RectF[] pageRects(int[] pages) throws PDFException {
        RectF[] rects = new RectF[pages.length];
        float totalWidth = 0;
        float maxHeight = 0;
        for (int page : pages) {
            PDFPage pdfPage = doc.getPage(page);
            totalWidth += pdfPage.getWidth();
            maxHeight = Math.max(maxHeight, pdfPage.getHeight());
        }
        float scale = Math.min(getWidth() / totalWidth, getHeight() / maxHeight);
        float left = (getWidth() - totalWidth * scale) / 2;
        for (int i = 0; i < pages.length; i++) {
            PDFPage pdfPage = doc.getPage(pages[i]);
            float width = pdfPage.getWidth() * scale;
            float height = pdfPage.getHeight() * scale;
            float top = (getHeight() - height) / 2;
            rects[i] = new RectF(left, top, left + width, top + height);
            left += width;
        }
        return rects;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        clearPageBitmaps();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (doc == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        try {
            int[] pages = shownPages();
            RectF[] rects = pageRects(pages);
            for (int i = 0; i < pages.length; i++) {
                Bitmap bitmap = pageBitmap(pages[i], rects[i]);
                if (bitmap != null) {
                    canvas.drawBitmap(bitmap, rects[i].left, rects[i].top, null);
                }
            }
        } catch (PDFException e) {
            e.printStackTrace();
        }
    }

    private Bitmap pageBitmap(int pageIndex, RectF rect) throws PDFException {
        int width = Math.max(1, Math.round(rect.width()));
        int height = Math.max(1, Math.round(rect.height()));
        Bitmap bitmap = pageBitmaps.get(pageIndex);
        if (bitmap != null && bitmap.getWidth() == width && bitmap.getHeight() == height) {
            return bitmap;
        }
        PDFPage page = doc.getPage(pageIndex);
        if (!page.isParsed()) {
            Progressive parse = page.startParse(0L, null, false);
            int state = Progressive.e_ToBeContinued;
            while (state == Progressive.e_ToBeContinued) {
                state = parse.continueProgress();
            }
            parse.release();
        }
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        Matrix matrix = page.getDisplayMatrix(0, 0, width, height, 0);
        Renderer renderer = new Renderer(bitmap);
        Progressive render = renderer.startRender(page, matrix, null);
        int state = Progressive.e_ToBeContinued;
        while (state == Progressive.e_ToBeContinued) {
            state = render.continueProgress();
        }
        render.release();
        renderer.release();
        if (state == Progressive.e_Error) {
            return null;
        }
        pageBitmaps.put(pageIndex, bitmap);
        return bitmap;
    }

    private void clearPageBitmaps() {
        pageBitmaps.clear();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        return true;
    }

    /**
     * Offers a tap on a page to the UI extensions, as a point of page space.
     */
    private boolean tapPage(MotionEvent event) {
        if (doc == null || uiExtensionsManager == null || getWidth() == 0 || getHeight() == 0) {
            return false;
        }
        try {
            int[] pages = shownPages();
            RectF[] rects = pageRects(pages);
            for (int i = 0; i < pages.length; i++) {
                if (rects[i].contains(event.getX(), event.getY())) {
                    PDFPage page = doc.getPage(pages[i]);
                    float x = (event.getX() - rects[i].left) / rects[i].width() * page.getWidth();
                    float y = (rects[i].bottom - event.getY()) / rects[i].height() * page.getHeight();
                    return uiExtensionsManager.onTap(this, pages[i], new PointF(x, y));
                }
            }
        } catch (PDFException e) {
            e.printStackTrace();
        }
        return false;
    }

    private class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            for (IGestureEventListener listener : new ArrayList<>(gestureEventListeners)) {
                listener.onDown(e);
            }
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            if (tapPage(e)) {
                return true;
            }
            boolean handled = false;
            for (IGestureEventListener listener : new ArrayList<>(gestureEventListeners)) {
                handled |= listener.onSingleTapUp(e);
            }
            return handled;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            boolean handled = false;
            for (IGestureEventListener listener : new ArrayList<>(gestureEventListeners)) {
                handled |= listener.onScroll(e1, e2, distanceX, distanceY);
            }
            return handled;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            boolean handled = false;
            for (IGestureEventListener listener : new ArrayList<>(gestureEventListeners)) {
                handled |= listener.onFling(e1, e2, velocityX, velocityY);
            }
            if (!handled && Math.abs(velocityX) > Math.abs(velocityY)) {
                int[] pages = shownPages();
                if (pages.length > 0) {
                    gotoPage(velocityX < 0 ? pages[pages.length - 1] + 1 : pages[0] - 1);
                }
                handled = true;
            }
            return handled;
        }

        @Override
        public void onShowPress(MotionEvent e) {
            for (IGestureEventListener listener : new ArrayList<>(gestureEventListeners)) {
                listener.onShowPress(e);
            }
        }

        @Override
        public void onLongPress(MotionEvent e) {
            for (IGestureEventListener listener : new ArrayList<>(gestureEventListeners)) {
                listener.onLongPress(e);
            }
        }
    }
}
