/*
 * Side menu with four buttons that open the friend, friend-search, team and collection screens.
 * Each button first checks the saved uid, and an empty uid sends the user to LoginActivity
 * instead. initData wires all four buttons to this fragment. onClick lets BaseFragment handle the
 * click first, then picks the target screen by view id.
 */
package com.tormeto.gosport.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.tormeto.gosport.activity.AttentionFriendsActivity;
import com.tormeto.gosport.activity.LoginActivity;
import com.tormeto.gosport.activity.MyAtttentionTeamActivity;
import com.tormeto.gosport.activity.MycollectActivity;
import com.tormeto.gosport.activity.R;
import com.tormeto.gosport.activity.SearchFriendActivity;
import com.tormeto.gosport.util.Utils;

/**
 * 菜单
 */
public class MenuFragment extends BaseFragment {
    private View mainView = null;
    /**
     * gfLayout is a Button like the others, and all four are used only as click sources.
     */
    private Button gfLayout, teamButton, matchButton, addButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mContext = getActivity();
        mainView = inflater.inflate(R.layout.right_menu_layout, null);

        initData(mainView);

        return mainView;
    }

    @Override
    public void initData(View view) {
        // The base setup runs before the buttons are wired.
        super.initData(view);
        gfLayout = (Button) view.findViewById(R.id.gf_select_img);
        gfLayout.setOnClickListener(this);
        addButton = (Button) view.findViewById(R.id.add_select_img);
        addButton.setOnClickListener(this);
        teamButton = (Button) view.findViewById(R.id.team_select_img);
        teamButton.setOnClickListener(this);
        matchButton = (Button) view.findViewById(R.id.match_select_img);
        matchButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Every case builds its own Intent, so this is assigned only inside a matched case.
        Intent intent;
        switch (v.getId()) {
            case R.id.gf_select_img:
                // An empty uid, which is also the default passed here, counts as logged out and
                // leads to LoginActivity.
                if ("".equals(Utils.getpreference(mContext, "uid", ""))) {
                    // Login is started from the fragment while the target screens are started from
                    // the host activity. Both open a new screen the same way.
                    intent = new Intent(mContext, LoginActivity.class);
                    startActivity(intent);
                } else {
                    intent = new Intent(mContext, AttentionFriendsActivity.class);
                    getActivity().startActivity(intent);
                }
                break;
            case R.id.add_select_img:
                // Same login check as above, with the friend-search screen as target.
                if ("".equals(Utils.getpreference(mContext, "uid", ""))) {
                    intent = new Intent(mContext, LoginActivity.class);
                    startActivity(intent);
                } else {
                    intent = new Intent(mContext, SearchFriendActivity.class);
                    getActivity().startActivity(intent);
                }
                break;
            case R.id.team_select_img:
                // Same login check, with the followed-teams screen as target.
                if ("".equals(Utils.getpreference(mContext, "uid", ""))) {
                    intent = new Intent(mContext, LoginActivity.class);
                    startActivity(intent);
                } else {
                    intent = new Intent(mContext, MyAtttentionTeamActivity.class);
                    getActivity().startActivity(intent);
                }
                break;
            case R.id.match_select_img:
                // Same login check. The collection screen also receives the int extra "type" set
                // to 1.
                if ("".equals(Utils.getpreference(mContext, "uid", ""))) {
                    intent = new Intent(mContext, LoginActivity.class);
                    startActivity(intent);
                } else {
                    intent = new Intent(mContext, MycollectActivity.class);
                    intent.putExtra("type", 1);
                    getActivity().startActivity(intent);
                }
                break;
        }

    }

}
