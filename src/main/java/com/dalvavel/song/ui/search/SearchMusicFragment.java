/*
 * Drives the search screen: a search button press or a history tag sets keyword, resets page to 1
 * and asks SearchVM for results, while a load-more callback from the result list raises page and
 * repeats the query. Two LiveData from the view model feed the screen: loadLD switches the list
 * footer between its states, and mp3LD refills the fragment's own result list and swaps the
 * history panel for the result list. History is a list of strings kept in a file named "www", read
 * once when the view is created and rewritten on each new search or clear. A play-status LiveData
 * from CommonActvity triggers a redraw so the row of the playing song is marked.
 */
package com.dalvavel.song.ui.search;

import android.content.res.Resources;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dalvavel.song.MyApp;
import com.dalvavel.song.R;
import com.dalvavel.song.bean.PlayStatusEvent;
import com.dalvavel.song.bean.SongListBean;
import com.dalvavel.song.databinding.FragmentSreachBinding;
import com.dalvavel.song.tools.FileUtil;
import com.dalvavel.song.ui.CommonActvity;

import java.util.ArrayList;
import java.util.List;

/**
 * Search screen. It shows the saved search history as tags until results arrive, then shows paged
 * results. keyword holds the current query and page holds the last page requested, so load-more
 * repeats the same query with the next page.
 */
public class SearchMusicFragment extends Fragment {

    private SearchVM mViewModel;
    FragmentSreachBinding binding;
    /**
     * Initial query, replaced by each search or tag press; load-more reuses whatever it holds.
     */
    String keyword = "全网热歌";
    /**
     * Page 1 makes SearchVM replace the results and 2 or more makes it append, so every fresh
     * query must reset this to 1 first.
     */
    int page = 1;
    SearchMusicResultAdapter adapter;
    /**
     * Backing list of the result adapter; the fragment owns it and refills it from each mp3LD
     * value rather than sharing the view model's list.
     */
    List<SongListBean> list;
    /**
     * Hash of the song last seen by the play-status observer, so a redraw happens only when it
     * changes.
     */
    String hash;
    SearchMusicTagAdapter tagAdapter;
    /**
     * Backing list of the tag adapter and the in-memory copy of the saved history, newest first.
     */
    List<String> tagLists;

    public static SearchMusicFragment newInstance() {
        return new SearchMusicFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = FragmentSreachBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    /**
     * Converts dp to pixels with the system density, rounding to nearest by adding 0.5 before
     * truncating: 20dp at density 3.0 gives 60.
     */
    public static int dp2px(final float dpValue) {
        return (int) (0.5f + dpValue * Resources.getSystem().getDisplayMetrics().density);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mViewModel = new ViewModelProvider(this).get(SearchVM.class);

        adapter = new SearchMusicResultAdapter(getActivity(), list = new ArrayList<>());
        binding.list.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.list.setAdapter(adapter);

        tagAdapter = new SearchMusicTagAdapter(getActivity(), tagLists = new ArrayList<>());
        // The span count is the usable width in pixels, so one span equals one pixel and tags pack
        // by measured width; a 1080px screen at density 3.0 gives 1080 - 60 = 1020 spans.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), (getActivity().getResources().getDisplayMetrics()).widthPixels - dp2px(20));
        // This throwaway tag view is inflated only to borrow its Paint, so measured widths use the
        // same text style as the real tag rows.
        View tagView = View.inflate(getActivity(), R.layout.layout_sreach_tag, null);
        TextView tagTv = tagView.findViewById(R.id.tv_tag);
        Paint paint = tagTv.getPaint();
        binding.tagListView.setLayoutManager(gridLayoutManager);
        binding.tagListView.setAdapter(tagAdapter);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                // Span size is the measured text width plus 37.2dp of padding. For example, 100px
                // of text at density 3.0 gives 112 + 100 = 212 spans. A tag wider than the row
                // takes the whole row, since no item may ask for more than the span count.
                float v = paint.measureText(tagLists.get(i));
                return Math.min((int) (dp2px(37.2F) + v), gridLayoutManager.getSpanCount());
            }
        });

        binding.backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        binding.delInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.etSearch.setText("");
                binding.delInput.setVisibility(View.GONE);
            }
        });
        binding.etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the clear button only while there is text; text set from a tag press also
                // passes through here.
                if (binding.etSearch.getText().length() > 0) {
                    binding.delInput.setVisibility(View.VISIBLE);
                } else {
                    binding.delInput.setVisibility(View.GONE);
                }
            }
        });
        binding.tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(binding.etSearch.getText().toString())) {
                    MyApp.t("请输入搜索内容");
                    return;
                }
                // Resetting page before searching makes the view model replace, not append to, the
                // previous results.
                page = 1;
                keyword = binding.etSearch.getText().toString();
                // Saved before the request is made, so the query stays in history even if the
                // search fails.
                saveHL(keyword);
                mViewModel.search(keyword, page);
                MyApp.t("正在为您搜索请稍候..");
            }
        });
        tagAdapter.setListener(new SearchMusicTagAdapter.OnclickListion() {
            @Override
            public void onclick(String tag) {
                // A tag is already in history, so it is searched without saving it again; setting
                // the field text also shows the clear button.
                page = 1;
                keyword = tag;
                binding.etSearch.setText(keyword);
                mViewModel.search(keyword, page);
            }
        });
        binding.tvClearAllhistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Writes the empty list to the history file, so the next time the view is created
                // no history is found and the results list is shown.
                tagLists.clear();
                FileUtil.saveDataOfFile(getActivity(), "www", tagLists);
                binding.llHistory.setVisibility(View.GONE);
                binding.list.setVisibility(View.VISIBLE);
                if (list.size() > 0) {
                    binding.emptyTv.setVisibility(View.GONE);
                } else {
                    binding.emptyTv.setVisibility(View.VISIBLE);
                }
            }
        });

        adapter.setListener(new SearchMusicResultAdapter.OnclickListion() {
            @Override
            public void more() {
                // Skips the request while a load is marked in progress (1), so repeated footer
                // binds during one load ask for one page only.
                if (mViewModel.loadLD.getValue() != 1) {
                    page++;
                    mViewModel.search(keyword, page);
                }
            }

            @Override
            public void onclick() {
                // The adapter updates musicLD with postValue, which is delivered later, so the
                // redraw waits 500 ms to let rows read the new current song.
                binding.backIv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        adapter.notifyDataSetChanged();
                    }
                }, 500);
            }
        });

        // The footer starts in its page-requesting state until loadLD reports a value.
        adapter.setMore(false);
        mViewModel.loadLD.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                try {
                    // Only 0 (success) lets the footer request another page; 1 (loading) and -1
                    // (error) both switch it to its finished look.
                    if (integer == 0) {
                        adapter.setMore(false);

                    } else {
                        adapter.setMore(true);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        mViewModel.mp3LD.observe(this, new Observer<List<SongListBean>>() {
            @Override
            public void onChanged(List<SongListBean> mp3Bean) {
                // Copies into the fragment's own list instead of keeping the view model's list,
                // which SearchVM keeps appending to for later pages.
                if (mp3Bean.size() == 0) {
                    binding.emptyTv.setVisibility(View.VISIBLE);
                    list.clear();
                    adapter.notifyDataSetChanged();
                } else {
                    binding.emptyTv.setVisibility(View.GONE);
                    list.clear();
                    list.addAll(mp3Bean);
                    adapter.notifyDataSetChanged();
                }
                // Any non-empty result hides the history panel so results replace the tags; an
                // empty result leaves the history panel as it was.
                if (list.size() == 0) {
                    binding.emptyTv.setVisibility(View.VISIBLE);
                } else {
                    binding.emptyTv.setVisibility(View.GONE);
                    binding.llHistory.setVisibility(View.GONE);
                    binding.list.setVisibility(View.VISIBLE);
                }

            }
        });
        getHsData();
        CommonActvity.musicStatusLD.observe(this, new Observer<PlayStatusEvent>() {
            @Override
            public void onChanged(PlayStatusEvent playStatusEvent) {
                try {
                    // Any failure here, such as no current song yet, is only logged and skips the
                    // redraw.
                    if (CommonActvity.musicLD.getValue().getMusic() != null&&
                            CommonActvity.musicLD.getValue().getMusic().getHash()!=hash) {
                        //当前页面item有播放或者暂停改动就刷新list
                        adapter.notifyDataSetChanged();
                        hash = CommonActvity.musicLD.getValue().getMusic().getHash();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Fills the tag list from the history file and picks the panel to show: history when it has at
     * least one entry, otherwise the results list, or the empty text when there are no results.
     */
    public void getHsData() {
        try {
            ArrayList<String> history = (ArrayList<String>) FileUtil.readDataOfFile(getActivity(), "www");
            if (history != null && history.size() > 0) {
                tagLists.addAll(history);
                tagAdapter.notifyDataSetChanged();
                binding.llHistory.setVisibility(View.VISIBLE);
                binding.list.setVisibility(View.GONE);
                binding.emptyTv.setVisibility(View.GONE);
            } else {
                binding.llHistory.setVisibility(View.GONE);
                binding.list.setVisibility(View.VISIBLE);
                if (list.size() > 0) {
                    binding.emptyTv.setVisibility(View.GONE);
                } else {
                    binding.emptyTv.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            // An unreadable file or content that fails the cast is treated the same as having no
            // history.
            e.printStackTrace();
            binding.llHistory.setVisibility(View.GONE);
            binding.list.setVisibility(View.VISIBLE);
            if (list.size() > 0) {
                binding.emptyTv.setVisibility(View.GONE);
            } else {
                binding.emptyTv.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Adds tg at the front unless an equal string exists, then rewrites the whole file; an
     * existing entry keeps its place, so history [a, b] plus b stays [a, b] and plus c becomes [c,
     * a, b].
     */
    public void saveHL(String tg) {
        try {
            boolean ishave = false;
            for (String s : tagLists) {
                if (TextUtils.equals(s, tg)) {
                    ishave = true;
                }
            }
            if (!ishave) {
                tagLists.add(0, tg);
            }
            FileUtil.saveDataOfFile(getActivity(), "www", tagLists);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
