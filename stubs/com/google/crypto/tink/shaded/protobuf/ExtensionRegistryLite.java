/*
 * Stand-in for Tink's shaded protobuf extension registry; a() is the empty registry, under the
 * obfuscated name the project calls. The key messages have no extensions.
 */
package com.google.crypto.tink.shaded.protobuf;

public final class ExtensionRegistryLite {

    private static final ExtensionRegistryLite EMPTY = new ExtensionRegistryLite();

    private ExtensionRegistryLite() {
    }

    public static ExtensionRegistryLite a() {
        return EMPTY;
    }
}
