// Stand-in for the consent SDK's configuration object; the stand-in has nothing to configure.
package consent;

public final class ConsentConfig {
}
