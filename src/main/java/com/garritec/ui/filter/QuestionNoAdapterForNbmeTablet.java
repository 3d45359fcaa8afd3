/*
 * Binds each Question in a list to a compact numbered row for a tablet question navigator, showing
 * its sequence number, a dot icon and a mark/notes flag. getView recycles rows through a
 * QuestionHolder stored as the view tag. When the host is a LaunchTestActivity, it rereads that
 * activity's color mode on every bind. It then styles the row in steps: set-group borders on the
 * number, dot visibility, the flag icon, and finally the highlighted or striped background. The
 * row whose position equals selectedQuestionIndex is drawn as current, so callers change that
 * index and refresh the list to move the highlight.
 */
package com.garritec.ui.filter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garritec.R;
import com.garritec.bean.Question;
import com.garritec.ui.activity.LaunchTestActivity;
import com.garritec.util.CommonUtils;
import com.garritec.util.QbankEnums;

import java.util.List;

public class QuestionNoAdapterForNbmeTablet extends ArrayAdapter<Question>
{
	/**
	 * Held as a Context but cast to Activity in getView to reach the layout inflater; the
	 * constructor only accepts an Activity.
	 */
	private Context context;
	private List<Question> questionList;
	private boolean isReviewMode;
	/**
	 * A list position, not a question sequence; getView compares it with its position argument.
	 */
	private int selectedQuestionIndex;
	private boolean isSearchMode;
	/**
	 * Starting color mode; getView replaces it with the host's current mode when the host is a
	 * LaunchTestActivity.
	 */
	private int colorMode;
	/**
	 * Scratch value for the row being bound, overwritten with each question's set count before it
	 * is used as a divisor.
	 */
	private int setQuestCount=0;

	/**
	 * Setter for the property selectedQuestionIndex.
	 *
	 * @param selectedQuestionIndex
	 *            the selectedQuestionIndex to set
	 */
	public void setSelectedQuestionIndex(int selectedQuestionIndex) {
		this.selectedQuestionIndex = selectedQuestionIndex;
	}

	/**
	 * Getter for the property selectedQuestionIndex.
	 *
	 * @return the selectedQuestionIndex
	 */
	public int getSelectedQuestionIndex() {
		return selectedQuestionIndex;
	}

	public QuestionNoAdapterForNbmeTablet(Activity context,
			List<Question> questionList, boolean isReviewMode,
			boolean isSearchMode, int selectedQuestionIndex,
			   int colorMode) {
		// Passing the list to ArrayAdapter lets its default getCount size the list from the same
		// questions getView reads.
		super(context, R.layout.question_list_nbme,questionList);
		this.context = context;
		this.questionList = questionList;
		this.isReviewMode = isReviewMode;
		setSelectedQuestionIndex(selectedQuestionIndex);
		this.isSearchMode=isSearchMode;
		this.colorMode=colorMode;

	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		View rowView = view;
		QuestionHolder holder = null;
		// Reading the mode on every bind lets a mode switch in the activity show when the list is
		// redrawn, without rebuilding the adapter.
		if(context instanceof LaunchTestActivity){
			colorMode= ((LaunchTestActivity)context).colorMode;
		}

		// Only a fresh row is inflated and has its child views looked up; a recycled row reuses
		// the holder saved in its tag, so the code below must set every property it relies on
		// rather than assume layout defaults.
		if (rowView == null) {
			LayoutInflater inflater = ((Activity) context).getLayoutInflater();
			rowView = inflater.inflate(R.layout.question_list_nbme, parent,
					false);
			holder = new QuestionHolder();
			holder.qNumberTxt = (TextView) rowView.findViewById(R.id.qNo01);
			holder.showNotesFlag = (ImageView) rowView
					.findViewById(R.id.showNotesFlag);
			holder.dot = (ImageView) rowView.findViewById(R.id.dot);

			rowView.setTag(holder);
		} else {
			holder = (QuestionHolder) rowView.getTag();
		}
		// Every bound row is marked selected; which row looks current is decided by
		// selectedQuestionIndex further down, not by this state.
		rowView.setSelected(true);

		Question question = questionList.get(position);
		setQuestCount=question.getQuestionSetCount();

		// Only questions that belong to a set and have a parent get group borders; any other
		// question clears the background, so a recycled row loses a border it had.
		if(question.getQuestionSet() != 0 && question.getParentQuestionId()>0 ) {
			// The place within a set comes from the set number modulo the set count, which must be
			// positive for set questions. With a count of 3, set numbers 1, 2, 3 and 4 give 1, 2,
			// 0 and 1: the first gets an open bottom, the middle an open top and bottom, the last
			// an open top, and 4 starts the next group.
			if(question.getQuestionSet()%setQuestCount==1){
				if (getSelectedQuestionIndex() == position) {
					// Each border shape has a current and a plain variant, and each of those has a
					// night version for the black mode.
					if (colorMode == QbankEnums.ColorMode.BLACK.getColorModeId()) {
						holder.qNumberTxt.setBackgroundDrawable(context.getResources()
								.getDrawable(
										R.drawable.border_no_bottom_current_textview_night_mode));
					} else {
						holder.qNumberTxt.setBackgroundDrawable(context.getResources()
								.getDrawable(
										R.drawable.border_no_bottom_current_textview));
					}

				} else {
					if (colorMode == QbankEnums.ColorMode.BLACK.getColorModeId()) {
						holder.qNumberTxt.setBackgroundDrawable(context.getResources()
								.getDrawable(
										R.drawable.border_no_bottom_textview_night_mode));

					} else {
						holder.qNumberTxt.setBackgroundDrawable(context.getResources()
								.getDrawable(
										R.drawable.border_no_bottom_textview));
					}
				}
			}else if(question.getQuestionSet()%setQuestCount==0){
				if (getSelectedQuestionIndex() == position) {
					if (colorMode == QbankEnums.ColorMode.BLACK.getColorModeId()) {
						holder.qNumberTxt.setBackgroundDrawable(context.getResources()
								.getDrawable(
										R.drawable.border_no_top_current_textview_night_mode));
					} else {
						holder.qNumberTxt.setBackgroundDrawable(context.getResources()
								.getDrawable(
										R.drawable.border_no_top_current_textview));
					}

					}else{
					if (colorMode == QbankEnums.ColorMode.BLACK.getColorModeId()) {
						holder.qNumberTxt.setBackgroundDrawable(context.getResources()
								.getDrawable(
										R.drawable.border_no_top_textview_night_mode));

					} else {
						holder.qNumberTxt.setBackgroundDrawable(context.getResources()
								.getDrawable(
										R.drawable.border_no_top_textview));
					}

				}
			}
			else{
				if (getSelectedQuestionIndex() == position) {
					if (colorMode == QbankEnums.ColorMode.BLACK.getColorModeId()) {
						holder.qNumberTxt.setBackgroundDrawable(context.getResources()
								.getDrawable(
										R.drawable.border_no_top_bottom_current_textview_night_mode));

					} else {
						holder.qNumberTxt.setBackgroundDrawable(context.getResources()
								.getDrawable(
										R.drawable.border_no_top_bottom_current_textview));
					}
				}
				else{
					if (colorMode == QbankEnums.ColorMode.BLACK.getColorModeId()) {
						holder.qNumberTxt.setBackgroundDrawable(context.getResources()
								.getDrawable(
										R.drawable.border_no_top_bottom_textview_night_mode));

					} else {
						holder.qNumberTxt.setBackgroundDrawable(context.getResources()
								.getDrawable(
										R.drawable.border_no_top_bottom_textview));
					}
				}

			}

		}

		else{
			holder.qNumberTxt.setBackgroundDrawable(null);
		}
		holder.qNumberTxt
				.setText(String.valueOf(question.getQuestionSequence()));

		// Submitted or not-omitted questions get no dot; in every other case the dot shows,
		// whichever of the two remaining conditions holds.
		if (question.getSubmitted() == 1 || question.getOmitted() == 0) {
			holder.dot.setVisibility(View.INVISIBLE);
		} else if (selectedQuestionIndex == position
				|| (question.getTimeSpent() > 0 && question.getOmitted() == 1)) {
			holder.dot.setVisibility(View.VISIBLE);
		} else {

			holder.dot.setVisibility(View.VISIBLE);
		}

		// Marked questions with notes get a combined flag-and-pencil icon, marked-only questions a
		// flag, notes-only questions a pencil. The black mode uses white variants of the flags,
		// and a question with neither hides the icon.
		if (question.getMark() != 0
				&& !CommonUtils.isNullOrEmpty(question.getNotes())) {

			holder.showNotesFlag.setVisibility(View.VISIBLE);
			if (colorMode == QbankEnums.ColorMode.BLACK.getColorModeId()) {
				holder.showNotesFlag
						.setBackgroundResource(R.drawable.flag_pencil_white);
			} else {
				holder.showNotesFlag
						.setBackgroundResource(R.drawable.flag_pencil_black);
			}

		} else if (question.getMark() != 0) {

			holder.showNotesFlag.setVisibility(View.VISIBLE);
			if (colorMode == QbankEnums.ColorMode.BLACK.getColorModeId()) {
				holder.showNotesFlag
						.setBackgroundResource(R.drawable.whiteflag);
			} else {
				holder.showNotesFlag.setBackgroundResource(R.drawable.flag_black);
			}

		} else if (!CommonUtils.isNullOrEmpty(question.getNotes())) {

			holder.showNotesFlag.setVisibility(View.VISIBLE);
			holder.showNotesFlag.setBackgroundResource(R.drawable.pencil);

		} else {
			holder.showNotesFlag.setVisibility(View.INVISIBLE);
		}

		// The current row gets a solid highlight with contrasting text. Its dot image switches to
		// the dark icon in black mode so it stays visible on the highlight, and locked questions
		// show the omit icon instead of the dot.
		if (getSelectedQuestionIndex() == position) {
			if (question.getOmitted() == 0 || question.getSubmitted() == 1) {
				holder.dot.setVisibility(View.INVISIBLE);
			}
			if (colorMode == QbankEnums.ColorMode.BLACK.getColorModeId()) {
				rowView.setBackgroundColor(context.getResources().getColor(
						R.color.night_mode_higlightcolor));
				holder.qNumberTxt.setTextColor(context.getResources().getColor(
						R.color.text_color_black));
			} else if (colorMode == QbankEnums.ColorMode.SEPIA.getColorModeId()) {
				rowView.setBackgroundColor(context.getResources().getColor(
						R.color.sepia_row_selector));
				holder.qNumberTxt
						.setTextColor(context.getResources().getColor(
								R.color.text_color_white));
			} else {
				rowView.setBackgroundColor(context.getResources().getColor(
						R.color.nbme_header_v2));
				holder.qNumberTxt
						.setTextColor(context.getResources().getColor(
								R.color.text_color_white));
			}
			if (question.isQuestionLocked()) {
				if (colorMode == QbankEnums.ColorMode.BLACK.getColorModeId()) {
					holder.dot.setImageResource(R.drawable.omit_icon_black);
				} else {
					holder.dot.setImageResource(R.drawable.omit_icon_white);
				}
			} else {
				if (colorMode == QbankEnums.ColorMode.BLACK.getColorModeId()) {
					holder.dot.setImageResource(R.drawable.dot_icon_black);
				} else {
					holder.dot.setImageResource(R.drawable.dot_icon_white);
				}
			}
		} else {
			// Non-current rows use the light icon in black mode and the dark icon otherwise, the
			// reverse of the highlighted row.
			if (question.isQuestionLocked()) {
				if (colorMode == QbankEnums.ColorMode.BLACK.getColorModeId()) {
					holder.dot.setImageResource(R.drawable.omit_icon_white);
				} else {
					holder.dot.setImageResource(R.drawable.omit_icon_black);
				}
			} else {
				if (colorMode == QbankEnums.ColorMode.BLACK.getColorModeId()) {
					holder.dot.setImageResource(R.drawable.dot_icon_white);
				} else {
					holder.dot.setImageResource(R.drawable.dot_icon_black);
				}
			}

			if (colorMode == QbankEnums.ColorMode.BLACK.getColorModeId()) {
				holder.qNumberTxt.setTextColor(context.getResources().getColor(
						R.color.text_color_white));
				// Even and odd positions alternate between two shades; in the default mode, for
				// example, positions 0 and 2 are white and 1 and 3 gray.
				if (position % 2 == 0)
					rowView.setBackgroundColor(context.getResources().getColor(
							R.color.black));
				else
					rowView.setBackgroundColor(context.getResources().getColor(
							R.color.night_mode_black));
			} else if (colorMode == QbankEnums.ColorMode.SEPIA.getColorModeId()) {
				if (position % 2 == 0)
					rowView.setBackgroundColor(context.getResources().getColor(
							R.color.sepia_mode_default));
				else
					rowView.setBackgroundColor(context.getResources().getColor(
							R.color.sepia_row_color));
			} else {
				if (position % 2 == 0)
					rowView.setBackgroundColor(context.getResources().getColor(
							R.color.white));
				else
					rowView.setBackgroundColor(context.getResources().getColor(
							R.color.background_gray));
			}
			// This text color replaces the one set just above. The number is muted only outside
			// review mode, when the question has a previous question, is omitted, is not the first
			// row and the row above is not locked. position <= 0 is checked before get(position -
			// 1), so row 0 never reads index -1.
			if (isReviewMode || question.getPreviousQuestion() == 0
					|| question.getOmitted() != 1 || position <= 0
					|| questionList.get(position - 1).isQuestionLocked()) {
				if (colorMode == QbankEnums.ColorMode.BLACK.getColorModeId()) {
					holder.qNumberTxt.setTextColor(context.getResources().getColor(
							R.color.text_color_white));
				} else {
					holder.qNumberTxt.setTextColor(context.getResources().getColor(
							R.color.text_color_black));
				}
			} else {
				if (colorMode == QbankEnums.ColorMode.BLACK.getColorModeId()) {
					holder.qNumberTxt.setTextColor(context.getResources().getColor(
							R.color.set_seq_text_color_night_mode));
				} else {
					holder.qNumberTxt.setTextColor(context.getResources().getColor(
							R.color.set_seq_text_color));
				}
			}
		}
		// Search mode hides the dot last, overriding every visibility set above.
		if (isSearchMode == true && holder.dot != null) {

			holder.dot.setVisibility(View.INVISIBLE);

		}
		return rowView;
	}

	/**
	 * Caches the row's child views so recycled rows skip findViewById.
	 */
	static class QuestionHolder {
		TextView qNumberTxt;
		ImageView showNotesFlag;
		ImageView dot;
	}
}
