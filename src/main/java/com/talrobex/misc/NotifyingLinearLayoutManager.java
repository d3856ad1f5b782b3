/*
 * LinearLayoutManager configured from XML attributes; its layout-completed callback only runs the
 * superclass version, so it behaves like a plain LinearLayoutManager.
 */
package com.talrobex.misc;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class NotifyingLinearLayoutManager extends LinearLayoutManager {
  public NotifyingLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
  }

  @Override
  public final void onLayoutCompleted(RecyclerView.State state) {
    super.onLayoutCompleted(state);
  }
}
