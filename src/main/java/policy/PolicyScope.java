/*
 * Applies saved state when closed, so it fits try-with-resources. The constructor chosen sets
 * mode, and mode picks the close path. The VmPolicy constructors give mode 1, which reapplies
 * whichever saved thread and VM policies are non-null. The Set and ScopeNames constructors give
 * mode 0, which passes the vmPolicy field to u41fa_2.ୡ instead.
 */
package policy;

import android.os.StrictMode;

import androidx.activity.u41fa_2;
import androidx.datastore.preferences.protobuf.ScopeNames;

import java.io.Closeable;
import java.util.Set;

public final class PolicyScope implements Closeable {
    public final Object threadPolicy;
    public final Object vmPolicy;
    public int mode;

    public PolicyScope(StrictMode.VmPolicy vmPolicy) {
        this(vmPolicy, 0);
    }

    @Override
    public final void close() {
        int i = this.mode;
        Object obj = this.vmPolicy;
        switch (i) {
            case 0:
                u41fa_2.ୡ(obj);
                return;
            default:
                StrictMode.ThreadPolicy threadPolicy = (StrictMode.ThreadPolicy) this.threadPolicy;
                if (threadPolicy != null) {
                    StrictMode.setThreadPolicy(threadPolicy);
                }
                StrictMode.VmPolicy vmPolicy = (StrictMode.VmPolicy) obj;
                if (vmPolicy != null) {
                    StrictMode.setVmPolicy(vmPolicy);
                    return;
                }
                return;
        }
    }

    /**
     * Only the VM policy is stored, so closing a scope built this way reapplies that policy and
     * leaves the thread policy unchanged.
     */
    public PolicyScope(StrictMode.VmPolicy vmPolicy, int i) {
        this.mode = 1;
        this.threadPolicy = null;
        this.vmPolicy = vmPolicy;
    }

    public PolicyScope(Set set) {
        this(new ScopeNames(set));
    }

    public PolicyScope(ScopeNames resource) {
        this.mode = 0;
        this.vmPolicy = null;
        this.threadPolicy = resource;
    }
}
