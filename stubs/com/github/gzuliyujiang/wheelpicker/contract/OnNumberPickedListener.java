/*
 * Stand-in for com.github.gzuliyujiang.wheelpicker.contract.OnNumberPickedListener (gzuliyujiang's
 * AndroidPicker, not on Maven Central): told which number the user picked.
 */
package com.github.gzuliyujiang.wheelpicker.contract;

public interface OnNumberPickedListener {

    void onNumberPicked(int position, Number item);
}
