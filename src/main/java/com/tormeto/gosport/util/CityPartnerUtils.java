/*
 * Builds a two-column city and district picker inside a PopupWindow, backed by a local SQLite
 * database opened through DBManager. initCityPop inflates the layout, wires the buttons and calls
 * setCity. setCity fills the city column and loads the districts of the first city, and choosing
 * another city reloads the districts. Each list query opens the database and closes it again
 * afterwards. On confirm the listener receives the selected district name.
 */
package com.tormeto.gosport.util;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;

import com.tormeto.gosport.activity.R;
import com.tormeto.gosport.entity.CityInfo;
import com.tormeto.gosport.entity.MyListItem;
import com.tormeto.gosport.imp.ChoiceCityLinsener;
import com.tormeto.gosport.view.PickerView;

import java.util.ArrayList;
import java.util.List;

public class CityPartnerUtils {
	private PickerView cityView;
	private PickerView areaView;
	private ChoiceCityLinsener linsener;
	private String city;
	private String area;
	private String areaId;
	private PopupWindow popupWindow;

	private SQLiteDatabase db;
	private DBManager dbm;

	public CityPartnerUtils(ChoiceCityLinsener linsener) {
		this.linsener = linsener;
	}

	public PopupWindow initCityPop(Context mContext) {
		View popView = LayoutInflater.from(mContext).inflate(R.layout.city_choice_layout, null);
		popupWindow = new PopupWindow(popView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
		// A background drawable, here fully transparent, is what lets a touch outside the popup
		// dismiss it.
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
				// Passes the district name, not an id.
				linsener.onComplete(area);
			}
		});
		cancleBt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				popupWindow.dismiss();
			}
		});
		setCity(mContext);

		return popupWindow;
	}

	private void setCity(final Context mContext) {

		final List<CityInfo> cityinfoList = getCityList(mContext);
		List<String> cityList = new ArrayList<String>();
		for (CityInfo city : cityinfoList) {
			cityList.add(city.getName());
		}
		if (cityList.size() > 0) {
			cityView.setData(cityList);
			// Selects the first entry so that confirming without scrolling still yields a city and
			// a district.
			city = cityList.get(0);
			cityView.setSelected(city);
			setArea(cityinfoList.get(0).getAid(), mContext);

			cityView.setOnSelectListener(new PickerView.onSelectListener() {

				@Override
				public void onSelect(String text) {
					city = text;

					// Matches by name. If several rows share a name, each match reloads the
					// districts and the last one wins.
					for(int i=0;i<cityinfoList.size();i++) {
						if (city.equals(cityinfoList.get(i).getName())) {
							setArea(cityinfoList.get(i).getAid(), mContext);

						}
					}
				}
			});
		}

	}

	private void setArea(final String pid, final Context mContext) {
		final List<CityInfo> areainfoList = getAreaList(pid, mContext);
		List<String> areaList = new ArrayList<String>();
		for (CityInfo city : areainfoList) {
			areaList.add(city.getName());
		}
		// When a city has no districts, the picker keeps its previous list and area keeps its old
		// value.
		if (areaList.size() > 0) {
			areaView.setData(areaList);
			area = areaList.get(0);
			areaView.setSelected(area);
			areaView.setOnSelectListener(new PickerView.onSelectListener() {

				@Override
				public void onSelect(String text) {
					area = text;
				}
			});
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


	public List<CityInfo> getCityList(Context mContext) {
		List<CityInfo> clist=new ArrayList<CityInfo>();
		dbm = new DBManager(mContext);
		dbm.openDatabase();
		db = dbm.getDatabase();

		List<MyListItem> list = new ArrayList();
		try {
			// Only rows with this fixed parent code are listed.
			String sql = "select * from city where pcode='510000'";

			Cursor cursor = db.rawQuery(sql, null);

			// The loop stops on the last row, which is read again after the loop, so every row is
			// read once. Any exception, such as reading from an empty cursor, is swallowed, and
			// the list keeps the rows read before it.
			cursor.moveToFirst();
			while (!cursor.isLast()) {
				String code = cursor.getString(cursor
						.getColumnIndex("code"));
				// Column 2 holds the name as bytes in GBK encoding.
				byte[] bytes = cursor.getBlob(2);
				String name = new String(bytes, "gbk");
				MyListItem myListItem = new MyListItem();
				myListItem.setName(name);
				myListItem.setPcode(code);
				list.add(myListItem);
				cursor.moveToNext();
			}
			String code = cursor.getString(cursor.getColumnIndex("code"));
			byte[] bytes = cursor.getBlob(2);
			String name = new String(bytes, "gbk");
			MyListItem myListItem = new MyListItem();
			myListItem.setName(name);
			myListItem.setPcode(code);
			list.add(myListItem);

		} catch (Exception e) {
		}

		dbm.closeDatabase();
		db.close();
		for(int i=0;i<list.size();i++){
			CityInfo info=new CityInfo();
			// Names are trimmed. Each row's code becomes its aid, which setArea later passes to
			// getAreaList as the parent code.
			info.setName(list.get(i).getName().trim());	
			info.setAid(list.get(i).getPcode());
			clist.add(info);		
		}
		return clist;
	}

	/** 获取3级城市（即区域） **/
	public List<CityInfo> getAreaList(String pcode, Context mContext) {
		List<CityInfo> clist=new ArrayList<CityInfo>();
		dbm = new DBManager(mContext);
		dbm.openDatabase();
		db = dbm.getDatabase();

		List<MyListItem> list = new ArrayList();
		try {
			String sql = "select * from district where pcode=?";

			// Districts are selected by their parent city code, passed as a bound argument.
			Cursor cursor = db.rawQuery(sql, new String[] { pcode });

			cursor.moveToFirst();
			while (!cursor.isLast()) {
				String code = cursor.getString(cursor
						.getColumnIndex("code"));
				byte[] bytes = cursor.getBlob(2);
				String name = new String(bytes, "gbk");
				MyListItem myListItem = new MyListItem();
				myListItem.setName(name);
				myListItem.setPcode(code);
				list.add(myListItem);
				cursor.moveToNext();
			}
			String code = cursor.getString(cursor.getColumnIndex("code"));
			byte[] bytes = cursor.getBlob(2);
			String name = new String(bytes, "gbk");
			MyListItem myListItem = new MyListItem();
			myListItem.setName(name);
			myListItem.setPcode(code);
			list.add(myListItem);

		} catch (Exception e) {
		}

		dbm.closeDatabase();
		db.close();
		for(int i=0;i<list.size();i++){
			// Districts whose name contains this fixed text are left out of the picker.
			if(!list.get(i).getName().contains("市辖区")){
			CityInfo info=new CityInfo();
			info.setName(list.get(i).getName().trim());	
			info.setAid(list.get(i).getPcode());
			clist.add(info);		
			}
		}

		return clist;
	}
}
