package netcore;

/**
 * A transport module found at run time; probe checks that it can be used.
 */
public abstract class ModuleRegistrar {
    public abstract void probe();
}
