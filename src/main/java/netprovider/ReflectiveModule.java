package netprovider;

import netcore.ModuleRegistrar;

/**
 * The OkHttp transport, looked up by reflection; probe records whether OkHttp is present.
 */
public final class ReflectiveModule extends ModuleRegistrar {
    public static volatile boolean available;

    public ReflectiveModule() {
    }

    @Override
    public void probe() {
        try {
            Class.forName("okhttp3.OkHttpClient");
            available = true;
        } catch (ClassNotFoundException e) {
            available = false;
        }
    }
}
