/*
 * Bindable model for one diagnosis entry: a title plus lists of history and physical-exam
 * findings, tagged with a sequence id. The title and list setters fire data-binding change events
 * under BR ids that exist because the matching getters are marked @Bindable. The sequence id is
 * plain state with no notification.
 */
package com.garritec.bean;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;
import androidx.databinding.ObservableArrayList;

import com.garritec.BR;

import java.io.Serializable;

public class Step2CsDiagnosis extends BaseObservable implements Serializable {
    private String diagnosisTitle;
    private ObservableArrayList<String> historyFindingsList;
    private ObservableArrayList<String> physicalExamFindingsList;
    private int sequenceId;

    public Step2CsDiagnosis(int seqId) {
        setHistoryFindingsList(new ObservableArrayList<>());
        setPhysicalExamFindingsList(new ObservableArrayList<>());

        // Seeds each list with three empty strings, so a new diagnosis starts with three blank
        // finding slots. The setters above have already created both lists, and the events they
        // fired reached no observer because none can be attached during construction.
        for (int i = 0; i < 3; i++) {
            getHistoryFindingsList().add("");
            getPhysicalExamFindingsList().add("");
        }
        sequenceId = seqId;
    }

    public void setDiagnosisTitle(String diagnosisTitle) {
        this.diagnosisTitle = diagnosisTitle;
        notifyPropertyChanged(BR.diagnosisTitle);
    }

    /**
     * Only replacing the whole list goes through here. Adding or editing items inside it relies on
     * ObservableArrayList's own list callbacks instead.
     */
    public void setHistoryFindingsList(ObservableArrayList<String> historyFindingsList) {
        this.historyFindingsList = historyFindingsList;
        notifyPropertyChanged(BR.historyFindingsList);
    }

    public void setPhysicalExamFindingsList(ObservableArrayList<String> physicalExamFindingsList) {
        this.physicalExamFindingsList = physicalExamFindingsList;
        notifyPropertyChanged(BR.physicalExamFindingsList);
    }

    @Bindable
    public String getDiagnosisTitle() {
        return diagnosisTitle;
    }

    @Bindable
    public ObservableArrayList<String> getHistoryFindingsList() {
        return historyFindingsList;
    }

    @Bindable
    public ObservableArrayList<String> getPhysicalExamFindingsList() {
        return physicalExamFindingsList;
    }

    public int getSequenceId() {
        return sequenceId;
    }

    public void setSequenceId(int sequenceId) {
        this.sequenceId = sequenceId;
    }
}
