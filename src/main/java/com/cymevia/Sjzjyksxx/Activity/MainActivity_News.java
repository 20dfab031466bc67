/*
 * Shows a news home screen with a category radio bar, an auto-rotating image carousel at the top
 * and a pull-to-refresh, load-more article list below. Each network call runs on a plain
 * background thread that posts one Message to a Handler built over this activity, so all parsing
 * and view changes happen in handleMessage on the main thread. The selected category in classId
 * feeds both the carousel request and the list request. pageId and isRefresh decide whether list
 * results start a new list or append a page. A version check runs on every onStart and may open an
 * update dialog.
 */
package com.cymevia.Sjzjyksxx.Activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextPaint;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cymevia.Sjzjyksxx.Adapter.MPagerAdapter;
import com.cymevia.Sjzjyksxx.Adapter.ZrcListviewAdapter;
import com.cymevia.Sjzjyksxx.EMApplication;
import com.cymevia.Sjzjyksxx.Entity.SlideListEntity;
import com.cymevia.Sjzjyksxx.Entity.ZrcListviewEntity;
import com.cymevia.Sjzjyksxx.R;
import com.cymevia.Sjzjyksxx.tools.AsynImageLoader;
import com.cymevia.Sjzjyksxx.tools.Http_Value;
import com.cymevia.Sjzjyksxx.tools.Loger;
import com.cymevia.Sjzjyksxx.tools.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import zrc.widget.SimpleFooter;
import zrc.widget.SimpleHeader;
import zrc.widget.ZrcListView;

/**
 * Acts as its own Handler.Callback so every background result is routed through handleMessage, and
 * as the click listener handed to the list adapter for row taps.
 */
public class MainActivity_News extends NotificationUpdateActivity implements Handler.Callback, View.OnClickListener   {

	// 顶部VIEW PAGER
	private Handler handler;
	/**
	 * Built over topviews, so refilling that list and calling notifyDataSetChanged is how new
	 * slides reach the pager.
	 */
	private MPagerAdapter topadapter;
	private ViewPager viewpager;
	private ViewGroup viewgroup;
	private ImageView[] imageViews;
	private ArrayList<View> topviews = new ArrayList<View>();
	private RadioGroup group;
	private AlertDialog dlg_progressbar;
	private EMApplication application;
	/**
	 * List request parameters; geneItems refills this map before each request thread, which then
	 * reads it off the main thread.
	 */
	private Map<String, String> map = new HashMap<String, String>();
	/**
	 * Version check parameters, filled in onStart before runnable_NewVersion starts.
	 */
	private Map<String, String> map1 = new HashMap<String, String>();
	private Map<String, String> map2 = new HashMap<String, String>();// 顶部图片请求参数，与列表请求分开
	/**
	 * Message what codes; each background runnable sends its success code with the raw response
	 * string as obj, or its failure code with no obj.
	 */
	private static final int SLIDELISTTRUE=1;
	private static final int SLIDELISTFALSE=2;
	/**
	 * The empty string belongs to the first radio button and the others map to "2" through "8";
	 * only the empty value causes the first article id to be stored under PushID.
	 */
	private String classId = "";// 模块标识 返回类别 后期修改请参照类别
	private ArrayList<SlideListEntity> SlideList = new ArrayList<SlideListEntity>();
	private LinearLayout.LayoutParams LP_FW = new LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	private LinearLayout.LayoutParams LP_FF = new LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
	// 自动切换图片
	private Thread autoPlayThread=null;
	/**
	 * Loop flag for runnable_sleep; once onDestroy clears it, the loop exits after its current
	 * sleep.
	 */
	private boolean autoPlay = true;
	/**
	 * Index sent to the pager on each tick; it wraps to 0 on reaching SlideList.size(), so with 3
	 * slides it cycles 0, 1, 2, 0.
	 */
	private int pager_i=0;//记录当前图片切换到了哪张
	// ZRCListView
	private ZrcListView listView;
	private ZrcListviewAdapter zrclistviewadapter;
	private static final int PAGE_TRUE=5; //图片循环切换
	private ArrayList<ZrcListviewEntity> zrclist = new ArrayList<ZrcListviewEntity>();
	/**
	 * Sent as the page parameter; refresh resets it to 0 and each loadMore adds one before
	 * requesting.
	 */
	private int pageId = 0;// 页码 第一页从0开始
	private static final int LISTTTRUE=3;
	private static final int LISTFALSE=4;
	/**
	 * Chooses which ZrcListView completion call handleMessage makes: refresh success or failure
	 * when true, load-more success or stop when false.
	 */
	private boolean isRefresh=true;//刷新或加载更多的标识
	private static final int NEWVERSIONTRUE=17;
	private static final int NEWVERSIONFALSE=18;
	private static final int UP=19;
	private String TAG="TAG_MainActivity_News";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_news);
		// Must exist before initview and before any runnable starts, since they all post through
		// it.
		handler = new Handler(this);
		application = (EMApplication) getApplication();
		initview();
		// Shows the progress dialog with its custom layout, then loads the carousel for the
		// current category; handleMessage closes the dialog when any result arrives.
		if (!dlg_progressbar.isShowing()) {
			dlg_progressbar.show();
			dlg_progressbar.setContentView(R.layout.alert_progressbar);
			map2.clear(); 
			map2.put("classId", classId);
			new Thread(runnable_GetSlideList).start();
		}
	}
	// 初始化控件
	private void initview() {
		dlg_progressbar = new AlertDialog.Builder(this).create();
		// 类别单选框
		group = (RadioGroup) findViewById(R.id.top_radio);
		group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				group.check(checkedId);
				switch (checkedId) {
				case R.id.radio_button0:
					classId = "";
					break;
				case R.id.radio_button1:
					classId = "2";
					break;
				case R.id.radio_button2:
					classId = "3";
					break;
				case R.id.radio_button3:
					classId = "4";
					break;
				case R.id.radio_button4:
					classId = "5";
					break;
				case R.id.radio_button5:
					classId = "6";
					break;
				case R.id.radio_button6:
					classId = "7";
					break;
				case R.id.radio_button7:
					classId = "8";
					break;
				default:
					break;
				}
				// Switching category clears the shown rows and restarts the list. It reloads the
				// carousel only if the progress dialog is not already up; otherwise the slide
				// request is skipped.
				zrclist.clear();
				listView.setAdapter(zrclistviewadapter);
				listView.refresh();
				if (!dlg_progressbar.isShowing()) {
					dlg_progressbar.show();
					dlg_progressbar.setContentView(R.layout.alert_progressbar);
					map2.clear();
					map2.put("classId", classId);
					new Thread(runnable_GetSlideList).start();
				}
			}
		});
		// 单选框控件文字加粗
		TextPaint tp = ((RadioButton) findViewById(R.id.radio_button0))
				.getPaint();
		tp.setFakeBoldText(true);

		TextPaint tp1 = ((RadioButton) findViewById(R.id.radio_button1))
				.getPaint();
		tp1.setFakeBoldText(true);
		TextPaint tp2 = ((RadioButton) findViewById(R.id.radio_button2))
				.getPaint();
		tp2.setFakeBoldText(true);
		TextPaint tp3 = ((RadioButton) findViewById(R.id.radio_button3))
				.getPaint();
		tp3.setFakeBoldText(true);
		TextPaint tp4 = ((RadioButton) findViewById(R.id.radio_button4))
				.getPaint();
		tp4.setFakeBoldText(true);
		TextPaint tp5 = ((RadioButton) findViewById(R.id.radio_button5))
				.getPaint();
		tp5.setFakeBoldText(true);
		TextPaint tp6 = ((RadioButton) findViewById(R.id.radio_button6))
				.getPaint();
		tp6.setFakeBoldText(true);
		TextPaint tp7 = ((RadioButton) findViewById(R.id.radio_button7))
				.getPaint();
		tp7.setFakeBoldText(true);
		// 初始化顶部自动切换 VIEWPARER 适配器
		topadapter = new MPagerAdapter(topviews);
		viewpager = (ViewPager) findViewById(R.id.viewpager1);
		viewpager.setAdapter(topadapter);
		viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int arg0) {
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
		viewgroup = (ViewGroup) findViewById(R.id.viewGroup);
		// Alpha runs from 0 to 255, so 150 leaves the dot strip's background partly see-through.
		viewgroup.getBackground().setAlpha(150);// 设置轮播小圆点的背景透明度
		listView = (ZrcListView) findViewById(R.id.zListView);
		// The adapter gets the same zrclist reference, so rows change by mutating zrclist and then
		// notifying the adapter.
		zrclistviewadapter = new ZrcListviewAdapter(this, zrclist, this);
		//设置下拉和上拉
		SimpleHeader header = new SimpleHeader(this);
		header.setTextColor(Color.parseColor("#0066AA"));
		header.setCircleColor(Color.parseColor("#33BBEE"));
		listView.setHeadable(header);
		SimpleFooter footer = new SimpleFooter(this);
		footer.setCircleColor(Color.parseColor("#33BBEE"));
		listView.setFootable(footer);
		//设置加载进来的动画效果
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
		listView.setAdapter(zrclistviewadapter);
		listView.refresh();
	}
	// 初步数据VIEWPAGER
	private void TopinitPagerView() {	
		// Rebuilds one page per entry in SlideList; each page is a RelativeLayout holding the
		// image with a caption laid over its bottom edge.
		topviews.clear();
		for (int i = 0; i < SlideList.size(); i++) {	
			// j captures the loop index so each click opens the article of its own slide.
			final int j=i;
			RelativeLayout relativelayout = new RelativeLayout(this);
			relativelayout.setLayoutParams(LP_FW);
			ImageView image = new ImageView(this);
			// The fixed id 1 lets the caption's ALIGN_BOTTOM rule refer to this image; it only has
			// to be unique inside this one layout.
			image.setId(1); 
			image.setLayoutParams(LP_FF);
			image.setScaleType(ImageView.ScaleType.FIT_XY);
			AsynImageLoader asynImageLoader = new AsynImageLoader();
			asynImageLoader.showImageAsyn(image,SlideList.get(i).getImgUrl(),R.drawable.mainbg);
			image.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent=new Intent(MainActivity_News.this,MainActivity_NewsContent.class);
					intent.putExtra("http","http://www.exam-news.example/app/news/NewsContent.aspx?id="+SlideList.get(j).getArticleId());
					startActivity(intent);
				}
			});		
			TextView title = new TextView(this);
			RelativeLayout.LayoutParams rp=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
			rp.addRule(RelativeLayout.ALIGN_BOTTOM, 1);
			title.setLayoutParams(rp);
			title.setBackgroundColor(Color.parseColor("#FFFFFF"));	 
			// Alpha 180 of 255 keeps the white caption strip translucent over the image.
			title.getBackground().setAlpha(180);
			title.setText(SlideList.get(i).getImgTitle());
			title.setTextColor(Color.parseColor("#4F4F4F"));
			title.setTextSize(13);
			title.setPadding(5, 5, 5, 5);
			title.setGravity(Gravity.CENTER_HORIZONTAL);
			relativelayout.addView(image);
			relativelayout.addView(title);
			topviews.add(relativelayout);	
		}	 
	}
	//产生下拉刷新的条目 和上拉加载更多的条目
	private void geneItems() {
		// Builds the list request from the current classId and pageId with a fixed page size of 10
		// and runs it off the main thread; the answer returns as LISTTTRUE or LISTFALSE.
		map.clear();
		map.put("classId", classId);
		map.put("page", pageId + "");
		map.put("pageSize", "10");
		new Thread(runnable_GetListView).start();
	}
	// 自动切换图片
	Runnable runnable_sleep = new Runnable() {
		@Override
		public void run() {
			while (autoPlay) {
				try {
					//发送当前页码，等待后切换到下一张，到末尾后回到第0张
					Message ms = handler.obtainMessage();
					ms.what=PAGE_TRUE;
					ms.obj=pager_i;
					handler.sendMessage(ms);
					Thread.sleep(8000); // 暂停毫秒
					pager_i++;
					if (pager_i >= SlideList.size()) {
						pager_i = 0;
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	};
	// 获取顶部图片地址
	Runnable runnable_GetSlideList = new Runnable() {
		@Override
		public void run() {
			// Refills map2 from classId when the thread runs, so the request uses the category
			// selected at that moment.
			map2.clear();
			map2.put("classId", classId);
			// A null result counts as a network failure and is sent as SLIDELISTFALSE; any other
			// string goes to handleMessage for JSON parsing.
			String result = Http_Value.GetSlideList("http://www.exam-news.example/", map2);
			Message msg = handler.obtainMessage();
			if (result != null) {
				msg.what=SLIDELISTTRUE;
				msg.obj=result;
				handler.sendMessage(msg);
			} else {
				msg.what=SLIDELISTFALSE;
				handler.sendMessage(msg);
			}
		}
	};
	// 首页列表获取数据
	Runnable runnable_GetListView = new Runnable() {
		@Override
		public void run() {
			// Reads map exactly as geneItems left it.
			String result = Http_Value.GetZrcList("http://www.exam-news.example/", map);
			Message msg = handler.obtainMessage();
			if (result != null) {
				msg.what=LISTTTRUE;
				msg.obj=result;
				handler.sendMessage(msg);
			} else {
				msg.what=LISTFALSE;
				handler.sendMessage(msg);
			}
		}
	};
	// 处理数据
	@Override
	public boolean handleMessage(Message msg) {
		// Runs on the main thread for every code; whichever branch is taken, the progress dialog
		// is closed at the end.
		switch (msg.what) {
		// 请求顶部滚动数据成功
		case SLIDELISTTRUE:
			String sresult = msg.obj.toString();
			try {
	             JSONObject jsonobj = new JSONObject(sresult);
	             // The payload must be a JSON object whose result field equals true ignoring case;
	             // otherwise its msg field is shown as a toast, and a missing field throws into
	             // the catch.
	             if (jsonobj.getString("result").toLowerCase().equals("true")) {
	            	 JSONArray arr=jsonobj.getJSONArray("data");
	            	 // SlideList and topviews are replaced rather than appended, so each category
	            	 // shows only its own slides.
	            	 SlideList.clear();
	            	 topviews.clear();
	 	             for (int i=0;i<arr.length();i++)
	 				 {
	 					SlideListEntity entity = new SlideListEntity();
	 					entity.setArticleId(arr.getJSONObject(i).getString("articleId"));
	 					entity.setImgUrl(arr.getJSONObject(i).getString("imgUrl"));
	 					entity.setImgTitle(arr.getJSONObject(i).getString("imgTitle"));
	 					SlideList.add(entity);
	 				 }
	 	             TopinitPagerView();
		 	         // 刷新viewpager
		 	         topadapter.notifyDataSetChanged();
					// 开始自动播放
				    if (autoPlayThread==null) {
				        autoPlayThread = new Thread(runnable_sleep);
				        autoPlayThread.start();
					}	             
	             } else {            	
	            	 Toast.makeText(this, jsonobj.getString("msg"), Toast.LENGTH_SHORT).show();
	             }
	         } catch (Exception e) {
	             Toast.makeText(this, "服务器返回数据异常", Toast.LENGTH_SHORT).show();
	             Loger.e(TAG, e);
	         }
			break;
		// 自动切换图片
		case PAGE_TRUE:
			// obj carries the Integer index, which is turned into text and parsed back to an int.
			viewpager.setCurrentItem(Integer.parseInt(msg.obj + ""));
			break;
		// 初始请求、刷新或加载更多的列表数据
		case LISTTTRUE:
			String lresult = msg.obj.toString();
			try {
	             JSONObject jsonobj = new JSONObject(lresult);
	             if (jsonobj.getString("result").toLowerCase().equals("true")) {
	            	 JSONArray arr=jsonobj.getJSONArray("data");
	            	 // Rows are appended to zrclist. On refresh, refresh() has already emptied it,
	            	 // so page 0 starts fresh, while load-more pages add to the end. An empty data
	            	 // array stops load-more.
	            	 if (arr.length()>0) {
						for (int i = 0; i < arr.length(); i++) {
							ZrcListviewEntity entity = new ZrcListviewEntity();
							entity.setArticleId(arr.getJSONObject(i).getString("articleId"));
							// Keeps the first ten characters, so a value shaped yyyy-MM-dd
							// HH:mm:ss becomes yyyy-MM-dd; a shorter value throws and is handled
							// by the catch below.
							entity.setAddTime(arr.getJSONObject(i).getString("addTime"). substring(0, 10));// 只保留日期部分
							entity.setClassName(arr.getJSONObject(i).getString("className"));
							// The shown title is the class name in brackets followed by the
							// article title.
							entity.setTitle("["+ arr.getJSONObject(i).getString("className") + "] "
									+ arr.getJSONObject(i).getString("title"));						
							zrclist.add(entity);
						}
						//将第一条文章ID保存到EMApplication
						if (arr.length()>0&&classId.equals("")) {
							application.putInfo("PushID", zrclist.get(0)
									.getArticleId());
						}
					} else {
						listView.stopLoadMore();
					}
	 	         	zrclistviewadapter.notifyDataSetChanged();
					if (isRefresh) {		
						listView.setRefreshSuccess("加载成功");
						listView.startLoadMore();
						} else {
						listView.setLoadMoreSuccess();
						}           
	             } else {            	 
	            	 Toast.makeText(this, jsonobj.getString("msg"), Toast.LENGTH_SHORT).show();
	            	 if (isRefresh) {
	            		 listView.setRefreshFail("加载失败");
					 } else {
						 listView.stopLoadMore();
					 }
	             }
	         } catch (Exception e) {
	        	 // A parse failure ends the current refresh or load gesture in the same way a
	        	 // server refusal does, so the list's loading indicator is closed.
	        	 if (isRefresh) {
	        		 listView.setRefreshFail("加载失败");
				 } else {
					 listView.stopLoadMore();
				 }
	             Toast.makeText(this, "服务器返回数据异常", Toast.LENGTH_SHORT).show();          	 
	             Loger.e(TAG, e);
	         }	
			break;
		// 请求列表数据异常
		case LISTFALSE:
			// Reached when the list request returned null.
			if (isRefresh) {
	    		 listView.setRefreshFail("加载失败");
			} else {
				 listView.stopLoadMore();
			}
			Toast.makeText(this, "您的网络异常", Toast.LENGTH_SHORT).show();                             	       
			break;
		case NEWVERSIONTRUE:
			String result = msg.obj.toString();
			try {
				JSONObject jsonob = new JSONObject(result);
				// The version answer uses yes and no rather than true. On yes, the download flag
				// is set on the application and showMsgDialog from the parent activity gets the
				// address, the forced-update flag and the description.
				if (jsonob.getString("result").toLowerCase().equals("yes")) {
					String versionAddress = jsonob.getString("versionAddress"); // 链接地址
					boolean versionForcedUpdate = jsonob.getBoolean("versionForcedUpdate"); // 为true时强制更新
					String instructions = jsonob.getString("instructions"); // 升级描述
					application.setDownload(true);
					showMsgDialog(MainActivity_News.this,versionAddress,versionForcedUpdate,instructions);
				} else if (jsonob.getString("result").toLowerCase().equals("no")) {
				    // 没有新版本
				}
			} catch (Exception e) {
				Loger.e(TAG, e);
			}
			break;
		case NEWVERSIONFALSE:
			Toast.makeText(this, "您的网络异常", Toast.LENGTH_SHORT).show();
			break;		
		}			
		// Runs after every message, including the periodic PAGE_TRUE ticks, so an open progress
		// dialog closes on the next handled message of any kind.
		if (dlg_progressbar.isShowing()) {
			dlg_progressbar.cancel();
			dlg_progressbar.dismiss();
		}
		// Returning false lets Handler.handleMessage run afterwards as well.
		return false;
	}
    //延迟后从第一页重新加载列表数据
	private void refresh() {
		// After 2000 ms on the main thread, resets pageId to 0, clears the rows and requests page
		// 0 with isRefresh set, so the reply is handled as a refresh.
		final int delayMillis = 2000;
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				pageId = 0;
				zrclist.clear();
				zrclistviewadapter.notifyDataSetChanged();
				isRefresh=true;
				geneItems();
			}
		}, delayMillis);
	}
    //加载更多列表数据的内容异步
	private void loadMore() {
		// After the same 2000 ms delay, advances pageId by one and marks the request as load-more;
		// after a refresh of page 0, the first load-more asks for page 1.
		final int delayMillis = 2000;
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				pageId ++;
				isRefresh=false;
				geneItems();
			}
		}, delayMillis);
	}
	// 监听点击事件
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rrlayout:
			// The tag holds the row position, which indexes zrclist to pick the article to open.
			int position = (Integer) v.getTag();
			Intent i = new Intent();
			i.setClass(MainActivity_News.this,MainActivity_NewsContent.class);
			i.putExtra("http","http://www.exam-news.example/app/news/NewsContent.aspx?id="+ zrclist.get(position).getArticleId());
			startActivity(i);
			break;
		}
	}
	//活动开始 检测版本
	@Override
	protected void onStart() {
		super.onStart();
		// Runs on every onStart, so returning to the activity repeats the version check with the
		// current version code.
		map1.clear();
		map1.put("versionNo", Tools.getVersionCode(this) + "");
		new Thread(runnable_NewVersion).start();
	}	
	//检测版本接口异步
	Runnable runnable_NewVersion = new Runnable() {
		@Override
		public void run() {
			// Posts NEWVERSIONTRUE with the response, or NEWVERSIONFALSE when the result is null.
			String result = Http_Value.NewVersion("http://www.exam-news.example/",map1);
			Message msg = handler.obtainMessage();
			if (result != null) {
				msg.what=NEWVERSIONTRUE;
				msg.obj=result;
				handler.sendMessage(msg);
			} else {
				msg.what=NEWVERSIONFALSE;
				handler.sendMessage(msg);
			}
		}
	};
	@Override
	protected void onDestroy() {
		super.onDestroy(); 
		// The autoplay loop sees this flag and ends after its current sleep.
		autoPlay=false;
	}	
	
}
