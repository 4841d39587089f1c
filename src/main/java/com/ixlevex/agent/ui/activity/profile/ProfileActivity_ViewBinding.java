/*
 * Attaches a ProfileActivity's widget fields and click handling to views found under a root view,
 * and later undoes that. The constructor looks up each widget by resource id, casts it to its
 * field's type and stores it on the activity. Six of these widgets also get a debouncing click
 * listener that forwards to the activity's onViewClicked. unbind nulls every field the constructor
 * set, removes those listeners and clears the target, so it works once per binding and throws if
 * called again.
 */
package com.ixlevex.agent.ui.activity.profile;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlevex.agent.R;

public class ProfileActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value is how unbind detects that the
   * bindings were already cleared.
   */
  private ProfileActivity target;

  /**
   * The six views that got click listeners are also kept here, apart from the activity's typed
   * fields, so unbind can still detach their listeners after it has nulled those fields.
   */
  private View clickableImgProfile;
  private View clickableTxtIssuedDate;
  private View clickableBtnSave;
  private View clickableLblChangePassword;
  private View clickableTxtReferralCode;
  private View clickableImgShare;

  @UiThread
  public ProfileActivity_ViewBinding(ProfileActivity target) {
    // Binds against the window's decor view, so every lookup searches the whole activity layout;
    // the content view must already be set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProfileActivity_ViewBinding(final ProfileActivity target, View source) {
    this.target = target;

    View view;
    // A clickable widget is looked up untyped first, then cast for the field, and the same untyped
    // view gets the listener; the quoted text names the field and method in any lookup error.
    view = Utils.findRequiredView(source, R.id.imgProfile, "field 'imgProfile' and method 'onViewClicked'");
    target.imgProfile = Utils.castView(view, R.id.imgProfile, "field 'imgProfile'", ImageView.class);
    clickableImgProfile = view;
    // The debouncing listener drops a click that follows another too quickly, so a double tap does
    // not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All six listeners call the same onViewClicked, so the activity must tell the widgets
        // apart by the clicked view's id.
        target.onViewClicked(v);
      }
    });
    target.txtFirstName = Utils.findRequiredViewAsType(source, R.id.txtFirstName, "field 'txtFirstName'", EditText.class);
    target.txtLastName = Utils.findRequiredViewAsType(source, R.id.txtLastName, "field 'txtLastName'", EditText.class);
    target.txtPhoneNumber = Utils.findRequiredViewAsType(source, R.id.txtPhoneNumber, "field 'txtPhoneNumber'", EditText.class);
    target.txtEmail = Utils.findRequiredViewAsType(source, R.id.txtEmail, "field 'txtEmail'", EditText.class);
    target.txtIssuePlace = Utils.findRequiredViewAsType(source, R.id.txt_issue_place, "field 'txtIssuePlace'", EditText.class);
    view = Utils.findRequiredView(source, R.id.txt_issued_date, "field 'txtIssuedDate' and method 'onViewClicked'");
    target.txtIssuedDate = Utils.castView(view, R.id.txt_issued_date, "field 'txtIssuedDate'", TextView.class);
    clickableTxtIssuedDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSave, "field 'btnSave' and method 'onViewClicked'");
    target.btnSave = Utils.castView(view, R.id.btnSave, "field 'btnSave'", Button.class);
    clickableBtnSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lblChangePassword, "field 'lblChangePassword' and method 'onViewClicked'");
    target.lblChangePassword = Utils.castView(view, R.id.lblChangePassword, "field 'lblChangePassword'", TextView.class);
    clickableLblChangePassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views without click handling are found and cast in one step and are not kept by this class.
    target.emergencyMobile1 = Utils.findRequiredViewAsType(source, R.id.emergency_mobile1, "field 'emergencyMobile1'", EditText.class);
    target.emergencyMobile2 = Utils.findRequiredViewAsType(source, R.id.emergency_mobile2, "field 'emergencyMobile2'", EditText.class);
    target.fleetLayout = Utils.findRequiredViewAsType(source, R.id.fleet_layout, "field 'fleetLayout'", LinearLayout.class);
    target.fleet = Utils.findRequiredViewAsType(source, R.id.fleet, "field 'fleet'", EditText.class);
    view = Utils.findRequiredView(source, R.id.txtreferralcode, "field 'mTxtreferralcode' and method 'onViewClicked'");
    target.mTxtreferralcode = Utils.castView(view, R.id.txtreferralcode, "field 'mTxtreferralcode'", TextView.class);
    clickableTxtReferralCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTxtRating = Utils.findRequiredViewAsType(source, R.id.txtRating, "field 'mTxtRating'", TextView.class);
    view = Utils.findRequiredView(source, R.id.imgShare, "field 'mImageShare' and method 'onViewClicked'");
    target.mImageShare = Utils.castView(view, R.id.imgShare, "field 'mImageShare'", ImageView.class);
    clickableImgShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileActivity target = this.target;
    // A second unbind call ends here with an exception instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgProfile = null;
    target.txtFirstName = null;
    target.txtLastName = null;
    target.txtPhoneNumber = null;
    target.txtEmail = null;
    target.txtIssuePlace = null;
    target.txtIssuedDate = null;
    target.btnSave = null;
    target.lblChangePassword = null;
    target.emergencyMobile1 = null;
    target.emergencyMobile2 = null;
    target.fleetLayout = null;
    target.fleet = null;
    target.mTxtreferralcode = null;
    target.mTxtRating = null;
    target.mImageShare = null;

    // Each anonymous listener holds the activity, so detaching them keeps the views from holding
    // on to it after unbinding.
    clickableImgProfile.setOnClickListener(null);
    clickableImgProfile = null;
    clickableTxtIssuedDate.setOnClickListener(null);
    clickableTxtIssuedDate = null;
    clickableBtnSave.setOnClickListener(null);
    clickableBtnSave = null;
    clickableLblChangePassword.setOnClickListener(null);
    clickableLblChangePassword = null;
    clickableTxtReferralCode.setOnClickListener(null);
    clickableTxtReferralCode = null;
    clickableImgShare.setOnClickListener(null);
    clickableImgShare = null;
  }
}
