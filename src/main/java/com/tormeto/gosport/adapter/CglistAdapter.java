/*
 * Shows venues as list rows and lets each row toggle its collected state or open an invitation
 * screen for that venue. getView binds a bean and wires two click listeners that read the row
 * position from the view tag. The collect listener calls collect, which runs the request on a new
 * thread and passes the result to collectHandler. The handler flips the bean's collect flag in the
 * shared list and calls notifyDataSetChanged so the icon is drawn again. The list is the caller's
 * own object, so addList and the caller see the same contents.
 */
package com.tormeto.gosport.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tormeto.gosport.activity.InvatePartnerAtvenueActivity;
import com.tormeto.gosport.activity.R;
import com.tormeto.gosport.entity.VenuelistBean;
import com.tormeto.gosport.util.JsonUtils;
import com.tormeto.gosport.util.LMImageLoader;
import com.tormeto.gosport.util.Utils;

import java.util.List;

public class CglistAdapter extends GSBaseAdapter{

	/**
	 * Held by reference, not copied: addList appends into the caller's list, and getAll returns
	 * that same object.
	 */
	private List<VenuelistBean> list;
	
	public void addList(List<VenuelistBean> addlist) {
		list.addAll(addlist);
	}
	
	public List<VenuelistBean> getAll(){
		return list;
	}
	
	public CglistAdapter(Context context,List<VenuelistBean> list) {
		super(context);
		this.list = list;
		mImageLoader = new LMImageLoader(mContext, R.drawable.default_local);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		Holder holder;
		if (view == null) {
			holder = new Holder();
			view = mInflater.inflate(R.layout.my_collect_cg_item, null);
			holder.name = (TextView) view.findViewById(R.id.cgname);
			holder.sign = (TextView) view.findViewById(R.id.sign_tv);
			holder.address = (TextView) view.findViewById(R.id.address);
			holder.phone = (TextView) view.findViewById(R.id.phone);
			holder.img = (ImageView) view.findViewById(R.id.img);
			holder.collect = (ImageView) view.findViewById(R.id.collect);
			holder.pushLayout = (LinearLayout) view.findViewById(R.id.push_layout);
			holder.actLayout = (LinearLayout) view.findViewById(R.id.act_layout);
			view.setTag(holder);
		} else {
			holder = (Holder) view.getTag();
		}
		VenuelistBean bean  = list.get(position);
		holder.name.setText(bean.name);
		holder.address.setText(bean.location);
		holder.phone.setText(bean.tel);
		// Only the first image URL is used, so each bean needs a non-empty img list; an empty one
		// throws IndexOutOfBoundsException here.
		mImageLoader.loadImage(mContext, holder.img,bean.img.get(0));
		// Any value other than exactly "yes", including null, shows the not-collected icon.
		if("yes".equals(bean.collect)){
			holder.collect.setBackgroundResource(R.drawable.collect_icon);
		}else{
			holder.collect.setBackgroundResource(R.drawable.collect_no_icon);
		}
		
		// The position is read back from the tag at click time, and a recycled row's listener is
		// replaced on each bind; tapping a row bound at position 4 calls collect(4).
		holder.collect.setTag(position);
		holder.collect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int pos = (Integer)v.getTag();
				collect(pos);
			}
		});
		holder.pushLayout.setTag(position);
		holder.pushLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int pos = (Integer)v.getTag();
				Intent intent = new Intent(mContext, InvatePartnerAtvenueActivity.class);
				// The bean is passed as a Serializable extra, so VenuelistBean must stay
				// serializable.
				intent.putExtra("bean", list.get(pos));
				mContext.startActivity(intent);
			}
		});
		return view;
	}
	
	class Holder {
		TextView name;
		TextView address;
		TextView phone;
		TextView sign;
		ImageView img,collect;
		LinearLayout pushLayout,actLayout;
	}


	private Handler collectHandler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// what 200 means the request returned. obj[0] is its success flag, obj[1] is the text
			// shown on failure, and arg1 is the row position set by collect.
			case 200:
				Object[] obj = (Object[]) msg.obj;
				if ((Boolean)obj[0]) {
					// The flag is flipped locally instead of reloading: "yes" becomes "no" and
					// anything else becomes "yes", matching the request that collect chose from
					// the same flag.
					if("yes".equals(list.get(msg.arg1).collect)){
						list.get(msg.arg1).collect = "no";
						Toast.makeText(mContext, "取消成功", Toast.LENGTH_SHORT).show();
					}else{
						list.get(msg.arg1).collect = "yes";
						Toast.makeText(mContext, "收藏成功", Toast.LENGTH_SHORT).show();
					}
					notifyDataSetChanged();
				}else{
					Toast.makeText(mContext, obj[1] + "", Toast.LENGTH_SHORT).show();
				}
				break;
			// Set by collect when the request threw.
			case 500:
				Toast.makeText(mContext, "网络错误，收藏失败", Toast.LENGTH_SHORT).show();
				break;

			default:
				break;
			}
		}
		
	};
	
	/**
	 * 收藏 
	 */
	private void collect(int positon){
		// The request runs off the calling thread; the Handler was created with the adapter, so
		// handleMessage runs on that thread's looper.
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				Message msg = new Message();
				try {
					// The current flag picks the call: a collected venue is cancelled and any
					// other is collected. Both pass the stored uid preference, the fixed "2" and
					// the venue's ycdid as a string.
					if("yes".equals(list.get(positon).collect)){
						msg.obj = JsonUtils.cancleCollect(Utils.getpreference(mContext, "uid"),"2",list.get(positon).ycdid+"");
					}else{
						msg.obj = JsonUtils.collect(Utils.getpreference(mContext, "uid"),"2",list.get(positon).ycdid+"");
					}
					msg.arg1 = positon;
					msg.what = 200;
				} catch (Exception e) {
					// arg1 stays 0 here, but case 500 only shows a toast and does not read it.
					msg.what = 500;
				}
				collectHandler.sendMessage(msg);
			}
		}).start();
	}
}
