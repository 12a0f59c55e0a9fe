/*
 * Backs a list for building a team, where each row shows a member's head image, nickname and an
 * editable number. Whatever entry is last in the list is drawn as an "add member" button instead
 * of as a member. Tapping that button starts AddTeamPartnerActivity for a result with request code
 * 1001. The caller's list is held directly, so number edits and deletions happen in that same
 * list, and getAll returns it.
 */
package com.tormeto.gosport.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormeto.gosport.activity.AddTeamPartnerActivity;
import com.tormeto.gosport.activity.R;
import com.tormeto.gosport.entity.UserInfo;
import com.tormeto.gosport.util.LMImageLoader;
import com.tormeto.gosport.view.RoundAngleImageView;

import java.util.List;

public class CreateTeamAddpersonlistAdapter extends GSBaseAdapter {

	private List<UserInfo> list;
	private Activity activity;

	public CreateTeamAddpersonlistAdapter(Context context, Activity activity,
			List<UserInfo> list) {
		super(context);
		this.activity = activity;
		this.list = list;
		// Replaces the loader built by the base constructor so both of its drawable arguments use
		// the default head image.
		mImageLoader = new LMImageLoader(mContext, R.drawable.default_head_img,R.drawable.default_head_img);
	
	}
	public void addList(UserInfo user){
		list.add(user);
	}
	public  List<UserInfo> getAll(){
		return list;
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
	public View getView(final int position, View view, ViewGroup parent) {
		// Each call inflates a fresh row instead of reusing the passed view, so listeners added
		// below are never stacked onto a recycled EditText.
		Holder holder = new Holder();
		view = mInflater.inflate(R.layout.create_team_addperson_item, null);
		holder.name = (TextView) view.findViewById(R.id.name);
		holder.number = (EditText) view.findViewById(R.id.number);
		holder.head = (RoundAngleImageView) view.findViewById(R.id.head);
		holder.delete = (ImageView) view.findViewById(R.id.delete);
		// 最后一项是添加队员的按钮
		if (position == list.size() - 1) {
			holder.name.setVisibility(View.INVISIBLE);
			holder.number.setVisibility(View.INVISIBLE);
			holder.delete.setVisibility(View.INVISIBLE);
			holder.head.setBackgroundResource(R.drawable.add_duiyuan_icon);
			holder.head.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Intent intent = new Intent(mContext,
							AddTeamPartnerActivity.class);
					// The picker gets flag 2; its result comes back to the activity's
					// onActivityResult under request code 1001.
					intent.putExtra("flag", 2);
					activity.startActivityForResult(intent,1001);
				}
			});
		} else {
			holder.name.setVisibility(View.VISIBLE);
			holder.number.setVisibility(View.VISIBLE);
			final UserInfo info=list.get(position);
			holder.number.setText(info.number);
			holder.name.setText(info.nickname);
			// An empty headimg skips loading and leaves the head view as it was inflated.
			if(!"".equals(info.headimg))
			{
				mImageLoader.loadImage(mContext, holder.head, info.headimg);
			}
		
			holder.number.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {
					// Each change writes the text straight into the UserInfo, so getAll returns
					// the edited numbers without a separate save step.
					info.number=s.toString();
				}
				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {
				}
				
				@Override
				public void afterTextChanged(Editable s) {
				
				}
			});
					
			holder.delete.setVisibility(View.VISIBLE);
			// The row's position is stored on the delete view and read back on click. Removing
			// that entry shifts later entries down by one, and notifyDataSetChanged rebinds the
			// rows.
			holder.delete.setTag(position);
			holder.delete.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					int pos = (Integer) v.getTag();
					list.remove(pos);
					notifyDataSetChanged();
				}
			});
		}
		return view;
	}

	class Holder {
		TextView name;
		EditText number;
		ImageView delete;
		RoundAngleImageView head;
	}
}
