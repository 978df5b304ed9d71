/*
 * Wraps a PDFViewCtrl in a FrameLayout and sets it up for viewing with tappable links. The public
 * init first configures a UIExtensionsManager. It unregisters or unloads every tool handler and
 * module named in ToolHandler and Module, except the link and local modules, and routes tapped URI
 * links to the TWXPdfIHandler. It then reads the whole PDF file into memory, opens it with the
 * password and picks a page layout. The remaining methods pass through to the view control. clear
 * also uses the manager, so it needs init to have run first.
 */
package com.allalin.pdflibrary.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.zaltero.sdk.PDFViewCtrl;
import com.zaltero.sdk.common.PDFException;
import com.zaltero.sdk.pdf.PDFDoc;
import com.zaltero.sdk.pdf.action.URIAction;
import com.zaltero.uiextensions.Module;
import com.zaltero.uiextensions.ToolHandler;
import com.zaltero.uiextensions.UIExtensionsManager;
import com.allalin.pdflibrary.handler.TWXPdfIHandler;
import com.allalin.pdflibrary.models.TWXPdfDocHelper;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Field;

public class TWXPdfViewer extends FrameLayout {
    private PDFViewCtrl pdfViewCtrl;
    private UIExtensionsManager manager;
    private TWXPdfIHandler handler;
    /**
     * Stored so it can be cast to Activity in init and isTwoUp and passed to the handler
     * callbacks, so it must be an Activity.
     */
    private Context context;

    public TWXPdfViewer(Context context, AttributeSet attrs) {
        super(context, attrs);
        pdfViewCtrl = new PDFViewCtrl(context);
        this.context = context;
        // The view control fills the whole frame, and is created in both constructors so it exists
        // before init is called.
        addView(pdfViewCtrl, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public TWXPdfViewer(Context context) {
        super(context);
        this.context = context;
        pdfViewCtrl = new PDFViewCtrl(context);
        addView(pdfViewCtrl, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setHandler(TWXPdfIHandler handler) {
        // The private init overwrites this with the handler passed to it, so a handler set here
        // before init is replaced.
        this.handler = handler;
    }

    /**
     * The manager is configured before the document is set. password must not be null, because
     * getBytes is called on it, and it is converted with the platform default charset.
     */
    public void init(ViewGroup rootLayout, TWXPdfIHandler handler, String pathPdfFile, String password) throws Exception {
        init(rootLayout, handler);
        File f = new File(pathPdfFile);
        // The buffer is sized from the file length cast to int, and the whole file is read into it
        // in one read call.
        byte[] buffer = new byte[(int) f.length()];
        BufferedInputStream bf = new BufferedInputStream(new FileInputStream(f));
        try {
            bf.read(buffer, 0, buffer.length);
        } finally {
            bf.close();
        }
        PDFDoc doc = new PDFDoc(buffer);
        doc.load(password.getBytes());
        pdfViewCtrl.setDoc(doc);
        isTwoUp(doc);
    }

    /**
     * Only when the helper returns 1 is the layout chosen by screen shape: 2560x1600 (wider than
     * high) gives mode 5, while 1080x1920 or a square screen gives mode 1. Any other helper result
     * leaves the layout unchanged. A PDFException goes to the handler, so the handler must already
     * be set.
     */
    private void isTwoUp(PDFDoc doc) {
        try {
            // Check OptimalViewMode
            int mode = TWXPdfDocHelper.getOptimalViewMode(doc);
            if (mode == 1) {
                DisplayMetrics displayMetrics = new DisplayMetrics();
                WindowManager w = ((Activity) context).getWindowManager();
                w.getDefaultDisplay().getMetrics(displayMetrics);

                int height = displayMetrics.heightPixels;
                int width = displayMetrics.widthPixels;

                if (width > height) {
                    pdfViewCtrl.setPageLayoutMode(5);
                } else {
                    pdfViewCtrl.setPageLayoutMode(1);
                }
            }
        } catch (PDFException e) {
            handler.onPDFException(e, context);
        }
    }

    /**
     * Uses the manager created in init; called before init, manager is still null.
     */
    public void clear() {
        pdfViewCtrl.closeDoc();
        manager.setAttachedActivity(null);
    }

    /**
     * Order matters: modules are removed first, then links are enabled, the activity and link
     * listener are attached, and only at the end is the manager given to the view control.
     */
    private void init(ViewGroup rootLayout, TWXPdfIHandler handler) {
        this.handler = handler;
        manager = new UIExtensionsManager(context.getApplicationContext(), rootLayout, pdfViewCtrl);
        // Each declared field is read statically with get(null) and cast to String. A field that
        // is not static or not a String throws; the exception is printed and the loop moves on to
        // the next field.
        Field[] toolFields = ToolHandler.class.getDeclaredFields();
        for (Field field : toolFields) {
            try {
                String moduleName = (String) field.get(null);
                if (moduleName == null) {
                    continue;
                }
                if (moduleName.isEmpty()) {
                    continue;
                }
                // These two names are left registered. Every other non-empty name that has a tool
                // handler in the manager is unregistered.
                if (moduleName.equals("Link Module")||moduleName.equals("Local Module")) {
                    Log.e("DID NOT UNLOAD", moduleName);
                    continue;
                }
                ToolHandler toolHandler = manager.getToolHandlerByType(moduleName);
                if (toolHandler != null) {
                    manager.unregisterToolHandler(toolHandler);
                    Log.e("UNLOADED", moduleName);
                }
            } catch(Exception e) {
                e.printStackTrace();
            }
        }

        // A second pass over Module with the same skipping rules, which unloads each module that
        // the manager knows and logs the boolean result of unloadModule.
        Field[] moduleFields = Module.class.getDeclaredFields();
        for (Field field : moduleFields) {
            try {
                String moduleName = (String) field.get(null);
                if (moduleName == null) {
                    continue;
                }
                if (moduleName.isEmpty()) {
                    continue;
                }
                if (moduleName.equals("Link Module")||moduleName.equals("Local Module")) {
                    Log.e("DID NOT UNLOAD", moduleName);
                    continue;
                }
                Module mod = manager.getModuleByName(moduleName);
                if (mod != null) {
                    boolean result = mod.unloadModule();
                    Log.e("UNLOADED", moduleName + " RESULT: " + result);
                }
            } catch(Exception e) {
                e.printStackTrace();
            }
        }
        manager.enableLinks(true);

        // Only logs when the signature setting is still on; nothing is changed.
        if (manager.getModulesConfig().isLoadSignature()) {
            Log.e("STILL LOADED BASTERD!!!", "");
        }

        manager.setAttachedActivity((Activity) context);
        // Handles only link annotations whose action is a URIAction: it passes the URI to the
        // handler and returns true. Every other case, including a PDFException while reading the
        // action, returns false.
        manager.setLinkEventListener(new UIExtensionsManager.ILinkEventListener() {
            @Override
            public boolean onLinkTapped(UIExtensionsManager.LinkInfo info) {
                if (info.link instanceof com.zaltero.sdk.pdf.annots.Link) {
                    com.zaltero.sdk.pdf.annots.Link link = (com.zaltero.sdk.pdf.annots.Link) info.link;
                    try {
                        if (link.getAction() instanceof URIAction) {
                            URIAction uriAction = (URIAction) link.getAction();
                            // Only the space, plus, comma and slash escapes are decoded.
                            TWXPdfViewer.this.handler.onLinkClicked(uriAction.getURI().replace("%20", " ").replace("%2B", "+").replace("%2C", ",").replace("%2F", "/"), context);
                            return true;
                        }
                    } catch (PDFException e) {
                        TWXPdfViewer.this.handler.onPDFException(e, context);
                    }
                }
                return false;
            }
        });
        this.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        manager.setLinkHighlightColor(0);
        pdfViewCtrl.setUIExtensionsManager(manager);
    }

    public int getCurrentPage() {
        return pdfViewCtrl.getCurrentPage();
    }

    public void registerPageEventListener(PDFViewCtrl.IPageEventListener pageEventListener) {
        pdfViewCtrl.registerPageEventListener(pageEventListener);
    }

    public void registerGestureEventListener(PDFViewCtrl.IGestureEventListener gestureEventListener) {
        pdfViewCtrl.registerGestureEventListener(gestureEventListener);
    }

    public void gotoPage(int page) {
        // Page indices are zero-based: with 10 pages, 0 to 9 are accepted, and -1 or 10 are
        // ignored without any error.
        if (page >= 0 && page < pdfViewCtrl.getPageCount()) {
            pdfViewCtrl.gotoPage(page);
        }
    }
}
