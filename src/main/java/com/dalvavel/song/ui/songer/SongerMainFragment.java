/*
 * Shows singers in a three-column grid, loaded through SongerVM.getGeShou(cid, page); cid is the
 * checked radio button id and page counts from 1. Switching tabs resets page to 1, and reaching
 * the last grid cell bumps page unless loadLD holds 1. Each geShouLD emission replaces all of
 * mList, so the view model must publish the accumulated list for later pages to appear appended.
 * Views and the adapter are set up in onViewCreated and the view model in onActivityCreated, which
 * also triggers the first load.
 */
package com.dalvavel.song.ui.songer;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;

import com.dalvavel.song.R;
import com.dalvavel.song.bean.SongerBean;
import com.dalvavel.song.databinding.FragmentSongerMainBinding;

import java.util.ArrayList;
import java.util.List;

public class SongerMainFragment extends Fragment {

    FragmentSongerMainBinding binding;
    private SongerVM mViewModel;

    /**
     * The id of the initially checked radio button doubles as the category sent to the view model.
     */
    private int cid = R.id.rb0;
    int page = 1;

    public static SongerMainFragment newInstance() {
        return new SongerMainFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentSongerMainBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // mList is shared by reference with the adapter; the observer refills this same instance,
        // so it must never be reassigned.
        mList = new ArrayList<>();
        adapter = new SongerMainAdapter(getActivity(), mList);
        binding.list.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        binding.list.setAdapter(adapter);
        binding.rgroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                cid = checkedId;
                // A new category always restarts at page 1.
                page = 1;
                mViewModel.getGeShou(cid, page);
            }
        });
        adapter.setListener(new SongerMainAdapter.OnclickListion() {
            @Override
            public void onMoreLoad() {
                // A loadLD value of 1 blocks the request; any other value lets the page advance.
                // For example, page 2 becomes 3 and getGeShou(cid, 3) is called.
                if (mViewModel.loadLD.getValue() != 1) {
                    page++;
                    mViewModel.getGeShou(cid, page);
                }
            }

            @Override
            public void onclick(int postion) {
                try {
                    // The catch covers a position that no longer exists in mList after a refill.
                    SongerMusicListActivity.startActivity(getActivity(), mList.get(postion));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The view model is scoped to this fragment, so it survives configuration changes along
        // with its geShouLD data.
        mViewModel = new ViewModelProvider(this).get(SongerVM.class);
        mViewModel.geShouLD.observe(this, new Observer<List<SongerBean>>() {
            @Override
            public void onChanged(List<SongerBean> songerBeans) {
                // Clear-then-add replaces the shown items wholesale; a null emission empties the
                // grid.
                mList.clear();
                if (songerBeans != null) {
                    mList.addAll(songerBeans);
                }
                adapter.notifyDataSetChanged();
                // Above 50 entries, every singer is formatted as constructor-like text into one
                // string and logged twice under the same tag; this has no effect on the UI.
                if (mList.size() > 50) {
                    StringBuffer mBuffer = new StringBuffer();
                    for (SongerBean item : mList) {
                        mBuffer.append("SingerBean(\"0\",\"" + item.getName() + "\",\"" + item.getPic() + "\"),");
                    }
                    String str = mBuffer.toString();
                    Log.d("所有数据：", mBuffer.toString());
                    Log.d("所有数据：", str);
                }
            }
        });
        // Initial request: the default tab with page 1.
        mViewModel.getGeShou(cid, page);
    }


    SongerMainAdapter adapter;
    List<SongerBean> mList;
}
