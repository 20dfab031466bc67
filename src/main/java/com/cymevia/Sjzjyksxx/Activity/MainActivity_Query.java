/*
 * Shows a paged list of query entries in a pull-to-refresh list. A pull-down calls refresh and a
 * pull-up calls loadMore; each waits two seconds on the main handler, sets pageId and isRefresh,
 * then calls geneItems. geneItems fills the shared map and runs the request on a new thread, which
 * posts the result back to the handler. handleMessage parses the JSON on the main thread, appends
 * rows, ends whichever refresh or load-more is pending and closes the progress dialog. Tapping a
 * row opens its link in MainActivity_NewsContent.
 */
package com.cymevia.Sjzjyksxx.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.cymevia.Sjzjyksxx.Adapter.QueryListviewAdapter;
import com.cymevia.Sjzjyksxx.Entity.QueryListviewEntity;
import com.cymevia.Sjzjyksxx.R;
import com.cymevia.Sjzjyksxx.tools.Http_Value;
import com.cymevia.Sjzjyksxx.tools.Loger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import zrc.widget.SimpleFooter;
import zrc.widget.SimpleHeader;
import zrc.widget.ZrcListView;

/**
 * 类描述： 信息查询
 */
public class MainActivity_Query extends Activity implements Handler.Callback,
		View.OnClickListener {
	private String TAG = "TAG_MainActivity_Query";

	/**
	 * Request parameters, rewritten by geneItems on the main thread just before the worker thread
	 * reads them.
	 */
	private Map<String, String> map = new HashMap<String, String>();

	private ZrcListView listView;
	private Handler handler;
	private AlertDialog dlg_progressbar;// 对话框

	private QueryListviewAdapter querylistviewadapter;
	/**
	 * This list is shared with the adapter. refresh clears it and handleMessage only appends, so
	 * pages pile up until the next refresh.
	 */
	private ArrayList<QueryListviewEntity> zrclist = new ArrayList<QueryListviewEntity>();
	/**
	 * Zero-based page index: refresh resets it to 0 and loadMore raises it by one before each
	 * request.
	 */
	private int pageId = 0;

	/**
	 * Message codes sent by the worker thread: 3 carries the response text and 4 means no response
	 * came back.
	 */
	private final int LISTTTRUE = 3;// 解析数据
	private final int LISTFALSE = 4;// 请求失败

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_query);
		handler = new Handler(this);
		initview();
		// The dialog opened here is closed by the first handleMessage call, whatever its outcome.
		if (!dlg_progressbar.isShowing()) { // 开启对话框控件
			dlg_progressbar.show();
			dlg_progressbar.setContentView(R.layout.alert_progressbar);
		}
	}

	private void initview() {
		dlg_progressbar = new AlertDialog.Builder(this).create();
		listView = (ZrcListView) findViewById(R.id.zListView);
		querylistviewadapter = new QueryListviewAdapter(MainActivity_Query.this,
				zrclist, this);
		// 下拉头和上拉脚属性定义
		SimpleHeader header = new SimpleHeader(this);
		header.setTextColor(0xff0066aa);
		header.setCircleColor(0xff33bbee);
		listView.setHeadable(header);

		SimpleFooter footer = new SimpleFooter(this);
		footer.setCircleColor(0xff33bbee);
		listView.setFootable(footer);

		listView.setItemAnimForTopIn(R.anim.topitem_in);
		listView.setItemAnimForBottomIn(R.anim.bottomitem_in);

		listView.setOnRefreshStartListener(new ZrcListView.OnStartListener() {
			@Override
			public void onStart() {
				refresh();
			}
		});

		listView.setOnLoadMoreStartListener(new ZrcListView.OnStartListener() {
			@Override
			public void onStart() {
				Loger.i(TAG, "加载更多");
				loadMore();
			}
		});

		listView.setAdapter(querylistviewadapter);
		// Starts a refresh on the list, so the first page is requested through the refresh
		// listener set above.
		listView.refresh();
	}

	private void refresh() {

		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Reset and clear happen inside the delayed task, so old rows stay visible during
				// the two-second wait.
				pageId = 0;
				zrclist.clear();
				querylistviewadapter.notifyDataSetChanged();
				// handleMessage reads this flag to choose between the refresh and load-more
				// completion calls.
				isRefresh = true;// 判断 刷新操作
				geneItems();
			}
		}, 2000);
	}

	private void loadMore() {
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				pageId += 1;
				isRefresh = false;// 判断 加载
				geneItems();
			}
		}, 2000);
	}

	private boolean isRefresh = true;

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case LISTTTRUE:
			String lresult = msg.obj.toString();
			try {
				JSONObject jsonobj = new JSONObject(lresult);
				if (jsonobj.getString("result").toLowerCase()
						.equals("true")) {
					JSONArray arr = jsonobj.getJSONArray("data");
					// An empty data array means there are no more pages, so load-more is stopped.
					if (arr.length() <= 0) {
						listView.stopLoadMore();
					} else {
						for (int i = 0; i < arr.length(); i++) {
							QueryListviewEntity entity = new QueryListviewEntity();
							entity.setSearchId(arr.getJSONObject(i).getString(
									"searchId"));
							entity.setAppLinkUrl(arr.getJSONObject(i)
									.getString("appLinkUrl"));
							entity.setClassName(arr.getJSONObject(i).getString(
									"className"));
							// The title is prefixed with the class name in brackets: className "A"
							// and title "B" give "[A] B".
							entity.setTitle("["
									+ arr.getJSONObject(i).getString(
											"className")
									+ "] "
									+ arr.getJSONObject(i).getString("title"));
							zrclist.add(entity);
						}
					}
					querylistviewadapter.notifyDataSetChanged();

					// A successful refresh also calls startLoadMore, while a successful page load
					// only reports success.
					if (isRefresh) {
						listView.setRefreshSuccess("加载成功");
						listView.startLoadMore();
					} else {
						listView.setLoadMoreSuccess();
					}
				} else {
					Toast.makeText(MainActivity_Query.this,
							jsonobj.getString("msg"), Toast.LENGTH_SHORT).show();
					if (isRefresh) {
						listView.setRefreshFail("加载失败");
					} else {
						listView.stopLoadMore();
					}
				}
			} catch (Exception e) {
				if (isRefresh) {
					listView.setRefreshFail("加载失败");
				} else {
					listView.stopLoadMore();
				}
				Toast.makeText(MainActivity_Query.this,
						"服务器返回数据异常", Toast.LENGTH_SHORT).show();
				Loger.e(TAG, e);
			}
			break;
		case LISTFALSE:
			if (isRefresh) {
				listView.setRefreshFail("加载失败");
			} else {
				listView.stopLoadMore();
			}
			Toast.makeText(MainActivity_Query.this, "您的网络异常", Toast.LENGTH_SHORT)
					.show();
			break;
		}
		// Runs after every message, so the first response closes the dialog opened in onCreate.
		if (dlg_progressbar.isShowing()) { // 关闭对话框控件
			dlg_progressbar.cancel();
			dlg_progressbar.dismiss();
		}
		// Returning false lets the Handler's own handleMessage run as well.
		return false;
	}

	/**
	 * 点击查询列表获取内容
	 */
	@Override
	public void onClick(View v) {
		// Row views carry their position as an Integer tag, which indexes zrclist.
		int position = (Integer) v.getTag();
		Intent i = new Intent(MainActivity_Query.this,
				MainActivity_NewsContent.class);
		i.putExtra("http", zrclist.get(position).getAppLinkUrl());
		startActivity(i);
	}

	private void geneItems() {
		map.clear();
		map.put("page", pageId + "");
		// The page size is fixed at 10 rows per request.
		map.put("pageSize", "10");
		new Thread(runnable_GetListView).start();
	}

	Runnable runnable_GetListView = new Runnable() {
		@Override
		public void run() {
			// A null result is reported as code 4 (network failure), and any other string goes to
			// parsing as code 3.
			String result = Http_Value.GetQueryList("http://www.app-server.example/", map);
			Message msg = handler.obtainMessage();
			if (result != null) {
				msg.what = LISTTTRUE;
				msg.obj = result;
				handler.sendMessage(msg);
			} else {
				msg.what = LISTFALSE;
				handler.sendMessage(msg);
			}
		}
	};
}
