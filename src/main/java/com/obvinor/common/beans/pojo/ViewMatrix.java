/*
 * Wraps a float array that the constructor and setter store by reference and the getter hands back
 * unchanged; toString prints its elements, or null when unset.
 */
package com.obvinor.common.beans.pojo;

import java.util.Arrays;

public class ViewMatrix {
    private float[] tr;

    public ViewMatrix() {
    }

    public ViewMatrix(float[] tr) {
        this.tr = tr;
    }

    public float[] getTr() {
        return tr;
    }

    public void setTr(float[] tr) {
        this.tr = tr;
    }

    @Override
    public String toString() {
        return "ViewMatrix{" +
                "tr=" + Arrays.toString(tr) +
                '}';
    }
}
