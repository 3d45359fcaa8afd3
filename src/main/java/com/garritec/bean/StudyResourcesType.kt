/*
 * Maps each resource kind to the integer resourceTypeId stored on items.
 */
package com.garritec.bean

enum class StudyResourcesType(val typeId: Int) {
    VIDEO(0),
    DOCUMENT(1),
    LINK(2),
    IMAGE(3);
}
