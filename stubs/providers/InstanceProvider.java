package providers;

/** Stand-in for the Mobile Ads SDK's instance provider. */
public interface InstanceProvider {
    Object get();
}
