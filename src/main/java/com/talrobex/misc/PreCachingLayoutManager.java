/*
 * LinearLayoutManager, made through the one-argument constructor with a null context, whose
 * getExtraLayoutSpace returns a fixed 600 pixels; the calculateExtraLayoutSpace override only
 * defers to the superclass.
 */
package com.talrobex.misc;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

// Precaching of views
public class PreCachingLayoutManager extends LinearLayoutManager {

  @Override
  public final void calculateExtraLayoutSpace(RecyclerView.State state, int[] extraLayoutSpace) {
    super.calculateExtraLayoutSpace(state, extraLayoutSpace);
  }

  @Override
  protected final int getExtraLayoutSpace(RecyclerView.State state) {
      return 600;
  }

  protected PreCachingLayoutManager() {
    super(null);
  }
}
