/*
 * Binds the vehicle screen's recycler view and submit button to the activity and routes submit
 * clicks to onViewClicked(). unbind() releases them once and throws if called again.
 */
package com.ixlevex.agent.ui.activity.fleet;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlevex.agent.R;

public class VehiclesActivity_ViewBinding implements Unbinder {
  private VehiclesActivity target;

  private View btnSubmitView;

  @UiThread
  public VehiclesActivity_ViewBinding(VehiclesActivity target) {
    // Searches from the decor view, so setContentView() must have run before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VehiclesActivity_ViewBinding(final VehiclesActivity target, View source) {
    this.target = target;

    View view;
    // The layout id vehicle_rv is bound to the field carRv; both names must stay in step with the
    // layout and the activity.
    target.carRv = Utils.findRequiredViewAsType(source, R.id.vehicle_rv, "field 'carRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = Utils.castView(view, R.id.btnSubmit, "field 'btnSubmit'", Button.class);
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VehiclesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.carRv = null;
    target.btnSubmit = null;

    // Removing the listener stops a click on a retained view from reaching the released activity.
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}
