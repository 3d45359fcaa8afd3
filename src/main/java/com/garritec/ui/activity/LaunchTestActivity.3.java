/*
 * Styles Prometric-style navigation buttons by enabled state and color mode, and keeps the
 * partitioned question list in step when the current question changes. Both methods read shared
 * activity state: colorMode picks the palette, and questionList with questionIndex identifies the
 * current question. The list update also uses the view model's previous selected index and its
 * testQuestionsPartitions. questionIndex must already point at the new question before the list
 * update runs.
 */
package com.garritec.ui.activity;

import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.garritec.R;
import com.garritec.bean.Question;
import com.garritec.recycleradapters.QuestionListRecyclerAdapterPrometricTabletKotlin;
import com.garritec.ui.filter.ItemClickListener;
import com.garritec.ui.fragment.WebviewHighlightInterface;
import com.garritec.util.QbankEnumsKotlin;
import com.garritec.viewmodel.LaunchTestViewModel;
import java.util.List;

public class LaunchTestActivity extends ParentActivity
        implements View.OnClickListener, WebviewHighlightInterface, ItemClickListener {

    private LaunchTestViewModel launchTestViewModel;
    /**
     * Compared against the Prometric default scheme id; any other value selects the
     * black-and-white drawables and colors.
     */
    public int colorMode;
    public int questionIndex;
    public List<Question> questionList;
    private Question question;

    // Prometric Question List Recycler View
    private RecyclerView qlistRecylerView;
    private QuestionListRecyclerAdapterPrometricTabletKotlin prometricQuestionRecyclerAdapter;

    /**
     * Enabled and clickable always follow isEnabled. Either TextView may be null and is then
     * skipped, so a button with no icon or label still gets its background.
     */
    private void enableDisablePrometricButton(boolean isEnabled, View layoutButton, TextView navigationImageTV, TextView navigateStringTV) {
        layoutButton.setEnabled(isEnabled);
        layoutButton.setClickable(isEnabled);
        if (colorMode == QbankEnumsKotlin.ColorMode.PROMETRIC_DEFAULT_COLOR_SCHEME.getColorModeId()) {
            layoutButton.setBackgroundResource(isEnabled ? R.drawable.prometric_test_interface_buttons :
                    R.drawable.prometric_green_disabled_button);
            if (navigationImageTV != null) {
                navigationImageTV.setTextColor(isEnabled ? getResources().getColor(R.color.white, null) :
                        getResources().getColor(R.color.grid_lines_color, null));
            }
            if (navigateStringTV != null) {
                navigateStringTV.setTextColor(isEnabled ? getResources().getColor(R.color.white, null) :
                        getResources().getColor(R.color.grid_lines_color, null));
            }
        } else {
            layoutButton.setBackgroundResource(isEnabled ? R.drawable.prometric_test_interface_buttons_black_and_white_mode : R.drawable.prometric_black_and_white_disabled_button);
            if (navigationImageTV != null) {
                navigationImageTV.setTextColor(isEnabled ? getResources().getColor(R.color.black, null) : getResources().getColor(R.color.grey_6d717f, null));
            }
            if (navigateStringTV != null) {
                navigateStringTV.setTextColor(isEnabled ? getResources().getColor(R.color.black, null) : getResources().getColor(R.color.grey_6d717f, null));
            }
        }
    }

    /**
     * Does nothing until both the recycler view and its adapter exist. Adapter positions here are
     * partition indices, not question indices.
     */
    private void updatePrometricRecyclerQuestionIconsOnQuestionChange() {
        if (qlistRecylerView != null &&
                prometricQuestionRecyclerAdapter != null) {
            prometricQuestionRecyclerAdapter.setCurrentSelectedQuestionSequence(questionList.get(questionIndex).getQuestionSequence());
            Question questionCurrent = questionList.get(questionIndex);
            // Both indices must be valid in questionList, or get throws.
            Question questionOld = questionList.get(launchTestViewModel.getPreviousSelectedPrometricQuestionIndex());
            // Expanded is set before the notify so the rebound row shows the current question.
            launchTestViewModel.testQuestionsPartitions.get(questionCurrent.getParentPartitionIndex()).setExpanded(true);
            prometricQuestionRecyclerAdapter.notifyItemChanged(questionCurrent.getParentPartitionIndex());
            // The old row is refreshed only when it differs. For example, if the current question
            // is in partition 2 and the previous one was in 0, rows 2 and 0 redraw and the list
            // scrolls to 2.
            if (questionOld.getParentPartitionIndex() != questionCurrent.getParentPartitionIndex()) {
                prometricQuestionRecyclerAdapter.notifyItemChanged(questionOld.getParentPartitionIndex());
            }
            qlistRecylerView.smoothScrollToPosition(questionCurrent.getParentPartitionIndex());
        }
    }
}
