/*
 * Shows a weekly meal plan as a printable page. onCreateView reads an HTML template from the app
 * assets, and fillMealPlan swaps each day's placeholders for rows built from PlanItemDao; the
 * result is then loaded into a WebView. When the page finishes loading, the WebView client hides
 * the placeholder view, and it sends every link the user follows to an outside viewer. The print
 * button logs an analytics event and gives the WebView's print adapter to the system PrintManager,
 * so what gets printed is whatever the WebView currently shows.
 */
package com.valberen.dietplan.common.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.valberen.dietplan.common.db.dao.PlanItemDao;
import com.valberen.dietplan.common.db.entity.PlanItem;
import com.valberen.dietplan.common.util.AnalyticsEvents;
import com.valberen.dietplan.common.util.AppUtils;
import com.valberen.dietplan.recipe.mealplan.R;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class PrePrintFragment extends Fragment {
    @BindView(R.id.web_view)
    WebView webView;

    @BindView(R.id.placeholder)
    View placeHolderView;

    private FirebaseAnalytics analytics;

    /**
     * Posts the delayed scroll back to the thread that created this fragment.
     */
    private Handler handler = new Handler();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.print_preview, container, false);
        ButterKnife.bind(this, contentView);

        analytics = FirebaseAnalytics.getInstance(getActivity());

        webView.getSettings().setJavaScriptEnabled(true);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Hiding the placeholder reveals the rendered plan; two seconds later the page is
                // nudged to y = 10.
                placeHolderView.setVisibility(View.GONE);

                handler.postDelayed(this::nudgeScroll, 2000);
            }

            private void nudgeScroll() {
                webView.scrollTo(0, 10);
            }

            // Returning true for every URL keeps the WebView on the plan page. Links open through
            // ACTION_VIEW instead, and are dropped if the fragment is no longer attached to an
            // activity.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (getActivity() != null) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                }
                return true;
            }
        });

        try {
            String htmlMealPlan = loadTemplate();
            // loadTemplate returns an empty string when the asset cannot be read, and that case
            // closes the activity rather than showing a blank page.
            if (!TextUtils.isEmpty(htmlMealPlan)) {
                htmlMealPlan = fillMealPlan(htmlMealPlan);

                webView.loadDataWithBaseURL(null, htmlMealPlan, "text/html", "UTF-8", null);
            } else {
                getActivity().finish();
            }
        } catch (Exception e) {
            getActivity().finish();
            e.printStackTrace();
        }

        return contentView;
    }

    /**
     * Fills {$title_N} and {$meals_N} for N = 1..7. Slot N always reads plan items for day N, but
     * its heading shows a weekday name rotated so that slot 1 is the user's first day of the week.
     */
    private String fillMealPlan(String content) {
        long theFirstDayOfWeek;
        // Two weeks in a row, so seven days can be read from any start index
        int[] weekDays = new int[]{1, 2, 3, 4, 5, 6, 7,
                1, 2, 3, 4, 5, 6, 7};
        int firstDayIndex = 0;
        // The stored value is compared against Calendar day constants 1..7 and defaults to the
        // locale's first day of the week.
        theFirstDayOfWeek = AppUtils.getFirstDayOfWeek(getActivity());

        // The search stops at the first match, which lies in the first seven entries. For Monday
        // (2), firstDayIndex is 1, so the slots read weekDays[1..7] = 2,3,4,5,6,7,1. The highest index read
        // is 6 + 6 = 12, which stays inside the 14 entries.
        for (firstDayIndex = 0; firstDayIndex < weekDays.length; firstDayIndex++) {
            if (weekDays[firstDayIndex] == theFirstDayOfWeek) {
                break;
            }
        }
        // A setting outside 1..7 finds no match, and falling back to index 0 starts the headings
        // at value 1.
        if (firstDayIndex >= weekDays.length) {
            firstDayIndex = 0;
        }

        SimpleDateFormat sdf = new SimpleDateFormat("EEE", Locale.getDefault());

        for (int k = 0; k < 7; k++) {
            int j = k + 1;
            long totalKcal = 0;
            String planItems = "";

            // Only the weekday name of c is formatted, so which week it lands in does not matter.
            Calendar c = Calendar.getInstance();
            c.set(Calendar.DAY_OF_WEEK, weekDays[k + firstDayIndex]);
            List<PlanItem> planItemList = PlanItemDao.getDayPlanItems(99999998L, j);
            if (planItemList != null) {
                StringBuilder planItemHtml = new StringBuilder();
                for (PlanItem item : planItemList) {
                    // Each item becomes one row showing its title and count. A count of 0 is shown
                    // as blank and adds nothing to the total.
                    planItemHtml.append(String.format("<tr><td>%s</td></tr>", String.format("%s   %s", TextUtils.htmlEncode(item.getTitle()), item.getCount() != 0 ? item.getCount() : "")));
                    totalKcal += item.getCount();
                }
                int count = planItemList.size();
                // Days with zero or one item are padded with blank rows up to two; for example,
                // one item gets one empty row added.
                if (count < 2) {
                    for (int l = 0; l < 2 - count; l++) {
                        planItemHtml.append(String.format("<tr><td>%s</td></tr>", ""));
                    }
                }
                planItems = planItemHtml.toString();
            } else {
                // A null list gets the same two blank rows as an empty one.
                planItems = String.format("<tr><td>%s</td></tr><tr><td>%s</td></tr>", "", "");
            }
            // The heading is the locale's short weekday name, followed by the summed counts when
            // they are nonzero, for example "Mon    3".
            String dayTitle = totalKcal != 0 ? String.format("%s    %s", sdf.format(c.getTime()), totalKcal) : sdf.format(c.getTime());
            // String.replace swaps every occurrence of a placeholder; a placeholder missing from
            // the template is skipped without error.
            content = content.replace(String.format("{$title_%s}", (k + 1)), dayTitle).replace(String.format("{$meals_%s}", (k + 1)), planItems);
        }

        return content;
    }

    /**
     * Joins the template's lines with no line breaks between them. On any failure it prints the
     * stack trace and returns whatever was read so far, which may be an empty string.
     */
    private String loadTemplate() {
        String html = "";
        try {
            AssetManager assetManager = getActivity().getAssets();
            InputStream is = assetManager.open("plan_template.html");
            BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
            String str;
            while ((str = reader.readLine()) != null) {
                html += str;
            }

            reader.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return html;
    }

    /**
     * The WebView's own print adapter renders its loaded page. The empty PrintAttributes builder
     * sets no print preferences.
     */
    private void printWebView(WebView webView) {
        // Create a PrintManager instance
        PrintManager printManager = (PrintManager)getActivity()
                .getSystemService(Context.PRINT_SERVICE);

        // Get a print adapter instance
        PrintDocumentAdapter printAdapter = webView.createPrintDocumentAdapter();

        // Create a print job with name and adapter instance
        String jobName = getString(R.string.app_name) + " - Meal Plan";
        printManager.print(jobName, printAdapter,
                new PrintAttributes.Builder().build());
    }

    @OnClick({R.id.btn_print})
    public void printPDF() {
        AnalyticsEvents.logNamedEvent(analytics, "print_request");

        printWebView(webView);
    }
}
