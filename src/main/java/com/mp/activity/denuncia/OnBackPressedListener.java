/*
 * Declares one no-argument callback, doBack, for implementers to supply.
 */
package com.mp.activity.denuncia;

public interface OnBackPressedListener {
    public void doBack();
}
