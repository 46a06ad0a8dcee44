/*
 * Stand-in for the plugin framework the Pangle ad SDK loads itself through: getPlugin gives the
 * installed plugin of a package name (the stand-in SDK's own, "com.byted.pangle"), or null.
 */
package com.bytedance.pangle;

public final class Zeus {
    public static final String PANGLE = "com.byted.pangle";
    private static final Plugin PANGLE_PLUGIN = new Plugin(1);

    private Zeus() {
    }

    public static Plugin getPlugin(String packageName) {
        return PANGLE.equals(packageName) ? PANGLE_PLUGIN : null;
    }

    public static final class Plugin {
        private final int version;

        Plugin(int version) {
            this.version = version;
        }

        public int getVersion() {
            return version;
        }
    }
}
