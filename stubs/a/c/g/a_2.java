// Stand-in for the closed Shumei anti-fraud SDK (SmAntiFraud), which ships under this obfuscated
// name: there is no Shumei service here, so the device gets no id.
package a.c.g;

import android.content.Context;

/**
 * Shumei's device-fingerprint client: a(Context, b_2) starts it, a() gives the device id. With
 * no Shumei server the device id stays empty.
 */
public class a_2 {
    private static b_2 option;

    /**
     * Starts the client with the given options.
     */
    public static synchronized void a(Context context, b_2 options) {
        option = options;
    }

    /**
     * The device id from the Shumei server: empty here.
     */
    public static String a() {
        return "";
    }

    /**
     * The start options: the organisation (b) and the channel (a).
     */
    public static class b_2 {
        private String organization;
        private String channel;

        public void b(String organization) {
            this.organization = organization;
        }

        public void a(String channel) {
            this.channel = channel;
        }
    }
}
