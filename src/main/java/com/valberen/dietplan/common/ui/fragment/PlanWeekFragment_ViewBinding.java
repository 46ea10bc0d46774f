/*
 * Finds the week plan's views in the inflated layout and stores them on a PlanWeekFragment, then
 * wires each clickable view to a fragment method through debounced click listeners. The
 * constructor does all lookups and wiring at once, so every listed id must be in the layout. The
 * seven numbered days follow the same pattern: meal list, placeholder, container, day title and
 * add button all share one index. The binding keeps its own references to the clickable views so
 * that unbind can later detach their listeners and clear the fragment's fields, and unbind may run
 * only once.
 */
package com.valberen.dietplan.common.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valberen.dietplan.common.ui.widget.ExpandableHeightListView;
import com.valberen.dietplan.recipe.mealplan.R;

public class PlanWeekFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled in. It is set to null on unbind, which also marks the binding
   * as cleared.
   */
  private PlanWeekFragment target;

  /**
   * Clickable views are held here as well as on the fragment, so unbind can still reach them to
   * remove listeners after it has nulled the fragment's fields.
   */
  private View viewPlaceHolder1;

  private View viewPlaceHolder2;

  private View viewPlaceHolder3;

  private View viewPlaceHolder4;

  private View viewPlaceHolder5;

  private View viewPlaceHolder6;

  private View viewPlaceHolder7;

  /**
   * Print, reset and the seven add buttons have no fragment field, so this binding holds the only
   * reference to them.
   */
  private View viewPrint;

  private View viewReset;

  private View viewAdd1;

  private View viewAdd2;

  private View viewAdd3;

  private View viewAdd4;

  private View viewAdd5;

  private View viewAdd6;

  private View viewAdd7;

  /**
   * Runs on the UI thread. Each findRequired call throws if its id is missing from the source
   * view, and the quoted text names the field or method in that error. A failure partway leaves
   * the earlier fields already set.
   */
  @UiThread
  public PlanWeekFragment_ViewBinding(final PlanWeekFragment target, View source) {
    this.target = target;

    // Reused for each clickable view, so each one is stored into its field before the next lookup
    // overwrites it.
    View view;
    target.bottom_sheet = Utils.findRequiredView(source, R.id.bottom_sheet, "field 'bottom_sheet'");
    // The AsType lookups also cast the view, so a layout element of the wrong class fails here
    // rather than later in the fragment.
    target.listView1 = Utils.findRequiredViewAsType(source, R.id.meal_list_1, "field 'listView1'", ExpandableHeightListView.class);
    target.listView2 = Utils.findRequiredViewAsType(source, R.id.meal_list_2, "field 'listView2'", ExpandableHeightListView.class);
    target.listView3 = Utils.findRequiredViewAsType(source, R.id.meal_list_3, "field 'listView3'", ExpandableHeightListView.class);
    target.listView4 = Utils.findRequiredViewAsType(source, R.id.meal_list_4, "field 'listView4'", ExpandableHeightListView.class);
    target.listView5 = Utils.findRequiredViewAsType(source, R.id.meal_list_5, "field 'listView5'", ExpandableHeightListView.class);
    target.listView6 = Utils.findRequiredViewAsType(source, R.id.meal_list_6, "field 'listView6'", ExpandableHeightListView.class);
    target.listView7 = Utils.findRequiredViewAsType(source, R.id.meal_list_7, "field 'listView7'", ExpandableHeightListView.class);
    // One lookup serves both the placeHolder1 field and the clickPlaceHold1 handler, so the error
    // text names both.
    view = Utils.findRequiredView(source, R.id.place_holder_1, "field 'placeHolder1' and method 'clickPlaceHold1'");
    target.placeHolder1 = view;
    viewPlaceHolder1 = view;
    // The listener holds the final target parameter, not this.target. It would keep calling the
    // fragment after unbind, which is why unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickPlaceHold1();
      }
    });
    view = Utils.findRequiredView(source, R.id.place_holder_2, "field 'placeHolder2' and method 'clickPlaceHold2'");
    target.placeHolder2 = view;
    viewPlaceHolder2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickPlaceHold2();
      }
    });
    view = Utils.findRequiredView(source, R.id.place_holder_3, "field 'placeHolder3' and method 'clickPlaceHold3'");
    target.placeHolder3 = view;
    viewPlaceHolder3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickPlaceHold3();
      }
    });
    view = Utils.findRequiredView(source, R.id.place_holder_4, "field 'placeHolder4' and method 'clickPlaceHold4'");
    target.placeHolder4 = view;
    viewPlaceHolder4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickPlaceHold4();
      }
    });
    view = Utils.findRequiredView(source, R.id.place_holder_5, "field 'placeHolder5' and method 'clickPlaceHold5'");
    target.placeHolder5 = view;
    viewPlaceHolder5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickPlaceHold5();
      }
    });
    view = Utils.findRequiredView(source, R.id.place_holder_6, "field 'placeHolder6' and method 'clickPlaceHold6'");
    target.placeHolder6 = view;
    viewPlaceHolder6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickPlaceHold6();
      }
    });
    view = Utils.findRequiredView(source, R.id.place_holder_7, "field 'placeHolder7' and method 'clickPlaceHold7'");
    target.placeHolder7 = view;
    viewPlaceHolder7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickPlaceHold7();
      }
    });
    // Containers and day titles are plain field bindings with no listener, so unbind only nulls
    // them.
    target.container1 = Utils.findRequiredViewAsType(source, R.id.container_1, "field 'container1'", LinearLayout.class);
    target.container2 = Utils.findRequiredViewAsType(source, R.id.container_2, "field 'container2'", LinearLayout.class);
    target.container3 = Utils.findRequiredViewAsType(source, R.id.container_3, "field 'container3'", LinearLayout.class);
    target.container4 = Utils.findRequiredViewAsType(source, R.id.container_4, "field 'container4'", LinearLayout.class);
    target.container5 = Utils.findRequiredViewAsType(source, R.id.container_5, "field 'container5'", LinearLayout.class);
    target.container6 = Utils.findRequiredViewAsType(source, R.id.container_6, "field 'container6'", LinearLayout.class);
    target.container7 = Utils.findRequiredViewAsType(source, R.id.container_7, "field 'container7'", LinearLayout.class);
    target.titleDay1 = Utils.findRequiredViewAsType(source, R.id.label_day_1, "field 'titleDay1'", TextView.class);
    target.titleDay2 = Utils.findRequiredViewAsType(source, R.id.label_day_2, "field 'titleDay2'", TextView.class);
    target.titleDay3 = Utils.findRequiredViewAsType(source, R.id.label_day_3, "field 'titleDay3'", TextView.class);
    target.titleDay4 = Utils.findRequiredViewAsType(source, R.id.label_day_4, "field 'titleDay4'", TextView.class);
    target.titleDay5 = Utils.findRequiredViewAsType(source, R.id.label_day_5, "field 'titleDay5'", TextView.class);
    target.titleDay6 = Utils.findRequiredViewAsType(source, R.id.label_day_6, "field 'titleDay6'", TextView.class);
    target.titleDay7 = Utils.findRequiredViewAsType(source, R.id.label_day_7, "field 'titleDay7'", TextView.class);
    // The view is used only for its click, so the error text names just the method.
    view = Utils.findRequiredView(source, R.id.btn_print, "method 'print'");
    viewPrint = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.print();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_reset, "method 'reset'");
    viewReset = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.reset();
      }
    });
    // Add buttons 1 to 7 call clickAdd1 to clickAdd7 in the same order, matching the day indices
    // of the lists and placeholders above.
    view = Utils.findRequiredView(source, R.id.add_1, "method 'clickAdd1'");
    viewAdd1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickAdd1();
      }
    });
    view = Utils.findRequiredView(source, R.id.add_2, "method 'clickAdd2'");
    viewAdd2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickAdd2();
      }
    });
    view = Utils.findRequiredView(source, R.id.add_3, "method 'clickAdd3'");
    viewAdd3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickAdd3();
      }
    });
    view = Utils.findRequiredView(source, R.id.add_4, "method 'clickAdd4'");
    viewAdd4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickAdd4();
      }
    });
    view = Utils.findRequiredView(source, R.id.add_5, "method 'clickAdd5'");
    viewAdd5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickAdd5();
      }
    });
    view = Utils.findRequiredView(source, R.id.add_6, "method 'clickAdd6'");
    viewAdd6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickAdd6();
      }
    });
    view = Utils.findRequiredView(source, R.id.add_7, "method 'clickAdd7'");
    viewAdd7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickAdd7();
      }
    });
  }

  /**
   * Subclasses that override this must call super. The bindings are then cleared in one pass.
   */
  @Override
  @CallSuper
  public void unbind() {
    PlanWeekFragment target = this.target;
    // A second call fails here, because the first call set target to null on the next line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a second unbind call is rejected even though the rest of this
    // method does not touch this.target.
    this.target = null;

    // Nulling every bound field stops the fragment from holding views from a layout that has been
    // torn down.
    target.bottom_sheet = null;
    target.listView1 = null;
    target.listView2 = null;
    target.listView3 = null;
    target.listView4 = null;
    target.listView5 = null;
    target.listView6 = null;
    target.listView7 = null;
    target.placeHolder1 = null;
    target.placeHolder2 = null;
    target.placeHolder3 = null;
    target.placeHolder4 = null;
    target.placeHolder5 = null;
    target.placeHolder6 = null;
    target.placeHolder7 = null;
    target.container1 = null;
    target.container2 = null;
    target.container3 = null;
    target.container4 = null;
    target.container5 = null;
    target.container6 = null;
    target.container7 = null;
    target.titleDay1 = null;
    target.titleDay2 = null;
    target.titleDay3 = null;
    target.titleDay4 = null;
    target.titleDay5 = null;
    target.titleDay6 = null;
    target.titleDay7 = null;

    // Removing each listener drops the anonymous class that holds the fragment, and nulling the
    // field drops this binding's own reference to the view.
    viewPlaceHolder1.setOnClickListener(null);
    viewPlaceHolder1 = null;
    viewPlaceHolder2.setOnClickListener(null);
    viewPlaceHolder2 = null;
    viewPlaceHolder3.setOnClickListener(null);
    viewPlaceHolder3 = null;
    viewPlaceHolder4.setOnClickListener(null);
    viewPlaceHolder4 = null;
    viewPlaceHolder5.setOnClickListener(null);
    viewPlaceHolder5 = null;
    viewPlaceHolder6.setOnClickListener(null);
    viewPlaceHolder6 = null;
    viewPlaceHolder7.setOnClickListener(null);
    viewPlaceHolder7 = null;
    viewPrint.setOnClickListener(null);
    viewPrint = null;
    viewReset.setOnClickListener(null);
    viewReset = null;
    viewAdd1.setOnClickListener(null);
    viewAdd1 = null;
    viewAdd2.setOnClickListener(null);
    viewAdd2 = null;
    viewAdd3.setOnClickListener(null);
    viewAdd3 = null;
    viewAdd4.setOnClickListener(null);
    viewAdd4 = null;
    viewAdd5.setOnClickListener(null);
    viewAdd5 = null;
    viewAdd6.setOnClickListener(null);
    viewAdd6 = null;
    viewAdd7.setOnClickListener(null);
    viewAdd7 = null;
  }
}
