/*
 * Keeps one process-wide holder for a context, a PDF view control and a parent view, each set by
 * callers; only the view control can be read back. getSystemProperty is a standalone helper that
 * runs getprop for a name and returns the first line it prints.
 */
package com.zaltero.uiextensions.modules.panzoom.floatwindow;

import android.content.Context;
import android.view.ViewGroup;

import com.zaltero.sdk.PDFViewCtrl;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class FloatWindowManager {

    /**
     * Created eagerly when the class loads; the private constructor keeps it the only instance.
     */
    private static final FloatWindowManager instance = new FloatWindowManager();

    private ViewGroup parentView;
    private Context context;
    private PDFViewCtrl pdfViewCtrl;

    public static FloatWindowManager getInstance() {
        return instance;
    }

    private FloatWindowManager() {

    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setPdfViewCtrl(PDFViewCtrl pdfViewCtrl) {
        this.pdfViewCtrl = pdfViewCtrl;
    }

    public PDFViewCtrl getPdfViewCtrl() {
        return pdfViewCtrl;
    }

    public void setParentView(ViewGroup parentView) {
        this.parentView = parentView;
    }

    // 根据属性名称读取属性值
    public static String getSystemProperty(String propName) {
        String line;
        BufferedReader input = null;
        Process p = null;
        try {
            // The name is added after a space and run as a shell command; only the first output
            // line is read, through a 1024-character buffer.
            p = Runtime.getRuntime().exec("getprop " + propName);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            line = input.readLine();
        } catch (IOException ex) {
            return null;
        } finally {
            if (null != input) {
                try {
                    input.close();
                } catch (IOException e) {
                }
            }
            if (null != p) {
                p.destroy();
            }
        }
        return line;
    }
}
