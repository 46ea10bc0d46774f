/*
 * Shows a one-week meal plan window that the user pages forward and back, and can save as a PNG
 * image and share. The week is held in startDate and endDate. After every change, startDate and
 * endDate are both rewritten with end six days after start, the header labels are refreshed and
 * the start date is posted as a DateEvent with position 102. The fragment's own DateEvent handler
 * turns that date into seven consecutive days for the list adapter, so paging reaches the list
 * through the event bus rather than a direct call. Sharing from the button needs the write-storage
 * permission, while a PositionEvent with position 101 starts the snapshot directly.
 */
package com.valberen.dietplan.common.ui.fragment;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valberen.dietplan.common.ui.adapter.DayPreviewAdapter;
import com.valberen.dietplan.common.ui.widget.ExpandableHeightListView;
import com.valberen.dietplan.common.util.AppUtils;
import com.valberen.dietplan.common.util.Constants;
import com.valberen.dietplan.common.util.FontHelper;
import com.valberen.dietplan.common.ui.event.DateEvent;
import com.valberen.dietplan.common.ui.event.PositionEvent;
import com.valberen.dietplan.recipe.mealplan.R;

import de.greenrobot.event.EventBus;
import pub.devrel.easypermissions.EasyPermissions;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CalendarPlanFragment extends Fragment {

   @BindView(R.id.week_title) TextView weekTitle;

   @BindView(R.id.week_detail) TextView weekSubTitle;

   /**
    * Its children are summed and drawn to build the shared snapshot.
    */
   @BindView(R.id.nestedScrollView) NestedScrollView scrollView;

   @BindView(R.id.day_list) ExpandableHeightListView dayList;

   private DayPreviewAdapter adapter;

   /**
    * Bounds of the visible week; every paging method sets endDate six days after startDate.
    */
   private Calendar startDate, endDate;

   @Nullable
   @Override
   public View onCreateView(
         LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
      View view = inflater.inflate(R.layout.calendar_plan_layout, container, false);
      ButterKnife.bind(this, view);
      adapter = new DayPreviewAdapter(this.getActivity());
      dayList.setExpanded(true);
      dayList.setAdapter(adapter);

      // refreshWeek overwrites both with the current week right away, so these month offsets never
      // reach the labels.
      startDate = Calendar.getInstance();
      startDate.add(Calendar.MONTH, -1);
      endDate = Calendar.getInstance();
      endDate.add(Calendar.MONTH, 1);
      this.refreshWeek();

      return view;
   }

   /**
    * Moves the window to the week containing today. Setting DAY_OF_WEEK on a fresh Calendar
    * resolves within the current week as that Calendar's locale defines it, so the start can land
    * after today. For example, with a Sunday-to-Saturday locale week, today a Sunday and Monday as
    * the app's first day, the start is tomorrow.
    */
   private void refreshWeek() {
      Calendar temp = Calendar.getInstance();
      int firstDayOfWeek = AppUtils.getFirstDayOfWeek(this.getActivity());
      temp.set(Calendar.DAY_OF_WEEK, firstDayOfWeek);

      this.startDate.setTimeInMillis(temp.getTimeInMillis());
      temp.add(Calendar.DAY_OF_YEAR, 6);
      this.endDate.setTimeInMillis(temp.getTimeInMillis());

      // During onCreateView the fragment is not yet registered on the bus, so its own handler
      // misses this post; onStart posts again after registering.
      DateEvent.postDate(102, startDate.getTime());

      this.updateWeekLabels();
      FontHelper.applyMuseoSlab(weekTitle);
      FontHelper.applyAsapRegular(weekSubTitle);
   }

   /**
    * Steps one week forward from the current start, then snaps to the first day, which is read
    * again on every click. Example: a start of Monday the 3rd becomes Monday the 10th, with the
    * end on Sunday the 16th.
    */
   @OnClick(R.id.next_button)
   public void clickNext() {
      Calendar temp = Calendar.getInstance();
      temp.setTimeInMillis(startDate.getTimeInMillis());
      temp.add(Calendar.WEEK_OF_YEAR, 1);
      int firstDayOfWeek = AppUtils.getFirstDayOfWeek(this.getActivity());
      temp.set(Calendar.DAY_OF_WEEK, firstDayOfWeek);
      this.startDate.setTimeInMillis(temp.getTimeInMillis());
      temp.add(Calendar.DAY_OF_YEAR, 6);
      this.endDate.setTimeInMillis(temp.getTimeInMillis());

      this.updateWeekLabels();
   }

   /**
    * Mirror of clickNext going one week back: a start of Monday the 10th becomes Monday the 3rd,
    * with the end on Sunday the 9th.
    */
   @OnClick(R.id.prev_button)
   public void clickPrev() {
      Calendar temp = Calendar.getInstance();
      temp.setTimeInMillis(startDate.getTimeInMillis());
      temp.add(Calendar.WEEK_OF_YEAR, -1);
      int firstDayOfWeek = AppUtils.getFirstDayOfWeek(this.getActivity());
      temp.set(Calendar.DAY_OF_WEEK, firstDayOfWeek);
      this.startDate.setTimeInMillis(temp.getTimeInMillis());
      temp.add(Calendar.DAY_OF_YEAR, 6);
      this.endDate.setTimeInMillis(temp.getTimeInMillis());

      this.updateWeekLabels();
   }

   /**
    * The week number is taken from the start date under the Calendar's locale week rules. The post
    * at the end is what refreshes the day list on every page change.
    */
   private void updateWeekLabels() {
      String title = "WEEK " + startDate.get(Calendar.WEEK_OF_YEAR);
      String subTitle =
            AppUtils.formatDateShort(startDate.getTime()) + " to " + AppUtils.formatDateShort(endDate.getTime());
      weekTitle.setText(title);
      weekSubTitle.setText(subTitle);
      DateEvent.postDate(102, startDate.getTime());
   }

   /**
    * With the write permission held, the snapshot is taken at once; otherwise only the permission
    * request, with code 8002, is made.
    */
   @OnClick(R.id.btn_share)
   public void clickShare() {
      if (EasyPermissions.hasPermissions(this.getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
         this.saveAndShareSnapshot();
      } else {
         EasyPermissions.requestPermissions(this, "Request write permission to save shared file.",
               8002, Manifest.permission.WRITE_EXTERNAL_STORAGE);
      }
   }

   /**
    * Writes the snapshot to the brandKey folder's snapshot subfolder on external storage, creating
    * both folders when absent, then shares it through a content URI. Any failure is printed and
    * swallowed, so the user sees nothing. Such failures include a zero-size view, for which
    * createBitmap throws, or no app able to receive the share.
    */
   private void saveAndShareSnapshot() {
      try {
         String path = Environment.getExternalStorageDirectory().toString();
         String mainPath = Constants.brandKey;
         File mainFile = new File(path, mainPath);
         if (!mainFile.exists()) {
            mainFile.mkdirs();
         }
         path = mainFile.getAbsolutePath();
         String subPath = "snapshot";
         File subFile = new File(path, subPath);
         if (!subFile.exists()) {
            subFile.mkdirs();
         }

         path = subFile.getAbsolutePath();
         // The millisecond timestamp keeps file names distinct between shares.
         String title = Calendar.getInstance().getTimeInMillis() + "_plan.png";
         File file = new File(path, title);
         file.createNewFile();

         FileOutputStream os = new FileOutputStream(file);

         // full height of the scrolled content, each child painted on white for the snapshot
         int totalHeight = 0;

         // Heights are summed over the children because the scroll view's own height covers only
         // the visible part. The white background fills areas that would otherwise stay
         // transparent in the ARGB bitmap.
         for (int i = 0; i < scrollView.getChildCount(); i++) {
            totalHeight += scrollView.getChildAt(i).getHeight();
            scrollView.getChildAt(i).setBackgroundResource(R.color.white);
         }

         Bitmap bitmap = Bitmap.createBitmap(scrollView.getWidth(), totalHeight, Bitmap.Config.ARGB_8888);
         Canvas canvas = new Canvas(bitmap);
         scrollView.draw(canvas);
         // PNG is lossless, so compress ignores the quality value 10.
         bitmap.compress(Bitmap.CompressFormat.PNG, 10, os);
         os.flush();
         os.close();

         // The authority must match a FileProvider declared in the app manifest, and the file must
         // lie under a path that provider exposes, or getUriForFile throws.
         Uri uri = FileProvider.getUriForFile(this.getActivity(),
               "com.valberen.dietplan.recipe.mealplan.service.GenericFileProvider", file);
         this.shareImage(uri);
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   /**
    * Sends the image with ACTION_SEND directly, without a chooser; the receiver reads it from the
    * EXTRA_STREAM content URI.
    */
   private void shareImage(Uri uri) {
      Intent shareIntent = new Intent();
      shareIntent.setAction(Intent.ACTION_SEND);
      shareIntent.setType("image/png");
      shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Meal Plan");
      shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
      startActivity(shareIntent);
   }

   /**
    * Registers before posting, so the fragment's own DateEvent handler receives the current start
    * date and fills the list.
    */
   @Override
   public void onStart() {
      super.onStart();
      EventBus.getDefault().register(this);
      DateEvent.postDate(102, startDate.getTime());
   }

   @Override
   public void onStop() {
      EventBus.getDefault().unregister(this);
      super.onStop();
   }

   /**
    * Position 101 triggers the snapshot with no permission check; other positions are ignored.
    */
   public void onEventMainThread(PositionEvent event) {

      if (event.getPosition() == 101) {
         this.saveAndShareSnapshot();
      }
   }

   /**
    * Builds the seven days starting at the event date. Each Calendar is a fresh copy of that date
    * plus i days, so a start on the 3rd gives the 3rd through the 9th. Events with other positions
    * are ignored.
    */
   public void onEventMainThread(DateEvent event) {
      if (event.getPosition() == 102) {
         List<Calendar> dates = new ArrayList<>();
         for (int i = 0; i < 7; i++) {
            Calendar date = Calendar.getInstance();
            date.setTime(event.getDate());
            date.add(Calendar.DAY_OF_YEAR, i);
            dates.add(date);
         }
         adapter.setDates(dates);
      }
   }
}
