/*
 * Connects PrePrintFragment to its layout. The constructor fills the webView and placeHolderView
 * fields from the source view and routes taps on the print button to printPDF; unbind undoes all
 * of this. Every lookup is required, so a layout lacking any of these ids fails during
 * construction.
 */
package com.valberen.dietplan.common.ui.fragment;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valberen.dietplan.recipe.mealplan.R;

public class PrePrintFragment_ViewBinding implements Unbinder {
  private PrePrintFragment target;

  /**
   * Held only so that unbind can detach the click listener.
   */
  private View printButton;

  @UiThread
  public PrePrintFragment_ViewBinding(final PrePrintFragment target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
    target.placeHolderView = Utils.findRequiredView(source, R.id.placeholder, "field 'placeHolderView'");
    View view;
    view = Utils.findRequiredView(source, R.id.btn_print, "method 'printPDF'");
    printButton = view;
    // The debouncing listener ignores rapid repeat taps, so one burst of taps sends a single print
    // request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.printPDF();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PrePrintFragment target = this.target;
    // target is cleared first, so a second call to unbind throws instead of clearing the bindings
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.placeHolderView = null;

    printButton.setOnClickListener(null);
    printButton = null;
  }
}
