/*
 * Holds one product's settings: ids, course name, reset and feature flags, a state list, time and
 * test options, and a map from int keys to nested Product assessments. Values go in through
 * setters and come out through getters. writeToParcel and readFromParcel move a subset of them in
 * one shared order, and the nested map is written recursively. clone gives a shallow copy.
 */
package com.garritec.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Product implements Parcelable, Cloneable {

	private int qbankId, formId;
	private String courseName;
	private boolean isEligibleToReset, isResetDone;
	private boolean hasCannedFlashcards, hasCramCourse;
	/**
	 * These boxed Booleans start as null, so an unset value can be told apart from false. Their
	 * setters take a primitive, so once set they cannot go back to null through a setter.
	 */
	private Boolean isShelfMode = null;
	private Boolean lockdownBrowser = null;
	private boolean simulationMode;
	private boolean isNgn;
	/**
	 * Fields with initializers, such as formulaSheet, officialSample and the show flags, start
	 * true. The Parcel constructor runs these initializers too, so an unparcelled product has
	 * these defaults for every field not in the Parcel.
	 */
	private boolean formulaSheet = true;
	private int allottedTimeTypeId;
	/**
	 * Rebuilds products through the Parcel constructor, which is also how each nested assessment
	 * is rebuilt.
	 */
	public static final Creator<Product> CREATOR = new Creator<Product>() {

		@Override
		public Product createFromParcel(Parcel parcel) {
			return new Product(parcel);
		}

		@Override
		public Product[] newArray(int size) {
			return new Product[size];
		}
	};
	/**
	 * Nested products keyed by int; in a Parcel they travel as a count followed by key and Product
	 * pairs.
	 */
	private Map<Integer, Product> assessmentsMap;
	private boolean isOnlyAssessment;
	private int numberOfStates;
	private int adaptiveTest;
	private boolean officialSample = true;
	/**
	 * Starts as an empty list, not null.
	 */
	private List<Integer> states = new ArrayList<Integer>();
	private boolean showLectures = true;
	private boolean showTestPrep = true;
	private boolean showEBook = true;
	private boolean showWebinars;
	private boolean displayStateSelectionPopupFirstTime;

	public Product() {
	}

	/**
	 * Field initializers run first, then readFromParcel overwrites the parcelled fields.
	 */
	public Product(Parcel parcel) {
		readFromParcel(parcel);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes qbankId, formId, courseName, four flags as 1 or 0, the assessment entries, then
	 * isOnlyAssessment, and readFromParcel reads them in that order, so both methods must change
	 * together. states, the show flags, isShelfMode and lockdownBrowser are not written.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {

		dest.writeInt(this.qbankId);
		dest.writeInt(this.formId);
		dest.writeString(this.courseName);
		dest.writeInt(this.isEligibleToReset ? 1 : 0);
		dest.writeInt(this.isResetDone ? 1 : 0);
		dest.writeInt(this.hasCannedFlashcards ? 1 : 0);
		dest.writeInt(this.hasCramCourse ? 1 : 0);
		// A null or empty assessmentsMap writes a count of 0 and no entries.
		dest.writeInt(assessmentsMap == null ? 0 : assessmentsMap.size());
		// Each entry is written as its key followed by the nested Product. A non-null nested
		// Product is written through this same method.
		if (assessmentsMap != null) {
			// Entries go out in the source map's iteration order; readFromParcel puts them into a
			// HashMap, so that order is not kept.
			for (Integer key : assessmentsMap.keySet()) {
				dest.writeInt(key);
				dest.writeParcelable(assessmentsMap.get(key), flags);
			}
		}
		dest.writeInt(isOnlyAssessment ? 1 : 0);

	}

	/**
	 * Afterwards assessmentsMap is never null, because the map is created even when the count is
	 * 0, so a product written with a null map comes back with an empty one. With a count of 2, two
	 * key and Product pairs are read before isOnlyAssessment.
	 */
	private void readFromParcel(final Parcel in) {
		this.qbankId = in.readInt();
		this.formId = in.readInt();
		this.courseName = in.readString();
		this.isEligibleToReset = (in.readInt() == 1);
		this.isResetDone = (in.readInt() == 1);
		this.hasCannedFlashcards = (in.readInt() == 1);
		this.hasCramCourse = (in.readInt() == 1);
		final int productSize = in.readInt();
		if (assessmentsMap == null) {
			assessmentsMap = new HashMap<Integer, Product>();
		}
		int key;
		Product product;
		// If a key repeats in the stream, HashMap.put keeps the last Product read for it.
		for (int i = 0; i < productSize; i++) {
			key = in.readInt();
			// Passing Product's class loader lets readParcelable find the CREATOR for nested
			// entries.
			product = in.readParcelable(Product.class.getClassLoader());
			assessmentsMap.put(key, product);
		}
		this.isOnlyAssessment = (in.readInt() == 1);
	}

	/**
	 * Object.clone makes a shallow copy, so assessmentsMap and states are shared with the
	 * original, and a change to either shows in both.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	/**
	 * Returns the value stored by setAdaptiveTest.
	 */
	public int getAdaptiveTestLimit() {
		return this.adaptiveTest;
	}

	public int getAllottedTimeTypeId() {
		return allottedTimeTypeId;
	}

	public Map<Integer, Product> getAssessmentsMap() {
		return assessmentsMap;
	}

	public String getCourseName() {
		return courseName;
	}

	public int getFormId() {
		return formId;
	}

	public boolean getFormulaSheet() {
		return this.formulaSheet;
	}

	public int getNumberOfStates() {
		return this.numberOfStates;
	}

	public boolean getOfficialSample() {
		return this.officialSample;
	}

	public int getQbankId() {
		return qbankId;
	}

	public List<Integer> getStates() {
		return this.states;
	}

	public boolean getWebinars() {
		return this.showWebinars;
	}

	public boolean isDisplayStateSelectionPopupFirstTime() {
		return displayStateSelectionPopupFirstTime;
	}

	public boolean isEligibleToReset() {
		return isEligibleToReset;
	}

	public boolean isHasCannedFlashcards() {
		return hasCannedFlashcards;
	}

	public boolean isHasCramCourse() {
		return hasCramCourse;
	}

	/**
	 * Returns null until setLockdownBrowser is first called.
	 */
	public Boolean isLockdownBrowser() {
		return lockdownBrowser;
	}

	public boolean isNgn() {
		return isNgn;
	}

	public boolean isOnlyAssessment() {
		return isOnlyAssessment;
	}

	public boolean isResetDone() {
		return isResetDone;
	}

	/**
	 * Returns null until setShelfMode is first called.
	 */
	public Boolean isShelfMode() {
		return isShelfMode;
	}

	public boolean isShowEBook() {
		return showEBook;
	}

	public boolean isShowLectures() {
		return showLectures;
	}

	public boolean isShowTestPrep() {
		return showTestPrep;
	}

	public boolean isSimulationMode() {
		return simulationMode;
	}

	public void setAdaptiveTest(final int adaptiveTest) {
		this.adaptiveTest = adaptiveTest;
	}

	public void setAllottedTimeTypeId(final int allottedTimeTypeId) {
		this.allottedTimeTypeId = allottedTimeTypeId;
	}

	public void setAssessmentsMap(final Map<Integer, Product> assessmentsMap) {
		this.assessmentsMap = assessmentsMap;
	}

	public void setCourseName(final String courseName) {
		this.courseName = courseName;
	}

	public void setDisplayStateSelectionPopupFirstTime(final boolean displayStateSelectionPopupFirstTime) {
		this.displayStateSelectionPopupFirstTime = displayStateSelectionPopupFirstTime;
	}

	public void setEligibleToReset(final boolean isEligibleToReset) {
		this.isEligibleToReset = isEligibleToReset;
	}

	public void setFormId(final int formId) {
		this.formId = formId;
	}

	public void setFormulaSheet(final boolean formulaSheet) {
		this.formulaSheet = formulaSheet;
	}

	public void setHasCannedFlashcards(final boolean hasCannedFlashcards) {
		this.hasCannedFlashcards = hasCannedFlashcards;
	}

	public void setHasCramCourse(final boolean isHasCramCourse) {
		hasCramCourse = isHasCramCourse;
	}

	public void setLockdownBrowser(final boolean lockdownBrowser) {
		this.lockdownBrowser = lockdownBrowser;
	}

	public void setNgn(final boolean ngn) {
		this.isNgn = ngn;
	}

	public void setNumberOfStates(final int numberOfStates) {
		this.numberOfStates = numberOfStates;
	}

	public void setOfficialSample(final boolean officialSample) {
		this.officialSample = officialSample;
	}

	public void setOnlyAssessment(final boolean isOnlyAssessment) {
		this.isOnlyAssessment = isOnlyAssessment;
	}

	public void setQbankId(final int qbankId) {
		this.qbankId = qbankId;
	}

	public void setResetDone(final boolean isResetDone) {
		this.isResetDone = isResetDone;
	}

	public void setShelfMode(final boolean isShelfMode) {
		this.isShelfMode = isShelfMode;
	}

	public void setShowEBook(final boolean showEBook) {
		this.showEBook = showEBook;
	}

	public void setShowLectures(final boolean showLectures) {
		this.showLectures = showLectures;
	}

	public void setShowTestPrep(final boolean showTestPrep) {
		this.showTestPrep = showTestPrep;
	}

	public void setSimulationMode(final boolean simulationMode) {
		this.simulationMode = simulationMode;
	}

	/**
	 * Keeps the caller's list by reference, so later edits to it show through getStates; null
	 * replaces the default empty list.
	 */
	public void setStates(final List<Integer> states) {
		this.states = states;
	}

	public void setWebinars(final boolean showWebinars) {
		this.showWebinars = showWebinars;
	}

}
