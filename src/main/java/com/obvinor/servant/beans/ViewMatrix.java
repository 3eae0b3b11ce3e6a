/*
 * Wraps a float array tr that is stored and returned by reference, so changes made through getTr
 * alter this object.
 */
package com.obvinor.servant.beans;

import def.zt;

import java.util.Arrays;

public class ViewMatrix {

    @zt("tr")
    private float[] tr;

    public ViewMatrix(){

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
