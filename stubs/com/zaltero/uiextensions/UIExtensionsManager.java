// Stand-in for the PDF SDK's UI extensions manager (com.zaltero.uiextensions.UIExtensionsManager):
// of the SDK's modules it has the link module only. A tap on a link goes to the link event
// listener; a link the listener leaves alone that leads to a page of the document turns the view
// there.
package com.zaltero.uiextensions;

import android.app.Activity;
import android.content.Context;
import android.graphics.PointF;
import android.view.ViewGroup;

import com.zaltero.sdk.PDFViewCtrl;
import com.zaltero.sdk.common.PDFException;
import com.zaltero.sdk.pdf.action.Action;
import com.zaltero.sdk.pdf.action.Destination;
import com.zaltero.sdk.pdf.action.GotoAction;
import com.zaltero.sdk.pdf.annots.Link;

import java.util.HashMap;
import java.util.Map;

/**
 * onTap returns false only when links are disabled, the link module was unloaded, no document is
 * open or no link is found at the point; once a link is hit it returns true, even if the action is
 * no page jump or a PDFException is printed. Unloading the link module removes it from the map,
 * which switches taps off.
 */
public class UIExtensionsManager implements PDFViewCtrl.UIExtensionsManager {

    public interface ILinkEventListener {
        boolean onLinkTapped(LinkInfo linkInfo);
    }

    public static class LinkInfo {
        public Object link;
    }

    private final Context context;
    private final ViewGroup rootLayout;
    private final PDFViewCtrl pdfViewCtrl;
    private final Map<String, ToolHandler> toolHandlers = new HashMap<>();
    private final Map<String, Module> modules = new HashMap<>();
    private final ModulesConfig modulesConfig = new ModulesConfig();
    private Activity attachedActivity;
    private ILinkEventListener linkEventListener;
    private boolean linksEnabled = true;
    private long linkHighlightColor;

    public UIExtensionsManager(Context context, ViewGroup rootLayout, PDFViewCtrl pdfViewCtrl) {
        this.context = context;
        this.rootLayout = rootLayout;
        this.pdfViewCtrl = pdfViewCtrl;
        modules.put(Module.MODULE_NAME_LINK, new Module() {
            @Override
            public boolean unloadModule() {
                modules.remove(Module.MODULE_NAME_LINK);
                return true;
            }
        });
    }

    public ToolHandler getToolHandlerByType(String type) {
        return toolHandlers.get(type);
    }

    public void unregisterToolHandler(ToolHandler toolHandler) {
        toolHandlers.values().remove(toolHandler);
    }

    public Module getModuleByName(String name) {
        return modules.get(name);
    }

    public void enableLinks(boolean enable) {
        linksEnabled = enable;
    }

    public ModulesConfig getModulesConfig() {
        return modulesConfig;
    }

    public void setAttachedActivity(Activity activity) {
        attachedActivity = activity;
    }

    public Activity getAttachedActivity() {
        return attachedActivity;
    }

    public void setLinkEventListener(ILinkEventListener listener) {
        linkEventListener = listener;
    }

    public void setLinkHighlightColor(long color) {
        linkHighlightColor = color;
    }

    @Override
    public boolean onTap(PDFViewCtrl viewCtrl, int pageIndex, PointF pagePoint) {
        if (!linksEnabled || !modules.containsKey(Module.MODULE_NAME_LINK) || viewCtrl.getDoc() == null) {
            return false;
        }
        try {
            Link link = viewCtrl.getDoc().getPage(pageIndex).getLinkAtPoint(pagePoint.x, pagePoint.y);
            if (link == null) {
                return false;
            }
            LinkInfo linkInfo = new LinkInfo();
            linkInfo.link = link;
            if (linkEventListener != null && linkEventListener.onLinkTapped(linkInfo)) {
                return true;
            }
            Action action = link.getAction();
            if (action instanceof GotoAction) {
                Destination destination = ((GotoAction) action).getDestination();
                if (destination != null) {
                    viewCtrl.gotoPage(destination.getPageIndex());
                }
            }
        } catch (PDFException e) {
            e.printStackTrace();
        }
        return true;
    }
}
