package payloads;

/** Stand-in for the Mobile Ads SDK's logged event payload. */
public class Payload {
}
