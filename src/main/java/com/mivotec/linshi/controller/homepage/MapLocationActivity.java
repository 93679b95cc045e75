/*
 * Shows a map around the device's position and a paged list of nearby teachers, each also drawn as
 * a map marker. The first location fix stores the coordinates and calls
 * getNearbyTeacherRequestion. Its results come back through refreshData, which fills the list,
 * adds markers, updates the counts and advances pageCur. The filter popup (category, subject,
 * class method) and the address screen change the shared filter ids, coordinates and pageCur, then
 * reset to page 1 and request again. A chosen address is either geocoded within 上海 or handled by
 * restarting location. alreadyBindBaseViewModel must set presentModel before any result arrives,
 * because refreshData reads every result from it.
 */
package com.mivotec.linshi.controller.homepage;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.mivotec.linshi.R;
import com.mivotec.linshi.adapter.NearestRecommendTeachAdapter;
import com.mivotec.linshi.adapter.NearestTeacherAdapter;
import com.mivotec.linshi.adapter.SubjectFilterAdapter;
import com.mivotec.linshi.common.widget.PullToRefreshView;
import com.mivotec.linshi.common.widget.RoundImageView;
import com.mivotec.linshi.model.MapLocationViewModel;
import com.mivotec.linshi.networkservice.model.AreaCourseInfo;
import com.mivotec.linshi.networkservice.model.CategoryInfo;
import com.mivotec.linshi.networkservice.model.SubjectCourse;
import com.mivotec.linshi.networkservice.model.Teacher;
import com.mivotec.taco.base.CommonBaseActivity;
import com.mivotec.taco.mvvm.Route;
import com.mivotec.taco.tasktool.TaskToken;
import com.mivotec.taco.utils.AMapUtil;
import com.mivotec.taco.utils.CourseDataUtil;
import com.mivotec.taco.utils.FileUtil;
import com.mivotec.taco.utils.ListHeightUtils;
import com.mivotec.taco.utils.PromptManager;
import com.mivotec.taco.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 *地图定位功能
 */

public class MapLocationActivity extends CommonBaseActivity implements LocationSource, AMapLocationListener, AMap.OnMarkerClickListener, AMap.OnInfoWindowClickListener, AMap.OnMapLoadedListener,
AMap.InfoWindowAdapter, GeocodeSearch.OnGeocodeSearchListener,View.OnClickListener,PullToRefreshView.OnHeaderRefreshListener,PullToRefreshView.OnFooterRefreshListener{
	/*附近老师*/
	private Context mContext = null;
	private TextView txtHeadTitle = null;
	private ImageButton imgBtn_return = null;
	private ImageButton imgBtn_Map = null;
	private LinearLayout layBtn_return = null;
	private MapView mapView = null;
	/**
	 * Started in onCreate and again in onActivityResult, and released by stopLocation. It is
	 * separate from mAMapLocationManager, which the map's location layer creates in activate. Both
	 * deliver fixes to the same onLocationChanged(AMapLocation).
	 */
	private LocationManagerProxy aMapLocManager = null;
	private AMap aMap;
	private Handler handler = new Handler();
	private AMapLocation aMapLocation;
	/**
	 * Message code that mHandler reacts to; any other code is ignored.
	 */
	private static final int IMAGE_HEAD_TAG = 2000001;
	/**
	 * Set by activate and cleared by deactivate. onLocationChanged feeds the map's blue dot only
	 * while this is non-null.
	 */
	private LocationSource.OnLocationChangedListener mListener;
	private LocationManagerProxy mAMapLocationManager;
	
	/**
	 * marker follows the device in onLocationChanged, geoMarker moves to forward-geocode results,
	 * and regeoMarker moves to latLonPoint on reverse-geocode results.
	 */
	private Marker marker,geoMarker,regeoMarker;  // 有跳动效果的marker对象
	/**
	 * Teacher markers collect across pages and are removed only when addMarkersToMap runs with
	 * pageCur == 1.
	 */
	private ArrayList<Marker> teacherMarkers = new ArrayList<Marker>();// 地图上老师的标注
	/**
	 * May refer to the static constants declared further down, because static fields are
	 * initialised when the class loads, before any instance field.
	 */
	LatLng[] arrLat = new LatLng[] {XINSONGLU,XINBANGLU,XINXILU,XINJIANLU};

	private GeocodeSearch geocoderSearch;
	/**
	 * Fixed point used only by onRegeocodeSearched to place the camera and regeoMarker.
	 */
	private LatLonPoint latLonPoint = new LatLonPoint(31.103394, 121.375061);
	private String addressName = "";
	/**
	 * Search centre sent with every teacher request. Both stay 0 until a location fix or a geocode
	 * result fills them.
	 */
	private Double latitudes = 0d,longitude = 0d;
	/**
	 * Static, so they are shared by every instance. refreshData rebuilds both after each page.
	 * tids is the comma-joined list of teacher ids and is sent with the recommend request.
	 */
	public static String totalCount = "";
	public static String tids = "";

	/**
	 * The three filter ids start empty, so the first request sends empty strings. Every reset path
	 * and every "全部" choice sets them to "0".
	 */
	private String class_method_id = "";
	private String discipline_id = "";
	private String course_category_id = "";
	
	private List<Teacher> teacherList = new ArrayList<Teacher>();//附近老师
	public List<Teacher> allTeacherList = new ArrayList<Teacher>();//所有
	/**
	 * pageCur is the page to request next. refreshData raises it only after a full page, and new
	 * searches or filters set it back to 1.
	 */
	private int pageSize = 10,pageCur = 1;
	private MapLocationViewModel presentModel;
	private List<CategoryInfo> cateList;
	private List<SubjectCourse> subList;
	private List<Teacher> recommendList;

	/**
	 * While true, the next location fix triggers a teacher request. The first fix clears it, and
	 * choosing "location" on the address screen sets it again.
	 */
	private boolean isOncreat = true;
	private String memberId = "";
	private Bitmap bmp =null;
	
	private LinearLayout layMenuLeft,layMenuMid,layMenuRight;
	private ToggleButton toggleButtonLeft,toggleButtonMid,toggleButtonRight;
	//对应三个按钮
	private int clickType = 1;

	/**
	 * For IMAGE_HEAD_TAG it decodes the default image only once, caches it in bmp and then passes
	 * it to RoundImageView.getCroppedRoundBitmap with 70.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case IMAGE_HEAD_TAG:
				if (bmp == null) {
					bmp = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.img_news_default);
				}
				RoundImageView.getCroppedRoundBitmap(bmp, 70);
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// setContentView must come before findViews, and findViews before initListener, because
		// the listeners attach to views looked up there. mapView.onCreate must run before init
		// calls getMap. getCategory starts a fetch whose result then triggers the subject fetch.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.maplocation_lay_new);
		mContext = this;
		findViews();
		initData();
		initListener();
		
		aMapLocManager = LocationManagerProxy.getInstance(this);
		// 参数依次为定位provider、最短时间间隔(毫秒)、距离间隔(米)、定位监听者
		aMapLocManager.requestLocationUpdates("lbs", 2000, 10, this);
		mapView.onCreate(savedInstanceState);// 此方法必须重写
		init();
		getCategory();
		
	}

	/**
	 * 获取课程方式地址
	 */
	private void getaddressinfo() {
		// Reads area_course.json from assets, putting key "area0" into courseListFirst and "area1"
		// into courseListSecond. If any step throws, the trace is printed and whichever lists were
		// not yet replaced keep their previous contents.
		try {
			CourseDataUtil parser = new CourseDataUtil();
			String area_str = FileUtil.readAssets(mContext, "area_course.json");
			courseListFirst = parser.getJSONParserResult(area_str, "area0");
			courseListSecond = parser.getJSONParserResultArray(area_str, "area1");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	
	/**
	 * Each filter menu has a layout and a toggle button that both lead to the same onClick branch.
	 * The default button texts set here are the same labels onActivityResult restores when filters
	 * reset.
	 */
	private void findViews(){
		txtHeadTitle = (TextView) findViewById(R.id.txtHeadTitle);
		imgBtn_return = (ImageButton) findViewById(R.id.imgBtn_return);
		mapView = (MapView) findViewById(R.id.mapView);
		imgBtn_Map = (ImageButton) findViewById(R.id.imgBtn_Map);
		layBtn_return = (LinearLayout) findViewById(R.id.layBtn_return);
		imgBtn_return.setOnClickListener(this);
		layBtn_return.setOnClickListener(this);
		
		courseListView = (ListView) findViewById(R.id.courseListView);
		txtEmptyMsg = (TextView) findViewById(R.id.txtEmptyMsg);
		txtTeacherCount = (TextView) findViewById(R.id.txtTeacherCount);
		recommendListView = (ListView) findViewById(R.id.recommendListView);
		
		layRecommendTeacher = (LinearLayout) findViewById(R.id.layRecommendTeacher);
		mPullToRefreshView= (PullToRefreshView) findViewById(R.id.main_pull_refresh_view);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		mPullToRefreshView.setLastUpdated(new Date().toLocaleString());

		layMenuLeft = (LinearLayout) findViewById(R.id.layMenuLeft);
		toggleButtonLeft = (ToggleButton) findViewById(R.id.toggleButtonLeft);
		layMenuMid = (LinearLayout) findViewById(R.id.layMenuMid);
		toggleButtonMid = (ToggleButton) findViewById(R.id.toggleButtonMid);
		layMenuRight = (LinearLayout) findViewById(R.id.layMenuRight);
		toggleButtonRight = (ToggleButton) findViewById(R.id.toggleButtonRight);

		layMenuLeft.setOnClickListener(this);
		toggleButtonLeft.setOnClickListener(this);
		layMenuMid.setOnClickListener(this);
		toggleButtonMid.setOnClickListener(this);
		
		layMenuRight.setOnClickListener(this);
		toggleButtonRight.setOnClickListener(this);
		
		toggleButtonLeft.setText("门类");
		toggleButtonMid.setText("科目");
		toggleButtonRight.setText("授课方式");
		layNearestAdress = (LinearLayout) findViewById(R.id.layNearestAdress);
		layNearestAdress.setOnClickListener(this);
	}
	
	/**
	 * The "地图" title is a placeholder; onLocationChanged or a geocode result overwrites it with an
	 * address.
	 */
	private void initData(){
		txtHeadTitle.setText("地图");
		imgBtn_Map.setVisibility(View.INVISIBLE);
		
	}


	private void initListener(){
		// Both lists open TeacherDetailActivity with the tapped Teacher's id and mTitleName, the
		// category name last picked in the filter (empty until then).
		courseListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				 Teacher info=(Teacher) parent.getAdapter().getItem(position);
				 Intent mIntent = new Intent();
				 mIntent.setClass(mContext, TeacherDetailActivity.class);
				 mIntent.putExtra("teacher_id", info.getTeacher_id());
				 mIntent.putExtra("mTitleName", mTitleName);
				 Route.route().nextControllerWithIntent(MapLocationActivity.this,TeacherDetailActivity.class.getName(), Route.WITHOUT_RESULTCODE, mIntent );
			}
		});
		
		recommendListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				 Teacher info=(Teacher) parent.getAdapter().getItem(position);
				 Intent mIntent = new Intent();
				 mIntent.setClass(mContext, TeacherDetailActivity.class);
				 mIntent.putExtra("teacher_id", info.getTeacher_id());
				 mIntent.putExtra("mTitleName", mTitleName);
				 Route.route().nextControllerWithIntent(MapLocationActivity.this,TeacherDetailActivity.class.getName(), Route.WITHOUT_RESULTCODE, mIntent );
			}
		});
		
	}

	/*定位开始*/
	/* 地图加载后初始可视区域的参考点 */
	public static final LatLng XINSONGLU = new LatLng(31.105989, 121.372045);
	/**
	 * onMapLoaded frames XINJIANLU, XINXILU and XINSONGLU. XINBANGLU is used only in arrLat and
	 * has the same coordinates as latLonPoint.
	 */
	public static final LatLng XINBANGLU = new LatLng(31.103394, 121.375061);
	public static final LatLng XINXILU = new LatLng(31.102722, 121.375331);
	public static final LatLng XINJIANLU = new LatLng(31.107510, 121.379210);


	/**
	 * 初始化AMap对象
	 */
	private void init() {
		// The null check makes init safe to call again from onActivityResult without adding the
		// markers and listeners a second time.
		if (aMap == null) {
			aMap = mapView.getMap();
			setUpMap();
		}
	}

	/**
	 * 设置一些amap的属性
	 */
	private void setUpMap() {
		/*动画点*/
		ArrayList<BitmapDescriptor> giflist = new ArrayList<BitmapDescriptor>();
		// Six identical frames, played by the marker at period 50, give the location marker its
		// animated icon.
		giflist.add(BitmapDescriptorFactory.fromResource(R.drawable.img_blue_point));  
		giflist.add(BitmapDescriptorFactory.fromResource(R.drawable.img_blue_point)); 
		giflist.add(BitmapDescriptorFactory.fromResource(R.drawable.img_blue_point));  
		giflist.add(BitmapDescriptorFactory.fromResource(R.drawable.img_blue_point)); 
		giflist.add(BitmapDescriptorFactory.fromResource(R.drawable.img_blue_point));  
		giflist.add(BitmapDescriptorFactory.fromResource(R.drawable.img_blue_point));  
		marker = aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f).icons(giflist).period(50));
		geoMarker = aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f).icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_BLUE)));
		regeoMarker = aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f).icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED)));
		aMap.setOnMapLoadedListener(this);// 设置amap加载成功事件监听器
		aMap.setOnMarkerClickListener(this);// 设置点击marker事件监听器
		aMap.setOnInfoWindowClickListener(this);// 设置点击infoWindow事件监听器
		aMap.setInfoWindowAdapter(this);// 设置自定义InfoWindow样式
		// Together with setMyLocationEnabled this makes the map call activate, which starts the
		// second location manager.
		aMap.setLocationSource(this);// 设置定位来源，定位后移动自己位置的标注
		aMap.setMyLocationEnabled(true);// 显示定位层并触发定位

		// teacherList is still empty at this point, so teacher markers only appear once
		// refreshData calls addMarkersToMap.
		addMarkersToMap();// 往地图上添加marker
		
		
		// This is the only place geocoderSearch is created, so getLatlon depends on setUpMap
		// having run first.
		geocoderSearch = new GeocodeSearch(this);
		geocoderSearch.setOnGeocodeSearchListener(this);
	}



	/**
	 * 往地图上添加marker
	 */
	private void addMarkersToMap() {
		// Each teacher marker cycles through these three hues at period 50.
		ArrayList<BitmapDescriptor> giflist = new ArrayList<BitmapDescriptor>();
		giflist.add(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_BLUE));  
		giflist.add(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED)); 
		giflist.add(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_YELLOW));  

		ArrayList<MarkerOptions> markerOptionlst = new ArrayList<MarkerOptions>();
		// Builds options from teacherList, which holds only the page just loaded, not
		// allTeacherList.
		if (teacherList != null) {
			int len = teacherList.size();
			if (len > 0) {
				LatLng mLatlng = null;
				for (int i = 0; i < len; i++) {
					Teacher info = teacherList.get(i);
					try {
						// If parsing fails, mLatlng keeps the previous teacher's position, or
						// stays null when the first teacher fails.
						mLatlng = new LatLng(Double.parseDouble(info.getLatitudes()), Double.parseDouble(info.getLongitude()));
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
					// The snippet carries the member id. onMarkerClick reads it into memberId, and
					// render shows it in grey.
					MarkerOptions markerOption = new MarkerOptions().anchor(0.5f, 0.5f).position(mLatlng).title(info.getTeacher_name() + "  " + info.getDiscipline()).icons(giflist)
							.snippet(info.getMember_id()).perspective(true).draggable(true).period(50);
					markerOptionlst.add(markerOption);
				}
			}
		}
		if (pageCur == 1) {// 新的检索或筛选：先移去上次的老师标注
			for (Marker old : teacherMarkers) {
				old.remove();
			}
			teacherMarkers.clear();
		}
		// The added markers are kept so that the next page-1 call can remove them.
		teacherMarkers.addAll(aMap.addMarkers(markerOptionlst, true));
	}


	/**
	 * 对marker标注点点击响应事件
	 */
	@Override
	public boolean onMarkerClick(Marker marker) {
		// Markers without a snippet, such as the location and geocode markers, give null here.
		memberId = marker.getSnippet();
		for (Teacher info : teacherList) {
			TextUtils.equals(memberId, info.getMember_id());// 自己的位置、检索地点的标注没有 snippet
		}
		// Returning false leaves the click to the map's default handling, so the info window still
		// opens.
		return false;
	}

	/**
	 * 监听点击infowindow窗口事件回调
	 */
	@Override
	public void onInfoWindowClick(Marker marker) {
		ToastUtils.show(mContext, "你点击了infoWindow窗口" + marker.getTitle());
		// Counts every marker the map reports in the visible area, not only teacher markers.
		ToastUtils.show(mContext, "当前地图可视区域内Marker数量:" + aMap.getMapScreenMarkers().size());
	}

	/**
	 * 监听amap地图加载成功事件回调
	 */
	@Override
	public void onMapLoaded() {
		// 设置所有maker显示在当前可视区域地图中
		LatLngBounds bounds = new LatLngBounds.Builder().include(XINJIANLU).include(XINXILU).include(XINSONGLU).build();
		// The camera fits the three reference points with 150 pixels of padding.
		aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 150));
	}

	/**
	 * 监听自定义infowindow窗口的infocontents事件回调
	 */
	@Override
	public View getInfoContents(Marker marker) {
		View infoContent = getLayoutInflater().inflate(R.layout.custom_info_contents, null);
		render(marker, infoContent);
		return infoContent;
	}

	/**
	 * 监听自定义infowindow窗口的infowindow事件回调
	 */
	@Override
	public View getInfoWindow(Marker marker) {
		// Because this returns a view, the map uses this full custom window and does not fall back
		// to getInfoContents.
		View infoWindow = getLayoutInflater().inflate(R.layout.custom_info_window, null);
		render(marker, infoWindow);
		return infoWindow;
	}


	/**
	 * 自定义infowinfow窗口
	 */
	public void render(Marker marker, View view) {
		ImageView badgeUi = ((ImageView) view.findViewById(R.id.badge));

		String title = marker.getTitle();
		TextView titleUi = ((TextView) view.findViewById(R.id.title));
		// For a teacher marker the title is the name, two spaces, then the discipline, shown black
		// at size 15. A null title clears the text.
		if (title != null) {
			SpannableString titleText = new SpannableString(title);
			titleText.setSpan(new ForegroundColorSpan(Color.BLACK), 0, titleText.length(), 0);
			titleUi.setTextSize(15);
			titleUi.setText(titleText);

		} else {
			titleUi.setText("");
		}
		String snippet = marker.getSnippet();
		TextView snippetUi = ((TextView) view.findViewById(R.id.snippet));
		// Null snippets clear the text; teacher marker snippets show the member id at size 20.
		if (snippet != null) {
			SpannableString snippetText = new SpannableString(snippet);
			snippetText.setSpan(new ForegroundColorSpan(Color.GRAY), 0, snippetText.length(), 0);
			snippetUi.setTextSize(20);
			snippetUi.setText(snippetText);
		} else {
			snippetUi.setText("");
		}
	}

	/**
	 * 方法必须重写
	 */
	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}

	/**
	 * 方法必须重写
	 */
	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
		// Both location managers are released on pause: deactivate stops the map layer's manager,
		// and stopLocation stops the one from onCreate.
		deactivate();
		stopLocation();
	}

	/**
	 * 方法必须重写
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	/**
	 * 方法必须重写
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
		// The null check in stopLocation makes this a no-op when onPause has already released the
		// manager.
		stopLocation();
	}

	/**
	 * Required by the Android LocationListener interface; all location handling happens in the
	 * AMapLocation overload.
	 */
	@Override
	public void onLocationChanged(Location location) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	/**
	 * Set to the category name picked in the filter popup and passed to TeacherDetailActivity.
	 */
	private String mTitleName = "";
	@Override
	public void onLocationChanged(AMapLocation aLocation) {
		// Only updates the map dot and the animated marker while the location layer is active, and
		// turns the dot to the current camera bearing.
		if (mListener != null && aLocation != null) {
			mListener.onLocationChanged(aLocation);// 显示系统小蓝点
			marker.setPosition(new LatLng(aLocation.getLatitude(), aLocation.getLongitude()));
			float bearing = aMap.getCameraPosition().bearing;
			aMap.setMyLocationRotateAngle(bearing);// 设置小蓝点旋转角度
		}
		if (aLocation != null) {
			// The coordinates are stored even when mListener is null, so the teacher request
			// always uses the latest fix.
			latitudes = aLocation.getLatitude();
			longitude = aLocation.getLongitude();
			
			String desc = "";
			Bundle locBundle = aLocation.getExtras();
			if (locBundle != null) {
				locBundle.getString("citycode");
				desc = locBundle.getString("desc");
			}
			String address = aLocation.getStreet();
			// The title uses the last space-separated token of desc; for example "A B C" gives
			// "C". When desc is empty the street is used. If both are empty the title becomes
			// empty.
			if(!TextUtils.isEmpty(desc)){
				String[] arr=desc.split(" ");
				address=arr[arr.length-1];
			}
			if(TextUtils.isEmpty(address)){
				address=desc;
			}
			txtHeadTitle.setText(address);
			// Only the first fix after creation, or after "location" is chosen, triggers a
			// request. Later fixes only update the title and coordinates.
			if(isOncreat){
				getNearbyTeacherRequestion();
				isOncreat = false;
			}
		}

	}

	/**
	 * 激活定位
	 */
	@Override
	public void activate(LocationSource.OnLocationChangedListener listener) {
		// A manager is created only if there is none yet, so repeated activation does not stack
		// location requests.
		mListener = listener;
		if (mAMapLocationManager == null) {
			mAMapLocationManager = LocationManagerProxy.getInstance(this);
			mAMapLocationManager.requestLocationUpdates("lbs", 2000, 10, this);
		}
	}

	/**
	 * 停止定位
	 */
	@Override
	public void deactivate() {
		// Nulling mListener first stops onLocationChanged from pushing to the map after the layer
		// is turned off.
		mListener = null;
		if (mAMapLocationManager != null) {
			mAMapLocationManager.removeUpdates(this);
			mAMapLocationManager.destory();
		}
		mAMapLocationManager = null;
	}

	/*地理编码 start*/
	public void getLatlon(String name, String areaCode) {
		GeocodeQuery query = new GeocodeQuery(name, areaCode);// 第一个参数表示地址，第二个参数表示查询城市，中文或者中文全拼，citycode、adcode，
		// The answer arrives in onGeocodeSearched.
		geocoderSearch.getFromLocationNameAsyn(query);// 设置异步地理编码请求
	}

	@Override
	public void onGeocodeSearched(GeocodeResult result, int rCode) {
		// Code 0 means success. 27 and 32 show the network and key error strings, and any other
		// code is appended to error_other.
		if (rCode == 0) {
			if (result != null && result.getGeocodeAddressList() != null && result.getGeocodeAddressList().size() > 0) {
				// Only the first match is used.
				GeocodeAddress address = result.getGeocodeAddressList().get(0);
				aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(AMapUtil.convertToLatLng(address.getLatLonPoint()), 15));
				geoMarker.setPosition(AMapUtil.convertToLatLng(address.getLatLonPoint()));
				addressName = "经纬度值:" + address.getLatLonPoint() + "\n位置描述:" + address.getFormatAddress();
				txtHeadTitle.setText(address.getFormatAddress());
				System.out.println("经纬度值:" + address.getLatLonPoint());
				// Relies on the point's text being "latitude,longitude"; for example "31.1,121.3"
				// gives 31.1 and 121.3.
				String lat=address.getLatLonPoint().toString();
				if(!TextUtils.isEmpty(lat)){
					latitudes=Double.parseDouble(lat.split(",")[0]);
					longitude=Double.parseDouble(lat.split(",")[1]);
					// A new address drops all filters and restarts at page 1 before the request.
					course_category_id = "0";
					discipline_id = "0";
					class_method_id = "0";
					pageCur = 1;
					if(allTeacherList != null && allTeacherList.size() > 0){
						allTeacherList.clear();
					}
					if(allTeacherList != null && allTeacherList.size() > 0){
						allTeacherList.clear();
					}
					getNearbyTeacherRequestion();
				}
			} else {
				ToastUtils.show(this, R.string.no_result);
			}
		} else if (rCode == 27) {
			ToastUtils.show(this, R.string.error_network);
		} else if (rCode == 32) {
			ToastUtils.show(this, R.string.error_key);
		} else {
			ToastUtils.show(this, getString(R.string.error_other) + rCode);
		}

	}

	@Override
	public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
		// On success the camera and regeoMarker use the fixed latLonPoint, not a point from the
		// result.
		if (rCode == 0) {
			if (result != null && result.getRegeocodeAddress() != null && result.getRegeocodeAddress().getFormatAddress() != null) {
				addressName = result.getRegeocodeAddress().getFormatAddress() + "附近";
				aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(AMapUtil.convertToLatLng(latLonPoint), 15));
				regeoMarker.setPosition(AMapUtil.convertToLatLng(latLonPoint));
			} else {
				ToastUtils.show(this, R.string.no_result);
			}
		} else if (rCode == 27) {
			ToastUtils.show(this, R.string.error_network);
		} else if (rCode == 32) {
			ToastUtils.show(this, R.string.error_key);
		} else {
			ToastUtils.show(this, getString(R.string.error_other) + rCode);
		}

	}

	/**
	 * 停止定位并销毁定位管理对象
	 */
	private void stopLocation() {
		// After the first call aMapLocManager is null, so later calls do nothing until it is
		// recreated.
		if (aMapLocManager != null) {
			aMapLocManager.removeUpdates(this);
			aMapLocManager.destory();
		}
		aMapLocManager = null;
	}

	@Override
	public void requestFailedHandle(TaskToken token, int errorCode, String errorMsg) {
		super.requestFailedHandle(token, errorCode, errorMsg);
		// Closes the loading dialog that each teacher request opens, so it is not left up after a
		// failed request.
		PromptManager.closeLoddingDialog();
	}

	@Override
	public void alreadyBindBaseViewModel() {
		super.alreadyBindBaseViewModel();
		// Must run before any result arrives, since refreshData reads every result from
		// presentModel.
		presentModel = (MapLocationViewModel) baseViewModel;
	}

	@Override
	public void refreshData(TaskToken token) {
		super.refreshData(token);
		PromptManager.closeLoddingDialog();
		String method = token.method;
		// Dispatches on the task name given to doTask. Names not listed here only reach
		// super.refreshData.
		if (method.equals("getNearByTeacherList")) {
			teacherList=presentModel.teacherList;
			if(pageCur == 1){
				// On page 1 the fresh page becomes the backing list of a new adapter. On later
				// pages it is appended to allTeacherList and the adapter is notified.
				allTeacherList = teacherList;
				cosAdapter = new NearestTeacherAdapter(mContext, allTeacherList, MapLocationActivity.this);
				courseListView.setAdapter(cosAdapter);
				if(teacherList != null){
					if(teacherList.size() == 0 ){
						txtEmptyMsg.setVisibility(View.VISIBLE);
						txtEmptyMsg.setText("暂无教师信息！");
					}else{
						txtEmptyMsg.setVisibility(View.GONE);
					}
				}else{
					txtEmptyMsg.setVisibility(View.VISIBLE);
					txtEmptyMsg.setText("暂无教师信息！");
				}
			}else{
				allTeacherList.addAll(teacherList);
				cosAdapter.notifyDataSetChanged();
			}
			// 已列出的老师：人数与id（推荐时排除）
			StringBuilder listedIds = new StringBuilder();
			// For listed ids 5 and 8 this builds "5,8".
			for (int i = 0; allTeacherList != null && i < allTeacherList.size(); i++) {
				listedIds.append(i == 0 ? "" : ",").append(allTeacherList.get(i).getTeacher_id());
			}
			tids = listedIds.toString();
			totalCount = String.valueOf(allTeacherList == null ? 0 : allTeacherList.size());
			refrashData();
			if(teacherList != null ){
				// The literal 10 matches pageSize. A full page raises pageCur. 1–9 results mean
				// the last page: a toast, a locked footer, and recommendations only for 1 or 2
				// results. An empty result also falls into the else branch and raises pageCur.
				if (teacherList.size() < 10 && teacherList.size() != 0) {
					ToastUtils.show(mContext, "没有更多数据了");
					if(teacherList.size() <=2){
						getNearbyRecommendTeacher();
						layRecommendTeacher.setVisibility(View.VISIBLE);
					}else{
						layRecommendTeacher.setVisibility(View.GONE);
					}
					// The lock holds until a filter item is picked, which calls unlock.
					mPullToRefreshView.lock();
				}else{
					layRecommendTeacher.setVisibility(View.GONE);
					pageCur++;
				}
			}
			txtTeacherCount.setText(totalCount + "");
			
		} else if(method.equals("getCourseCategory")){
			cateList = presentModel.cateList;
			// With categories loaded, subjects are fetched for the first category id, or "0" for
			// an empty list. A null list fetches nothing.
			String catId = "0";
			if(cateList != null){
				if(cateList.size() != 0){
					catId = cateList.get(0).getId();
				}
				getSubject(catId);
			}
		}else if(method.equals("getCourseSubject")){
			// getSubjectData builds the subject menu from this list.
			subList = presentModel.subList;
		}else if(method.equals("getNearByTeacherRecommend")){
			if (recommendList != null) {
				if (recommendList.size() > 0) {
					recommendList.clear();
				}
				if (recommendList.size() > 0) {
					recommendList.clear();
				}
			}
			// Each recommendation result replaces the adapter instead of updating the old one.
			recommendList = presentModel.recommendList;
			recommendAdapter = new NearestRecommendTeachAdapter(mContext, recommendList,MapLocationActivity.this);
			recommendListView.setAdapter(recommendAdapter);
			
			if (recommendList != null && recommendList.size() > 0) {
				// Only run when there are rows to lay out.
				ListHeightUtils.setListViewHeightBasedOnChildren(recommendListView);
			}
		}
	}
	
	private void refrashData(){
		addMarkersToMap();// 往地图上添加marker
	}
	
	/*获取附近老师*/
	public void getNearbyTeacherRequestion() {
		// Every value is sent as text; before any fix the coordinates go out as "0.0". The dialog
		// opened here is closed by refreshData or requestFailedHandle.
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("longitude", "" + longitude);
		params.put("latitudes", "" + latitudes);
		params.put("course_category_id", "" + course_category_id);
		params.put("discipline_id", "" + discipline_id);
		params.put("class_method_id", "" + class_method_id);
		params.put("pageSize", "" + pageSize);
		params.put("pageCur", "" + pageCur);
		PromptManager.showLoddingDialog(this);
		doTask("getNearByTeacherList", params);
	}
	/*获取附近老师 end*/

	/*获取推荐老师*/
	public void getNearbyRecommendTeacher() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("course_category_id", "" + course_category_id);
		params.put("discipline_id", "" + discipline_id);
		// tids holds the ids listed at the last refreshData.
		params.put("tids", "" + tids);
		PromptManager.showLoddingDialog(this);
		doTask("getNearByTeacherRecommend", params);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgBtn_return:
			finish();
			break;
		case R.id.imgBtn_Map:
			addMarkersToMap();// 往地图上添加marker
			break;
		case R.id.layMenuLeft:
			clickType = 1;
			// menuList must be rebuilt before the popup opens, because initFilterPopuptWindow
			// binds the list as it stands at that moment.
			getCourseData();
			getFilterPopupWindow(v);
			break;
		case R.id.toggleButtonLeft:
			clickType = 1;
			getCourseData();
			getFilterPopupWindow(v);
			break;
		case R.id.layMenuMid:
			clickType = 2;
			getSubjectData();
			getFilterPopupWindow(v);
			break;
		case R.id.toggleButtonMid:
			clickType = 2;
			getSubjectData();
			getFilterPopupWindow(v);
			break;
		case R.id.layMenuRight:
			clickType = 3;
			getClassTypeData();
			getFilterPopupWindow(v);
			break;
		case R.id.toggleButtonRight:
			clickType = 3;
			getClassTypeData();
			getFilterPopupWindow(v);
			break;
		case R.id.layBtn_return:
			finish();
			break;
		case R.id.layNearestAdress:
			Intent mIntent = new Intent(mContext, NearestAddressActivity.class);
			// The request code routes the chosen address back to onActivityResult.
			Route.route().nextController(MapLocationActivity.this, NearestAddressActivity.class.getName(), NEAREST_ADRESS_TAG);
			break;
		default:
			break;
		}
		
	}
	
	
	private static final int NEAREST_ADRESS_TAG = 150923;
	private String searchAddress ="";
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK results are handled, and data is read without a null check.
		if(resultCode == RESULT_OK){
			switch (requestCode) {
			case NEAREST_ADRESS_TAG:
				searchAddress = data.getStringExtra("searchAddress");
				course_category_id = "0";
				discipline_id = "0";
				class_method_id = "0";
				toggleButtonLeft.setText("门类");
				toggleButtonMid.setText("科目");
				toggleButtonRight.setText("授课方式");
				pageCur = 1 ;
				// "location" means "use my position": location restarts and the next fix requests
				// teachers. Any other text is geocoded within 上海.
				if("location".equals(searchAddress)){
					isOncreat = true;
					aMapLocManager = LocationManagerProxy.getInstance(this);
					aMapLocManager.requestLocationUpdates("lbs", 2000, 10, this);
					// init does nothing if aMap already exists.
					init();
				}else{
					getLatlon(searchAddress, "上海");//地址检索
				}
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * 课程/地区筛选界面
	 */
	private PopupWindow coursePopupWindow;
	private SubjectFilterAdapter filterMenuAdapter = null;

	private String orderBy = "";
	private String subjectName = "";
	private String categoryID = "";
	private String sortType ="";
	/**
	 * Creates a new full-screen, focusable popup under the anchor on each call. The adapter is
	 * built from whatever menuList holds at this moment.
	 */
	protected void initFilterPopuptWindow(View view) {
		View popupWindow_view = getLayoutInflater().inflate(R.layout.popupwindow_filter_menu, null, false);
		// 创建PopupWindow实例
		coursePopupWindow = new PopupWindow(popupWindow_view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		// 点击其他地方消失
		ColorDrawable cd = new ColorDrawable(getResources().getColor(R.color.white));
		coursePopupWindow.setBackgroundDrawable(cd);
		coursePopupWindow.setFocusable(true);
		coursePopupWindow.setOutsideTouchable(false);
		// 设置PopupWindow显示和消失动画
		coursePopupWindow.showAsDropDown(view);
		coursePopupWindow.setAnimationStyle(R.style.PopupWindowAnimation);
		coursePopupWindow.update();

		mListViewMenu =(ListView)popupWindow_view.findViewById(R.id.mListViewMenu);
		filterMenuAdapter = new SubjectFilterAdapter(mContext, menuList);
		mListViewMenu.setAdapter(filterMenuAdapter);

		coursePopupWindow.setTouchInterceptor(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// A touch outside the popup dismisses it and consumes the event.
				if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
					coursePopupWindow.dismiss();
					return true;
				}
				return false;
			}

		});
		
		mListViewMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				txtHeadTitle.getText().toString();
				AreaCourseInfo infodata = (AreaCourseInfo) parent.getAdapter().getItem(position);
				// A new filter restarts paging, so the footer is unlocked. The popup is nulled so
				// the next tap builds a fresh one.
				mPullToRefreshView.unlock();
				coursePopupWindow.dismiss();
				coursePopupWindow = null;
				pageCur = 1;
				// The old adapter keeps showing its list until the page-1 result installs a new
				// adapter.
				allTeacherList = new ArrayList<Teacher>();
				if(clickType == 1){
					toggleButtonLeft.setText(infodata.getCourseName());
					categoryID = infodata.getId();
					mTitleName =  infodata.getCourseName();
					// "全部" maps to id "0". Changing the category resets the subject to "0" and
					// fetches subjects for the new category. The class method is kept.
					if ("全部".equals(infodata.getCourseName())) {
						categoryID = "0";
					}
					course_category_id = categoryID;
					toggleButtonMid.setText("科目");
					discipline_id = "0";
					getSubject(course_category_id);
				}else if(clickType == 2){
					subjectName = infodata.getCourseName();
					discipline_id=infodata.getId();
					if(subjectName.equals("全部")){
						subjectName = "";
						discipline_id = "0";
					}
					toggleButtonMid.setText(infodata.getCourseName());
				}else if(clickType == 3){
					classType = infodata.getCourseName();
					class_method_id = infodata.getId();
					if(classType.equals("全部")){
						classType = "";
						class_method_id = "0";
					}
					toggleButtonRight.setText(infodata.getCourseName());
				}
				// Ids taken from menu items may be null and are turned into "0" before the
				// request.
				if(course_category_id == null){
					course_category_id = "0";
				}
				if(discipline_id == null){
					discipline_id = "0";
				}
				if(class_method_id == null){
					class_method_id = "0";
				}
				getNearbyTeacherRequestion();
			}

		});
	}

	/**
	 * 展示地区或者课程
	 * 
	 * @param view
	 */
	private void getFilterPopupWindow(View view) {
		// Tapping while the popup is showing closes it; otherwise a new one is built. For example,
		// two taps on the same menu open and then close it.
		if (coursePopupWindow != null) {
			if (coursePopupWindow.isShowing()) {
				coursePopupWindow.dismiss();
			} else {
				initFilterPopuptWindow(view);
			}
		} else {
			initFilterPopuptWindow(view);
		}
	}
	
	/**
	 * 授课方式/类型设置
	 */
	private String classType = "";
	private List<AreaCourseInfo> menuList = new ArrayList<AreaCourseInfo>();
	/**
	 * Each id is the entry's index; for example, the third class type gets id "2".
	 */
	private void getClassTypeData() {
		menuList = new ArrayList<AreaCourseInfo>();
		for (int j = 0; j < CourseDataUtil.arrClassType.length; j++) {
			AreaCourseInfo info = new AreaCourseInfo();
			info.setCourseName(CourseDataUtil.arrClassType[j]);
			info.setId(j + "");
			menuList.add(info);
		}
	}
	
	private void getSubjectData() {
		if (menuList != null) {
			if (menuList.size() > 0) {
				menuList.clear();
			}
			if (menuList.size() > 0) {
				menuList.clear();
			}
		}
		menuList = new ArrayList<AreaCourseInfo>();
		// The next line already notes that the menu is empty until subjects arrive.
		for (int j = 0; subList != null && j < subList.size(); j++) {// 科目尚未取到时菜单为空
			AreaCourseInfo info = new AreaCourseInfo();
			info.setCourseName(subList.get(j).getTitle());
			info.setId(subList.get(j).getDiscipline_id());
			menuList.add(info);
		}
	}
	
	/**
	 * Filled only by getaddressinfo.
	 */
	private List<AreaCourseInfo> courseListFirst = new ArrayList<AreaCourseInfo>();
	private HashMap<String, List<AreaCourseInfo>> courseListSecond = new HashMap<String, List<AreaCourseInfo>>();
	private String mCourseID = "210000";

	/**
	 * 门类筛选界面数据处理
	 * 
	 * @return
	 */
	public List<AreaCourseInfo> getCourseData() {
		if (menuList != null) {
			if (menuList.size() > 0) {
				menuList.clear();
			}
			if (menuList.size() > 0) {
				menuList.clear();
			}
		}
		// Rebuilt on every call so the popup reflects the latest categories.
		menuList = new ArrayList<AreaCourseInfo>();
		for (int i = 0; cateList != null && i < cateList.size(); i++) {// 门类尚未取到时菜单为空
			AreaCourseInfo info = new AreaCourseInfo();
			info.setCourseName(cateList.get(i).getCategory_name());
			info.setId(cateList.get(i).getId());
			menuList.add(info);
		}
		
		return menuList;
	}

	private ListView mListViewMenu;
	private PullToRefreshView mPullToRefreshView;

	/**
	 * An empty catId asks for categories. The result comes back in refreshData, which then fetches
	 * the subjects.
	 */
	public void getCategory(){
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("catId", "");
		doTask("getCourseCategory", params);
	}
	
	public void getSubject(String catId){
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("catId", catId);
		doTask("getCourseSubject", params);
	}
	
	private TextView txtTeacherCount;
	private ListView courseListView;
	private NearestTeacherAdapter cosAdapter;
	private TextView txtEmptyMsg;
	private List<SubjectCourse> commonList=new ArrayList<SubjectCourse>();
	private ListView recommendListView;
	private NearestRecommendTeachAdapter recommendAdapter;
	private LinearLayout layRecommendTeacher;
	private LinearLayout layNearestAdress;
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// The spinner is closed at once. The request uses pageCur, which refreshData raised only
		// after a full page.
		mPullToRefreshView.onFooterRefreshComplete();
		getNearbyTeacherRequestion();
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Pulling the header only updates the timestamp text; it does not reload the teachers.
		mPullToRefreshView.onHeaderRefreshComplete("更新于:"+Calendar.getInstance().getTime().toLocaleString());
		mPullToRefreshView.onHeaderRefreshComplete();
	}


}
