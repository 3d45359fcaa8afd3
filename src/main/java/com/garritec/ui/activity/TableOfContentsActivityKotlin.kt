/*
 * Shows an eBook table of contents as a vertical list and returns the topic the user picked.
 * onCreate reads the chapter, the current topic, the lecture list and the saved index search state
 * from the intent. It then builds the adapter with navigation and upgrade callbacks, scrolls
 * toward the current topic, and hands the list to the index search helper. Every exit goes through
 * closeActivity, which returns RESULT_OK with the topic id when it is non-zero, plus the helper's
 * current query and expand-all state so the caller can restore the search.
 */
package com.garritec.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.Window
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.garritec.R
import com.garritec.adapters.EBookTopicListRecyclerAdapterKotlin
import com.garritec.bean.Lecture
import com.garritec.databinding.ActivityTableOfContentsBinding
import com.garritec.extensions.showSubscriptionUpgradeAlert
import com.garritec.listeners.ResultListener
import com.garritec.util.CommonUtils
import com.garritec.util.EBookIndexSearchUtilKotlin

/**
 * Passing 0 to closeActivity leaves out the topicId extra, so the caller gets no topic change.
 */
private const val COMPLETE_TOPIC = 0

class TableOfContentsActivityKotlin: AppCompatActivity() {

    /**
     * The initial query comes from the intent and is handed to the search helper once; the value
     * returned later is read from the helper.
     */
    var indexSearchQuery = ""
    private var indexSearchIsExpandAll: Boolean = false
    private lateinit var indexSearchUtil: EBookIndexSearchUtilKotlin
    /**
     * The open topic; picking it again leaves the screen open.
     */
    internal var currentTopicId = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        // The title feature is requested before super.onCreate and setContentView, because window
        // features must be requested before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)

        val binding = ActivityTableOfContentsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        window.setLayout(WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.FILL_PARENT)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)

        // Declare the index params
        var chapterId = 0
        var toc = mutableListOf<Any>()

        // Get the passed parameters from the intent
        intent?.let { intent ->
            chapterId = intent.getIntExtra("chapterId", 0)
            currentTopicId = intent.getIntExtra("topicId", 0)
            // API 33 and later use the typed getSerializableExtra, while older versions use the
            // deprecated form with a safe cast; both fall back to an empty list.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                @Suppress("UNCHECKED_CAST")
                toc = (intent.getSerializableExtra("tableOfContents", java.util.ArrayList::class.java) as java.util.ArrayList<Lecture>?)?.toMutableList<Any>() ?: mutableListOf()
            } else {
                @Suppress("DEPRECATION", "UNCHECKED_CAST")
                toc = (intent.getSerializableExtra("tableOfContents") as? java.util.ArrayList<Lecture>)?.toMutableList<Any>() ?: mutableListOf()
            }
            indexSearchQuery = intent.getStringExtra("INDEX_SEARCH_QUERY") ?: ""
            indexSearchIsExpandAll = intent.getBooleanExtra("INDEX_SEARCH_IS_EXPAND_ALL", false)
        }

        val adapter = EBookTopicListRecyclerAdapterKotlin(toc, chapterId, currentTopicId, ::handleTopicNavigation, ::showSubscriptionUpgradePopUp)

        val recyclerView = binding.topicListRecyclerview
        val layoutManager = LinearLayoutManager(recyclerView.context, LinearLayoutManager.VERTICAL, false)
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        recyclerView.smoothScrollToPosition(CommonUtils.getIndexOfTopicId(adapter.contents, currentTopicId) + 1)

        binding.closeTableOfContents.setOnClickListener {
            closeActivity(COMPLETE_TOPIC)
        }

        val resultListener = object: ResultListener {
            override fun onSuccess(result: Any?) {
                // A case-insensitive CLEAR result jumps straight back to the current topic's
                // index, without the plus-one offset used on open.
                if (result is String && result.equals("CLEAR", true)) {
                    binding.topicListRecyclerview.scrollToPosition(CommonUtils.getIndexOfTopicId(adapter.contents, currentTopicId))
                }
            }
        }
        indexSearchUtil = EBookIndexSearchUtilKotlin(this, binding.ebookIndexToolbarSearch.root, toc, recyclerView, adapter, indexSearchQuery, indexSearchIsExpandAll, resultListener)
    }

    override fun onPause() {
        super.onPause()
        // On a configuration change the screen closes with the search state instead of being
        // recreated.
        if (isChangingConfigurations) {
            closeActivity(COMPLETE_TOPIC)
        }
    }

    /**
     * Locked lectures open the upgrade alert; an unlocked lecture closes the screen with its
     * subDivisionId, unless it is already the current topic.
     */
    internal fun handleTopicNavigation(lecture: Lecture) {
        if (lecture.isLocked){
            showSubscriptionUpgradePopUp()
        } else {
            if (lecture.subDivisionId != currentTopicId) {
                closeActivity(lecture.subDivisionId)
            }
        }
    }

    internal fun showSubscriptionUpgradePopUp() {
        showSubscriptionUpgradeAlert(getString(R.string.content_string))
    }

    private fun closeActivity(topicId: Int) {
        val resultIntent = Intent()
        if (topicId != 0) {
            resultIntent.putExtra("topicId", topicId)
        }
        // The search helper is only assigned at the end of onCreate, so this check avoids reading
        // it before it is set.
        if (::indexSearchUtil.isInitialized) {
            resultIntent.putExtra("INDEX_SEARCH_QUERY", indexSearchUtil.currentSearchQuery)
            resultIntent.putExtra("INDEX_SEARCH_IS_EXPAND_ALL", indexSearchUtil.isExpandAll)
        }
        setResult(Activity.RESULT_OK, resultIntent)
        finish()
    }

}
