/*
 * Connects an OTDRDetailView to its child views and later lets go of them. The constructors look
 * up each child by layout id in a source view, check its type, and store it in the matching field
 * of the target. unbind() is the other half of the pair: it clears the held target and sets each
 * of those fields back to null. Only one unbind() call is allowed for each binding; a second call
 * finds the target already cleared and throws.
 */
package com.brarero.otdr.widget;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarero.otdr.R;

/**
 * Holds the target between binding and unbinding so that unbind() knows which object's fields to
 * clear and can detect being called twice.
 */
public class OTDRDetailView_ViewBinding implements Unbinder {
  /**
   * Null after unbind(); this null value is the signal used to reject a repeated unbind().
   */
  private OTDRDetailView target;

  /**
   * Uses the target as its own source, so the lookups search the target's own view hierarchy; this
   * needs the target to be a View whose layout is already in place.
   */
  @UiThread
  public OTDRDetailView_ViewBinding(OTDRDetailView target) {
    this(target, target);
  }

  /**
   * The source can differ from the target when the views live in a hierarchy other than the
   * target's own.
   */
  @UiThread
  public OTDRDetailView_ViewBinding(OTDRDetailView target, View source) {
    this.target = target;

    // Each lookup fails with an exception when the id is not found in the source, or when the view
    // found is not of the given class. Because of that, the layout must contain all 25 ids with
    // matching types, or construction stops part way. The quoted field name appears only in the
    // failure message.
    target.tvEndDistance = Utils.findRequiredViewAsType(source, R.id.tv_end_distance, "field 'tvEndDistance'", TextView.class);
    target.tvEndTloss = Utils.findRequiredViewAsType(source, R.id.tv_end_tloss, "field 'tvEndTloss'", TextView.class);
    target.tvEndEvents = Utils.findRequiredViewAsType(source, R.id.tv_end_events, "field 'tvEndEvents'", TextView.class);
    target.llHead = Utils.findRequiredViewAsType(source, R.id.ll_head, "field 'llHead'", LinearLayout.class);
    target.tvWavelength1 = Utils.findRequiredViewAsType(source, R.id.tv_wavelength1, "field 'tvWavelength1'", TextView.class);
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tvDistance'", TextView.class);
    target.tvDistanceUnit = Utils.findRequiredViewAsType(source, R.id.tv_distance_unit, "field 'tvDistanceUnit'", TextView.class);
    target.tvTloss = Utils.findRequiredViewAsType(source, R.id.tv_tloss, "field 'tvTloss'", TextView.class);
    target.tvEvent = Utils.findRequiredViewAsType(source, R.id.tv_event, "field 'tvEvent'", TextView.class);
    // The previous and next controls, the simple chart and the simple detail panel are this
    // package's own custom views, so the layout must declare them with exactly those classes for
    // the type check to pass.
    target.ivPer = Utils.findRequiredViewAsType(source, R.id.iv_per, "field 'ivPer'", ReplaceSelectorImageView.class);
    target.osvView = Utils.findRequiredViewAsType(source, R.id.osv_view, "field 'osvView'", OtdrSimpleChartView.class);
    target.osdView = Utils.findRequiredViewAsType(source, R.id.osd_view, "field 'osdView'", OtdrSimpleDetailView.class);
    target.ivNext = Utils.findRequiredViewAsType(source, R.id.iv_next, "field 'ivNext'", ReplaceSelectorImageView.class);
    target.btnCheck = Utils.findRequiredViewAsType(source, R.id.btn_check, "field 'btnCheck'", Button.class);
    target.llResult = Utils.findRequiredViewAsType(source, R.id.ll_result, "field 'llResult'", LinearLayout.class);
    target.mLineChart = Utils.findRequiredViewAsType(source, R.id.otdr_chart, "field 'mLineChart'", MyLineChart.class);
    target.tvAbDistance = Utils.findRequiredViewAsType(source, R.id.tv_ab_distance, "field 'tvAbDistance'", TextView.class);
    target.tvAbLoss = Utils.findRequiredViewAsType(source, R.id.tv_ab_loss, "field 'tvAbLoss'", TextView.class);
    target.tvAbAtten = Utils.findRequiredViewAsType(source, R.id.tv_ab_atten, "field 'tvAbAtten'", TextView.class);
    target.tvWavelength = Utils.findRequiredViewAsType(source, R.id.tv_wavelength, "field 'tvWavelength'", TextView.class);
    target.tvRange = Utils.findRequiredViewAsType(source, R.id.tv_range, "field 'tvRange'", TextView.class);
    target.tvPulseWidth = Utils.findRequiredViewAsType(source, R.id.tv_pulseWidth, "field 'tvPulseWidth'", TextView.class);
    target.llDetail = Utils.findRequiredViewAsType(source, R.id.ll_detail, "field 'llDetail'", LinearLayout.class);
    target.lvList = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'lvList'", ListView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
  }

  /**
   * Releases the view references so the target no longer holds the views it was bound to.
   */
  @Override
  @CallSuper
  public void unbind() {
    OTDRDetailView target = this.target;
    // Throwing here keeps a second call from running against a binding that has already been
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding's own reference is cleared before the fields, so the binding is marked as used
    // even while the field clearing is still running.
    this.target = null;

    // Clears exactly the fields the constructor assigned; a field added to the constructor must
    // also be added here, or its view stays referenced.
    target.tvEndDistance = null;
    target.tvEndTloss = null;
    target.tvEndEvents = null;
    target.llHead = null;
    target.tvWavelength1 = null;
    target.tvDistance = null;
    target.tvDistanceUnit = null;
    target.tvTloss = null;
    target.tvEvent = null;
    target.ivPer = null;
    target.osvView = null;
    target.osdView = null;
    target.ivNext = null;
    target.btnCheck = null;
    target.llResult = null;
    target.mLineChart = null;
    target.tvAbDistance = null;
    target.tvAbLoss = null;
    target.tvAbAtten = null;
    target.tvWavelength = null;
    target.tvRange = null;
    target.tvPulseWidth = null;
    target.llDetail = null;
    target.lvList = null;
    target.tvState = null;
  }
}
