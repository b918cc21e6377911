/*
 * Describes one step by three integer resource ids, plus an optional description image and a start
 * index.
 */
package com.peldelia.iotplugin.entity

data class DevkitStepInfoEntity(
    var titleStrRes: Int,
    var imgRes: Int,
    var descStrRes: Int
) {
    var descImgRes: Int = 0
    var startIndex: Int = 0

    /**
     * Overridden so the two body properties also print, while equals and hashCode still compare
     * only the constructor values.
     */
    override fun toString(): String {
        return "DevkitStepInfoEntity(titleStrRes=$titleStrRes, imgRes=$imgRes, descStrRes=$descStrRes, descImgRes=$descImgRes, startIndex=$startIndex)"
    }
}
