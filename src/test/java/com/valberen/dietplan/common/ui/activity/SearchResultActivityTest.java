/*
 * Runs SearchResultActivity against a local DataSearchServer that holds 60 pies, reached through
 * the search.endpoint system property. Results come in pages of 50 plus a load-more row, hence the
 * counts of 51. Searches finish off the main thread, so awaitCount polls with short sleeps and
 * main-looper idles until the adapter reaches the wanted count. The tests cover image loading in a
 * rebound row, using a Picasso whose downloader waits on a latch. They also cover tapping a
 * result, paging with PositionEvent 111, and drawer category filtering. The last test queues
 * AsyncTask work in a list and runs it by hand to cover a restarted search and a failed next page.
 */
package com.valberen.dietplan.common.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.activeandroid.ActiveAndroid;
import com.squareup.picasso.Downloader;
import com.squareup.picasso.Picasso;
import com.valberen.dietplan.common.db.dao.FoodRepository;
import com.valberen.dietplan.common.db.entity.Food;
import com.valberen.dietplan.common.ui.adapter.FoodListAdapter2;
import com.valberen.dietplan.common.ui.event.PositionEvent;
import com.valberen.dietplan.recipe.mealplan.R;
import com.valberen.dietplan.stub.DataSearchServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchResultActivityTest {

    /**
     * Local search server, started before and stopped after each test.
     */
    private DataSearchServer server;

    // 55 dessert pies and 5 dinner pies: more than one page of 50
    @Before
    public void startServer() throws Exception {
        // Builds a JSON array of 60 docs with no 200 to 259 and name "Pie i". i < 55 gives 55
        // dessert pies and 5 dinner pies. The comma is skipped only before the first doc.
        StringBuilder docs = new StringBuilder("[");
        for (int i = 0; i < 60; i++) {
            docs.append(i == 0 ? "" : ",").append(String.format("{\"no\":\"%d\",\"name\":\"Pie %d\",\"cate\":\"%s\"}",
                    200 + i, i, i < 55 ? "dessert" : "dinner"));
        }
        // The endpoint of the started server is put in search.endpoint, where the searches read
        // it.
        server = new DataSearchServer(docs.append("]").toString()).start(0);
        System.setProperty("search.endpoint", server.getEndpoint());
    }

    @After
    public void stopServer() {
        // Clearing the property keeps it from reaching later tests; the last test changes it to an
        // unreachable address.
        System.clearProperty("search.endpoint");
        server.stop();
    }

    private SearchResultActivity start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchResultActivity.class);
        intent.putExtra("PARAM_KEYWORDS", "pie");
        return Robolectric.buildActivity(SearchResultActivity.class, intent).setup().get();
    }

    /**
     * Tries up to 200 times with 20 ms sleeps, about four seconds, stopping early once the count
     * matches. It returns the actual count, so a timeout shows up as a failed assertEquals with
     * the real value.
     */
    private static int awaitCount(RecyclerView list, int count) throws InterruptedException {
        for (int i = 0; i < 200 && list.getAdapter().getItemCount() != count; i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
        return list.getAdapter().getItemCount();
    }

    /** A row rebound to a food without image keeps its placeholder when the former food's image arrives. */
    @Test
    public void reboundRowKeepsPlaceholder() throws Exception {
        CountDownLatch release = new CountDownLatch(1);
        // The downloader blocks every load on the latch, so the first image can only arrive after
        // the row has been rebound.
        Picasso picasso = new Picasso.Builder(RuntimeEnvironment.getApplication()).downloader(new Downloader() {
            public Response load(Uri uri, int networkPolicy) {
                try {
                    release.await();
                } catch (InterruptedException e) {
                    // If the wait is interrupted, no response is given.
                    return null;
                }
                // Any small bitmap will do; only its arrival at the row matters.
                return new Response(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888), false, 0);
            }
            public void shutdown() {
            }
        }).build();
        // Picasso keeps its shared instance in the private static field singleton. Setting it by
        // reflection makes code that asks Picasso for that instance get this one; the finally
        // block sets it back to null.
        Field singleton = Picasso.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        singleton.set(null, picasso);
        try {
            RecyclerView list = start().findViewById(R.id.recyclerView);
            assertEquals(51, awaitCount(list, 51));
            FoodListAdapter2 adapter = (FoodListAdapter2) list.getAdapter();
            Food pie = new Food();
            // The same Food is bound first with pie.jpg, which starts a blocked load, then with a
            // null image in the same row position.
            for (String image : new String[]{"pie.jpg", null}) {
                pie.setImage(image);
                adapter.clearFoods();
                adapter.addFoods(Collections.singletonList(pie));
                // Measure and layout after each swap make the row bind the current food.
                list.measure(0, 0);
                list.layout(0, 0, 480, 800);
            }
            ImageView cover = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cover);
            // Releasing the latch lets the stale pie.jpg load finish only now, after the rebind.
            release.countDown();
            // Twenty rounds of sleep and idle give the loader's threads time to hand the result to
            // the main thread.
            for (int i = 0; i < 20; i++) {
                Thread.sleep(20);
                shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            assertEquals(R.drawable.ic_circle_placeholder, shadowOf(cover.getDrawable()).getCreatedFromResId());
        } finally {
            // Restores the singleton and shuts the test instance down even when an assertion
            // fails.
            singleton.set(null, null);
            picasso.shutdown();
        }
    }

    /** Results of the keyword show; a tap saves the unknown Food and opens its recipe. */
    @Test
    public void resultsShowAndTapSavesFoodAndOpensRecipe() throws Exception {
        SearchResultActivity activity = start();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        assertEquals("pie", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        assertEquals(51, awaitCount(list, 51)); // a page and the load-more row

        // Food 200 is not stored locally before the tap; the tap must save it.
        assertNull(FoodRepository.getFoodByNo("200"));
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The tap stored the result under no 200 with its name, "Pie 0".
        assertEquals("Pie 0", FoodRepository.getFoodByNo("200").getName());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(RecipeNativeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("200", next.getStringExtra("P_ID"));
    }

    /** Load more appends the next page; a drawer category starts the search over with its filter. */
    @Test
    public void pagingAppendsAndCategoryFilterRestarts() throws Exception {
        // A local Dinner food makes "Dinner" appear at position 1 of the drawer's category list;
        // choosing it filters to the five dinner pies.
        ActiveAndroid.getDatabase().execSQL("insert into food (no, name, foodGroup) values ('1', 'Stew', 'Dinner')");
        SearchResultActivity activity = start();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        assertEquals(51, awaitCount(list, 51));

        // Posting 111 loads the next page: 50 shown plus the remaining 10 gives 60, with no
        // load-more row left.
        PositionEvent.postPosition(111);
        assertEquals(60, awaitCount(list, 60));

        ListView categories = activity.findViewById(R.id.cate_list);
        assertEquals("Dinner", categories.getAdapter().getItem(1));
        categories.performItemClick(null, 1, 1);
        // Only the dinner pies, no 255 to 259, remain after the category restart.
        assertEquals(5, awaitCount(list, 5));
    }

    /** A search stopped midway runs again on return; a next page that fails leaves no load-more row. */
    @Test
    public void stoppedSearchRunsAgainAndFailedPageEndsPaging() {
        List<Runnable> tasks = new ArrayList<>();
        // overrideExecutor collects AsyncTask runnables instead of running them, so the test
        // decides when each search runs.
        ShadowPausedAsyncTask.overrideExecutor(tasks::add);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchResultActivity.class);
        intent.putExtra("PARAM_KEYWORDS", "pie");
        ActivityController<SearchResultActivity> controller = Robolectric.buildActivity(SearchResultActivity.class, intent).setup();
        // The screen is stopped and brought back before any queued search has run. Running the
        // tasks afterwards must still yield one page and its load-more row.
        controller.pause().stop().restart().resume();
        runTasks(tasks);
        RecyclerView list = controller.get().findViewById(R.id.recyclerView);
        assertEquals(51, list.getAdapter().getItemCount());

        System.setProperty("search.endpoint", "http://127.0.0.1:1/"); // nothing listens there
        // The next page request now fails. A count of 50 shows the load-more row was removed while
        // the first page stayed.
        PositionEvent.postPosition(111);
        runTasks(tasks);
        assertEquals(50, list.getAdapter().getItemCount());
    }

    /**
     * Runs every queued task, then clears the list so each task runs once. It then idles the main
     * looper so results posted back there are applied.
     */
    private static void runTasks(List<Runnable> tasks) {
        tasks.forEach(Runnable::run);
        tasks.clear();
        shadowOf(getMainLooper()).idle();
    }
}
