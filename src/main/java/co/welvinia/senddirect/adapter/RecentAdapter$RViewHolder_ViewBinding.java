/*
 * Fills a recent-row holder's contact and date text views from its item view, and fails with the
 * quoted field name if either id is missing or is not a TextView. unbind clears both fields and
 * the target; a second call throws because the target is already null.
 */
package co.welvinia.senddirect.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.welvinia.senddirect.R;

public class RecentAdapter$RViewHolder_ViewBinding implements Unbinder {
  private RecentAdapter.RViewHolder target;

  @UiThread
  public RecentAdapter$RViewHolder_ViewBinding(RecentAdapter.RViewHolder target, View source) {
    this.target = target;

    target.recentContact = Utils.findRequiredViewAsType(source, R.id.recent_contact, "field 'recentContact'", TextView.class);
    target.recentDate = Utils.findRequiredViewAsType(source, R.id.recent_date, "field 'recentDate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecentAdapter.RViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recentContact = null;
    target.recentDate = null;
  }
}
