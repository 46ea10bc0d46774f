/*
 * Serves one JSON search result from a local DataSearchServer, points TencentSearchClient at it
 * through the "search.endpoint" system property, and checks that the first Food keeps the result's
 * image and category.
 */
package com.valberen.dietplan.common.util;

import com.valberen.dietplan.common.db.entity.Food;
import com.valberen.dietplan.stub.DataSearchServer;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class TencentSearchClientTest {

    /** A result document's image and category reach the Food that the search screen lists and saves. */
    @Test
    public void resultCarriesImageAndCategory() throws Exception {
        DataSearchServer server = new DataSearchServer("[{\"no\":\"101\",\"name\":\"Apple Pie\",\"cate\":\"dessert\",\"image\":\"101.jpg\"}]").start(0);
        System.setProperty("search.endpoint", server.getEndpoint());
        try {
            // The empty query still returns the single served document, which is the first Food in
            // the list.
            Food pie = new TencentSearchClient().searchFoods("").get(0);
            assertEquals("101.jpg", pie.getImage());
            assertEquals("dessert", pie.getCate());
        } finally {
            System.clearProperty("search.endpoint");
            server.stop();
        }
    }
}
