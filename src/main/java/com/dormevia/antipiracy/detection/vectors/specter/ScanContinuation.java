/*
 * Kotlin coroutine continuation for ToastHelper.scan. It keeps the suspension label, the result it
 * was resumed with and up to five spilled locals, and on resumption feeds itself back into scan.
 */
package com.dormevia.antipiracy.detection.vectors.specter;

import kotlin.coroutines.Continuation;

public final class ScanContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    final ToastHelper outer;

    /**
     * label is the suspension point scan reached; the spill fields carry scan's locals across a
     * suspension.
     */
    int label;
    Object result;

    Object spill0;
    Object spill1;
    Object spill2;
    Object spill3;
    Object spill4;

    public ScanContinuation(ToastHelper outer, Continuation continuation) {
        super(continuation);
        this.outer = outer;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        // Sign bit marks the suspended call as being resumed.
        label |= 0x80000000;
        return outer.scan(null, this);
    }
}
