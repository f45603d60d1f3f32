/*
 * A holder that cannot be instantiated and only groups the Options interface.
 */
package services;

/**
 * Options a service API can be created with.
 */
public final class ServiceApi {

    private ServiceApi() {
    }

    /** Options that may be left out. */
    public interface Options {
    }
}
