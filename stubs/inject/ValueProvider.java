package inject;

/** Stand-in for the Mobile Ads SDK's injected value provider. */
public interface ValueProvider {
    Object get();
}
