/*
 * Stand-in for an obfuscated outline holder of androidx.appcompat that the project calls to finish
 * an error log line. Only the member called is here, with a plain body.
 */
package androidx.appcompat.view.menu;

public final class a_2 {

    private a_2() {
    }

    /** The builder's text followed by the throwable's message. */
    public static String u(Throwable th, StringBuilder sb) {
        return sb.append(th == null ? null : th.getMessage()).toString();
    }
}
