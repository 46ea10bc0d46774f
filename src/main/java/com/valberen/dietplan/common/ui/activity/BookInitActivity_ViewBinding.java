/*
 * On construction, binds BookInitActivity's messageView to the required message view. unbind
 * clears that field and its own target reference, and a second unbind throws
 * IllegalStateException.
 */
package com.valberen.dietplan.common.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.firebase.ui.auth.R;

public class BookInitActivity_ViewBinding implements Unbinder {
  private BookInitActivity target;

  @UiThread
  public BookInitActivity_ViewBinding(BookInitActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the view is absent or is not a TextView, naming the field
    // in its message.
    target.messageView = Utils.findRequiredViewAsType(source, R.id.message, "field 'messageView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookInitActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.messageView = null;
  }
}
