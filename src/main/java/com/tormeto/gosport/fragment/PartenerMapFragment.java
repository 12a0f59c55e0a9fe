/*
 * Shows the partner entries of the parent HomePartnerFragment's current page as markers on a Baidu
 * map. It also centres the map on the user's first location fix and opens a popup for a tapped
 * marker that leads to ActinfoActivity. init reads the list from
 * fragment.fraglist.get(fragment.lastpos).adapter, and initOverlay stores it in list while giving
 * each marker its list index as z-index. The marker click handler reads that z-index back to find
 * the bean. Lifecycle calls are forwarded to the MapView, and showing the fragment again redraws
 * the markers from the parent's current page.
 */
package com.tormeto.gosport.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tormeto.gosport.activity.ActinfoActivity;
import com.tormeto.gosport.activity.MainActivity;
import com.tormeto.gosport.activity.R;
import com.tormeto.gosport.entity.YpartnerlistBean;
import com.tormeto.gosport.view.CircleImageView;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class PartenerMapFragment extends BaseFragment{
	private View mainView=null;
	private LayoutInflater inflater=null;
	private MapView mMapView = null;
	private BaiduMap mBaiduMap;
	// UI相关
	private List<LatLng> latlnglist=new ArrayList<LatLng>();
	/**
	 * Single icon shared by every marker this fragment adds; it is recycled in onDestroy.
	 */
	BitmapDescriptor bdA = BitmapDescriptorFactory
			.fromResource(R.drawable.icon_marka);
	private MyLocationConfiguration.LocationMode mCurrentMode;
	BitmapDescriptor mCurrentMarker;
	LocationClient mLocClient;
	public MyLocationListenner myListener = new MyLocationListenner();
	/**
	 * Only the first location fix centres the map and installs the marker click listener; later
	 * fixes pass through with no effect.
	 */
	boolean isFirstLoc = true;
	private InfoWindow mInfoWindow;
	private HomePartnerFragment fragment;
	/**
	 * Beans currently drawn, in the same order as the marker z-indices; each initOverlay call
	 * replaces it.
	 */
	private List<YpartnerlistBean> list=new ArrayList<YpartnerlistBean>();
	public PartenerMapFragment() {
	}
	/**
	 * init overwrites this field with getParentFragment(), so the value passed here is not the one
	 * used after the view is created.
	 */
	public PartenerMapFragment(HomePartnerFragment fragment) {
		super();
		this.fragment=fragment;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mContext=getActivity();
		mainView=inflater.inflate(R.layout.service_map_mode_layout, null);
		init(mainView);
		return mainView;
	}
	public void init(View view){
		// The map is a child of the partner page, which a map that the system re-created finds anew.
		fragment=(HomePartnerFragment) getParentFragment();
		this.inflater=LayoutInflater.from(mContext);
		mMapView = (MapView) view.findViewById(R.id.servicemapview);
		mBaiduMap = mMapView.getMap();
		mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
			@Override
			public boolean onMapPoiClick(MapPoi arg0) {
				return false;
			}

			@Override
			public void onMapClick(LatLng arg0) {
				mBaiduMap.hideInfoWindow();
			}

		});
		// Only when hosted by MainActivity is the map view added to its menu's ignored views;
		// other hosts skip this step.
		if (getActivity() instanceof MainActivity) ((MainActivity)getActivity()).menu.addIgnoredView(mMapView);
		MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(14.0f);
		mBaiduMap.setMapStatus(msu);
		mBaiduMap.setMyLocationEnabled(true);
		mLocClient = new LocationClient(mContext);
		mLocClient.registerLocationListener(myListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		option.setCoorType("bd09ll"); // 设置坐标类型
		// Interval between location requests, in milliseconds.
		option.setScanSpan(500000);
		option.setAddrType("all");
		mLocClient.setLocOption(option);
		mLocClient.start();
		// First drawing uses page 0, which adds markers without clearing the map.
		initOverlay(fragment.fraglist.get(fragment.lastpos).adapter.getAll(),0);
	}
	/**
	 * Prefixes the location with "我想在" and appends the activity phrase for type 0 to 5; any other
	 * type leaves only the prefix. For example, type 2 with location "X" gives "我想在X打篮球".
	 */
	public String getTypeStr(int type,String location){
		StringBuilder builder=new StringBuilder();
		builder.append("我想在"+location);
		switch (type) {
		case 0:
			builder.append("随便玩玩");
			break;
		case 1:
			builder.append("踢足球");
			break;
		case 2:
			builder.append("打篮球");
			break;
		case 3:
			builder.append("跑步");
			break;
		case 4:
			builder.append("打台球");
			break;
		case 5:
			builder.append("健身房活动");
			break;
		default:
			break;
		}
		return builder.toString();
	}
	public void initOverlay(List<YpartnerlistBean> list,int page) {
		// Positions are rebuilt from scratch on each call, so latlnglist index i always matches
		// list index i.
		latlnglist.clear();
		this.list=list;
		// Only page 1 removes existing overlays; with page 0, new markers are added on top of
		// whatever is already on the map.
		if(page==1){
			mBaiduMap.clear();
		}
		for (int j=0;j<list.size();j++) {
			LatLng ll = new LatLng(list.get(j).lat,
					list.get(j).lng);
			latlnglist.add(ll);
		}
		for (int i=0;i<latlnglist.size();i++) {
			// The z-index carries the bean's position in list, so the click handler can map a
			// marker back to its entry.
			OverlayOptions ooa = new MarkerOptions().position(latlnglist.get(i))
					.icon(bdA).zIndex(i).draggable(true);
			mBaiduMap.addOverlay(ooa);
		}
		mBaiduMap.setOnMarkerDragListener(new BaiduMap.OnMarkerDragListener() {
			public void onMarkerDrag(Marker marker) {
			}

			public void onMarkerDragEnd(Marker marker) {
			}

			public void onMarkerDragStart(Marker marker) {
			}
		});
	}
	
	public class MyLocationListenner implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// A null fix, or a callback arriving with no map view, is ignored.
			if (location == null || mMapView == null)
				return;
			if (isFirstLoc) {
				isFirstLoc = false;
				LatLng ll = new LatLng(location.getLatitude(),
						location.getLongitude());
				MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
				mBaiduMap.animateMapStatus(u);
				mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
					public boolean onMarkerClick(final Marker marker) {
						View view=inflater.inflate(R.layout.map_popupwindow_layout, null);
						// Marker z-index equals the bean's index in list, as set in initOverlay.
						int pos=marker.getZIndex();
						TextView name=(TextView) view.findViewById(R.id.name);
						TextView title=(TextView) view.findViewById(R.id.title);
						final YpartnerlistBean bean=list.get(pos);
						CircleImageView head=(CircleImageView) view.findViewById(R.id.head);
						loader.loadImage(mContext, head, bean.headimg);
						name.setText(bean.nickname);
						title.setText(""+getTypeStr(bean.type, bean.location));
						view.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent intent=new Intent(mContext,ActinfoActivity.class);
								intent.putExtra("info", bean);
								startActivity(intent);
							}
						});
						LatLng ll = marker.getPosition();
						mInfoWindow = new InfoWindow(view, ll, -60);
						mBaiduMap.showInfoWindow(mInfoWindow);
						// Returning true marks the tap as handled by this listener.
						return true;
					}
				});
			}
		}

		public void onReceivePoi(BDLocation poiLocation) {

		}
	}

	@Override
	public void onDestroy() {
		// The location client stops and the map view is destroyed before the shared marker icon is
		// recycled.
		mLocClient.stop();
		mMapView.onDestroy();
		super.onDestroy();
		bdA.recycle();
	}

	@Override
	public void onPause() {
		mMapView.onPause();
		super.onPause();
	}

	@Override
	public void onResume() {
		mMapView.onResume();
		super.onResume();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		// On becoming visible, markers are redrawn with page 1, which clears the old ones and
		// takes whatever page the parent currently shows.
		if(!hidden){
			initOverlay(fragment.fraglist.get(fragment.lastpos).adapter.getAll(),1);
		}
		super.onHiddenChanged(hidden);
	}
}
