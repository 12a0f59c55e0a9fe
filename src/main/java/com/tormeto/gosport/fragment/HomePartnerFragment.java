/*
 * Builds the partner page: four sport tabs and a map view, each shown as a child fragment in
 * ypframelayout. setNowPos is the one switch point: it resets every tab, hides every created
 * fragment and then shows or creates the chosen one. Filter results arrive as a broadcast on the
 * host activity; the receiver stores the sex and date values in sexlist and datelist, then
 * refreshes the matching tab. The city popup from CityPartnerUtils calls back onComplete, which
 * reloads the tabs for the new area. initData must run before any click or broadcast, since it
 * fills the view lists and fraglist and registers the receiver.
 */
package com.tormeto.gosport.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tormeto.gosport.activity.InvatePartnerActivity;
import com.tormeto.gosport.activity.PartnerShaixuanActivity;
import com.tormeto.gosport.activity.R;
import com.tormeto.gosport.imp.ChoiceCityLinsener;
import com.tormeto.gosport.util.CityPartnerUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 伙伴页。
 * 
 */
public class HomePartnerFragment extends BaseFragment implements
		ChoiceCityLinsener {

	private View mainView = null;

	/**
	 * Icons and labels of the four tabs in the order foot, basket, paobu, other; the index must
	 * match normals, selects and fraglist.
	 */
	private List<ImageView> imglist = new ArrayList<ImageView>();
	private List<TextView> textlist = new ArrayList<TextView>();
	private RelativeLayout footLayout, basketLayout, paobuLayout, otherLayout;
	private LinearLayout address_layout;
	private FragmentTransaction mFt;

	private TextView areaView;

	/**
	 * Starts at -1 so the first setNowPos(0) is never skipped; 0 to 3 are the sport tabs and 4 is
	 * the map.
	 */
	private int nowPos = -1;

	private PopupWindow popupWindow;
	private CityPartnerUtils cityUtils;

	/**
	 * normals and selects are parallel arrays indexed by tab position, giving the idle and pressed
	 * icon of each tab.
	 */
	private int[] normals = { R.drawable.yp_foot_icon, R.drawable.yp_basket_icon, R.drawable.yp_paobu_icon,
			R.drawable.yp_other_icon };
	private int[] selects = { R.drawable.yp_foot_pressed_icon, R.drawable.yp_basket_pressed_icon,
			R.drawable.yp_paobu_pressed_icon, R.drawable.yp_other_pressed_icon };
	
	private Button mapButton = null;
	/**
	 * The sport tab (0 to 3) shown before the current one; setNowPos never sets it to 4, so
	 * onComplete can fall back to it while the map is showing.
	 */
	public int lastpos = 0;
	
	public String areaName ;
	public List<YPitemFragment> fraglist = new ArrayList<YPitemFragment>();
	public YPitemFragment footFragment, basketFragment, paobuFragment, otherFragment;
	/**
	 * Four entries each after initList, replaced in place by setDataAfter; the index is the type
	 * value taken from the filter broadcast.
	 */
	public List<String> sexlist = new ArrayList<String>();
	public List<String> datelist = new ArrayList<String>();
	private PartenerMapFragment mapFragment = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mContext = getActivity();
		mainView = inflater.inflate(R.layout.home_partner_layout, null);
		initData(mainView);
		return mainView;
	}

	public void initData(View v) {
		super.initData(v);
		setTitleStrText("伙伴");
		setRightLayout(R.drawable.invate_btn_selector, false);
		setRightTwoLayout(R.drawable.shaixuan_btn_selector, false);
		
		cityUtils = new CityPartnerUtils(this);
		// The popup is built once here and reused on every tap of the address layout.
		popupWindow = cityUtils.initCityPop(mContext);

		imglist.add((ImageView) v.findViewById(R.id.img_1));
		imglist.add((ImageView) v.findViewById(R.id.img_2));
		imglist.add((ImageView) v.findViewById(R.id.img_3));
		imglist.add((ImageView) v.findViewById(R.id.img_4));
		textlist.add((TextView) v.findViewById(R.id.tv_1));
		textlist.add((TextView) v.findViewById(R.id.tv_2));
		textlist.add((TextView) v.findViewById(R.id.tv_3));
		textlist.add((TextView) v.findViewById(R.id.tv_4));

		footLayout = (RelativeLayout) v.findViewById(R.id.footrela);
		footLayout.setOnClickListener(this);
		basketLayout = (RelativeLayout) v.findViewById(R.id.basketrela);
		basketLayout.setOnClickListener(this);
		paobuLayout = (RelativeLayout) v.findViewById(R.id.paoburela);
		paobuLayout.setOnClickListener(this);
		otherLayout = (RelativeLayout) v.findViewById(R.id.otherrela);
		otherLayout.setOnClickListener(this);
		
		mapButton = (Button) v.findViewById(R.id.map_btn);
		
		address_layout = (LinearLayout) v.findViewById(R.id.address_layout);
		areaView = (TextView) v.findViewById(R.id.area_tv);
		address_layout.setOnClickListener(this);

		// The array holds the left, top, right and bottom drawables, so index 1 is the top icon;
		// the layout must give the button a top drawable or this throws. setCompoundDrawables
		// keeps the bounds set here, which resizes the icon to the two dimens.
		Drawable[] drawables = mapButton.getCompoundDrawables(); 
		drawables[1].setBounds(0, 0, (int)getResources().getDimension(R.dimen.map_btn_width), 
				(int)getResources().getDimension(R.dimen.map_btn_height));
		mapButton.setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
		
		mapButton.setOnClickListener(this);
		
		// The four slots start as the tabs that the system re-created (tagged with their index) or
		// as null placeholders; setNowPos swaps each null for a real fragment on first selection, so
		// index i always matches tab i.
		fraglist.add((YPitemFragment) getChildFragmentManager().findFragmentByTag("0"));
		fraglist.add((YPitemFragment) getChildFragmentManager().findFragmentByTag("1"));
		fraglist.add((YPitemFragment) getChildFragmentManager().findFragmentByTag("2"));
		fraglist.add((YPitemFragment) getChildFragmentManager().findFragmentByTag("3"));
		mapFragment = (PartenerMapFragment) getChildFragmentManager().findFragmentByTag("4");
		
		// The area is read before setNowPos(0) so the first tab's arguments already carry it.
		areaName = cityUtils.getArea();
		areaView.setText(areaName);
		
		// nowPos is still -1 here, so lastpos becomes 0.
		setNowPos(0);
		
		initList();
		registerMonitor();
	}
	
	private void initList() {
		for(int i = 0 ; i < 4 ; i++) {
			sexlist.add("");
			datelist.add("");
		}
	}

	private void registerMonitor() {
		// 注册监听器
		IntentFilter filter = new IntentFilter();
		// A filter screen sends this broadcast; the receiver is registered on the host activity,
		// not on this fragment, and unregistered in onDestroyView.
		filter.addAction("com.tormeto.gosport.PARTNERSHANXUAN");
		getActivity().registerReceiver(mReceiver, filter);
	}

	BroadcastReceiver mReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context arg0, Intent intent) {
			if (intent.getAction().equals("com.tormeto.gosport.PARTNERSHANXUAN")) {
				String types = intent.getStringExtra("type");
				String sex = intent.getStringExtra("sex");
				String date = intent.getStringExtra("date");
				int type;
				// A missing or non-numeric type makes parseInt throw NumberFormatException, so the
				// broadcast is dropped without changing anything.
				try {
					type = Integer.parseInt(types);
				} catch (NumberFormatException e) {
					return;
				}
				// Types 1, 2 and 3 refresh tabs 0, 1 and 2. Any other number, 0 included, stores
				// its values at index 0 and refreshes tab 3. Example: type 2 writes sex and date
				// at index 2 and refreshes tab 1.
				if (type == 1) {
					setDataAfter(type,sex,true);
					setDataAfter(type, date, false);
					refresh(0);
				} else if (type == 2){
					setDataAfter(type,sex,true);
					setDataAfter(type, date, false);
					refresh(1);
				} else if (type == 3){
					setDataAfter(type,sex,true);
					setDataAfter(type, date, false);
					refresh(2);
				} else {
					setDataAfter(0,sex,true);
					setDataAfter(0, date, false);
					refresh(3);
				}
			}

		}
	};
	
	/**
	 * Removing and then inserting at the same index keeps both lists at four entries; an index
	 * outside 0 to 3 throws IndexOutOfBoundsException.
	 */
	private void setDataAfter(int type, String value, boolean issex){
		if (issex) {
			sexlist.remove(type);
			sexlist.add(type, value);
			
		} else {
			datelist.remove(type);
			datelist.add(type, value);
		}
	}

	/**
	 * Switches to the tab, and reloads page 0 for the current area only if the tab already
	 * existed. A new tab is built by setNowPos with the area in its arguments and is not reloaded
	 * here.
	 */
	private void refresh(int pos){
		if (fraglist.get(pos) == null) {
			setNowPos(pos);
		} else {
			setNowPos(pos);
			fraglist.get(pos).getPartnerlist(0, areaName);
		}
	}
	
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.address_layout:
			// Shows the city popup centred in the window; choosing a city ends in onComplete.
			popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
			break;
		case R.id.footrela:
			setNowPos(0);
			break;
		case R.id.basketrela:
			setNowPos(1);
			break;
		case R.id.paoburela:
			setNowPos(2);
			break;
		case R.id.otherrela:
			setNowPos(3);
			break;
		case R.id.map_btn:
			setNowPos(4);
			break;
		case R.id.title_right_two_layout:
			Intent intent = new Intent(mContext,
					PartnerShaixuanActivity.class);
			startActivity(intent);
			break;
		case R.id.title_right_layout:
			Intent intent1 = new Intent(mContext,
					InvatePartnerActivity.class);
			startActivity(intent1);
			break;
		}
	}

	/**
	 * Does nothing if pos is already shown. Leaving the map keeps lastpos unchanged. Example: tab
	 * 2 to map sets lastpos 2 and nowPos 4; map to tab 0 leaves lastpos at 2.
	 */
	private void setNowPos(int pos) {
		if (nowPos != pos) {
			if (nowPos != 4) {
				if(nowPos < 0) {
					lastpos = 0;
				} else {
					lastpos = nowPos;
				}
			}
			
			nowPos = pos;
			mFt = getChildFragmentManager().beginTransaction();

			
			// Resets all four tabs to their idle look and hides every created fragment, including
			// the map, so only the target ends up visible.
			for (int i = 0; i < imglist.size(); i++) {
				textlist.get(i).setTextColor(getResources().getColor(R.color.yp_textcolor_normal));
				imglist.get(i).setBackgroundResource(normals[i]);
				if (fraglist.get(i) != null) {
					mFt.hide(fraglist.get(i));
				}
			}
			if (mapFragment != null) {
				mFt.hide(mapFragment);
			}
			if (pos == 4) {
				// The map fragment is created once, on first use; the tag "4" lets initData find
				// it again after the system re-creates the fragment.
				if (mapFragment == null) {
					mapFragment = new PartenerMapFragment(this);
					mFt.add(R.id.ypframelayout, mapFragment, "4");
				} else {
					mFt.show(mapFragment);
				}
			} else {
				textlist.get(nowPos).setTextColor(getResources().getColor(R.color.yp_textcolor_pressed));
				imglist.get(nowPos).setBackgroundResource(selects[nowPos]);
				if (fraglist.get(nowPos) == null) {
					YPitemFragment fragment;
					// Tabs 0 to 2 get type pos + 1 and tab 3 gets 0. Example: tab 1 builds
					// YPitemFragment with type 2, and both the constructor and the "type" argument
					// carry it.
					if (nowPos < 3) {
						fragment = new YPitemFragment(nowPos + 1, 
							HomePartnerFragment.this);
					} else {
						fragment = new YPitemFragment(0, 
								HomePartnerFragment.this);
					}
					Bundle b = new Bundle();  
					b.putString("area", areaName);
					b.putInt("type", nowPos < 3 ? nowPos + 1 : 0);
					fragment.setArguments(b);
					// Replaces the null placeholder at the same index so fraglist keeps its four
					// slots in tab order.
					fraglist.remove(nowPos);
					fraglist.add(nowPos, fragment);
					// The tag "" + nowPos is what initData looks up after the system re-creates
					// the fragment.
					mFt.add(R.id.ypframelayout, fraglist.get(nowPos), "" + nowPos);
				} else {
					mFt.show(fraglist.get(nowPos));
				}
			}
			mFt.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
			// Lets a switch started by a broadcast or callback run after the activity has saved
			// its state, where commit would throw; such a change may be lost on restore.
			mFt.commitAllowingStateLoss();
		}
	}

	@Override
	public void onComplete(String areaId) {
		// The new area name is read from cityUtils.
		areaName = cityUtils.getArea();
		areaView.setText(areaName);
		// Reloads the current tab (from the map, the last sport tab) first, then every other tab
		// created so far, so each shows the new area.
		refresh(nowPos == 4 ? lastpos : nowPos);
		for (int i = 0;i < fraglist.size(); i++) {
			if (fraglist.get(i) != null) {
				if(i != nowPos) {
					fraglist.get(i).getPartnerlist(0, areaName);
				}
			}	
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Pairs with registerMonitor; both use the activity, so the receiver stops with this
		// fragment's view.
		getActivity().unregisterReceiver(mReceiver);
	}

}
