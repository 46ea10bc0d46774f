/*
 * Connects MealIdeaFragment to its inflated layout. The constructor finds each required view by
 * id, stores it in the fragment's fields, and attaches click listeners that forward to the
 * fragment's click methods; unbind reverses all of this. Views that get listeners are also kept in
 * this object's own fields, so unbind can still detach them after the fragment's fields are
 * nulled. Each lookup fails when its id is missing, and the quoted text names the field or method
 * that needed the view. unbind works once, and a second call throws.
 */
package com.valberen.dietplan.common.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valberen.dietplan.common.ui.widget.ExpandableHeightListView;
import com.valberen.dietplan.recipe.mealplan.R;

public class MealIdeaFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind and used as the marker that the bindings have been cleared.
     */
    private MealIdeaFragment target;

    /**
     * Same view as target.placeHolder1, kept here so unbind can remove its listener.
     */
    private View viewPlaceHolder1;

    private View viewPlaceHolder2;

    private View viewPlaceHolder3;

    private View viewPlaceHolder4;

    private View viewPlaceHolder5;

    private View viewPlaceHolder6;

    /**
     * The explore button has no field on the fragment, so this is the only reference kept for
     * unbinding.
     */
    private View viewExplore;

    /**
     * The add buttons likewise have no fragment fields; these references exist only for unbind.
     */
    private View viewAdd1;

    private View viewAdd2;

    private View viewAdd3;

    private View viewAdd4;

    private View viewAdd5;

    private View viewAdd6;

    /**
     * source is the root view inflated by onCreateView; the fragment must declare each field
     * assigned here.
     */
    @UiThread
    public MealIdeaFragment_ViewBinding(final MealIdeaFragment target, View source) {
        this.target = target;

        // Reused for every view that also gets a click listener.
        View view;
        target.bottom_sheet = Utils.findRequiredView(source, R.id.bottom_sheet, "field 'bottom_sheet'");
        // Also checks the view's type, and fails if the view at this id is not an
        // ExpandableHeightListView.
        target.listView1 = Utils.findRequiredViewAsType(source, R.id.meal_list_1, "field 'listView1'", ExpandableHeightListView.class);
        target.listView2 = Utils.findRequiredViewAsType(source, R.id.meal_list_2, "field 'listView2'", ExpandableHeightListView.class);
        target.listView3 = Utils.findRequiredViewAsType(source, R.id.meal_list_3, "field 'listView3'", ExpandableHeightListView.class);
        target.listView4 = Utils.findRequiredViewAsType(source, R.id.meal_list_4, "field 'listView4'", ExpandableHeightListView.class);
        target.listView5 = Utils.findRequiredViewAsType(source, R.id.meal_list_5, "field 'listView5'", ExpandableHeightListView.class);
        target.listView6 = Utils.findRequiredViewAsType(source, R.id.meal_list_6, "field 'listView6'", ExpandableHeightListView.class);
        // The description names both the field and the method, because this one view fills the
        // field and fires clickPlaceHold1.
        view = Utils.findRequiredView(source, R.id.place_holder_1, "field 'placeHolder1' and method 'clickPlaceHold1'");
        target.placeHolder1 = view;
        viewPlaceHolder1 = view;
        // ButterKnife's debouncing listener ignores repeat clicks in quick succession before
        // calling doClick.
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
        // Containers are stored as fields only; their drag listeners are attached by the
        // fragment's setupViews.
        target.container1 = Utils.findRequiredView(source, R.id.container_1, "field 'container1'");
        target.container2 = Utils.findRequiredView(source, R.id.container_2, "field 'container2'");
        target.container3 = Utils.findRequiredView(source, R.id.container_3, "field 'container3'");
        target.container4 = Utils.findRequiredView(source, R.id.container_4, "field 'container4'");
        target.container5 = Utils.findRequiredView(source, R.id.container_5, "field 'container5'");
        target.container6 = Utils.findRequiredView(source, R.id.container_6, "field 'container6'");
        // Bound only for its click method; no fragment field receives this view.
        view = Utils.findRequiredView(source, R.id.btn_explore, "method 'explore'");
        viewExplore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.explore();
            }
        });
        // Each add button forwards to the fragment's matching clickAdd method, which passes its
        // 1-based day.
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
    }

    @Override
    @CallSuper
    public void unbind() {
        MealIdeaFragment target = this.target;
        // Guards against a second unbind, since target is already null after the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears every view field the constructor set on the fragment.
        target.bottom_sheet = null;
        target.listView1 = null;
        target.listView2 = null;
        target.listView3 = null;
        target.listView4 = null;
        target.listView5 = null;
        target.listView6 = null;
        target.placeHolder1 = null;
        target.placeHolder2 = null;
        target.placeHolder3 = null;
        target.placeHolder4 = null;
        target.placeHolder5 = null;
        target.placeHolder6 = null;
        target.container1 = null;
        target.container2 = null;
        target.container3 = null;
        target.container4 = null;
        target.container5 = null;
        target.container6 = null;

        // Listeners are removed through this object's own references, because the fragment's
        // fields are already null and some buttons have no fragment field at all.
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
        viewExplore.setOnClickListener(null);
        viewExplore = null;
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
    }
}
