/*
 * Forwards lifecycle events from a LifecycleOwner to an AppEditor and calls its onMoveToForeground
 * on ON_START. When a MethodCallsLogger is passed, the call runs only if the logger approves it
 * first.
 */
package com.PeldaTro.Tshirt.DesignPhotoMaker;

public class AppEditor_LifecycleAdapter implements androidx.lifecycle.GeneratedAdapter {
    public final AppEditor mReceiver;

    public AppEditor_LifecycleAdapter(AppEditor appEditor) {
        this.mReceiver = appEditor;
    }

    @Override
    public final void callMethods(androidx.lifecycle.LifecycleOwner source, androidx.lifecycle.Lifecycle.Event event, boolean onAny, androidx.lifecycle.MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // The catch-all pass is skipped, so the receiver is called only from the ON_START
        // dispatch.
        if (onAny) {
            return;
        }
        if (event == androidx.lifecycle.Lifecycle.Event.ON_START && (!hasLogger || logger.approveCall("onMoveToForeground", 1))) {
            this.mReceiver.onMoveToForeground();
        }
    }
}
