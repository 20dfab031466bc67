/*
 * Shows a pull-to-refresh, load-more list of articles that opens each one in
 * MainActivity_NewsContent. Refresh and load-more each post a 2000 ms delayed step on the main
 * thread, which sets pageId and isRefresh and then calls geneItems. geneItems fills the shared
 * parameter map and starts a thread running runnable_GetListView. That thread fetches the page and
 * reports back through handler messages. handleMessage parses the JSON, appends rows to zrclist
 * and uses isRefresh to decide which list callback ends the pending load.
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

import com.cymevia.Sjzjyksxx.Adapter.ZrcListviewAdapter;
import com.cymevia.Sjzjyksxx.Entity.ZrcListviewEntity;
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

public class MainActivity_FaGui extends Activity implements Handler.Callback,View.OnClickListener {

	private String TAG="TAG_MainActivity_FaGui";
	private Handler handler;
	private AlertDialog dlg_progressbar; // 进度条对话框
	/**
	 * Request parameters, rewritten on the main thread by geneItems and then read by the worker
	 * thread it starts.
	 */
	private Map<String, String> map = new HashMap<String, String>();
	private ZrcListView listView;
	private ZrcListviewAdapter zrclistviewadapter;
	/**
	 * Backing list shared with the adapter; refresh clears it, handleMessage appends to it, and
	 * onClick indexes into it by row position.
	 */
	private ArrayList<ZrcListviewEntity> zrclist = new ArrayList<ZrcListviewEntity>();
	/**
	 * Sent as "page": 0 after a refresh and one higher on each load-more, so two load-mores after
	 * a refresh request page 2.
	 */
	private int pageId=0;
	/**
	 * Message codes: 3 carries the response text in obj, 4 means the fetch returned null.
	 */
	private final int LISTTTRUE=3;
	private  final int LISTFALSE=4;
	/**
	 * Set just before each fetch, so handleMessage completes the refresh or the load-more that is
	 * waiting.
	 */
	private boolean isRefresh=true;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_fagui);
		handler = new Handler(this);
		initview();
		
		if (!dlg_progressbar.isShowing()) {
			dlg_progressbar.show();
			// The layout is applied after show() so it replaces the dialog's default content.
			dlg_progressbar.setContentView(R.layout.alert_progressbar);
		}
	}
	
	@Override
	protected void onResume() {
		// Reloads only when nothing is loaded, so returning from an article keeps the pages
		// already fetched. Through the list, which skips it while initview's refresh still runs.
		if (zrclist.size()<=0) {
			listView.refresh();
		}
		super.onResume();
	}
	
	private void initview() {
		dlg_progressbar = new AlertDialog.Builder(this).create();
		listView = (ZrcListView) findViewById(R.id.zListView);
		zrclistviewadapter = new ZrcListviewAdapter(this, zrclist, this);
		// 设置下拉刷新的样式（可选，但如果没有Header则无法下拉刷新）
		SimpleHeader header = new SimpleHeader(this);
		header.setTextColor(0xff0066aa);
		header.setCircleColor(0xff33bbee);
		listView.setHeadable(header);

		// 设置加载更多的样式（可选）
		SimpleFooter footer = new SimpleFooter(this);
		footer.setCircleColor(0xff33bbee);
		listView.setFootable(footer);

		// 设置列表项出现动画（可选）
		listView.setItemAnimForTopIn(R.anim.topitem_in);
		listView.setItemAnimForBottomIn(R.anim.bottomitem_in);

		// 下拉刷新事件回调（可选）
		listView.setOnRefreshStartListener(new ZrcListView.OnStartListener() {
			@Override
			public void onStart() {
				refresh();
			}
		});

		// 加载更多事件回调（可选）
		listView.setOnLoadMoreStartListener(new ZrcListView.OnStartListener() {
			@Override
			public void onStart() {
				Loger.i(TAG, "加载更多");
				loadMore();
			}
		});

		// 为ListView填充数据
		listView.setAdapter(zrclistviewadapter);

		listView.refresh(); // 主动下拉刷新
	}
	
	private void refresh() {
		// Runs on the main thread after 2000 ms. isRefresh=true tells handleMessage this was a refresh.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				
				pageId = 0;
				zrclist.clear();
				zrclistviewadapter.notifyDataSetChanged();
				isRefresh=true;
				geneItems();
			}
		}, 2000);
	}
	
	private void loadMore() {
		// Runs on the main thread after 2000 ms; keeps the loaded rows and asks for the next page.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				pageId++;
				isRefresh=false;
				geneItems();
			}
		}, 2000);
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case LISTTTRUE:
			String lresult = msg.obj.toString();
			try {
				JSONObject jsonobj = new JSONObject(lresult);
				// The "result" field is compared case-insensitively with "true"; any other value
				// shows the server's "msg" and fails the pending load.
				if (jsonobj.getString("result").toLowerCase().equals("true")) {
					JSONArray arr = jsonobj.getJSONArray("data");
					// An empty page stops load-more; rows are still refreshed and the refresh or
					// load-more callback below still runs.
					if (arr.length()<=0) {
						 listView.stopLoadMore();
						
					}else {
						for (int i = 0; i < arr.length(); i++) {
							ZrcListviewEntity entity = new ZrcListviewEntity();
							entity.setArticleId(arr.getJSONObject(i).getString("articleId"));
							// Keeps the first 10 characters of addTime; a shorter value throws and
							// is handled by the catch below as bad data.
							entity.setAddTime(arr.getJSONObject(i).getString("addTime").substring(0, 10));
							entity.setClassName(arr.getJSONObject(i).getString("className"));
							// Prefixes the bracketed class name, so className "A" with title "B"
							// gives "[A] B".
							entity.setTitle("["+arr.getJSONObject(i).getString("className")+"] "+arr.getJSONObject(i).getString("title"));
							zrclist.add(entity);
						}
					}
					zrclistviewadapter.notifyDataSetChanged();
					if (isRefresh) {
						listView.setRefreshSuccess("加载成功"); // 通知加载成功
						// A successful refresh turns load-more back on after an earlier
						// stopLoadMore.
						listView.startLoadMore();
					}else {
						listView.setLoadMoreSuccess();
					}
				} else {
					Toast.makeText(this, jsonobj.getString("msg"), Toast.LENGTH_SHORT).show();
					if (isRefresh) {
						listView.setRefreshFail("加载失败"); // 通知加载失败
					}else {
						listView.stopLoadMore();
					}
				}
			} catch (Exception e) {
				if (isRefresh) {
					listView.setRefreshFail("加载失败"); // 通知加载失败
				}else {
					listView.stopLoadMore();
				}
				Toast.makeText(this, "服务器返回数据异常", Toast.LENGTH_SHORT).show();
				Loger.e(TAG, e);
			}
			
			break;
		case LISTFALSE:
			if (isRefresh) {
				listView.setRefreshFail("加载失败"); // 通知加载失败
			}else {
				listView.stopLoadMore();
			}
			Toast.makeText(this, "您的网络异常", Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
		// Closes the first-load dialog after every result, success or failure.
		if (dlg_progressbar.isShowing()) {
			dlg_progressbar.cancel();
			dlg_progressbar.dismiss();
		}
		return false;
	}
	
	Runnable runnable_GetListView = new Runnable() {
		
		@Override
		public void run() {			
			// Runs on the worker thread; only the message below reaches the UI.
			String result = Http_Value.GetPolicyList("http://www.exam-portal.example/", map);
			Message msg = handler.obtainMessage();
			// A null result is treated as a network failure and becomes code 4.
			if (result!=null) {
				msg.what=LISTTTRUE;
				msg.obj=result;
				handler.sendMessage(msg);
			}else {
				msg.what=LISTFALSE;
				handler.sendMessage(msg);
			}
		}
	};

	@Override
	public void onClick(View v) {
		// The view's tag must be an Integer row position; it selects the article whose id is
		// appended to the URL.
		int position=(Integer) v.getTag();
		Intent i=new Intent(this, MainActivity_NewsContent.class);
		i.putExtra("http", "http://www.exam-portal.example/app/news/NewsContent.aspx?id="+zrclist.get(position).getArticleId());
		startActivity(i);
	}
			
	private void geneItems() {
		map.clear();
		map.put("page",pageId+"");
		// Every page asks for 10 items, and each call starts a new thread.
		map.put("pageSize", "10");
		new Thread(runnable_GetListView).start();
	}
}
