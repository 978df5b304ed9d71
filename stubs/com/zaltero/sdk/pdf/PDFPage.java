// Stand-in for the PDF SDK's page (com.zaltero.sdk.pdf.PDFPage): size in points, parsing and the
// display matrix, from the page of the PDFBox document.
package com.zaltero.sdk.pdf;

import android.graphics.Matrix;

import com.zaltero.sdk.common.NativeHeap;
import com.zaltero.sdk.common.NativeTask;
import com.zaltero.sdk.common.PDFError;
import com.zaltero.sdk.common.PDFException;
import com.zaltero.sdk.common.Pause;
import com.zaltero.sdk.common.Progressive;
import com.zaltero.sdk.pdf.annots.Link;

import org.apache.pdfbox.cos.COSDictionary;
import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotation;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationLink;

import java.io.IOException;

public class PDFPage {
    private transient long cPtr;
    protected transient boolean swigCMemOwn;

    protected PDFPage(long cPtr, boolean cMemoryOwn) {
        this.cPtr = cPtr;
        swigCMemOwn = cMemoryOwn;
    }

    protected static long getCPtr(PDFPage obj) {
        return (obj == null) ? 0 : obj.cPtr;
    }

    NativePage nativePage() throws PDFException {
        if (cPtr == 0) {
            throw new PDFException(PDFError.HANDLER_ERROR);
        }
        return NativeHeap.get(cPtr, NativePage.class);
    }

    public int getIndex() throws PDFException {
        return nativePage().index;
    }

    public boolean isParsed() throws PDFException {
        return nativePage().parsed;
    }

    public Progressive startParse(long flags, Pause pause, boolean isReparse) throws PDFException {
        final NativePage page = nativePage();
        NativeTask task = new NativeTask(pause) {
            @Override
            protected void work() throws PDFException {
                synchronized (page.document) {
                    try {
                        // Reading the content stream is the parse; its result is not kept.
                        page.page().getContentStreams().forEachRemaining(stream -> {
                        });
                        page.page().getResources();
                    } catch (RuntimeException e) {
                        throw new PDFException(PDFError.FORMAT_ERROR, e);
                    }
                    page.parsed = true;
                }
            }
        };
        return (Progressive) NativeObjectFactory.wrap(Progressive.class, NativeHeap.put(task), true);
    }

    /**
     * Width in points of the page as shown: the crop box, turned by the page's rotation.
     */
    public float getWidth() throws PDFException {
        return nativePage().size()[0];
    }

    public float getHeight() throws PDFException {
        return nativePage().size()[1];
    }

    /**
     * Maps page space (points, origin at the bottom left, y upwards) onto the device rectangle at
     * (xPos, yPos) of xSize by ySize pixels, with the page's top left corner at (xPos, yPos).
     */
    public Matrix getDisplayMatrix(int xPos, int yPos, int xSize, int ySize, int rotate) throws PDFException {
        float[] size = nativePage().size();
        float scaleX = xSize / size[0];
        float scaleY = ySize / size[1];
        Matrix matrix = new Matrix();
        matrix.setValues(new float[] {
                scaleX, 0, xPos,
                0, -scaleY, yPos + ySize,
                0, 0, 1 });
        return matrix;
    }

    public boolean hasTransparency() throws PDFException {
        NativePage page = nativePage();
        synchronized (page.document) {
            COSDictionary group = page.page().getCOSObject().getCOSDictionary(COSName.GROUP);
            return group != null && COSName.TRANSPARENCY.equals(group.getCOSName(COSName.S));
        }
    }

    /**
     * The link annotation under a point of page space (points from the bottom left corner of the
     * page as shown), or null.
     */
    public Link getLinkAtPoint(float x, float y) throws PDFException {
        NativePage page = nativePage();
        synchronized (page.document) {
            PDRectangle box = page.cropBox();
            x += box.getLowerLeftX();
            y += box.getLowerLeftY();
            try {
                for (PDAnnotation annotation : page.page().getAnnotations()) {
                    if (annotation instanceof PDAnnotationLink) {
                        PDRectangle rect = annotation.getRectangle();
                        if (rect != null && rect.contains(x, y)) {
                            long handle = NativeHeap.put(new NativeDocument.LinkTarget(page.document, (PDAnnotationLink) annotation));
                            return (Link) NativeObjectFactory.wrap(Link.class, handle, true);
                        }
                    }
                }
            } catch (IOException e) {
                throw new PDFException(PDFError.FORMAT_ERROR, e);
            }
        }
        return null;
    }

    /**
     * What a PDFPage handle names: one page of a loaded document.
     */
    static final class NativePage {
        final NativeDocument document;
        final int index;
        volatile boolean parsed;

        NativePage(NativeDocument document, int index) {
            this.document = document;
            this.index = index;
        }

        PDPage page() throws PDFException {
            synchronized (document) {
                return document.document().getPage(index);
            }
        }

        PDRectangle cropBox() throws PDFException {
            synchronized (document) {
                return page().getCropBox();
            }
        }

        int rotation() throws PDFException {
            synchronized (document) {
                return ((page().getRotation() % 360) + 360) % 360;
            }
        }

        float[] size() throws PDFException {
            synchronized (document) {
                PDRectangle box = cropBox();
                int rotation = rotation();
                if (rotation == 90 || rotation == 270) {
                    return new float[] { box.getHeight(), box.getWidth() };
                }
                return new float[] { box.getWidth(), box.getHeight() };
            }
        }
    }
}
