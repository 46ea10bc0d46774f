/*
 * Connects CalendarPlanFragment to its inflated layout. The constructor looks up the scroll view,
 * the two week labels and the day list into the fragment's fields, and routes the next, previous
 * and share buttons to clickNext, clickPrev and clickShare. It keeps the three button views so
 * unbind can detach their listeners after clearing the fragment's references. unbind may run only
 * once; a second call throws.
 */
package com.valberen.dietplan.common.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valberen.dietplan.common.ui.widget.ExpandableHeightListView;
import com.valberen.dietplan.recipe.mealplan.R;

public class CalendarPlanFragment_ViewBinding implements Unbinder {
   private CalendarPlanFragment target;

   private View prevButton;

   private View nextButton;

   private View shareButton;

   @UiThread
   public CalendarPlanFragment_ViewBinding(final CalendarPlanFragment target, View source) {
      this.target = target;

      View view;
      // Each lookup throws when the id is missing or the view has the wrong type, and the quoted
      // text names the field or method in the message.
      target.scrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'scrollView'", NestedScrollView.class);
      target.weekTitle = Utils.findRequiredViewAsType(source, R.id.week_title, "field 'weekTitle'", TextView.class);
      target.weekSubTitle = Utils.findRequiredViewAsType(source, R.id.week_detail, "field 'weekSubTitle'", TextView.class);
      target.dayList = Utils.findRequiredViewAsType(source, R.id.day_list, "field 'dayList'", ExpandableHeightListView.class);
      view = Utils.findRequiredView(source, R.id.next_button, "method 'clickNext'");
      nextButton = view;
      // The debouncing listener drops extra clicks that arrive before an earlier click has been
      // handled, so a fast double tap does not page twice.
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.clickNext();
         }
      });
      view = Utils.findRequiredView(source, R.id.prev_button, "method 'clickPrev'");
      prevButton = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.clickPrev();
         }
      });
      view = Utils.findRequiredView(source, R.id.btn_share, "method 'clickShare'");
      shareButton = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.clickShare();
         }
      });
   }

   @Override
   @CallSuper
   public void unbind() {
      CalendarPlanFragment target = this.target;
      // Clearing target first makes a second unbind fail here instead of touching already nulled
      // views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      this.target = null;

      target.scrollView = null;
      target.weekTitle = null;
      target.weekSubTitle = null;
      target.dayList = null;

      nextButton.setOnClickListener(null);
      nextButton = null;
      prevButton.setOnClickListener(null);
      prevButton = null;
      shareButton.setOnClickListener(null);
      shareButton = null;
   }
}
