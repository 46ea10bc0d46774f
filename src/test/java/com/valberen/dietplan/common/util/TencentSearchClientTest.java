package com.valberen.dietplan.common.util;

import com.valberen.dietplan.common.db.entity.Food;
import com.valberen.dietplan.stub.DataSearchServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.net.URLEncoder;
import java.util.List;

import static org.junit.Assert.assertEquals;

public class TencentSearchClientTest {

    private static final String documents = "["
            + "{\"no\":\"101\",\"name\":\"Apple Pie\",\"cate\":\"dessert\",\"image\":\"101.jpg\",\"desc\":\"Sweet\"},"
            + "{\"no\":\"102\",\"name\":\"Chicken Pie\",\"cate\":\"dinner\",\"image\":\"102.jpg\",\"desc\":\"Savory\"},"
            + "{\"no\":\"103\",\"name\":\"Pumpkin Pie\",\"cate\":\"dessert\",\"image\":\"103.jpg\",\"desc\":\"Spiced\"},"
            + "{\"no\":\"104\",\"name\":\"Pecan Pie\",\"cate\":\"dessert\",\"image\":\"104.jpg\",\"desc\":\"Nutty\"},"
            + "{\"no\":\"105\",\"name\":\"Brownies\",\"cate\":\"dessert\",\"image\":\"105.jpg\",\"desc\":\"Fudgy\"}]";

    private DataSearchServer server;

    @Before
    public void startServer() throws Exception {
        server = new DataSearchServer(documents).start(0);
        System.setProperty("search.endpoint", server.getEndpoint());
    }

    @After
    public void stopServer() {
        System.clearProperty("search.endpoint");
        server.stop();
    }

    // the query as SearchResultActivity builds it, with 2 results a page
    private List<Food> search(int pageIndex) throws Exception {
        String query = String.format("NumPerPage=%s&PageId=%s&ResourceId=84880002&RankType=0&QueryEncode=0", 2, pageIndex)
                + "&SearchQuery=" + URLEncoder.encode("pie", "UTF-8")
                + "&ClFilter=" + URLEncoder.encode("[C:cate:dessert]", "UTF-8");
        return new TencentSearchClient().searchFoods(query);
    }

    @Test
    public void searchReturnsMatchingDocumentsPageByPage() throws Exception {
        List<Food> first = search(0);
        assertEquals(2, first.size());
        assertEquals("101", first.get(0).getNo());
        assertEquals("Apple Pie", first.get(0).getName());
        assertEquals("dessert", first.get(0).getCate());
        assertEquals("101.jpg", first.get(0).getImage());
        assertEquals("103", first.get(1).getNo());

        List<Food> second = search(1);
        assertEquals(1, second.size());
        assertEquals("104", second.get(0).getNo());

        assertEquals(0, search(2).size());
    }
}
