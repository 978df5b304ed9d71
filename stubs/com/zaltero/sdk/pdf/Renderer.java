// Stand-in for the PDF SDK's renderer (com.zaltero.sdk.pdf.Renderer): draws a page into an
// android.graphics.Bitmap with PDFBox's renderer; the page's area is white as paper, the rest of
// the bitmap keeps what it holds.
package com.zaltero.sdk.pdf;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.zaltero.sdk.common.NativeHeap;
import com.zaltero.sdk.common.NativeTask;
import com.zaltero.sdk.common.PDFError;
import com.zaltero.sdk.common.PDFException;
import com.zaltero.sdk.common.Pause;
import com.zaltero.sdk.common.Progressive;

import org.apache.pdfbox.rendering.PDFRenderer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.IOException;

public class Renderer {
    private Bitmap bitmap;

    public Renderer(Bitmap bitmap) throws PDFException {
        if (bitmap == null) {
            throw new PDFException(PDFError.PARAM_INVALID);
        }
        if (bitmap.getConfig() != Bitmap.Config.ARGB_8888) {
            throw new PDFException(PDFError.UNSUPPORTED);
        }
        this.bitmap = bitmap;
    }

    /**
     * The matrix is one from PDFPage.getDisplayMatrix: its scale gives the pixels per point and
     * the page's top left corner lands where it maps the point (0, page height).
     */
    public Progressive startRender(PDFPage page, Matrix matrix, Pause pause) throws PDFException {
        if (bitmap == null) {
            throw new PDFException(PDFError.HANDLER_ERROR);
        }
        if (page == null || matrix == null) {
            throw new PDFException(PDFError.PARAM_INVALID);
        }
        final PDFPage.NativePage nativePage = page.nativePage();
        final Bitmap target = bitmap;
        float[] values = new float[9];
        matrix.getValues(values);
        final float pageHeight = nativePage.size()[1];
        final float scaleX = values[Matrix.MSCALE_X];
        final float scaleY = -values[Matrix.MSCALE_Y];
        final float left = values[Matrix.MTRANS_X] + values[Matrix.MSKEW_X] * pageHeight;
        final float top = values[Matrix.MTRANS_Y] + values[Matrix.MSCALE_Y] * pageHeight;
        NativeTask task = new NativeTask(pause) {
            @Override
            protected void work() throws PDFException {
                int width = target.getWidth();
                int height = target.getHeight();
                int[] pixels = new int[width * height];
                target.getPixels(pixels, 0, width, 0, 0, width, height);
                BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
                image.setRGB(0, 0, width, height, pixels, 0, width);
                Graphics2D graphics = image.createGraphics();
                try {
                    graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
                    graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
                    // PDFBox clears the page with the background colour, black unless set.
                    graphics.setBackground(Color.WHITE);
                    graphics.translate(left, top);
                    synchronized (nativePage.document) {
                        new PDFRenderer(nativePage.document.document())
                                .renderPageToGraphics(nativePage.index, graphics, scaleX, scaleY);
                    }
                } catch (IOException e) {
                    throw new PDFException(PDFError.FORMAT_ERROR, e);
                } finally {
                    graphics.dispose();
                }
                image.getRGB(0, 0, width, height, pixels, 0, width);
                target.setPixels(pixels, 0, width, 0, 0, width, height);
            }
        };
        return (Progressive) NativeObjectFactory.wrap(Progressive.class, NativeHeap.put(task), true);
    }

    public void release() throws PDFException {
        if (bitmap == null) {
            throw new PDFException(PDFError.HANDLER_ERROR);
        }
        bitmap = null;
    }
}
