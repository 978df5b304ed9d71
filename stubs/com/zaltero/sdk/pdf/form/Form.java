// Stand-in for the PDF SDK's interactive form (com.zaltero.sdk.pdf.form.Form): only the factory
// of field wrappers that FormControl reaches by reflection.
package com.zaltero.sdk.pdf.form;

public class Form {
    private Form() {
    }

    static FormField createFieldFormHandle(long cPtr) {
        return cPtr == 0 ? null : new FormField(cPtr, false);
    }
}
