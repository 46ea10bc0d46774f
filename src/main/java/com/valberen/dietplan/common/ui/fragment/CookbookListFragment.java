/*
 * Lists all cookbooks and, above them, today's free cookbook when the DAO has one. Tapping a list
 * row opens the book in the reader if it is unlocked, or the unlock screen otherwise, and logs an
 * analytics event for each path. Tapping the free card skips the unlock check but first needs
 * every permission that PermissionHelper reports missing. The grant result re-enters clickFree,
 * which then opens the reader. View fields are bound in onCreateView and released in onDestroyView
 * through the saved Unbinder.
 */
package com.valberen.dietplan.common.ui.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.valberen.dietplan.common.util.AnalyticsEvents;
import com.valberen.dietplan.common.web.util.PermissionHelper;
import com.valberen.dietplan.common.db.dao.CookbookDao;
import com.valberen.dietplan.common.db.entity.Cookbook;
import com.valberen.dietplan.common.ui.activity.BookInitActivity;
import com.valberen.dietplan.common.ui.activity.UnlockActivity;
import com.valberen.dietplan.common.ui.adapter.CookbookAdapter;
import com.valberen.dietplan.common.ui.util.AssetCrypto;
import com.valberen.dietplan.common.ui.util.CircleTransform;
import com.valberen.dietplan.recipe.mealplan.R;
import com.squareup.picasso.Picasso;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

import java.util.Date;
import java.util.List;

public class CookbookListFragment extends Fragment
      implements EasyPermissions.PermissionCallbacks {

   /**
    * updateFreeCard shows or hides freeLabel and freeLayout together.
    */
   @BindView(R.id.free_label) TextView freeLabel;

   @BindView(R.id.free_image) ImageView freeImage;

   @BindView(R.id.free_title) TextView freeTitle;

   @BindView(R.id.free_layout) View freeLayout;

   @BindView(R.id.list_view) ListView listView;

   /**
    * Created on each view creation and used only for the open and unlock events.
    */
   private FirebaseAnalytics analytics;

   private Unbinder unbinder;

   @Nullable
   @Override
   public View onCreateView(
         LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
      View view = inflater.inflate(R.layout.cookbook_list_layout, container, false);
      unbinder = ButterKnife.bind(this, view);

      analytics = FirebaseAnalytics.getInstance(CookbookListFragment.this.getActivity());
      this.setupList();
      this.updateFreeCard();

      return view;
   }

   /**
    * With no free book, the title and image are left untouched and the label and card are hidden.
    * With a free book, the circular cover loads asynchronously behind a placeholder.
    */
   private void updateFreeCard() {
      Cookbook cookbook = this.loadFreeCookbook();
      if (cookbook != null) {
         freeTitle.setText(cookbook.getTitle());
         Picasso.with(this.getActivity()).load(cookbook.getImageUrl()).placeholder(R.drawable.ic_circle_placeholder)
               .transform(new CircleTransform()).into(freeImage);
      }

      freeLabel.setVisibility(cookbook == null ? View.GONE : View.VISIBLE);
      freeLayout.setVisibility(cookbook == null ? View.GONE : View.VISIBLE);
   }


   /**
    * Loads every cookbook once, only when the view is built. The adapter is final so the click
    * lambda can map a row position back to its Cookbook.
    */
   private void setupList() {
      List<Cookbook> cookbooks = CookbookDao.getAllCookbooks();
      final CookbookAdapter adapter = new CookbookAdapter(this.getActivity(), cookbooks);
      listView.setAdapter(adapter);
      listView.setDivider(null);

      listView.setOnItemClickListener((parent, view, position, id) -> CookbookListFragment.this
            .onItemClicked(adapter, parent, view, position, id));
   }

   private void onItemClicked(CookbookAdapter adapter, AdapterView parent, View view, int position, long id) {
      Cookbook cookbook = adapter.getCookbook(position);
      this.openCookbook(cookbook);
   }

   /**
    * Re-queries today's free book on each tap instead of reusing the one shown, and does nothing
    * if none exists. The extras P_TITLE and url carry the book file name and download URL. Missing
    * permissions are requested with code 803, and the result handler calls this method again.
    */
   @OnClick(R.id.free_layout)
   public void clickFree() {
      Cookbook cookbook = this.loadFreeCookbook();
      if (cookbook != null) {
         String[] perms = PermissionHelper.getMissingPermissions(this.getActivity());
         if (perms.length == 0) {
            Intent readerIntent = new Intent(this.getActivity(), BookInitActivity.class);
            readerIntent.putExtra("P_TITLE", cookbook.getBookFileName());
            readerIntent.putExtra("url", cookbook.getDownloadUrl());
            this.getActivity().startActivity(readerIntent);
         } else {
            this.requestPermissions(perms, 803);
         }
      }
   }

   /**
    * Returns early when detached, since the intents need the activity. The lock check uses the
    * book's asin. A locked book goes to UnlockActivity with that asin; an unlocked one goes to the
    * reader with the same extras as the free card.
    */
   private void openCookbook(Cookbook cookbook) {
      if (this.getActivity() == null) return;

      if (!AssetCrypto.isBookUnlocked(getContext(), cookbook.getAsin())) {
         AnalyticsEvents.logEvent(analytics, "book_unlock", "New Item");
         Intent intent = new Intent(CookbookListFragment.this.getActivity(), UnlockActivity.class);
         intent.putExtra("asin", cookbook.getAsin());
         CookbookListFragment.this.getActivity().startActivity(intent);
      } else {
         AnalyticsEvents.logEvent(analytics, "book_open", "New Item");
         Intent readerIntent = new Intent(CookbookListFragment.this.getActivity(), BookInitActivity.class);
         readerIntent.putExtra("P_TITLE", cookbook.getBookFileName());
         readerIntent.putExtra("url", cookbook.getDownloadUrl());
         this.getActivity().startActivity(readerIntent);
      }
   }

   /**
    * Returns the first book listed for today's date, or null when the DAO returns null or an empty
    * list.
    */
   private Cookbook loadFreeCookbook() {
      List<Cookbook> freeBooks = CookbookDao.getDailyCookbook(new Date());
      if (freeBooks != null && !freeBooks.isEmpty()) {
         return freeBooks.get(0);
      }
      return null;
   }

   /**
    * Retries clickFree once permissions are granted.
    */
   @Override
   @AfterPermissionGranted(803)
   public void onPermissionsGranted(int i, @NonNull List<String> list) {
      this.clickFree();
   }

   @Override
   public void onPermissionsDenied(int i, @NonNull List<String> list) {
      Toast.makeText(getActivity(), "Failed to get the permission. Please try again.", Toast.LENGTH_LONG).show();
   }

   /**
    * Only request 803 is handled, and only the first permission in the result is checked. If that
    * permission is write storage and was granted, clickFree runs again and re-checks all
    * permissions. An empty result array, as when the request is cancelled, throws an index error
    * that the catch turns into the failure toast.
    */
   @Override
   public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
      try {
         if (requestCode == 803) {
            if (permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
               this.clickFree();
            }
         }
      } catch (Exception e) {
         Toast.makeText(getActivity(), "Failed to get the permission. Please try again.", Toast.LENGTH_LONG).show();
      }
   }

   /**
    * After unbind the bound fields are null, so nothing may touch them once the view is destroyed.
    */
   @Override
   public void onDestroyView() {
      super.onDestroyView();
      unbinder.unbind();
   }
}
