/*
 * Builds NetworkMonitorClient wrappers around clients taken from the delegate provider, passing
 * along whatever the context field holds at creation time. Each createClient call makes a new
 * wrapper, and with a non-null context that wrapper registers its own connectivity listener.
 */
package app.network;

import android.content.Context;

import netcore.ClientFactory;
import netcore.ClientProvider;
import netcore.ModuleRegistrar;
import netcore.NetworkClient;

import netprovider.ReflectiveModule;

public final class NetworkClientFactory extends ClientFactory  {
    
    /**
     * Not set by the constructor; it must be assigned before createClient for monitoring to start,
     * since a null context makes NetworkMonitorClient skip registration.
     */
    public Context context;
    
    public final ClientProvider delegate;

    // Instantiates the bundled module reflectively and probes it; lookup or construction failures are ignored
    static {
        loadModule:
        {
            Class<? extends ModuleRegistrar> moduleClass;
            try {
                moduleClass = ReflectiveModule.class.asSubclass(ModuleRegistrar.class);
            } catch (ClassCastException e) {
                break loadModule;
            }
            ModuleRegistrar module;
            try {
                module = moduleClass.getConstructor().newInstance();
            } catch (Exception e) {
                break loadModule;
            }
            module.probe();
        }
    }

    public NetworkClientFactory(ClientProvider delegate) {
        this.delegate = delegate;
    }
    
    @Override
    public NetworkClient createClient() {
        return new NetworkMonitorClient(delegate.getClient(), context);
    }

}
