// Stand-in for the PDF SDK's UI module (com.zaltero.uiextensions.Module), with the names of the
// modules this stand-in knows.
package com.zaltero.uiextensions;

public interface Module {
    String MODULE_NAME_LINK = "Link Module";
    String MODULE_NAME_LOCAL = "Local Module";

    boolean unloadModule();
}
