/*
 * Provides the same city and district popup as the SQLite picker, but reads CityInfo rows through
 * LitePal's DataSupport. Top-level cities have pid "0", and each district's pid is its city's aid.
 * Choosing a city reloads the districts, and the chosen district's aid is kept in areaId and
 * passed to the listener on confirm.
 */
package com.tormeto.gosport.util;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;

import com.tormeto.gosport.activity.R;
import com.tormeto.gosport.entity.CityInfo;
import com.tormeto.gosport.imp.ChoiceCityLinsener;
import com.tormeto.gosport.view.PickerView;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class CityUtils {
	private PickerView cityView;
	private PickerView areaView;
	private ChoiceCityLinsener linsener;
	private String city;
	private String area;
	private String areaId;
	private PopupWindow popupWindow;

	public CityUtils(ChoiceCityLinsener linsener) {
		this.linsener = linsener;
	}

	public PopupWindow initCityPop(Context mContext) {
		View popView = LayoutInflater.from(mContext).inflate(R.layout.city_choice_layout, null);
		popupWindow = new PopupWindow(popView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
		popupWindow.setBackgroundDrawable(new ColorDrawable(0));
		popupWindow.setOutsideTouchable(true);
		cityView = (PickerView) popView.findViewById(R.id.city_pick);
		areaView = (PickerView) popView.findViewById(R.id.area_pick);
		Button sureBt = (Button) popView.findViewById(R.id.sureBt);
		Button cancleBt = (Button) popView.findViewById(R.id.cancleBt);
		sureBt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				popupWindow.dismiss();
				// areaId stays null if no district lookup has matched yet.
				linsener.onComplete(areaId);
			}
		});
		cancleBt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				popupWindow.dismiss();
			}
		});
		setCity();

		return popupWindow;
	}

	private void setCity() {
		// Top-level rows are the ones with pid "0".
		List<CityInfo> cityinfoList = DataSupport.where("pid = ?", "0").find(CityInfo.class);
		List<String> cityList = new ArrayList<String>();
		for (CityInfo city : cityinfoList) {
			cityList.add(city.getName());
			
		}
		if (cityList.size() > 0) {
			cityView.setData(cityList);
			city = cityList.get(0);
			cityView.setSelected(city);
			setArea(cityinfoList.get(0).getAid());

			cityView.setOnSelectListener(new PickerView.onSelectListener() {

				@Override
				public void onSelect(String text) {
					city = text;
					// Looks the city up again by its displayed name and uses the aid of the first
					// match.
					List<CityInfo> cityinfoList = DataSupport.where("name = ?", text).find(CityInfo.class);
					setArea(cityinfoList.get(0).getAid());
				}
			});
		}

	}

	private void setArea(final String pid) {
		List<CityInfo> areainfoList = DataSupport.where("pid = ?", pid).find(CityInfo.class);
		List<String> areaList = new ArrayList<String>();
		for (CityInfo city : areainfoList) {
			areaList.add(city.getName());
			
		}
		// An empty district list leaves the previous list, area and areaId unchanged.
		if (areaList.size() > 0) {
			areaView.setData(areaList);
			area = areaList.get(0);
			areaView.setSelected(area);
			// Sets areaId for the default first district, so confirming without scrolling still
			// passes an id.
			getDefaultAreaId(pid, area);
			areaView.setOnSelectListener(new PickerView.onSelectListener() {

				@Override
				public void onSelect(String text) {
					area = text;
					List<CityInfo> areainfoList = DataSupport.where("pid = ? and name = ?", pid, area).find(CityInfo.class);
					// With no match, areaId keeps its previous value.
					if (areainfoList != null && areainfoList.size() > 0) {
						areaId = areainfoList.get(0).getAid();
					}

				}
			});
		}
	}

	private void getDefaultAreaId(final String pid, final String area) {
		List<CityInfo> areainfoList = DataSupport.where("pid = ? and name = ?", pid, area).find(CityInfo.class);
		if (areainfoList != null && areainfoList.size() > 0) {
			areaId = areainfoList.get(0).getAid();
		}
	}

	public String getCity() {
		return city;
	}

	public String getArea() {
		return area;
	}

	public String getAreaId() {
		return areaId;
	}
}
