/*
 * Drives the menu screen against the portal. It covers the news list and its slides, paging with
 * load-more, switching categories, the policy and query tabs, and the article screen. It also
 * covers refreshing while a request hangs and the toasts shown for failed lists. Helpers find a
 * list once it has rows, rebuild a row through the adapter that the list wraps, and read the page
 * that an opened article's WebView last loaded.
 */
package com.cymevia.Sjzjyksxx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.cymevia.Sjzjyksxx.Activity.MainActivity_NewsContent;
import com.cymevia.Sjzjyksxx.Activity.MainActivity_menu;
import com.cymevia.Sjzjyksxx.host.App;
import com.cymevia.Sjzjyksxx.tools.HTTP;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import zrc.widget.ZrcListView;

/** News, policies, query and the article, against the stand-in portal. */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {
    /**
     * Opened after the portal starts, before each test; tabs and started activities are reached
     * through it.
     */
    private MainActivity_menu menu;

    @Before
    public void openMenu() throws Exception {
        App.startPortal();
        menu = App.menu();
    }

    private ZrcListView list(Activity screen) {
        ZrcListView list = screen.findViewById(R.id.zListView);
        // Waiting for rows keeps a test from reading the list while its first request is still
        // running.
        App.waitFor(() -> App.rows(list) > 0);
        return list;
    }

    /** The row at the position, as the list shows it. */
    private static View row(ZrcListView list, int position) {
        // The list wraps its adapter to add header and footer views, so the wrapped adapter is
        // asked for data positions only. A null convertView makes it inflate a fresh row, which
        // gets the same position tag and listener as a shown row.
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getView(position, null, list);
    }

    private static String title(ZrcListView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.txt_title)).getText().toString();
    }

    /** Taps the view and returns the page that the article screen that it opens loads. */
    private String articleOf(View tapped) {
        tapped.performClick();
        Activity article = App.follow(menu);
        assertTrue(article instanceof MainActivity_NewsContent);
        return page(article);
    }

    static String page(Activity article) {
        // The WebView shadow records the last address that was loaded, which is whatever getUrl()
        // returned.
        return shadowOf((WebView) article.findViewById(R.id.webview)).getLastLoadedUrl();
    }

    /** Scrolls to the last row, lets loading more run its course and returns the footer. */
    private static View footerAtEnd(ZrcListView list) {
        // Selecting the last data row reaches the end of the list, which starts loading more; 1500
        // ms lets that request finish.
        list.setSelection(App.rows(list) - 1);
        App.runFor(1500);
        // The footer sits at the last position of the outer adapter, after every header and data
        // row.
        return list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
    }

    @Test
    public void newsShowsSlidesAndPagesItsListUntilAnEmptyPage() {
        Activity news = menu.getCurrentActivity();
        ZrcListView list = list(news);
        // The first page holds ten rows, and opening the news also stores the newest article id,
        // "112", under PushID.
        assertEquals(10, App.rows(list));
        assertEquals("[自学考试] 自学考试考场规则", title(list, 0));
        assertEquals("112", ((EMApplication) news.getApplication()).getPreferences().getString("PushID", ""));

        ViewPager slides = news.findViewById(R.id.viewpager1);
        // The test also waits for a child, because the pager adds page views only some time after
        // its adapter reports the count.
        App.waitFor(() -> slides.getAdapter().getCount() == 3 && slides.getChildCount() > 0);
        ViewGroup slide = (ViewGroup) slides.getChildAt(0);
        ImageView image = (ImageView) slide.getChildAt(0);
        assertEquals("自学考试考场规则", ((TextView) slide.getChildAt(1)).getText().toString());
        // Waits until the slide image shows a bitmap 320 pixels wide, the width this test expects
        // once the download has replaced the placeholder.
        App.waitFor(() -> ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 320);
        // Tapping the slide's image opens the article with the slide's id, 112.
        assertEquals("http://www.exam-news.example/app/news/NewsContent.aspx?id=112", articleOf(image));

        // The second page holds the last two; the third is empty and ends loading more.
        list.setSelection(9);
        App.waitFor(() -> App.rows(list) == 12);
        assertEquals(View.GONE, footerAtEnd(list).getVisibility());
        assertEquals(12, App.rows(list));
        assertEquals("[自学考试] 2027年上半年自学考试报考须知", title(list, 11));
        assertEquals("http://www.exam-news.example/app/news/NewsContent.aspx?id=101", articleOf(row(list, 11)));
    }

    @Test
    public void categoryReloadsSlidesAndListOfItsClass() {
        Activity news = menu.getCurrentActivity();
        ZrcListView list = list(news);
        ViewPager slides = news.findViewById(R.id.viewpager1);
        App.waitFor(() -> slides.getAdapter().getCount() == 3);
        ((RadioButton) news.findViewById(R.id.radio_button1)).performClick();
        // Picking a category reloads both views for that class: 3 rows and 2 slides replace the 10
        // rows and 3 slides.
        App.waitFor(() -> App.rows(list) == 3 && slides.getAdapter().getCount() == 2);
        assertEquals("[自学考试] 自学考试毕业申请办理", title(list, 1));
    }

    @Test
    public void policiesListEachOnceAndOpenTheirArticle() {
        menu.findViewById(R.id.radio_1).performClick();
        ZrcListView list = list(menu.getCurrentActivity());
        // With the footer gone and still 3 rows, loading more appended nothing, so each policy is
        // listed once.
        assertEquals(View.GONE, footerAtEnd(list).getVisibility());
        assertEquals(3, App.rows(list));
        assertEquals("[政策法规] 考试违纪处理办法", title(list, 0));
        assertEquals("http://www.exam-portal.example/app/news/NewsContent.aspx?id=203", articleOf(row(list, 0)));
    }

    @Test
    public void queryOpensItsLink() {
        menu.findViewById(R.id.radio_2).performClick();
        ZrcListView list = list(menu.getCurrentActivity());
        assertEquals("[准考证] 准考证打印", title(list, 1));
        // A query row opens its own link rather than an article address.
        assertEquals("http://www.exam-portal.example/app/search/ticket.aspx", articleOf(row(list, 1)));
    }

    @Test
    public void articleShowsItsPageAndBackClosesIt() {
        row(list(menu.getCurrentActivity()), 0).performClick();
        Activity article = App.follow(menu);
        assertEquals("http://www.exam-news.example/app/news/NewsContent.aspx?id=112", page(article));
        article.findViewById(R.id.back).performClick();
        assertTrue(article.isFinishing());
    }

    @Test
    public void refreshEmptiesEachListWhileItsRequestWaits() throws Exception {
        // Port 0 lets the system pick a free port. The socket never accepts, so a request sent to
        // it gets no answer until it times out or the socket closes.
        try (ServerSocket silent = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
            for (int tab : new int[] {R.id.radio_0, R.id.radio_1, R.id.radio_2}) {
                menu.findViewById(tab).performClick();
                ZrcListView list = list(menu.getCurrentActivity());
                App.useProxy(silent.getLocalPort());
                list.refresh();
                // The list is emptied as soon as the refresh starts, before its request has any
                // answer.
                App.waitFor(() -> App.rows(list) == 0);
                list.scrollListBy(300);
                // Scrolling the emptied list must not fail, and only header and footer views
                // remain counted.
                assertEquals(list.getHeaderViewsCount() + list.getFooterViewsCount(), list.getCount());
                // The portal is restarted before the next tab so that its list can load.
                App.startPortal();
            }
        }
        // Closing the silent server fails the requests that wait on it: their answers come here, not in the next test.
        App.waitFor(() -> Thread.getAllStackTraces().values().stream().flatMap(Arrays::stream)
                .noneMatch(frame -> frame.getClassName().equals(HTTP.class.getName())));
        // The extra 500 ms lets the failed requests' results reach the main thread inside this
        // test.
        App.runFor(500);
    }

    @Test
    public void listErrorsShowTheirMessage() throws Exception {
        // A "false" result is shown as a toast carrying the answer's msg text unchanged.
        App.answering("{\"result\":\"false\",\"msg\":\"暂无数据\"}");
        App.menu();
        App.waitFor(() -> ShadowToast.showedToast("暂无数据"));
        // A body that is not JSON yields the data-error toast; with no server at all, the
        // network-error toast appears instead.
        App.answering("<html>");
        App.menu();
        App.waitFor(() -> ShadowToast.showedToast("服务器返回数据异常"));
        App.noServer();
        App.menu();
        App.waitFor(() -> ShadowToast.showedToast("您的网络异常"));
    }
}
