/*
 * Sorts a finished swipe into a direction code from the down and move events: 1 right, 0 left, 2
 * down, 3 up, or -1 when the drag is too short or the picture rectangle rules it out. The axis
 * with the larger absolute displacement picks the branch, and each axis has its own distance
 * threshold.
 */
package com.fenrevo.iotvideo.iotvideoplayer.render;

import android.content.Context;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.fenrevo.iotvideo.utils.LogUtils;

public class VerticalFilterFlingProcessor extends DefaultVideoFlingProcessor {
    private static final int MARGIN = 5;

    @Override
    public int onProcessorFling(Context context, MotionEvent downMotionEvent, MotionEvent moveMotionEvent, float velocityX, float velocityY, RectF rectF) {
        int direction = -1;
        // Equal horizontal and vertical displacement counts as vertical.
        boolean isDirectionHorizontal = Math.abs(moveMotionEvent.getX() - downMotionEvent.getX()) > Math.abs(moveMotionEvent.getY() - downMotionEvent.getY());
        if(isDirectionHorizontal){
            float diffX = moveMotionEvent.getX() - downMotionEvent.getX();
            if (Math.abs(diffX) > dip2px(context, 50)) {
                //左右滑动监听
                if(diffX > 0){//向右滑动
                    if(rectF != null){
                        // 仅当画面左边缘在边距范围内时才响应
                        if(!(rectF.left > MARGIN) && !(rectF.left < -MARGIN)){
                            direction = 1;
                        }
                    }else{
                        direction = 1;
                    }
                }else{//向左滑动
                    if(rectF != null){
                        // 仅当画面右边缘在边距范围内时才响应
                        if(!(rectF.right > MARGIN) && !(rectF.right < -MARGIN)){
                            direction = 0;
                        }
                    }else{
                        direction = 0;
                    }
                }
            }
        }else{
            float diffY = moveMotionEvent.getY() - downMotionEvent.getY();
            // The vertical threshold is half the horizontal one.
            if (Math.abs(diffY) > dip2px(context, 25)) {
                //上下滑动监听
                if (diffY > 0) {//向下滑动
                    // Only the top edge is tested, so any top of 5 or less allows the down code.
                    if(rectF == null || !(rectF.top > MARGIN)){
                        direction = 2;
                    }
                } else { //向上滑动
                    // Up is refused only when bottom is below -5; bottom exactly -5 still yields
                    // 3.
                    if(rectF == null || !(rectF.bottom < -MARGIN)){
                        direction = 3;
                    }
                }
            }
        }
        LogUtils.i("IoTVideoView", "onFling id:" + direction);
        return direction;
    }
}
