/*
 * Callbacks for a short and a long press of the home button.
 */
package com.obtevex.gratis.tfilmss;

public interface OnHomePressedListener {
    public void onHomePressed();
    public void onHomeLongPressed();
}
