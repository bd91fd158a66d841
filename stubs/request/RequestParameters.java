// Stand-in for the consent SDK's ConsentRequestParameters; the stand-in reads none.
package request;

public final class RequestParameters {
}
