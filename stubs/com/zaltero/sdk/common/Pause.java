// Stand-in for the PDF SDK's pause callback (com.zaltero.sdk.common.Pause), asked by progressive
// jobs whether to stop for now.
package com.zaltero.sdk.common;

public abstract class Pause {
    protected long swigCPtr;

    public Pause() {
    }

    public abstract boolean needPauseNow();
}
