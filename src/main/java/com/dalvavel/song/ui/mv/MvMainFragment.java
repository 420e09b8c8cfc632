/*
 * Lists videos for the category picked in a radio group and pages through them as the user
 * scrolls. cid and page hold the request state, MvVM does the loading, and its mvLD observer
 * copies each result into mList, the list the adapter reads. A row tap posts a StopEvent and opens
 * MvPlayActivity for that video.
 */
package com.dalvavel.song.ui.mv;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dalvavel.song.R;
import com.dalvavel.song.bean.StopEvent;
import com.dalvavel.song.bean.VideoBean;
import com.dalvavel.song.databinding.FragmentMvMainBinding;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MvMainFragment extends Fragment {
    private MvVM mViewModel;
    FragmentMvMainBinding binding;
    private int cid=R.id.rb0;
    int page=1;

    public static MvMainFragment newInstance() {
        return new MvMainFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding=FragmentMvMainBinding.inflate(inflater,container,false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mList=new ArrayList<>();
        adapter=new MvMainAdapter(getActivity(),mList);
        binding.list.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.list.setAdapter(adapter);
        binding.rgroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // A new category starts again at page 1, which makes MvVM replace the list instead
                // of appending to it.
                cid=checkedId;
                page=1;
                mViewModel.getMv(cid,page);
            }
        });

        adapter.setListener(new MvMainAdapter.OnclickListion() {
            @Override
            public void onclick(int i) {
                try {
                    // StopEvent goes out before the player opens; a bad index is caught and only
                    // printed.
                    EventBus.getDefault().post(new StopEvent());
                    MvPlayActivity.startActivity(getActivity(), mList.get(i));
                }catch (Exception e){
                    e.printStackTrace();
                }

            }

            @Override
            public void onMoreLoad() {
                // 1 means a request is still running
                if(mViewModel.loadLD.getValue()==1)return;
                // page is raised before the request; the check above keeps a second request from
                // starting while one still runs.
                page=page+1;
                mViewModel.getMv(cid,page);
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The view model is scoped to this fragment. This runs after onViewCreated, so mList and
        // the adapter exist when the observer first fires.
        mViewModel = new ViewModelProvider(this).get(MvVM.class);

        mViewModel.mvLD.observe(this, new Observer<List<VideoBean>>() {
            @Override
            public void onChanged(List<VideoBean> videoBeans) {
                // The result is copied into mList rather than handed over, since the adapter keeps
                // its own reference to mList; null leaves the list empty.
                mList.clear();
                if(videoBeans!=null){
                    mList.addAll(videoBeans);
                }
                adapter.notifyDataSetChanged();
            }
        });
        // First load: category rb0, page 1.
        mViewModel.getMv(cid,page);
    }

    List<VideoBean> mList;
    MvMainAdapter adapter;




}
