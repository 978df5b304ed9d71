// Stand-in for the PDF SDK's date value (com.zaltero.sdk.common.DateTime), used as a type only.
package com.zaltero.sdk.common;

public class DateTime {
    public DateTime() {
    }
}
