package com.garritec.bean

/**
 * This is the course feature for assessments
 */
data class AssessmentsCourseFeatureKotlin(

        /**
         * A unique identifier for each assessment.
         */
        val formId: Int = 0,

        /**
         * Assessment Name
         * Assessment Name displayed on main screen and in configuration screen of assessment
         */
        val testName: String? = null,

        /**
         * Determines Allow/DisAllow Reset button on main screen is eligible to show for all assessments in course
         */
        val resetEligible: Boolean = false,

        /**
         * Total reset allowed on the test for a user in the course
         */
        val maxResets: Int = 0,

        /**
         * Number of resets consumed by user
         */
        val resetsDone: Int = 0,

        /**
         * If true show question in random order Else in consistent order
         */
        val randomizeQuestions: Boolean = false,

        /**
         * If true only show error for incorrect answer or not allow to read explanation until all questions finished
         * Else do as it is even in study mode
         */
        val simulationMode: Boolean = false,

        /**
         * If true use lockdown browser before opening taking assessment
         * If false unlocked browser can be used
         */
        val lockdownBrowser: Boolean = false,

        /**
         * Type of the qbank the assessment questions belong to
         */
        val qbankTypeId: Int = 0,

        /**
         * This will be unique IDs that represent the assessmentId
         * Can be used to validate getAssesmentInfo API response whether assessment returned in that API.
         */
        val assessmentIds: List<Int>? = null,

        /**
         * Type of assessment for determine finished test repost card layout
         */
        val assessmentTypeId: Int = 0)
