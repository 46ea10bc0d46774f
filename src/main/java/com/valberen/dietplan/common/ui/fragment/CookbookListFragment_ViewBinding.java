/*
 * Binds CookbookListFragment's free-card views and list view from the layout, and routes taps on
 * the free card to clickFree. The free card view is stored twice, in the fragment's freeLayout
 * field and in freeLayoutView. That lets unbind still remove its listener after clearing the
 * fragment's field. unbind clears all five fields and throws if called a second time.
 */
package com.valberen.dietplan.common.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valberen.dietplan.recipe.mealplan.R;

public class CookbookListFragment_ViewBinding implements Unbinder {
   private CookbookListFragment target;

   private View freeLayoutView;

   @UiThread
   public CookbookListFragment_ViewBinding(final CookbookListFragment target, View source) {
      this.target = target;

      View view;
      target.freeLabel = Utils.findRequiredViewAsType(source, R.id.free_label, "field 'freeLabel'", TextView.class);
      target.freeImage = Utils.findRequiredViewAsType(source, R.id.free_image, "field 'freeImage'", ImageView.class);
      target.freeTitle = Utils.findRequiredViewAsType(source, R.id.free_title, "field 'freeTitle'", TextView.class);
      // One lookup serves both the field and the click method, so the message names both; a
      // missing id throws.
      view = Utils.findRequiredView(source, R.id.free_layout, "field 'freeLayout' and method 'clickFree'");
      target.freeLayout = view;
      freeLayoutView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.clickFree();
         }
      });
      target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", ListView.class);
   }

   @Override
   @CallSuper
   public void unbind() {
      CookbookListFragment target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      this.target = null;

      target.freeLabel = null;
      target.freeImage = null;
      target.freeTitle = null;
      target.freeLayout = null;
      target.listView = null;

      freeLayoutView.setOnClickListener(null);
      freeLayoutView = null;
   }
}
