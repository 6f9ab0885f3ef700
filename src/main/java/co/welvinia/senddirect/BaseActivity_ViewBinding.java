/*
 * Connects BaseActivity's annotated fields to the views in its layout and routes clicks on the
 * send, recent and clear views to buttonClicks. The constructor looks up each id under the given
 * root view and assigns the typed view to the matching field; a missing view or a wrong type fails
 * with the quoted field description. The three clickable views are kept here so that unbind can
 * detach their listeners. unbind nulls every field and listener, and it may run only once.
 */
package co.welvinia.senddirect;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rilixtech.CountryCodePicker;

public class BaseActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind finds it null and throws.
   */
  private BaseActivity target;

  private View recentButtonView;

  private View clearRecentView;

  private View sendButtonView;

  @UiThread
  public BaseActivity_ViewBinding(BaseActivity target) {
    // Uses the window's decor view as the root, so every id in the activity's layout can be
    // reached.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseActivity_ViewBinding(final BaseActivity target, View source) {
    this.target = target;

    View view;
    target.message = Utils.findRequiredViewAsType(source, R.id.message, "field 'message'", EditText.class);
    target.contact = Utils.findRequiredViewAsType(source, R.id.contact_number, "field 'contact'", EditText.class);
    target.countryCode = Utils.findRequiredViewAsType(source, R.id.country_code, "field 'countryCode'", Spinner.class);
    view = Utils.findRequiredView(source, R.id.recent_button, "field 'recentButton' and method 'buttonClicks'");
    target.recentButton = Utils.castView(view, R.id.recent_button, "field 'recentButton'", Button.class);
    recentButtonView = view;
    // The debouncing listener ignores repeat clicks that arrive before the main thread catches up,
    // so a quick double tap runs buttonClicks once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.buttonClicks(clickedView);
      }
    });
    target.recentLabel = Utils.findRequiredViewAsType(source, R.id.recent_label, "field 'recentLabel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.recent_clear, "field 'clearRecent' and method 'buttonClicks'");
    target.clearRecent = Utils.castView(view, R.id.recent_clear, "field 'clearRecent'", TextView.class);
    clearRecentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.buttonClicks(clickedView);
      }
    });
    target.ccp = Utils.findRequiredViewAsType(source, R.id.ccp, "field 'ccp'", CountryCodePicker.class);
    target.recentRecycler = Utils.findRequiredViewAsType(source, R.id.rv_recent_list, "field 'recentRecycler'", RecyclerView.class);
    // The send button has no field of its own, only a click route, so it is looked up without a
    // cast.
    view = Utils.findRequiredView(source, R.id.send_button, "method 'buttonClicks'");
    sendButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.buttonClicks(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.message = null;
    target.contact = null;
    target.countryCode = null;
    target.recentButton = null;
    target.recentLabel = null;
    target.clearRecent = null;
    target.ccp = null;
    target.recentRecycler = null;

    // Detaching the listeners drops their hold on the activity, which they reach through target.
    recentButtonView.setOnClickListener(null);
    recentButtonView = null;
    clearRecentView.setOnClickListener(null);
    clearRecentView = null;
    sendButtonView.setOnClickListener(null);
    sendButtonView = null;
  }
}
