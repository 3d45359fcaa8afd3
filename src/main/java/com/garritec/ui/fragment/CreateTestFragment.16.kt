package com.garritec.ui.fragment

import android.content.Context
import android.content.DialogInterface
import android.content.SharedPreferences
import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garritec.R
import com.garritec.bean.Division
import com.garritec.bean.DivisionsList
import com.garritec.bean.State
import com.garritec.bean.Subscription
import com.garritec.bean.TestRecordKotlin
import com.garritec.config.QbankApplication
import com.garritec.databinding.CreateTestBinding
import com.garritec.extensions.gone
import com.garritec.extensions.showAlertDialog
import com.garritec.extensions.visible
import com.garritec.extensions.visibleOrGone
import com.garritec.recycleradapters.CATComparisonRecyclerAdapter
import com.garritec.ui.customdialogs.CustomPopupWindowFragment
import com.garritec.util.CommonUtils
import com.garritec.util.CourseFeatureUtilsKotlin
import com.garritec.util.QbankEnumsKotlin
import com.garritec.viewmodel.CreateTestViewModelKotlin

class CreateTestFragment : Fragment(), View.OnClickListener {
    private lateinit var binding: CreateTestBinding
    private var pref: SharedPreferences? = null
    private var qBankApplication: QbankApplication? = null
    private var qBankId: Int = 0
    private var selectedSectionId: Int = 0
    private lateinit var viewModel: CreateTestViewModelKotlin

    /**
     * Method displays accommodationPopUp for create test fragment
     */
    private fun displayAccommodationTimePopUp() {
        val customPopupWindowFragment = CustomPopupWindowFragment()
        customPopupWindowFragment.setDialogKey(22)
        val bundle = Bundle()
        bundle.putInt(
            "SELECTED_TIME_ACCOMMODATION",
            viewModel.getAccommodationTimeTypeId()
        )
        customPopupWindowFragment.setArguments(bundle)
        customPopupWindowFragment.setClickListener(
            object : View.OnClickListener {
                /**
                 * override method structured to handle click event in create test fragment
                 *
                 * @param view the view on which click event is performed
                 */
                override fun onClick(view: View) {
                    // A view without a tag gives a null tag, which matches neither APPLY nor
                    // CANCEL.
                    val tag: String? = view.getTag()?.toString()
                    if (tag == "APPLY") {
                        val radioGroup: RadioGroup? = customPopupWindowFragment.getView()
                            ?.findViewById<RadioGroup>(R.id.selectedTimeRadioGroup)
                        if (radioGroup != null) {
                            val timeAccommodation: Int = radioGroup.indexOfChild(
                                radioGroup.findViewById<RadioButton>(radioGroup.getCheckedRadioButtonId())
                            )
                            // The type id is the checked button's position in the group plus one,
                            // so the buttons must be laid out in type-id order. For example, the
                            // third button (index 2) gives type id 3. With nothing checked, the
                            // lookup finds no button, indexOfChild returns -1 and the id becomes
                            // 0.
                            val timeAccommodationReferenceTypeId = timeAccommodation + 1

                            if (qBankApplication != null) {
                                // The save runs only when the chosen type differs from the current
                                // one, so applying an unchanged choice sends nothing.
                                if (viewModel.getAccommodationTimeTypeId() != timeAccommodationReferenceTypeId) {
                                    viewModel.saveAccommodationInCourseFeature(
                                        qBankApplication!!.subscription.getSubscriptionId(),
                                        timeAccommodationReferenceTypeId,
                                        qBankApplication!!.userInfo
                                    )
                                }
                            }
                            // The popup closes only when the radio group was found. If the popup
                            // has no view yet, APPLY leaves it open.
                            customPopupWindowFragment.dismiss()
                        }
                    } else if (tag == "CANCEL") {
                        customPopupWindowFragment.dismiss()
                    }
                }
            }
        )
        customPopupWindowFragment.show(activity)
    }

    /**
     * Display popup asking user to select their state
     */
    private fun displayStateSelectionPopup() {
        // The popup is shown only when the view model has at least one state to offer.
        if (!viewModel.getStateList().isNullOrEmpty()) {
            val application: QbankApplication? = qBankApplication
            if (application != null) {
                // The first-time flag lives on the product for new course features and on the
                // per-qbank entry otherwise. It is cleared before the popup shows, so closing the
                // popup without choosing still counts as shown.
                if (application.subscription.isNewCourseFeature) {
                    application.subscription.productNew?.displayStateSelectionPopupFirstTime = false
                } else {
                    application.subscription.qbankMap?.get(qBankId)?.displayStateSelectionPopupFirstTime = false
                }
            }
            val subscription: Subscription? = qBankApplication?.subscription
            val numberOfStateSelectionAllowed =
                CourseFeatureUtilsKotlin.getNumberOfStates(subscription)

            val customPopupWindowFragment = CustomPopupWindowFragment()
            customPopupWindowFragment.setDialogKey(19)
            val bundle = Bundle()
            val stateList: List<State>? = viewModel.getStateList()
            if (stateList != null) {
                // The bundle call takes an ArrayList, so the state list is passed as one.
                bundle.putParcelableArrayList("stateList", stateList as ArrayList<State>)
            }
            // A limit of 0 is passed as 1, so the popup always allows at least one state.
            bundle.putInt(
                "numberOfStateSelectionAllowed",
                if (numberOfStateSelectionAllowed == 0) 1 else numberOfStateSelectionAllowed
            )
            customPopupWindowFragment.setArguments(bundle)
            customPopupWindowFragment.setClickListener(
                object : View.OnClickListener {
                    /**
                     * Used to handle click event in create test fragment
                     *
                     * @param view parameter is an instance of the view
                     */
                    override fun onClick(view: View) {
                        //switch-case structured for performing actions in multiple ways
                        when (view.getTag().toString()) {
                            "CONFIRM" -> {
                                // Screen 2 marks that the confirmed selection is being saved;
                                // screen 1 is the confirm layout and screen 0 the selection
                                // layout.
                                customPopupWindowFragment.currentStateSelectionScreen = 2
                                if (qBankApplication != null) {
                                    // The popup itself is passed along with the selected states,
                                    // so the save can act on it.
                                    viewModel.saveStatesInCourseFeature(
                                        qBankApplication!!.subscription.getSubscriptionId(),
                                        customPopupWindowFragment.getStateMap(),
                                        qBankApplication!!.userInfo,
                                        customPopupWindowFragment
                                    )
                                }
                            }

                            "CLOSE" -> {
                                // Closing resets the screen to 0 so a later showing starts on the
                                // selection layout.
                                customPopupWindowFragment.currentStateSelectionScreen = 0
                                customPopupWindowFragment.dismiss()
                                viewModel.closeStateSelectionPopup.call()
                            }

                            "CONTINUE" -> {
                                // Moving to the confirm screen hides the selection layout and
                                // lists the chosen states for review.
                                customPopupWindowFragment.currentStateSelectionScreen = 1
                                gone(
                                    customPopupWindowFragment.getView()
                                        ?.findViewById<View>(R.id.stateSelectionLayout)
                                )
                                visible(
                                    customPopupWindowFragment.getView()
                                        ?.findViewById<View>(R.id.confirmLayout)
                                )
                                val view1: View? = customPopupWindowFragment.getView()
                                    ?.findViewById<TextView>(R.id.selectedStateTextView)
                                if (null != view1) {
                                    (view1 as TextView).text =
                                        customPopupWindowFragment.getSelectedStatesStringBuilder()
                                            .toString()
                                }
                                val view2: View? = customPopupWindowFragment.getView()
                                    ?.findViewById<TextView>(R.id.noteTextView)
                                if (null != view2) {
                                    // The note stays null when the popup has no context or
                                    // resources.
                                    var note: String? = null
                                    if (customPopupWindowFragment.context != null && customPopupWindowFragment.context!!.resources != null) {
                                        note = customPopupWindowFragment.context!!.resources!!
                                            .getString(R.string.confirmation_note)
                                    }
                                    (view2 as TextView).text =
                                        Html.fromHtml(note, Html.FROM_HTML_MODE_COMPACT)
                                }
                            }

                            "SELECT_LATER" -> {
                                customPopupWindowFragment.currentStateSelectionScreen = 0
                                // Choosing later stores false under DISPLAY_STATE_SELECTION_POPUP
                                // in a private preferences file of the same name; apply() writes
                                // it in the background.
                                pref = customPopupWindowFragment.activity?.getSharedPreferences(
                                    "DISPLAY_STATE_SELECTION_POPUP",
                                    Context.MODE_PRIVATE
                                )
                                pref?.edit()?.putBoolean(
                                    "DISPLAY_STATE_SELECTION_POPUP",
                                    false
                                )?.apply()
                                customPopupWindowFragment.dismiss()

                                // The alert is raised on the popup's activity after the popup is
                                // dismissed. Its positive button sends the same close event as
                                // CLOSE.
                                customPopupWindowFragment.activity?.showAlertDialog(
                                    customPopupWindowFragment.resources.getString(R.string.no_state_selected),
                                    customPopupWindowFragment.resources.getString(R.string.no_state_selected_message),
                                    positiveButtonText = "Yes",
                                    onClickHandler = { _: DialogInterface ->
                                        viewModel.closeStateSelectionPopup.call()
                                    }
                                )
                            }

                            "GO_BACK" -> {
                                // Going back restores the selection layout and rewrites its
                                // instruction text with the allowed number of states.
                                customPopupWindowFragment.currentStateSelectionScreen = 0
                                visible(
                                    customPopupWindowFragment.getView()
                                        ?.findViewById<View>(R.id.stateSelectionLayout)
                                )
                                gone(
                                    customPopupWindowFragment.getView()
                                        ?.findViewById<View>(R.id.confirmLayout)
                                )
                                val view: View? = customPopupWindowFragment.getView()
                                    ?.findViewById<TextView>(R.id.stateSelectionInstructionTextView)
                                if (null != view) {
                                    var selectStateInstruction: String? = null
                                    if (customPopupWindowFragment.context != null && customPopupWindowFragment.context!!.resources != null) {
                                        selectStateInstruction =
                                            customPopupWindowFragment.context!!.resources!!
                                                .getString(
                                                    R.string.online_state_specific_flashcard,
                                                    numberOfStateSelectionAllowed
                                                )
                                    }
                                    (view as TextView).text = selectStateInstruction
                                }
                            }
                        }
                    }
                }
            )
            // While no state is selected yet, the dialog cannot be dismissed.
            if (CourseFeatureUtilsKotlin.getStates(subscription).isEmpty()) {
                customPopupWindowFragment.isCancelable = false
            }
            customPopupWindowFragment.show(activity)
        }
    }

    /**
     * Builds the adaptive (CAT) test layout and the tabs for the adaptive test.
     */
    private fun buildAdaptiveTestUI() {
        // Nothing on the adaptive tab is built unless the view model enables that tab.
        if (viewModel.getShowAdaptiveTestTab()) {
            var availableQuestionCount: Int = 0
            val divisionsList: DivisionsList? = viewModel.getDivisionsList()
            if (divisionsList != null) {
                val divisions: List<Division>? =
                    divisionsList.getSubjectDivisionsMap()?.get(selectedSectionId)
                if (divisions == null || divisions.isEmpty()) {
                    // With no divisions for the selected section, the count falls back to the
                    // unused plus omitted totals of the whole list.
                    availableQuestionCount =
                        divisionsList.getUnusedCount() + divisionsList.getOmittedCount()
                } else {
                    // Otherwise each division adds its unused and omitted counts across all
                    // difficulty levels. For example, divisions with 80+10 and 50+15 give 155.
                    for (division: Division in divisions) {
                        availableQuestionCount += CommonUtils.getQuestionCountsForAllDifficultLevels(
                            division,
                            QbankEnumsKotlin.QuestionMode.UNUSED,
                            QbankEnumsKotlin.QuestionTypeForCreateTest.TYPE_0,
                            QbankEnumsKotlin.QuestionSource.ALL
                        ) +
                                CommonUtils.getQuestionCountsForAllDifficultLevels(
                                    division,
                                    QbankEnumsKotlin.QuestionMode.OMITTED,
                                    QbankEnumsKotlin.QuestionTypeForCreateTest.TYPE_0,
                                    QbankEnumsKotlin.QuestionSource.ALL
                                )
                    }
                }
            }

            binding.adaptiveTestLayout.catAvailableQuestionCount
                .setText(String.format(getString(R.string._d), availableQuestionCount))

            // Only records whose source is Adaptive count toward the limit; a null record list
            // counts as 0.
            val adaptiveTestCount: Int = viewModel.getTestRecords()?.stream()
                ?.filter { testRecord: TestRecordKotlin -> (testRecord.getTestSource() == QbankEnumsKotlin.TestSource.Adaptive.getTestSourceId()) }
                ?.count()?.toInt() ?: 0

            // This logic checks if user has enough questions (at least 150) and has not reached
            // the limit of taking a certain number of CAT tests
            val enableCATTest: Boolean =
                if (availableQuestionCount < 150) false else if (
                    adaptiveTestCount < CourseFeatureUtilsKotlin.getAdaptiveTestLimit(qBankApplication?.subscription)
                ) true else false

            // The count is shown in red whenever CAT cannot be generated.
            binding.adaptiveTestLayout.catAvailableQuestionCount.setTextColor(
                resources.getColor(if (enableCATTest) R.color.button_background_color_default else R.color.red_BC2222, null)
            )
            if (!enableCATTest) {
                // The button is only dimmed here and is never restored to full opacity in this
                // method.
                binding.generateCatTest.setAlpha(0.4f)
            }
            binding.generateCatTest.setEnabled(enableCATTest)
            // The low-count info is shown only while CAT is disabled. Its clicks, like the
            // generate button's, go to this fragment's onClick.
            visibleOrGone(
                binding.adaptiveTestLayout.lowQuestionCountInfo,
                !enableCATTest
            )

            binding.generateCatTest.setOnClickListener(this)
            binding.adaptiveTestLayout.lowQuestionCountInfo.setOnClickListener(this)

            binding.adaptiveTestLayout.expandCollapseText.setOnClickListener(this)
            // The toggle text and the comparison list's visibility follow the same view-model
            // flag, so they stay in step.
            binding.adaptiveTestLayout.expandCollapseText.setText(if (viewModel.getShowCatVsSADescription()) R.string.collapse_all else R.string.expand_all)
            val catTestComparisonRecyclerView: RecyclerView =
                binding.adaptiveTestLayout.catTestComparisonRecyclerView
            catTestComparisonRecyclerView.setLayoutManager(
                LinearLayoutManager(
                    context,
                    RecyclerView.VERTICAL,
                    false
                )
            )
            binding.adaptiveTestLayout.catTestComparisonRecyclerView
                .setAdapter(
                    CATComparisonRecyclerAdapter(
                        resources.getStringArray(R.array.cat_vs_self_assessment_feature_names),
                        resources.getStringArray(R.array.cat_vs_self_assessment_features_description),
                        resources.getStringArray(R.array.cat_comparison_values),
                        resources.getStringArray(R.array.self_assessment_comparison_values)
                    )
                )
            visibleOrGone(
                binding.adaptiveTestLayout.catTestComparisonRecyclerView,
                viewModel.getShowCatVsSADescription()
            )

            buildTabsForTest(true)
        }
    }

}
