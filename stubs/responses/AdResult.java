package responses;

/** Stand-in for a Google Mobile Ads SDK internal: an ad response. */
public class AdResult {
}
