/*
 * Holds the filter and selection values for a study task, such as id sets for decks, divisions,
 * lectures and topics, unit counts, strings and durations, and carries them across Android Parcel
 * boundaries. writeToParcel writes every constructor field in declaration order, with an int
 * presence flag before each nullable value and a size before each collection's elements.
 * Creator.createFromParcel reads the same sequence back and passes the values to the primary
 * constructor, and the companion's CREATOR exposes that reader to the framework. The write order,
 * the read order and the constructor's parameter order must match exactly, or every later value is
 * read from the wrong position. Two computed properties derive a lecture id list and the deepest
 * set division id from the stored sets.
 */
package com.garritec.bean

import android.os.Parcel
import android.os.Parcelable
import com.garritec.extensions.orZero
import com.garritec.extensions.takeIfNotEmpty

/**
 * Primary constructor parameters define equals, hashCode, copy and component functions, so the
 * mutable sets and lists count toward equality. Each collection default is a fresh mutableSetOf()
 * per instance, not a shared one. sectionId defaults to 0 rather than null, and taskDuration and
 * customTaskName are non-null, which is why they are written differently below.
 */
data class Criteria(
        val assignmentId: Int? = null,
        val assignmentStartDate: String? = null,
        val cannedDeckIds: MutableSet<Int>? = mutableSetOf(),
        var customTaskName: String = "",
        var deckId: Int? = null,
        var deckTypeId: Int? = null,
        var divisionIds: MutableSet<Int>? = mutableSetOf(),
        val ebookUnits: Int? = null,
        val fcUnits: Int? = null,
        val formatTypes: List<Int>? = null,
        val formId: Int? = null,
        val freeTrialCount: Int? = null,
        val htmlUrl: String? = null,
        val introductionMessage: String? = null,
        val lectureId: Int? = null,
        var lectureIds: MutableSet<Int>? = mutableSetOf(),
        var level4Ids: MutableSet<Int>? = mutableSetOf(),
        val maxQuestions: Int? = null,
        var questionModes: MutableSet<Int>? = mutableSetOf(),
        val questionTargetTypeIds: List<Int>? = null,
        var questionTypes: MutableSet<Int>? = mutableSetOf(),
        var sectionId: Int? = 0,
        var superDivisionIds: MutableSet<Int>? = mutableSetOf(),
        val syllabusIds: Set<Int>? = mutableSetOf(),
        var taskDuration: Int = 0,
        val tbsUnits: Int? = null,
        val mcqUnits: Int? = null,
        val testTypes: List<Int>? = null,
        val test_id: Int? = null,
        var topicIds: MutableSet<Int>? = mutableSetOf(),
        val userDeckIds: MutableSet<Int>? = mutableSetOf(),
        val videoLink: String? = null,
        val videoUnits: Double? = null,
        var questionSources: List<Int>? = null,
) : Parcelable {

    // Positive lecture ids; falls back to the single lectureId when there are none
    val lectureIds_2: List<Int>
        get() = lectureIds?.filter { it > 0 }?.takeIfNotEmpty()
                ?: lectureId?.takeIf { it > 0 }?.let { listOf(it) }
                ?: listOf()


    // Id of the deepest division level that is set, or 0
    val lastLevelDivId get() = level4Ids?.firstOrNull()
            ?: topicIds?.firstOrNull()
            ?: divisionIds?.firstOrNull()
            ?: superDivisionIds?.firstOrNull().orZero()


    // Returns no special-content flags, since every field is written as plain ints, doubles or
    // strings and none is a file descriptor.
    override fun describeContents(): Int {
        return 0
    }

    // Nullable values are preceded by a presence flag (0 = null, 1 = present)
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A val property can be smart-cast straight after the null check, so no local copy is
        // needed here, unlike the var fields further down.
        if (assignmentId == null) {
            // A 0 here stands alone, and the reader then skips the value read. With assignmentId =
            // 42 the stream gets 1 then 42, and with null it gets only 0.
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(assignmentId)
        }
        // Strings are written without a presence flag because writeString stores null itself and
        // readString returns it.
        dest.writeString(assignmentStartDate)
        // A set is written as flag, size, then each element in iteration order. For example, {3,
        // 8} becomes 1, 2, 3, 8 and null becomes 0.
        if (cannedDeckIds == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(cannedDeckIds.size)
            for (f in cannedDeckIds) {
                dest.writeInt(f)
            }
        }
        // customTaskName is never null, and the reader relies on that by applying !! to the
        // matching readString.
        dest.writeString(customTaskName)
        // deckId is a var, so it is copied into a local to allow a smart cast. The compiler will
        // not smart-cast a mutable property that could change between the check and the write.
        val deckId = this.deckId
        if (deckId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(deckId)
        }
        val deckTypeId = this.deckTypeId
        if (deckTypeId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(deckTypeId)
        }
        // The same local-copy pattern applies to every var collection, so its size and its
        // elements come from one snapshot of the reference.
        val divisionIds = this.divisionIds
        if (divisionIds == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(divisionIds.size)
            for (f in divisionIds) {
                dest.writeInt(f)
            }
        }
        if (ebookUnits == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(ebookUnits)
        }
        if (fcUnits == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(fcUnits)
        }
        // Lists keep duplicates and order in the stream, for example [2, 2, 5] becomes 1, 3, 2, 2,
        // 5, and the reader restores them as a MutableList.
        if (formatTypes == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(formatTypes.size)
            for (f in formatTypes) {
                dest.writeInt(f)
            }
        }
        if (formId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(formId)
        }
        if (freeTrialCount == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(freeTrialCount)
        }
        dest.writeString(htmlUrl)
        dest.writeString(introductionMessage)
        if (lectureId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(lectureId)
        }
        val lectureIds = this.lectureIds
        if (lectureIds == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(lectureIds.size)
            for (f in lectureIds) {
                dest.writeInt(f)
            }
        }
        val level4Ids = this.level4Ids
        if (level4Ids == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(level4Ids.size)
            for (f in level4Ids) {
                dest.writeInt(f)
            }
        }
        if (maxQuestions == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(maxQuestions)
        }
        val questionModes = this.questionModes
        if (questionModes == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(questionModes.size)
            for (f in questionModes) {
                dest.writeInt(f)
            }
        }
        if (questionTargetTypeIds == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(questionTargetTypeIds.size)
            for (f in questionTargetTypeIds) {
                dest.writeInt(f)
            }
        }
        val questionTypes = this.questionTypes
        if (questionTypes == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(questionTypes.size)
            for (f in questionTypes) {
                dest.writeInt(f)
            }
        }
        // sectionId defaults to 0, so the flag is usually 1 followed by 0. It is 0 only when a
        // caller explicitly sets the value to null.
        val sectionId = this.sectionId
        if (sectionId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(sectionId)
        }
        val superDivisionIds = this.superDivisionIds
        if (superDivisionIds == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(superDivisionIds.size)
            for (f in superDivisionIds) {
                dest.writeInt(f)
            }
        }
        if (syllabusIds == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(syllabusIds.size)
            for (f in syllabusIds) {
                dest.writeInt(f)
            }
        }
        // taskDuration is a non-null Int, so it is written with no presence flag. The reader takes
        // it with a single readInt at the same position.
        dest.writeInt(taskDuration)
        if (tbsUnits == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(tbsUnits)
        }
        if (mcqUnits == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(mcqUnits)
        }
        if (testTypes == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(testTypes.size)
            for (f in testTypes) {
                dest.writeInt(f)
            }
        }
        if (test_id == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(test_id)
        }
        val topicIds = this.topicIds
        if (topicIds == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(topicIds.size)
            for (f in topicIds) {
                dest.writeInt(f)
            }
        }
        if (userDeckIds == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(userDeckIds.size)
            for (f in userDeckIds) {
                dest.writeInt(f)
            }
        }
        // videoLink comes after userDeckIds and before videoUnits. That position must stay the
        // same in createFromParcel.
        dest.writeString(videoLink)
        if (videoUnits == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // videoUnits is the only Double field and uses writeDouble, which must be paired with
            // readDouble on the read side or the rest of the stream goes out of step.
            dest.writeDouble(videoUnits)
        }
        val questionSources = this.questionSources
        if (questionSources == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // questionSources is the last field written. A field added to the constructor must be
            // appended in this method and in createFromParcel at the same relative position.
            dest.writeInt(questionSources.size)
            for (f in questionSources) {
                dest.writeInt(f)
            }
        }
    }

    // Rebuilds a Criteria from a Parcel produced by writeToParcel. Each branch mirrors one write
    // block, and every field is read in the order it was written.
    class Creator : Parcelable.Creator<Criteria> {
        override fun createFromParcel(parcel: Parcel): Criteria {
            // A flag of 0 means null and no value follows, while any other flag means one value
            // follows.
            val assignmentId: Int?
            if (parcel.readInt() == 0) {
                assignmentId = null
            } else {
                assignmentId = parcel.readInt()
            }
            // Read directly, because writeString needs no presence flag.
            val assignmentStartDate: String?
            assignmentStartDate = parcel.readString()
            val cannedDeckIds: MutableSet<Int>?
            if (parcel.readInt() == 0) {
                cannedDeckIds = null
            } else {
                // The count is read before the loop, and the loop then takes exactly that many
                // ints.
                val cannedDeckIdsCount = parcel.readInt()
                // mutableSetOf keeps insertion order, so the element order written by
                // writeToParcel is kept. That order decides which id firstOrNull returns in
                // lastLevelDivId.
                cannedDeckIds = mutableSetOf()
                // For a count of 0 the range 1..0 is empty, so an empty set is restored with no
                // element reads.
                for (i in 1..cannedDeckIdsCount) {
                    cannedDeckIds.add(parcel.readInt())
                }
            }
            val customTaskName: String
            // Matches the unflagged writeString of the non-null customTaskName.
            customTaskName = parcel.readString()!!
            val deckId: Int?
            if (parcel.readInt() == 0) {
                deckId = null
            } else {
                deckId = parcel.readInt()
            }
            val deckTypeId: Int?
            if (parcel.readInt() == 0) {
                deckTypeId = null
            } else {
                deckTypeId = parcel.readInt()
            }
            val divisionIds: MutableSet<Int>?
            if (parcel.readInt() == 0) {
                divisionIds = null
            } else {
                val divisionIdsCount = parcel.readInt()
                divisionIds = mutableSetOf()
                for (i in 1..divisionIdsCount) {
                    divisionIds.add(parcel.readInt())
                }
            }
            val ebookUnits: Int?
            if (parcel.readInt() == 0) {
                ebookUnits = null
            } else {
                ebookUnits = parcel.readInt()
            }
            val fcUnits: Int?
            if (parcel.readInt() == 0) {
                fcUnits = null
            } else {
                fcUnits = parcel.readInt()
            }
            // Fields declared as List are rebuilt as MutableList, keeping duplicates and the
            // written order.
            val formatTypes: MutableList<Int>?
            if (parcel.readInt() == 0) {
                formatTypes = null
            } else {
                val formatTypesCount = parcel.readInt()
                formatTypes = mutableListOf()
                for (i in 1..formatTypesCount) {
                    formatTypes.add(parcel.readInt())
                }
            }
            val formId: Int?
            if (parcel.readInt() == 0) {
                formId = null
            } else {
                formId = parcel.readInt()
            }
            val freeTrialCount: Int?
            if (parcel.readInt() == 0) {
                freeTrialCount = null
            } else {
                freeTrialCount = parcel.readInt()
            }
            val htmlUrl: String?
            htmlUrl = parcel.readString()
            val introductionMessage: String?
            introductionMessage = parcel.readString()
            val lectureId: Int?
            if (parcel.readInt() == 0) {
                lectureId = null
            } else {
                lectureId = parcel.readInt()
            }
            val lectureIds: MutableSet<Int>?
            if (parcel.readInt() == 0) {
                lectureIds = null
            } else {
                val lectureIdsCount = parcel.readInt()
                lectureIds = mutableSetOf()
                for (i in 1..lectureIdsCount) {
                    lectureIds.add(parcel.readInt())
                }
            }
            val level4Ids: MutableSet<Int>?
            if (parcel.readInt() == 0) {
                level4Ids = null
            } else {
                val level4IdsCount = parcel.readInt()
                level4Ids = mutableSetOf()
                for (i in 1..level4IdsCount) {
                    level4Ids.add(parcel.readInt())
                }
            }
            val maxQuestions: Int?
            if (parcel.readInt() == 0) {
                maxQuestions = null
            } else {
                maxQuestions = parcel.readInt()
            }
            val questionModes: MutableSet<Int>?
            if (parcel.readInt() == 0) {
                questionModes = null
            } else {
                val questionModesCount = parcel.readInt()
                questionModes = mutableSetOf()
                for (i in 1..questionModesCount) {
                    questionModes.add(parcel.readInt())
                }
            }
            val questionTargetTypeIds: MutableList<Int>?
            if (parcel.readInt() == 0) {
                questionTargetTypeIds = null
            } else {
                val questionTargetTypeIdsCount = parcel.readInt()
                questionTargetTypeIds = mutableListOf()
                for (i in 1..questionTargetTypeIdsCount) {
                    questionTargetTypeIds.add(parcel.readInt())
                }
            }
            val questionTypes: MutableSet<Int>?
            if (parcel.readInt() == 0) {
                questionTypes = null
            } else {
                val questionTypesCount = parcel.readInt()
                questionTypes = mutableSetOf()
                for (i in 1..questionTypesCount) {
                    questionTypes.add(parcel.readInt())
                }
            }
            val sectionId: Int?
            if (parcel.readInt() == 0) {
                sectionId = null
            } else {
                sectionId = parcel.readInt()
            }
            val superDivisionIds: MutableSet<Int>?
            if (parcel.readInt() == 0) {
                superDivisionIds = null
            } else {
                val superDivisionIdsCount = parcel.readInt()
                superDivisionIds = mutableSetOf()
                for (i in 1..superDivisionIdsCount) {
                    superDivisionIds.add(parcel.readInt())
                }
            }
            // syllabusIds is declared as a read-only Set on the class, but it is rebuilt here as a
            // MutableSet, which satisfies that type.
            val syllabusIds: MutableSet<Int>?
            if (parcel.readInt() == 0) {
                syllabusIds = null
            } else {
                val syllabusIdsCount = parcel.readInt()
                syllabusIds = mutableSetOf()
                for (i in 1..syllabusIdsCount) {
                    syllabusIds.add(parcel.readInt())
                }
            }
            // Read without a flag, matching the plain writeInt of taskDuration.
            val taskDuration = parcel.readInt()
            val tbsUnits: Int?
            if (parcel.readInt() == 0) {
                tbsUnits = null
            } else {
                tbsUnits = parcel.readInt()
            }
            val mcqUnits: Int?
            if (parcel.readInt() == 0) {
                mcqUnits = null
            } else {
                mcqUnits = parcel.readInt()
            }
            val testTypes: MutableList<Int>?
            if (parcel.readInt() == 0) {
                testTypes = null
            } else {
                val testTypesCount = parcel.readInt()
                testTypes = mutableListOf()
                for (i in 1..testTypesCount) {
                    testTypes.add(parcel.readInt())
                }
            }
            val test_id: Int?
            if (parcel.readInt() == 0) {
                test_id = null
            } else {
                test_id = parcel.readInt()
            }
            val topicIds: MutableSet<Int>?
            if (parcel.readInt() == 0) {
                topicIds = null
            } else {
                val topicIdsCount = parcel.readInt()
                topicIds = mutableSetOf()
                for (i in 1..topicIdsCount) {
                    topicIds.add(parcel.readInt())
                }
            }
            val userDeckIds: MutableSet<Int>?
            if (parcel.readInt() == 0) {
                userDeckIds = null
            } else {
                val userDeckIdsCount = parcel.readInt()
                userDeckIds = mutableSetOf()
                for (i in 1..userDeckIdsCount) {
                    userDeckIds.add(parcel.readInt())
                }
            }
            val videoLink: String?
            videoLink = parcel.readString()
            // The flag is still read with readInt, but the value itself uses readDouble to match
            // writeDouble.
            val videoUnits: Double?
            if (parcel.readInt() == 0) {
                videoUnits = null
            } else {
                // Reading this with readInt instead would consume 4 of the 8 bytes and shift every
                // later field.
                videoUnits = parcel.readDouble()
            }
            val questionSources: MutableList<Int>?
            if (parcel.readInt() == 0) {
                questionSources = null
            } else {
                val questionSourcesCount = parcel.readInt()
                questionSources = mutableListOf()
                for (i in 1..questionSourcesCount) {
                    questionSources.add(parcel.readInt())
                }
            }
            // Arguments are positional, so their order must match the constructor parameters
            // exactly. Two adjacent fields of the same type, such as tbsUnits and mcqUnits, would
            // compile if swapped but would silently exchange values.
            return com.garritec.bean.Criteria(assignmentId, assignmentStartDate, cannedDeckIds, customTaskName, deckId, deckTypeId, divisionIds, ebookUnits, fcUnits, formatTypes, formId, freeTrialCount, htmlUrl, introductionMessage, lectureId, lectureIds, level4Ids, maxQuestions, questionModes, questionTargetTypeIds, questionTypes, sectionId, superDivisionIds, syllabusIds, taskDuration, tbsUnits, mcqUnits, testTypes, test_id, topicIds, userDeckIds, videoLink, videoUnits, questionSources)
        }

        /**
         * Allocates an array with every slot null, which the framework uses when unparceling
         * arrays of Criteria.
         */
        override fun newArray(size: Int): Array<Criteria?> {
            return arrayOfNulls(size)
        }
    }

    // Android looks for a static field named CREATOR on Parcelable classes when unparceling.
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Criteria> = Creator()
    }

}
