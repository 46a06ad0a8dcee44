/*
 * Stand-in for an obfuscated SparseArray builder of an outside ad SDK: n() starts one, n(int)
 * names the next key, n(Class) stores a class under that key, and qg() hands out the array.
 */
package com.byazt.of;

import android.util.SparseArray;

public final class qg {
    private final SparseArray array = new SparseArray();
    private int key;

    public static qg n() {
        return new qg();
    }

    public qg n(int key) {
        this.key = key;
        return this;
    }

    public qg n(Class value) {
        array.put(key, value);
        return this;
    }

    public SparseArray qg() {
        return array;
    }
}
