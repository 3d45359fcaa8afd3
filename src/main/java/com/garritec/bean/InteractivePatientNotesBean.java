/*
 * Holds the editable state of a patient-note form for Android data binding: history and
 * physical-exam notes, diagnostic studies, diagnosis rows, elapsed time, current section,
 * submitted flag and color mode. Each setter stores its value and calls notifyPropertyChanged with
 * the BR id of the matching @Bindable getter, so bound views refresh. Both the constructor and
 * resetAndIntialize run intializeData to return the form to its starting state.
 */
package com.garritec.bean;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;
import androidx.databinding.ObservableArrayList;

import com.garritec.BR;
import com.garritec.util.QbankEnums;

import java.io.Serializable;

public class InteractivePatientNotesBean extends BaseObservable implements Serializable {
	private String historyNotes, physicalExaminationNotes, timeSpent;
	private int colorMode;
	private ObservableArrayList<String> diagnosticStudy;
	private ObservableArrayList<Step2CsDiagnosis> diagnosisList;
	private QbankEnums.STEP2CS_SECTION section;
	private boolean isSubmitted;


	public InteractivePatientNotesBean() {
		intializeData();
	}

	/**
	 * Replaces both lists rather than clearing them, so bound views receive a property change for
	 * each list.
	 */
	private void intializeData() {
		setTimeSpent("00:00");
		setSubmitted(false);
		setSection(QbankEnums.STEP2CS_SECTION.HISTORY);
		setDiagnosticStudy(new ObservableArrayList<>());
		setDiagnosisList(new ObservableArrayList<>());
		// Builds three diagnosis rows numbered 1 to 3 and three empty study strings, so both lists
		// start with three entries.
		for (int position = 0; position < 3; position++) {
			getDiagnosisList().add(new Step2CsDiagnosis(position + 1));
			getDiagnosticStudy().add("");
		}
	}

	/**
	 * Unlike the constructor, this also sets both notes to empty strings instead of leaving them
	 * null; colorMode keeps its value.
	 */
	public void resetAndIntialize(){
		setHistoryNotes("");
		setPhysicalExaminationNotes("");
		intializeData();
	}

	public void setHistoryNotes(String historyNotes) {
		this.historyNotes = historyNotes;
		notifyPropertyChanged(BR.historyNotes);
	}

	public void setPhysicalExaminationNotes(String physicalExaminationNotes) {
		this.physicalExaminationNotes = physicalExaminationNotes;
		notifyPropertyChanged(BR.physicalExaminationNotes);
	}

	public void setDiagnosticStudy(ObservableArrayList<String> diagnosticStudy) {
		this.diagnosticStudy = diagnosticStudy;
		notifyPropertyChanged(BR.diagnosticStudy);
	}

	public void setDiagnosisList(ObservableArrayList<Step2CsDiagnosis> diagnosisList) {
		this.diagnosisList = diagnosisList;
		notifyPropertyChanged(BR.diagnosisList);
	}

	public void setTimeSpent(String timeSpent) {
		this.timeSpent = timeSpent;
		notifyPropertyChanged(BR.timeSpent);
	}

	public void setSubmitted(boolean submitted) {
		isSubmitted = submitted;
		// BR.submitted is generated from the @Bindable isSubmitted getter, so renaming that getter
		// changes the id.
		notifyPropertyChanged(BR.submitted);
	}

	public void setSection(QbankEnums.STEP2CS_SECTION section) {
		this.section = section;
		notifyPropertyChanged(BR.section);
	}

	public void setColorMode(int colorMode) {
		// Caps the value at 1 but lets lower values through: 5 becomes 1, 0 stays 0 and -1 stays
		// -1.
		this.colorMode = colorMode > 1 ? 1 : colorMode;
		notifyPropertyChanged(BR.colorMode);
	}

	@Bindable
	public int getColorMode() {
		return colorMode;
	}

	@Bindable
	public ObservableArrayList<Step2CsDiagnosis> getDiagnosisList() {
		return diagnosisList;
	}

	@Bindable
	public ObservableArrayList<String> getDiagnosticStudy() {
		return diagnosticStudy;
	}

	@Bindable
	public String getHistoryNotes() {
		return historyNotes;
	}

	@Bindable
	public String getPhysicalExaminationNotes() {
		return physicalExaminationNotes;
	}

	@Bindable
	public QbankEnums.STEP2CS_SECTION getSection() {
		return section;
	}

	@Bindable
	public String getTimeSpent() {
		return timeSpent;
	}

	@Bindable
	public boolean isSubmitted() {
		return isSubmitted;
	}
}
