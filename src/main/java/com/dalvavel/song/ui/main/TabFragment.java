/*
 * Shows one song sheet as a paged list with pull-to-refresh and load-more. The fragment reads id
 * and sourceType from its arguments and asks TabVM for a page. It reacts to two LiveData values:
 * loadLD drives the refresh spinner and the adapter's footer state, and mp3LD replaces the songs
 * shown. Paging runs through the adapter's footer: binding it in state 0 calls more(), which
 * raises page and requests the next one.
 */
package com.dalvavel.song.ui.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dalvavel.song.bean.MusicListBean;
import com.dalvavel.song.databinding.FragmentTabBinding;

import java.util.ArrayList;
import java.util.List;

/*
    歌单歌曲列表
 */
public class TabFragment extends Fragment {

    /**
     * Scoped to this fragment, so it and its loaded songs outlive a destroyed and rebuilt view.
     */
    private TabVM mViewModel;
    FragmentTabBinding binding;
    TabListAdapter adapter;
    List<MusicListBean> list;
    int page = 1;//页码
    String id;
    int sourceType;

    /**
     * sourceType 0 is a zz123 sheet, 1 a BoDian category, 11 a BoDian song sheet.
     */
    public static TabFragment newInstance(String id, int sourceType) {
        TabFragment fragment = new TabFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putInt("sourceType", sourceType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentTabBinding.inflate(inflater, container, false);
        mViewModel = new ViewModelProvider(this).get(TabVM.class);
        // Relies on creation through newInstance, which is the only code here that sets both
        // arguments.
        id = getArguments().getString("id");
        sourceType = getArguments().getInt("sourceType");
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Songs of a zz123 sheet play as type 1, BoDian ones as type 3, as SearchVM types them.
        adapter = new TabListAdapter(getActivity(), list = new ArrayList<>(), sourceType == 0 ? 1 : 3);
        binding.list.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.list.setAdapter(adapter);

        // The spinner shows from the first frame, and the loadLD observer turns it off once the
        // state leaves 1.
        binding.srl.setRefreshing(true);
        binding.srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts at page 1, and the next mp3LD value replaces the whole list.
                page = 1;
                mViewModel.getGeDan(id, sourceType, page);
            }
        });
        adapter.setListener(new TabListAdapter.OnclickListion() {
            @Override
            public void more() {
                // A footer can be bound several times while one request is running, so this check
                // on loading (1) keeps those binds from raising page twice.
                if (mViewModel.loadLD.getValue() != 1) {
                    page++;
                    mViewModel.getGeDan(id, sourceType, page);
                }
            }
        });
        mViewModel.loadLD.observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                // 1 means loading; any other state ends the refresh spinner.
                if (integer != 1) {
                    binding.srl.setRefreshing(false);
                }
                // Every state is forwarded, including 1, so a footer bound during loading shows
                // the spinner without requesting again.
                adapter.setMore(integer);
            }
        });
        mViewModel.mp3LD.observe(getViewLifecycleOwner(), new Observer<List<MusicListBean>>() {
            @Override
            public void onChanged(List<MusicListBean> musicListBeans) {
                // Refills in place the same list the adapter holds, so the adapter sees the change
                // through that shared reference. Each value replaces everything shown.
                list.clear();
                list.addAll(musicListBeans);
                adapter.notifyDataSetChanged();
            }
        });
        // The pager drops and rebuilds this view while the view model keeps its songs.
        if (mViewModel.mp3LD.getValue() == null) {
            mViewModel.getGeDan(id, sourceType, page);
        }
    }
}
