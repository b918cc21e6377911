/*
 * Models one grid cell of an area selection and builds text keys for its eight neighbours.
 */
package com.peldelia.iotplugin.entity

import android.graphics.RectF
import java.io.Serializable

class CareAreaItemEntity : Serializable {
    companion object {
        private const val serialVersionUID = -16832L
    }
    var index = 0
    var indexX = 0
    var indexY = 0
    var downUUID :Long= 0
    var rect =  RectF()
    var isSelect = false
    var subArea = 0
    /**
     * 根据穿的轮训规则获取Item的Key
     * @param roundIndex 总共计算8次
     */
    fun getRoundIndexKey(roundIndex:Int) : String? {
        // Rounds 1 to 8 visit (x−1,y−1), (x,y−1), (x+1,y−1), (x+1,y), (x+1,y+1), (x,y+1),
        // (x−1,y+1), (x−1,y) in that order; the key is x and y joined as text, so cell (2,3) in
        // round 4 gives "33" and cell (0,0) in round 1 gives "-1-1"; any other round returns null.
        return when(roundIndex){
            1 ->{
                (indexX - 1).toString() + (indexY - 1)
            }
            2->{
                indexX.toString() + (indexY - 1)
            }
            3->{
                (indexX + 1).toString() +(indexY - 1)
            }
            4->{
                (indexX + 1).toString() +indexY
            }
            5->{
                (indexX + 1).toString() +(indexY + 1)
            }
            6->{
                indexX.toString() +(indexY + 1)
            }
            7->{
                (indexX -1) .toString() +(indexY + 1)
            }
            8->{
                (indexX -1) .toString() + indexY
            }
            else ->{
                null
            }
        }
    }
}
