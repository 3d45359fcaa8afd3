package com.garritec.util

import android.content.Context
import android.content.res.Resources
import android.util.Log

import com.google.gson.Gson
import com.garritec.R
import com.garritec.bean.CourseFeatureKotlin
import com.garritec.bean.ProductKotlin
import com.garritec.bean.ProductNewKotlin
import com.garritec.bean.Subscription
import com.garritec.config.QbankApplication
import com.garritec.extensions.equalsIgnoreCase
import com.garritec.extensions.orZero
import com.garritec.util.QbankEnumsKotlin.FeaturesMapping
import com.garritec.util.QbankEnumsKotlin.QbankId
import com.garritec.util.QbankEnumsKotlin.QbankTypeId
import com.garritec.util.QbankEnumsKotlin.TopLevelProduct

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import org.json.JSONTokener

object CourseFeatureUtilsKotlin {

    /**
     * Keyed by the subscription's own qBankId. Returns null when qbankMap was never set or has no
     * entry for it.
     */
    private fun getOldCourseFeature(subscription: Subscription): ProductKotlin? {
        return subscription.qbankMap?.get(subscription.qBankId)
    }

    @JvmStatic
    fun setCourseFeatures(feature: String, subscription: Subscription?) {
        subscription ?: return
        // The flag is set first because it decides which field is filled. Only productNew or
        // qbankMap is written; the other keeps whatever value it had.
        subscription.isNewCourseFeature = isNewCourseFeatures(feature)
        if (subscription.isNewCourseFeature) {
            // Reached only after the string parsed as a JSON object containing "examYear", so it
            // is well-formed JSON here.
            subscription.productNew = Gson().fromJson(feature, ProductNewKotlin::class.java)
        } else {
            // The old format is expected to be a JSON array. A parse failure leaves the
            // subscription with an empty map, not null.
            subscription.qbankMap = getQbankMap(feature)
        }
    }

    /**
     * Parse course feature value as json object.
     *
     * @param courseFeature course feature string
     * @return course feature json object
     */
    private fun parseJsonObject(courseFeature: String?): JSONObject? {
        try {
            // Checking the first value first means arrays and bare literals return null instead of
            // being handed to JSONObject. A JSON exception is logged and also yields null.
            if (JSONTokener(courseFeature).nextValue() is JSONObject) {
                return JSONObject(courseFeature)
            }
        } catch (e: JSONException) {
            Log.e("ERROR", e.message, e)
        }
        return null
    }

    /**
     * Is the json object has the key indicating new format of course feature ("examYear")
     *
     * @return true if new format of course feature in use, false otherwise
     */
    private fun isNewCourseFeatures(courseFeature: String?): Boolean {
        val jsonObject = parseJsonObject(courseFeature)
        // Anything that is not a JSON object with "examYear" is treated as the old format,
        // including unparseable text.
        return jsonObject != null && jsonObject.has("examYear")
    }

    fun hasUnlimitedDuration(feature: String?): Boolean {
        // Null or blank input is rejected before any parsing.
        if (feature.isNullOrBlank()) {
            return false
        }

        val jsonObject = parseJsonObject(feature)
        return try {
            if (jsonObject != null && jsonObject.has("unlimitedDuration")) {
                // getBoolean throws for values it cannot read as a boolean. The catch below turns
                // that into false.
                jsonObject.getBoolean("unlimitedDuration")
            } else {
                false
            }
        } catch (e: JSONException) {
            Log.e("ERROR", e.message, e)
            false
        }
    }

    /**
     * Process course feature value of old product into map format.
     *
     * @param courseFeature course feature string
     * @return course feature value in map format
     */
    private fun getQbankMap(courseFeature: String?): MutableMap<Int, ProductKotlin> {
        val qbankMap = mutableMapOf<Int, ProductKotlin>()
        try {
            // The map is filled in place and returned as it stands after any exception, so it may
            // be empty.
            RetrofitUtilsKotlin.parseQbanksAndAssessmentsMap(qbankMap, JSONArray(courseFeature))
        } catch (e: Exception) {
            // Every exception is swallowed here; only JSON and clone exceptions are logged.
            if (e is JSONException || e is CloneNotSupportedException) {
                Log.e("ERROR", e.message, e)
            }
        }
        return qbankMap
    }

    /**
     * check if test prep can be shown in current product.
     *
     * @param subscription selected subscription (current product)
     * @return true if test prep can be shown in current product, false otherwise
     */
    fun isShowTestPrep(subscription: Subscription?): Boolean {
        if (subscription == null) {
            return false
        }
        return if (subscription.isNewCourseFeature) {
            subscription.productNew?.testBank?.enabled == true
        } else {
            getOldCourseFeature(subscription)?.showTestPrep == true
        }
    }

    /**
     * Get adaptive test limit of test prep of current product
     *
     * @param subscription selected subscription (current product)
     * @return adaptive test limit
     */
    fun getAdaptiveTestLimit(subscription: Subscription?): Int {
        if (subscription == null) {
            return 0
        }
        return if (subscription.isNewCourseFeature) {
            // Gives 0 when the subscription, product or limit is missing.
            subscription.productNew?.testBank?.adaptiveTest.orZero()
        } else {
            getOldCourseFeature(subscription)?.adaptiveTest.orZero()
        }
    }

    /**
     * get isShelfMode of test prep of current product
     *
     * @param subscription selected subscription (current product)
     * @return isShelfMode of test of current product
     */
    fun isShelfMode(subscription: Subscription?): Boolean? {
        // Returns false for a null subscription but null when the feature data is missing, so
        // callers must handle null separately from false.
        if (subscription == null) return false
        if (subscription.isNewCourseFeature) {
            return subscription.productNew?.testBank?.shelfMode
        } else {
            return getOldCourseFeature(subscription)?.isShelfMode
        }
    }

    /**
     * check given assessment/form is in simulation mode for current product.
     *
     * @param subscription current subscription (current product)
     * @param formId       formId to check
     * @return true if simulation form, false otherwise
     */
    @JvmStatic
    fun isSimulationMode(subscription: Subscription?, formId: Int): Boolean {
        if (subscription == null) {
            return false
        }
        if (subscription.isNewCourseFeature) {
            subscription.productNew?.assessments?.let {
                for (assessment in it) {
                    if (assessment.formId == formId) {
                        return assessment.simulationMode
                    }
                }
            }
        }

        // New-format subscriptions whose formId matches no assessment, or whose productNew is
        // null, fall through to the old-format lookup here. That lookup reads qbankMap and gives
        // false when it has no entry.
        return getOldCourseFeature(subscription)?.simulationMode == true
    }

    fun isAssessmentListNotEmpty(subscription: Subscription?): Boolean {
        if (subscription == null) {
            return false
        }
        return if (subscription.isNewCourseFeature) {
            subscription.productNew?.assessments.isNullOrEmpty().not()
        } else {
            getOldCourseFeature(subscription)?.assessments.isNullOrEmpty().not()
        }
    }

    fun isAssessmentLocked(subscription: Subscription?, formId: Int): Boolean {
        return if (subscription?.isNewCourseFeature == true) {
            subscription.productNew?.assessments?.let {
                for (assessment in it) {
                    if (assessment.formId == formId) {
                        // Returns true when the matching assessment has the FREE qbank type. The
                        // old format and unmatched forms give false.
                        return assessment.qbankTypeId == QbankTypeId.FREE.qbankTypeId
                    }
                }
                false
            } ?: false
        } else false
    }

    /**
     * check if official sample is allowed in current product or not.
     *
     * @param subscription current Product (current subscription)
     * @return true if official sample can be displayed, false otherwise
     */
    fun isOfficialSample(subscription: Subscription?): Boolean {
        if (subscription == null) {
            return false
        }
        return if (subscription.isNewCourseFeature) {
            subscription.productNew?.officialSample?.enabled == true
        } else {
            // In the old format, official sample is only available for CMT level 3, even if other
            // entries set the flag.
            subscription.qBankId == QbankId.CMT_LEVEL_3.qbankId && getOldCourseFeature(subscription)?.officialSample == true
        }
    }

    /**
     * check if handout can be shown in current product.
     *
     * @param subscription current Subscription product (current subscription)
     * @return true if handout is allowed, false otherwise
     */
    fun isHandOut(subscription: Subscription?): Boolean {
        if (subscription == null) {
            return false
        }
        return if (subscription.isNewCourseFeature) {
            subscription.productNew?.handout?.enabled == true
        } else {
            getOldCourseFeature(subscription)?.showHandout == true
        }
    }

    /**
     * check if formula sheets can be shown in current product.
     *
     * @param subscription currentSubscription product (current subscription)
     * @return true if formula sheets are allowed, false otherwise
     */
    fun isFormulaSheets(subscription: Subscription?): Boolean {
        if (subscription == null) {
            return false
        }
        return if (subscription.isNewCourseFeature) {
            subscription.productNew?.formulaSheet?.enabled == true
        } else {
            // In the old format, formula sheets are limited to CFA products.
            subscription.topLevelProductId == TopLevelProduct.CFA.topLevelProductId &&
                    getOldCourseFeature(subscription)?.formulaSheet == true
        }
    }

    /**
     * check if outlines can be shown in current product.
     *
     * @param subscription currentSubscription product (current subscription)
     * @return true if outlines are allowed, false otherwise
     */
    fun isOutlines(subscription: Subscription?): Boolean {
        if (subscription == null) {
            return false
        }
        return if (subscription.isNewCourseFeature) {
            subscription.productNew?.outlines?.enabled == true
        } else {
            getOldCourseFeature(subscription)?.showOutlines == true
        }
    }

    /**
     * check if glossary can be shown in current product.
     *
     * @param subscription currentSubscription product (current subscription)
     * @return true if glossary is allowed, false otherwise
     */
    fun isGlossary(subscription: Subscription?): Boolean {
        if (subscription == null) {
            return false
        }
        return if (subscription.isNewCourseFeature) {
            subscription.productNew?.glossary?.enabled == true
        } else {
            getOldCourseFeature(subscription)?.showGlossary == true
        }
    }

    /**
     * check if practice sessions can be shown in current product.
     *
     * @param subscription currentSubscription product (current subscription)
     * @return true if practice sessions are allowed, false otherwise
     */
    fun isPracticeSessions(subscription: Subscription?): Boolean {
        if (subscription == null) {
            return false
        }
        return if (subscription.isNewCourseFeature) {
            subscription.productNew?.practiceSessions?.enabled == true
        } else {
            getOldCourseFeature(subscription)?.showPracticeSessions == true
        }
    }

    /**
     * check if webinars can be shown in current product.
     *
     * @param subscription currentSubscription product (current subscription)
     * @return true if webinars are allowed, false otherwise
     */
    fun isWebinars(subscription: Subscription?): Boolean {
        if (subscription == null) {
            return false
        }
        return if (subscription.isNewCourseFeature) {
            subscription.productNew?.webinars?.enabled == true
        } else {
            getOldCourseFeature(subscription)?.showWebinars == true
        }
    }

    /**
     * check if given assessment/form should open in locked down browser for current product.
     *
     * @param subscription current subscription (current product)
     * @param formId       formId to check
     * @return true if should open in locked down browser, false otherwise
     */
    fun isLockDownBrowser(subscription: Subscription?, formId: Int): Boolean {
        if (subscription == null) return false
        if (subscription.isNewCourseFeature) {
            subscription.productNew?.assessments?.let {
                for (assessment in it) {
                    if (assessment.formId == formId) {
                        return assessment.lockdownBrowser
                    }
                }
            }
        }
        // Same fallthrough as isSimulationMode: an unmatched formId in the new format ends up at
        // the old-format lookup.
        return getOldCourseFeature(subscription)?.lockdownBrowser == true
    }

    /**
     * check if user is eligible to reset the given product or not.
     *
     * @param subscription user's subscription items
     * @param resources    instance of resources used to check whether the study planner is enabled.
     * @return true if user is eligible to reset, false otherwise
     */
    fun isEligibleToReset(subscription: Subscription?, resources: Resources): Boolean {
        if (subscription == null) return false
        if (subscription.isNewCourseFeature) {
            // The return inside apply exits the function, so the false below is reached only when
            // productNew is null.
            subscription.productNew?.apply {
                return ((testBank?.enabled == true && testBank?.resetEligible == true)
                        || (syllabus?.enabled == true && syllabus?.resetEligible == true)
                        || (notebook?.enabled == true && notebook?.resetEligible == true)
                        || (userDecks?.enabled == true && userDecks?.resetEligible == true)
                        || (readyDecks?.enabled == true && readyDecks?.resetEligible == true)
                        || (resources.getBoolean(R.bool.enable_study_planner) && studyPlan?.enabled == true && studyPlan?.resetEligible == true)
                        || isAtLeaseOneAssessmentEligibleForReset())
            }
            return false
        }

        // Passing null for the course feature makes isFreeTrial decide from the subscription's own
        // qbank fields. Free trials can never reset in the old format.
        return !isFreeTrial(subscription, null)
                && getOldCourseFeature(subscription)?.isEligibleToReset == true
    }

    /**
     * check if given product is eligible for lectures or not.
     *
     * @param topLevelProduct 1st level product id
     * @param qBankId         2nd level product id
     * @param subscription    selected subscription (current product)
     * @return true if eligible for lectures, false otherwise
     */
    fun isProductEligibleForLectures(topLevelProduct: TopLevelProduct?, qBankId: Int, subscription: Subscription?): Boolean {
        if (subscription == null) return false
        if (subscription.isNewCourseFeature) {
            return subscription.productNew?.syllabus?.enabled == true
        } else if (topLevelProduct == TopLevelProduct.MCAT) {
            return true
        } else if (topLevelProduct == TopLevelProduct.CPA
                || topLevelProduct == TopLevelProduct.CFA
                || topLevelProduct == TopLevelProduct.PHARMACY
                || qBankId == QbankId.NCLEX_RN.qbankId
                || qBankId == QbankId.NCLEX_PN.qbankId
                || qBankId == QbankId.MPRE.qbankId
                || CommonUtils.isLSE(qBankId)) {
            // Looks up the qBankId argument, not subscription.qBankId, so the two may refer to
            // different entries.
            return subscription.qbankMap?.get(qBankId)?.showLectures == true
        }
        return false
    }

    /**
     * check if lectures are available for the product or not.
     *
     * @param subscription given subscription item object
     * @return true, if lectures are available
     */
    @JvmStatic
    fun isShowLectures(subscription: Subscription?): Boolean {
        if (subscription == null) return false
        if (subscription.isNewCourseFeature) {
            return subscription.productNew?.syllabus?.enabled == true
        } else if (subscription.topLevelProductId == TopLevelProduct.COLLEGEPREP.topLevelProductId) {
            return false
        }

        return getOldCourseFeature(subscription)?.showLectures == true
    }

    /**
     * check if videos are available for the product or not.
     *
     * @param subscription given subscription item object
     * @return true, if videos are available
     */
    fun isShowVideos(subscription: Subscription?): Boolean {
        // Reads productNew directly without checking isNewCourseFeature. The same holds for the
        // deck, notebook and AAMC checks below.
        return subscription?.productNew?.syllabus?.showVideos == true
    }

    /**
     * check if subscription product has assessments items.
     *
     * @param subscription selected subscription (current product)
     * @return true if subscription has assessments, false otherwise
     */
    fun hasSyllabusAssessments(subscription: Subscription?): Boolean {
        if (subscription == null) return false
        if (subscription.isNewCourseFeature) {
            return subscription.productNew?.syllabus?.hasAssessments == true
        }
        val qBankId: Int = subscription.qBankId
        // In the old format this is decided by product id alone, not by the course feature data.
        return CommonUtils.isCMAProduct(qBankId)
                || CommonUtils.isCMTProduct(qBankId)
                || CommonUtils.isCIAProduct(qBankId)
                || CommonUtils.isCAIAProduct(qBankId)
                || qBankId == QbankId.CIMA.qbankId
    }

    /**
     * check if given product is eligible for ebook or not.
     *
     * @param topLevelProduct 1st level product id
     * @param qBankId         2nd level product id
     * @param subscription    selected subscription (current product)
     * @return true if eligible for ebook, false otherwise
     */
    fun isProductEligibleForETextBook(topLevelProduct: TopLevelProduct, qBankId: Int, subscription: Subscription?): Boolean {
        if (subscription == null) return false
        if (subscription.isNewCourseFeature) {
            return subscription.productNew?.eTextBook?.enabled == true
        } else if ((topLevelProduct == TopLevelProduct.CPA
                        || topLevelProduct == TopLevelProduct.CFA
                        || topLevelProduct == TopLevelProduct.MCAT)
                && subscription.qbankMap?.get(qBankId)?.showEBook == true) {
            return true
        }
        return false
    }

    /**
     * check if user decks functionality is eligible for current product.
     *
     * @param subscription user's subscription item
     * @return true if user decks is eligible to authorized user, false otherwise.
     */
    @JvmStatic
    fun isUserDecksEnabled(subscription: Subscription?): Boolean {
        // Old-format subscriptions get false here unless productNew happens to be set.
        return subscription?.productNew?.userDecks?.enabled == true
    }

    /**
     * check reset eligible for user decks functionality.
     *
     * @param subscription user's subscription item
     * @return true if user decks reset is eligible to authorized user, false otherwise.
     */
    fun isResetEligibleForUserDecks(subscription: Subscription?): Boolean {
        return subscription?.productNew?.userDecks?.resetEligible == true
    }

    /**
     * check if ready decks functionality is eligible for current product.
     *
     * @param subscription user's subscription item
     * @return true if ready decks is eligible to authorized user, false otherwise.
     */
    fun isReadyDecksEnabled(subscription: Subscription?): Boolean {
        return subscription?.productNew?.readyDecks?.enabled == true
    }

    /**
     * check if user decks and ready decks functionality are eligible for current product.
     *
     * @param subscription user's subscription item
     * @return true if user decks or ready decks is eligible to authorized user, false otherwise.
     */
    fun isUserDecksOrReadyDecksEnabled(subscription: Subscription?): Boolean {
        return isUserDecksEnabled(subscription) || isReadyDecksEnabled(subscription)
    }

    /**
     * check reset eligible for ready decks functionality.
     *
     * @param subscription user's subscription item
     * @return true if ready decks reset is eligible to authorized user, false otherwise.
     */
    fun isResetEligibleForReadyDecks(subscription: Subscription?): Boolean {
        return subscription?.productNew?.readyDecks?.resetEligible == true
    }

    /**
     * check if notebook functionality is eligible for current product.
     *
     * @param subscription user's subscription item.
     * @return true if notebook is eligible to authorized user, false otherwise.
     */
    @JvmStatic
    fun isProductEligibleForNotebook(subscription: Subscription?): Boolean {
        return subscription?.productNew?.notebook?.enabled == true
    }

    fun getProductNew(subscription: Subscription?): ProductNewKotlin? {
        // Returns null for old-format subscriptions even if productNew holds a value.
        return if (subscription != null && subscription.isNewCourseFeature) {
            subscription.productNew
        } else null
    }

    @JvmStatic
    fun isNgn(qbankApplication: QbankApplication?): Boolean {
        qbankApplication?.subscription?.let {
            // Only NCLEX RN/PN subscriptions can be NGN. Every other product returns false, as
            // does a null application or subscription.
            val isNclex = it.qBankId == QbankId.NCLEX_RN.qbankId || it.qBankId == QbankId.NCLEX_PN.qbankId
            if (isNclex) {
                val isApbk = it.formId == 1 || it.formId == 2
                // New format is true unless the subscription is a sim on form 1 or 2. For example,
                // a sim on form 2 gives false, and a non-sim on form 2 gives true.
                return if (it.isNewCourseFeature) {
                    !(it.isSim && isApbk)
                } else {
                    // Old format is true when the product entry flags NGN, or when the
                    // subscription is a sim on any form other than 1 or 2.
                    getOldCourseFeature(it)?.isNgn == true || (it.isSim && !isApbk)
                }
            }
        }
        return false
    }

    /**
     * Return whether canned flashcards are allowed or not.
     */
    @JvmStatic
    fun isCannedFlashcardsAllowed(subscription: Subscription?): Boolean {
        if (subscription == null) return false
        if (subscription.isNewCourseFeature) {
            // In the new course feature format, canned flashcards are provided as ready decks
            return subscription.productNew?.readyDecks?.enabled == true
        }
        val qBankId = subscription.qBankId
        // In the old format these qbanks always have canned flashcards outside sim mode. Other
        // cases depend on the product entry.
        if (!subscription.isSim && (qBankId == QbankId.STEP1.qbankId
                        || qBankId == QbankId.PA.qbankId
                        || qBankId == QbankId.STEP2.qbankId
                        || qBankId == QbankId.STEP1_COMLEX1.qbankId
                        || qBankId == QbankId.STEP2_COMLEX2.qbankId)) {
            return true
        }
        return getOldCourseFeature(subscription)?.hasCannedFlashcards == true
    }

    /**
     * Get number of states
     *
     */
    @JvmStatic
    fun getNumberOfStates(subscription: Subscription?): Int {
        if (subscription == null) return 0
        if (subscription.isNewCourseFeature) {
            // Gives 0 when ready decks or the count is missing.
            return subscription.productNew?.readyDecks?.numberOfStates.orZero()
        }
        return getOldCourseFeature(subscription)?.numberOfStates.orZero()
    }

    @JvmStatic
    fun setStates(states: List<Int>, subscription: Subscription?) {
        subscription ?: return
        // New-format subscriptions also run the old-format write below, so any matching qbankMap
        // entry is updated as well. Both then hold the same list instance.
        if (subscription.isNewCourseFeature) {
            subscription.productNew?.readyDecks?.states = states
        }
        getOldCourseFeature(subscription)?.states = states
    }

    @JvmStatic
    fun getStates(subscription: Subscription?): List<Int> {
        if (subscription == null) return emptyList()

        if (subscription.isNewCourseFeature) {
            // Never returns null; missing data gives an empty list.
            return subscription.productNew?.readyDecks?.states ?: emptyList()
        }

        return getOldCourseFeature(subscription)?.states ?: emptyList()
    }

    /**
     * Get displayStateSelectionPopupFirstTime status
     */
    fun isDisplayStateSelectionPopupFirstTime(subscription: Subscription?): Boolean {
        if (subscription == null) return false
        if (subscription.isNewCourseFeature) {
            return subscription.productNew?.displayStateSelectionPopupFirstTime == true
        }
        return getOldCourseFeature(subscription)?.displayStateSelectionPopupFirstTime == true
    }

    /**
     * Checks if the cram course is available when the given feature is the cram course.
     */
    fun hasCramCourse(subscription: Subscription?, feature: FeaturesMapping?): Boolean {
        if (subscription == null) return false

        // Only CRAM_COURSE can return true; any other feature, or null, gives false.
        if (feature == FeaturesMapping.CRAM_COURSE) {
            if (subscription.isNewCourseFeature) {
                return subscription.productNew?.cramCourse?.enabled == true
            }
            return getOldCourseFeature(subscription)?.hasCramCourse == true
        }
        return false
    }

    /**
     * Checks if message center functionality is allowed for the current subscription
     *
     * @param subscription current subscription of the user
     * @return true if authorization is allowed otherwise false
     */
    fun isMessageCenter(subscription: Subscription?): Boolean {
        if (subscription == null) return false
        if (subscription.isNewCourseFeature) {
            // Message center is hidden whenever the product has early access for other features,
            // even if it is enabled.
            subscription.productNew?.apply {
                return messageCenter?.enabled == true
                        && !hasEarlyAccessForOtherFeatures(subscription)
            }
            return false
        }
        return getOldCourseFeature(subscription)?.messageCenter == true
    }

    /**
     * Checks if Medical Library / Article functionality is allowed for the current subscription
     *
     * @param subscription current subscription of the user
     * @return true if authorization is allowed otherwise false
     */
    @JvmStatic
    fun isMedicalLibrary(subscription: Subscription?): Boolean {
        if (subscription == null) return false
        if (subscription.isNewCourseFeature) {
            // Medical library exists only in the new format; the old format always gives false.
            subscription.productNew?.apply {
                return articles?.enabled == true
            }
        }
        return false
    }

    /**
     * Checks if product is a free trial or not
     *
     * @param subscription current subscription
     * @param courseFeature current course feature
     * @return true if free trial otherwise false
     */
    @JvmStatic
    fun isFreeTrial(subscription: Subscription?, courseFeature: CourseFeatureKotlin?): Boolean {
        // A given course feature takes precedence, and the subscription is then ignored entirely.
        if (courseFeature != null) {
            return courseFeature.enabled && courseFeature.qbankTypeId == QbankTypeId.FREE.qbankTypeId
        }
        if (subscription == null) return false

        // For ACT and SAT, the ESSENTIAL type also counts as a free trial.
        return if (subscription.qBankId == QbankId.ACT.qbankId || subscription.qBankId == QbankId.SAT.qbankId) {
            subscription.qbankTypeId == QbankTypeId.FREE.qbankTypeId
                    || subscription.qbankTypeId == QbankTypeId.ESSENTIAL.qbankTypeId
        } else {
            subscription.qbankTypeId == QbankTypeId.FREE.qbankTypeId
        }
    }

    @JvmStatic
    fun getSyllabusFeature(subscription: Subscription?): CourseFeatureKotlin? {
        return getProductNew(subscription)?.syllabus
    }

    fun getCramCourseFeature(subscription: Subscription?): CourseFeatureKotlin? {
        return getProductNew(subscription)?.cramCourse
    }

    fun findAssessmentByName(qBankTag: String?, selectedSubscription: Subscription?): Boolean {
        if (selectedSubscription == null) return false
        return if (selectedSubscription.isNewCourseFeature) {
            // Matches case-insensitively: testName in the new format, courseName in the old.
            // Missing data gives false.
            selectedSubscription.productNew?.assessments?.any { it.testName.equalsIgnoreCase(qBankTag) }
        } else {
            getOldCourseFeature(selectedSubscription)?.assessments?.any { it.courseName.equalsIgnoreCase(qBankTag) }
        } ?: false
    }

    fun isStudyPlannerEnabled(subscription: Subscription?): Boolean {
        if (subscription == null) return false
        // The two formats read differently named fields. A missing value counts as disabled.
        return (if (subscription.isNewCourseFeature) {
            subscription.productNew?.studyPlan?.enabled
        } else getOldCourseFeature(subscription)?.studyPlanner)
                ?: false
    }

    fun isDashboardEnabled(context: Context?, subscription: Subscription?): Boolean {
        // `&&` binds tighter than `||`, so this reads as "planner enabled, or (MCAT and (test prep
        // or lectures))". For example, an MCAT subscription with lectures but no planner passes,
        // while a non-MCAT one with lectures but no planner fails. Both resource flags must be
        // true in every case.
        return context?.resources?.run {
            getBoolean(R.bool.enable_dashboard)
                    && getBoolean(R.bool.enable_study_planner)
                    && (isStudyPlannerEnabled(subscription)
                    || CommonUtils.getTopLevelProduct(context) == TopLevelProduct.MCAT
                    && (isShowTestPrep(subscription)
                    || isShowLectures(subscription)))
        } ?: false
    }


    fun getLibraryId(subscription: Subscription?): Int {
        // Only the first library entry is used. Gives 0 when there is none.
        return subscription?.productNew?.articles?.library?.getOrNull(0)?.id.orZero()
    }

    fun getQBankTypeIdForMedicalLibrary(subscription: Subscription?): Int {
        // Same first-entry rule as getLibraryId. Gives 0 when absent.
        return subscription?.productNew?.articles?.library?.getOrNull(0)?.qbankTypeId.orZero()
    }

    fun isCourseMaterialsEnabled(subscription: Subscription?): Boolean {
        if (subscription == null) return false
        if (subscription.isNewCourseFeature) {
            subscription.productNew?.apply {
                return (syllabus?.enabled == true
                        || hasCourseMaterialAssignment(subscription)
                        || outlines?.enabled == true)
            }
        }
        return false
    }

    private fun hasCourseMaterialAssignment(subscription: Subscription?): Boolean {
        if (subscription == null) return false
        if (subscription.isNewCourseFeature) {
            subscription.productNew?.apply {
                return (MBEPQs?.enabled == true
                        || statePQs?.enabled == true
                        || essayPQs?.enabled == true
                        || gradedEssays?.enabled == true)
            }
        }
        return false
    }

    fun isAtLeastOneAssignmentTypeEnabled(subscription: Subscription?): Boolean {
        // Mixes new-format-only checks with hasSyllabusAssessments, which also has an old-format
        // rule.
        return hasCourseMaterialAssignment(subscription)
                || isPracticeExamsEnabled(subscription)
                || isEssayExamsEnabled(subscription)
                || hasSyllabusAssessments(subscription)
    }

    fun isWorkShopsEnabled(subscription: Subscription?): Boolean {
        if (subscription == null) return false
        if (subscription.isNewCourseFeature) {
            subscription.productNew?.apply {
                return workshops?.enabled == true
            }
        }
        return false
    }

    fun isExamsEnabled(subscription: Subscription?): Boolean {
        if (subscription == null) return false
        return isPracticeExamsEnabled(subscription) || isEssayExamsEnabled(subscription)
    }

    fun isPracticeExamsEnabled(subscription: Subscription?): Boolean {
        if (subscription == null) return false
        if (subscription.isNewCourseFeature) {
            subscription.productNew?.apply {
                return practiceExams?.enabled == true
            }
        }
        return false
    }

    fun isEssayExamsEnabled(subscription: Subscription?): Boolean {
        if (subscription == null) return false
        if (subscription.isNewCourseFeature) {
            subscription.productNew?.apply {
                return essayExams?.enabled == true
            }
        }
        return false
    }

    fun isMBEPQsEnabled(subscription: Subscription?): Boolean {
        if (subscription == null) return false
        if (subscription.isNewCourseFeature) {
            subscription.productNew?.apply {
                return MBEPQs?.enabled == true
            }
        }
        return false
    }

    fun isStatePQsEnabled(subscription: Subscription?): Boolean {
        if (subscription == null) return false
        if (subscription.isNewCourseFeature) {
            subscription.productNew?.apply {
                return statePQs?.enabled == true
            }
        }
        return false
    }

    fun isEssayPQsEnabled(subscription: Subscription?): Boolean {
        if (subscription == null) return false
        if (subscription.isNewCourseFeature) {
            subscription.productNew?.apply {
                return essayPQs?.enabled == true
            }
        }
        return false
    }

    fun isGradedEssaysEnabled(subscription: Subscription?): Boolean {
        if (subscription == null) return false
        if (subscription.isNewCourseFeature) {
            subscription.productNew?.apply {
                return gradedEssays?.enabled == true
            }
        }
        return false
    }

    fun isEarlyAccessSubscription(subscription: Subscription?): Boolean {
        return hasEarlyAccessForStudyPlanner(subscription) || hasEarlyAccessForOtherFeatures(subscription)
    }

    private fun hasEarlyAccessForStudyPlanner(subscription: Subscription?): Boolean {
        // Study planner early access counts only while the study plan itself is enabled.
        return subscription?.productNew?.studyPlan
                ?.takeIf { it.enabled }?.hasEarlyAccess
                ?: false
    }

    fun hasEarlyAccessForOtherFeatures(subscription: Subscription?): Boolean {
        return subscription?.productNew?.hasEarlyAccess
                ?: false
    }

    fun isLLMDocumentsEnabled(subscription: Subscription?): Boolean {
        // Requires productNew even though the checks below branch on isNewCourseFeature.
        if (subscription?.productNew == null) {
            return false
        }

        var isHandOutEnabled = isHandOut(subscription)
        // True when lectures come with a handout or outlines, or when a handout comes with
        // workshops.
        return ((isShowLectures(subscription) && (isHandOutEnabled || isOutlines(subscription)))
                || (isHandOutEnabled && isWorkShopsEnabled(subscription)))
    }

    fun isProductEligibleAAMCResources(subscription: Subscription?): Boolean =
            subscription?.productNew?.aamcResources?.enabled ?: false

    fun getAAMCResourceFeature(subscription: Subscription?): CourseFeatureKotlin? =
            getProductNew(subscription)?.aamcResources

    fun isResetAllowed(resetsDone: Int, maxResets: Int): Boolean {
        // Strict comparison: with 2 done and a maximum of 2 this gives false, and a maximum of 0
        // never allows a reset.
        return resetsDone < maxResets
    }

}
