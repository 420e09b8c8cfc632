/*
 * Shows one singer's songs in a pull-to-refresh list and loads them in pages through MainVM.
 * getData asks the view model for the page held in page, using the static gsBean's name and
 * picture. The mp3LD observer copies each result into the list the adapter shares, and loadLD
 * drives the spinner and the adapter's load-more state. The adapter's more callback raises page
 * and loads again, while pull-to-refresh goes back to page 1. Playback changes from CommonActvity
 * redraw the rows when the current track changes.
 */
package com.dalvavel.song.ui.songer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dalvavel.song.bean.PlayStatusEvent;
import com.dalvavel.song.bean.SongListBean;
import com.dalvavel.song.bean.SongerBean;
import com.dalvavel.song.databinding.FragmentSongerMusiclistBinding;
import com.dalvavel.song.ui.CommonActvity;
import com.dalvavel.song.ui.play.MainVM;

import java.util.ArrayList;
import java.util.List;

/*
    歌手音乐列表
 */
public class SongerMusicListFragment extends Fragment {

    /**
     * Scoped to this fragment by ViewModelProvider(this), so its LiveData lives as long as the
     * fragment does.
     */
    private MainVM mViewModel;
    FragmentSongerMusiclistBinding binding;
    SongerMusicListAdapter adapter;
    /**
     * Shared with the adapter, so observers change it in place and then notify the adapter instead
     * of replacing it.
     */
    List<SongListBean> list;
    /**
     * Starts at 1, goes back to 1 on pull-to-refresh and goes up by one on each load-more.
     */
    int page = 1;//页码
    /**
     * Static, so every instance reads the same singer; getData does nothing while it is null.
     */
    static SongerBean gsBean;
    /**
     * Hash of the last track seen by the playback observer, used to redraw only when the track
     * changes.
     */
    String hash;

    public static SongerMusicListFragment newInstance() {
        return new SongerMusicListFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentSongerMusiclistBinding.inflate(inflater, container, false);
        mViewModel = new ViewModelProvider(this).get(MainVM.class);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter = new SongerMusicListAdapter(getActivity(), list = new ArrayList<>());
        binding.list.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.list.setAdapter(adapter);

        // The spinner shows before the first getData call, and the loadLD observer turns it off.
        binding.srl.setRefreshing(true);
        binding.srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getData();
            }
        });


        adapter.setListener(new SongerMusicListAdapter.OnclickListion() {
            @Override
            public void more() {
                // Skips paging while loadLD holds 1, which the observer below treats as still
                // loading, so one page is not asked for twice.
                if (mViewModel.loadLD.getValue() != 1) {
                    page++;
                    getData();
                }
            }

            @Override
            public void onclick() {
                // Redraws all rows half a second after a row is clicked, through the swipe
                // layout's handler.
                binding.srl.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        adapter.notifyDataSetChanged();
                    }
                }, 500);
            }
        });
        CommonActvity.musicStatusLD.observe(this, new Observer<PlayStatusEvent>() {
            @Override
            public void onChanged(PlayStatusEvent it) {
                // musicLD or its value may be null here; the catch stops that from crashing the
                // observer.
                try {
                    if (CommonActvity.musicLD.getValue().getMusic() != null) {
                        if (CommonActvity.musicLD.getValue().getMusic().getHash() != hash) {
                            adapter.notifyDataSetChanged();
                            hash = CommonActvity.musicLD.getValue().getMusic().getHash();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        mViewModel.loadLD.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                // Any state other than 1 ends the refresh spinner; the adapter still gets the raw
                // value for its footer.
                if (integer != 1) {
                    binding.srl.setRefreshing(false);
                }
                adapter.setMore(integer);
            }
        });
        mViewModel.mp3LD.observe(this, new Observer<List<SongListBean>>() {
            @Override
            public void onChanged(List<SongListBean> songListBeans) {
                // Each emission replaces the whole list; an empty one also shows the empty-state
                // text.
                if (songListBeans.size() == 0) {
                    binding.emptyTv.setVisibility(View.VISIBLE);
                    list.clear();
                    adapter.notifyDataSetChanged();
                } else {
                    binding.emptyTv.setVisibility(View.GONE);
                    list.clear();
                    list.addAll(songListBeans);
                    adapter.notifyDataSetChanged();
                }
            }
        });
        getData();
    }

    /**
     * Works only once gsBean is set; the result comes back through mp3LD and loadLD, not from a
     * return value.
     */
    private void getData() {
        if (gsBean != null) {
            mViewModel.getSonger(gsBean.getName(), gsBean.getPic(), page);
        }
    }

}
