/*
 * Shows the e-book table of contents from the intent as a vertical list, scrolls to the current
 * topic, and returns the chosen topic id to the caller. An EBookIndexSearchUtil bound to the same
 * list and adapter filters it by a search query and an expand-all flag. These are read from the
 * intent and written back into the result, so the search state carries over to the next time the
 * screen opens. Each exit goes through closeActivity, which always sets RESULT_OK and adds a topic
 * id only when it is nonzero.
 */
package com.garritec.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garritec.R;
import com.garritec.bean.Lecture;
import com.garritec.databinding.ActivityTableOfContentsBinding;
import com.garritec.listeners.ResultListener;
import com.garritec.recycleradapters.EBookTopicListRecyclerAdapter;
import com.garritec.util.CommonUtils;
import com.garritec.util.CommonViewUtils;
import com.garritec.util.EBookIndexSearchUtil;

import java.util.ArrayList;

public class TableOfContentsActivity extends AppCompatActivity implements EBookTopicListRecyclerAdapter.OnTopicClickListener {

    private EBookIndexSearchUtil indexSearchUtil;
    /**
     * The topic that was open when the screen started. Tapping it again does nothing, and clearing
     * a search scrolls back to it.
     */
    private int currentTopicId;
    public String indexSearchQuery;
    public boolean indexSearchIsExpandAll;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        ActivityTableOfContentsBinding binding = ActivityTableOfContentsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        Window window = getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        int chapterId = getIntent().getIntExtra("chapterId", 0);
        currentTopicId = getIntent().getIntExtra("topicId", 0);
        // A cast on an unchecked Serializable extra; the list goes to both the adapter and the
        // search utility.
        ArrayList<Lecture> tableOfContents = (ArrayList<Lecture>) getIntent().getSerializableExtra("tableOfContents");

        binding.topicListRecyclerview.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        EBookTopicListRecyclerAdapter adapter = new EBookTopicListRecyclerAdapter(tableOfContents, chapterId, currentTopicId, this);
        binding.topicListRecyclerview.setAdapter(adapter);

        // The position is looked up in the adapter's contents rather than the raw list, because
        // list rows may not match the chapter/topic entries one to one.
        int index = CommonUtils.getIndexOfTopicId(adapter.contents, currentTopicId);
        binding.topicListRecyclerview.smoothScrollToPosition(index + 1);

        // Closing with 0 means no topic extra is returned, so the caller keeps its current topic.
        binding.closeTableOfContents.setOnClickListener(v -> closeActivity(0));

        // init index search utility
        indexSearchQuery = getIntent().getStringExtra("INDEX_SEARCH_QUERY");
        indexSearchIsExpandAll = getIntent().getBooleanExtra("INDEX_SEARCH_IS_EXPAND_ALL", false);
        indexSearchUtil = new EBookIndexSearchUtil(this, binding.ebookIndexToolbarSearch.getRoot(), tableOfContents, binding.topicListRecyclerview, adapter, indexSearchQuery, indexSearchIsExpandAll, new ResultListener() {
            @Override
            public void onSuccess(Object result) {
                // Only a String "CLEAR" result, in any letter case, is handled: it jumps back to
                // the current topic once the filter is removed.
                if (result instanceof String && result.toString().equalsIgnoreCase("CLEAR")) {
                    binding.topicListRecyclerview.scrollToPosition(CommonUtils.getIndexOfTopicId(adapter.contents, currentTopicId));
                }
            }
        });

    }

    @Override
    protected void onPause() {
        super.onPause();
        // On a configuration change such as rotation, the screen returns its result and closes
        // instead of being recreated, which still hands back the search state.
        if(isChangingConfigurations()){
            closeActivity(0);
        }
    }

    @Override
    public void onClick(View view, Lecture lecture) {
        // Locked lectures show an upgrade prompt instead of navigating.
        if (lecture.isLocked()) {
            CommonViewUtils.showSubscriptionUpgradeAlert(this, getString(R.string.content_string));
            return;
        }
        // Choosing the topic already open leaves the popup open.
        if (lecture.getSubDivisionId() != currentTopicId) {
            closeActivity(lecture.getSubDivisionId());
        }
    }

    @Override
    public void onLockImageClick(View view) {
        CommonViewUtils.showSubscriptionUpgradeAlert(this, getString(R.string.content_string));
    }

    private void closeActivity(int topicId) {
        Intent returnIntent = new Intent();
        // 0 stands for no selection, so the caller receives the "topicId" extra only for a real
        // choice.
        if (topicId != 0) {
            returnIntent.putExtra("topicId", topicId);
        }
        // The current query and expand state are sent back so the caller can pass them in again
        // next time.
        if(indexSearchUtil != null){
            returnIntent.putExtra("INDEX_SEARCH_QUERY", indexSearchUtil.currentSearchQuery);
            returnIntent.putExtra("INDEX_SEARCH_IS_EXPAND_ALL", indexSearchUtil.isExpandAll);
        }
        setResult(RESULT_OK, returnIntent);
        finish();
    }
}
