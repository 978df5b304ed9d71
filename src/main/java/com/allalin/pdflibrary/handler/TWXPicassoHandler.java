/*
 * Serves Picasso requests for rendered PDF pages and for cut-out regions of JPEG or PNG files
 * stored locally. The inner Path class splits each request URI into a path and query parameters
 * such as page, scale, password, start-x, start-y, color and assets, and load then dispatches on
 * the file extension. loadPdf reads the whole document into memory and runs page parsing and
 * rendering to completion in synchronous Progressive loops. releasePdf then frees the renderer,
 * page and document before the rendered bitmap is copied into the config Picasso asked for.
 * loadImage decodes only the requested rectangle of the image.
 */
package com.allalin.pdflibrary.handler;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.ArrayMap;
import android.util.Log;

import com.zaltero.sdk.common.Pause;
import com.zaltero.sdk.common.Progressive;
import com.zaltero.sdk.pdf.PDFDoc;
import com.zaltero.sdk.pdf.PDFPage;
import com.zaltero.sdk.pdf.Renderer;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestHandler;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

public class TWXPicassoHandler extends RequestHandler {

    /**
     * Holding the application context keeps no Activity referenced; loadPdf uses it only to open
     * assets.
     */
    private Context appContext;
    /**
     * These default options are shared by every region decode and are never changed here.
     */
    private BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();

    public TWXPicassoHandler(Context context) {
        appContext = context.getApplicationContext();
    }

    @Override
    public boolean canHandleRequest(Request data) {
        // A request is claimed if its path contains ".pdf" or it carries a handle_by_twixl
        // parameter, whatever that parameter's value.
        Path myPath = new Path(data.uri.toString());
        return myPath.getPath().contains(".pdf") || myPath.getParam("handle_by_twixl") != null;
    }

    @Override
    public Result load(Request request, int networkPolicy) {
        // The ".pdf" test runs first, so a path containing both ".pdf" and ".png" is rendered as a
        // PDF. A claimed request with neither kind of extension yields null.
        Path myPath = new Path(request.uri.toString());
        if (myPath.getPath().contains(".pdf")) {
            return loadPdf(myPath, request, networkPolicy);
        } else if (myPath.getPath().contains(".jpg") || myPath.getPath().contains(".png")) {
            return loadImage(myPath, request, networkPolicy);
        }
        return null;
    }

    /**
     * Defaults are page 0, scale 0.95, an empty password and no offset. Any failure is logged and
     * gives null instead of a Result.
     */
    private Result loadPdf(Path myPath, Request request, int networkPolicy) {
        PDFDoc pdfDoc = null;
        PDFPage page;
        int index = 0;
        double scaleFactor = 0.95;
        String password = "";
        double startx = 0;
        double starty = 0;

        if (myPath.getParam("page") != null) {
            index = Integer.parseInt(myPath.getParam("page"));
        }

        // The scale is parsed as an int, so a parameter can only give whole factors such as 1 or
        // 2, while the default stays 0.95.
        if (myPath.getParam("scale") != null) {
            scaleFactor = Integer.parseInt(myPath.getParam("scale"));
        }

        if (myPath.getParam("password") != null) {
            password = myPath.getParam("password");
        }

        if (myPath.getParam("start-x") != null) {
            startx = Integer.parseInt(myPath.getParam("start-x"));
        }

        if (myPath.getParam("start-y") != null) {
            starty = Integer.parseInt(myPath.getParam("start-y"));
        }

        double maxWidth, maxHeight;

        try {
            // With assets=true the path is treated as an asset name inside the app package;
            // otherwise it is a file-system path.
            boolean assetMode = (myPath.getParam("assets") != null) && myPath.getParam("assets").equals("true");
            InputStream inputStream;
            if (assetMode) {
                try {
                    inputStream = appContext.getResources().getAssets().open(myPath.getPath());
                } catch (Exception e) {
                    inputStream = null;
                }
            } else {
                File pdfFile = new File(myPath.getPath());
                inputStream = new FileInputStream(pdfFile);
            }


            byte[] buffer;
            try {
                // PDFDoc is built from a byte array, so the stream is read once into memory and
                // closed in the finally block.
                buffer = new byte[inputStream.available()];
                BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);
                bufferedInputStream.read(buffer, 0, buffer.length);
                bufferedInputStream.close();
            } finally {
                inputStream.close();
            }

            pdfDoc = new PDFDoc(buffer);

            // The empty default password is passed for documents without protection.
            pdfDoc.load(password.getBytes());

            page = pdfDoc.getPage(index);
            if (!page.isParsed()) {
                // Because the Pause never asks to pause, the loop below keeps calling
                // continueProgress until parsing finishes or fails.
                Progressive progressive = page.startParse(0L, new Pause() {
                    @Override
                    public boolean needPauseNow() {
                        return false;
                    }
                }, false);

                int pageParsed = Progressive.e_ToBeContinued;
                while (pageParsed == Progressive.e_ToBeContinued) {
                    pageParsed = progressive.continueProgress();
                }

                if (pageParsed == Progressive.e_Error) {
                    // The document is released before throwing; the catch below logs the error and
                    // returns null.
                    releasePdf(pdfDoc, index, null, progressive);
                    throw new RuntimeException("PAGE PARSE ERROR");
                }

                progressive.release();
            }

            // A target size of 0 means Picasso was given no resize, so the page's own size is
            // used.
            if (request.targetHeight == 0) {
                maxHeight = page.getHeight();
            } else {
                maxHeight = request.targetHeight;
            }

            if (request.targetWidth == 0) {
                maxWidth = page.getWidth();
            } else {
                maxWidth = request.targetWidth;
            }

            // A zero page or target dimension would make an empty bitmap, so the page is released
            // and null is returned.
            if (maxWidth == 0 || maxHeight == 0) {
                releasePdf(pdfDoc, index, null, null);
                return null;
            }


        } catch (Exception e) {
            e.printStackTrace();
            Log.e("TWX_PICASSO_LOADER", e.getLocalizedMessage());
            return null;
        }

        Matrix matrix;
        Bitmap bitmap;
        Renderer renderer = null;
        Progressive progressive = null;

        // The finally block releases the document, renderer and progressive whether or not
        // rendering succeeds.
        try {
            if (request.centerInside) {
                // Page 800x600 with target 300x400: xScale 0.375 is below yScale 0.667, and the
                // bitmap is ceil(800*0.375*0.95)=285 by 214.

                // Render an image that fits in the bounds
                double scale;
                double xScale = maxWidth / page.getWidth();
                double yScale = maxHeight / page.getHeight();

                if (xScale < yScale) {
                    scale = xScale;
                } else {
                    scale = yScale;
                }

                int width = (int) Math.ceil(page.getWidth() * scale * scaleFactor);
                int height = (int) Math.ceil(page.getHeight() * scale * scaleFactor);
                bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                // The matrix shifts the page by the negated start offsets, scaled by scaleFactor,
                // and maps it onto a box the same size as the bitmap.
                matrix = page.getDisplayMatrix((int) ((-1 * startx) * scaleFactor), (int) ((-1 * starty) * scaleFactor), (int) Math.ceil(page.getWidth() * scale * scaleFactor), (int) Math.ceil(page.getHeight() * scale * scaleFactor), 0);
            } else {
                // The bitmap fills the whole target box, and the page is scaled to the target
                // width so its height follows its own aspect ratio. With a page of 600x800, a
                // 300x300 target and scale 1, the bitmap is 300x300 but the matrix spans 300 by
                // 400, so the lower 100 pixels fall outside it.
                double rescale = maxWidth / page.getWidth();
                int width = (int) Math.ceil(maxWidth * scaleFactor);
                int height = (int) Math.ceil(maxHeight * scaleFactor);

                bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

                if (myPath.getParam("color") != null) {
                    // The color is a signed decimal ARGB int, for example -1 for opaque white. It
                    // fills the bitmap before rendering, so it shows wherever the page leaves
                    // pixels transparent.
                    int color = Integer.parseInt(myPath.getParam("color"));
                    bitmap.eraseColor(color);
                }

                matrix = page.getDisplayMatrix((int) ((-1 * startx) * scaleFactor), (int) ((-1 * starty) * scaleFactor),
                        (int) Math.ceil(maxWidth * scaleFactor), (int) Math.ceil(rescale * page.getHeight() * scaleFactor), 0);
            }

            renderer = new Renderer(bitmap);
            progressive = renderer.startRender(page, matrix, new Pause() {
                @Override
                public boolean needPauseNow() {
                    return false;
                }
            });

            // The Pause never pauses, so this loop runs the render to completion or error in one
            // call.
            int pageRendered= Progressive.e_ToBeContinued;
            while (pageRendered == Progressive.e_ToBeContinued) {
                pageRendered = progressive.continueProgress();
            }

            if (pageRendered == Progressive.e_Error) {
                throw new RuntimeException("RENDERER PARSE ERROR");
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.e("TWX_PICASSO_LOADER", e.getLocalizedMessage());
            return null;
        } finally {
            releasePdf(pdfDoc, index, renderer, progressive);
        }

        // RGB_565 has no alpha channel, so the canvas is painted white first. Otherwise
        // transparent parts of the render would land on the zeroed, black pixels of the new
        // bitmap.
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), request.config != null ? request.config : Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        if (request.config == Bitmap.Config.RGB_565) {
            canvas.drawARGB(255, 255, 255, 255);
        }
        canvas.drawBitmap(bitmap, 0, 0, new Paint());
        return new Result(output, Picasso.LoadedFrom.DISK);
    }

    /**
     * Cleanup runs from progressive to renderer to page to document. Exceptions are only printed,
     * so cleanup inside a finally block never replaces the method's own outcome. pdfDoc must be
     * non-null here.
     */
    private void releasePdf(PDFDoc pdfDoc, int index, Renderer renderer, Progressive progressive) {
        try {
            if (progressive != null) {
                progressive.release();
            }
            if (renderer != null) {
                renderer.release();
            }
            pdfDoc.closePage(index);
            pdfDoc.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The scale maps the target box onto source pixels, and the region is decoded at source
     * resolution. For a 2000-pixel-wide image, a 500x300 target and start-y 10, the scale is 4 and
     * the rectangle is 0..2000 by 40..1240, giving a 2000x1200 bitmap.
     */
    private Result loadImage(Path myPath, Request request, int networkPolicy) {
        double maxWidth, maxHeight;
        BitmapRegionDecoder regionDecoder;
        int startx = myPath.getParam("start-x") != null ? Integer.parseInt(myPath.getParam("start-x")) : 0;
        int starty = myPath.getParam("start-y") != null ? Integer.parseInt(myPath.getParam("start-y")) : 0;

        try {
            regionDecoder = BitmapRegionDecoder.newInstance(myPath.getPath(), true);

            if (request.targetHeight == 0) {
                maxHeight = regionDecoder.getHeight();
            } else {
                maxHeight = request.targetHeight;
            }

            if (request.targetWidth == 0) {
                maxWidth = regionDecoder.getWidth();
            } else {
                maxWidth = request.targetWidth;
            }

            double scale = regionDecoder.getWidth() / maxWidth;

            double desiredImageHeight = maxHeight * scale;
            int left = (int) (startx * scale);
            int right = left + (int) Math.ceil(maxWidth * scale);
            int top = (int) (starty * scale);
            int bottom = top + (int) Math.ceil(desiredImageHeight);

            Bitmap output = regionDecoder.decodeRegion(new Rect(left, top, right, bottom), bitmapOptions);
            return new Result(output, Picasso.LoadedFrom.DISK);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Splits a URI string into the part before '?' and a map of query pairs; later duplicate keys
     * overwrite earlier ones.
     */
    private class Path {
        private String path;
        private Map<String, String> parameters = new ArrayMap<>();

        private String getParam(String param) {
            return parameters.get(param);
        }

        public Path(String query) {
            // Only the space, plus, comma and slash escapes are decoded.
            query = query.replace("%20", " ").replace("%2B", "+").replace("%2C", ",").replace("%2F", "/");

            if (query.indexOf('?') != -1) {
                path = query.substring(0, query.indexOf('?'));

                int index = query.indexOf('?') + 1;
                parameters = new ArrayMap<>();

                // After each pair, index becomes the position after the next '&'. When no '&'
                // remains, indexOf returns -1 and index becomes 0, which ends the loop. Each pair
                // needs an '=', since a missing one makes substring receive -1 and throw.
                while (index > 0) {
                    String key = query.substring(index, query.indexOf("=", index));
                    String value = query.indexOf('&', index) != -1 ? query.substring(query.indexOf("=", index) + 1, query.indexOf('&', index)) : query.substring(query.indexOf("=", index) + 1);
                    index = query.indexOf('&', index) + 1;
                    parameters.put(key, value);
                }
            } else {
                path = query;
            }
        }

        /**
         * This is the text before '?', or the whole decoded string when there is no query.
         */
        public String getPath() {
            return path;
        }
    }
}
