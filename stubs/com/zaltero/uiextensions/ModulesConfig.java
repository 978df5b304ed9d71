// Stand-in for the PDF SDK's module configuration (returned by
// UIExtensionsManager.getModulesConfig()): this stand-in loads no signature module.
package com.zaltero.uiextensions;

public class ModulesConfig {
    public boolean isLoadSignature() {
        return false;
    }
}
