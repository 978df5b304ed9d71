// Part of the PDF SDK stand-in: the native side of a Progressive job. The work runs once, on the
// first step that its Pause does not hold back.
package com.zaltero.sdk.common;

public abstract class NativeTask {
    private final Pause pause;
    private int state = Progressive.e_ToBeContinued;

    protected NativeTask(Pause pause) {
        this.pause = pause;
    }

    protected abstract void work() throws PDFException;

    synchronized int step() {
        if (state != Progressive.e_ToBeContinued) {
            return state;
        }
        if (pause != null && pause.needPauseNow()) {
            return state;
        }
        try {
            work();
            state = Progressive.e_Finished;
        } catch (PDFException | RuntimeException e) {
            e.printStackTrace();
            state = Progressive.e_Error;
        }
        return state;
    }
}
